package app.classify;

import android.content.Context;

import java.io.File;

import app.model.util.Logger2;

public class ModelDirs {
    /**
     * 获取模型目录
     */
    public static File getModelDir(Context context, ClassifierFactory.ModelType modelType) {
        File modelDir = new File(Logger2.getBaseDir(context), modelType.toString());
        return resolveSingleSubdir(modelDir);
    }

    /**
     * Descends while a directory holds exactly one entry and that entry is a directory, e.g.
     * base/prometheus/v1/ resolves to v1. A null or non-directory argument is returned unchanged.
     */
    private static File resolveSingleSubdir(File dir) {
        // 当前目录只包含单个文件夹
        if (dir != null && dir.isDirectory() && dir.listFiles().length == 1 && dir.listFiles()[0].isDirectory()) {
            return resolveSingleSubdir(dir.listFiles()[0]);
        } else {
            return dir;
        }
    }
}
