/*
 * Custom-drawn bottom tab bar that switches fragments in a container. Tab data lives in parallel
 * lists indexed by tab position. On each layout pass, layoutItems turns dp sizes into pixel icon
 * rectangles and title x positions. onDraw paints each tab's icon and title in the selected or
 * normal style. onTouchEvent maps a tap to a tab and calls selectTab, which hides the current
 * fragment and shows or adds the chosen one.
 */
package cn.norvavio.pdf.share.ui.widgets.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class BottomBar extends View {
    private List<Class> tabClasses = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    private List<Integer> normalIconIds = new ArrayList<>();
    private List<Integer> selectedIconIds = new ArrayList<>();
    private List<Fragment> tabFragments = new ArrayList<>();
    private Paint paint = new Paint();
    private List<Bitmap> normalBitmaps = new ArrayList<>();
    private List<Bitmap> selectedBitmaps = new ArrayList<>();
    private List<Rect> itemRects = new ArrayList<>();
    private int normalTextColor = Color.parseColor("#9B9B9B");
    private int selectedTextColor = Color.parseColor("#EB5744");
    /**
     * textSize, iconWidth, iconHeight and indicatorHeight are in dp and are converted with dpToPx
     * in layoutItems.
     */
    private int textSize = 12;
    private int tabCount;
    private int tabWidth;
    private int iconWidth = 20;
    private int iconHeight = 20;
    private int indicatorHeight = 3;
    private Context context;
    private int textBaseline;
    private List<Integer> textX = new ArrayList<>();
    private int selectedIndex;
    private int containerId;
    private Fragment currentFragment;



    public BottomBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layoutItems();
    }

    private void layoutItems() {
        // Past this check, tabTitles must hold at least one entry and itemRects must hold tabCount
        // rectangles, since both are read by index below.
        if (tabCount == 0) {
            return;
        }
        tabWidth = getWidth() / tabCount;
        int height = getHeight();

        int iconWidth = dpToPx(this.iconWidth);
        int iconHeight = dpToPx(this.iconHeight);
        // Half of the 3 dp indicator, so 1.5 dp; at density 2 this is 3.5, truncated to 3 px.
        int indicatorHeight = dpToPx(this.indicatorHeight / 2f);
        int textSize = dpToPx(this.textSize);
        paint.setTextSize(textSize);

        Rect textBounds = new Rect();
        paint.getTextBounds(tabTitles.get(0), 0, tabTitles.get(0).length(), textBounds);

        // Centers the icon, the indicator and the first title's text height vertically. For
        // example, height 112, icon 40, indicator 3 and text 24 give a top of (112 - 67) / 2 = 22
        // and a baseline of 90.
        int top = (height - iconHeight - indicatorHeight - textBounds.height()) / 2;
        textBaseline = height - top;

        // With a width of 1080 and four tabs, each tab is 270 px wide, so a 40 px icon starts 115
        // px into its tab.
        int leftOffset = (tabWidth - iconWidth) / 2;
        for (int i = 0; i < tabCount; i++) {
            int left = leftOffset + i * tabWidth;
            Rect rect = itemRects.get(i);
            rect.left = left;
            rect.top = top;
            rect.right = left + iconWidth;
            rect.bottom = top + iconHeight;
        }

        textX.clear();
        for (int i = 0; i < tabCount; i++) {
            String title = tabTitles.get(i);
            paint.getTextBounds(title, 0, title.length(), textBounds);
            int x = tabWidth * i + (tabWidth - textBounds.width()) / 2;
            // Rebuilt on every layout pass, so onDraw reads the current positions.
            textX.add(x);
        }
    }


    private int dpToPx(float dp) {
        // Rounds to the nearest pixel: 20 dp at density 2.625 is 52.5, plus 0.5 gives 53 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabCount == 0) {
            return;
        }
        // Icons are drawn without anti-aliasing, and it is turned back on for the titles.
        paint.setAntiAlias(false);
        for (int i = 0; i < tabCount; i++) {
            boolean isSelected = i == selectedIndex;
            Bitmap bitmap = isSelected ? selectedBitmaps.get(i) : normalBitmaps.get(i);
            canvas.drawBitmap(bitmap, null, itemRects.get(i), paint);
        }
        paint.setAntiAlias(true);

        for (int i = 0; i < tabCount; i++) {
            String text = tabTitles.get(i);
            if (i == selectedIndex) {
                paint.setColor(selectedTextColor);
            } else {
                paint.setColor(normalTextColor);
            }
            canvas.drawText(text, textX.get(i), textBaseline, paint);
        }
    }

    /**
     * The tab under the last ACTION_DOWN, or -1. A tap selects a tab only when down and up land on
     * the same tab.
     */
    int pressedIndex = -1;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressedIndex = getIndexAt((int) event.getX());
                break;

            case MotionEvent.ACTION_UP:
                // Lifting above the bar's top edge cancels the tap. pressedIndex is left as is
                // until the next ACTION_DOWN overwrites it.
                if (event.getY() < 0) {
                    return true;
                }
                int index = getIndexAt((int) event.getX());
                if (index >= 0 && pressedIndex == index && tabFragments.get(index) != null) {
                    selectTab(pressedIndex);
                    selectedIndex = pressedIndex;
                    invalidate();
                }
                pressedIndex = -1;
                break;
        }
        // Every event is consumed, so the bar keeps receiving the rest of each gesture.
        return true;
    }

    private int getIndexAt(int x) {
        // Returns -1 before layout has set tabWidth; x past the last tab maps to the last tab.
        if (tabWidth == 0 || tabCount == 0) {
            return -1;
        }
        // Integer division truncates toward zero, so with 270 px tabs every x from -269 to 269
        // maps to tab 0.
        return Math.min(x/ tabWidth, tabCount - 1);
    }

    protected void selectTab(int position) {
        Fragment fragment = tabFragments.get(position);
        int containerId = this.containerId;
        if (fragment == null) {
            return;
        }
        // The view's context must be an AppCompatActivity, since the transaction is built on its
        // support fragment manager.
        FragmentTransaction ft = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        if (fragment.isAdded()) {
            // 隐藏当前Fragment，显示隐藏的Fragment
            if (currentFragment != null) {
                ft.hide(currentFragment).show(fragment);
            } else {
                ft.show(fragment);
            }
        } else {
            // 隐藏当前Fragment，添加Fragment到Activity
            if (currentFragment != null) {
                ft.hide(currentFragment).add(containerId, fragment);
            } else {
                ft.add(containerId, fragment);
            }
        }
        currentFragment = fragment;
        ft.commit();
    }
}
