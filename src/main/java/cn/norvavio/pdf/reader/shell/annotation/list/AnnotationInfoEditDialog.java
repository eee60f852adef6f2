/*
 * Full-screen dialog for writing a new note, editing an annotation's text or replying to it,
 * chosen by the annotation and mode passed to the constructor. initViews fills an
 * AnnotationInfoEditVM and the bound layout, then routes the view model's back, delete and save
 * actions to handlers here. Save hands the mode and current text to the OnSaveListener, which
 * makes the change. Delete asks for confirmation and then removes the annotation through
 * AnnotationActions. Back asks before discarding the text, except when an empty reply is
 * abandoned.
 */
package cn.norvavio.pdf.reader.shell.annotation.list;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.AnnotationEditBinding;
import cn.norvavio.pdf.reader.shell.annotation.AnnotationActions;
import cn.norvavio.pdf.reader.shell.annotation.list.model.AnnotationBean;
import cn.norvavio.pdf.share.analytics.Analytics;
import cn.norvavio.pdf.share.ui.dialog.BaseDialog;
import cn.norvavio.pdf.share.ui.dialog.PDFDialogBuilder;

public class AnnotationInfoEditDialog extends BaseDialog<AnnotationEditBinding> {
    private OnSaveListener listener;
    private AnnotationInfoEditVM viewModel;

    /**
     * The delete button is shown only when this is not -1.
     */
    private int position = -1;
    private AnnotationBean annotation;
    /**
     * Mode 1 means a reply. With any other value and an annotation present, that annotation's
     * content is preloaded for editing.
     */
    private int mode;

    public AnnotationInfoEditDialog(@NonNull Context context, AnnotationBean annotation, int mode) {
        super(context, R.style.AnnotationDialogStyle);
        this.annotation = annotation;
        this.mode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ADJUST_RESIZE makes the window resize when the soft keyboard opens, so the edit box
        // stays in view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onCreate(savedInstanceState);
        // After super.onCreate the window is forced to match its parent in both directions, so the
        // dialog fills the screen.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
    }

    public void setListener(OnSaveListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_annotation_info_edit_dialog;
    }

    private String getResText(int resId) {
        return getContext().getString(resId);
    }

    @Override
    protected void initViews() {
        // The owner activity goes to the view model, which calls its onBackPressed only when back
        // is not intercepted.
        viewModel = new AnnotationInfoEditVM(getOwnerActivity());
        // mode 1 is a reply, which starts with an empty text
        if (annotation != null && mode != 1) {
            String content = annotation.getContent();
            viewModel.content.set(content);
            binding.contentEdit.setText(content);
            // Puts the cursor at the end of the preloaded text; null content puts it at 0.
            binding.contentEdit.setSelection(
                    content == null ? 0 : content.length()
            );
        }

        // TitleBar
        if (annotation == null) {
            // No annotation means a new note: the title is the insert word followed by the
            // popup-text label.
            viewModel.title.set(getResText(R.string.pdf_annotation_insert) + getResText(R.string.pdf_annotation_popup_text));
        } else {
            String title = mode == 1
                    ? getResText(R.string.pdf_annotation_reply)
                    : getResText(R.string.pdf_annotation_edit);
            // The title is the reply or edit word followed by the type label from getTitleFor.
            viewModel.title.set(title + getTitleFor(annotation));
        }

        binding.setViewModel(viewModel);
        binding.deleteButton.setVisibility(position == -1 ? View.GONE : View.VISIBLE);

        // onBackIntercept always returns true, so while this listener is set the view model never
        // falls through to the activity's back handling.
        viewModel.setListener(new AnnotationInfoEditVM.EditActionListener() {
            @Override
            public boolean onBackIntercept() {
                initContent();
                return true;
            }

            @Override
            public void onDelete() {
                confirmDelete();
            }

            @Override
            public void onSave() {
                // Without a listener the dialog stays open, but the save is still logged.
                if (listener != null) {
                    listener.onSave(mode, viewModel.content.get());
                    dismiss();
                }
                logAction(false);
            }
        });
    }

    /**
     * Only new notes, where annotation is null, are tracked. cancel picks the cancel-note event
     * and otherwise the save-note event is used.
     */
    private void logAction(boolean cancel) {
        if (annotation == null) {
            if (cancel) {
                Analytics.trackEvent("reading", "annotator", R.string.als_annotation_cancelnote);
            } else {
                Analytics.trackEvent("reading", "annotator", R.string.als_annotation_savenote);
            }
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Works like the adapter's type mapping, except that a Text annotation which is a reply gets
     * the reply label.
     */
    private String getTitleFor(AnnotationBean annotation) {
        int resId = 0;
        switch (annotation.getType()) {
            case Ink:
                resId = R.string.pdf_annotation_ink;
                break;
            case Text:
                if (annotation.isReply()) {
                    resId = R.string.pdf_annotation_reply;
                } else {
                    resId = R.string.pdf_annotation_popup_text;
                }
                break;
            case FreeTextTypewriter:
                resId = R.string.pdf_annotation_typewriter;
                break;
            case StrikeOut:
                resId = R.string.pdf_annotation_strikeout;
                break;
            case Underline:
                resId = R.string.pdf_annotation_underline;
                break;
            case Highlight:
                resId = R.string.pdf_annotation_highlight;
                break;
        }
        return getResText(resId);
    }

    /**
     * A reply with null or empty text closes at once with no prompt. Any other case asks before
     * discarding.
     */
    private void initContent() {
        if (mode == 1) {
            String content = viewModel.content.get();
            if (content == null || content.isEmpty()) {
                this.dismiss();
                return;
            }
        }

        // The cancel choice closes only the prompt. The back choice closes both the prompt and
        // this dialog and logs a cancel.
        new PDFDialogBuilder(getContext())
                .c(R.string.pdf_annotation_quite_tip)
                .a(R.string.public_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .b(R.string.public_back, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AnnotationInfoEditDialog.this.dismiss();
                        logAction(true);
                    }
                }).show();
    }

    private void confirmDelete() {
        new PDFDialogBuilder(getContext())
                .c(R.string.pdf_annotation_delete_tip)
                .a(R.string.public_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .b(R.string.public_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes by page number and the underlying annotation, then closes the
                        // prompt and this dialog.
                        AnnotationActions.deleteAnnotation(annotation.getPageNum(), annotation.getAnnotation());
                        dialog.dismiss();
                        AnnotationInfoEditDialog.this.dismiss();
                    }
                }).show();
    }

    /**
     * The mode is passed back so the caller can tell a reply from an edit or a new note.
     */
    public interface OnSaveListener {
        void onSave(int mode, String text);
    }
}
