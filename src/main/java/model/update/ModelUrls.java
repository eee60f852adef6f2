/*
 * Static helpers for model updates. baseUrlBuilder returns an https builder whose host switches to
 * the staging host when ModelManager reports logging enabled. extensionFor maps each model type to
 * the file extension its download uses.
 */
package model.update;

import android.net.Uri;

import app.classify.ClassifierFactory;
import app.model.ModelManager;

public class ModelUrls {
    public static Uri.Builder baseUrlBuilder() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https");
        if (ModelManager.isLogEnabled()) {
            builder.authority("staging.api.example");
        } else {
            builder.authority("api.example");
        }
        return builder;
    }

    public static String extensionFor(ClassifierFactory.ModelType type) {
        switch (type) {
            case LABEL_CLASSIFY:
            case VOLTUNTEER_CLASSIFY:
            case NOVEL_CLASSIFY:
            case TITLE_CLASSIFY:
            case PROMETHEUS_ANALYSE:
                return "zip";
            case SCAN_DETECT:
            case IMAGE_CLASSIFY:
            case DOC_CLASSIFY:
                return "tflite";
            // Types not listed return unknown instead of failing.
            default:
                return "unknown";
        }
    }
}
