package app.classify;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import org.tensorflow.lite.Interpreter;

import app.model.ModelManager;
import app.model.util.Logger2;

/**
 * SecondDetector包含点题角度二次检测算法的类。
 */
public class SecondDetector extends ModelTask {
    private Interpreter interpreter;
    private ByteBuffer inputBuffer = null;  // 输入图像信息
    private float[][] outputs;  // 输出四边点坐标
    /**
     * Holds one 227x227 frame, since 227*227 = 51529 pixels.
     */
    private int[] pixels = new int[51529];

    public SecondDetector(Context context) {
        super(context);
    }

    private MappedByteBuffer downloadModel(Context context) throws IOException {
        MappedByteBuffer byteBuffer = null;
        File dir = ModelDirs.getModelDir(context, ClassifierFactory.ModelType.SCAN_DETECT);
        File[] fileList = dir.listFiles();
        File modelFile = null;
        for (File file : fileList) {
            String name = file.getName();
            if (name.startsWith("model.tflite")) {
                modelFile = file;
            }
        }

        if (modelFile == null) {
            Logger2.info("QuardScanRunner, local model invalid or not downloaded");
        }
        FileInputStream fileInputStream = new FileInputStream(modelFile);
        try {
            FileChannel fileChannel = fileInputStream.getChannel();
            long startOffset = 0;
            long declaredLength = fileChannel.size();
            byteBuffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength);
        } finally {
            fileInputStream.close();
        }
        return byteBuffer;
    }

    /**
     * Synchronized because the input buffer, pixel array and outputs are shared fields. Assumes
     * prepare has succeeded; a null bitmap returns null.
     */
    private synchronized float[] detectCorners(Bitmap bitmap) {
        if (null == bitmap) {
            return null;
        }

        int image_w = bitmap.getWidth();
        int image_h = bitmap.getHeight();
        bitmap = Bitmap.createScaledBitmap(bitmap, 227, 227, true);
        fillInputBuffer(bitmap);
        interpreter.run(inputBuffer, outputs);
        for (int i = 0; i < 10; i++) {
            // Clamps the 10 raw outputs to the range [0,1].
            outputs[0][i] = outputs[0][i] > 0 ? Math.min(1, outputs[0][i]) : 0;
        }
        Logger2.info("rect.firstX=" + outputs[0][0] + ", rect.firstY=" + outputs[0][1] + ", rect.lastX=" + outputs[0][8] + ",rect.lastX=" + outputs[0][9]);
        float[] firstX;
        float[] firstY;
        firstX = new float[4];
        firstY = new float[4];
        // Outputs 8 and 9 decide between the predicted corners and a fallback to the full frame.
        if (outputs[0][8] > outputs[0][9]) {
            firstX[0] = outputs[0][0];
            firstX[1] = outputs[0][2];
            firstX[2] = outputs[0][4];
            firstX[3] = outputs[0][6];

            firstY[0] = outputs[0][1];
            firstY[1] = outputs[0][3];
            firstY[2] = outputs[0][5];
            firstY[3] = outputs[0][7];

        } else {
            firstX[0] = 0f;
            firstX[1] = 1f;
            firstX[2] = 1f;
            firstX[3] = 0f;

            firstY[0] = 0f;
            firstY[1] = 0f;
            firstY[2] = 1f;
            firstY[3] = 1f;
        }

        // The 3rd and 4th corners are swapped in the output order: x0,y0,x1,y1,x3,y3,x2,y2.
        float[] results = new float[]{firstX[0], firstY[0], firstX[1], firstY[1], firstX[3], firstY[3], firstX[2], firstY[2]};
        return results;
    }

    @Override
    public Object infer(Object obj) {
        return detectBitmap((Bitmap) obj);
    }


    @Override
    public void close() {
        if (interpreter != null) {
            interpreter.close();
            interpreter = null;
        }
    }
    
    @Override
    public void prepare() {
        try {
            MappedByteBuffer tfliteModel = downloadModel(ModelManager.getContext());
            interpreter = new Interpreter(tfliteModel, 4);
            // 227*227 pixels × 3 channels × 4-byte floats = 618348 bytes.
            inputBuffer = ByteBuffer.allocateDirect(227 * 227 * 4 * 3);
            inputBuffer.order(ByteOrder.nativeOrder());

            outputs = new float[1][10];

            // Finish interpreter initialization.
            Logger2.info("QuadScanner: model successfully loaded");
        } catch (Exception e) {
            Logger2.error("QuardScan failed loading model:" + e.getMessage());
        }
    }

    @Override
    public ClassifierFactory.ModelType getModelType() {
        return ClassifierFactory.ModelType.SCAN_DETECT;
    }

    /**
     * Fills input buffer with the pixel array of the downscaled image.
     *
     * @param bitmap Bitmap
     */
    private void fillInputBuffer(Bitmap bitmap) {
        if (null == inputBuffer) {
            return;
        }
        inputBuffer.rewind();
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int pixel = 0;
        long startTime = SystemClock.uptimeMillis();

        for (int i = 0; i < 227; ++i) {
            for (int j = 0; j < 227; ++j) {
                final int val = pixels[pixel++];
                // Writes each byte of the packed int as a raw 0..255 float without normalizing:
                // the low byte first, then bits 8 to 15, then bits 16 to 23.
                inputBuffer.putFloat((val) & 0xFF);
                inputBuffer.putFloat((val >> 8) & 0xFF);
                inputBuffer.putFloat((val >> 16) & 0xFF);
            }
        }

        long endTime = SystemClock.uptimeMillis();
        Logger2.info("Timecost to convert bitmap into ByteBuffer: " + Long.toString(endTime - startTime));
    }

    @Override
    public boolean isReady() {

        // Looks in the same directory that ModelDirs resolves for the loader.
        File dir = ModelDirs.getModelDir(getContext(), getModelType());
        if (dir.exists() && dir.listFiles() != null) {
            for (File file : dir.listFiles()) {
                String name = file.getName();
                if (name.startsWith("model.tflite")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs inference and returns the detected corner coordinates.
     */
    public float[] detectBitmap(Bitmap image) {
        if (null == interpreter) {
            Logger2.info("Image classifier has not been initialized; Skipped.");
            // An all-zero 10-float array marks an uninitialized interpreter; it is not a detection
            // result.
            return new float[10];
        }
        // Runs the inference call.
        long startTime = SystemClock.uptimeMillis();
        // The copy is in RGB_565; getPixels converts it back to ARGB ints for fillInputBuffer.
        Bitmap bitmap_orig = image.copy(Bitmap.Config.RGB_565, false);
        float[] corners = detectCorners(bitmap_orig);
        long endTime = SystemClock.uptimeMillis();
        Logger2.info("Timecost to run model inference: " + Long.toString(endTime - startTime));
        return corners;
    }
}
