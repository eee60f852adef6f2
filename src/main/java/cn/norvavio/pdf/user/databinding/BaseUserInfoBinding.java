package cn.norvavio.pdf.user.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;
import cn.norvavio.pdf.user.modelview.UserInfoModel;

/**
 * Base binding of the account screen (activity_user_info_layout): toolbar, avatar, account text and
 * the content list, bound to a UserInfoModel.
 */
public abstract class BaseUserInfoBinding extends ViewDataBinding {

    public final LinearLayout userInfoContent;

    public final KSToolbar toolbar;

    public final TextView accountText;

    public final ImageView avatar;

    @Bindable
    protected UserInfoModel userInfo;

    protected BaseUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout userInfoContent, KSToolbar toolbar, TextView accountText, ImageView avatar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.userInfoContent = userInfoContent;
        this.toolbar = toolbar;
        this.accountText = accountText;
        this.avatar = avatar;
    }

    public abstract void setUserInfo(UserInfoModel userInfo);
}
