package cn.norvavio.pdf.login.account.model;

import c.e.e.y.a_2;
import c.e.e.y.c_2;

import java.io.Serializable;

/**
 * Login request body. The annotations give the wire names utype and access_token.
 */
public class LoginRequest implements Serializable {
    @c_2("utype")
    @a_2
    private String uType;

    @c_2("access_token")
    @a_2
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
