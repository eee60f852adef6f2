package cn.norvavio.pdf.share.ui.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import cn.norvavio.pdf.share.widget.guide.listener.AnimationListenerAdapter;
import cn.norvavio.pdf.share.widget.guide.model.GuideBuilder;
import cn.norvavio.pdf.share.widget.guide.model.GuideTip;
import cn.norvavio.pdf.share.widget.guide.model.HighlightConfig;
import cn.norvavio.pdf.share.widget.guide.model.HighlightItem;

/**
 * A guide on screen: an overlay over the activity's content that dims everything but the page's
 * highlighted areas and holds the page's layout and tips. A tap (where the page allows it) or a
 * view whose id the page names moves to the next page; after the last one the guide goes away.
 */
public class GuideItem {
    private static final String PREFS = "guide_overlay";
    private static final int DEFAULT_BACKGROUND = 0xb2000000;

    private final GuideOverlay overlay;
    private final ViewGroup parent;
    private PageView pageView;
    private int index = -1;

    GuideItem(GuideOverlay overlay) {
        this.overlay = overlay;
        this.parent = overlay.activity.findViewById(android.R.id.content);
    }

    public void show() {
        if (overlay.pages.isEmpty() || isShowing()) {
            return;
        }
        SharedPreferences prefs = overlay.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (overlay.label != null) {
            if (!overlay.alwaysShow && prefs.getBoolean(overlay.label, false)) {
                return;
            }
            prefs.edit().putBoolean(overlay.label, true).apply();
        }
        showPage(0);
        if (overlay.stateListener != null) {
            overlay.stateListener.onShow(this);
        }
    }

    public boolean isShowing() {
        return pageView != null;
    }

    public int getIndex() {
        return index;
    }

    private void showPage(int position) {
        index = position;
        GuideBuilder page = overlay.pages.get(position);
        PageView view = new PageView(parent.getContext(), page);
        if (pageView != null) {
            parent.removeView(pageView);
        }
        pageView = view;
        parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (page.getShowAnimation() != null) {
            view.startAnimation(page.getShowAnimation());
        }
    }

    void next() {
        if (index + 1 < overlay.pages.size()) {
            showPage(index + 1);
        } else {
            remove();
        }
    }

    public void remove() {
        final PageView view = pageView;
        if (view == null) {
            return;
        }
        pageView = null;
        Animation hide = view.page.getHideAnimation();
        if (hide != null) {
            hide.setAnimationListener(new AnimationListenerAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    parent.removeView(view);
                }
            });
            view.startAnimation(hide);
        } else {
            parent.removeView(view);
        }
        if (overlay.stateListener != null) {
            overlay.stateListener.onDismiss(this);
        }
    }

    private class PageView extends FrameLayout {
        final GuideBuilder page;
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        PageView(Context context, GuideBuilder page) {
            super(context);
            this.page = page;
            setWillNotDraw(false);
            setClickable(true);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            if (page.getPosition() != 0) {
                View content = LayoutInflater.from(context).inflate(page.getPosition(), this, false);
                addView(content);
                int[] ids = page.getOffsets();
                if (ids != null) {
                    for (int id : ids) {
                        View target = content.findViewById(id);
                        if (target != null) {
                            target.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    next();
                                }
                            });
                        }
                    }
                }
                if (page.getViewBinder() != null) {
                    page.getViewBinder().bind(content, GuideItem.this);
                }
            }
            getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    for (GuideTip tip : PageView.this.page.getTargetViews()) {
                        addView(tip.createView(PageView.this, GuideItem.this));
                    }
                }
            });
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawColor(page.getStyle() == 0 ? DEFAULT_BACKGROUND : page.getStyle());
            for (HighlightItem item : page.getItems()) {
                RectF rect = padded(item);
                switch (item.getShape()) {
                    case CIRCLE:
                        canvas.drawCircle(rect.centerX(), rect.centerY(),
                                Math.max(rect.width(), rect.height()) / 2, clearPaint);
                        break;
                    case OVAL:
                        canvas.drawOval(rect, clearPaint);
                        break;
                    case ROUND_RECTANGLE:
                        canvas.drawRoundRect(rect, rect.height() / 4, rect.height() / 4, clearPaint);
                        break;
                    default:
                        canvas.drawRect(rect, clearPaint);
                        break;
                }
                HighlightConfig config = item.getConfig();
                if (config != null && config.drawer != null) {
                    config.drawer.draw(canvas, rect);
                }
            }
        }

        private RectF padded(HighlightItem item) {
            RectF rect = new RectF(item.getBounds(this));
            rect.inset(-item.getPadding(), -item.getPadding());
            return rect;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                for (HighlightItem item : page.getItems()) {
                    HighlightConfig config = item.getConfig();
                    if (config != null && config.clickListener != null
                            && padded(item).contains(event.getX(), event.getY())) {
                        config.clickListener.onClick(this);
                        return true;
                    }
                }
                if (page.isDismissible()) {
                    next();
                }
            }
            return true;
        }
    }
}
