package cn.norvavio.pdf.share.ui.widgets.sharetarget.helper;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.ui.widgets.model.ShareItem;

import java.util.ArrayList;
import java.util.List;

/** Turns resolved activities into share targets. */
public final class ShareItems {

    private ShareItems() {
    }

    /** One item per activity, in the resolver's order; excludeSelf leaves out this app's own activities. */
    public static List<ShareItem> collectTargets(List<ResolveInfo> resolveInfos, PackageManager pm, boolean excludeSelf) {
        List<ShareItem> items = new ArrayList<>();
        String self = BaseApplication.getInstance() == null ? null : BaseApplication.getInstance().getPackageName();
        for (ResolveInfo info : resolveInfos) {
            if (excludeSelf && info.activityInfo.packageName.equals(self)) {
                continue;
            }
            ShareItem item = new ShareItem();
            item.setLabel(String.valueOf(info.loadLabel(pm)));
            item.setPackageName(info.activityInfo.packageName);
            item.setActivityName(info.activityInfo.name);
            item.setResolveInfo(info);
            items.add(item);
        }
        return items;
    }
}
