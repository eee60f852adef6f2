/*
 * Uses an on-device model for corner detection and Scanner for the image correction. init
 * registers the model with ModelManager, and getDetector lazily creates the classifier from it.
 * detectPoints scales the model's output to pixel coordinates, and transform hands those eight
 * coordinates to Scanner.getInstance().
 */
package cn.norvavio.pdf.picture.detect;

import android.content.Context;
import android.graphics.Bitmap;

import app.classify.Analyzer;
import app.classify.ClassifierFactory;
import app.model.ModelConfig;
import app.model.ModelManager;

import cn.norvavio.base.log.Logger;

import cn.norvavio.scan.Scanner;

public class ScannerEdgeDetector extends EdgeDetector {
    public static final String TAG = "f";
    public Analyzer<Bitmap, Object> detector;

    public ScannerEdgeDetector() {
    }

    @Override
    public void release() {
        if (detector != null) {
            detector.close();
            detector = null;
        }
    }

    /**
     * Caches the classifier; if creation throws, the error is printed, null is returned and the
     * next call tries again.
     */
    private Analyzer<Bitmap, Object> getDetector() {
        if (detector != null) {
            return detector;
        }
        try {
            detector = ModelManager.createClassifier(context, ClassifierFactory.ModelType.SCAN_DETECT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detector;
    }

    @Override
    public float[] detectPoints(Context context, Bitmap bitmap) {

        Analyzer<Bitmap, Object> analyzer = getDetector();
        if (analyzer == null) {
            return null;
        }
        Object result = analyzer.analyze(bitmap);
        // A model that is not ready answers with its download state, a String, instead of corners.
        float[] points = result instanceof float[] ? (float[]) result : null;
        if (points == null || points.length < 8) {
            return null;
        }

        // Model values are fractions of the image size: even indexes are x and scale by width, odd
        // ones are y and scale by height. For example, 0.25 on an 800-wide bitmap becomes 200; the
        // array is scaled in place and returned.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        for (int i = 0; i < points.length; i++) {
            if (i % 2 == 0) {
                points[i] *= width;
            } else {
                points[i] *= height;
            }
        }

        return points;
    }

    @Override
    public void init() {
        ModelManager.setDebug(true);
        ModelConfig config = new ModelConfig();
        config.setVersion(1);
        config.setName("userid");
        config.setUrl("uuid");
        ModelManager.createModel(context, config);
    }

    @Override
    public Bitmap transform(Context context, Bitmap bitmap, float[] points) {
        // points must hold at least eight values, in the order detectPoints and HiaiEdgeDetector
        // produce them.
        for (float point : points) {
            Logger.debug(TAG, "transform point : " + point);
        }
        return Scanner.getInstance().transform(bitmap,
                points[0], points[1], //left top
                points[2], points[3], // right top
                points[4], points[5], // left bottom
                points[6], (int) points[7]); //right bottom
    }
}
