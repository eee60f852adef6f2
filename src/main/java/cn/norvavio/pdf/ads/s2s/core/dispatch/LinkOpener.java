/*
 * Opens an ad's target from its browserType and URLs. openAd tries a deeplink in the ad's own
 * package first, then a click URL sent to the Play Store or a browser, and last the webview case.
 * openInStore and buildViewIntent both prefer the Play Store app for Play details links when it is
 * installed. Otherwise buildViewIntent pins the intent to a browser, chosen from the default
 * handler, then the browserPackages order, then the first resolving activity.
 */
package cn.norvavio.pdf.ads.s2s.core.dispatch;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import cn.norvavio.pdf.ads.s2s.core.model.AdBean;

import java.util.List;

public class LinkOpener {

    /**
     * Matched by prefix in buildViewIntent, so an entry also covers any package whose name begins
     * with it. Earlier entries win when several browsers are installed.
     */
    private static final String[] browserPackages = {
            "com.android.browser",
            "com.android.chrome",
            "com.ijinshan.browser_fast",
            "com.baidu.browser.apps",
            "com.tencent.mtt",
            "com.UCMobile",
            "com.uc.browser",
            "com.oupeng.browser",
            "com.oupeng.mini.android"
    };

    /**
     * The branches are checked in priority order and at most one runs. An ad that matches none of
     * them, such as a deeplink that can't be resolved and has no "browser" alternative, opens
     * nothing.
     */
    public static void openAd(Context context, AdBean adBean) {
        if (canOpenDeeplink(context, adBean)) {
            LinkOpener.openUrlInPackage(context, adBean.getPkg(), adBean.getDeeplink());
        } else if (isBrowserAd(context, adBean)) {
            openInStore(context, adBean.getClickUrl());
        } else if (isWebviewAd(context, adBean)) {
            openUnknown(context, adBean);
        }
    }

    private static void openUnknown(Context context, AdBean adBean) {
        // Intentionally does nothing.
    }

    /**
     * With no pkg, the first activity that resolves the URL is used; with none, the intent is sent
     * without a package. startActivity is outside the try, so an error while launching reaches the
     * caller.
     */
    private static void openUrlInPackage(Context context, String pkg, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (!TextUtils.isEmpty(pkg)) {
                intent.setPackage(pkg);
            } else {
                PackageManager pm = context.getPackageManager();
                List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (list.size() > 0) {
                    intent.setPackage(list.get(0).activityInfo.packageName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        context.startActivity(intent);
    }

    /**
     * True only for browserType "deeplink" when the ad's own package has an activity for the
     * deeplink URL, as checked by canHandleUrl.
     */
    private static boolean canOpenDeeplink(Context context, AdBean adBean) {
        boolean canOpen = false;
        if ("deeplink".equals(adBean.getBrowserType())) {
            String deeplink = adBean.getDeeplink();
            String pkg = adBean.getPkg();
            if (canHandleUrl(context, pkg, deeplink)) {
                canOpen = true;
            }
        }
        return canOpen;
    }

    private static boolean isWebviewAd(Context context, AdBean adBean) {
        if ("webview".equals(adBean.getBrowserType())) {
            String clickUrl = adBean.getClickUrl();
            return !TextUtils.isEmpty(clickUrl);
        }
        return false;
    }

    /**
     * An activity context is a ContextThemeWrapper; any other context needs FLAG_ACTIVITY_NEW_TASK
     * to start an activity. The catch also covers errors thrown while opening in a browser.
     */
    private static void openInStore(Context context, String clickUrl) {
        if (clickUrl == null) {
            return;
        }
        try {
            if (isPlayStoreLink(clickUrl) && isPlayStoreInstalled(context)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
                intent.setPackage("com.android.vending");
                if (!(context instanceof ContextThemeWrapper)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } else {
                openInBrowser(context, clickUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void openInBrowser(Context context, String clickUrl) {
        Intent intent = buildViewIntent(context, clickUrl);
        context.startActivity(intent);
    }

    /**
     * False when pkg or url is empty, when nothing in pkg resolves the ACTION_VIEW intent, or when
     * the query throws.
     */
    private static boolean canHandleUrl(Context context, String pkg, String url) {
        try {
            if (!TextUtils.isEmpty(pkg) && !TextUtils.isEmpty(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setPackage(pkg);
                PackageManager pm = context.getPackageManager();
                List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (list.size() > 0) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    private static boolean isBrowserAd(Context context, AdBean adBean) {
        // && binds tighter than ||, so this reads outerwebview, or browser, or empty type, or
        // (deeplink with alternative "browser"). A deeplink ad that failed canOpenDeeplink
        // therefore falls back here only with that alternative set.
        if ("outerwebview".equals(adBean.getBrowserType())
                || "browser".equals(adBean.getBrowserType())
                || TextUtils.isEmpty(adBean.getBrowserType())
                || "deeplink".equals(adBean.getBrowserType())
                && "browser".equals(adBean.getAlternativeBrowserType())) {
            String clickUrl = adBean.getClickUrl();
            return !TextUtils.isEmpty(clickUrl);
        }
        return false;
    }

    /**
     * Substring test, so the details prefix may appear anywhere in the URL, for example after a
     * redirect.
     */
    public static boolean isPlayStoreLink(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            return url.contains("https://play.google.com/store/apps/details?id=");
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isPlayStoreInstalled(Context context) {
        boolean installed = isPackageInstalled(context, "com.android.vending");
        if (installed) {
            return true;
        }
        return false;
    }

    /**
     * Package choice order: the system's default handler if its name starts with a listed browser
     * prefix, then the first listed browser found among the matching activities, then the first
     * matching activity. If the lookup throws, the intent is returned without a package.
     */
    private static Intent buildViewIntent(Context context, String url) {
        if (isPlayStoreLink(url) && isPlayStoreInstalled(context)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setPackage("com.android.vending");
            if (!(context instanceof ContextThemeWrapper)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            return intent;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof ContextThemeWrapper)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
            if (startsWithAny(browserPackages, resolveInfo.activityInfo.packageName)) {
                intent.setPackage(resolveInfo.activityInfo.packageName);
            }
            if (intent.getPackage() == null) {
                List<ResolveInfo> infoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                // Outer loop over the browser list, so list order sets the priority. For example,
                // with both com.tencent.mtt and com.android.chrome installed, chrome is picked
                // because it comes first in browserPackages.
                for (String browser : browserPackages) {
                    for (int i = 0; i < infoList.size(); ++i) {
                        ActivityInfo info = infoList.get(i).activityInfo;
                        if (info.applicationInfo.packageName.startsWith(browser)) {
                            intent.setPackage(info.applicationInfo.packageName);
                            break;
                        }
                    }
                    if (intent.getPackage() != null) {
                        break;
                    }
                }
                if (intent.getPackage() == null && infoList.size() > 0) {
                    intent.setPackage(infoList.get(0).activityInfo.packageName);
                }
            }
        } catch (Exception e) {
        }
        return intent;
    }

    /**
     * Any lookup error, such as the package not being found, gives false. GET_UNINSTALLED_PACKAGES
     * also matches apps removed with their data kept.
     */
    public static boolean isPackageInstalled(Context ctx, String packageName) {
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            ctx.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean startsWithAny(String[] list, String s) {
        if (s == null || list == null) {
            return false;
        }
        for (int i = 0; i < list.length; ++i) {
            if (s.startsWith(list[i])) {
                return true;
            }
        }
        return false;
    }
}
