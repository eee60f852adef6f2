/*
 * Keeps bookmarks as children of one top-level outline entry in the PDF that has a reserved title,
 * and exposes the outline in two forms. getBookmarkItems wraps that entry's children, and
 * getOutlineTree flattens every other top-level entry and its descendants into a pre-order list of
 * OutlineNode. Adding a bookmark runs as a chain: requestAddBookmark confirms annotation
 * permission and shows a name dialog, and on confirmation onBookmarkNameEntered reads the current
 * position. addBookmarkAt then maps that position through the page's display matrix and stores it
 * as a new child of the root from getBookmarkRoot. The public list and add methods are
 * synchronized on the instance.
 */
package cn.norvavio.pdf.viewer.shell.outline.bookmark;

import android.content.DialogInterface;
import android.graphics.Matrix;
import android.support.design.widget.TextInputLayout;
import android.text.InputFilter;
import android.text.TextUtils;

import cn.norvavio.moffice.pdf.core.outline.PDFOutline;
import cn.norvavio.moffice.pdf.core.shared.cache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.ui.dialog.InputClickListener;
import cn.norvavio.pdf.share.ui.dialog.PDFDialogBuilder;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.viewer.BasePDFReader;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.base.ReaderViewsManager;
import cn.norvavio.pdf.viewer.base.ThemeManager;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.document.PermissionChecker;
import cn.norvavio.pdf.viewer.link.scroll.model.ScrollPosition;
import cn.norvavio.pdf.viewer.state.ViewStateController;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.k.jump.PageJumper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Manages bookmarks
 */

public class BookmarkManager {
    private PDFDocument document;

    public BookmarkManager(PDFDocument document) {
        this.document = document;
    }

    /**
     * Finds the top-level outline entry titled "WPS PDF BOOKMARKS", searching from the last child.
     * If none exists it adds one, creating the outline first when the document has none. The title
     * is set again on every call.
     */
    private PDFOutline getBookmarkRoot() {
        PDFOutline root = null;
        PDFOutline outline = document.getOutline();
        boolean bmFound = false;
        if (outline != null) {
            root = outline.getLastChild();
            while (!bmFound && root != null) {
                if (!"WPS PDF BOOKMARKS".equals(root.getTitle())) {
                    root = root.getPrevSibling();
                } else {
                    bmFound = true;
                }
            }
            if (!bmFound) {
                root = outline.addChild(-1);
            }
        } else if ((outline = document.createOutline()) != null) {
            root = outline.addChild(-1);
        }
        if (root != null) {
            root.setTitle("WPS PDF BOOKMARKS");
        }
        return root;
    }

    /**
     * Same search as getBookmarkRoot but read-only: returns null when the document has no outline,
     * the outline has no children, or no top-level entry carries the reserved title.
     */
    private PDFOutline findBookmarkRoot() {
        PDFOutline root = null;
        PDFOutline outline = document.getOutline();
        boolean bmFound = false;

        if (outline != null && outline.hasChildren()) {
            root = outline.getLastChild();
            while (!bmFound && root != null) {
                if (!"WPS PDF BOOKMARKS".equals(root.getTitle())) {
                    root = root.getPrevSibling();
                } else {
                    bmFound = true;
                }
            }
        }

        return root;
    }

    /**
     * Lists the top-level outline entries in document order, leaving out the reserved bookmark
     * entry; deeper levels are handled by flattenNodes.
     */
    private synchronized LinkedList<PDFOutline> getBookmarkChildren() {
        LinkedList<PDFOutline> outlines = new LinkedList<>();
        PDFOutline outline = document.getOutline();
        if (outline != null && outline.hasChildren()) {
            PDFOutline current = outline.getFirstChild();
            if (current != null) {
                do {
                    if (!"WPS PDF BOOKMARKS".equals(current.getTitle())) {
                        outlines.add(current);
                    }
                    current = current.getNextSibling();
                } while (current != null);
            }
        }
        return outlines;
    }

    /**
     * Wraps each direct child of the reserved entry in order. Returns an empty list when that
     * entry is absent or has no children, and never creates it.
     */
    public final synchronized LinkedList<OutlineItem> getBookmarkItems() {
        LinkedList<OutlineItem> outlines = new LinkedList<>();
        PDFOutline root = findBookmarkRoot();
        if (root != null && root.hasChildren()) {
            PDFOutline current = root.getFirstChild();
            if (current != null) {
                do {
                    outlines.add(new OutlineItem(current));
                    current = current.getNextSibling();
                } while (current != null);
            }
        }
        return outlines;
    }

    /**
     * Builds a fresh tree on each call. For top-level entries A (with children A1 and A2) and B,
     * the result is [A, A1, A2, B], where A1 and A2 have parent A and depth 1.
     */
    public List<OutlineNode> getOutlineTree() {
        List<PDFOutline> outlineList = getBookmarkChildren();
        if (outlineList == null) {
            return new ArrayList<>();
        }
        List<OutlineNode> nodes = new ArrayList<>();
        for (PDFOutline outline : outlineList) {
            // Top-level nodes get a null parent, so getDepth() returns 0 for them.
            OutlineNode node = new OutlineNode(null, outline);
            flattenNodes(nodes, node);
        }
        return nodes;
    }

    private void showAddBookmarkDialog(final BasePDFReader reader) {
        // Input dialog
        final PDFRenderView view =
                ReaderViewsManager.getInstance().getController().getRenderView();
        // The default title is formatted from this value; the input is cut to 32 characters,
        // Cancel does nothing, and dismissing the dialog hides the keyboard after a short delay.
        int currentPageNumber = view.getReadMgr().getPageCount();
        PDFDialogBuilder builder = new PDFDialogBuilder(reader);
        builder.setIconRes(R.string.pdf_bookmark_add)
                .setInputText(reader.getResources().getString(
                        R.string.pdf_bookmark_add_default,
                        currentPageNumber),
                        true)
                .setInputFilters(new InputFilter[]{new InputFilter.LengthFilter(32)})
                .setBackgroundColor2(ThemeManager.getThemeColor(R.styleable.reader_window_background_color))
                .setTextColor2(ThemeManager.getThemeColor(R.styleable.reader_window_text_color))
                .setInputPositiveButton(reader.getString(android.R.string.ok), new InputClickListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog, int which,
                                          TextInputLayout inputLayout,
                                          CharSequence input) {
                        onBookmarkNameEntered(reader, input.toString());
                    }
                }, DialogInterface.BUTTON_POSITIVE)
                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                .setOnDismissListener(new DismissKeyboardListener(this, view))
                .show();
    }

    /**
     * Called by {@link #getOutlineTree()}. Flat the outline in to a list;
     */
    private static void flattenNodes(List<OutlineNode> nodes, OutlineNode node) {
        if (node == null) {
            return;
        }
        // Each node is appended before its children, which gives pre-order.
        nodes.add(node);
        if (node.hasChildren()) {
            List<OutlineNode> result = new ArrayList<>();
            PDFOutline current = node.getFirstChild();
            if (current != null) {
                do {
                    OutlineNode temp = new OutlineNode(node, current);
                    result.add(temp);
                    current = current.getNextSibling();
                } while (current != null);
            }
            // Children are attached before recursing, so every node with outline children has a
            // filled child list once flattening returns.
            node.setChildren(result);
            for (OutlineNode curNode : result) {
                flattenNodes(nodes, curNode);
            }
        }
    }

    /**
     * Add a bookmark using a destination.
     *
     * @param page Destination page index.
     * @param fit  Destination fit setting.
     * @param pdf  Destination location (normalized PDF coordinates).
     * @param title Title of new bookmark.
     * @return True if the bookmark was created and added, false otherwise.
     */
    public final synchronized boolean addBookmarkAt(int page, int fit, float[] pdf,
                                                    String title) {
        // Is the string set?
        if (TextUtils.isEmpty(title)) {
            return false;
        }

        // Normalized to actual PDF.
        PDFPage pdfPage = SharedPageCache.releasePages().getPage(page);
        // Returns false without creating anything when the page is missing from the cache or is
        // not valid.
        if (pdfPage == null || !pdfPage.isValid()) {
            return false;
        }

        // Only pdf[0] and pdf[1] are mapped and written back into the caller's array; later
        // entries, such as the zoom value, pass through unchanged.
        Matrix matrix = pdfPage.getDisplayMatrix();
        float[] coords = new float[]{pdf[0], pdf[1]};
        matrix.mapPoints(coords);
        pdf[0] = coords[0];
        pdf[1] = coords[1];

        // Get outline list.
        PDFOutline root = getBookmarkRoot();
        if (root == null) {
            return false;
        }
        // Create new outline.
        PDFOutline newBookmark = root.addChild(-1);
        // setDestination is attempted only after setTitle returns true, and the result is true
        // only when both succeed.
        return newBookmark.setTitle(title) &&
                newBookmark.setDestination(page, fit, pdf);
    }

    private boolean addBookmarkAtCurrentPage(String title) {
        // x, y and zoom of the current position
        float[] coordinate = new float[4];
        PDFRenderView_Logic view = ReaderViewsManager.getInstance().getController().getRenderView();
        int currentPageNumber;
        // In double mode only the page number is kept, with offsets 0 and scale 1. Fullscreen
        // reads the renderer's normal scroll data. Every other state takes a fresh saved-state
        // snapshot, and the cast requires the read manager to be a PageJumper there.
        if (ViewStateController.getInstance().getState() == ViewStateController.RENDER_MODE_DOUBLE) {
            currentPageNumber = view.getReadMgr().getRenderer().reflowData.pageNum;
            coordinate[0] = 0.0f;
            coordinate[1] = 0.0f;
            coordinate[2] = 1.0f;
        } else if (ViewStateController.getInstance().getState() == ViewStateController.RENDER_MODE_FULLSCREEN) {
            ScrollPosition pp = view.getReadMgr().getRenderer().normalData;
            currentPageNumber = pp.pageNum;
            coordinate[0] = pp.offsetX;
            coordinate[1] = pp.offsetY;
            coordinate[2] = pp.scale;
        } else {
            ScrollPosition pp = ((PageJumper) view.getReadMgr()).createSaveState(false, true).normalData;
            currentPageNumber = pp.pageNum;
            coordinate[0] = pp.offsetX;
            coordinate[1] = pp.offsetY;
            coordinate[2] = pp.scale;
        }
        return addBookmarkAt(currentPageNumber, 0, coordinate, title);
    }

    public void requestAddBookmark(final BasePDFReader reader) {
        // The dialog is shown only after the permission check reports a password, which is first
        // handed to the document session.
        DocumentSession.getInstance().getPermissions().confirmWithAnnotationPermission(
                reader, new PermissionChecker.PasswordCallback() {
                    @Override
                    public void onPasswordEntered(String password) {
                        DocumentSession.getInstance().updateNames(password, true);
                        showAddBookmarkDialog(reader);
                    }
                });
    }

    private void onBookmarkNameEntered(BasePDFReader reader, String input) {
        // Empty input shows a warning toast; a failed add shows nothing, and a successful one
        // shows a toast and logs an event.
        if (!TextUtils.isEmpty(input)) {
            if (addBookmarkAtCurrentPage(input)) {
                ToastUtil.showShort(reader,
                        R.string.pdf_bookmark_add_success);
                FirebaseTracker.logEventResource("reading", "add_bookmark", R.string.als_reader_add_bookmark);
            }
        } else {
            ToastUtil.showShort(reader,
                    R.string.pdf_bookmark_add_empty);
        }
    }
}
