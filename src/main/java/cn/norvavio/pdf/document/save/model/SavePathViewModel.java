/*
 * Activity-level state for the save-path screen. It holds a refresh event fired from a data-bound
 * click and builds the ordered list of save destinations. Fragments observe the refresh event to
 * post back, and they call getPathItems each time they rebuild the list.
 */
package cn.norvavio.pdf.document.save.model;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.View;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.save.adapter.SavePathItem;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.storage.StoragePathManager;
import cn.norvavio.pdf.share.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SavePathViewModel extends AndroidViewModel {
    private MutableLiveData<Void> refreshEvent;
    /**
     * One list is reused by every getPathItems call. Capacity 9 equals the most entries
     * getPathItems can add.
     */
    private List<SavePathItem> pathItems = new ArrayList<>(9);

    public SavePathViewModel(@NonNull Application application) {
        super(application);
        initLiveData();
    }

    private void initLiveData() {
        refreshEvent = new MutableLiveData<>();
        MutableLiveData<Integer> positionChangedEvent = new MutableLiveData<>();
    }

    /**
     * The View parameter fits a data-binding click handler. postValue delivers on the main thread,
     * whichever thread calls it.
     */
    public void onRefreshClick(View view) {
        refreshEvent.postValue((Void) null);
    }

    public LiveData<Void> getRefreshEvent() {
        return refreshEvent;
    }

    /**
     * Clears and refills the same list, so a reference returned earlier changes too. Order: 4,
     * phone (5), first SD dir (6) if any, default (7), -1, Google Drive (2), then the signed-in
     * clouds 0, 1, 3. Example: no SD card and only a Dropbox token gives 4, 5, 7, -1, 2, 1.
     */
    public List<SavePathItem> getPathItems() {
        pathItems.clear();
        pathItems.add(new SavePathItem(4));
        pathItems.add(new SavePathItem(R.drawable.pdf_folder_phone_icon,
                R.string.pdf_save_as_local_file_mobile,
                Environment.getExternalStorageDirectory().getAbsolutePath(),
                5));
        // Only the first SD storage directory becomes an entry, even when several are returned.
        List<String> sdStorageDirs = StoragePathManager.peekInstance().getSdStorageDirs();
        if (sdStorageDirs != null && !sdStorageDirs.isEmpty()) {
            pathItems.add(new SavePathItem(R.drawable.pdf_folder_external_icon,
                    R.string.pdf_save_as_local_file_external,
                    sdStorageDirs.get(0),
                    6));
        }
        pathItems.add(new SavePathItem(R.drawable.pdf_folder_phone_icon,
                R.string.public_pdf_save_as_local_file_default,
                7));
        pathItems.add(new SavePathItem(-1));
        pathItems.add(new SavePathItem(R.drawable.google_drive,
                R.string.pdf_save_as_wps_cloud_google,
                2));
        // These three conditions are the opposites of those in ChooseCloudFragment.getCloudItems,
        // so a signed-in cloud appears here instead of there.
        if (AccountPrefs.getInstance().isNetworkReady()
                && AppUtils.isPdf(BaseApplication.getInstance())) {
            pathItems.add(new SavePathItem(R.drawable.wps_cloud_uplod_logo,
                    R.string.pdf_save_as_wps_cloud_file,
                    0));
        }
        if (AccountPrefs.getInstance().hasDropBoxToken()) {
            pathItems.add(new SavePathItem(R.drawable.dropbox,
                    R.string.pdf_save_as_wps_cloud_drop,
                    1));
        }
        if (AccountPrefs.getInstance().isOneDrive()) {
            pathItems.add(new SavePathItem(R.drawable.one_drive,
                    R.string.pdf_save_as_wps_cloud_one,
                    3));
        }
        return pathItems;
    }

    public void onPositionChanged(int position) {

    }
}
