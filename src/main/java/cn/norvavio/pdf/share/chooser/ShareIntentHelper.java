/*
 * Builds and reports the app's recommend-to-a-friend share flow. queryShareTargets lists
 * activities that accept plain-text SEND intents. buildRecommendIntent turns a chosen ShareItem
 * into an explicit SEND intent carrying a store link to this app. reportRecommendChannel logs
 * which kind of target was picked. The text and subject resources both switch on
 * AppUtils.isConverter, so the two resource getters must stay in step.
 */
package cn.norvavio.pdf.share.chooser;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.ui.widgets.model.ShareItem;
import cn.norvavio.pdf.share.ui.widgets.sharetarget.helper.ShareItems;
import cn.norvavio.pdf.share.util.AppUtils;

import java.util.List;
import java.util.Locale;

public class ShareIntentHelper {
    /**
     * Substrings are matched in this order against a package name, and the index of the first hit
     * picks the analytics label, so reordering the array changes the reported channels.
     */
    private static final String[] RECOMMEND_PACKAGES = new String[]{"mail", "jp.naver.line", "com.whatsapp", "com.facebook", "com.twitter", "com.android.bluetooth", "mms", "com.tencent.mm", "com.tencent.mobileqq"};

    public static List<ShareItem> queryShareTargets(Context context) {
        Intent intent = new Intent("android.intent.action.SEND", null);
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setType("text/plain");
        PackageManager pm = context.getPackageManager();
        // The flag true is handed to ShareItems.collectTargets unchanged, along with the resolved
        // activities and the PackageManager used to query them.
        return ShareItems.collectTargets(pm.queryIntentActivities(intent, 0), pm, true);
    }

    private static int getRecommendFriendResId() {
        if (AppUtils.isConverter(BaseApplication.getInstance())) {
            return R.string.public_converter_recommend_friend;
        }
        return R.string.public_recommend_friend;
    }

    public static Intent buildRecommendIntent(ShareItem item) {
        Intent in = new Intent("android.intent.action.SEND");
        // The link is the Play Store details URL followed by this app's own package name, filled
        // into the first format slot of the recommend string.
        String shareText = String.format(Locale.getDefault(), BaseApplication.getInstance().getResources().getString(getRecommendFriendResId()), new Object[]{String.format("%s%s", new Object[]{"https://play.google.com/store/apps/details?id=", BaseApplication.getInstance().getPackageName()})});
        String shareSubText = BaseApplication.getInstance().getResources().getString(getRecommendSubjectResId());
        // The component comes from the chosen item, so the SEND is addressed to that one activity.
        in.setComponent(new ComponentName(item.getPackageName(), item.getActivityName()));
        in.setType("text/plain");
        in.putExtra("android.intent.extra.TEXT", shareText);
        in.putExtra("android.intent.extra.SUBJECT", shareSubText);
        // Lets the intent be started from a non-Activity context such as the application.
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in.addCategory("android.intent.category.DEFAULT");
        // The explicit intent is wrapped in a chooser with no title.
        return Intent.createChooser(in, null);
    }

    private static int getRecommendSubjectResId() {
        if (AppUtils.isConverter(BaseApplication.getInstance())) {
            return R.string.public_converter_recommend_friend_subject;
        }
        return R.string.public_recommend_friend_subject;
    }

    public static void reportRecommendChannel(String packageName) {
        int i = 0;
        // An unmatched package ends at index RECOMMEND_PACKAGES.length, the map's last entry
        while (i < RECOMMEND_PACKAGES.length) {
            // Example: "com.whatsapp" stops at index 2 and "com.android.mms" at 6. Any package
            // containing "com.google.android.gm" stops at index 0, the same label as "mail",
            // because that check runs on every pass.
            if (!packageName.contains(RECOMMEND_PACKAGES[i]) && !packageName.contains("com.google.android.gm")) {
                i++;
            } else {
                break;
            }
        }
        FirebaseTracker.logEventPair("Center", "recommend", BaseApplication.getInstance().getResources().getStringArray(R.array.als_recommend_map)[i]);
    }
}
