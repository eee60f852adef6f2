/*
 * Combines a title classifier and a document classifier created through ClassifierFactory, so
 * prepare must run before infer. infer sends the input strings to one or both of them and keeps
 * one result string by a label-and-score rule. It then re-parses the winner with Gson, so answers
 * come back in the ClassifyResult string form.
 */
package app.classify;

import android.content.Context;

import app.classify.result.model.ClassifyResult;
import app.classify.result.model.ResultItem;
import app.model.download.DownloadState;
import app.model.util.Logger2;
import com.google.gson.Gson;

public class UnionClassifier extends ModelTask<String[], String> {
    private ModelTask<String, String> docClassifier;
    private ModelTask<String, String> titleClassifier;

    public UnionClassifier(Context context) {
        super(context);
    }

    @Override
    public String infer(String[] data) {
        String titleResult = "";
        String docResult = "";

        // A single string goes to the title classifier when it is under 50 characters, and to the
        // document classifier otherwise. With two or more strings, element 0 is the title, element
        // 1 is the document, and the rest are ignored. An empty array leaves both results empty.
        if (data.length > 0 && data.length < 2) {
            if (data[0].length() < 50) {
                /* Title */
                titleResult = titleClassifier.analyze(data[0]);
            } else {
                /* Doc content */
                docResult = docClassifier.analyze(data[0]);
            }
        } else if (data.length > 1) {
            titleResult = titleClassifier.analyze(data[0]);
            docResult = docClassifier.analyze(data[1]);
        }

        String result = pickBetter(titleResult, docResult);

        result = parseResult(result).toString();

        Logger2.logInfo(logPrefix() + result);
        return result;
    }

    @Override
    public void close() {
        if (titleClassifier != null) {
            titleClassifier.close();
        }

        if (docClassifier != null) {
            docClassifier.close();
        }
    }

    @Override
    public void prepare() {
        if (titleClassifier == null) {
            titleClassifier = (ModelTask<String, String>) ClassifierFactory.create(getContext(), ClassifierFactory.ModelType.TITLE_CLASSIFY);
        }

        if (docClassifier == null) {
            docClassifier = (ModelTask<String, String>) ClassifierFactory.create(getContext(), ClassifierFactory.ModelType.DOC_CLASSIFY);
        }
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public ClassifierFactory.ModelType getModelType() {
        return ClassifierFactory.ModelType.UNION_CLASSIFY;
    }

    /**
     * Gives the first item of the parsed result, or a new ResultItem when parsing throws or the
     * list is empty.
     */
    private ResultItem parseFirst(String rawResult) {
        ClassifyResult result = new ClassifyResult();
        Gson gsonHelper = new Gson();

        try {
            result = gsonHelper.fromJson(rawResult, ClassifyResult.class);
        } catch (Exception e) {
            String message = e.getMessage();
            Logger2.logError(logPrefix() + message);
        }

        ResultItem best = new ResultItem();
        if (result.getItems() != null && result.getItems().size() > 0) {
            best = result.getItems().get(0);
        }

        return best;
    }

    /**
     * 挑选合略的label
     */
    private String pickBetter(String titleResult, String docResult) {
        // An empty string marks a classifier that was not run, so the other result wins without
        // parsing.
        if (titleResult.isEmpty()) {
            return docResult;
        }

        if (docResult.isEmpty()) {
            return titleResult;
        }

        ResultItem docBest = parseFirst(docResult);
        ResultItem titleBest = parseFirst(titleResult);

        // A label starting with "other", in any case, counts as no answer; the title side is
        // checked first.
        if (titleBest.getLabel() == null || titleBest.getLabel().toLowerCase().startsWith("other")) {
            return docResult;
        } else if (docBest.getLabel() == null || docBest.getLabel().toLowerCase().startsWith("other")) {
            return titleResult;
        }

        if (docBest.getLabel().toLowerCase().equals(titleBest.getLabel().toLowerCase())) {
            return docResult;
        }

        // The title wins when the document score is below 0.25. A score of 0.2 gives 0.16 and
        // picks the title; 0.3 gives 0.24 and keeps the document.
        if (docBest.getScore() * 0.8 < 0.2) {
            return titleResult;
        }

        return docResult;
    }

    /**
     * 格式化json字符串，用同一个格式解析
     */
    private ClassifyResult parseResult(String result) {
        ClassifyResult classifyResult = new ClassifyResult();
        Gson gsonHelper = new Gson();

        try {
            classifyResult = gsonHelper.fromJson(result, ClassifyResult.class);
            if (classifyResult == null) {
                classifyResult = new ClassifyResult();
            }
        } catch (Exception e) {
            String message = e.getMessage();
            Logger2.logError(logPrefix() + message);

            /* Parsing AnalyzeResult as error */
            classifyResult.setCode(Integer.valueOf(DownloadState.fromString(result).toString()));
            classifyResult.setMessage(message);
        }

        return classifyResult;
    }
}
