/*
 * Lets the user pick a mail app and hands it a message. Apps that resolve an ACTION_SENDTO for the
 * given uri are listed in a ShareTargetDialog. Tapping one starts an ACTION_SEND aimed at that
 * app's activity, with the subject and text as extras and wrapped in a chooser. When no app
 * resolves, an alert with the mail-not-found message appears instead.
 */
package cn.norvavio.pdf.share.util;

import cn.norvavio.pdf.share.R;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import cn.norvavio.pdf.share.chooser.ShareTargetDialog;
import cn.norvavio.pdf.share.ui.dialog.AlertDialogHelper;
import cn.norvavio.pdf.share.ui.widgets.model.ShareItem;

import java.util.LinkedList;
import java.util.List;

public class ShareIntentHelper {
    /**
     * The explicit ComponentName sends the intent to the tapped app's activity. A null subject or
     * content becomes "", so both extras are always present. The chooser is created with no title.
     */
    private static Intent buildShareIntent(Uri uri, String subject, String content, ShareItem item) {
        Intent intent = new Intent(Intent.ACTION_SEND, uri);
        intent.setComponent(new ComponentName(item.getPackageName(), item.getActivityName()));
        intent.putExtra(Intent.EXTRA_TEXT, content == null ? "" : content);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject == null ? "" : subject);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return Intent.createChooser(intent, null);
    }

    public static void shareText(Context context, Uri uri, String subject) {
        // Equivalent to shareTextWithChooser with empty body text.
        shareTextWithChooser(context, uri, subject, "");
    }

    public static void shareTextWithChooser(final Context context, final Uri uri, final String subject, final String content) {
        // The same uri both selects the apps, as the SENDTO target, and becomes the data of the
        // send intent.
        List<ShareItem> ai = queryMailApps(context, uri);
        if (ai.isEmpty()) {
            showNoMailAppDialog(context);
            return;
        }
        final  ShareTargetDialog dialog = new ShareTargetDialog(context, ai);
        dialog.setShareListener(new ShareTargetDialog.ShareListener() {
            @Override
            public void onShareItemClick(ShareItem item) {
                // The captured uri, subject and content are read at click time; the dialog is
                // closed after startActivity returns.
                context.startActivity(buildShareIntent(uri, subject, content, item));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private static List<ShareItem> queryMailApps(Context context, Uri uri) {
        List<ShareItem> ai = new LinkedList<>();
        Intent mailto = new Intent(Intent.ACTION_SENDTO, uri);
        PackageManager pm = context.getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities that declare the default category, the ones an
        // implicit start could reach.
        List<ResolveInfo> l = pm.queryIntentActivities(mailto, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo ri : l) {
            ShareItem item = new ShareItem();
            // The label is loaded through the PackageManager so the dialog can show the app's
            // display name.
            item.setLabel(ri.loadLabel(pm).toString());
            item.setPackageName(ri.activityInfo.packageName);
            item.setActivityName(ri.activityInfo.name);
            item.setResolveInfo(ri);
            ai.add(item);
        }
        return ai;
    }

    private static void showNoMailAppDialog(Context context) {
        // Has an empty title and one OK button whose listener does nothing beyond the dialog's own
        // dismissal.
        AlertDialogHelper.createWithOptions(context, "",
                context.getResources().getString(R.string.home_feedback_dialog_un_find_mail_message), 0)
                .createDialog(context.getResources().getString(R.string.public_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }
}
