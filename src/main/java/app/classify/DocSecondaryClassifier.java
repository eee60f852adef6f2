/*
 * Builds a ClassifyResult from per-label content scores: the top label becomes the primary item,
 * and an analyzer for that label, created through ClassifierFactory and cached by label, adds its
 * parsed JSON results to that item. classify runs pickPrimary, loadSecondaryModel and
 * applySecondary in that order, and close closes every cached analyzer.
 */
package app.classify;

import android.content.Context;

import app.classify.result.model.ClassifyResult;
import app.classify.result.data.Result;
import app.classify.result.model.ResultItem;
import app.model.util.Logger2;

import com.google.gson.Gson;

import java.util.HashMap;

public class DocSecondaryClassifier {

    private HashMap<String, Analyzer<String, String>> secondaryModels;
    private ClassifyResult result;
    private Context context;

    public DocSecondaryClassifier(Context context) {
        this.context = context;
    }

    private void applySecondary(String content){
        // Skips when no analyzer is cached or the primary label starts with "other" in any case.
        // Every cached analyzer runs on the content, but its output is attached only to items
        // whose label equals its key.
        if(secondaryModels == null || secondaryModels.size() == 0 || result.getItems().get(0).getLabel().toLowerCase().startsWith("other")){
            return;
        }
        for(String key: secondaryModels.keySet()){
            String resultStr = secondaryModels.get(key).analyze(content);
            Logger2.info(logPrefix() + resultStr);
            Result jsonResult = new Gson().fromJson(resultStr, Result.class);

            for(ResultItem item: result.getItems()){
                if(item.getLabel().equals(key)){
                    item.getResults().add(jsonResult);
                }
            }
        }
    }

    public ClassifyResult classify(HashMap<String, Float> scores, String content){
        if(this.result == null){
            this.result = new ClassifyResult();
        }
        // The same instance is returned by every call, so clearing here also empties a result a
        // caller kept from the previous call.
        result.clear();

        String t = pickPrimary(scores);

        loadSecondaryModel(t);

        applySecondary(content);

        return this.result;
    }

    private String pickPrimary(HashMap<String, Float> scores){
        String maxKey = "";
        float value = -1;
        for(String key: scores.keySet()){
            // Strict comparison keeps the first maximum in HashMap iteration order, which is
            // unspecified for ties. An empty map yields label "" with score -1.
            if(scores.get(key) > value){
                maxKey = key;
                value = scores.get(key);
            }
        }

        ResultItem item = new ResultItem();
        item.setLabel(maxKey);
        item.setScore(value);
        item.setSource("content");
        result.getItems().add(item);
        return maxKey;
    }

    public void close(){
        if(secondaryModels != null && secondaryModels.keySet().size() > 0){
            for (String key :secondaryModels.keySet()) {
                secondaryModels.get(key).close();
            }
        }
    }

    // 加载模型
    private void loadSecondaryModel(String type){
        if(secondaryModels == null){
            secondaryModels = new HashMap<>();
        }
        // Other labels get no analyzer and a cached label is not created twice; a label that
        // fromString does not recognise is never cached, so it is looked up again on the next
        // call.
        if("other".equals(type) || "others".equals(type)){
            return;
        }

        if(secondaryModels.containsKey(type)){
            return;
        }

        ClassifierFactory.SecNovelType modelType = ClassifierFactory.SecNovelType.fromString(type);
        if(modelType == null){
            return;
        }

        Analyzer<String, String> analyzer = ClassifierFactory.createNovel(this.context, modelType);

        secondaryModels.put(type, analyzer);
    }

    private String logPrefix(){
        return "<DocSecondaryClassifier> ";
    }
}
