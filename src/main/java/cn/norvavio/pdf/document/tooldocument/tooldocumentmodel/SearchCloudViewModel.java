/*
 * View model that mirrors a toolbar search box into a bindable keyword. Each text change reported
 * through the KSToolbar search listener replaces keyword with the full current text of the box.
 */
package cn.norvavio.pdf.document.tooldocument.tooldocumentmodel;

import android.databinding.ObservableField;
import android.text.Spanned;

import cn.norvavio.pdf.share.ui.activity.BaseFragmentActivity;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

public class SearchCloudViewModel extends BaseViewModel implements KSToolbar.SearchInputListener {

    public ObservableField<Spanned> highlightedText = new ObservableField<>();
    public ObservableField<String> keyword = new ObservableField<>();

    public SearchCloudViewModel(BaseFragmentActivity activity) {
        super(activity);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Stores the whole current text rather than the changed range, so start, before and count
        // are ignored and each edit overwrites the previous keyword.
        keyword.set(s.toString());
    }

}
