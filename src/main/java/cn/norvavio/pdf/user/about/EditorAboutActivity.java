package cn.norvavio.pdf.user.about;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.user.R;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The About screen that the Me tab opens: the app's version, name and brand logo, and its terms
 * page as the user licence. The tree holds no open-source statement page, so that URL stays unset.
 */
@Route(path = "/main/about/EditorAboutActivity")
public class EditorAboutActivity extends HomeAboutActivity {

    @Override
    public String getLicenseUrl() {
        return "https://company.example/privacy-policy";
    }

    @Override
    public String getOpenSourceUrl() {
        return null;
    }

    @Override
    public String getSlogan() {
        return getString(R.string.app_name);
    }

    @Override
    public String getVersion() {
        return BaseApplication.getInstance().getVersionName();
    }

    @Override
    public int getLogoResId() {
        return R.drawable.pdf_universal_brand_logo;
    }
}
