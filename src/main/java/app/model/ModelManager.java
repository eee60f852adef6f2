/*
 * Holds process-wide static state for the model layer: the context and debug flag set by callers,
 * plus ready and logging flags that are only read here. createModel stores the context and, when a
 * config is given, passes its URL and version on to ModelConfigStore; createClassifier hands off
 * to ClassifierFactory.
 */
package app.model;

import android.content.Context;

import app.classify.Analyzer;
import app.classify.ClassifierFactory;
import app.prefs.ModelConfigStore;

/**
 * 模型管理，创建分类器
 */

public class ModelManager {
    private static boolean logEnabled = false;
    private static boolean ready;
    private static boolean debug;
    public static void setDebug(boolean debug) { ModelManager.debug = debug; }
    private static Context context;
    public static Context getContext() {
        return context;
    }

    /**
     * 创建模型
     * @param context 上下文
     * @param configs 模型配置信息，为Null时只保存上下文
     */
    public static void createModel(Context context, ModelConfig configs) {
        ModelManager.context = context;
        if (configs != null) {
            setTag(configs.getName());
            ModelConfigStore.setSoPath(configs.getUrl());
            ModelConfigStore.setModelVersion(configs.getVersion());
        }
    }

    public static void setTag(String name){

    }

    public static boolean isReady() { return ready; }

    public static boolean isDebug() { return debug; }

    public static boolean isLogEnabled() { return logEnabled; }

    /**
     * 创建分类器
     * @param context   上下文
     * @param modelType 模型类型
     * @param <T>       分类模型继承自Analyzer
     * @return          分类器 {@link Analyzer}
     */
    public synchronized static <T extends Analyzer> T createClassifier(Context context, ClassifierFactory.ModelType modelType) {
        // Synchronized on the class, so concurrent callers build classifiers one at a time; the
        // result type T is inferred at the call site.
        return ClassifierFactory.create(context, modelType);
    }
}
