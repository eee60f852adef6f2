/*
 * Backs the reader's title bar. It supplies the file name and page-count text and handles share,
 * close, outline, search, bookmark and the "more" popup. The reader and popup are held through
 * weak references, so this view model does not keep them alive. Popup entries are matched by
 * localized title and then either replace the shell content with a fragment, open an activity or
 * dialog, or run a permission check that asks for a password before encrypting or printing.
 * Sharing is not run directly: it is handed to SaveController as a pending action.
 */
package cn.norvavio.pdf.reader.shell.toolbar.titlebar;

import android.arch.lifecycle.AndroidViewModel;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import app.util.AppLog;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.pdf.reader.PDFReader;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.print.PdfPrinter;
import cn.norvavio.pdf.reader.shell.convert2pic.thumbnail.preview.ThumbnailPreviewFragment;
import cn.norvavio.pdf.reader.shell.docinfo.KDocInfoActionActivity;
import cn.norvavio.pdf.reader.shell.encryptfile.EncryptPDFFileFragment;
import cn.norvavio.pdf.reader.shell.encryptfile.EncryptPermissionDialog;
import cn.norvavio.pdf.reader.shell.search.SearchFragment;
import cn.norvavio.pdf.reader.shell.toolbar.ToolBarFragment;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.activity.BaseShareActionActivity;
import cn.norvavio.pdf.share.ui.activity.FragmentTransactionBuilder;
import cn.norvavio.pdf.share.ui.widgets.popup.PopupMenu;
import cn.norvavio.pdf.share.util.ObjectUtils;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.viewer.annotation.list.AnnotationListFragment;
import cn.norvavio.pdf.viewer.base.ThemeManager;
import cn.norvavio.pdf.viewer.base.ReaderViewsManager;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.document.PermissionChecker;
import cn.norvavio.pdf.viewer.link.save.SaveController;
import cn.norvavio.pdf.viewer.state.ViewStateController;
import cn.norvavio.pdf.viewer.save.SaveAsFragment;
import cn.norvavio.pdf.viewer.shell.outline.OutlineFragment;
import cn.norvavio.pdf.viewer.shell.outline.bookmark.BookmarkManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TitleBarVM extends AndroidViewModel {
    /**
     * Set each time the popup is built. dismissMoreMenu clears it after closing the popup.
     */
    private WeakReference<PopupMenu> popupRef;
    private WeakReference<PDFReader> readerRef;
    /**
     * The full path from the constructor. getFileName returns only its last segment.
     */
    private String fileName;

    public TitleBarVM(PDFReader reader, String fileName) {
        super(reader.getApplication());
        this.readerRef = new WeakReference<>(reader);
        this.fileName = fileName;
    }

    /**
     * All four checks must pass. A document that needs a password, or lacks any one of the edit,
     * copy or assemble permissions, cannot be printed.
     */
    private boolean canPrint() {
        if (DocumentSession.getInstance().getDocument().isPasswordRequired()) {
            return false;
        }
        if (!DocumentSession.getInstance().getPermissions().canEdit()) {
            return false;
        }
        if (!DocumentSession.getInstance().getPermissions().canCopy()) {
            return false;
        }
        if (!DocumentSession.getInstance().getPermissions().canAssemble()) {
            return false;
        }
        return true;
    }


    /**
     * Passes the theme's text and line colours so the share screen matches the reader's current
     * theme.
     */
    private void shareDocument() {
        BaseShareActionActivity.launchShareActivity(getReader(), "/pdf/compress/ShareDialogActivity", fileName,
                ThemeManager.getThemeColor(R.styleable.reader_window_text_color),
                ThemeManager.getThemeColor(R.styleable.reader_window_lager_line_color));
    }


    private PDFReader getReader() {
        return readerRef.get();
    }

    /**
     * Arrays.asList returns a fixed-size list, so it is copied into an ArrayList before the
     * thumbnail entry is removed. The removal happens only when the view state is 2.
     */
    private List<String> getMenuItems() {
        List<String> items = Arrays.asList(getApplication().getResources().getStringArray(R.array.title_bar_menu_list));
        if (ViewStateController.getInstance().getState() == 2) {
            items = new ArrayList<>(items);
            items.remove(getApplication().getString(R.string.pdf_title_bar_thumbnail));
        }
        return items;
    }

    /**
     * Reuses the reader's existing annotation-list fragment if there is one; otherwise it creates
     * one through its route.
     */
    private void openAnnotationList() {
        Fragment fragment = getReader().findFragmentByClass(AnnotationListFragment.class);
        if (fragment == null) {
            fragment = (Fragment) getReader().createPopupDialog("/viewer/AnnotationListFragment").navigate();
        }
        getReader().replaceFragment(R.id.pdf_shell_content, fragment);
    }

    private void openDocInfo() {
        KDocInfoActionActivity.start(getReader());
    }

    /**
     * Without edit permission, the user is first asked for a password through
     * confirmWithAllPermissions. The session is updated with that password before the encrypt
     * dialog opens. With edit permission the dialog opens immediately.
     */
    private void encryptDocument() {
        if (!DocumentSession.getInstance().getPermissions().canEdit()) {
            DocumentSession.getInstance().getPermissions()
                    .confirmWithAllPermissions(getReader(), new PermissionChecker.PasswordCallback() {
                        @Override
                        public void onPasswordEntered(String password) {
                            DocumentSession.getInstance().updateNames(password, true);
                            showPasswordDialog();
                        }
                    });
        } else {
            showPasswordDialog();
        }
    }

    /**
     * Creates a new encrypt fragment through its route on every call and puts it in the shell
     * content.
     */
    private void openEncryptFragment() {
        getReader().findFragmentByClass(EncryptPDFFileFragment.class);
        Fragment fragment = (Fragment) getReader().createPopupDialog("/pdf/shell/EncryptPDFFileFragment").navigate();
        getReader().replaceFragment(R.id.pdf_shell_content, fragment);
    }

    /**
     * Shows a toast and stops when canPrint fails. Otherwise printing happens only inside the
     * print-permission callback, after the entered password has been stored in the session.
     */
    private void printDocument() {
        if (!canPrint()) {
            ToastUtil.showShort(getReader().getApplicationContext(), R.string.pdf_title_bar_print_permission_toast);
            return;
        }
        DocumentSession.getInstance().getPermissions().confirmWithPrintPermission(getReader(), new PermissionChecker.PasswordCallback() {
            @Override
            public void onPasswordEntered(String password) {
                DocumentSession.getInstance().updateNames(password, true);
                PdfPrinter printer = new PdfPrinter();
                printer.print(getReader(), DocumentSession.getInstance().getSourceFile());
            }
        });
    }

    /**
     * Unlike most screens here, this one is created with instantiateFragment rather than a route
     * path.
     */
    private void saveAs() {
        SaveAsFragment fragment = getReader().findFragmentByClass(SaveAsFragment.class);
        if (fragment == null) {
            fragment = getReader().instantiateFragment(SaveAsFragment.class);
        }
        getReader().replaceFragment(R.id.pdf_shell_content, fragment);
        StatisticsReporter.getInstance().logReadingMore(95);
    }

    private void openThumbnails() {
        Fragment fragment = getReader().findFragmentByClass(ThumbnailPreviewFragment.class);
        if (fragment == null) {
            fragment = (Fragment) getReader().createPopupDialog("/pdf/shell/ThumbnailPreviewFragment").navigate();
        }
        FirebaseTracker.track("reading", "thumbnail", R.string.als_thumbnail_entrance_path_reading);
        getReader().replaceFragment(R.id.pdf_shell_content, fragment);
    }

    /**
     * Opens the encrypt fragment directly only when both the source name and the display name are
     * empty. If either is present, the permission dialog is shown with both names.
     */
    private void showPasswordDialog() {
        String fileName = DocumentSession.getInstance().getSourceName();
        String displayName = DocumentSession.getInstance().getDisplayName();
        if (TextUtils.isEmpty(displayName) && TextUtils.isEmpty(fileName)) {
            openEncryptFragment();
        } else {
            EncryptPermissionDialog dialog = new EncryptPermissionDialog(getReader(), fileName, displayName);
            dialog.show();
        }
    }

    /**
     * A new outline fragment replaces the shell content and goes on the back stack, so back
     * returns to the reader. If one already exists, it only gets addLayoutListener and no new
     * transaction is made.
     */
    private void openOutlineFragment() {
        OutlineFragment fragment = getReader().findFragmentByClass(OutlineFragment.class);
        if (fragment == null) {
            FragmentTransactionBuilder builder = getReader().switchFragment(R.id.pdf_shell_content, getReader().instantiateFragment(OutlineFragment.class));
            builder.setReplace();
            builder.addToBackStack();
            builder.commit();
        } else {
            fragment.addLayoutListener();
        }

        FirebaseTracker.track("reading", "list", R.string.als_reader_enter);
    }

    /**
     * Example: a path ending in "/docs/report.pdf" returns "report.pdf".
     */
    public String getFileName() {
        return new File(fileName).getName();
    }

    /**
     * Formats the session's page count into the pdf_doc_info_pages string.
     */
    public String getPageCount() {
        return getApplication().getString(R.string.pdf_doc_info_pages, DocumentSession.getInstance().getPageCount());
    }

    /**
     * Does not share right away. The share runnable is handed to SaveController, which decides
     * when it runs.
     */
    public void share() {
        //在读口统计 分享操作
        StatisticsReporter.getInstance().logReadingPageClick(12);
        SaveController.getInstance().setPendingAction(new Runnable() {
            @Override
            public void run() {
                shareDocument();
            }
        });
    }

    public void close() {
        getReader().finish();
    }

    /**
     * Logs the click, then builds a BookmarkManager for the open document and requests a bookmark
     * through the reader.
     */
    public void showDocumentProperties() {
        StatisticsReporter.getInstance().logReadingPageClick(41);

        PDFDocument document = DocumentSession.getInstance().getDocument();
        BookmarkManager manager = new BookmarkManager(document);
        manager.requestAddBookmark(getReader());
    }

    public void showOutline() {
        //在读口统计“目录”
        StatisticsReporter.getInstance().logReadingPageClick(42);

        openOutlineFragment();
    }

    /**
     * Resets any active text selection before search opens. Both the controller and its selection
     * are checked for null first.
     */
    public void openSearch() {

        if (ReaderViewsManager.getInstance().getController() != null
                && ReaderViewsManager.getInstance().getController().getRenderView().getSelection() != null) {
            ReaderViewsManager.getInstance().getController().getRenderView().getSelection().reset();
        }
        //在读口统计“搜索”按键
        StatisticsReporter.getInstance().logReadingPageClick(1);

        // On the back stack, as the annotation bar is: back (or the bar's back arrow) returns to
        // the toolbar instead of leaving the reader.
        getReader().replaceFragment(R.id.pdf_shell_content, new SearchFragment());
    }

    /**
     * Builds a popup themed from the current reader colours, anchors it to the tapped view and
     * dispatches taps by title. The weak reference lets dismissMoreMenu close it later.
     */
    private void showMoreMenu(View anchor) {
        final List<String> titles = getMenuItems();
        PopupMenu.Builder builder = new PopupMenu.Builder();
        builder.setContext(getReader());
        builder.setItems(titles);
        builder.setBackgroundColor(ThemeManager.getThemeColor(R.styleable.reader_window_background_color));
        builder.setTextColor(ThemeManager.getThemeColor(R.styleable.reader_window_text_color));
        builder.setBackgroundRes(ThemeManager.getTouchBackgroundRes());
        builder.setAnchor(anchor);
        builder.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
            @Override
            public void onItemClick(View popup, String title) {
                if (title.equals(getApplication().getString(R.string.pdf_title_bar_thumbnail))) {
                    //在读口统计“缩略图”按键
                    StatisticsReporter.getInstance().logReadingMore(35);

                    openThumbnails();
                } else if (title.equals(getApplication().getString(R.string.pdf_annotation_list))) {

                    //在读口统计“标注列表”
                    StatisticsReporter.getInstance().logReadingMore(40);

                    openAnnotationList();
                } else if (title.equals(getApplication().getString(R.string.pdf_encrypt_pdf_title))) {

                    //在读口统计 PDF加密按键
                    StatisticsReporter.getInstance().logReadingMore(190);

                    encryptDocument();
                } else if (title.equals(getApplication().getString(R.string.pdf_doc_info_dlg_title))) {
                    //在读口统计“文档信息”按键
                    StatisticsReporter.getInstance().logReadingMore(38);

                    openDocInfo();
                } else if (title.equals(getApplication().getString(R.string.pdf_title_bar_print))) {
                    // Print logs no statistic here. Save-as logs its own statistic inside saveAs.
                    printDocument();
                } else if (title.equals(getApplication().getString(R.string.pdf_save_as))) {
                    saveAs();
                } else if (title.equals(getApplication().getString(R.string.public_share))) {
                    // Takes the same path as the title-bar share, including its click statistic.
                    share();
                }

            }
        });

        PopupMenu menu = builder.build();
        popupRef = new WeakReference<>(menu);
        // The local menu variable still holds a strong reference, so the weak reference cannot be
        // empty at this point.
        popupRef.get().showAsDropDown(anchor);
    }

    /**
     * The popup opens only while the toolbar fragment, found by its simple class name as tag,
     * exists and is visible. Otherwise the reason is logged and nothing is shown.
     */
    public void onMoreClicked(View anchor) {
        //在读口统计“更多”按键
        StatisticsReporter.getInstance().logReadingPageClick(43);

        Fragment fragment = getReader().getSupportFragmentManager().findFragmentByTag(ToolBarFragment.class.getSimpleName());
        if (fragment != null && fragment.isVisible()) {
            showMoreMenu(anchor);
        } else {
            String s = (fragment == null) ? " is null " : " is inVisible";
            AppLog.error("TitleBarVM", "error, reason : fragment " + s);
        }
    }


    /**
     * Closes the popup only when ObjectUtils.getReferent yields one. The reference is then
     * dropped, so a second call does nothing.
     */
    public void dismissMoreMenu(Configuration configuration) {
        if (ObjectUtils.getReferent(popupRef) != null) {
            popupRef.get().dismiss();
            popupRef = null;
        }
    }
}
