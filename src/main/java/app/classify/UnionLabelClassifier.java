/*
 * Combines two Analyzer instances that ClassifierFactory builds as LABEL_CLASSIFY and
 * VOLTUNTEER_CLASSIFY, and needs prepare before infer. infer sends a short single input, or
 * element 0, to the label side. A long single input, or element 1, goes to the other side. It then
 * picks one result string and normalizes it through Gson into the ClassifyResult string form.
 */
package app.classify;

import android.content.Context;

import app.classify.result.model.ClassifyResult;
import app.classify.result.model.ResultItem;
import app.model.download.DownloadState;
import app.model.util.Logger2;
import com.google.gson.Gson;

public class UnionLabelClassifier extends ModelTask<String[], String> {
    private Analyzer<String, String> voluntaryClassifier;
    private Analyzer<String, String> labelClassifier;

    public UnionLabelClassifier(Context context) {
        super(context);
    }

    @Override
    public String infer(String[] data) {
        String labelResult = "";
        String voluntaryResult = "";

        // The 50-character cut-off decides where a single input goes. Elements after the second
        // are ignored, and an empty array gives two empty results, which parseResult then handles.
        if (data.length > 0 && data.length < 2) {
            if (data[0].length() < 50) {
                /* Title */
                labelResult = labelClassifier.analyze(data[0]);
            } else {
                /* Doc content */
                voluntaryResult = voluntaryClassifier.analyze(data[0]);
            }
        } else if (data.length > 1) {
            labelResult = labelClassifier.analyze(data[0]);
            voluntaryResult = voluntaryClassifier.analyze(data[1]);
        }

        String result = pickBetter(labelResult, voluntaryResult);

        result = parseResult(result).toString();

        Logger2.logInfo(logPrefix() + result);
        return result;
    }

    @Override
    public void close() {
        if (labelClassifier != null) {
            labelClassifier.close();
        }

        if (voluntaryClassifier != null) {
            voluntaryClassifier.close();
        }
    }

    @Override
    public void prepare() {
        if (voluntaryClassifier == null) {
            voluntaryClassifier = ClassifierFactory.create(getContext(), ClassifierFactory.ModelType.VOLTUNTEER_CLASSIFY);
        }

        if (labelClassifier == null) {
            labelClassifier = ClassifierFactory.create(getContext(), ClassifierFactory.ModelType.LABEL_CLASSIFY);
        }
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public ClassifierFactory.ModelType getModelType() {
        return ClassifierFactory.ModelType.UNION_LABEL;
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
    private String pickBetter(String labelResult, String voluntaryResult) {
        // An empty string marks a side that was not run, so the other result is returned without
        // parsing. No label value such as "other" is treated specially here.
        if (labelResult.isEmpty()) {
            return voluntaryResult;
        }

        if (voluntaryResult.isEmpty()) {
            return labelResult;
        }

        ResultItem voluntaryRes = parseFirst(voluntaryResult);
        ResultItem labelRes = parseFirst(labelResult);

        // An empty or missing label on either side makes the other result win. The item null checks
        // never fire, as parseFirst returns an item.
        if (labelRes != null && labelRes.getLabel() != null && !labelRes.getLabel().toLowerCase().isEmpty()) {
            if (voluntaryRes != null && voluntaryRes.getLabel() != null && !voluntaryRes.getLabel().toLowerCase().isEmpty()) {
                // Labels that match regardless of case keep the voluntary result, along with its
                // score.
                if (voluntaryRes.getLabel().toLowerCase().equals(labelRes.getLabel().toLowerCase())) {
                    return voluntaryResult;
                }

                // A voluntary score below 0.25 hands the win to the label result; for example, 0.2
                // * 0.8 = 0.16 < 0.2. From 0.25 up, control falls through to the voluntary result
                // below.
                if (voluntaryRes.getScore() * 0.8 < 0.2) {
                    return labelResult;
                }

            } else {
                return labelResult;
            }

        } else {
            return voluntaryResult;
        }

        // Reached when both labels are non-empty, they differ, and the voluntary score is at least
        // 0.25.
        return voluntaryResult;
    }

    /**
     * 格式化json字符串，用同一个格式解析
     */
    private ClassifyResult parseResult(String result) {
        ClassifyResult classifyResult = new ClassifyResult();
        Gson gsonHelper = new Gson();

        try {
            // Gson turns the chosen string into a ClassifyResult; a null outcome is replaced by a
            // fresh result, so the caller's toString has an object to work on.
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
