package com.huawei.hiai.vision.image.docrefine;

import android.content.Context;

import com.huawei.hiai.vision.visionkit.common.Frame;
import com.huawei.hiai.vision.visionkit.common.VisionCallback;
import com.huawei.hiai.vision.visionkit.image.ImageResult;
import com.huawei.hiai.vision.visionkit.image.detector.DocCoordinates;

import org.json.JSONObject;

/*
 * Stand-in for the Huawei HiAI vision SDK (only on Huawei devices, not served): the members the
 * picture module calls. The HiAI service never connects here and the engines give no result, so
 * the picture module uses its own scanner path.
 */
public class DocRefine {
    public DocRefine(Context context) {
    }

    /** Finds no document. */
    public JSONObject docDetect(Frame frame, VisionCallback callback) {
        return null;
    }

    public DocCoordinates convertResult(JSONObject result) {
        return null;
    }

    /** Corrects nothing. */
    public ImageResult docRefine(Frame frame, DocCoordinates coordinates, VisionCallback callback) {
        return null;
    }
}
