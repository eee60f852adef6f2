package cn.norvavio.pdf.share.ui.widgets.sharetarget.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.ui.widgets.model.ShareItem;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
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

    /** Every resolved activity, this app's own included. */
    public static List<ShareItem> fromResolveInfos(List<ResolveInfo> resolveInfos, PackageManager pm) {
        return collectTargets(resolveInfos, pm, false);
    }

    /** Orders the targets by title, as the current locale sorts text. */
    public static void sort(List<ShareItem> items) {
        final Collator collator = Collator.getInstance();
        Collections.sort(items, new Comparator<ShareItem>() {
            @Override
            public int compare(ShareItem a, ShareItem b) {
                return collator.compare(String.valueOf(a.getTitle()), String.valueOf(b.getTitle()));
            }
        });
    }

    /**
     * Puts the cloud drives first: slots with a title and an icon but no package or class, which
     * the share sheet opens in the cloud drive screen.
     */
    public static void addCloudTargets(Context context, List<ShareItem> items) {
        int[] titles = {R.string.public_wps_cloud_title, R.string.public_documents_drop_box_title,
                R.string.public_documents_google_drive_title, R.string.public_documents_one_drive_title};
        int[] icons = {R.drawable.wps_cloud_uplod_logo, R.drawable.dropbox, R.drawable.google_drive, R.drawable.one_drive};
        for (int i = titles.length - 1; i >= 0; i--) {
            ShareItem item = new ShareItem();
            item.setTitle(context.getString(titles[i]));
            item.setIcon(context.getResources().getDrawable(icons[i]));
            items.add(0, item);
        }
    }
}
