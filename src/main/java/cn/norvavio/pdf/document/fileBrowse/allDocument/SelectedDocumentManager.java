package cn.norvavio.pdf.document.fileBrowse.allDocument;

import android.app.Activity;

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
}
