/*
 * Gives animation listeners a base type whose nested adapter supplies empty start and repeat
 * callbacks, so a subclass only has to implement onAnimationEnd.
 */
package cn.norvavio.pdf.viewer.shell.annotation.widget;

import android.view.animation.Animation;

public abstract class BaseAnimationListener implements Animation.AnimationListener {
    public static abstract class AnimationListenerAdapter extends BaseAnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
