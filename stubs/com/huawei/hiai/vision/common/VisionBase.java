package com.huawei.hiai.vision.common;

import android.content.Context;

/*
 * Stand-in for the Huawei HiAI vision SDK (only on Huawei devices, not served): the members the
 * picture module calls. The HiAI service never connects here and the engines give no result, so
 * the picture module uses its own scanner path.
 */
public class VisionBase {
    /** Binds the HiAI service: there is none, so the callback is never called. */
    public static void init(Context context, ConnectionCallback callback) {
    }

    public static void destroy() {
    }
}
