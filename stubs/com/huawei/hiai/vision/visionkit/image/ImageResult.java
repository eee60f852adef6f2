package com.huawei.hiai.vision.visionkit.image;

import android.graphics.Bitmap;

/*
 * Stand-in for the Huawei HiAI vision SDK (only on Huawei devices, not served): the members the
 * picture module calls. The HiAI service never connects here and the engines give no result, so
 * the picture module uses its own scanner path.
 */
public class ImageResult {
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }
}
