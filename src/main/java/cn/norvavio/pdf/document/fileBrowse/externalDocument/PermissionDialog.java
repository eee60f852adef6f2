/*
 * A dialog that cannot be cancelled from outside and that shows a title, content and confirm text
 * chosen by resource id, reporting clicks to a PermissionDialogListener. The setters only store
 * ids, and show inflates the layout and binds them, so every setter has to run before show. A
 * click on any of the three wired views dismisses the dialog.
 */
package cn.norvavio.pdf.document.fileBrowse.externalDocument;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.binding.TitleContentBinding;

public class PermissionDialog extends Dialog implements View.OnClickListener{
    private TitleContentBinding binding;
    private PermissionDialog.PermissionDialogListener listener;
    private int titleRes, contentRes, tipRes, confirmRes;

    public PermissionDialog(Context context) {
        this(context, cn.norvavio.pdf.share.R.style.PDFCommonDialogStyle);
    }

    public PermissionDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Kept for the LayoutInflater in show.
     */
    private Context context;

    private void disableOutsideCancel() {
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // A fresh binding is inflated on each show, so texts and click listeners are applied again
        // every time.
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.dialog_external_check_permission,
                null,
                false);

        setContentView(binding.getRoot());
        bindViews();
        disableOutsideCancel();
        super.show();
    }

    /**
     * Left empty so the back key does not dismiss the dialog; with disableOutsideCancel, the user
     * has to tap one of its views.
     */
    @Override
    public void onBackPressed() {
   
    }

    
    /**
     * A zero id leaves the view as the layout defines it; any other id makes the view visible and
     * sets its text.
     */
    private void setTextIfSet(TextView textView, int res) {
        if (res != 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(res);
        }
    }

    private void bindViews() {
        binding.tipText.setOnClickListener(this);
        binding.confirmText.setOnClickListener(this);
        binding.closeView.setOnClickListener(this);

        setTextIfSet(binding.titleText, titleRes);
        setTextIfSet(binding.contentText, contentRes);
        setTextIfSet(binding.tipText, tipRes);
        setTextIfSet(binding.confirmText, confirmRes);
    }

    public void setListener(PermissionDialog.PermissionDialogListener listener) {
        this.listener = listener;
    }

    public void setContentText(int contentRes) {
        this.contentRes = contentRes;
    }

    public void setConfirmText(int confirmRes) {
        this.confirmRes = confirmRes;
    }

    public void setTitleText(int titleRes) {
        this.titleRes = titleRes;
    }

    /**
     * Which callback runs depends only on the clicked view's id, and dismiss runs after every
     * click, with or without a listener.
     */
    @Override
    public void onClick(View view) {
        if (listener != null) {
            int id = view.getId();
            if (id == R.id.tv_left) {
                listener.onNegative(view);
            } else if (id == R.id.tv_right) {
                listener.onPositive(view);
            }
        }
        dismiss();
    }

    public interface PermissionDialogListener {
        void onPositive(View view);
        void onNegative(View view);
    }
}
