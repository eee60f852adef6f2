package cn.norvavio.pdf.share.ui.widgets.model;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import cn.norvavio.pdf.share.BaseApplication;

/**
 * One share target: an app activity (package and activity class, found through its ResolveInfo)
 * or an in-app target that has only a title and an icon.
 */
public class ShareItem {

    private String title;
    private Drawable icon;
    private String packageName;
    private String activityName;
    private ResolveInfo resolveInfo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLabel(String label) {
        this.title = label;
    }

    public String getName() {
        return title;
    }

    /** The icon set here, or else the target app's icon. */
    public Drawable getIcon() {
        if (icon == null && resolveInfo != null) {
            icon = resolveInfo.loadIcon(BaseApplication.getInstance().getPackageManager());
        }
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getClassName() {
        return activityName;
    }

    public ResolveInfo getResolveInfo() {
        return resolveInfo;
    }

    public void setResolveInfo(ResolveInfo resolveInfo) {
        this.resolveInfo = resolveInfo;
    }
}
