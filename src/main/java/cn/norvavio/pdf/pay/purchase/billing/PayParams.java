/*
 * Holds the pay configuration of app id, key, environment and channel type, filled in through the
 * nested builder.
 */
package cn.norvavio.pdf.pay.purchase.billing;

public class PayParams {


    private String label;
    private String cKey;
    private String appId;
    private String env;

    /**
     * Stays 0 when channelType is never set.
     */
    private int channelType;

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public String getEnv() {
        return env;
    }
    public String getAppId() {
        return appId;
    }
    public int getChannelType() {
        return channelType;
    }

    public String getLabel() {
        return label;
    }
    public String getCKey() {
        return cKey;
    }

    public void setEnv(String env) {
        this.env = env;
    }
    public void setAppId(String appId) {
        this.appId = appId;
    }
    public void setCKey(String cKey) {
        this.cKey = cKey;
    }

    /**
     * Wraps the single PayParams created in its constructor, and each builder method writes
     * straight into it. build returns that same instance, so builder calls made after build still
     * change the returned object, and building twice gives one shared object.
     */
    public static class Builder {
        private PayParams params;

        public Builder() {
            params = new PayParams();
        }

        public Builder channelType(int type) {
            params.setChannelType(type);
            return this;
        }

        public Builder env(String type) {
            params.setEnv(type);
            return this;
        }
        public Builder appId(String appId) {
            params.setAppId(appId);
            return this;
        }
        public Builder cKey(String cKey) {
            params.setCKey(cKey);
            return this;
        }

        public PayParams build() {
            return params;
        }
    }

}
