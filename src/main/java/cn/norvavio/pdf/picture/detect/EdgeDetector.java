/*
 * Base for detectors that find a document's four corners in a bitmap and build a corrected image
 * from them. Point arrays hold x,y pairs for top-left, top-right, bottom-left and bottom-right.
 */
package cn.norvavio.pdf.picture.detect;

import android.content.Context;
import android.graphics.Bitmap;

import cn.norvavio.pdf.share.BaseApplication;

public abstract class EdgeDetector {

    protected Context context = BaseApplication.getInstance();
    protected boolean connected = false;

    public EdgeDetector() {
    }

    public abstract void release();

    public abstract void init();

    public abstract Bitmap transform(Context context, Bitmap bitmap, float[] points);

    public abstract float[] detectPoints(Context context, Bitmap bitmap);
}
