/*
 * Holds three strings, url, result and disable_app, with plain getters and setters and no checks.
 * Being Serializable lets an instance go into an Intent extra or a Bundle.
 */
package cn.norvavio.pdf.login.account.model;

import java.io.Serializable;

public class LoginResponse implements Serializable {

    private String url;

    private String result;

    private String disable_app;

    public String getDisable_app() {
        return disable_app;
    }

    public void setDisable_app(String disable_app) {
        this.disable_app = disable_app;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
