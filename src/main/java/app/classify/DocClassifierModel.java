/*
 * Classifies text into document labels with a TensorFlow Lite text CNN stored in the DOC_CLASSIFY
 * model directory. prepare loads the vocabulary (token to id), the label list and the
 * memory-mapped model, each only when missing. classify normalizes text into space-separated
 * tokens and writes up to 30000 token ids as ints into a direct buffer. It then runs the
 * interpreter and passes per-label scores plus the cleaned text to DocSecondaryClassifier for the
 * final result. The input buffer, output array and interpreter are instance state reused across
 * calls, so classify must follow prepare and concurrent calls would share them.
 */
package app.classify;

import android.content.Context;

import app.model.ModelManager;
import app.classify.ClassifierFactory.ModelType;
import app.classify.result.model.ClassifyResult;
import app.util.LogUtil;

import org.tensorflow.lite.Interpreter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *  分类模型
 *  基于 textCNN
 */
public class DocClassifierModel extends ModelTask {
    /**
     * Token-to-id map read from the vocabulary* file as comma-separated token,id lines in GBK;
     * null until loaded.
     */
    private HashMap<String, Integer> vocabulary;
    /**
     * One label per line of the labels* file; index i pairs with output column i.
     */
    private String[] labels;

    private DocSecondaryClassifier formatter;
    /**
     * 120000 bytes hold exactly 30000 four-byte ints, the fixed input length written by
     * fillInputBuffer.
     */
    private ByteBuffer inputBuffer = null;
    /**
     * Shape [1][labels.length]; overwritten by each interpreter run.
     */
    private float[][] outputBuffer = null;
    private Interpreter interpreter;

    /**
     * Loads only once, since later calls return early; if several files start with vocabulary, the
     * last one listed wins. A line with fewer than two fields throws IllegalArgumentException and
     * a non-numeric id throws NumberFormatException, both leaving vocabulary null.
     */
    private void loadVocabulary() throws IOException {
        if (vocabulary != null) {
            return;
        }
        HashMap<String, Integer> loaded = new HashMap<>(33912);
        File[] models = ModelDirs.getModelDir(ModelManager.getContext(), ModelType.DOC_CLASSIFY).listFiles();
        File vocabFile = null;
        for (File model : models) {
            if (model.getName().startsWith("vocabulary")) {
                vocabFile = model;
            }
        }
        if (vocabFile == null) {
            LogUtil.info("local char2id invalid or not downloaded");
            throw new IOException("local char2id invalid or not downloaded");
        }
        // Decoded as GBK, so non-ASCII tokens only match when the file uses that encoding.
        InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(vocabFile), "gbk");
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        try {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Only the first two fields count: a line "文,57" maps 文 to 57.
                String[] str = line.split(",");
                if (str.length < 2) {
                    throw new IllegalArgumentException(vocabFile + " file is illegal format!");
                }
                loaded.put(str[0], Integer.valueOf(str[1]));
            }
        } finally {
            bufferedReader.close();
        }
        vocabulary = loaded;
    }

    /**
     * Unlike the vocabulary, the first matching labels file is taken, and read failures are only
     * logged rather than thrown.
     */
    private void loadLabels() {
        if (labels != null) {
            return;
        }
        // Resolved by ModelDirs.getModelDir, like the other files.
        File labelsDir = ModelDirs.getModelDir(getContext(), ModelType.DOC_CLASSIFY);
        File[] models = labelsDir.listFiles();
        String modelName = "";
        for (File model : models) {
            if (model.getName().startsWith("labels")) {
                modelName = model.getName();
                break;
            }
        }
        // With no labels file the name stays "", the open fails and is logged, and labels stays
        // unset.
        File file = new File(labelsDir, modelName);
        List<String> lineList = new ArrayList<>();
        BufferedReader br = null;
        try {
            String line;
            br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            while ((line = br.readLine()) != null) {
                lineList.add(line);
            }
        } catch (FileNotFoundException e) {
            LogUtil.error(logPrefix() + e.getMessage());
            return;
        } catch (IOException e) {
            LogUtil.error(logPrefix() + e.getMessage());
            return;
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    LogUtil.error(logPrefix() + e.getMessage());
                }
            }
        }
        labels = lineList.toArray(new String[lineList.size()]);
    }

    public DocClassifierModel(Context context) {
        super(context);
    }

    @Override
    public boolean isReady() {
        // True only when the directory holds files starting with each of textCNN, vocabulary and
        // labels.
        boolean result;
        File file = ModelDirs.getModelDir(getContext(), ModelType.DOC_CLASSIFY);
        boolean isModelFileExist = false;
        boolean isVocabFileExist = false;
        boolean isLabelsExist = false;
        if (file.exists()) {
            for (File model : file.listFiles()) {
                if (model.getName().startsWith("textCNN")) {
                    isModelFileExist = true;
                } else if (model.getName().startsWith("vocabulary")) {
                    isVocabFileExist = true;
                } else if (model.getName().startsWith("labels")) {
                    isLabelsExist = true;
                }
            }
            result = isModelFileExist && isVocabFileExist && isLabelsExist;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public Object infer(Object o) {

        // Casts without a check, so a non-String input throws ClassCastException.
        return classify((String) o);
    }

    @Override
    public ModelType getModelType() {
        return ModelType.DOC_CLASSIFY;
    }

    @Override
    public void close() {
        // Nulls the interpreter and secondary classifier after closing them, so a later prepare
        // builds new ones.
        if (interpreter != null) {
            interpreter.close();
            interpreter = null;
        }
        if (formatter != null) {
            formatter.close();
            formatter = null;
        }
    }

    @Override
    public void prepare() {
        // The input buffer is reallocated on every call, while vocabulary, labels and interpreter
        // are built only when missing. A failure before the interpreter exists is only logged, and
        // classify then returns null.
        inputBuffer = ByteBuffer.allocateDirect(120000);
        // 设置存储模式
        inputBuffer.order(ByteOrder.nativeOrder());
        try {
            loadVocabulary();
            loadLabels();
            outputBuffer = new float[1][labels.length];
            if (interpreter == null) {
                MappedByteBuffer modelMbf = mapModelFile(ModelManager.getContext());
                // Uses 4 threads for inference.
                interpreter = new Interpreter(modelMbf, 4);
                LogUtil.info("DocClassifier: model successfully loaded");
            }
        } catch (Exception e) {
            LogUtil.error("DocClassifier failed loading model:" + e.getMessage());
        }
    }

    /**
     * Writes exactly 30000 ints: each token's vocabulary id, 0 for unknown tokens, then zero
     * padding. For example, three tokens with ids 12, unknown and 40 give 12, 0, 40 followed by
     * 29997 zeros; tokens past 30000 are dropped.
     */
    private void fillInputBuffer(String text) {
        // clear resets the position to 0, so each call overwrites the previous input from the
        // start.
        inputBuffer.clear();
        String[] list = text.split(" ");
        Long length = Math.min(list.length, 30000L);
        LogUtil.info(logPrefix() + " original length: " + text.length() + ", process length: " + length);
        for (int i = 0; i < length; i++) {
            Integer value = vocabulary.get(list[i]);
            if (value != null) {
                inputBuffer.putInt(value);
            } else {
                inputBuffer.putInt(0);
            }
        }
        for (int i = 0; i < 30000L - length; i++) {
            inputBuffer.putInt(0);
        }
    }

    /**
     * Returns null until prepare has produced both interpreter and vocabulary; otherwise returns
     * the secondary classifier's result string.
     */
    public String classify(String text) {
        if (interpreter == null || vocabulary == null) {
            return null;
        }
        // normalize(null) returns null and split then throws.
        String cleaned = TextNormalizer.normalize(text);
        fillInputBuffer(cleaned);
        // 预测
        interpreter.run(inputBuffer, outputBuffer);

        pickTopLabel(outputBuffer);
        String result = buildResult(outputBuffer, cleaned);
        LogUtil.info(logPrefix() + result);
        return result;
    }

    /**
     * Memory-maps, read-only, the last listed file whose name starts with textCNN; a mapping stays
     * valid after its stream and channel are closed.
     */
    private MappedByteBuffer mapModelFile(Context context) throws IOException {
        File[] models = ModelDirs.getModelDir(context, ModelType.DOC_CLASSIFY).listFiles();
        File fileModel = null;
        for (File model : models) {
            if (model.getName().startsWith("textCNN")) {
                fileModel = model;
            }
        }
        if (fileModel == null) {
            LogUtil.info("local model invalid or not downloaded");
        }
        FileInputStream inputStream = new FileInputStream(fileModel);
        try {
            FileChannel fileChannel = inputStream.getChannel();

            // 获取文件的大小
            long declaredLength = fileChannel.size();
            // 返回此文件通道的文件区域直接字节缓冲区
            return fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, declaredLength);
        } finally {
            inputStream.close();
        }
    }

    /**
     * 取top1
     */
    private String pickTopLabel(float[][] result) {
        // Ties keep the earlier index; if no score exceeds -1, resultIdx stays -1 and the first
        // label is used.
        float max = -1;
        String resultStr = null;
        int resultIdx = -1;
        for (int i = 0; i < labels.length; i++) {
            if (result[0][i] > max) {
                max = result[0][i];
                resultIdx = i;
            }
        }
        resultStr = resultIdx >= 0 ? labels[resultIdx] : labels[0];
        LogUtil.info(logPrefix() + " result: " + resultStr);
        return resultStr;
    }

    /**
     * Pairs each label with its score, for example {A: 0.8, B: 0.2}, and lets
     * DocSecondaryClassifier build the ClassifyResult. The result is then stamped with the
     * download state's text, which must parse as an int.
     */
    private String buildResult(float[][] result, String text) {
        if (formatter == null) {
            formatter = new DocSecondaryClassifier(getContext());
        }
        HashMap<String, Float> map = new HashMap<>();
        for (int i = 0; i < labels.length; i++) {
            map.put(labels[i], result[0][i]);
        }
        //转为模型识别的结果
        ClassifyResult formatterResult = formatter.classify(map, text);
        formatterResult.setStatus(Integer.valueOf(state.toString()));
        return formatterResult.toString();
    }

    private static class TextNormalizer {
        /**
         * 清洗
         */
        static String normalize(String text) {
            // Turns each run of characters outside CJK U+4E00–U+9FA5, ASCII letters and digits
            // into one space and trims. It then spaces each CJK character off from its neighbours,
            // so "ab中文,12" becomes "ab 中 文 12" and each character is its own token.
            if (text == null) {
                return null;
            }
            //只能保留汉字,ABCabc 和123
            String cleaned = text.replaceAll("[^\\u4E00-\\u9FA5a-zA-Z0-9]+|\\s+", " ").trim();
            // 在汉字与相邻字符之间插入空格
            StringBuilder builder = new StringBuilder(cleaned);
            int len = builder.length();
            // len grows with each insert so the loop reaches the shifted end; an inserted space
            // fails both tests on the next step.
            for (int i = 1; i < len; i++) {
                if ('\u4e00' <= builder.charAt(i - 1) && builder.charAt(i - 1) <= '\u9fa5' && builder.charAt(i) != ' ') {
                    builder.insert(i, ' ');
                    len++;
                } else if ('\u4e00' <= builder.charAt(i) && builder.charAt(i) <= '\u9fa5' && builder.charAt(i - 1) != ' ') {
                    builder.insert(i, ' ');
                    len++;
                }
            }
            return builder.toString();
        }
    }

}
