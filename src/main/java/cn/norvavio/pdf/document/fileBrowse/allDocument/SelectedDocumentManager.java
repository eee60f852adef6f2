package cn.norvavio.pdf.document.fileBrowse.allDocument;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

/**
 * Holds the paths picked in choose mode, in the order they were picked.
 */
public final class SelectedDocumentManager {
    private static final SelectedDocumentManager instance = new SelectedDocumentManager();
    private final ArrayList<String> selectedPaths = new ArrayList<>();

    private SelectedDocumentManager() {
    }

    public static SelectedDocumentManager getInstance() {
        return instance;
    }

    public boolean isSelected(String path) {
        return selectedPaths.contains(path);
    }

    public void select(Activity activity, String path, boolean forTryMode) {
        if (!selectedPaths.contains(path)) {
            selectedPaths.add(path);
        }
    }

    public void deselect(Activity activity, String path) {
        selectedPaths.remove(path);
    }

    /**
     * The live list.
     */
    public ArrayList<String> getSelectedPaths() {
        return selectedPaths;
    }

    /**
     * The choose screens' "OK": hands the picked paths to the Wi-Fi send screen, forgets them and
     * closes the chooser.
     */
    public void sendSelected(Activity activity) {
        ARouter.getInstance().build("/wifi/wifiShare/WifiSendActivity")
                .withStringArrayList("EXTRA_FILE_PATHS", new ArrayList<>(selectedPaths))
                .navigation(activity);
        selectedPaths.clear();
        activity.finish();
    }
}
