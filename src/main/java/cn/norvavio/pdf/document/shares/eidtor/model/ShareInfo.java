/*
 * Holds a share sheet's state: the ShareItem choices, the selected index, a title, the file being
 * shared and an Intent. Each value is set and read through paired accessors that do no checking.
 */
package cn.norvavio.pdf.document.shares.eidtor.model;

import android.content.Intent;

import cn.norvavio.pdf.share.ui.widgets.model.ShareItem;

import java.io.File;
import java.util.List;

public class ShareInfo {
    private List<ShareItem> items;
    /**
     * This value is not checked against items, so anyone reading it must keep it within 0 to
     * items.size() - 1 before indexing.
     */
    private int selectedIndex;
    private String title;
    private File file;
    private Intent intent;

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItems(List<ShareItem> items) {
        this.items = items;
    }

    public File getFile() {
        return file;
    }

    public List<ShareItem> getItems() {
        return items;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getTitle() {
        return title;
    }

}
