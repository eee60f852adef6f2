/*
 * Base for the annotation tool layouts. Once its XML has been inflated, it installs a
 * layout-change animation. It then inflates an optional subclass content layout through data
 * binding and appends that root as a child. Last, it sets every leaf view in its tree to one sixth
 * of the screen width. Subclasses supply the layout id, where a value of 0 or less means no
 * content. They also supply initContent, which runs only after the binding is stored, so
 * getBinding works there. A subclass can opt out of the width pass with skipsItemWidth.
 */
package cn.norvavio.pdf.reader.shell.annotation.widget;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import cn.norvavio.pdf.share.util.ScreenUtil;

public abstract class AbstractAnnotationLayout<T extends ViewDataBinding> extends LinearLayout {
    /**
     * Static, so every instance shares one value, and each construction recomputes it. For
     * example, a 1080 px wide screen gives 180.
     */
    private static int itemWidth;
    private Context context;
    private LinearLayout container;
    private T binding;
    private LayoutTransition transition;

    public AbstractAnnotationLayout(Context context) {
        this(context, null);
    }

    public AbstractAnnotationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractAnnotationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initTransition();
    }

    /**
     * Runs from the constructor, before onFinishInflate. That order means itemWidth is known when
     * setupTransitions builds the slide animations.
     */
    private void initTransition() {
        itemWidth = ScreenUtil.getScreenWidth(context) / 6;
        transition = new LayoutTransition();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setupTransitions();

        // With a layout id of 0, nothing is inflated. binding and container stay null, initContent
        // is never called, and getBinding returns null.
        if (getContainLayout() > 0) {
            // Passing this as parent with attachToRoot false gives the root the right layout
            // params without attaching it. It is added below. The root is cast to LinearLayout, so
            // the content layout's root must be one.
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), getContainLayout(), this, false);
            container = (LinearLayout) binding.getRoot();

            initContent(container);
        }

        if (container != null) {
            addView(container);
        }

        // 设置这个 Layout 中所有 Item 的宽度，子类可通过 skipsItemWidth 跳过
        if (!skipsItemWidth()) {
            // The pass starts at this layout, so it covers children from XML and the appended
            // container alike.
            applyItemWidth(this);
        }
    }

    /**
     * 递归的设置所有子 view 的宽度
     * @param v view
     */
    private void applyItemWidth(View v) {
        if (v instanceof ViewGroup) {
            ViewGroup vp = ((ViewGroup) v);
            for (int i = 0, size = vp.getChildCount(); i < size; i++) {
                applyItemWidth(vp.getChildAt(i));
            }
        } else {
            v.getLayoutParams().width = itemWidth;
        }
    }

    public final T getBinding() {
        return binding;
    }

    public abstract int getContainLayout();

    public abstract void initContent(View container);

    public boolean skipsItemWidth() {
        return false;
    }

    /**
     * A transition already set, for example by animateLayoutChanges in XML, is kept, and only
     * CHANGING is added to it. Otherwise a custom transition is built and installed.
     */
    private void setupTransitions() {
        if (getLayoutTransition() != null) {
            // A transition set from XML is reused; only the CHANGING type is enabled on it
            transition = getLayoutTransition();
            transition.enableTransitionType(LayoutTransition.CHANGING);
        } else {
            // Fade for appearing/disappearing children, slide plus fade for the layout change animations
            ObjectAnimator appearingAnim = ObjectAnimator
                .ofFloat(null, View.ALPHA, 0, 1);
            ObjectAnimator cmParTransOut = ObjectAnimator
                .ofFloat(null, View.ALPHA, 0.5f, 0);

            appearingAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            cmParTransOut.setInterpolator(new AccelerateDecelerateInterpolator());

            // LayoutTransition fills in each child's real start and end bounds when it runs. These
            // zero values only name the bound properties that the change animators animate.
            PropertyValuesHolder leftHolder = PropertyValuesHolder.ofInt("left", 0, 0);
            PropertyValuesHolder topHolder = PropertyValuesHolder.ofInt("top", 0, 0);
            PropertyValuesHolder rightHolder = PropertyValuesHolder.ofInt("right", 0, 0);
            PropertyValuesHolder bottomHolder = PropertyValuesHolder.ofInt("bottom", 0, 0);

            PropertyValuesHolder cmInAlpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1);
            // Children shifted by an appearing sibling slide in from one item width to the left,
            // for example -180 to 0 px, while fading in.
            PropertyValuesHolder cmInX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X,
                -itemWidth, 0);

            // Children shifted by a disappearing sibling swing out by one item width and fade,
            // then return to 0 offset and full alpha.
            PropertyValuesHolder cmOutX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X,
                0, -itemWidth, 0);
            PropertyValuesHolder cmOutAlpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1, 0, 1);

            ObjectAnimator cmParTransIn = ObjectAnimator.ofPropertyValuesHolder(this,
                leftHolder, topHolder, rightHolder, bottomHolder, cmInX, cmInAlpha);
            ObjectAnimator cmParTransOutChange = ObjectAnimator.ofPropertyValuesHolder(this,
                leftHolder, topHolder, rightHolder, bottomHolder, cmOutX, cmOutAlpha);

            transition.setAnimator(LayoutTransition.CHANGE_APPEARING, cmParTransIn);
            transition.setAnimator(LayoutTransition.APPEARING, appearingAnim);

            transition.setAnimator(LayoutTransition.DISAPPEARING, cmParTransOut);
            transition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, cmParTransOutChange);

            // Each shifted child starts 50 ms after the previous one.
            transition.setStagger(LayoutTransition.CHANGE_APPEARING, 50);
            transition.setStagger(LayoutTransition.CHANGE_DISAPPEARING, 50);

            transition.enableTransitionType(LayoutTransition.CHANGING);

            setLayoutTransition(transition);
        }
    }
}
