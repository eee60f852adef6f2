/*
 * Supplies the payment app id, key and pay-source tag from one lazily created instance, choosing
 * each value by which app variant BaseApplication reports. Every getter checks the editor variant
 * first, then the converter variant, and falls back to the sign values. So a process that reports
 * both editor and converter gets the editor values, and a process that reports neither gets the
 * sign values.
 */
package cn.norvavio.pdf.pay.core;

import cn.norvavio.pdf.pay.callback.PayEventListener;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.util.AppUtils;

/**
 * 文件描述: 需要配置的参数
 */
public class AppConfig  implements PayEventListener {

    /**
     * Lazily created; the null check is repeated inside the lock, so only one instance is built.
     */
    public static volatile AppConfig instance;

    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    /**
     * BillingManager reads this both for the pay parameters and for every order request, so the
     * two always carry the same id.
     */
    public String getAppId() {
        if (AppUtils.isEditor(BaseApplication.getInstance())) {
            return "YOUR_EDITOR_APP_ID";
        } else if (AppUtils.isConverter(BaseApplication.getInstance())) {
            return "YOUR_CONVERTER_APP_ID";
        }
        return "YOUR_SIGN_APP_ID";
    }

    public String getCKey() {
        if (AppUtils.isEditor(BaseApplication.getInstance())) {
            return "YOUR_EDITOR_CKEY";
        } else if (AppUtils.isConverter(BaseApplication.getInstance())) {
            return "YOUR_CONVERTER_CKEY";
        }
        return "YOUR_SIGN_CKEY";
    }

    @Override
    public String getPayFrom() {
        if (AppUtils.isEditor(BaseApplication.getInstance())) {
            return "pdf_edit";
        } else if (AppUtils.isConverter(BaseApplication.getInstance())) {
            return "pdf_transform";
        }
        return "fill_sign";
    }
}
