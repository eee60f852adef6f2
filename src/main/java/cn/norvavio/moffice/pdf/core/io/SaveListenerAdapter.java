/*
 * Gives empty onSaved and onCancelled, so subclasses implement only the other three callbacks.
 */
package cn.norvavio.moffice.pdf.core.io;

public abstract class SaveListenerAdapter implements DocumentSaver.SaveListener{

	@Override
	public void onSaved(String path) {
	}

	@Override
	public void onCancelled() {
		
	}
}
