/*
 * Holds process-wide pay settings in one lazily created instance and hands out billing handlers.
 * configure copies values from PayParams and adjusts PayLogger. A null input keeps the earlier
 * value, except environment, which falls back to "debug".
 */
package cn.norvavio.pdf.pay.google.manager;

import cn.norvavio.pdf.pay.purchase.billing.PayParams;
import cn.norvavio.pdf.pay.google.billing.base.BillingHandler;
import cn.norvavio.pdf.pay.log.PayLogger;

/**
 * Singleton holding the pay configuration and creating billing handlers.
 */
public class PayManager {

    private static PayManager instance;

    private String baseUrl;
    private String channel;
    private String environment;
    private String appKey;

    private PayManager() {

    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }

        return instance;
    }

    public void configure(PayParams payParams) {
        // getAppId is stored as the base URL and getCKey as the channel.
        if (payParams.getAppId() != null) {
            setBaseUrl(payParams.getAppId());
        }
        if (payParams.getCKey() != null) {
            setChannel(payParams.getCKey());
        }

        if (payParams.getEnv() != null) {
            setEnvironment(payParams.getEnv());
        } else {
            setEnvironment("debug");
        }
        // This call only adjusts PayLogger's level and tag.
        reportError(payParams.getChannelType(), payParams.getLabel());
    }

    public String getEnvironment() {
        return environment;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public String getChannel() {
        return channel;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public BillingHandler createHandler(String invoker) {
        // Both branches return a new GooglePayHandler, so any invoker, null included, yields one.
        // "GP" is matched without regard to case.
        if ("GP".equalsIgnoreCase(invoker)) {
            return new GooglePayHandler();
        } else {
            return new GooglePayHandler();
        }

    }

    private void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    private void setChannel(String channel) {
        this.channel = channel;
    }

    private void reportError(int channelType, String label) {
        // A channelType of zero or less keeps the current log level. A non-null label replaces the
        // static PayLogger.TAG for all later logs.
        if (channelType > 0) {
            PayLogger.setLogLevel(channelType);
        }

        if (label != null) {
            PayLogger.TAG = label;
        }
    }

}
