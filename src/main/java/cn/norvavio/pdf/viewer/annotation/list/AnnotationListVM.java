/*
 * Holds the annotation list filters: seven per-type switches kept in filters, plus allSelected,
 * which is true exactly when every switch is on. Two callbacks keep them in step. Changing
 * allSelected copies its value to every switch, and changing a switch recomputes allSelected.
 * Either change then rebuilds the adapter given through setAdapter. showFilterPopup binds a popup
 * to this same instance, so its controls drive the same switches.
 */
package cn.norvavio.pdf.viewer.annotation.list;

import android.app.Activity;
import android.arch.lifecycle.AndroidViewModel;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import cn.norvavio.pdf.share.util.ObjectUtils;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.binding.BaseAnnotationListBinding;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AnnotationListVM extends AndroidViewModel {
    public ObservableBoolean allSelected = new ObservableBoolean(true);
    /**
     * A plain boolean, not observable, so changing it causes no rebuild; the adapter reads it only
     * when binding rows.
     */
    public boolean showAll;
    public ObservableBoolean showReplies = new ObservableBoolean();
    public ObservableBoolean showText = new ObservableBoolean();
    public ObservableBoolean showHighlight = new ObservableBoolean();
    public ObservableBoolean showUnderline = new ObservableBoolean();
    public ObservableBoolean showStrikeOut = new ObservableBoolean();
    public ObservableBoolean showTypewriter = new ObservableBoolean();
    public ObservableBoolean showInk = new ObservableBoolean();
    private SoftReference<FragmentActivity> activityRef;
    private AnnotationAdapter adapter;
    /**
     * Includes showReplies, so hiding replies also turns allSelected off.
     */
    private List<ObservableBoolean> filters = new ArrayList<>();

    private WeakReference<RoundedPopupWindow> popupRef;

    public AnnotationListVM(FragmentActivity app) {
        super(app.getApplication());
        activityRef = new SoftReference<>(app);
        filters.add(showReplies);
        filters.add(showText);
        filters.add(showHighlight);
        filters.add(showUnderline);
        filters.add(showStrikeOut);
        filters.add(showTypewriter);
        filters.add(showInk);
        // Every switch starts at allSelected's initial true, before any callback is attached, so
        // construction triggers no rebuild.
        for (ObservableBoolean filter : filters) {
            filter.set(allSelected.get());
        }
        bindFilterCallbacks();
    }

    private Activity getActivity() {
        return activityRef.get();
    }

    private Observable.OnPropertyChangedCallback allCallback;
    private Observable.OnPropertyChangedCallback filterCallback;

    private void bindFilterCallbacks() {
        allCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                for (ObservableBoolean filter : filters) {
                    // filterCallback is detached while each switch is set. Otherwise turning all
                    // on from all off would recompute allSelected as false after the first switch,
                    // and every later switch would then copy that false.
                    filter.removeOnPropertyChangedCallback(filterCallback);
                    filter.set(allSelected.get());
                    filter.addOnPropertyChangedCallback(filterCallback);
                }
                // A single rebuild runs after all switches are set.
                if (adapter != null) {
                    adapter.rebuildItems();
                }
            }
        };
        allSelected.addOnPropertyChangedCallback(allCallback);

        filterCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // 有一个没选中，就要同步到全选上
                boolean newSelected = true;
                for (ObservableBoolean filter : filters) {
                    if (!filter.get()) {
                        newSelected = false;
                        break;
                    }
                }
                // allCallback is detached so that setting allSelected here does not copy its value
                // over every switch.
                allSelected.removeOnPropertyChangedCallback(allCallback);
                allSelected.set(newSelected);
                allSelected.addOnPropertyChangedCallback(allCallback);

                if (adapter != null) {
                    adapter.rebuildItems();
                }
            }
        };

        for (ObservableBoolean filter : filters) {
            filter.addOnPropertyChangedCallback(filterCallback);
        }
    }

    public void closePanel() {
        // Closing the panel pops the activity's fragment back stack.
        activityRef.get().getSupportFragmentManager().popBackStack();
    }

    public void setAdapter(AnnotationAdapter adapter) {
        this.adapter = adapter;
    }

    public void showFilterPopup(View view) {
        LayoutInflater li = LayoutInflater.from(getActivity());
        // Inflated without a parent and bound to this instance, so the popup's controls drive the
        // same observables the adapter reads.
        final BaseAnnotationListBinding b = DataBindingUtil.bind(li.inflate(R.layout.pdf_annotation_list_filter, null));
        b.setViewModel(this);
        RoundedPopupWindow popup = new RoundedPopupWindow(getActivity(), b.getRoot());
        popup.showAsDropDown(view);
        // The popup is held weakly; dismissFilterPopup acts only while it is still referenced.
        popupRef = new WeakReference<>(popup);
    }

    public void dismissFilterPopup(Configuration newConfig) {
        if (ObjectUtils.getReferent(popupRef) != null) {
            ObjectUtils.getReferent(popupRef).dismiss();
        }
    }

}
