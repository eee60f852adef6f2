package cn.norvavio.pdf.viewer.annotation.info;

import android.app.AlertDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.view.LayoutInflater;

import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.annotation.AnnotationUtil;
import cn.norvavio.pdf.viewer.annotation.model.AnnotationLoader;
import cn.norvavio.pdf.viewer.annotation.model.AnnotationNode;
import cn.norvavio.pdf.viewer.binding.AnnotationDialogBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows an annotation's author and text and scrolls the reader to it; steps to the previous or
 * next annotation of its page, opens its text and replies for editing, or deletes it (the buttons
 * of pdf_annotation_info_dialog). hasPrevious and hasNext tell whether there is one to step to.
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
        AnnotationDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.pdf_annotation_info_dialog, null, false);
        binding.setAnnotationState(this);
        setView(binding.getRoot());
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
        AnnotationUtil.showAnnotationBean(getContext(), annotation, AnnotationController.getInstance().getActionListener());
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
