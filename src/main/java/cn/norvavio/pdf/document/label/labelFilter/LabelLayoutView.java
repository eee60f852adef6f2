/*
 * Lays children out left to right and wraps them onto new rows when the width runs out. onMeasure
 * predicts the total height of those rows, and onLayout places each child. Both read the
 * children's margins, so every child needs MarginLayoutParams, which generateLayoutParams supplies
 * for children declared in XML.
 */
package cn.norvavio.pdf.document.label.labelFilter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public final class LabelLayoutView extends ViewGroup {

    public LabelLayoutView(Context context) {
        this(context, null);
    }

    public LabelLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LabelLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int maxWidth = r - l;
        int width;
        int height;
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int rowHeight = 0;
        View child;
        MarginLayoutParams params;
        for (int i = 0; i < childCount; i++) {
            child = getChildAt(i);
            width = child.getMeasuredWidth();
            height = child.getMeasuredHeight();
            params = (MarginLayoutParams) child.getLayoutParams();
            // Example with no padding, a view width of 300 and margined widths of 120: the first
            // two children sit at 0 and 120, while the third would end at 360, so it starts a new
            // row at 0.
            int len = params.leftMargin + width + params.rightMargin;

            // A child wraps when its margined width would pass the view width; the new row starts
            // below the tallest margined child of the previous row.
            if (left + len > maxWidth) {
                // wrap to a new row
                left = getPaddingLeft();

                top += rowHeight;
                // The wrapping child opens the row, so its margined height is the starting maximum
                // that later children in the row may raise.
                rowHeight = height + params.topMargin + params.bottomMargin;

                child.layout(left, top + params.topMargin,
                        left + width, top + height + params.bottomMargin);

                left += len;
            } else {
                rowHeight = Math.max(rowHeight, height + params.topMargin + params.bottomMargin);
                child.layout(left, top + params.topMargin,
                        left + width, top + height + params.bottomMargin);

                left += len;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with this view's own specs before their sizes are read.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int rowWidth = getPaddingLeft() + getPaddingRight();
        int rowHeight = getPaddingTop() + getPaddingBottom();
        int childCount = getChildCount();
        int width;
        int height;
        MarginLayoutParams params;
        View child;
        int lineHeight = 0;

        for (int i = 0; i < childCount; i++) {
            child = getChildAt(i);
            width = child.getMeasuredWidth();
            height = child.getMeasuredHeight();

            params = (MarginLayoutParams) child.getLayoutParams();

            // The first child opens the first row, so its margined height is counted up front.
            if (i == 0) {
                lineHeight = height + params.topMargin + params.bottomMargin;
                rowHeight += lineHeight;
            }

            int len = width + params.leftMargin + params.rightMargin;
            rowWidth += len;
            // Overflow starts a new row holding only this child; zeroing lineHeight makes the
            // check below add that child's full height.
            if (rowWidth > widthSize) {
                rowWidth = getPaddingLeft() + len + getPaddingRight();
                lineHeight = 0;
            }
            if (height + params.topMargin + params.bottomMargin > lineHeight) {
                // Adds only the amount by which this child is taller than the row so far. At width
                // 300, three children 120 wide and 40 tall give 40 from the first, nothing from
                // the second, and 40 from the overflowing third, for 80.
                rowHeight += height + params.topMargin + params.bottomMargin - lineHeight;
                lineHeight = height + params.topMargin + params.bottomMargin;
            }
        }

        // The height never falls below the spec size, and the width is always the spec size.
        if (rowHeight < heightSize) {
            rowHeight = heightSize;
        }
        setMeasuredDimension(widthSize, rowHeight);
    }
}
