package cn.norvavio.pdf.viewer.annotation.info;

import android.app.AlertDialog;
import android.content.Context;
import android.databinding.ObservableBoolean;

import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.annotation.AnnotationUtil;
import cn.norvavio.pdf.viewer.annotation.model.AnnotationLoader;
import cn.norvavio.pdf.viewer.annotation.model.AnnotationNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows an annotation's author and text; steps to the previous or next annotation of its page,
 * opens its replies, or deletes it. hasPrevious and hasNext tell whether there is one to step to.
 */
public class AnnotationInfoDialog extends AlertDialog {
    public final ObservableBoolean hasNext = new ObservableBoolean();
    public final ObservableBoolean hasPrevious = new ObservableBoolean();
    private final List<AnnotationNode> annotations;
    private int index;

    public AnnotationInfoDialog(Context context, AnnotationNode annotation) {
        super(context);
        List<AnnotationNode> page = AnnotationLoader.getPageAnnotations(annotation.getPageIndex());
        annotations = page != null && page.contains(annotation)
                ? new ArrayList<>(page) : Collections.singletonList(annotation);
        index = annotations.indexOf(annotation);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.public_cancel), (OnClickListener) null);
        showCurrent();
    }

    private AnnotationNode current() {
        return annotations.get(index);
    }

    private void showCurrent() {
        AnnotationNode annotation = current();
        setTitle(annotation.getAuthor());
        String text = annotation.getContents();
        if (text == null || text.isEmpty()) {
            text = annotation.getSelectedText();
        }
        setMessage(text);
        hasPrevious.set(index > 0);
        hasNext.set(index < annotations.size() - 1);
    }

    public void showNext() {
        if (hasNext.get()) {
            index++;
            showCurrent();
        }
    }

    public void showPrevious() {
        if (hasPrevious.get()) {
            index--;
            showCurrent();
        }
    }

    /**
     * Opens the annotation's text and replies for editing.
     */
    public void openList() {
        dismiss();
        AnnotationUtil.showAnnotationListDialog(AnnotationController.getInstance().getReader(), current(), 2);
    }

    public void deleteAnnotation() {
        dismiss();
        AnnotationUtil.deleteAnnotationAndReply(current());
    }
}
