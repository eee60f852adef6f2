/*
 * Tracks which failed files the user has chosen to resend. It listens on each item's selected flag
 * to keep hasSelection current and offers a select-all toggle. On continue it hands the chosen
 * files to the activity, swaps in the hotspot screen and starts the server.
 */
package cn.norvavio.pdf.wifi.transfer.ui.send;

import android.databinding.Observable;
import android.databinding.ObservableBoolean;

import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.ui.activity.FragmentTransactionBuilder;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.wifi.R;
import cn.norvavio.pdf.wifi.transfer.ui.WifiSendActivity;
import cn.norvavio.pdf.wifi.transfer.ui.hotspot.WifiHotspotFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SendFailedVM extends BaseViewModel<WifiSendActivity> {
    private boolean allSelected;
    /**
     * True while at least one item is selected. updateSelection recomputes it on every change of
     * any item's flag.
     */
    public ObservableBoolean hasSelection = new ObservableBoolean();
    private List<FailedFileItem> items;

    public SendFailedVM(WifiSendActivity activity, List<FailedFileItem> files) {
        super(activity);
        items = files;
        for (FailedFileItem item : items) {
            // One callback per item, never removed here. Each change rescans the list, so n items
            // cost up to n checks per toggle.
            item.selected.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    updateSelection();
                }
            });
        }
    }

    /**
     * Stops at the first selected item. An empty list gives false.
     */
    private void updateSelection() {
        boolean hasSelection = false;
        for (FailedFileItem item : items) {
            if (item.selected.get()) {
                hasSelection = true;
                break;
            }
        }
        this.hasSelection.set(hasSelection);
    }

    private List<File> getSelectedFiles() {
        List<File> files = new ArrayList<>();
        for (FailedFileItem item : items) {
            if (item.selected.get()) {
                files.add(item.getFile());
            }
        }
        return files;
    }

    public void onBackClick() {
        WifiSendActivity activity = getActivity();
        activity.onBackPressed();
    }

    public void onContinueClick() {
        // The activity's file list is replaced by only the checked files, in list order, before
        // the new screen and server start.
        getActivity().setFiles(getSelectedFiles());
        getActivity().getSupportFragmentManager().popBackStackImmediate();
        // The pop runs at once, before startServer, so the old send page never listens to the new
        // server; the hotspot screen replaces it.
        FragmentTransactionBuilder ft = getActivity().switchFragment(R.id.doc_wifi_share_content,
                getActivity().instantiateFragment(WifiHotspotFragment.class));
        ft.setReplace();
        ft.commit();
        getActivity().startServer();
        FirebaseTracker.logEventResource("tools", "QuickShare", R.string.als_transmission_send_continue);
    }

    public void onSelectAllClick() {
        // Toggles against the items' state: selects all unless every item is already checked,
        // in which case it clears all.
        boolean allChecked = true;
        for (FailedFileItem item : items) {
            allChecked &= item.selected.get();
        }
        // With items [true, false], allChecked is false, so all become true; with [true, true] all
        // become false. Each set fires the item callback, so hasSelection follows. An empty list
        // counts as all checked and changes nothing.
        allSelected = !allChecked;
        for (FailedFileItem item : items) {
            item.selected.set(allSelected);
        }
    }
}
