package app.classify.result.data;

/** One label and score found by a secondary classifier. */
public class Result {
    private String label;
    private float score;
    private String source;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
