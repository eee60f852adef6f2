/*
 * Full-screen dialog for writing the text of an annotation. Type 1 starts an empty reply, any
 * other type prefills the annotation's contents for editing, and a null annotation means inserting
 * new popup text. onContentReady builds the view model, sets the title and routes its confirm,
 * cancel and back callbacks. Confirm saves through the OnSaveListener, cancel asks before
 * deleting, and back asks before quitting. Analytics events go out only in the insert case, and
 * each call to the overridden dismiss hides the soft keyboard.
 */
package cn.norvavio.pdf.viewer.annotation.list;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.ui.dialog.BaseDataBindingDialog;
import cn.norvavio.pdf.share.ui.dialog.PDFDialogBuilder;
import cn.norvavio.pdf.share.util.SoftKeyboardUtil;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.annotation.AnnotationUtil;
import cn.norvavio.pdf.viewer.annotation.model.AnnotationNode;
import cn.norvavio.pdf.viewer.binding.AnnotationInfoEditBinding;

public class AnnotationListDialog extends BaseDataBindingDialog<AnnotationInfoEditBinding> {
    private AnnotationNode annotation;
    /**
     * 1 opens a reply to the annotation and 2 edits its contents, as the list holders pass them.
     * Any value other than 1 is handled as editing, and the value is handed back unchanged to
     * OnSaveListener.onSave.
     */
    private int dialogType;
    /**
     * The only receiver of the entered text. When it is unset, confirming still sends the event
     * but leaves the dialog open.
     */
    private OnSaveListener listener;
    private AnnotationInfoEditVM editViewModel;
    /**
     * The save text view is shown only when this differs from -1.
     */
    private int hideButtons = -1;

    public AnnotationListDialog(Context context, AnnotationNode annotation, int dialogType) {
        super(context, R.style.AnnotationDialogStyle);
        this.annotation = annotation;
        this.dialogType = dialogType;
    }

    /**
     * Reached from the back key through the view model. The positive button closes both the prompt
     * and this dialog and logs a cancel event.
     */
    private void showQuitConfirm() {
        // Type 1 is a new reply: leaving it without text needs no confirmation
        if (dialogType == 1) {
            String content = editViewModel.content.get();
            if (content == null || content.isEmpty()) {
                dismiss();
                return;
            }
        }
        new PDFDialogBuilder(getContext())
                .setMessageRes(R.string.pdf_annotation_quite_tip)
                .setNegativeButton(R.string.public_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButtonRes(R.string.public_back, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dismiss();
                        sendEditEvent(true);
                    }
                })
                .show();
    }

    private void showDeleteConfirm() {
        new PDFDialogBuilder(getContext())
                .setMessageRes(R.string.pdf_annotation_delete_tip)
                .setNegativeButton(R.string.public_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButtonRes(R.string.public_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removal is by page index and id. With no annotation, as when inserting,
                        // the dialog simply closes.
                        if (annotation != null) {
                            AnnotationUtil.deleteAnnotation(annotation.getPageIndex(), annotation.getAnnotationId());
                        }
                        dialog.dismiss();
                        dismiss();
                    }
                })
                .show();
    }

    @Override
    public void dismiss() {
        // Undoes the resize mode set in onCreate and hides the keyboard before the window goes, so
        // the keyboard is not left open after the dialog closes.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        SoftKeyboardUtil.hideKeyboard(binding.contentEdit);
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window resizes above the keyboard instead of being
        // covered by it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // -1 is MATCH_PARENT, so the dialog fills the screen in both directions.
        attributes.width = -1;
        attributes.height = -1;
        getWindow().setAttributes(attributes);
    }

    private String loadString(int strId) {
        return getContext().getString(strId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_annotation_info_edit_dialog;
    }

    @Override
    protected void onContentReady() {
        // A fresh view model is built each time the content is ready. Its content and title fields
        // are observed by the bound layout.
        editViewModel = new AnnotationInfoEditVM(getOwnerActivity());
        EditText editText = binding.contentEdit;
        if (annotation != null) {
            // Edit mode prefills the field with the annotation's text and puts the cursor
            // at its end. A null value leaves the cursor at 0.
            if (dialogType != 1) {
                String author = annotation.getContents();
                editViewModel.content.set(author);
                editText.setText(author);
                editText.setSelection(author == null ? 0 : author.length());
            }
        }
        // The title is two joined strings. With no annotation it is insert plus popup text; a
        // type-1 dialog on a Highlight gets the reply string followed by the highlight string.
        if (annotation == null) {
            editViewModel.title.set(loadString(R.string.pdf_annotation_insert)
                    + loadString(R.string.pdf_annotation_popup_text));
        } else {
            String dialogTypeName = dialogType == 1
                    ? loadString(R.string.pdf_annotation_reply) : loadString(R.string.pdf_annotation_edit);
            editViewModel.title.set(dialogTypeName + getAnnotationTypeName(annotation));
        }
        binding.setViewModel(editViewModel);
        binding.saveText.setVisibility(hideButtons == -1 ? View.GONE : View.VISIBLE);

        editViewModel.setListener(new AnnotationInfoEditVM.EditListener() {
            @Override
            public void onConfirm() {
                // The listener gets the dialog type and the current text, which may be null or
                // empty. The dialog closes only when a listener is set.
                if (listener != null) {
                    listener.onSave(dialogType, editViewModel.content.get());
                    dismiss();
                }
                sendEditEvent(false);
            }

            @Override
            public void onCancel() {
                // The view model's cancel action deletes the annotation rather than discarding the
                // edit, after confirmation.
                showDeleteConfirm();
            }

            @Override
            public boolean onBackPressed() {
                // Returning true consumes the back press, so the confirm prompt decides whether
                // the dialog closes.
                showQuitConfirm();
                return true;
            }
        });

        // Runs 300 ms later, then focuses the field and raises the keyboard.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                SoftKeyboardUtil.showKeyboard(editText);
            }
        }, 300);
    }

    public void setListener(OnSaveListener listener) {
        this.listener = listener;
    }

    /**
     * Only the insert case, with no annotation, is tracked. true logs the cancel-note event and
     * false logs the save-note event.
     */
    private void sendEditEvent(boolean isCancel) {
        if (annotation == null) {
            if (isCancel) {
                FirebaseTracker.logEventResource("reading", "annotator", R.string.als_annotation_cancelnote);
            } else {
                FirebaseTracker.logEventResource("reading", "annotator", R.string.als_annotation_savenote);
            }
        }
    }

    /**
     * Maps the annotation type to a label string. A Text annotation that is itself a reply is
     * labelled as a reply rather than as popup text.
     */
    private String getAnnotationTypeName(AnnotationNode annotation) {
        int textId = 0;
        switch (annotation.getType()) {
            case Text:
                textId = annotation.isReply() ? R.string.pdf_annotation_reply : R.string.pdf_annotation_popup_text;
                break;

            case Highlight:
                textId = R.string.pdf_annotation_highlight;
                break;

            case Underline:
                textId = R.string.pdf_annotation_underline;
                break;

            case StrikeOut:
                textId = R.string.pdf_annotation_strikeout;
                break;

            case Ink:
                textId = R.string.pdf_annotation_ink;
                break;

            case FreeTextTypewriter:
                textId = R.string.pdf_annotation_typewriter;
                break;
        }
        return loadString(textId);
    }

    /**
     * Receives the confirmed text along with the dialog type, so callers can tell a reply from an
     * edit or an insert.
     */
    public interface OnSaveListener {
        void onSave(int dialogType, String content);
    }
}
