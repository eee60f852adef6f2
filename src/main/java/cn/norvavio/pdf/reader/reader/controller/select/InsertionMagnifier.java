/*
 * Shows a circular magnifier in a popup above a selection handle while the handle is dragged.
 * updatePosition places the handle drawable so its bottom centre sits on the touch point, and
 * moveTo converts that position into window coordinates. drawMagnifierContent then redraws the
 * page content around the touch into an offscreen bitmap clipped to a circle. The popup is shown
 * only when that drawing succeeds and is hidden otherwise. getRenderPoint maps the touch into page
 * or layout coordinates for the current read mode, and the selection's mode-specific renderer
 * draws the zoomed content. onDraw copies the bitmap to the screen and paints the handle frame
 * over it.
 */
package cn.norvavio.pdf.reader.reader.controller.select;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import cn.norvavio.base.debug.Assertions;
import cn.norvavio.moffice.pdf.core.background.BackgroundMode;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.app.ReaderApp;
import cn.norvavio.pdf.reader.app.ratio.PageRatio;
import cn.norvavio.pdf.reader.app.ratio.RatioManager;
import cn.norvavio.pdf.reader.model.config.ReadConfig;
import cn.norvavio.pdf.reader.runtime.ReaderContext;
import cn.norvavio.pdf.reader.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.reader.reader.logic.page.DeviceType;
import cn.norvavio.pdf.reader.reader.logic.page.PageHitInfo;
import cn.norvavio.pdf.reader.reader.logic.image.ImageLogic;
import cn.norvavio.pdf.reader.reader.logic.image.PageSource;
import cn.norvavio.pdf.reader.reader.logic.reflow.ReflowLogic;
import cn.norvavio.pdf.reader.reader.logic.reflow.TextLayout;
import cn.norvavio.pdf.reader.reader.render.selection.ImageSelection;
import cn.norvavio.pdf.reader.reader.render.selection.ReflowSelection;
import cn.norvavio.pdf.reader.reader.render.selection.TextSelection;
import cn.norvavio.pdf.share.DeviceInfo;
import cn.norvavio.pdf.share.common.bean.PopupWindow;

public class InsertionMagnifier extends View {
    private PDFRenderView_Logic renderLogic;
    private Drawable magnifierDrawable;
    private Path circlePath;
    private PopupWindow popupWindow;
    private Canvas magnifierCanvas;
    private Bitmap magnifierBitmap;
    private Paint paint;
    private Path selectionPath;
    private PointF renderPoint;
    /**
     * Holds the single offscreen bitmap handed out by obtainBitmap; it stays null until initView
     * requests it.
     */
    private Bitmap cachedBitmap;
    private Rect bounds;
    /**
     * Offset from the touch point to the drawable's top-left corner: half the drawable's width and
     * its full height, both set in initView.
     */
    private float offsetX;
    private float offsetY;
    /**
     * Magnification that is multiplied into the reader zoom. It starts at 1.2 and is reset by
     * updateScale from the selection edge's height each time the popup opens.
     */
    private float scaleFactor;

    /**
     * Last touch point in render-view coordinates. drawX and drawY hold the drawable's top-left
     * corner in window coordinates.
     */
    private int touchX;
    private int touchY;
    private int drawX;
    private int drawY;
    /**
     * Reused buffer for the render view's window location, so moveTo does not allocate an array on
     * every move.
     */
    final int[] locationInWindow;

    public InsertionMagnifier(PDFRenderView_Logic logic) {
        super(logic.getContext());
        this.locationInWindow = new int[2];
        this.bounds = new Rect();
        this.renderPoint = new PointF();
        this.circlePath = new Path();
        this.selectionPath = new Path();
        this.scaleFactor = 1.2F;
        this.cachedBitmap = null;
        this.renderLogic = logic;
        this.initView();
    }

    /**
     * Lazily creates one ARGB_8888 bitmap. Later calls return that same bitmap, whatever width and
     * height they pass.
     */
    public Bitmap obtainBitmap(int width, int height) {
        if(this.cachedBitmap == null) {
            this.cachedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        return this.cachedBitmap;
    }

    public void hidePopup() {
        if(this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    public boolean isPopupShowing() {
        return this.popupWindow.isShowing();
    }

    /**
     * Builds the popup that hosts this view and the circle that clips the magnified content. The
     * inset is 4dp on phones and 8dp on tablets. At density 2 with a 100px-wide drawable, the
     * radius is 50 - 8 = 42px on a phone and 50 - 16 + 1 = 35px on a tablet. The offscreen bitmap
     * and its canvas match the drawable's size, and the paint's MULTIPLY mode later tints the
     * content with the background colour.
     */
    private void initView() {
        this.popupWindow = new PopupWindow(this.renderLogic.getContext(), this);
        this.popupWindow.setFocusable(false);
        this.popupWindow.setOutsideTouchable(false);
        this.popupWindow.setAnimationStyle(R.style.Animations_PopMagnifier_Reflect);
        boolean isTablet = DeviceInfo.isTablet();
        int resId = R.drawable.pdf_text_select_handle_magnifier;
        this.magnifierDrawable = this.renderLogic.getContext().getResources().getDrawable(resId);
        int drawableWidth = this.magnifierDrawable.getIntrinsicWidth();
        int drawableHeight = this.magnifierDrawable.getIntrinsicHeight();
        float inset = (float)(isTablet?8:4) * DeviceInfo.getDensity();
        this.offsetX = (float)drawableWidth / 2.0F;
        this.offsetY = (float)drawableHeight;
        float circleR = (float)drawableWidth / 2.0F - inset;
        if(isTablet) {
            ++circleR;
        }

        // The magnified content is clipped to a circle inside the handle drawable
        this.circlePath.addCircle((float)drawableWidth / 2.0F, (float)drawableHeight / 2.0F, circleR, Path.Direction.CW);
        this.magnifierBitmap = this.obtainBitmap(drawableWidth, drawableHeight);
        this.magnifierCanvas = new Canvas(this.magnifierBitmap);
        this.paint = new Paint();
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
    }

    /**
     * Opens the popup over the activity window only if it is not already showing. The scale is
     * therefore chosen once per showing, from the height of the selection's start or end
     * rectangle, depending on which handle moves. A null rectangle keeps the previous scale.
     */
    private void showPopup(boolean isStart) {
        if(!this.popupWindow.isShowing()) {
            this.popupWindow.show(ReaderContext.getInstance().getReaderHost().getActivity().getWindow());
            RectF selectRect = null;
            if(isStart) {
                selectRect = this.renderLogic.getSelection().getStartRect();
            } else {
                selectRect = this.renderLogic.getSelection().getEndRect();
            }

            if(selectRect != null) {
                this.updateScale(selectRect.height());
            }
        }

    }

    // Smaller text gets a stronger magnification
    private void updateScale(float size) {
        // Worked example: a 36px-high edge at density 2 is 18dp, which falls in the 10–20 band and
        // gives 2.0. A height of zero or less leaves scaleFactor unchanged.
        float sizeInDp = size / DeviceInfo.getDensity();
        if(sizeInDp > 0.0F) {
            if(sizeInDp <= 10.0F) {
                this.scaleFactor = 3.0F;
            } else if(sizeInDp > 10.0F && sizeInDp <= 20.0F) {
                this.scaleFactor = 2.0F;
            } else if(sizeInDp > 20.0F && sizeInDp <= 30.0F) {
                this.scaleFactor = 1.5F;
            } else if(sizeInDp > 30.0F && sizeInDp <= 40.0F) {
                this.scaleFactor = 1.2F;
            } else if(sizeInDp > 40.0F) {
                this.scaleFactor = 1.0F;
            }
        }

    }

    /**
     * Example: with a 100x120 drawable and a touch at (300, 500), bounds becomes (250, 380)–(350,
     * 500), so the frame's bottom centre lies under the finger. The drawable's size is read again
     * on each call.
     */
    public void updatePosition(int x, int y, boolean isStart) {
        this.touchX = x;
        this.touchY = y;
        int drawableWidth = this.magnifierDrawable.getIntrinsicWidth();
        int drawableHeight = this.magnifierDrawable.getIntrinsicHeight();
        this.bounds.left = (int)(this.touchX - offsetX);
        this.bounds.top = (int)(this.touchY - offsetY);
        this.bounds.right = this.bounds.left + drawableWidth;
        this.bounds.bottom = this.bounds.top + drawableHeight;
        this.moveTo(this.bounds.left, this.bounds.top, isStart);
    }

    /**
     * Adds the render view's position in the window because the popup is laid over the whole
     * window. Content is redrawn before the popup is shown, and when no point can be mapped the
     * popup is hidden instead.
     */
    private void moveTo(int x, int y, boolean isStart) {
        this.drawX = x;
        this.drawY = y;
        int[] location = this.locationInWindow;
        this.renderLogic.getLocationInWindow(location);
        this.drawX += location[0];
        this.drawY += location[1];
        if(this.drawMagnifierContent()) {
            this.showPopup(isStart);
            this.invalidate();
        } else {
            this.hidePopup();
        }

    }

    /**
     * Returns the shared renderPoint, overwritten on each call, or null when the touch is not on
     * the selection's page. In page mode, the touch is hit-tested to a page and made relative to
     * that page's bounds. It is then divided by entries 0 and 4 of the base logic's matrix values
     * and shifted by the page's left and top ratios times its width and height. Image mode passes
     * screen coordinates through unchanged, and reflow mode divides by the layout scale.
     */
    private PointF getRenderPoint() {
        PointF point = this.renderPoint;
        if(ReadConfig.getInstance().isPageMode()) {
            DeviceType baseLogic = (DeviceType) this.renderLogic.getBaseLogic();
            PageHitInfo hitInfo = baseLogic.hitTest(this.touchX, this.touchY);
            if(hitInfo != null && this.renderLogic.getSelection().getPageIndex() == hitInfo.pageIndex) {
                PageRatio ratiorecord = RatioManager.getInstance().getRatio(hitInfo.pageIndex);
                float left = ratiorecord.getLeftRatio() * (float)hitInfo.width;
                float top = ratiorecord.getTopRatio() * (float)hitInfo.height;
                point.x = left + (float)(this.touchX - hitInfo.bounds.left) / baseLogic.getMatrixValues()[0];
                point.y = top + (float)(this.touchY - hitInfo.bounds.top) / baseLogic.getMatrixValues()[4];
            } else {
                point = null;
            }
            return point;
        } else if(ReadConfig.getInstance().isImageMode()) {
            point.x = (float)this.touchX;
            point.y = (float)this.touchY;
            return point;
        } else if(ReadConfig.getInstance().isReflowMode()) {
            TextLayout layout = ((ReflowLogic) this.renderLogic.getBaseLogic()).getLayoutInfo();
            Assertions.assertNotNull(layout);
            if(this.renderLogic.getSelection().getPageIndex() != layout.pageIndex) {
                point = null;
            } else {
                point.x = (float)(this.touchX - layout.bounds.left) / layout.scale;
                point.y = (float)(this.touchY - layout.bounds.top) / layout.scale;
            }
            return point;
        } else {
            // Any other read mode gets the point back holding whatever values it held last.
            return point;
        }
    }

    /**
     * Draws into the offscreen bitmap inside the circular clip and returns true only when a render
     * point was found. Page and reflow modes fill the background first and draw at the reader zoom
     * times scaleFactor, passing selectionPath, reset before each draw, to the selection renderer.
     * Image mode draws the page source bitmap at scaleFactor alone. save and restore bracket the
     * clip so clips do not build up across calls.
     */
    private boolean drawMagnifierContent() {
        boolean ret = false;
        if(this.magnifierCanvas != null) {
            this.magnifierCanvas.save();
            this.magnifierCanvas.clipPath(this.circlePath);
            PointF point = this.getRenderPoint();
            if(point != null) {
                float zoomScale;
                if(ReadConfig.getInstance().isPageMode()) {
                    this.magnifierCanvas.drawColor(BackgroundMode.getBGFromMode(this.renderLogic.getReadBGMode()).getBackColor());
                    zoomScale = this.renderLogic.getScrollMgr().getZoom() * this.scaleFactor;
                    TextSelection selection = (TextSelection) this.renderLogic.getSelection();
                    this.selectionPath.reset();
                    selection.getRenderer().draw(selection.getPageIndex(), this.magnifierCanvas, zoomScale, point, ReaderApp.getInstance().getViewScale(), selection.getStartX(), selection.getStartY(), this.selectionPath);
                } else if(ReadConfig.getInstance().isImageMode()) {
                    ImageSelection selection = (ImageSelection) this.renderLogic.getSelection();
                    PageSource pageSource = ((ImageLogic) this.renderLogic.getBaseLogic()).getPageSource();
                    pageSource.bindCanvas(this.magnifierCanvas);
                    selection.getImageRenderer().draw(this.magnifierCanvas, pageSource.getBitmap(), this.scaleFactor, point, selection.getStartX(), selection.getStartY());
                } else if(ReadConfig.getInstance().isReflowMode()) {
                    this.magnifierCanvas.drawColor(BackgroundMode.getBGFromMode(this.renderLogic.getReadBGMode()).getBackColor());
                    zoomScale = this.renderLogic.getScrollMgr().getZoom() * this.scaleFactor;
                    ReflowSelection selection = (ReflowSelection) this.renderLogic.getSelection();
                    this.selectionPath.reset();
                    selection.getRenderer().draw(selection.getPageIndex(), this.magnifierCanvas, zoomScale, point, ReaderApp.getInstance().getViewScale(), selection.getStartX(), selection.getStartY(), this.selectionPath);
                }

                // For background modes other than 1 and 16, the MULTIPLY paint fills the clip with
                // the background colour, tinting the content already drawn. Both branches report
                // success.
                if(this.renderLogic.getReadBGMode() != 1 && this.renderLogic.getReadBGMode() != 16) {
                    this.paint.setColor(BackgroundMode.getBGFromMode(this.renderLogic.getReadBGMode()).getBackColor());
                    this.magnifierCanvas.drawPaint(this.paint);
                    ret = true;
                } else {
                    ret = true;
                }
            }

            this.magnifierCanvas.restore();
        }

        return ret;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Copies the magnified bitmap at the window position first, then draws the handle drawable
        // over it at the same top-left corner with its intrinsic size.
        canvas.drawBitmap(this.magnifierBitmap, (float)this.drawX, (float)this.drawY, (Paint)null);
        this.magnifierDrawable.setBounds(this.drawX, this.drawY, this.drawX + this.magnifierDrawable.getIntrinsicWidth(), this.drawY + this.magnifierDrawable.getIntrinsicHeight());
        this.magnifierDrawable.draw(canvas);
    }
}
