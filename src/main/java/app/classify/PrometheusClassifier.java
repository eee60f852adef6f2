package app.classify;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.tensorflow.lite.Interpreter;

import model.trie.DoubleArrayTrie;
import app.report.PrometheusReporter;
import app.util.DeviceSupport;
import app.model.util.Logger2;

/**
 * Runs a text classifier over every article file under a directory and accumulates per-class
 * probabilities across articles. Scores persist across calls to process; only sampleCount is reset
 * there.
 */
public class PrometheusClassifier extends ModelTask<String, HashMap<Integer, Float>> {

    /**
     * Token cap per article; encodeWords builds exactly this many ids and stops adding once it is
     * full.
     */
    private static final int MAX_SEQ = 150;
    /**
     * Number of (class index, score) pairs the model emits per article, and the K used for the
     * top-K result.
     */
    private static final int CLASS_COUNT = 5;
    /**
     * Scales averaged probabilities, e.g. an average of 0.42 becomes 42.0, so results lie on a 0
     * to 100 scale.
     */
    private static final float MAX_SCORE = 100.0f;

    //总预测文章数量
    private int sampleCount;
    //每个class的累加概率
    private float[] scores;

    private Interpreter interpreter;
    /**
     * The model input has shape [1][MAX_SEQ]; runModel replaces row 0 for each article.
     */
    private int[][] inputIds = new int[1][MAX_SEQ];
    private DoubleArrayTrie trie;
    private JSONObject word2IndexJson;
    private JSONObject index2LabelJson;

    public PrometheusClassifier(Context context) {
        super(context);
        float[][] scores_tmp = new float[1][CLASS_COUNT];
    }

    /**
     * Returns the concatenated contents of every paragraph tag between the first answer-body
     * marker and the next footer marker, or an empty string if no marker pair is found. The regex
     * dot does not match line breaks, but readArticle has already joined the lines without
     * separators.
     */
    private String extractAnswerText(String articleText) {
        String patternAnswer = "(?<=nswerPage-richText).*?(?=AnswerFooter)";
        Pattern answerPattern = Pattern.compile(patternAnswer);
        Matcher matAnswer = answerPattern.matcher(articleText);
        //含触发字符串时
        if (matAnswer.find()) {
            //用长文替换
            String textPart = articleText.substring(matAnswer.start(), matAnswer.end());
            String patternText = "(?<=<p>).*?(?=</p>)";
            Pattern textPattern = Pattern.compile(patternText);
            Matcher matText = textPattern.matcher(textPart);
            String restructText = "";
            while (matText.find()) {
                restructText += textPart.substring(matText.start(), matText.end());
            }
            return restructText;
        } else {
            return "";
        }
    }

    private String getExcerpt(String text) throws JSONException {
        JSONObject object = new JSONObject(text);
        return object.getString("excerpt");
    }

    /**
     * Ready means the model directory holds more than two entries. listFiles returns null if the
     * path exists but is not a directory, and this line would then throw.
     */
    private boolean isVersionChanged() {
        File dir = ModelDirs.getModelDir(getContext(), getModelType());
        if (!dir.exists()) {
            return false;
        }
        //判断是否存在文件个数大于2
        if (dir.listFiles().length > 2) {
            return true;
        }
        return false;
    }

    /**
     * 加载分词字典
     */
    private void needsUpdate() {
        // Loads the segmentation dictionary into a trie that is reused across calls; a load
        // failure is only logged and leaves the previous contents in place.
        long startTime = System.currentTimeMillis();
        try {
            if (trie == null) {
                trie = new DoubleArrayTrie();
            }
            File dir = ModelDirs.getModelDir(getContext(), getModelType());
            String wordDir = dir.getAbsolutePath() + File.separator + "word2index_no_unk.dat";
            trie.load(wordDir);
            Logger2.info(logPrefix() + " loading DAT cost: " + String.valueOf(System.currentTimeMillis() - startTime) + " ms");
        } catch (IOException e) {
            Logger2.error(logPrefix() + e.getMessage());
        }
    }

    private void loadIndex2Label() {
        long startTime = System.currentTimeMillis();
        try {
            File dir = ModelDirs.getModelDir(getContext(), getModelType());
            String wordDir = dir.getAbsolutePath() + File.separator + "index2label.json";
            File wordFile = new File(wordDir);
            if (!wordFile.exists()) {
                //需要返回提示端侧文件丢失；
                return;
            }
            // The reader is never closed, so the file handle stays open until it is collected.
            FileInputStream stream = new FileInputStream(wordFile);
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            index2LabelJson = new JSONObject(sb.toString());
            Logger2.info(logPrefix() + " loading I2L cost: " + String.valueOf(System.currentTimeMillis() - startTime) + " ms");
        } catch (IOException ex) {
            Logger2.error(logPrefix() + ex.getMessage());
        } catch (JSONException je) {
            Logger2.error(logPrefix() + je.getMessage());
        }
    }

    /**
     * 初始化tflite模型
     */
    private MappedByteBuffer mapModelFile() throws IOException {
        MappedByteBuffer byteBuffer = null;
        File dir = ModelDirs.getModelDir(getContext(), getModelType());
        File[] fileList = dir.listFiles();
        File modelFile = null;
        for (File file : fileList) {
            String name = file.getName();
            if (name.startsWith("prometheus")) {
                modelFile = file;
            }
        }

        if (modelFile == null) {
            Logger2.error(logPrefix() + " local model invalid or not download");
        }
        FileInputStream fileInputStream = new FileInputStream(modelFile);
        FileChannel fileChannel = fileInputStream.getChannel();
        long startOffset = 0;
        long declaredLength = fileChannel.size();
        byteBuffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength);
        return byteBuffer;
    }

    /**
     * Builds the word-to-token-id table. If the file is missing, word2IndexJson stays null and
     * encodeWords will throw for every article.
     */
    private void loadWord2Index() {
        long startTime = System.currentTimeMillis();
        try {
            File dir = ModelDirs.getModelDir(getContext(), getModelType());
            String wordDir = dir.getAbsolutePath() + File.separator + "word2index_sigmoid.json";
            File wordFile = new File(wordDir);
            if (!wordFile.exists()) {
                //需要返回提示端侧文件丢失；
                return;
            }
            FileInputStream stream = new FileInputStream(wordFile);
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            word2IndexJson = new JSONObject(sb.toString());
            Logger2.info(logPrefix() + " loading W2I cost: " + String.valueOf(System.currentTimeMillis() - startTime) + " ms");
        } catch (IOException ex) {
            Logger2.error(logPrefix() + ex.getMessage());
        } catch (JSONException je) {
            Logger2.error(logPrefix() + je.getMessage());
        }
    }

    /**
     * 总样本数量加1
     */
    private void countSample() {
        sampleCount++;
    }

    @Override
    public boolean isReady() {
        // Readiness depends only on the number of files in the directory, not on whether prepare
        // succeeded.
        return isVersionChanged();
    }

    /**
     * 初始化，加载字典和模型；
     */
    @Override
    public void prepare() {
        // The steps run in order inside one try, so an unexpected exception skips the later steps;
        // any step that fails leaves its field null.
        try {
            needsUpdate();
            loadWord2Index();
            loadIndex2Label();
            MappedByteBuffer tfliteModel = mapModelFile();
            // Runs on 4 threads over the read-only mapped model file.
            interpreter = new Interpreter(tfliteModel, 4);
        } catch (Exception e) {
            Logger2.error(logPrefix() + e.getMessage());
        }
    }

    /***
     * 递归读取文件夹
     * @param folder
     */
    private void processDirectory(File folder) {
        if (folder.isDirectory()) {
            File[] files = folder.listFiles();
            for (File file : files) {
                if (file.isDirectory()) {
                    processDirectory(file);
                } else {
                    String filename = file.getAbsolutePath();
                    processFile(filename);
                }
            }
        }
    }

    /**
     * 返回分类结果
     *
     * @param input
     * @return
     */
    @Override
    public HashMap<Integer, Float> infer(String input) {
        //计数器
        sampleCount = 0;
        File file = new File(input);
        long start_time = System.currentTimeMillis();
        //递归遍历目录
        if (file.exists()) {
            Logger2.info(logPrefix() + " process start with " + input + " exists!!");
            // A plain file path is handled as well, because processDirectory ignores anything that
            // is not a directory and so produces no samples.
            processDirectory(file);
        }
        long end_time = System.currentTimeMillis() - start_time;
        Logger2.info(logPrefix() + " total process cost: " + String.valueOf(end_time) + "ms");
        // If no article reached the model, scores is still null and the result is null, which
        // uploadResult skips.
        HashMap<Integer, Float> result = topKScores(CLASS_COUNT);
        uploadResult(result);
        return result;
    }

    /**
     * 分文章处理
     *
     * @param filePath
     */
    private void processFile(String filePath) {
        try {
            File article = new File(filePath);
            String inputText = readArticle(article);
            segmentWords(inputText);
        } catch (Exception np) {
            Logger2.error(logPrefix() + np.getMessage());
        }
    }

    private String getContent(String text) throws JSONException {
        JSONObject object = new JSONObject(text);
        return object.getString("content");
    }

    /**
     * The trie matches mark word boundaries. The unmatched text between matches is joined onto the
     * next match, and one extra char before the match start is also taken, limited by last. Any
     * tail after the final match becomes its own token.
     */
    private void segmentWords(String article) throws JSONException {

        if (TextUtils.isEmpty(article)) {
            return;
        }

        DoubleArrayTrie.Searcher searcher = trie.newSearcher(0, article.toCharArray());
        List<String> word_seg = new ArrayList<String>();
        int last = 0;

        while (searcher.find()) {
            // Math.max keeps the substring from starting before the end of the previous token,
            // e.g. last=5 and start=3 gives substring(5, end).
            word_seg.add(article.substring(Math.max(last, searcher.getStart() - 1), searcher.getEnd()));
            last = searcher.getEnd();
        }
        if (last < article.length()) {
            word_seg.add(article.substring(last, article.length()));
        }
        encodeWords(word_seg);
    }

    /**
     * 返回模型类型
     *
     * @return
     */
    @Override
    public ClassifierFactory.ModelType getModelType() {
        return ClassifierFactory.ModelType.PROMETHEUS_ANALYSE;
    }

    /**
     * 返回多分类的概率
     * 数组中可以包括多个分类；
     *
     * @return HashMap表示：
     * int ---> 分类索引，表示什么分类；
     * float ---> 置信度分数，0~100
     */
    private HashMap<Integer, Float> topKScores(int K) {
        if (scores == null) {
            return null;
        }
        float[] copyScores = Arrays.copyOf(scores, scores.length);
        Arrays.sort(copyScores);
        // The sorted copy covers all 101 slots, so classes that never scored contribute zeros that
        // can fill the top K.
        float[] topK = Arrays.copyOfRange(copyScores, scores.length - K, scores.length);

        int[] indexes = new int[K];
        int k = 0;
        for (int i = 0; i < scores.length; i++) {
            if (Arrays.binarySearch(topK, scores[i]) >= 0) {
                indexes[k++] = i;
                if (k >= K) break;
            }
        }
        HashMap<Integer, Float> classCount = new HashMap<>();
        for (int classIndex : indexes) {
            float value = 0.0f;
            // Averages the sum over the articles processed. With no samples the raw sum is used,
            // which avoids dividing by zero.
            if (sampleCount == 0) {
                value = scores[classIndex];
            } else {
                value = scores[classIndex] / sampleCount;
            }
            classCount.put(classIndex, value * MAX_SCORE); //将置信度信息以百为基准输出。
        }
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("[");
            for (int key : classCount.keySet()) {
                // If the label map failed to load, this line throws a NullPointerException, which
                // this catch does not handle.
                stringBuilder.append(index2LabelJson.getString(String.valueOf(key)));
                stringBuilder.append(":");
                stringBuilder.append(String.valueOf(key));
                stringBuilder.append(",");
            }
            stringBuilder.append("]");
            Logger2.info(logPrefix() + stringBuilder.toString());
        } catch (JSONException je) {
            Logger2.error(logPrefix() + je.getMessage());
        }
        return classCount;
    }

    @Override
    public void close() {

    }

    /**
     * Files over 500 KiB (integer division, so up to 512999 bytes passes) give an empty string. An
     * unreadable or empty file gives null. Either way segmentWords returns early.
     */
    private String readArticle(File file) {
        long fileSize = 0;
        if (file.exists()) {
            fileSize = file.length();
        }
        long size = fileSize / 1024;
        if (size > 500L) {
            return "";
        }
        String inputText = "";
        try {
            FileInputStream stream = new FileInputStream(file);
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            inputText = sb.toString();
        } catch (IOException ex) {
            Logger2.error(logPrefix() + ex.getMessage());
        }
        if (TextUtils.isEmpty(inputText)) {
            return null;
        }
        // Tries the JSON excerpt field first, then falls back to parsing an answer out of the
        // content field's markup.
        String articleText = "";
        try {
            articleText = getExcerpt(inputText);
        } catch (JSONException e) {
            try {
                articleText = getContent(inputText);
                articleText = extractAnswerText(articleText);
            } catch (JSONException | IllegalStateException je) {
                Logger2.info(logPrefix() + file.getName() + " <- illegal format");
                return "";
            }
        }
        return articleText;
    }

    /**
     * Words missing from the vocabulary are dropped, not mapped to an unknown id. The remaining
     * slots stay 0 as padding.
     */
    private void encodeWords(List<String> words) throws JSONException {
        int size = 150;
        int[] input = new int[size];
        int valid_token_size = 0;
        for (int i = 0; i < words.size(); i++) {
            if (word2IndexJson.has(words.get(i))) {
                int token = word2IndexJson.getInt(words.get(i));
                input[valid_token_size++] = token;
                if (valid_token_size == size) break;
            }
        }
        runModel(input);
    }

    private void runModel(int[] input) {
        // 二维矩阵
        inputIds[0] = input;
        //初始化结果数组
        int[][] index_out = new int[1][CLASS_COUNT];
        //初始化结果得分数组
        float[][] score_out = new float[1][CLASS_COUNT];
        Map<Integer, Object> outputs = new HashMap<Integer, Object>();
        //添加output映射
        outputs.put(0, index_out);
        outputs.put(1, score_out);

        Object[] inputs = {inputIds};
        if (interpreter != null) {
            // With no interpreter the outputs stay all zero, but collectOutputs still counts the
            // article and adds 0 to index 0.
            interpreter.runForMultipleInputsOutputs(inputs, outputs);
        }
        collectOutputs(outputs);
    }

    //对每篇文章的预测结果进行累加
    private void collectOutputs(Map<Integer, Object> map) {
        if (map.size() != 2) {
            return;
        }
        if (scores == null) {
            scores = new float[101];
        }
        int[][] indexis = (int[][]) map.get(0);
        float[][] values = (float[][]) map.get(1);
        int[] index = indexis[0];
        float[] value = values[0];
        for (int i = 0; i < index.length; i++) {
            scores[index[i]] += value[i];
        }
        countSample();
    }


    /**
     * Reports only on supported devices and only when the result has all CLASS_COUNT entries.
     */
    private void uploadResult(HashMap<Integer, Float> classResult) {
        if (!DeviceSupport.isSupported(getContext())) {
            return;
        }
        if (classResult == null || classResult.keySet().size() < CLASS_COUNT) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            for (int key : classResult.keySet()) {
                jsonObject.put(String.valueOf(key), classResult.get(key));
            }
            PrometheusReporter.sendReport(jsonObject.toString());
        } catch (JSONException ex) {
            Logger2.error(logPrefix() + ex.getMessage());
        }
    }

}
