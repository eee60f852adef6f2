/*
 * Row holder for a top-level annotation in the list. Its popup offers actions to edit, reply to or
 * delete the annotation, hidden according to the annotation type and the list view model's showAll
 * flag. A row click outside showAll mode stops any pending load, closes the panel and shows the
 * annotation's info dialog. setAnnotation must run before any other action, and the context must
 * be an Activity for the edit and reply dialogs.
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
import cn.norvavio.pdf.viewer.annotation.info.AnnotationInfoDialog;
import cn.norvavio.pdf.viewer.annotation.list.AnnotationListVM;
import cn.norvavio.pdf.viewer.annotation.list.RoundedPopupWindow;
import cn.norvavio.pdf.viewer.annotation.model.AnnotationLoader;
import cn.norvavio.pdf.viewer.annotation.model.AnnotationNode;
import cn.norvavio.pdf.viewer.binding.AnnotationGroupBinding;
import cn.norvavio.pdf.viewer.binding.GroupItemBinding;

public class GroupViewHolder extends RecyclerView.ViewHolder {
    private AnnotationGroupBinding binding;
    private AnnotationNode annotation;
    private Context context;
    private RoundedPopupWindow popupWindow;
    /**
     * Shared list state. While showAll is set, the third popup action is hidden and row clicks do
     * nothing.
     */
    private AnnotationListVM viewModel;

    public GroupViewHolder(AnnotationGroupBinding binding, AnnotationListVM viewModel, Context context) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = context;
        this.viewModel = viewModel;
    }

    private void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void onEdit() {
        FirebaseTracker.logEventResource("reading", "AnnotatorList", R.string.als_annotation_list_edit);
        dismissPopup();
        // Dialog type 2 edits the existing text
        AnnotationUtil.showAnnotationListDialog((Activity) context, annotation, 2);
    }

    public void onAddReply() {
        FirebaseTracker.logEventResource("reading", "AnnotatorList", R.string.als_annotation_list_add_reply);
        dismissPopup();
        // Dialog type 1 writes a new reply
        AnnotationUtil.showAnnotationListDialog((Activity) context, annotation, 1);
    }

    public void setAnnotation(AnnotationNode annotation) {
        this.annotation = annotation;
    }

    public void showTextEditPopup(View anchor) {
        if (AnnotationUtil.isUnrestricted(annotation.getType())) {
            return;
        }
        GroupItemBinding groupItemBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.pdf_annotation_list_text_edit, null, false);
        View contentView = groupItemBinding.getRoot();
        groupItemBinding.setGroupViewHolder(this);
        if (viewModel.showAll) {
            groupItemBinding.thirdActionText.setVisibility(View.GONE);
        }
        // The type decides the other actions. Text keeps them all, FreeTextTypewriter drops the
        // second, and every other type, such as Highlight or Ink, drops the first.
        switch (annotation.getType()) {
            case Text:
                break;
            case FreeTextTypewriter:
                groupItemBinding.secondActionText.setVisibility(View.GONE);
                break;
            default:
                groupItemBinding.firstActionText.setVisibility(View.GONE);
                break;
        }
        popupWindow = new RoundedPopupWindow(context, contentView);
        popupWindow.showAsDropDown(anchor);
    }

    public AnnotationGroupBinding getBinding() {
        return binding;
    }

    public void onDelete() {
        FirebaseTracker.logEventResource("reading", "AnnotatorList", R.string.als_annotation_list_delete);
        dismissPopup();
        // Removal goes through AnnotationUtil.deleteAnnotationAndReply with this row's node, after
        // the popup is closed.
        AnnotationUtil.deleteAnnotationAndReply(annotation);
    }

    public void onItemClick(View view) {
        if (!viewModel.showAll) {
            AnnotationLoader.cancelLoadTask();
            viewModel.closePanel();
            new AnnotationInfoDialog(context, annotation).show();
        }
    }
}
