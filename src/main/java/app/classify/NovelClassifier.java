/*
 * Classifies text into labelled categories with a character-level TensorFlow Lite text CNN whose
 * model, vocabulary and labels.json sit in the novel-classify model directory. prepare reads the
 * labels, loads the vocabulary once, maps the model into an interpreter once, then sizes the input
 * buffer and score array from the label count; any exception there is only logged and leaves the
 * instance partly prepared. classifyText normalises the text with TextPreprocessor,
 * fillInputBuffer encodes it as 30,000 character ids, the interpreter fills the scores, and
 * toLabel returns the top label as a JSON Result string.
 */
package app.classify;

import android.content.Context;

import app.classify.result.data.Result;
import app.model.ModelManager;
import app.model.util.Logger2;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import org.tensorflow.lite.Interpreter;

/** Classifies novel content into categories with a local TensorFlow Lite text CNN model.
 */
public class NovelClassifier extends ModelTask {

    /** An instance of the driver class to run model inference with TensorFlow Lite. */
    private Interpreter interpreter;
    /**
     * Maps a single character to its model id; null until loadVocabulary has read the whole file.
     */
    private HashMap<String, Integer> vocabulary;
    /**
     * Static, so all instances share it; isVersionChanged overwrites it with the label count, and
     * toLabel scans that many scores.
     */
    private static int numClasses = 7;
    /**
     * Keys are class indexes written as strings and values are label names, as toLabel reads them.
     */
    private JSONObject labels;

    private ByteBuffer inputBuffer = null;
    private float[][] scores = null;

    public NovelClassifier(Context context){
        super(context);
    }

    private void isVersionChanged(){
        // check change
        if(labels != null){
            int labelNum = 0;
            // Counts the label keys; with five keys numClasses becomes 5 and scores is allocated
            // as [1][5].
            for(Iterator<String> it = labels.keys();it.hasNext();it.next(),labelNum++);

            if(numClasses != labelNum){
                numClasses = labelNum;
            }
        }

        final int maxLength      = 30000;
        final int batchSize      = 1;

        // 30,000 ints of 4 bytes each give a 120,000-byte direct buffer in native byte order.
        inputBuffer = ByteBuffer.allocateDirect(batchSize * maxLength * 4);
        inputBuffer.order(ByteOrder.nativeOrder());
        scores = new float[batchSize][numClasses];
    }

    private void needsUpdate() throws IOException {
        File localRoot = ModelDirs.getModelDir(getContext(), ClassifierFactory.ModelType.NOVEL_CLASSIFY);
        File label = new File(localRoot, "labels.json");
        if(!label.exists()){
            return;
        }
        // A missing labels.json keeps labels null; toLabel then falls back to "others".
        String jsonStr = Logger2.readString(new FileInputStream(label));
        try {
            labels = new JSONObject(jsonStr);
        } catch (JSONException e) {
            Logger2.error(logPrefix() + e.getMessage());
        }
    }

    private void loadVocabulary() throws IOException {
        if(vocabulary != null){
            return;
        }
        // Loaded once; the map is kept only after the whole file has been read.
        HashMap<String, Integer> loaded = new HashMap<>(33912);

        File[] files = ModelDirs.getModelDir(ModelManager.getContext(), ClassifierFactory.ModelType.NOVEL_CLASSIFY).listFiles();
        File localModelPath = null;
        for (File file: files){
            if(file.getName().startsWith("novel_textcnn_vocabulary.csv")){
                localModelPath = file;
            }
        }
        if(localModelPath == null){
            Logger2.info(logPrefix() + " local char2id invalid or not downloaded");
            throw new IOException(logPrefix() + " local char2id invalid or not downloaded");
        }

        // The vocabulary file is decoded as GBK.
        InputStreamReader reader = new InputStreamReader(new FileInputStream(localModelPath), "gbk");
        BufferedReader br = new BufferedReader(reader);

        try {
            String line;
            while((line = br.readLine()) != null){
                // Each line is token,id and only the first two fields are used. A line with fewer
                // fields or a non-numeric id throws; prepare catches it, vocabulary stays null and
                // classifyText returns null.
                String[] items = line.split(",");
                if(items.length < 2){
                    throw new IllegalArgumentException(localModelPath + " file is illegal format!");
                }
                loaded.put(items[0], Integer.valueOf(items[1]));
            }
        } finally {
            br.close();
        }
        vocabulary = loaded;
    }

    @Override
    public boolean isReady() {
        File dir = ModelDirs.getModelDir(getContext(), ClassifierFactory.ModelType.NOVEL_CLASSIFY);
        File[] files = dir.listFiles();
        // Ready only when the directory holds exactly three entries; their names are not checked.
        return dir.exists() && files.length == 3;
    }

    @Override
    public Object infer(Object object) {
        return classifyText((String) object);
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

        try{
            needsUpdate();

            loadVocabulary();

            // The interpreter is built only on the first successful prepare; later calls reuse it
            // but still reread labels and reallocate the buffers.
            if (interpreter == null) {
                MappedByteBuffer model = downloadModel(ModelManager.getContext());
                interpreter = new Interpreter(model, 4);
                Logger2.info(logPrefix() + " model successfully loaded");
            }

            // 如果版本更新了，这里也要跟着更新
            isVersionChanged();
        }catch(Exception ex){
            Logger2.error(logPrefix() + " failed loading model:" + ex.getMessage());
        }
    }

    @Override
    public ClassifierFactory.ModelType getModelType() {
        return ClassifierFactory.ModelType.NOVEL_CLASSIFY;
    }

    /**
     * Writes the character ids of the text into a {@code ByteBuffer}.
     */
    private void fillInputBuffer(String text) {
        final int maxLength = 30000;
        // Rewinding makes each call write from position 0, so the buffer always ends up holding
        // exactly 30,000 ints.
        inputBuffer.rewind();
        // Encode each character as its vocabulary id, 0 when unknown.
        long len = Math.min(text.length(), maxLength);
        for (int posi = 0; posi < len; posi++) {
            // Lookup is per UTF-16 char, so each character of a "<PAD>" token and each space is
            // looked up too. For "ab" with a mapped to 5 and b unknown, the buffer starts 5, 0 and
            // 29,998 zero ints follow.
            Integer id = vocabulary.get(text.substring(posi, posi+1));
            if(id != null){
                inputBuffer.putInt(id);
            }else{
                inputBuffer.putInt(0);
            }
        }

        // padding
        for(long j = maxLength - len; j > 0; j--){
            inputBuffer.putInt(0);
        }
    }

    public String classifyText(String content) {
        // Returns null until prepare has loaded both the interpreter and the vocabulary.
        if(interpreter == null || vocabulary == null){
            return null;
        }

        String processed = TextPreprocessor.preprocess(content);

        fillInputBuffer(processed);

        // Calls on one instance share inputBuffer and scores, so each run overwrites the previous
        // scores.
        interpreter.run(inputBuffer, scores);

        String text = toLabel(scores);
        return text;
    }

    /** Loads the local TensorFlow Lite model file. */
    private MappedByteBuffer downloadModel(Context context) throws IOException {
        File localModelRoot = ModelDirs.getModelDir(context, ClassifierFactory.ModelType.NOVEL_CLASSIFY);
        Logger2.info(logPrefix() + " path " + localModelRoot.toString());
        File[] files = localModelRoot.listFiles();
        File localModelPath = null;
        for (File file: files){
            Logger2.info(logPrefix() + " path " + file.toString());
            // The last listed file whose name starts with the model name is mapped read-only; the
            // mapping outlives the closed stream.
            if(file.getName().startsWith("novel_textCNN.tflite")){
                localModelPath = file;
            }
        }
        if(localModelPath == null){
            Logger2.info(logPrefix() + " local model invalid or not downloaded");
        }

        FileInputStream inputStream = new FileInputStream(localModelPath);
        try {
            FileChannel fileChannel = inputStream.getChannel();
            return fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, fileChannel.size());
        } finally {
            inputStream.close();
        }
    }

    private String toLabel(float[][] result){
        Logger2.info(logPrefix() + "  score " + result[0][1]);

        int maxIndex = -1;
        float maxProbability = -1f;
        // Strict comparison keeps the first index on ties; for scores [0.1, 0.7, 0.2] the index is
        // 1 and labels.getString("1") names the class.
        for(int i = 0; i< numClasses; i++) {
            if(result[0][i] > maxProbability){
                maxProbability = result[0][i];
                maxIndex = i;
            }
        }

        String typeStr = "";
        try {
            // Without labels every result is "others"; an index absent from labels throws
            // JSONException and also gives "others".
            typeStr = labels != null ? labels.getString(String.valueOf(maxIndex)) : "others";
        } catch (JSONException e) {
            Logger2.error(logPrefix() + e.getMessage());
            typeStr = "others";
        }

        Result res = new Result();
        res.setLabel(typeStr);
        res.setScore(maxProbability);
        res.setSource("content");
        // Callers receive a JSON string built by Gson from the Result, not a bare label.
        return new Gson().toJson(res);
    }

    private static class TextPreprocessor {

        /**
         * Returns null for null input; an empty or blank string yields an empty string.
         */
        static String preprocess(String text) {
            if (text == null) {
                return null;
            }

            StringBuilder stringBuilder = new StringBuilder();
            // Slashes become spaces before splitting on runs of whitespace; for "Hello 123 4.5
            // World/x" the tokens are Hello, 123, 4.5, World and x.
            String[] words = text.trim().replaceAll("/", " ").split("\\s+");
            int length = words.length;
            // pattern 匹配未知字符
            Pattern pattern = Pattern.compile("^[0-9;_,:\\=\\(\\)\\[\\]\\{\\}\\.\\-\\+\\'\"]+$");
            for (int i = 0; i < length; ++i) {
                String w = words[i];
                Matcher matcher = pattern.matcher(w);
                // Tokens made only of digits and the listed punctuation become <PAD>, so 123 and
                // 4.5 in the example both do.
                if (matcher.matches()) {
                    stringBuilder.append("<PAD>").append(" ");
                } else {
                    // 大写转小写
                    if (w.matches(".*[A-Z]+.*")) {
                        w = w.toLowerCase();
                    }
                    stringBuilder.append(w).append(" ");
                }
            }
            // The example now reads "hello <PAD> <PAD> world x"; the replacements below collapse
            // each run of <PAD> tokens into one, giving "hello <PAD> world x".
            text = stringBuilder.toString().trim();
            // preserve 1 <PAD> if starts and ends with <PAD>
            return text.replaceAll("^(<PAD> )+", "<PAD> ")
                    .replaceAll("( <PAD>)+$", " <PAD>")
                    // preserve single <PAD> if contains <PAD>
                    .replaceAll("( <PAD>)+", " <PAD>");
        }
    }
}
