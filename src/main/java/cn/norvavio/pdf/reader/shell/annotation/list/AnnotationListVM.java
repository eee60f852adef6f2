/*
 * Holds the annotation list's filter state: a master allSelected flag and seven per-kind flags
 * (replies plus six annotation types), all starting true. Two property callbacks keep them in
 * step. Setting allSelected copies its value to every flag, and changing any flag recomputes
 * allSelected; both then refresh the adapter that registered through setAdapter. It also shows a
 * filter popup bound to these flags and dismisses it on a configuration change.
 */
package cn.norvavio.pdf.reader.shell.annotation.list;

import android.app.Activity;
import android.arch.lifecycle.AndroidViewModel;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.AnnotationFilterBinding;
import cn.norvavio.pdf.share.util.ReferenceUtils;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AnnotationListVM extends AndroidViewModel {
    /**
     * Plain field that defaults to false. While it is false, the adapter shows page headers.
     */
    public boolean showPageNumber;
    public ObservableBoolean allSelected = new ObservableBoolean(true);
    public ObservableBoolean showReplies = new ObservableBoolean();
    public ObservableBoolean showText = new ObservableBoolean();
    public ObservableBoolean showHighlight = new ObservableBoolean();
    public ObservableBoolean showUnderline = new ObservableBoolean();
    public ObservableBoolean showStrikeOut = new ObservableBoolean();
    public ObservableBoolean showTypewriter = new ObservableBoolean();
    public ObservableBoolean showInk = new ObservableBoolean();
    private SoftReference<FragmentActivity> activityRef;
    private WeakReference<AnnotationPopup> filterPopup;
    private Observable.OnPropertyChangedCallback allCallback;
    private Observable.OnPropertyChangedCallback itemCallback;
    private List<ObservableBoolean> filterFlags = new ArrayList<>();
    private AnnotationAdapter adapter;

    AnnotationListVM(@NonNull FragmentActivity application) {
        super(application.getApplication());

        activityRef = new SoftReference<>(application);

        filterFlags.add(showReplies);
        filterFlags.add(showText);
        filterFlags.add(showHighlight);
        filterFlags.add(showUnderline);
        filterFlags.add(showStrikeOut);
        filterFlags.add(showTypewriter);
        filterFlags.add(showInk);
        // Flags are set before bindFilterCallbacks, so these initial writes fire no callback and
        // no refresh.
        for (ObservableBoolean flag : filterFlags) {
            flag.set(allSelected.get());
        }
        bindFilterCallbacks();
    }

    public void setAdapter(AnnotationAdapter adapter) {
        this.adapter = adapter;
    }

    private Activity getActivity() {
        return activityRef.get();
    }

    public void closeFragment() {
        activityRef.get().getSupportFragmentManager().popBackStack();
    }

    private void bindFilterCallbacks() {
        allCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                for (ObservableBoolean boolValue : filterFlags) {
                    // itemCallback is detached while each flag is set. Otherwise each flag would
                    // recompute allSelected and refresh the adapter, up to seven times; instead
                    // one refresh follows the loop.
                    boolValue.removeOnPropertyChangedCallback(itemCallback);
                    boolValue.set(allSelected.get());
                    boolValue.addOnPropertyChangedCallback(itemCallback);
                }

                if (adapter != null) {
                    adapter.refresh();
                }
            }
        };
        allSelected.addOnPropertyChangedCallback(allCallback);

        itemCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // allSelected becomes true only when every flag is on. For example, turning
                // showInk off gives false, and turning it back on with the rest on gives true.
                boolean isAllSelected = true;
                for (ObservableBoolean flag : filterFlags) {
                    if (!flag.get()) {
                        isAllSelected = false;
                        break;
                    }
                }
                // allCallback is detached while setting, because otherwise clearing one flag would
                // push false back onto every flag.
                allSelected.removeOnPropertyChangedCallback(allCallback);
                allSelected.set(isAllSelected);
                allSelected.addOnPropertyChangedCallback(allCallback);

                if (adapter != null) {
                    adapter.refresh();
                }
            }
        };
        for (ObservableBoolean flag : filterFlags) {
            flag.addOnPropertyChangedCallback(itemCallback);
        }
    }

    public void showFilterPopup(View view) {
        // A fresh filter layout is inflated and bound to this view model each time the popup
        // opens.
        AnnotationFilterBinding filterBinding = DataBindingUtil.bind(LayoutInflater.from(getActivity()).inflate(R.layout.pdf_annotation_list_filter, null));
        filterBinding.setViewModel(this);
        AnnotationPopup popup = new AnnotationPopup(getActivity(), filterBinding.getRoot());
        popup.showAsDropDown(view);
        // Only a weak reference is kept; onConfigChanged dismisses the popup if it can still be
        // reached.
        filterPopup = new WeakReference<>(popup);
    }

    public void onConfigChanged(Configuration newConfig) {
        if (ReferenceUtils.get(filterPopup) != null) {
            ReferenceUtils.get(filterPopup).dismiss();
        }
    }
}
