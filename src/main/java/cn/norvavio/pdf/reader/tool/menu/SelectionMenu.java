/*
 * Builds the text selection menu with copy, markup icons and share, and handles the share item
 * after the base class has processed the click. Sharing first saves the selection, then asks the
 * document session to confirm form permission. Once a password is entered, the selected text is
 * passed to a TextShareFragment shown in the shell content area.
 */
package cn.norvavio.pdf.reader.tool.menu;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.norvavio.pdf.reader.PDFReader;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.shell.share.TextShareFragment;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.viewer.document.PermissionChecker;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.annotation.menu.PopMenuView;
import cn.norvavio.pdf.viewer.annotation.menu.TextSelectionMenu;
import cn.norvavio.pdf.viewer.state.ViewStateController;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;

public class SelectionMenu extends TextSelectionMenu {
    public SelectionMenu(PDFRenderView readerView) {
        super(readerView);
    }

    @Override
    public void onItemClickDone(int id) {
        // The base handling runs first for every id, including the share id handled below.
        super.onItemClickDone(id);

        final Context context = renderView.getContext();
        if (-973 == id) {
            // Saved before the permission prompt; the callback reads the text back through
            // getSelectedText.
            saveSelection();
            DocumentSession.getInstance().getPermissions().confirmWithFormPermission(context,
                    new PermissionChecker.PasswordCallback() {
                        @Override
                        public void onPasswordEntered(String password) {
                            DocumentSession.getInstance().updateNames(password, true);

                            String sharedText = SelectionMenu.this.getSelectedText();
                            // An empty or null selection shows nothing and logs nothing.
                            if (!TextUtils.isEmpty(sharedText)) {
                                // The render view's context is cast to PDFReader, so this path
                                // requires that host. An existing share fragment is reused;
                                // otherwise one is created through the popup dialog route.
                                Fragment fragment = ((PDFReader) context).findFragmentByClass(TextShareFragment.class);
                                if (fragment == null) {
                                    fragment = (Fragment) ((PDFReader) context).createPopupDialog("/pdf/shell/TextShareFragment").navigate();
                                }
                                Bundle bundle = new Bundle();
                                bundle.putString("_share", sharedText);
                                fragment.setArguments(bundle);
                                ((PDFReader) context).replaceFragmentWithAnim(R.id.pdf_shell_content, fragment);
                                StatisticsReporter.getInstance().logWord2Image(80);
                            }
                        }
                    });
        }
    }

    @Override
    public void onBuildMenu(PopMenuView.MenuItems menuItems) {
        final Context context = renderView.getContext();

        // With no selected range, the menu gets no items at all.
        if (renderView.getSelection().hasRange()) {
            menuItems.addText(context.getString(R.string.public_copy), android.R.id.copy);

            // In view state 2 the highlight, underline and strikethrough icons are left out, which
            // leaves copy and share.
            if (ViewStateController.getInstance().getState() != 2) {
                menuItems.addImage(R.drawable.pdf_menu_icon_highlight, -997);
                menuItems.addImage(R.drawable.pdf_menu_icon_underline_nightmode,
                        -999);
                menuItems.addImage(R.drawable.pdf_menu_icon_strikethrough_nightmode,
                        -995);
            }
            menuItems.addTintedImage(R.drawable.pdf_share, -973,
                    R.color.white);
        }
    }
}
