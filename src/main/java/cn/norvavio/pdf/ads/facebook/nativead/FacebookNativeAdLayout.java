/*
 * An Audience Network native ad layout that calls an optional listener right after the SDK's own
 * detach handling runs.
 */
package cn.norvavio.pdf.ads.facebook.nativead;

import android.content.Context;

import com.facebook.ads.NativeAdLayout;

class FacebookNativeAdLayout extends NativeAdLayout  {

    public interface  DetachListener {
        public void onDetachedFromWindow();
    }

    private DetachListener detachListener;

    public FacebookNativeAdLayout(Context context) {
        super(context);

    }

    public void setDetachListener(DetachListener detachListener){
        this.detachListener = detachListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // super runs first, so the listener sees the layout already detached; a null listener is
        // skipped.
        super.onDetachedFromWindow();
        if (this.detachListener != null) {
            this.detachListener.onDetachedFromWindow();
        }

    }
}
