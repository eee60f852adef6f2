package app.classify.result.model;

import java.util.ArrayList;
import java.util.List;

import app.classify.result.data.Result;

/** One label of a ClassifyResult, with the finer results found under it. */
public class ResultItem {
    private String label;
    private float score;
    private String type;
    private String source;
    private List<Result> results = new ArrayList<>();

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public List<Result> getResults() {
        return results;
    }
}
