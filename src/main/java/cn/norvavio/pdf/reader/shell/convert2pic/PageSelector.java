/*
 * Keeps the page indexes chosen for conversion, which are stored in a shared ConvertSelection, and
 * enforces a limit on them. In normal mode the limit is the document's page count. In long-picture
 * mode the summed per-page ratios from Convert2PicManager must also stay within its memory budget.
 * The constructor checks the selection it receives against these limits and replaces it with a
 * default selection if it fails. After that, togglePage adds or removes one page at a time and
 * refuses additions with a toast once the limit is reached.
 */
package cn.norvavio.pdf.reader.shell.convert2pic;

import android.content.Context;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.shell.convert2pic.manager.Convert2PicManager;
import cn.norvavio.pdf.reader.shell.convert2pic.request.ConvertSelection;
import cn.norvavio.pdf.share.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PageSelector implements PageSelection<Integer, List<Integer>> {
    private Context context = null;
    private ConvertSelection selectionState = null;

    public PageSelector(Context context, ConvertSelection convertSelection) {
        // Only the application context is kept, and it is used for the limit toast.
        this.context = context.getApplicationContext();
        this.selectionState = convertSelection;
        applySelectionDefaults();
    }

    private List<Integer> getSelectedIndexList() {
        return this.selectionState.getSelectedPageIndexList();
    }

    private int getMaxSelectable() {
        return Convert2PicManager.getInstance().getTotalPageCount();
    }

    /**
     * Called from the constructor, so a selection passed in over the limit is replaced by the
     * default full selection before any toggle.
     */
    private void applySelectionDefaults() {
        if (selectionState.isConvert2LongPicMode()) {
            if (wouldExceedLimit(selectionState.getSelectedPageIndexList())) {
                resetSelection(true);
            }
        } else if (selectionState.getSelectedPageIndexList().size() > getMaxSelectable()) {
            resetSelection(true);
        }
    }

    /**
     * Removing always succeeds. Adding is refused when isSelectionFull reports the limit, in which
     * case the list is unchanged and false is returned. Because pageIndex is a boxed Integer,
     * remove takes the remove-by-value overload, not remove-by-position.
     */
    public boolean togglePage(Integer pageIndex) {
        if (getSelectedIndexList().contains(pageIndex)) {
            getSelectedIndexList().remove(pageIndex);
            return true;
        }
        if (isSelectionFull()) {
            ToastUtil.showShort(this.context, R.string.pdf_shell_long_pic_limited);
            return false;
        }
        getSelectedIndexList().add(pageIndex);
        return true;
    }

    public List<Integer> getSelectedPages() {
        return getSelectedIndexList();
    }

    public boolean isSelectionFull() {
        return wouldExceedLimit(getSelectedIndexList());
    }

    public ConvertSelection getSelectionState() {
        return this.selectionState;
    }

    /**
     * With highlightAll false the list is only cleared. In long-picture mode, pages are added from
     * index 0 while the running ratio sum stays below the budget. For example, with budget 3 and
     * ratios 1.2, 1.5 and 0.8, page 0 (sum 1.2) and page 1 (sum 2.7) are added, and the loop stops
     * at page 2 (sum 3.5). In other modes, a new list sized to the page count replaces the old one
     * and gets every index.
     */
    public void resetSelection(boolean highlightAll) {
        getSelectedIndexList().clear();
        if (!highlightAll) {
            return;
        }
        if (this.selectionState.isConvert2LongPicMode()) {
            // Select pages from the start until the summed page ratios reach the budget
            float cumulativeRatio = 0.0f;
            int totalPages = getMaxSelectable();
            int memoryBudget = Convert2PicManager.getInstance().getMemoryBudget();
            for (int i = 0; i < totalPages; i++) {
                cumulativeRatio += Convert2PicManager.getInstance().getPageRatio(i);
                if (((float) memoryBudget) <= cumulativeRatio) {
                    return;
                }
                getSelectedIndexList().add(i);
            }
            return;
        }
        int count = getMaxSelectable();
        ArrayList<Integer> defaultIndexes = new ArrayList(count);
        this.selectionState.setSelectedPageIndexList(defaultIndexes);
        if (highlightAll) {
            for (int i2 = 0; i2 < count; i2++) {
                getSelectedIndexList().add(i2);
            }
        }
    }

    /**
     * Returns true once the current selection's size reaches the page count. In long-picture mode
     * it also adds up the ratios of the given pages plus the page after the last one iterated,
     * then compares the total with the budget. For example, with budget 3, selection [0,1] at
     * ratios 1.2 and 1.5, and page 2 at 0.8, the total is 3.5, so the selection counts as full.
     * For an empty list pageIndex stays 0, so only page 1's ratio is counted.
     */
    private boolean wouldExceedLimit(List<Integer> customSelection) {
        if (getSelectedIndexList().size() >= getMaxSelectable()) {
            return true;
        }
        if (!this.selectionState.isConvert2LongPicMode()) {
            return false;
        }
        int memoryBudget = Convert2PicManager.getInstance().getMemoryBudget();
        int pageIndex = 0;
        float totalMemory = 0.0f;
        for (Integer intValue : customSelection) {
            pageIndex = intValue.intValue();
            totalMemory += Convert2PicManager.getInstance().getPageRatio(pageIndex);
        }
        // Also account for the page following the last selected one
        int nextIndex = pageIndex + 1;
        // When the last selected page is the document's final page, there is no following page to
        // add.
        if (nextIndex < getMaxSelectable()) {
            totalMemory += Convert2PicManager.getInstance().getPageRatio(nextIndex);
        }
        if (totalMemory > ((float) memoryBudget)) {
            return true;
        }
        return false;
    }
}
