/*
 * Drives the gesture-mode page bar through observable fields: a "current/total" label and flags
 * for whether previous and next are enabled. The constructor registers the view model with the
 * attached view as a page indicator listener, and onCleared removes it, so onCleared has to run
 * when the mode closes. Page changes arrive through onPageIndexChanged or onPageShown. prevPage
 * and nextPage ask the attached view to go to a page, and the result comes back through the same
 * listener.
 */
package cn.norvavio.pdf.reader.shell.gesture;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import cn.norvavio.pdf.reader.PDFReader;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.attached.AttachedViewManager;
import cn.norvavio.pdf.viewer.reader.attached.PageIndicatorListener;
import cn.norvavio.pdf.viewer.reader.manager.PageView;

import java.util.Locale;

public class GestureVM extends BaseViewModel<PDFReader> implements PageView.PageListener,
        PageIndicatorListener {

    /**
     * Both start as true, so the buttons stay enabled until the first page update.
     */
    public ObservableBoolean hasPrevious = new ObservableBoolean(true);
    public ObservableBoolean hasNext = new ObservableBoolean(true);
    public ObservableField<String> pageText = new ObservableField<>();
    private PageView readMgr;

    GestureVM(PDFReader docBase, PDFRenderView renderView) {
        super(docBase);
        this.readMgr = renderView.getReadMgr();
        AttachedViewManager.getInstance().getAttachedView().addPageIndicatorListener(this);
        refreshPage();
    }

    @Override
    public void onPageShown(int pageIndex) {
        int pageCount = DocumentSession.getInstance().getPageCount();
        onPageIndexChanged(pageIndex, pageCount);
    }

    @Override
    public void onPageHidden(int pageIndex) {
    }

    @Override
    protected void onCleared() {
        AttachedViewManager.getInstance().getAttachedView().removePageIndicatorListener(this);
        super.onCleared();
    }

    @Override
    public void onPageIndexChanged(int curPage, int total) {
        // On page 3 of 10 the label reads 3/10 and both buttons are enabled; on page 10 next is
        // disabled.
        String content = String.format(Locale.getDefault(), "%d/%d", curPage, total);
        pageText.set(content);
        hasPrevious.set(curPage > 1);
        hasNext.set(curPage < total);
    }

    private void setPage(int index) {
        AttachedViewManager.getInstance().getAttachedView().gotoPageWithListener(index,
                GestureVM.this);
    }

    private void refreshPage() {
        if (readMgr != null) {
            // Takes readMgr.getPageCount() as the current page number, the same value prevPage and
            // nextPage step from.
            onPageIndexChanged(
                    readMgr.getPageCount(),
                    DocumentSession.getInstance().getPageCount());
        }
    }

    public void prevPage() {
        if (null != readMgr) {
            int curPage = readMgr.getPageCount();
            // Page numbers here start at 1. On page 1 no page is requested and previous is
            // disabled.
            if (curPage > 1) {
                curPage--;
                setPage(curPage);
            }
            hasPrevious.set(curPage > 1);
        }
    }

    public void nextPage() {
        if (null != readMgr) {
            int curPage = readMgr.getPageCount();
            int pageCount = DocumentSession.getInstance().getPageCount();
            if (curPage < pageCount) {
                curPage++;
                setPage(curPage);
            }
            // Set at once from the requested page, so the button state does not wait for the
            // listener callback.
            hasNext.set(curPage < pageCount);
        }

    }
}
