/*
 * Answers a selection by opening a new picture menu for it, and supplies a lazily created
 * SelectionMenu as the text selection menu.
 */
package cn.norvavio.pdf.reader.tool.menu;

import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.annotation.menu.PopMenuHelper;
import cn.norvavio.pdf.viewer.annotation.menu.TextSelectionMenu;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.controller.select.SelectParams;

public class PictureMenuProvider extends PopMenuHelper {
    public PictureMenuProvider(PDFRenderView logic) {
        super(logic);
    }

    @Override
    public boolean handleSelection(SelectParams params) {
        // A fresh menu is built on each selection, so no menu state carries over between pictures;
        // true is always returned.
        PictureMenu menu = new PictureMenu(renderView);
        menu.setSelection(params);
        menu.resetMenu();
        FirebaseTracker.logEventResource("reading", "pictureView", R.string.als_img_preview_action_entrance);
        return true;
    }

    @Override
    protected TextSelectionMenu getMenu() {
        // Cached in the inherited menu field after the first call.
        if (menu == null) {
            menu = new SelectionMenu(renderView);
        }
        return menu;
    }
}
