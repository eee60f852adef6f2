/*
 * Row holder for a reply in the annotation list. It keeps the reply's node and opens a rounded
 * popup whose layout binds back to editReply and deleteReply. setAnnotation must be called before
 * showPopup, editReply or deleteReply, since each uses that node. The context must be an Activity
 * for the edit dialog.
 */
package cn.norvavio.pdf.viewer.annotation.list.holder;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.annotation.AnnotationUtil;
import cn.norvavio.pdf.viewer.annotation.list.RoundedPopupWindow;
import cn.norvavio.pdf.viewer.annotation.model.AnnotationNode;
import cn.norvavio.pdf.viewer.binding.AnnotationReplyItemBinding;
import cn.norvavio.pdf.viewer.binding.ChildItemBinding;

public class ChildViewHolder extends RecyclerView.ViewHolder {
    private AnnotationReplyItemBinding binding;
    private AnnotationNode annotation;
    private Context context;
    /**
     * The last popup shown. dismissPopup closes only this one before an action runs.
     */
    private RoundedPopupWindow popupWindow;

    public ChildViewHolder(AnnotationReplyItemBinding binding, Context context) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = context;
    }

    private void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Called from the popup's binding. It closes the popup and opens the edit dialog on this
     * reply.
     */
    public void editReply() {
        FirebaseTracker.logEventResource("reading", "AnnotatorList", R.string.als_annotation_list_edit_reply);
        dismissPopup();
        // Dialog type 2 edits the existing text
        AnnotationUtil.showAnnotationListDialog((Activity) context, annotation, 2);
    }

    public void setAnnotation(AnnotationNode annotation) {
        this.annotation = annotation;
    }

    public AnnotationReplyItemBinding getBinding() {
        return binding;
    }

    public void deleteReply() {
        FirebaseTracker.logEventResource("reading", "AnnotatorList", R.string.als_annotation_list_delete_reply);
        dismissPopup();
        // Removal goes through AnnotationUtil.deleteAnnotationAndReply with this row's node, after
        // the popup is closed.
        AnnotationUtil.deleteAnnotationAndReply(annotation);
    }

    public void showPopup(View anchor) {
        // Unrestricted types get no menu, so the press does nothing.
        if (AnnotationUtil.isUnrestricted(annotation.getType())) {
            return;
        }
        ChildItemBinding childItemBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.pdf_annotation_list_reply_edit, null, false);
        childItemBinding.setViewHolder(this);
        // A new popup is built on each call. The layout's actions call back into this holder.
        popupWindow = new RoundedPopupWindow(context, childItemBinding.getRoot());
        popupWindow.showAsDropDown(anchor);
    }
}
