/*
 * Holds one observable flag, expanded, which the recents adapter toggles and the recents activity
 * observes to rebuild its folder list.
 */
package cn.norvavio.pdf.document.fileBrowse.recentlyDocument;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.databinding.ObservableBoolean;

public final class RecentlyViewModel extends AndroidViewModel {
    public ObservableBoolean expanded = new ObservableBoolean(false);

    public RecentlyViewModel(Application application) {
        super(application);
    }
}
