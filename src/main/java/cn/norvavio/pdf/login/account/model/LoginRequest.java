/*
 * Holds a type string and an access token, which Gson reads and writes under the keys utype and
 * access_token.
 */
package cn.norvavio.pdf.login.account.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginRequest implements Serializable {
    @SerializedName("utype")
    @Expose
    private String uType;

    @SerializedName("access_token")
    @Expose
    private String accessToken;

    public LoginRequest(String uType, String accessToken) {
        this.uType = uType;
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getuType() {
        return uType;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setuType(String uType) {
        this.uType = uType;
    }
}
