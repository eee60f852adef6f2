/*
 * Shows a circular magnifier in a popup window over the touch point, with the page and the
 * selection highlight enlarged. show places a handle-sized box above the touch, then
 * updatePosition shifts it by the render view's window position and renders into an offscreen
 * bitmap clipped to a circle; the popup is shown and redrawn when rendering succeeds and dismissed
 * otherwise. Rendering and the touch-to-page mapping branch on the single, double or fullscreen
 * view state, casting the selection and base logic to that state's types. The zoom is picked from
 * the selection rect height when the popup first appears.
 */
package cn.norvavio.pdf.viewer.reader.controller.select;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import base.util.debug.assertion.Assert;
import cn.norvavio.moffice.pdf.core.theme.ColorTheme;
import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.share.common.view.WindowOverlay;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.state.ViewStateController;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.layout.page.PageInfo;
import cn.norvavio.pdf.viewer.reader.layout.page.PageLayout;
import cn.norvavio.pdf.viewer.reader.render.PageController;
import cn.norvavio.pdf.viewer.reader.render.PageTileManager;
import cn.norvavio.pdf.viewer.reader.layout2.PageItem;
import cn.norvavio.pdf.viewer.reader.layout2.SlidingPageLayout;
import cn.norvavio.pdf.viewer.reader.highlight.ReflowHighlight;
import cn.norvavio.pdf.viewer.reader.highlight.ScaledHighlight;
import cn.norvavio.pdf.viewer.reader.highlight.TextHighlight;
import cn.norvavio.pdf.viewer.settings.ReaderStateManager;
import cn.norvavio.pdf.viewer.clip.ClipRatio;
import cn.norvavio.pdf.viewer.clip.ClipRatioManager;

public class InsertionMagnifier extends View {

	private Drawable handle;
	private int touchX, touchY;
	private int drawX, drawY;
	private float height,halfWidth;

	private WindowOverlay popup;
	final int[] location = new int[2];
	private PDFRenderView_Logic logic;

	private Bitmap bitmap;
	private Paint paint;
	private Rect bounds = new Rect();
	private Canvas canvas;
	private PointF renderPoint = new PointF();
	private Path circlePath = new Path();
	private Path tracePath = new Path();
	private float scale = 1.2f;
	private Bitmap cachedBitmap = null;

	public InsertionMagnifier(PDFRenderView_Logic logic) {
		super(logic.getContext());
		this.logic = logic;
		init();
	}

	private void init() {
		popup = new WindowOverlay(logic.getContext(), this);
		popup.setFocusable(false);
		popup.setTouchModal(false);
		popup.setWindowAnimations(R.style.Animations_PopMagnifier_Reflect);
		boolean isPad = ScreenInfo.isTablet();
		int resid = R.drawable.pdf_text_select_handle_magnifier;
		handle = logic.getResources().getDrawable(resid);
		int w = handle.getIntrinsicWidth();
		int h = handle.getIntrinsicHeight();
		// The ring is 8 dp wide on tablets and 4 dp otherwise, and the clip radius is half the
		// handle width minus the ring, plus one on tablets: a 100-pixel handle with a dp unit of 2
		// on a phone gives 50 - 8 = 42.
		float mHandleRingWidth = (isPad ? 8 : 4) * ScreenInfo.getDpUnit();
		halfWidth = w / 2.0f;
		float mHalfHalfHandleWidth = halfWidth;
		height = h;
		float radius = mHalfHalfHandleWidth - mHandleRingWidth;
		if(isPad)
			radius += 1;

		// Set up the clipping region inside the handle ring
		circlePath.addCircle(mHalfHalfHandleWidth, h / 2.0f, radius,
				Path.Direction.CW);


		bitmap = getBitmap(w, h);
		canvas = new Canvas(bitmap);
		paint = new Paint();
		// MULTIPLY blends the later drawPaint with what is already drawn, tinting the magnified
		// content with the background color.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
	}
	
	/**
	 * Draws into the offscreen bitmap inside the circular clip; returns false when there is no
	 * canvas or no render point, which makes updatePosition dismiss the popup.
	 */
	private boolean renderMagnifier() {
		if (canvas != null) {
			canvas.save();
			canvas.clipPath(circlePath);
			PointF pt = getRenderPoint();
			if (pt == null) {
				// The clip was saved above, so this early return must restore it too.
				canvas.restore();
				return false;
			}

			if (ViewStateController.getInstance().isSingleState()) {
				// 为其重新设置背景色
				canvas.drawColor(ColorTheme.getBGFromMode(
						logic.getReadBGMode()).getBackColor());
				// The page is drawn at the view's current scale times the magnifier scale, for
				// example 2.0 × 1.5 = 3.0.
				float realScale = logic.getScrollMgr().getScale() * scale;

				TextHighlight selection = (TextHighlight) logic.getSelection();
				tracePath.reset();
				selection
						.getHelper()
						.drawHighlight(selection.getPageIndex(), canvas, realScale,
								pt, ReaderStateManager.getInstance().isReaderReady(),
								selection.getRects(), selection.getPaint(), tracePath);
			} else if (ViewStateController.getInstance().isDoubleState()) {
				ReflowHighlight selection = (ReflowHighlight) logic
						.getSelection();
				PageTileManager s = ((PageController) logic
						.getBaseLogic()).getRenderer();
				s.drawCurrentPage(canvas);
				selection.getReflowHelper().draw(canvas,
						s.getRenderMode(), scale, pt, selection.getRects(),
						selection.getPaint());
			} else if (ViewStateController.getInstance().isFullscreenState()) {
				canvas.drawColor(ColorTheme.getBGFromMode(
						logic.getReadBGMode()).getBackColor());
				float realScale = logic.getScrollMgr().getScale() * scale;
				ScaledHighlight selection = (ScaledHighlight) logic
						.getSelection();
				tracePath.reset();
				selection
						.getHelper()
						.drawHighlight(selection.getPageIndex(), canvas, realScale, pt,
								ReaderStateManager.getInstance().isReaderReady(),
								selection.getRects(), selection.getPaint(), tracePath);
			}

			// For read background modes other than 1 and 16, the circle is tinted with that mode's
			// background color.
			if (logic.getReadBGMode() != 1
					&& logic.getReadBGMode() != 16) {
				paint.setColor(ColorTheme.getBGFromMode(
						logic.getReadBGMode()).getBackColor());
				canvas.drawPaint(paint);
			}
			canvas.restore();
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Returns the shared renderPoint, overwritten on each call, holding the touch in the
	 * coordinates the highlight helpers draw in, or null when the touch is off the selection's
	 * page.
	 */
	private PointF getRenderPoint() {
		PointF pt = renderPoint;
		if (ViewStateController.getInstance().isSingleState()) {
			PageLayout layout = (PageLayout) logic.getBaseLogic();
			PageInfo pageInfo = layout.getPageAt(touchX, touchY);
			if (pageInfo == null
					|| logic.getSelection().getPageIndex() != pageInfo.rotation) {
				return null;
			}
			// Adds the cropped margin to the touch offset divided by the layout scale: left ratio
			// 0.1 and width 600 give 60, and touchX 300 with bounds.left 100 at scale 2 adds 100,
			// so x is 160.
			ClipRatio cropc = ClipRatioManager.getInstance().getRatio(pageInfo.rotation);
			float selectLeft = cropc.getLeftRatio() * pageInfo.width;
			float selectTop = cropc.getTopRatio() * pageInfo.height;

			pt.x = selectLeft + (touchX - pageInfo.bounds.left)
					/ layout.getMatrixValues()[Matrix.MSCALE_X];
			pt.y = selectTop + (touchY - pageInfo.bounds.top)
					/ layout.getMatrixValues()[Matrix.MSCALE_Y];
		} else if (ViewStateController.getInstance().isDoubleState()) {
			pt.x = touchX;
			pt.y = touchY;
		} else if (ViewStateController.getInstance().isFullscreenState()) {
			SlidingPageLayout s = (SlidingPageLayout) logic.getBaseLogic();
			PageItem pg = s.getCurrentPage();
			Assert.notNull(pg);
			if (logic.getSelection().getPageIndex() != pg.rotation) {
				return null;
			}
			pt.x = (touchX - pg.bitmapRect.left) / pg.scale;
			pt.y = (touchY - pg.bitmapRect.top) / pg.scale;
		}
		return pt;
	}

    /**
     * Creates the bitmap once; later calls return it whatever size they pass.
     */
    public Bitmap getBitmap(int size_w, int size_h) {
        if (cachedBitmap == null) {
            cachedBitmap = Bitmap.createBitmap(size_w, size_h, Bitmap.Config.ARGB_8888);
            return cachedBitmap;
        }
        return cachedBitmap;
    }
	
	public boolean isShowing() {
		return popup.isShowing();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The handle drawable goes over the bitmap at the same origin, so its ring frames the
		// clipped circle.
		canvas.drawBitmap(bitmap, drawX, drawY, null);
		handle.setBounds(drawX, drawY, 
				drawX + handle.getIntrinsicWidth(),
				drawY + handle.getIntrinsicHeight()
				);
		handle.draw(canvas);
	}


	private void updatePosition(int x, int y, boolean down) {
		
		drawX = x;
		drawY = y;
		
		int[] pos = location;
		logic.getLocationInWindow(pos);
		drawX += pos[0];
		drawY += pos[1];

		if (renderMagnifier()) {
			showPopup(down);
			invalidate();
		} else {
			dismiss();
		}
	}

	public void dismiss() {
		if (popup.isShowing()) {
			popup.dismiss();
		}
	}
	
	private void showPopup(boolean down) {
    	// Only the first show of a popup picks a scale, from the end rect when down is true and
    	// the start rect otherwise; it holds while the popup stays visible and takes effect from
    	// the next render.
    	if (popup.isShowing()) {
    		return;
    	}

    	popup.show(((Activity)getContext()).getWindow());
    	RectF recf;
    	if (down) {
    		recf = logic.getSelection().getEndRect();
    	} else {
    		recf = logic.getSelection().getStartRect();
    	}
    	if (recf != null)
    		updateScale(recf.height());
	}

	private void updateScale(float rect_h) {
		// Height in dp picks the zoom: up to 10 gives 3, up to 20 gives 2, up to 30 gives 1.5, up
		// to 40 gives 1.2, above that 1; zero or less keeps the current scale. A 36-pixel rect at
		// a dp unit of 2 is 18 dp, so 2.
		float dp_h = rect_h / ScreenInfo.getDpUnit();
		if (dp_h > 0) {
			if (dp_h <= 10) {
				scale = 3.f;
			} else if (dp_h > 10 && dp_h <= 20) {
				scale = 2.f;
			} else if (dp_h > 20 && dp_h <= 30) {
				scale = 1.5f;
			} else if (dp_h > 30 && dp_h <= 40) {
				scale = 1.2f;
			} else if (dp_h > 40) {
				scale = 1.0f;
			}
		}
	}

	public void show(int x, int y, boolean down) {
		this.touchX = x;
		this.touchY = y;
		
		int w = handle.getIntrinsicWidth();
		int h = handle.getIntrinsicHeight();

		// Centres the handle horizontally on the touch and puts its bottom at the touch: x 200, y
		// 500 with a 100 by 120 handle gives (150, 380, 250, 500).
		bounds.left = (int) (x - halfWidth);
		bounds.top = (int) (y - height);
		bounds.right = bounds.left + w;
		bounds.bottom = bounds.top + h;
		
		updatePosition(bounds.left, bounds.top, down);
	}

}
