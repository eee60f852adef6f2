/*
 * Holds the edit dialog's title, text and save-button state as observable fields for data binding,
 * and forwards back, delete and save clicks to an EditActionListener. The activity is held in a
 * SoftReference and used only for onBackPressed when the listener does not intercept back.
 */
package cn.norvavio.pdf.reader.shell.annotation.list;

import android.app.Activity;
import android.arch.lifecycle.AndroidViewModel;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;

import java.lang.ref.SoftReference;

public class AnnotationInfoEditVM extends AndroidViewModel {
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> content = new ObservableField<>();
    public ObservableBoolean saveEnabled = new ObservableBoolean();
    private EditActionListener listener;
    private SoftReference<Activity> activityRef = null;

    public AnnotationInfoEditVM(@NonNull Activity application) {
        super(application.getApplication());
        activityRef = new SoftReference<>(application);
    }

    public void onBackClick() {
        if (listener == null || !listener.onBackIntercept()) {
            // Reached only when no listener is set or the listener returns false.
            activityRef.get().onBackPressed();
        }
    }

    public void onDeleteClick() {
        listener.onDelete();
    }

    public void onSaveClick() {
        listener.onSave();
    }

    public void setListener(EditActionListener listener) {
        this.listener = listener;
    }

    public void onTextChanged(Editable s) {
        // Save is enabled only while the text is non-empty, so an empty note or reply cannot be
        // saved.
        saveEnabled.set(!TextUtils.isEmpty(s));
    }

    public interface EditActionListener {
        boolean onBackIntercept();

        void onDelete();

        void onSave();
    }
}
