/*
 * Layout that paints a filled rectangle behind its children, rounded or square, with a blurred
 * shadow around it. onMeasure grows the requested size by the shadow radius on each side that is
 * not excluded. onLayout turns the final size and the excluded sides into the rect that onDraw
 * fills and, when rounded, outlines. The paints are configured once from XML attributes during
 * construction.
 */
package cn.norvavio.pdf.pay.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.share.util.DisplayUtils;

/**
 * Description: 带有阴影的layout
 */
public class ShadowLayout extends RelativeLayout {

    /**
     * Attribute Name:
     * Shadow Color
     */
    private int shadowColor;
    /**
     * The 10f default is always replaced in loadAttributes, by the attribute or by 6dp.
     */
    private float shadowRadius = 10.0f;
    /**
     * A radius of zero or less draws a square rectangle with no outline stroke.
     */
    private float layoutRadius;

    /**
     * Attribute Name:
     * Exclude Position
     * Bit flags: 0x1 left, 0x10 top, 0x100 right, 0x1000 bottom
     */
    protected int excludePosition = 0x1000;

    /**
     * Attribute Name:
     * Background Color
     */
    private int backgroundColor;

    /**
     * Internal Attribute
     */
    protected Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Recomputed on every onLayout. onDraw uses it as it stands.
     */
    protected RectF rect = new RectF();


    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // load attributes
        loadAttributes(attrs);
    }

    /**
     * Load attributes
     */
    private void loadAttributes(AttributeSet attrs) {

        // shadow layers need software rendering
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // another initializing
        setWillNotDraw(false);

        // load attributes
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.ShadowLayout);

        // reading
        shadowColor = attributes.getColor(R.styleable.ShadowLayout_shadowColor, Color.parseColor("#1A000000"));
        // The default 0x1000 excludes only the bottom side.
        excludePosition = attributes.getInt(R.styleable.ShadowLayout_excludePosition, 0x1000);
        // Read as pixels. Without the attribute it is 6dp converted through DisplayUtils.
        shadowRadius = attributes.getDimension(R.styleable.ShadowLayout_shadowRadius,
                DisplayUtils.dipToPx(getContext(), 6));
        layoutRadius = attributes.getDimension(R.styleable.ShadowLayout_layoutRadius,
                DisplayUtils.dipToPx(getContext(), 5));
        backgroundColor = attributes.getColor(R.styleable.ShadowLayout_backgroundColor, Color.WHITE);

        // end reading
        attributes.recycle();

        // prepare paints
        initPaints();
    }

    /**
     * Initialize paints
     */
    private void initPaints() {
        shadowPaint.setAntiAlias(true);
        // The fill takes the background colour. The shadow layer below has zero offsets, so the
        // blur spreads evenly on all sides.
        shadowPaint.setColor(backgroundColor);
        shadowPaint.setStrokeWidth(1);
        shadowPaint.setShadowLayer(shadowRadius, 0f, 0f, shadowColor);
        // A fixed translucent black, 1px outline, drawn only in the rounded case.
        strokePaint.setColor(Color.parseColor("#26000000"));
        strokePaint.setStrokeWidth(1);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Draw component
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Children are drawn after onDraw during dispatch, so the rectangle sits behind them.
        super.onDraw(canvas);
        if (layoutRadius > 0) {
            canvas.drawRoundRect(rect, layoutRadius, layoutRadius, shadowPaint);
            canvas.drawRoundRect(rect, layoutRadius, layoutRadius, strokePaint);
        } else {
            canvas.drawRect(rect, shadowPaint);
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Worked example: a 200×100 view with radius 6 and excludePosition 0x1000 gets rect left
        // 6, top 6, right 194, and bottom 94 + 6 + 10 = 110. The bottom is past the 100px height,
        // so the bottom edge and its shadow fall outside the view.
        final float shadowRadius = this.shadowRadius;

        // content rect
        final float right = this.getWidth() - shadowRadius;
        final float bottom = this.getHeight() - shadowRadius;
        float left, top;

        // An excluded left or top side moves that edge to -shadowRadius, outside the view, so no
        // edge or shadow shows on that side.
        left = ((excludePosition & 0x1) == 0x1)
                ? -shadowRadius : shadowRadius;
        top = ((excludePosition & 0x10) == 0x10) ? -shadowRadius : shadowRadius;

        rect.left = left;
        rect.top = top;
        rect.right = ((excludePosition & 0x100) == 0x100)
                ? (right + shadowRadius) : right;
        // An excluded bottom adds 10px beyond the other excluded sides, pushing that edge further
        // out of view.
        rect.bottom = ((excludePosition & 0x1000) == 0x1000)
                ? (bottom + shadowRadius + 10.0f) : bottom;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        final float shadowRadius = this.shadowRadius;

        // Each side that is not excluded adds shadowRadius to the size, and the mode is kept. With
        // radius 6 and the default 0x1000, width grows by 12 and height by 6. In EXACTLY mode the
        // view therefore ends up larger than the size its parent asked for.
        if ((excludePosition & 0x1) != 0x1)
            widthSize = (int) (widthSize + shadowRadius);
        if ((excludePosition & 0x100) != 0x100)
            widthSize = (int) (widthSize + shadowRadius);
        if ((excludePosition & 0x10) != 0x10)
            heightSize = (int) (heightSize + shadowRadius);
        if ((excludePosition & 0x1000) != 0x1000)
            heightSize = (int) (heightSize + shadowRadius);

        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(widthSize, widthMode);
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(heightSize, heightMode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
