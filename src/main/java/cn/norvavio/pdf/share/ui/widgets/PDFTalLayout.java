package cn.norvavio.pdf.share.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of text tabs over a ViewPager (one tab a page, titled by the adapter's page titles), with a
 * line under the selected tab. A tab click selects its page and tells the OnTabSelectListener.
 */
public class PDFTalLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    public interface OnTabSelectListener {
        void onTabSelected(int position);
    }

    private final LinearLayout tabContainer;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private int selected;
    private int bottomLineWidth;
    private int bottomLineHeight;
    private float textSize = 14f;
    private int textColorSelect = 0xFF000000;
    private int textColorUnSelect = 0xFF888888;
    private boolean fixedTabWidth;
    private int totalWidth;

    public PDFTalLayout(Context context) {
        this(context, null);
    }

    public PDFTalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTabLayoutItemSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setBottomLineWidth(int width) {
        this.bottomLineWidth = width;
        invalidate();
    }

    public void setBottomLineHeight(int height) {
        this.bottomLineHeight = height;
        invalidate();
    }

    public void setBottomLineHeightBgResId(int colorResId) {
        linePaint.setColor(getResources().getColor(colorResId));
        invalidate();
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        updateTabs();
    }

    public void setmTextColorSelect(int color) {
        this.textColorSelect = color;
        updateTabs();
    }

    public void setmTextColorUnSelect(int color) {
        this.textColorUnSelect = color;
        updateTabs();
    }

    /**
     * When fixed, the tabs share totalWidth equally.
     */
    public void setFixedTabWidth(boolean fixed, int totalWidth) {
        this.fixedTabWidth = fixed;
        this.totalWidth = totalWidth;
        buildTabs();
    }

    public void setFullWidth(boolean fullWidth, int totalWidth) {
        setFixedTabWidth(fullWidth, totalWidth);
    }

    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        selected = pager.getCurrentItem();
        buildTabs();
    }

    private void buildTabs() {
        tabContainer.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getPageTitle(i));
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(v -> {
                viewPager.setCurrentItem(position);
                if (listener != null) {
                    listener.onTabSelected(position);
                }
            });
            LinearLayout.LayoutParams lp = fixedTabWidth && totalWidth > 0
                    ? new LinearLayout.LayoutParams(totalWidth / count, LayoutParams.MATCH_PARENT)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabContainer.addView(tab, lp);
        }
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tab.setTextColor(i == selected ? textColorSelect : textColorUnSelect);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabContainer.getChildAt(selected);
        if (tab == null || bottomLineHeight <= 0) {
            return;
        }
        int width = bottomLineWidth > 0 ? bottomLineWidth : tab.getWidth();
        float left = tab.getLeft() + (tab.getWidth() - width) / 2f;
        canvas.drawRect(left, getHeight() - bottomLineHeight, left + width, getHeight(), linePaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        updateTabs();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
