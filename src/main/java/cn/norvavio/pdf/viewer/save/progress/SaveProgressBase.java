package cn.norvavio.pdf.viewer.save.progress;

import android.animation.AnimatorListenerAdapter;

/**
 * Base of the save progress animators: listens to the progress animation, with every callback
 * empty until a subclass overrides it.
 */
public abstract class SaveProgressBase extends AnimatorListenerAdapter {
}
