package app.model.download;

import android.content.Context;

import app.classify.ClassifierFactory;
import app.util.DeviceSupport;
import app.model.util.Logger2;

import java.io.File;

public class ModelChecker {

  /**
   * check file existence in cache
   */
  public static final boolean isModelDownloaded(Context context, String modelName) {
    boolean result = false;
    // listFiles() returns null when the model directory is missing or unreadable, which is
    // treated as an empty directory.
    File[] files = Logger2.getModelDir(context).listFiles();
    if (files == null) {
      files = new File[0];
    }
    for (File file : files) {
      if (!file.isDirectory()) {
        continue;
      }
      String key = file.getName();
      if (key.equals(modelName)) {
        result = true;
      }
    }
    // For DEWARP, device support overrides the directory check, so an existing folder does not
    // count on an unsupported device.
    if (modelName.equals(ClassifierFactory.ModelType.DEWARP.toString())) {
      result = DeviceSupport.isSupported(context);
    }
    // The two union models always count as downloaded, whatever the directory holds.
    if(modelName.equals(ClassifierFactory.ModelType.UNION_CLASSIFY.toString()) ||
            modelName.equals(ClassifierFactory.ModelType.UNION_LABEL.toString())){
      return true;
    }
    return result;
  }

}
