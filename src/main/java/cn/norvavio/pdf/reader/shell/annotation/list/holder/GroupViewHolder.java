/*
 * Backs one top-level annotation row in the list. A row click jumps to the annotation in the
 * document, and a pop-up menu offers edit, reply, delete and locate actions. The shared
 * AnnotationListVM's showPageNumber flag turns off both the jump and the locate entry. The
 * annotation's type decides which of the edit or reply entries stay visible. Each menu action logs
 * an analytics event, dismisses the pop-up and delegates to AnnotationActions using the annotation
 * stored by setAnnotation.
 */
package cn.norvavio.pdf.reader.shell.annotation.list.holder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import cn.norvavio.pdf.reader.PDFReader;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.AnnotationItemBinding;
import cn.norvavio.pdf.reader.databinding.PdfAnnotationListTextEditBinding;
import cn.norvavio.pdf.reader.shell.annotation.AnnotationActions;
import cn.norvavio.pdf.reader.shell.annotation.list.AnnotationJumper;
import cn.norvavio.pdf.reader.shell.annotation.list.AnnotationListHelper;
import cn.norvavio.pdf.reader.shell.annotation.list.AnnotationListVM;
import cn.norvavio.pdf.reader.shell.annotation.list.AnnotationPopup;
import cn.norvavio.pdf.reader.shell.annotation.list.bean.AnnotationBean;
import cn.norvavio.pdf.share.analytics.Analytics;

public class GroupViewHolder extends RecyclerView.ViewHolder {
    private AnnotationItemBinding binding;
    private Context context;
    private AnnotationPopup popup;
    /**
     * Shared list view model; its showPageNumber flag and closeFragment are read here.
     */
    private AnnotationListVM viewModel;
    private AnnotationBean annotation;

    public GroupViewHolder(AnnotationItemBinding binding, AnnotationListVM viewModel, Context context) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = context;
        this.viewModel = viewModel;
    }

    public AnnotationItemBinding getBinding() {
        return binding;
    }

    public void setAnnotation(AnnotationBean annotation) {
        this.annotation = annotation;
    }

    /**
     * Does nothing while showPageNumber is true. Otherwise it resets AnnotationListHelper and
     * closes the list fragment before it builds the jumper and moves to the annotation.
     */
    public void onListClick(View view) {
        if (!viewModel.showPageNumber) {
            AnnotationListHelper.reset();
            viewModel.closeFragment();
            AnnotationJumper jumper = new AnnotationJumper(context, annotation);
            jumper.jump();
        }
    }

    /**
     * Builds a fresh menu layout bound to this holder, hides entries that don't apply, then drops
     * it below the clicked view. The new pop-up replaces any earlier one held in the field.
     */
    public void showEditMenu(View view) {
        PdfAnnotationListTextEditBinding editBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.pdf_annotation_list_text_edit, null, false);
        View contentView = editBinding.getRoot();
        editBinding.setHolder(this);

        if (viewModel.showPageNumber) {
            editBinding.locateItem.setVisibility(View.GONE);
        }

        // Text keeps every entry. FreeTextTypewriter loses only the reply entry. Every other type
        // loses only the edit entry, which leaves reply available.
        switch (annotation.getType()) {
            case Text:
                break;
            case FreeTextTypewriter:
                editBinding.replyItem.setVisibility(View.GONE);
                break;
            default:
                editBinding.editItem.setVisibility(View.GONE);
                break;
        }

        popup = new AnnotationPopup(context, contentView);
        popup.showAsDropDown(view);
    }

    public void onEditClick() {
        Analytics.trackEvent("reading", "AnnotatorList", R.string.als_annotation_list_edit);
        dismissPopup();
        // Passes 2 to open the editor for the annotation itself, while onAddReplyClick passes 1
        // for a new reply. Both casts require the Context to be a PDFReader.
        AnnotationActions.openEditor((PDFReader) context, annotation, 2);
    }

    public void onAddReplyClick() {
        Analytics.trackEvent("reading", "AnnotatorList", R.string.als_annotation_list_add_reply);
        dismissPopup();
        AnnotationActions.openEditor((PDFReader) context, annotation, 1);
    }

    public void onDeleteClick() {
        Analytics.trackEvent("reading", "AnnotatorList", R.string.als_annotation_list_delete);
        dismissPopup();
        AnnotationActions.deleteAnnotation(annotation);
    }

    /**
     * popup is null until showEditMenu has run, so this skips the dismissal rather than failing.
     */
    private void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
        }
    }
}
