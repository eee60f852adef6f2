/*
 * Shows a modal dialog with a file name, a checkbox and confirm and cancel buttons, and forwards
 * each user action to a DialogCallback supplied by the caller. The layout is inflated in onCreate,
 * so the views and listeners exist only once the dialog is first shown. The listeners read the
 * callback field when an event fires, so setCallback may be called after show().
 */
package cn.norvavio.pdf.document.shares;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.norvavio.pdf.document.R;

public class DeleteReadingRecordDialog extends Dialog {

    private Context context;
    private String fileName;
    private DialogCallback callback;

    public DeleteReadingRecordDialog(Context context, String fileName) {
        super(context, R.style.PDFCommonDialogStyle);
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        // The layout is inflated without a parent view and then set as the dialog's entire
        // content.
        View view = LayoutInflater.from(context).inflate(R.layout.delete_reading_record_dialog, null);
        setContentView(view);
        TextView name = (TextView) view.findViewById(R.id.file_name);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.delete_file);

        name.setText(fileName);
        view.findViewById(R.id.confirm).setOnClickListener(new DialogClickListener());
        view.findViewById(R.id.cancel).setOnClickListener(new DialogClickListener());
        // Every checked change is forwarded as it happens, so the caller tracks the checkbox state
        // itself instead of reading it on confirm.
        checkBox.setOnCheckedChangeListener(new DialogClickListener());
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    public interface DialogCallback {
        void onConfirm();
        void onCancel();
        void onDeleteFileToggled(boolean selected);
    }

    /**
     * A single inner class serves both buttons and the checkbox. Clicks are told apart by view id,
     * and a click from any other id does nothing.
     */
    private class DialogClickListener implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.confirm) {
                callback.onConfirm();
            } else if (id == R.id.cancel) {
                callback.onCancel();
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            callback.onDeleteFileToggled(isChecked);
        }
    }
}
