/*
 * Opens another installed app's launcher activity and passes it a file path and a source tag as
 * intent extras. queryLaunchers asks the PackageManager for the package's MAIN/LAUNCHER
 * activities, and launchApp branches on how many it finds. With none, it opens the website URL
 * with ACTION_VIEW. With one, it starts that activity through buildLaunchIntent. With several, it
 * shows them in a ShareTargetDialog and starts the one the user picks. The optional callback runs
 * after a start only in the last two cases.
 */
package cn.norvavio.pdf.share.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.chooser.ShareTargetDialog;
import cn.norvavio.pdf.share.ui.widgets.model.ShareItem;

import java.util.LinkedList;
import java.util.List;

public class AppLauncher {

	/**
	 * Receives the package name that was passed to launchApp, not the package of the activity that
	 * was actually started.
	 */
	public interface LaunchCallback {
		void onLaunched(String packageName);
	}

	private static Intent buildLaunchIntent(Context context, ShareItem shareItem, String path, String source) {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(shareItem.getPackageName(), shareItem.getActivityName()));
		intent.setAction("android.intent.action.MAIN");
		intent.addCategory("android.intent.category.LAUNCHER");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The path is sent twice: once keyed by the target's package name and once under
		// "file_path". The caller's own package name goes under "launch_from".
		intent.putExtra(shareItem.getPackageName(), path);
		intent.putExtra("file_path", path);
		intent.putExtra("launch_from", context.getPackageName());
		intent.putExtra("source", source);
		return intent;
	}

	/**
	 * Builds one ShareItem per resolved launcher activity of the package. A package that is not
	 * installed, or has no launcher activity, gives an empty list.
	 */
	private static List<ShareItem> queryLaunchers(String packageName) {
		List<ShareItem> list = new LinkedList<>();
		PackageManager pm = BaseApplication.getInstance().getPackageManager();
		Intent resolveIntent = new Intent("android.intent.action.MAIN");
		resolveIntent.addCategory("android.intent.category.LAUNCHER");
		resolveIntent.setPackage(packageName);
		List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(resolveIntent, 0);
		for (ResolveInfo resolveInfo : resolveInfoList) {
			ShareItem item = new ShareItem();
			item.setLabel(resolveInfo.loadLabel(pm).toString());
			item.setPackageName(resolveInfo.activityInfo.packageName);
			item.setActivityName(resolveInfo.activityInfo.name);
			item.setResolveInfo(resolveInfo);
			list.add(item);
		}
		return list;
	}

	private static Intent getLaunchIntent(Context context, String packageName) {
		return context.getPackageManager().getLaunchIntentForPackage(packageName);
	}

	public static void launchApp(String packageName, Activity launchActivity, String website, final String filePath, final String source) {
		launchApp(packageName, launchActivity, website, filePath, source, null);
	}

	public static void launchApp(final String packageName, final Activity launchActivity, String website, final String filePath, final String source, final LaunchCallback callback) {
		final List<ShareItem> items = queryLaunchers(packageName);
		if (items.isEmpty()) {
			// No launcher activity installed: open the website instead
			launchActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(website)));
		} else if (items.size() == 1) {
			launchActivity.startActivity(buildLaunchIntent(launchActivity, items.get(0), filePath, source));
			if (callback != null) {
				callback.onLaunched(packageName);
			}
		} else {
			ShareTargetDialog shareTargetDialog = new ShareTargetDialog(launchActivity, items);
			shareTargetDialog.setShareListener(new ShareTargetDialog.ShareListener() {

				@Override
				public void onShareItemClick(ShareItem shareItem) {
					// With no file path, the package's default launch intent is reused with its
					// component swapped for the picked activity. Otherwise the same extras as the
					// single-match branch are sent.
					if (TextUtils.isEmpty(filePath)) {
						launchActivity.startActivity(getLaunchIntent(launchActivity, packageName).setComponent(new ComponentName(shareItem.getPackageName(), shareItem.getActivityName())));
					} else {
						launchActivity.startActivity(buildLaunchIntent(launchActivity, shareItem, filePath, source));
					}
					if (callback != null) {
						callback.onLaunched(packageName);
					}
				}
			});
			shareTargetDialog.show();
		}
	}
}
