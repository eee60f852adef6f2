/*
 * Holds the observable texts and the loading flag that the account screen's layout binds to, and
 * routes taps on the account area. Without a session id it opens the login screen as request
 * 10003, prefilled with the remembered login account. With a session id it opens the user info
 * screen as request 10004; MineFragmentActivity handles the results of both requests.
 */
package cn.norvavio.pdf.homemore.login.ModelView;

import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import cn.norvavio.pdf.share.UserSession;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;

import com.alibaba.android.arouter.launcher.ARouter;

public class MineModelView extends BaseViewModel<BaseActivity> {
    public ObservableField<String> signStatus = new ObservableField<>();
    public ObservableField<String> userName = new ObservableField<>();
    public ObservableField<String> accountInfo = new ObservableField<>();

    public ObservableField<Boolean> loading = new ObservableField<>();
    public MineModelView(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void onAccountClick(View view) {
        if (TextUtils.isEmpty(UserSession.getInstance().getWpsSid())) {
            String email = UserSession.getInstance().getLoginAccount();
            if (!TextUtils.isEmpty(email) && email.contains("email:")) {
                email = email.replace("email:", "");
            }
            ARouter.getInstance().build("/login/WpsPdfLoginActivity")
                    .withString("email_address", email)
                    .navigation(getActivity(), 10003);
        } else {
            ARouter.getInstance().build("/login/UserInfoActivity")
                    .navigation(getActivity(), 10004);
        }
    }
}
