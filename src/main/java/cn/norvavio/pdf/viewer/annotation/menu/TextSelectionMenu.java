/*
 * Drives the popup for a text selection, offering copy and highlight, underline and strike-out, or
 * a single delete item when opened on an existing annotation. Each action first passes the
 * document's form or annotation permission check and does its work in the password callback. The
 * pending annotation field decides which menu is built; showMenu and hasPendingState clear it,
 * while showAnnotationMenu sets it. New or deleted markups are followed by a render refresh
 * through applyStrokeWidth.
 */
package cn.norvavio.pdf.viewer.annotation.menu;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.annot.TextMarkupAnnotation;
import cn.norvavio.moffice.pdf.core.select.CharPosition;
import cn.norvavio.moffice.pdf.core.shared.cache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.document.PermissionChecker;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.controller.select.handle.SelectionHandle;
import cn.norvavio.pdf.viewer.reader.highlight.AbstractHighlight;
import cn.norvavio.pdf.viewer.settings.AnnotationColorManager;

public class TextSelectionMenu extends BaseAnnotationMenu {

    /**
     * Annotation the menu was opened on; non-null means onBuildMenu offers only deletion.
     */
    private PDFAnnotation pendingAnnotation;
    /**
     * Selection endpoints saved for copying; both must be set for getSelectedText to return text.
     */
    private CharPosition selectionStart = null;
    private CharPosition selectionEnd = null;

    public TextSelectionMenu(PDFRenderView renderView) {
        super(renderView);
    }

    /**
     * Every branch runs its work inside a permission callback, after passing the password to
     * updateNames.
     */
    @Override
    public void onItemClickDone(int id) {
        final Context context = renderView.getContext();
        // Filled by copyRect with the pending annotation's rectangle before it is deleted.
        final RectF reader = new RectF();
        switch (id) {
            case android.R.id.copy:
                // Saves the endpoints before the permission prompt, so the callback can re-apply
                // them to the selection.
                saveSelection();
                DocumentSession.getInstance().getPermissions().confirmWithFormPermission(context, new PermissionChecker.PasswordCallback() {
                    @Override
                    public void onPasswordEntered(String password) {
                        DocumentSession.getInstance().updateNames(password, true);
                        String selectedText = TextSelectionMenu.this.getSelectedText();
                        // An empty or missing selection leaves the clipboard unchanged.
                        if (!TextUtils.isEmpty(selectedText)) {
                            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Copied Text", selectedText);
                            clipboard.setPrimaryClip(clip);
                        }
                    }
                });
                break;
            case -997: // highlight
                DocumentSession.getInstance().getPermissions().confirmWithAnnotationPermission(context, new PermissionChecker.PasswordCallback() {
                    @Override
                    public void onPasswordEntered(String password) {
                        DocumentSession.getInstance().updateNames(password, true);
                        // Each markup uses the color stored for its type in the color settings.
                        addMarkup(PDFAnnotation.AnnotationType.Highlight, AnnotationColorManager.getInstance().getColor(AnnotationColorManager.AnnotationType.Highlight));
                    }
                });
                break;
            case -999: // underline
                DocumentSession.getInstance().getPermissions().confirmWithAnnotationPermission(context, new PermissionChecker.PasswordCallback() {
                    @Override
                    public void onPasswordEntered(String password) {
                        DocumentSession.getInstance().updateNames(password, true);
                        addMarkup(PDFAnnotation.AnnotationType.Underline, AnnotationColorManager.getInstance().getColor(AnnotationColorManager.AnnotationType.Underline));
                    }
                });
                break;
            case -995: // strikethrough
                DocumentSession.getInstance().getPermissions().confirmWithAnnotationPermission(context, new PermissionChecker.PasswordCallback() {
                    @Override
                    public void onPasswordEntered(String password) {
                        DocumentSession.getInstance().updateNames(password, true);
                        addMarkup(PDFAnnotation.AnnotationType.StrikeOut, AnnotationColorManager.getInstance().getColor(AnnotationColorManager.AnnotationType.StrikeOut));
                    }
                });
                break;
            // onBuildMenu adds only -998, but all three ids delete the pending annotation.
            case -998:
            case -996:
            case -994: // delete the pending annotation
                DocumentSession.getInstance().getPermissions().confirmWithAnnotationPermission(context, new PermissionChecker.PasswordCallback() {
                    @Override
                    public void onPasswordEntered(String password) {
                        DocumentSession.getInstance().updateNames(password, true);
                        // The rect is copied before delete, since it is read from the annotation
                        // itself.
                        pendingAnnotation.copyRect(reader);
                        pendingAnnotation.delete();
                        applyPageUpdate(reader);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Refreshes only when the annotation's page is in the shared cache and valid, passing the page
     * index to applyStrokeWidth.
     */
    private void applyPageUpdate(RectF reader) {
        int pageIndex = pendingAnnotation.getPageIndex();
        PDFPage pdfPage = SharedPageCache.getInstance().getPage(pageIndex);
        if (null != pdfPage && pdfPage.isValid()) {
            applyStrokeWidth(pageIndex);
        }
    }

    /**
     * Creates a markup on the selection's page, covering its rectangles as quad points, then sets
     * the color and builds the appearance before refreshing.
     */
    private void addMarkup(PDFAnnotation.AnnotationType type, int color) {
        final int pageIndex = renderView.getSelection().getPageIndex();
        // The cast assumes addNew returns a TextMarkupAnnotation for the three markup types passed
        // here.
        final TextMarkupAnnotation annot = (TextMarkupAnnotation) PDFAnnotation.addNew(pageIndex, type);
        annot.setQuadPoints(renderView.getSelection().getRects());
        annot.setColor(color);
        annot.generateAppearance();
        applyStrokeWidth(pageIndex);
    }


    @Override
    public void showMenu(final int delay) {
        // Clearing the field makes the next build show the selection items.
        pendingAnnotation = null;
        super.showMenu(delay);
    }

    @Override
    public boolean hasPendingState() {
        // Same reset as showMenu, before the base check.
        pendingAnnotation = null;
        return super.hasPendingState();
    }

    @Override
    public boolean isAnchorValid(Point showPoint, Rect rect) {
        AbstractHighlight selection = renderView.getSelection();
        // With no selected range it reports a valid anchor without setting showPoint.
        if (!selection.hasRange()) {
            return true;
        }
        RectF boundRectF = selection.getUnionRect();
        boolean isPhone = ScreenInfo.isPhone();
        // The menu sits one selection-handle size above the selection, so it clears the handles.
        float barHeight = SelectionHandle.getCachedSize(isPhone);

        rect.set((int) boundRectF.left, (int) boundRectF.top, (int) boundRectF.right, (int) boundRectF.bottom);
        float screenWidth = renderView.getWidth();
        float screenHeight = renderView.getHeight();
        // Same clamp as in AnnotationMenu but against the view size: x is the selection center
        // within [0, width], y the top minus the handle size within [0, height].
        float left = Math.max(0, rect.centerX());
        float right = Math.min(screenWidth, left);
        float top = Math.max(0, rect.top - barHeight);
        float bottom = Math.min(screenHeight, top);
        showPoint.set((int) right, (int) bottom);
        return true;
    }

    protected void saveSelection() {
        AbstractHighlight selection = renderView.getSelection();
        if (selection == null)
            return;
        selectionStart = selection.getStartPoint();
        selectionEnd = selection.getEndPoint();
    }

    /**
     * Re-applies the saved range to the live selection to read its text, then resets the
     * selection, so a copy clears the visible selection.
     */
    protected String getSelectedText() {
        if (selectionStart == null || selectionEnd == null) {
            return "";
        }
        AbstractHighlight selection = renderView.getSelection();
        selection.setRange(selectionStart, selectionEnd);
        String selectedText = selection.getText();
        selection.reset();
        return selectedText;
    }

    /**
     * A selection offers copy and the three text markups; a menu opened on an annotation offers
     * its deletion.
     */
    @Override
    public void onBuildMenu(PopMenuView.MenuItems items) {
        // Selection items need no pending annotation; delete appears only after
        // showAnnotationMenu.
        Context context = renderView.getContext();
        if (pendingAnnotation != null) {
            items.addText(context.getString(R.string.pdf_annotation_delete), -998);
            return;
        }
        items.addText(context.getString(R.string.public_copy), android.R.id.copy);
        items.addText(context.getString(R.string.pdf_text_menu_highlight), -997);
        items.addText(context.getString(R.string.pdf_text_menu_underline), -999);
        items.addText(context.getString(R.string.pdf_text_menu_strikethrough), -995);
    }

    /**
     * Releases the render view as well; the menu cannot build or place itself afterwards.
     */
    @Override
    public void onDestroy() {
        this.renderView = null;
        this.pendingAnnotation = null;
    }

    /**
     * Sets the annotation and calls the base hasPendingState directly, skipping this class's
     * override, which would clear it.
     */
    public boolean showAnnotationMenu(PDFAnnotation annotation) {
        this.pendingAnnotation = annotation;
        return super.hasPendingState();
    }

}
