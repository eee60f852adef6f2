/*
 * Gives the sketch pad's input base an EditorConnection that wraps the current text edit target,
 * or none when no target is set.
 */
package cn.norvavio.pdf.viewer.annotation;

import android.view.View;

import cn.norvavio.pdf.viewer.gesture2.EditorConnection;
import cn.norvavio.pdf.viewer.gesture2.TextEditTarget;
import cn.norvavio.pdf.viewer.input.EditorConnectionBase;
import cn.norvavio.pdf.viewer.input.InkBaseController;

/**
 * Helper to manage input connection and key events for sketch pad view
 */
public class SketchPadInputHelper extends InkBaseController {
	private EditorConnection inputAdapter;

	public SketchPadInputHelper(View rootView) {
		super(rootView);
	}

	/**
	 * A new connection is made for every target passed in, and resetInput runs after each swap; a
	 * null target makes createEditableText return null.
	 */
	public void setEditSource(TextEditTarget editSource) {
		if (editSource != null) {
			inputAdapter = new EditorConnection(editSource);
		} else {
			inputAdapter = null;
		}
		resetInput();
	}

	@Override
	protected EditorConnectionBase createEditableText() {
		return inputAdapter;
	}

	@Override
	protected void initEditor() {

	}
}
