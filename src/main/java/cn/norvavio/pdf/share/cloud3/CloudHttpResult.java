package cn.norvavio.pdf.share.cloud3;

/** The text an account/cloud API call answered with. */
public class CloudHttpResult {
    private final String result;

    public CloudHttpResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
