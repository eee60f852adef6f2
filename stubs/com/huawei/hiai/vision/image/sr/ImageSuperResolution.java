package com.huawei.hiai.vision.image.sr;

import android.content.Context;

import com.huawei.hiai.vision.visionkit.common.Frame;
import com.huawei.hiai.vision.visionkit.common.VisionCallback;
import com.huawei.hiai.vision.visionkit.image.ImageResult;

/*
 * Stand-in for the Huawei HiAI vision SDK (only on Huawei devices, not served): the members the
 * picture module calls. The HiAI service never connects here and the engines give no result, so
 * the picture module uses its own scanner path.
 */
/**
 * The caller's image processor (obfuscated c.f.a.b.b.b.b: a HiAI image engine taking a Frame and
 * giving an ImageResult); its real class cannot be told, this name is chosen.
 */
public class ImageSuperResolution {
    public ImageSuperResolution(Context context) {
    }

    /** Gives no result. */
    public ImageResult doSuperResolution(Frame frame, VisionCallback callback) {
        return null;
    }
}
