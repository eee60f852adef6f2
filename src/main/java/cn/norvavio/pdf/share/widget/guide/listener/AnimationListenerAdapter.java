/*
 * Supplies empty start and repeat callbacks, so subclasses only need to implement onAnimationEnd.
 */
package cn.norvavio.pdf.share.widget.guide.listener;

import android.view.animation.Animation;

public abstract class AnimationListenerAdapter implements Animation.AnimationListener {
    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
