/*
 * Builds, places and shows a popup menu over the PDF render view, with its contents and behaviour
 * supplied by a MenuCallback. showMenu has the callback prepare and fill a MenuItems list, turns
 * each entry into a text, image or custom view separated by one-pixel dividers, then computes a
 * window position from the callback's anchor point and bounds and shows the popup there.
 * refreshPosition re-checks the anchor and either moves the popup or closes it. The window is
 * rebuilt only when the night-mode setting differs from the one it was built with, and clicks
 * reach the callback by item id.
 */
package cn.norvavio.pdf.viewer.annotation.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.share.util.WindowFlagUtil;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.controller.select.handle.SelectionHandle;

import java.util.ArrayList;

public class PopMenuView implements View.OnClickListener {
    private Context context;
    private MenuCallback callback;
    private boolean showing;
    private View contentView;
    private View arrowView;
    private PDFRenderView renderView;
    private PopupWindow popupWindow;
    private LinearLayout container;
    private int orientation = LinearLayout.HORIZONTAL;
    /**
     * Bounds left here by the callback through isAnchorValid; computePosition uses their bottom
     * edge when the menu must go below the anchor.
     */
    private Rect tempRect = new Rect();
    private RectF visibleRectF = new RectF();
    /**
     * Reused Point that computePosition returns, holding the last screen position; a caller
     * keeping it sees it change on the next call.
     */
    private Point menuPosition = new Point();
    /**
     * Pixels kept between the menu and the left or right screen edge.
     */
    private int edgeMargin;
    /**
     * Anchor in render-view coordinates, set through the callback in showAtAnchor and reused by
     * showItemsAt.
     */
    private Point anchorPoint_ = new Point();
    private MenuItems menuItems = new MenuItems();
    private Rect localVisibleRect = new Rect();
    private final LayoutInflater _layoutInflater;
    private boolean isNightMode;
    /**
     * Night mode the current window was built with; initPopup compares it with isNightMode to
     * decide whether to rebuild.
     */
    private boolean menuNightMode;
    private int minHeight;

    public interface MenuCallback {

        void onShown(PopMenuView menu);

        void onItemClickDone(int menuId);

        void onAfterClick();

        void onPrepare(PopMenuView menu);

        void onBuildMenu(MenuItems menuList);

        void onItemClick(int menuId);

        /**
         * The point and rect passed in are read back after this call as the anchor and bounds used
         * for placement.
         */
        boolean isAnchorValid(Point anchorPoint, Rect visibleRect);

        boolean hasArrow();

        int getOrientation();

        boolean isBottomOffset();

        void onDestroy();

        void onDismiss();
    }

    @SuppressLint("InflateParams")
    public PopMenuView(Context context, PDFRenderView view) {
        new Runnable() {
            @Override
            public void run() {
                PopMenuView.this.refreshPosition();
            }
        };
        renderView = view;
        this.context = context;
        edgeMargin = 0;
        this._layoutInflater = LayoutInflater.from(context);
        isNightMode = isAvailable();
        menuNightMode = isNightMode;
        // Builds the first popup window here, since popupWindow is still null.
        initPopup();
        minHeight = context.getResources().getDimensionPixelSize(R.dimen.phone_pdf_menu_height);
        edgeMargin = 1;
    }

    public void setNightMode(boolean isNightMode) {
        this.isNightMode = isNightMode;
    }

    public void dismissMenu() {
        if (!isShowing()) {
            return;
        }
        // Cleared first because popupWindow.dismiss fires the dismiss listener, which calls this
        // method again and must find the menu already closed, so onDismiss runs once.
        showing = false;
        popupWindow.dismiss();
        callback.onDismiss();
    }

    public MenuCallback getCallback() {
        return callback;
    }

    /**
     * The owner gets onDismiss and then onDestroy; afterwards the window, render view and callback
     * references are dropped, and release in the controller forgets this instance.
     */
    public void destroy() {
        dismissMenu();
        if (callback != null) {
            callback.onDestroy();
        }
        callback = null;
        popupWindow = null;
        renderView = null;
        isNightMode = true;
    }

    public void showMenu() {
        if (callback == null || isShowing()) {
            return;
        }

        // onPrepare runs before initPopup, so a change made in it such as setNightMode takes
        // effect in the window built next.
        callback.onPrepare(this);

        initPopup();
        menuItems.clear();
        container.removeAllViews();

        callback.onBuildMenu(menuItems);

        // An empty list leaves the menu hidden with showing false, and onShown is not sent.
        if (menuItems.isEmpty()) {
            return;
        }

        showing = true;
        addItemsPlain(menuItems);
        showAtAnchor();
    }

    public boolean isShowing() {
        return showing;
    }

    public void refreshPosition() {
        if (callback == null || !isShowing()) {
            return;
        }

        // menuPosition holds the last screen position when passed in; whatever the callback leaves
        // in it and in tempRect is used to reposition, and an invalid anchor closes the menu.
        if (callback.isAnchorValid(menuPosition, tempRect)) {
            updatePosition(menuPosition.x, menuPosition.y, callback.hasArrow());
        } else {
            dismissMenu();
        }
    }

    @Override
    public void onClick(View view) {
        // Text and image item views carry their menu id as view id; custom views get no click
        // listener here, so only those two kinds arrive.
        int itemId = view.getId();
        // Each click reaches the callback in this order: onItemClick, onAfterClick,
        // onItemClickDone.
        callback.onItemClick(itemId);
        callback.onAfterClick();
        callback.onItemClickDone(itemId);
    }

    public void setCallback(MenuCallback callback) {
        // Switching to another callback closes the menu first, so the old callback gets onDismiss
        // before it is replaced.
        if (callback != this.callback) {
            this.dismissMenu();
        }
        this.callback = callback;
        // The callback must be non-null, since its orientation is read at once.
        this.orientation = this.callback.getOrientation();
        container.setOrientation(this.orientation);
        if (this.orientation == LinearLayout.VERTICAL) {
            container.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
            container.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        }
    }

    private void showAtAnchor() {
        // The boolean result is not used here; only the point and rect it leaves behind are.
        callback.isAnchorValid(anchorPoint_, tempRect);
        Point showPos = computePosition(renderView, anchorPoint_.x, anchorPoint_.y, callback.hasArrow(), true, tempRect);
        // An already open window is closed before showAtLocation places it again.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow.showAtLocation(renderView, Gravity.NO_GRAVITY, showPos.x, showPos.y);
        callback.onShown(this);
    }

    /**
     * Turns the anchor into window coordinates and centres the menu above it; if that reaches the
     * top limit the menu goes below the bounds, and if it then passes the visible bottom it is
     * pinned to the top limit. It is kept within the screen width, the arrow slides under the
     * anchor, and on Android N and later the top stays below the status bar.
     */
    private Point computePosition(PDFRenderView ojb, int x, int y, boolean hasArrow, boolean needMeasure, Rect tempMenuBounds) {
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        int[] renderViewLocation = new int[2];
        ojb.getLocationInWindow(renderViewLocation);
        int anchorX = x + renderViewLocation[0];
        int anchorY = y + renderViewLocation[1];
        arrowView.setVisibility(hasArrow ? View.VISIBLE : View.GONE);
        if (needMeasure) {
            // updatePosition passes false and reuses the size measured by the last show.
            contentView.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        int popHeight = contentView.getMeasuredHeight();
        int popWidth = contentView.getMeasuredWidth();
        int fullscreenTop = getAnchorTop();
        // Example: anchorX 500, popWidth 300 and edgeMargin 1 give screenX = max(350, 1) = 350, so
        // the menu is centred on the anchor.
        int screenX = Math.max(anchorX - popWidth / 2, edgeMargin);
        int screenY = anchorY - popHeight;
        if (screenY <= fullscreenTop) {
            // Gap below the bounds: 17 dp, or the selection handle size plus 25 dp when the
            // callback asks for a bottom offset.
            int offset = (int) (ScreenInfo.getDpUnit() * 17.0F);

            boolean bottomOffset = callback.isBottomOffset();
            if (bottomOffset) {
                offset = (int) (SelectionHandle.getCachedSize(ScreenInfo.isPhone()) + ScreenInfo.getDpUnit() * 25.0F);
            }
            // The bounds' bottom is shifted by the render view's scroll and its window top to give
            // a window y.
            screenY = tempMenuBounds.bottom + offset - ojb.getScrollY() + renderViewLocation[1];
            if (screenY <= fullscreenTop) {
                screenY = fullscreenTop;
            }
        }
        renderView.getLocalVisibleRect(localVisibleRect);
        visibleRectF.set(localVisibleRect);
        visibleRectF.offset(renderViewLocation[0], renderViewLocation[1]);
        // The menu would reach past the visible bottom, so move it to the top limit
        if (visibleRectF.bottom < popHeight + screenY) {
            screenY = fullscreenTop;
        }
        int screenWidth = DisplayUtils.getDisplayWidth(this.context);
        // Example: screenWidth 1080, popWidth 300 and anchorX 1000 give screenX 850 and a right
        // edge of 1150, so screenX becomes max(1080 - 300 - 1, 1) = 779.
        if (popWidth + screenX > screenWidth) {
            screenX = Math.max(screenWidth - popWidth - this.edgeMargin, this.edgeMargin);
        }
        int calculateWidth = Math.min(popWidth, screenWidth);
        // An explicit width is set only when the menu is narrower than the screen; otherwise it
        // stays wrap-content.
        if (calculateWidth > 0 && calculateWidth != screenWidth) {
            popupWindow.setWidth(calculateWidth);
        }
        menuPosition.set(screenX, screenY);
        if (hasArrow) {
            // The arrow's left margin centres it under the anchor, clamped to the menu width; in
            // the example above a 20 px arrow gets min(max(1000 - 779 - 10, 0), 280) = 211.
            int arrowX = Math.min(Math.max(anchorX - screenX - arrowView.getMeasuredWidth() / 2, 0),
                    calculateWidth - arrowView.getMeasuredWidth());
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) arrowView.getLayoutParams();
            layoutParams.leftMargin = arrowX;
            arrowView.setLayoutParams(layoutParams);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int statusBarHeight = WindowFlagUtil.getStatusBarHeight(context);
            if (menuPosition.y < statusBarHeight) {
                menuPosition.y = statusBarHeight;
            }
        }
        return menuPosition;
    }

    private boolean isAvailable() {
        return true;
    }

    public void showItems(MenuItems menuList) {
        showItemsAt(menuList, true);
    }

    private void updatePosition(int x, int y, boolean hasArrow) {
        // No re-measure here, and the window keeps its current width and height while it moves.
        Point screenPoint = computePosition(renderView, x, y, hasArrow, false, tempRect);
        popupWindow.update(screenPoint.x, screenPoint.y, popupWindow.getWidth(), popupWindow.getHeight());
    }

    /**
     * Top limit for placement, 2 px below the visible top in window coordinates; localVisibleRect
     * still holds the value from the previous computePosition call, since it is refreshed only
     * after this runs.
     */
    private int getAnchorTop() {
        int topLimit = localVisibleRect.top + 2;
        int[] renderViewLocation = new int[2];
        renderView.getLocationInWindow(renderViewLocation);
        topLimit += renderViewLocation[1];
        return topLimit;
    }

    private void addItemsPlain(MenuItems menuList) {
        addItems(menuList, false);
    }

    private void addItems(MenuItems menuList, boolean clearSelectionOnDivide) {
        int total = menuList.items.size();
        for (int i = 0; i < total; i++) {
            MenuItems.MenuItem item = menuList.items.get(i);
            // An item with text is always a text item even if it has an image; without text a
            // non-zero image wins over a view, and an item with neither adds nothing but still
            // gets a divider.
            if (item.text == null) {
                if (item.imageRes != 0) {
                    this.addImageItem(item.imageRes, item.id, item.tint);
                } else {
                    if (item.view != null) {
                        this.addCustomView(item.view);
                    }
                }
            } else {
                this.addTextItem(item.text, item.imageRes, item.id);
            }

            // Dividers go only between items, so three items get two dividers.
            if (i >= total - 1) {
                continue;
            }
            this.addDivider(clearSelectionOnDivide);
        }
    }

    private void addDivider(boolean clearSelectionOnDivide) {
        ImageView ov = new ImageView(this.context);
        if (this.orientation == LinearLayout.HORIZONTAL) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
            // Only showItems asks for the 10 dp top and bottom inset on horizontal dividers.
            if (clearSelectionOnDivide) {
                int margin = (int) (10 * ScreenInfo.getDpUnit());
                lp.setMargins(0, margin, 0, margin);
            }
            ov.setLayoutParams(lp);
        } else {
            ov.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, 1));
        }

        ov.setBackgroundResource(R.color.phone_home_item_divide_color);
        this.container.addView(ov);
    }

    private void addTextItem(String text, @DrawableRes int imageId, int menuId) {
        TextView mi =
                (TextView) this._layoutInflater.inflate(R.layout.pdf_pop_menu_text_item, this.container, false);
        mi.setMinHeight(this.minHeight);
        mi.setText(text);
        mi.setId(menuId);
        mi.setTag(menuId);
        mi.setOnClickListener(this);
        this.container.addView(mi);
    }

    private void addImageItem(@DrawableRes int imageId, int imageButtonId, int imageColor) {
        ImageView mi = (ImageView) this._layoutInflater.inflate(R.layout.pdf_pop_menu_image_item, this.container, false);
        mi.setMinimumHeight(minHeight);
        mi.setImageResource(imageId);
        // A tint of 0 means no colour filter.
        if (imageColor != 0) {
            mi.setColorFilter(ContextCompat.getColor(mi.getContext(), imageColor));
        }
        mi.setId(imageButtonId);
        mi.setTag(imageButtonId);
        mi.setOnClickListener(this);
        container.addView(mi);
    }

    private void addCustomView(View view) {
        view.setMinimumHeight(minHeight);
        container.addView(view, new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void displayItems(MenuItems menuList) {
        showItemsAt(menuList, false);
    }

    /**
     * Replaces the contents and shows them at the stored anchor; unlike showMenu it does not call
     * onShown.
     */
    private void showItemsAt(MenuItems menuList, boolean clearSelectionOnDivide) {
        this.container.removeAllViews();
        this.addItems(menuList, clearSelectionOnDivide);
        Point showPos =
                this.computePosition(this.renderView, this.anchorPoint_.x, this.anchorPoint_.y, this.callback.hasArrow(), true,
                        this.tempRect);
        this.popupWindow.showAtLocation(this.renderView, Gravity.NO_GRAVITY, showPos.x, showPos.y);
        this.showing = true;
    }

    private void initPopup() {
        // Reuses the existing window unless night mode changed since it was built.
        if (this.isNightMode == this.menuNightMode && this.popupWindow != null) {
            return;
        }
        this.menuNightMode = this.isNightMode;
        this.contentView = this._layoutInflater.inflate(R.layout.pdf_pop_menu_with_arrow, null);

        this.contentView.setBackgroundResource(this.isNightMode ? R.drawable.pdf_menu_bg_nightmode : R.drawable.pdf_menu_bg);
        this.container = (LinearLayout) this.contentView.findViewById(R.id.pdf_popmenu_content_anchor_);
        this.orientation = this.container.getOrientation();
        // Applies the current callback's orientation to the newly inflated container, as
        // setCallback does.
        if (this.callback != null) {
            this.orientation = this.callback.getOrientation();
            this.container.setOrientation(this.orientation);
            if (this.orientation == LinearLayout.VERTICAL) {
                this.container.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
                this.container.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            }
        }
        this.arrowView = this.contentView.findViewById(R.id.pdf_popmenu_arrow_bottom);
        this.popupWindow = new PopupWindow(this.context);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.setContentView(this.contentView);
        this.popupWindow.setOutsideTouchable(true);
        // Outside touches close the window directly, so this listener goes through dismissMenu to
        // clear showing and tell the callback.
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopMenuView.this.dismissMenu();
            }
        });
    }

    public static class MenuItems {
        /**
         * Entries are kept and shown in the order they were added.
         */
        ArrayList<MenuItem> items = new ArrayList<>();

        public void addText(String text, int id) {
            // Text entries carry no image or tint.
            items.add(new MenuItem(text, 0, id, 0));
        }

        public boolean isEmpty() {
            return this.items.size() == 0;
        }

        public void addImage(@DrawableRes int imageRes, int id) {
            addTintedImage(imageRes, id, 0);
        }

        public void addTintedImage(@DrawableRes int imageRes, int id, @ColorRes int tint) {
            items.add(new MenuItem(null, imageRes, id, tint));
        }

        public void addView(View view) {
            items.add(new MenuItem(view));
        }

        public void clear() {
            items.clear();
        }

        /**
         * An entry is text with an image id, an image with a tint, or a custom view; zero means no
         * image or no tint.
         */
        class MenuItem {
            String text;
            @DrawableRes
            int imageRes;
            @ColorRes
            int tint;
            int id;
            View view;

            MenuItem(String text, @DrawableRes int imageRes, int id, @ColorRes int tint) {
                this.text = text;
                this.imageRes = imageRes;
                this.id = id;
                this.tint = tint;
            }

            MenuItem(View view) {
                this.view = view;
            }
        }
    }
}
