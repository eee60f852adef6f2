/*
 * Classifies a document image as Excel, PowerPoint, Word or other with a TensorFlow Lite model
 * kept in the image-classify model directory. prepare must run first: it allocates the input
 * buffer and score array and maps the model into an interpreter; if loading fails the interpreter
 * stays null and classifyBitmap returns UNKNOWN. classifyBitmap scales the bitmap to 224x224,
 * fillInputBuffer writes its pixels as floats into the shared buffer, the interpreter writes four
 * scores, and the best non-OTHERS score picks the type.
 */
package app.classify;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;

import app.model.DocType;
import app.model.ModelManager;
import app.model.util.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import org.tensorflow.lite.Interpreter;

public class DocImageClassifier extends ModelTask {

    /**
     * Score column i is read as docTypes[i]; index 1 is OTHERS, which the low-score fallback in
     * classifyBitmap relies on.
     */
    private final static DocType[] docTypes = new DocType[]{DocType.EXCEL, DocType.OTHERS, DocType.PPT, DocType.WORD};

    /** An instance of the driver class to run model inference with TensorFlow Lite. */
    private Interpreter interpreter;

    private float[][] scores;
    private ByteBuffer inputBuffer = null;
    /**
     * One ARGB int per pixel of the 224x224 scaled bitmap, refilled by getPixels on every call.
     */
    private int[] pixels = new int[224 * 224];

    public DocImageClassifier(Context context) {
        super(context);
    }

    /**
     * Maps the last listed file whose name starts with the model file name, read-only; the mapping
     * stays usable after the stream is closed.
     */
    private MappedByteBuffer downloadModel(Context context) throws IOException {
        File[] files = ModelDirs.getModelDir(context, ClassifierFactory.ModelType.IMAGE_CLASSIFY).listFiles();
        File localModelPath = null;
        for (File file: files){
            if(file.getName().startsWith("doc_image_cf.tflite")){
                localModelPath = file;
            }
        }
        if(localModelPath == null){
            Logger2.info("DocImageClassifierRunner, local model invalid or not downloaded");
        }
        FileInputStream inputStream = new FileInputStream(localModelPath);
        try {
            FileChannel fileChannel = inputStream.getChannel();
            return fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, fileChannel.size());
        } finally {
            inputStream.close();
        }
    }

    @Override
    public Object infer(Object object) {
        return classifyBitmap((Bitmap) object);
    }

    @Override
    public void close() {
        if(interpreter != null) {
            interpreter.close();
            interpreter = null;
        }
    }

    @Override
    public void prepare() {
        final int imageChannel = 3;
        final int batchSize      = 1;
        final int imageSize = 224;
        final int numClasses = 4;
        final int imageByte = 4;
        // 1 x 224 x 224 x 3 floats of 4 bytes each gives 602,112 bytes, held in a direct buffer in
        // native byte order for the interpreter.
        inputBuffer = ByteBuffer.allocateDirect(batchSize * imageSize * imageSize * imageChannel * imageByte);
        inputBuffer.order(ByteOrder.nativeOrder());
        scores = new float[batchSize][numClasses];
        // load the local model file
        try {
            MappedByteBuffer model = downloadModel(ModelManager.getContext());
            if (model != null) {
                // The second argument is the number of threads the interpreter uses.
                interpreter = new Interpreter(model, 4);
                Logger2.info("DocImageClassifier: model successfully loaded");
            }
        } catch (Exception ex) {
            Logger2.error("DocImage failed loading model:" + ex.getMessage());
        }
    }

    @Override
    public ClassifierFactory.ModelType getModelType() {
        return ClassifierFactory.ModelType.IMAGE_CLASSIFY;
    }

    private void fillInputBuffer(Bitmap bitmap) {
        if(inputBuffer == null){
            return;
        }
        // Rewinding makes each call overwrite the previous image from position 0.
        inputBuffer.rewind();
        int imageSize = 224;
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0,  bitmap.getWidth(), bitmap.getHeight());

        int posi = 0;
        int rgb;
        for (int i = 0; i < imageSize; i++) {
            for (int j = 0; j < imageSize; j++) {
                rgb = pixels[posi];
                posi++;
                // raw channel values in [0,255], no normalization
                inputBuffer.putFloat((rgb & 0xFF));
                // Bytes are taken from the ARGB int low byte first, so each pixel is written as
                // blue, green, then red.
                inputBuffer.putFloat((rgb >> 8 & 0xFF));
                inputBuffer.putFloat((rgb >> 16 & 0xFF));
            }
        }
    }

    @Override
    public boolean isReady() {
        File file = ModelDirs.getModelDir(getContext(), getModelType());
        // Ready only when the directory holds exactly one file and its name starts with the model
        // file name; any extra file makes this false.
        return file.exists() && file.listFiles().length == 1 && file.listFiles()[0].getName().startsWith("doc_image_cf.tflite");
    }

    public DocType classifyBitmap(Bitmap bitmap){
        if(interpreter == null){
            return DocType.UNKNOWN;
        }
        int imageSize = 224;
        // resize feeds to what the model is trained for.
        bitmap = bitmap.copy(Bitmap.Config.RGB_565, false);
        bitmap = Bitmap.createScaledBitmap(bitmap, imageSize, imageSize, true);

        fillInputBuffer(bitmap);

        long t1 = SystemClock.uptimeMillis();
        interpreter.run(inputBuffer, scores);
        long t2 = SystemClock.uptimeMillis();

        Logger2.info("process completed with (" + (t2- t1) + "ms)");
        int maxIndex = -1;
        float maxProbability = -1f;
        // Finds the best of EXCEL, PPT and WORD; for scores [0.30, 0.60, 0.05, 0.05] OTHERS is
        // skipped and EXCEL wins with 0.30.
        for(int i = 0; i< docTypes.length; i++) {
            if(docTypes[i] == DocType.OTHERS){
                continue;
            }
            if (maxProbability < scores[0][i]) {
                maxProbability = scores[0][i];
                maxIndex = i;
            }
        }
        if(maxIndex >= 0){
            // a too small score falls back to OTHERS
            if(scores[0][maxIndex] < 0.001){
                maxIndex = 1; // others
            }
            return docTypes[maxIndex];
        }else{
            return DocType.UNKNOWN;
        }
    }

}
