/*
 * View model for an annotation edit screen: title and content are bound fields, and hasText
 * follows the input. Back, cancel and confirm go to an EditListener, which must be set through
 * setListener before cancel or confirm runs, because both call it directly.
 */
package cn.norvavio.pdf.viewer.annotation.list;

import android.app.Activity;
import android.arch.lifecycle.AndroidViewModel;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.Editable;
import android.text.TextUtils;

import java.lang.ref.SoftReference;

public class AnnotationInfoEditVM extends AndroidViewModel {
    private EditListener listener;
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> content = new ObservableField<>();
    public ObservableBoolean hasText = new ObservableBoolean();

    private SoftReference<Activity> activityRef = null;

    public AnnotationInfoEditVM(Activity app) {
        super(app.getApplication());
        activityRef = new SoftReference<>(app);
    }

    public void setListener(EditListener listener) {
        this.listener = listener;
    }

    public void onBackClick() {
        // The listener sees back first; only when it is absent or returns false does the activity
        // handle the press itself.
        if (listener == null || !listener.onBackPressed()) {
            activityRef.get().onBackPressed();
        }
    }

    public void cancel() {
        listener.onCancel();
    }

    public void confirm() {
        listener.onConfirm();
    }

    public void onTextChanged(Editable s) {
        // True for any non-empty input, so bound controls can react as soon as the first character
        // is typed.
        hasText.set(!TextUtils.isEmpty(s));
    }

    public interface EditListener {
        void onConfirm();

        void onCancel();

        boolean onBackPressed();
    }
}
