/*
 * Backs one reply row in the annotation list and its pop-up menu. The adapter binds the row and
 * stores the reply with setAnnotation. showReplyEdit then opens a drop-down whose layout calls
 * back into this holder. The edit and delete handlers each log an analytics event, close that
 * pop-up and pass the stored annotation to AnnotationActions. setAnnotation must run before either
 * handler fires, and the Context must be a PDFReader for editing to work.
 */
package cn.norvavio.pdf.reader.shell.annotation.list.holder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import cn.norvavio.pdf.reader.PDFReader;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.AnnotationReplyItemBinding;
import cn.norvavio.pdf.reader.databinding.PdfAnnotationListReplyEditBinding;
import cn.norvavio.pdf.reader.shell.annotation.AnnotationActions;
import cn.norvavio.pdf.reader.shell.annotation.list.AnnotationPopup;
import cn.norvavio.pdf.reader.shell.annotation.list.bean.AnnotationBean;
import cn.norvavio.pdf.share.analytics.Analytics;

public class ChildViewHolder extends RecyclerView.ViewHolder {
    private AnnotationReplyItemBinding binding;
    private Context context;
    private AnnotationPopup popup;
    /**
     * Reply that the menu actions act on; it is null until setAnnotation is called, and rebinding
     * replaces it.
     */
    private AnnotationBean annotation;

    public ChildViewHolder(AnnotationReplyItemBinding binding, Context context) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = context;
    }

    public AnnotationReplyItemBinding getBinding() {
        return binding;
    }

    public void setAnnotation(AnnotationBean annotation) {
        this.annotation = annotation;
    }

    /**
     * The menu layout is inflated with no parent (null, false) and given this holder, so its items
     * can call onEditReply and onDeleteReply. Each call builds a new pop-up and overwrites the
     * field, so dismissPopup only closes the most recent one.
     */
    public void showReplyEdit(View view) {
        PdfAnnotationListReplyEditBinding binding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.pdf_annotation_list_reply_edit, null, false);
        binding.setHolder(this);
        popup = new AnnotationPopup(context, binding.getRoot());
        popup.showAsDropDown(view);
    }

    public void onEditReply() {
        Analytics.trackEvent("reading", "AnnotatorList", R.string.als_annotation_list_edit_reply);
        dismissPopup();
        // The context is cast to PDFReader, so a holder built with any other Context throws
        // ClassCastException here. The 2 matches the value GroupViewHolder passes for editing.
        AnnotationActions.openEditor((PDFReader) context, annotation, 2);
    }

    public void onDeleteReply() {
        Analytics.trackEvent("reading", "AnnotatorList", R.string.als_annotation_list_delete_reply);
        dismissPopup();
        AnnotationActions.deleteAnnotation(annotation);
    }

    /**
     * The popup field is only set by showReplyEdit, so the null check lets a handler run even if
     * no menu was ever shown.
     */
    private void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
        }
    }
}
