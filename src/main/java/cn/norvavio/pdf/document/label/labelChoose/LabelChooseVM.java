/*
 * View model bound by LabelChooseActivity; it holds no state beyond the application.
 */
package cn.norvavio.pdf.document.label.labelChoose;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;

public final class LabelChooseVM extends AndroidViewModel {
    public LabelChooseVM(Application application) {
        super(application);
    }
}
