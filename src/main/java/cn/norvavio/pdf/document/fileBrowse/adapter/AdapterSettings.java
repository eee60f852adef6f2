/*
 * Holds the display options for one adapter: a list of selected paths, a search keyword, and
 * visible, checkable and multi-select flags. Visible and checkable start true and multi-select
 * starts false. BaseDocumentAdapter passes one instance to every item binder it creates.
 */
package cn.norvavio.pdf.document.fileBrowse.adapter;

import java.util.ArrayList;
import java.util.List;

public final class AdapterSettings {
    private List<String> selectedPaths = new ArrayList<>();
    private String searchKeyword;
    private boolean visible = true;
    private boolean checkable = true;
    private boolean multiSelect = false;

    public AdapterSettings() {
    }

    /**
     * Returns the internal list itself, so callers see later changes and can modify it directly.
     */
    public List<String> getSelectedLabels() {
        return selectedPaths;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    /**
     * Copies the contents into the internal list. Passing that same list returns early, because
     * clearing first would empty the source before copying. Null clears the selection.
     */
    public void setSelectedLabels(List<String> paths) {
        if (paths == selectedPaths) {
            return;
        }
        selectedPaths.clear();
        if (paths != null) {
            selectedPaths.addAll(paths);
        }
    }


    public String getSearchKeyword() {
        return searchKeyword;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }
}
