package app.classify;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import app.classify.result.model.ClassifyResult;
import app.classify.result.model.ResultItem;
import app.model.util.Logger2;

public class LabelClassifier extends ModelTask<String, String> {
    private static final String RE_FLAG_RIGHT_BRACKET = "[()（）【】]";
    private static final String RE_WORD_ENG = "[a-zA-Z]+";
    private static final String RE_NUMBER = "\\d+(\\.\\d+)?";
    private static final String RE_SPECIAL_CHAR = "[^\u4e00-\u9fa5A-Z]";
    private static final String RE_SPACE_CHAR = "\\s+";
    private String[] cleanPatterns = new String[]{RE_FLAG_RIGHT_BRACKET, RE_WORD_ENG, RE_NUMBER,
            RE_SPECIAL_CHAR, RE_SPACE_CHAR
    };

    private String vocabularyPath;
    /**
     * Volatile, so a value written by the thread that runs prepare is visible to threads that call
     * infer.
     */
    private volatile boolean loaded = false;
    /**
     * Replaced on each infer call and then edited in place by setTitle; classifyText returns its
     * string form.
     */
    private ClassifyResult result;
    private JSONObject labelJson;
    private JSONObject seniorJson;

    public LabelClassifier(Context context) {
        super(context);
    }

    private String cleanData(String data) {
        for (String str : cleanPatterns) {
            data = data.replaceAll(str, "");
        }

        return data;
    }

    /**
     * Opens the first file in vocabularyPath whose name starts with name, so "label.txt.bak" would
     * also satisfy "label.txt". listFiles has no fixed order, so it is not defined which of
     * several matching files is read. A read error is logged and yields an empty string instead of
     * an exception.
     */
    private String loadVocabulary(String name) throws IOException {
        if (TextUtils.isEmpty(vocabularyPath)) {
            throw new IOException("Vocabulary not exist!");
        }
        File dir = new File(vocabularyPath);
        if (!dir.exists()) {
            throw new IOException("Vocabulary not exist!");
        }
        FileInputStream is = null;
        for (File file : dir.listFiles()) {
            if (file.getName().startsWith(name)) {
                is = new FileInputStream(file);
                break;
            }
        }
        if (is == null) {
            throw new IOException("Loading vocabulary failed!");
        }

        String vocabulary = "";
        try {
            vocabulary = Logger2.readStream(is);
        } catch (IOException e) {
            Logger2.logError(e.getMessage());
        }
        return vocabulary;
    }

    private String isVersionChanged() {
        // When senior data is loaded, the result gets a title item at index 0 with an empty label
        // and score 1, which setTitle may overwrite. With seniorJson null, no item is added.
        result = new ClassifyResult();

        if (seniorJson == null) {
            return result.toString();
        }

        List<ResultItem> items = result.getItems();
        ResultItem item = new ResultItem();
        item.setType("title");
        item.setLabel("");
        item.setScore(1f);
        items.add(item);

        return result.toString();
    }

    /**
     * loaded stays false if either load fails, but labelJson may already be set when only the
     * second load fails.
     */
    private void needsUpdate() {
        try {
            /* 1. Load label.txt */
            loadLabelVocabulary();

            /* 2. Load senior_testpaper.txt */
            loadSeniorVocabulary();

            // Set only when both files loaded without IOException; a JSONException inside either
            // loader is rethrown as one.
            loaded = true;
        } catch (IOException e) {
            Logger2.logError(e.getMessage());
            loaded = false;
        }
    }

    /**
     * Parses label.txt as a JSON object whose values are objects. For each key it reads the file
     * whose name starts with that key and stores the whole text under "words". A JSONException,
     * for instance a value that is not an object, becomes an IOException, so needsUpdate counts it
     * as a failed load.
     */
    private void loadLabelVocabulary() throws IOException {
        String strJson = loadVocabulary("label.txt");
        try {
            labelJson = new JSONObject(strJson);
            Iterator<String> iterator = labelJson.keys();

            /* foreach label.txt */
            while (iterator.hasNext()) {
                String key = iterator.next();
                String data = loadVocabulary(key);

                /* 将对应文本数据添加到label.txt的words字段中 */
                labelJson.getJSONObject(key).put("words", data);
            }
        } catch (JSONException e) {
            throw new IOException(e.getMessage());
        }
    }

    private void loadSeniorVocabulary() throws IOException {
        String strJson = loadVocabulary("senior_testpaper.txt");
        try {
            seniorJson = new JSONObject(strJson);
            Iterator<String> iterator = seniorJson.keys();

            /* foreach senior_testpaper.txt */
            while (iterator.hasNext()) {
                String key = iterator.next();
                String data = loadVocabulary(key);

                /* 将对应文本数据添加到senior_testpaper.txt的words字段中 */
                seniorJson.getJSONObject(key).put("words", data);
            }
        } catch (JSONException e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Once loaded, it returns true without touching the disk. Otherwise it sets vocabularyPath
     * before checking existence, so the path is set even when the directory is missing.
     */
    private boolean checkVocabulary() {
        if (loaded) {
            return true;
        }

        File srcFile = new File(Logger2.getModelDir(getContext()), ClassifierFactory.ModelType.LABEL_CLASSIFY.toString());
        vocabularyPath = srcFile.getAbsolutePath();
        if (srcFile.exists()) {
            Logger2.logInfo(logPrefix() + "vocabulary exist: " + vocabularyPath);
            return true;
        }
        return false;
    }

    @Override
    public boolean isReady() {
        return checkVocabulary();
    }

    @Override
    public void close() {
        if (loaded) {
           if (labelJson != null) {
                labelJson = null;
           }
            if (seniorJson != null) {
                seniorJson = null;
            }
        }
    }

    @Override
    public void prepare() {
        needsUpdate();
    }

    /**
     * 命中标签
     * label.txt : words字段包含着所有的关键词
     * method : 遍历JsonObject中所有的key-value对(label.txt中的key-value对), 只要一个key有匹配就就表示命中了标签
     */
    private boolean matchLabel(String data) {
        Iterator<String> iterator = labelJson.keys();
        if (iterator == null) {
            return false;
        }

        try {
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Newlines are removed before compiling, so a word file's lines join into one
                // pattern. For example, "a\nb" becomes the pattern "ab", so alternatives need
                // their own '|' separators.
                String words = labelJson.getJSONObject(key).getString("words").replace("\n", "");
                Pattern regex = Pattern.compile(words);
                Matcher matcher = regex.matcher(data);
                if (matcher.find()) {
                    return true;
                }
            }
        } catch (JSONException e) {
            Logger2.logError(logPrefix() + e.getMessage());
        }
        return false;
    }

    @Override
    public String infer(String data) {
        // Called for its side effect of resetting result first, so even the early return below
        // gives a fresh result and not one left over from an earlier call.
        isVersionChanged();

        if (!loaded) {
            return result.toString();
        }

        return classifyText(data);
    }

    @Override
    public ClassifierFactory.ModelType getModelType() {
        return ClassifierFactory.ModelType.LABEL_CLASSIFY;
    }

    private void setTitle(String title) {
        if (result == null) {
            return;
        }

        // Relies on item 0, which isVersionChanged adds when seniorJson is non-null.
        ResultItem item = result.getItems().get(0);
        item.setLabel(title);
        item.setType("title");
        item.setScore(1f);
    }

    /**
     * 命中题号
     * senior_testpaper.txt : words字段包含着所有的关键词
     * method : 遍历JsonObject中所有的key-value对(senior_testpaper.txt重的key-value对), 只要一个key有匹配就就表示命中了标签
     */
    private boolean matchSenior(String data) {
        Iterator<String> iterator = seniorJson.keys();
        if (iterator == null) {
            return false;
        }

        try {
            while (iterator.hasNext()) {
                String key = iterator.next();
                String words = seniorJson.getJSONObject(key).getString("words").replace("\n", "");
                Pattern regex = Pattern.compile(words);
                Matcher matcher = regex.matcher(data);
                if (matcher.find()) {
                    // The first senior key, in key iteration order, whose pattern is found
                    // anywhere in the cleaned text becomes the title label.
                    setTitle(key);
                    return true;
                }
            }
        } catch (JSONException e) {
            Logger2.logError(logPrefix() + e.getMessage());
        }
        return false;
    }

    private String classifyText(String data) {
        if (TextUtils.isEmpty(data) || !loaded) {
            return result.toString();
        }

        // Patterns are matched against the cleaned text, so they must not expect Latin letters,
        // digits, brackets or spaces.
        data = cleanData(data);

        // Because of &&, senior matching runs only after a label hit; without one the title label
        // stays empty. Both paths return the same string, and only the no-title path writes the
        // log line below.
        if (matchLabel(data) && matchSenior(data)) {
            return result.toString();
        }

        Logger2.logInfo(logPrefix() + result.toString());
        return result.toString();
    }
}
