/*
 * Observable slide values written by LabelFilterActivity.onSlide: slideOffset in 0..1, and
 * offsetHeight, the collapsed height scaled by that offset.
 */
package cn.norvavio.pdf.document.label.labelFilter;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.databinding.ObservableFloat;
import android.databinding.ObservableInt;

public final class LabelFilterVM extends AndroidViewModel {
    public ObservableFloat slideOffset = new ObservableFloat(0);
    public ObservableInt offsetHeight = new ObservableInt(0);

    LabelFilterVM(Application application) {
        super(application);
    }
}
