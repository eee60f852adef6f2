/*
 * Maps a title string to a keyword category read from a vocabulary directory under the model dir.
 * isReady records that directory and whether it exists. prepare then loads the mapping, keyword,
 * stopword and specialword text, and merges each keyword.txt key's word file into that key's
 * "words" array. infer removes stopwords from the input, lets matchTitle pick the first key with a
 * matching keyword or "other", and wraps the choice in a single title item.
 */
package app.classify;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.classify.result.model.ClassifyResult;
import app.classify.result.model.ResultItem;
import app.model.util.CharUtils;
import app.model.util.Logger2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class TitleClassifier extends ModelTask<String, String> {
    private String mappingText;

    /**
     * Set only by checkVocabulary, and needsUpdate does nothing while it is false, so isReady has
     * to be called before prepare.
     */
    private boolean vocabularyExists;
    private JSONObject keywordJson;
    private String vocabularyPath;
    private String keywordText;
    private String stopwordText;
    private String specialwordText;
    /**
     * Set only at the end of a fully successful initialize; while it is false, matchTitle returns
     * "other" for every input.
     */
    private boolean initialized = false;

    public TitleClassifier(Context context) {
        super(context);
    }

    /**
     * Reads the file whose name starts with resource and appends each of its lines to that key's
     * "words" array, after any words keyword.txt already lists. Example: a file holding
     * "exam\nquiz" adds the entries "exam" and "quiz".
     */
    private void addKeywords(String resource) throws IOException, JSONException {
        String strKeywords = readVocabulary(resource);
        if (keywordJson == null) {
            keywordJson = new JSONObject(keywordText);
        }

        JSONArray wordsJson = keywordJson.getJSONObject(resource).getJSONArray("words");

        String[] wordArr = strKeywords.split("\n");
        for (String s : wordArr) {
            wordsJson.put(s);
        }
    }

    /**
     * Removes every occurrence of each stopword line as a literal substring, in file order. With
     * the stopword "the", the input "the final exam" becomes " final exam", and the leading space
     * counts toward the length used in matchTitle.
     */
    private String removeStopwords(String data) {
        if (TextUtils.isEmpty(stopwordText)) {
            return data;
        }

        String[] wordArr = stopwordText.split("\n");
        for (String word : wordArr) {
            data = data.replace(word, "");
        }

        return data;
    }

    /**
     * Every result starts with code -1; addTitle overwrites it, so -1 remains only when matchTitle
     * throws.
     */
    private ClassifyResult isVersionChanged() {
        ClassifyResult result = new ClassifyResult();

        result.setCode(-1);

        return result;
    }

    private void needsUpdate() {
        if (vocabularyExists) {
            try {
                initialize();
            } catch (IOException e) {
                Logger2.logError(e.getMessage());
            }
        }
    }

    /**
     * All five files are read first, so a missing one aborts with an IOException before any JSON
     * work. mappingText is parsed only as a check. A JSONException there or in the keyword loop is
     * logged and leaves initialized false, so a later prepare rebuilds keywordJson from
     * keywordText again.
     */
    private void initialize() throws IOException {
        if (initialized) {
            return;
        }

        mappingText = readVocabulary("mapping.txt");
        keywordText = readVocabulary("keyword.txt");
        stopwordText = readVocabulary("stopword.txt");
        specialwordText = readVocabulary("specialword.txt");

        /* Read only so that a missing filetype.txt fails; the content is not used */
        readVocabulary("filetype.txt");

        try {
            keywordJson = new JSONObject(keywordText);
            new JSONObject(mappingText);

            Iterator<String> iterator = keywordJson.keys();
            /* foreach keyword.txt */
            while (iterator.hasNext()) {
                String key = iterator.next();
                addKeywords(key);
            }

            // Re-serialized so that keywordText matches keywordJson, which now includes the merged
            // word files.
            keywordText = keywordJson.toString();
            initialized = true;
        } catch (JSONException e) {
            Logger2.logError(e.getMessage());
        }
    }

    /**
     * Sets vocabularyPath even when the directory is missing; readVocabulary then fails with its
     * "Vocabulary not exist!" message.
     */
    private boolean checkVocabulary() {
        File srcFile = new File(Logger2.getModelDir(getContext()), ClassifierFactory.ModelType.TITLE_CLASSIFY.toString());
        vocabularyPath = srcFile.getAbsolutePath();
        if (srcFile.exists()) {
            Logger2.logInfo("vocabulary exist: " + vocabularyPath);
            vocabularyExists = true;
            return true;
        }
        vocabularyExists = false;
        return false;
    }

    @Override
    public boolean isReady() {
        // Once initialized, readiness is assumed without checking the directory again.
        if (!initialized) {
            if (!checkVocabulary()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void close() {
    }

    @Override
    public void prepare() {
        needsUpdate();
    }

    /**
     * Returns the keyword.txt key whose keyword matches the title, or "other".
     */
    private String matchTitle(String data) throws JSONException {
        if (TextUtils.isEmpty(data) || !initialized) {
            return "other";
        }

        data = removeStopwords(data);

        // Measured after stopword removal; a keyword counts as a suffix hit when pos + len equals
        // this length. Example: in "math final exam" (15 characters), "exam" is at pos 11, and 11
        // + 4 = 15, so it matches.
        int captionLen = data.length();

        /* 遍历keywordJson所有的key-value对 */
        Iterator<String> iterator = keywordJson.keys();

        Gson gsonHelper = new Gson();

        // First pass, over all keys: only keywords that end the text count, so a suffix hit under
        // a later key beats a mid-text hit under an earlier one.
        while (iterator.hasNext()) {
            String key = iterator.next();

            JSONArray wordsJson = keywordJson.getJSONObject(key).getJSONArray("words");

            /* 使用Gson将JSONArray分解成ArrayList */
            Type type = new TypeToken<ArrayList<String>>(){}.getType();
            List<String> wordList = gsonHelper.fromJson(wordsJson.toString(), type);
            for (String s : wordList) {
                int len = s.length();

                /* 关键词位于输入data中的索引 */
                int pos = data.indexOf(s);

                /* 匹配关键词 */
                if (pos != -1 && !TextUtils.isEmpty(s)
                        && (pos + len) == captionLen) {
                    // indexOf gives only the first occurrence, so a keyword that appears mid-text
                    // and again at the end fails this test. The empty check skips blank keywords,
                    // for which indexOf returns 0.
                    return key;
                }
            }
        }

        /* 一轮未命中 */
        iterator = keywordJson.keys();
        // Second pass, key by key: the first inner loop repeats the suffix test for this key, and
        // the second accepts a hit anywhere in the text.
        while (iterator.hasNext()) {
            String key = iterator.next();
            JSONArray jsonArray = keywordJson.getJSONObject(key).getJSONArray("words");

            /* 使用Gson将JSONArray分解成ArrayList */
            Type type = new TypeToken<ArrayList<String>>(){}.getType();
            List<String> wordList = gsonHelper.fromJson(jsonArray.toString(), type);

            for (String s : wordList) {
                int len = s.length();
                /* 关键词位于输入data中的索引 */
                int pos = data.indexOf(s);

                /* 匹配关键词 */
                if (pos != -1 && !TextUtils.isEmpty(s)) {
                    if (pos + len == captionLen) {
                        return key;
                    }
                }
            }

            for (String s : wordList) {
                int len = s.length();
                /* 关键词位于输入data中的索引 */
                int pos = data.indexOf(s);

                /* 匹配关键词 */
                if (pos != -1 && !TextUtils.isEmpty(s)) {
                    // When key is a substring of specialwordText (a plain contains test, so "art"
                    // would match inside "part"), a mid-text hit also needs one of these:
                    // punctuation, a separator or '及' right after the keyword, or '的' right before
                    // it. Any other key accepts the hit as it is. Reading pos + len is in range
                    // because the suffix case returned above, and pos != 0 guards pos - 1.
                    if (pos + len == captionLen) {
                        return key;
                    } else if (specialwordText.contains(key)) {
                        /* Keys from specialword.txt only match with a fitting character around the keyword */
                        if (CharUtils.isPunctuation(data.charAt(pos + len))) {
                            return key;
                        } else if (pos != 0 && data.charAt(pos - 1) == '的') {
                            return key;
                        } else if (data.charAt(pos + len) == '及') {
                            return key;
                        } else if (CharUtils.isSeparator(data.charAt(pos + len))) {
                            return key;
                        }
                    } else {
                        return key;
                    }
                }
            }
        }

        // Reached when no keyword of any key occurs in the stopword-stripped text.
        return "other";
    }

    @Override
    public String infer(String data) {
        // If matchTitle throws a JSONException, this code -1 result with no items is what gets
        // returned.
        ClassifyResult result = isVersionChanged();

        try {
            String title = matchTitle(data);
            result = addTitle(result, title);
            Logger2.logInfo(logPrefix() + result.toString());
        } catch (JSONException e) {
            Logger2.logError(e.getMessage());
        }
        return result.toString();
    }

    @Override
    public ClassifierFactory.ModelType getModelType() {
        return ClassifierFactory.ModelType.TITLE_CLASSIFY;
    }

    /**
     * Reads the first listed file whose name starts with name; a read error is logged and yields
     * an empty string.
     */
    private String readVocabulary(String name) throws IOException {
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

    private ClassifyResult addTitle(ClassifyResult titleResult, String title) {
        Logger2.logInfo(logPrefix() + title);

        ResultItem item = new ResultItem();
        item.setType("title");
        item.setLabel(title);
        item.setScore(1f);

        if (titleResult == null) {
            titleResult = new ClassifyResult();
        }

        // The code is the inherited state field's string form parsed as an integer, replacing the
        // -1 set by isVersionChanged.
        titleResult.setCode(Integer.valueOf(state.toString()));
        titleResult.getItems().add(item);
        return titleResult;
    }
}
