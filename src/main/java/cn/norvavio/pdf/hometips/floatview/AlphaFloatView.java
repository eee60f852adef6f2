/*
 * FloatView that inflates its layout by resource id and fades its content in and out over 300 ms
 * with alpha animations. Both animation listeners maintain the animating flag, which callers check
 * before show or hide. hide stores a Runnable that runs once after the fade-out ends, after the
 * content has been set to GONE. setBottomPadding gives the container a fixed bottom padding.
 */
package cn.norvavio.pdf.hometips.floatview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AlphaFloatView implements FloatView {

    private View contentView;

    private Context context;

    private Animation hideAnimation;

    private Animation showAnimation;

    /**
     * True from either animation's start to its end; both animations share it.
     */
    private boolean animating;

    /**
     * Set by hide, then run once and cleared when the fade-out ends.
     */
    private Runnable pendingAction;

    private View rootView;

    public AlphaFloatView(Context context) {
        this.context = context;

        // Inflated without a parent, so the root element's layout_* attributes do not become
        // layout params until a parent adds it.
        rootView = LayoutInflater.from(context).inflate(2131427377, null);
        contentView = rootView.findViewById(2131296835);

        showAnimation = new AlphaAnimation(0.0f, 1.0f);
        showAnimation.setDuration(300L);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;

            }

            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }
        });
        hideAnimation = new AlphaAnimation(1.0f, 0.0f);
        hideAnimation.setDuration(300L);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                // GONE keeps the content hidden after the fade, since the animation does not hold
                // its end state.
                if (contentView != null)
                    contentView.setVisibility(View.GONE);
                // hide overwrites this field, so only the most recently stored action runs.
                if (pendingAction != null) {
                    pendingAction.run();
                    pendingAction = null;
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }
        });

    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void setBottomPadding(String fromSource, String type) {
        // Converts 90 dp to pixels with rounding: at density 2.0, 90 * 2 + 0.5 = 180.5, cast to
        // 180 px; at 1.5, 135.5 becomes 135.
        int padding = (int) (90 * context.getResources().getDisplayMetrics().density + 0.5f);
        ViewContainer container = (ViewContainer) rootView.findViewById(2131296834);
        if ("WeChat".equalsIgnoreCase(type)) {

        }
        // Only the bottom edge is padded; left, top and right are set to 0, replacing any values
        // from the layout.
        container.setPadding(0, 0, 0, padding);
    }

    @Override
    public boolean isAnimating() {
        return animating;
    }

    @Override
    public void hide(Runnable action) {
        this.pendingAction = action;
        // pendingAction is set before the animation starts so the end listener finds it.
        contentView.startAnimation(hideAnimation);
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public void show() {
        contentView.startAnimation(showAnimation);
    }
}
