package cn.norvavio.pdf.viewer.reader.animation;

/**
 * Receives the single end-of-run notification from TimedAnimation.finish.
 */
public abstract class AnimationListener {

    /**
    @param started true if it actually started
    @param cancelled true if it was cancelled
    */
    abstract void onFinished(boolean started, boolean cancelled);

}
