package cn.norvavio.pdf.reader.shell.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.reader.PDFReader;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.SearchBaseBinding;
import cn.norvavio.pdf.viewer.ReaderJobs;
import cn.norvavio.pdf.viewer.base.ReaderViewsManager;

import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;


/** The search bar: the toolbar's search icon opens it in place of the bars with a hint in its field, a typed word is searched, and its back arrow returns to the toolbar. */
@RunWith(Launcher.Runner.class)
@LazyApplication(LazyLoad.ON)
public class SearchBarJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Taps the toolbar's search icon, types "text" and taps the bar's search icon. */
    private static SearchBaseBinding searchText(PDFReader reader) throws InterruptedException {
        ReaderJobs.tap(reader.findViewById(R.id.search_icon));
        SearchBaseBinding bar = reader.findFragmentByClass(SearchFragment.class).getBinding();
        bar.searchInput.setText("text");
        ReaderJobs.idle(300);
        ReaderJobs.tap(bar.searchIcon);
        return bar;
    }

    @Test
    public void searchBarSearchesAndItsBackArrowReturnsToTheToolbar() throws Exception {
        ActivityController<PDFReader> controller = ReaderJobs.openTextPdf(folder.newFile("three.pdf"), 3);
        PDFReader reader = controller.get();

        SearchBaseBinding bar = searchText(reader);
        assertNull(reader.findViewById(R.id.settings_icon));
        assertNotNull(bar.searchInput.getHint());
        assertTrue(bar.closeButton.isShown());

        ReaderJobs.tap(bar.backButton);
        assertFalse(reader.isFinishing());
        assertTrue(reader.findViewById(R.id.settings_icon).isShown());
        ReaderJobs.close(controller);
    }

    /** The bar's right arrow (the "next" art) goes on from hit to hit (the view follows a page behind, as the hits lie at the pages' tops), the left one comes back. */
    @Test
    public void theNextArrowGoesOnAndThePreviousArrowComesBack() throws Exception {
        ActivityController<PDFReader> controller = ReaderJobs.openTextPdf(folder.newFile("five.pdf"), 5);
        SearchBaseBinding bar = searchText(controller.get());
        ReaderJobs.idle(2000);
        ViewGroup arrows = (ViewGroup) bar.closeButton.getParent();

        for (int i = 0; i < 3; i++) {
            ReaderJobs.tap(arrows.getChildAt(1));
        }
        assertEquals(3, ReaderViewsManager.getInstance().getController().getRenderView().getReadMgr().getPageCount());
        for (int i = 0; i < 2; i++) {
            ReaderJobs.tap(arrows.getChildAt(0));
        }
        assertEquals(2, ReaderViewsManager.getInstance().getController().getRenderView().getReadMgr().getPageCount());
        ReaderJobs.close(controller);
    }

    /** A word typed, then the keyboard's action key: the search runs, its arrows show (the key was Done and did nothing). */
    @Test
    public void theKeyboardsSearchKeySearches() throws Exception {
        ActivityController<PDFReader> controller = ReaderJobs.openTextPdf(folder.newFile("keys.pdf"), 3);
        PDFReader reader = controller.get();
        ReaderJobs.tap(reader.findViewById(R.id.search_icon));
        SearchBaseBinding bar = reader.findFragmentByClass(SearchFragment.class).getBinding();
        bar.searchInput.setText("text");
        // As the keyboard does: it shows the action the field asks for and sends it.
        EditorInfo keyboard = new EditorInfo();
        bar.searchInput.onCreateInputConnection(keyboard).performEditorAction(keyboard.imeOptions & EditorInfo.IME_MASK_ACTION);
        ReaderJobs.idle(1000);
        assertTrue(bar.closeButton.isShown());
        ReaderJobs.close(controller);
    }
}
