package app.classify;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.model.ModelConfig;
import app.model.ModelManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

/**
 * Document classification with a model already on the device: vocabulary and labels are read, the
 * Interpreter stand-in scores every label 0, and the result keeps the first label met with the
 * task's state as status.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DocClassifyTest {

    @Test
    public void classifiesTextWithTheLocalModel() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getFilesDir(), "models/doc_classifier");
        dir.mkdirs();
        Files.write(new File(dir, "textCNN.tflite").toPath(), new byte[]{1, 2, 3});
        Files.write(new File(dir, "vocabulary.txt").toPath(), "contract,1\nprice,2\n".getBytes(Charset.forName("GBK")));
        Files.write(new File(dir, "labels.txt").toPath(), "other\n".getBytes("UTF-8"));

        ModelManager.createModel(context, new ModelConfig().setVersion(1));
        Analyzer<String, String> classifier = ModelManager.createClassifier(context, ClassifierFactory.ModelType.DOC_CLASSIFY);
        String json = classifier.analyze("The contract price, 2026!");
        classifier.close();

        assertEquals("{\"status\":0,\"items\":[{\"label\":\"other\",\"score\":0.0,\"source\":\"content\",\"results\":[]}]}", json);
    }
}
