/*
 * Supplies "twitter" as the provider name that OAuthLogin sends as utype.
 */
package cn.norvavio.pdf.login.account.oauth;

import android.app.Activity;

public class TwitterLogin extends OAuthLogin {
    public TwitterLogin(Activity activity) {
        super(activity);
    }

    @Override
    protected String getProviderName() {
        return "twitter";
    }
}
