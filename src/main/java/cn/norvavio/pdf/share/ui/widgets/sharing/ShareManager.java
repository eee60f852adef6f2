/*
 * Shares text or files through an ACTION_SEND intent, using either the system chooser or an in-app
 * ShareDialog that lists matching apps. The Builder's settings are copied into a ShareManager.
 * showDialog and showDefaultDialog go through createDialog, which checks the host Activity and
 * canShare, stores a fresh intent in the shareIntent field and then branches on the chooser flag.
 * resolveShareItems and getShareItems reuse that field and create the intent on demand if it is
 * missing. The static queryShareItems and createViewIntent work on their own, building an
 * ACTION_VIEW intent for a single file path.
 */
package cn.norvavio.pdf.share.ui.widgets.sharing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.util.AppLog;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.ui.widgets.share.view.ShareDialog;
import cn.norvavio.pdf.share.ui.widgets.model.ShareItem;
import cn.norvavio.pdf.share.ui.widgets.sharing.util.FileUris;
import cn.norvavio.pdf.share.ui.widgets.sharetarget.helper.ShareItems;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareManager {

    private Context      context;
    private String       mimeType;
    private String       chooserTitle;
    private Intent       shareIntent;
    private List<File>   files;
    private String       text;
    private int          chooserFlag;
    private boolean      chooser;
    private int textColor;
    private int backgroundColor;
    private int backgroundRes;
    private int dividerColor;

    /**
     * Returns a Dialog only on the in-app path; the chooser path, a finishing Activity, a failed
     * canShare and an empty app list all return null.
     */
    private Dialog createDialog(String title) {

        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            AppLog.error("KSShareManager",
                    "shareDialog Ignore ,reason: host Activity is finish");
            return null;

        }
        if (canShare()) {
            // The intent is rebuilt on every call, which replaces any chooser wrapper a previous
            // startChooser left in the field, so the chooser never wraps an already wrapped
            // intent.
            shareIntent = createShareIntent();
            if (shareIntent == null) {
                AppLog.error("KSShareManager", "error, the shareIntent is null");
                return null;

            } else {
                if (chooser) {
                    startChooser();
                } else {
                    return showShareDialog();
                }
                return null;
            }
        }
        return null;
    }

    /**
     * text/plain needs non-empty text; every other type, including the Builder's default "file",
     * needs a non-null file list, which may still be empty.
     */
    private boolean canShare() {
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(mimeType)) {
            return false;
        }
        if ("text/plain".equals(mimeType)) {
            if (TextUtils.isEmpty(text)) {
                return false;
            }
        } else if (files == null) {
            return false;
        }
        return true;
    }

    /**
     * 创建分享意图
     *
     * @return Intent
     */
    private Intent createShareIntent() {

        // A switch on a null String throws NullPointerException, so mimeType must be non-null
        // here. canShare guarantees this on the createDialog path, but resolveShareItems calls
        // this method directly.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        switch (mimeType) {
            case "text/plain": {
                intent.putExtra(Intent.EXTRA_TEXT, text);
                intent.setType("text/plain");
                break;
            }
            default: {
                intent.setType(mimeType);
                if (files != null) {
                    // A single file is sent as one EXTRA_STREAM Uri. An empty list takes the else
                    // branch, where getFileUris returns null for the extra, and only that branch
                    // adds the read and write URI grant flags.
                    if (files.size() == 1) {
                        intent.putExtra(Intent.EXTRA_STREAM, getFileUri(files.get(0)));
                    } else {
                        // EXTRA_STREAM holds a list of Uris here, which ACTION_SEND_MULTIPLE is
                        // required for.
                        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, getFileUris(files));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent
                                .FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                }
                break;
            }


        }
        return intent;
    }


    /**
     * Needs shareIntent to be set already, as createDialog ensures. backgroundRes, textColor and
     * dividerColor are passed on as they are and may still be Integer.MIN_VALUE, the Builder's
     * default.
     */
    private ShareDialog showShareDialog() {
        List<ShareItem> shareItems = resolveShareItems();


        if (shareItems == null || shareItems.isEmpty()) {
            AppLog.error("KSShareManager", "the share items is null or empty");
            return null;
        }

        ShareDialog shareDialog = new ShareDialog(context, shareIntent, files, shareItems
                ,backgroundRes,textColor,dividerColor,null);
        shareDialog.show();

        return shareDialog;
    }


    private void startChooser() {
        if (chooserTitle == null) {
            chooserTitle = "";

        }
        // From here on the field holds the chooser wrapper rather than the plain ACTION_SEND
        // intent, which affects later resolveShareItems calls.
        shareIntent = Intent.createChooser(shareIntent, chooserTitle);

        // Launches only if some activity resolves the chooser intent and chooserFlag is -1, the
        // Builder's default; an exception from startActivity is logged and not rethrown.
        if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
            try {
                if (chooserFlag == -1) {
                    context.startActivity(shareIntent);
                }
            } catch (Exception e) {
                android.util.Log.e("KSShareManager", Log.getStackTraceString(e));
            }

        }
    }

    /**
     * 显示分享框
     */
    public Dialog showDialog(String source) {
        return createDialog(source);

    }

    public Dialog showDefaultDialog() {
        return showDialog("");
    }

    private ShareManager(Builder builder) {
        context = builder.context;
        mimeType = builder.mimeType;
        chooserTitle = builder.chooserTitle;
        files = builder.files;
        text = builder.text;
        chooserFlag = builder.chooserFlag;
        chooser = builder.chooser;
        textColor = builder.textColor;
        backgroundColor = builder.backgroundColor;
        backgroundRes = builder.backgroundRes;
        dividerColor = builder.dividerColor;
    }

    public Dialog showDialog(Bundle bundle) {
        return createDialog("");
    }

    /**
     * Defaults are mime type "file", chooser enabled, chooserFlag -1, and Integer.MIN_VALUE for
     * each colour and drawable field.
     */
    public static class Builder {
        private Context  context;
        private String   mimeType         = "file";
        private String   chooserTitle;
        private String   text;
        private List<File>  files;
        private int      chooserFlag      = -1;
        private boolean  chooser          = true;
        private int textColor= Integer.MIN_VALUE;
        private int backgroundColor = Integer.MIN_VALUE;
        private int backgroundRes = Integer.MIN_VALUE;
        private int dividerColor = Integer.MIN_VALUE;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Builder setBackgroundRes(int drawableId) {
            backgroundRes = drawableId;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        /**
         * Keeps exactly one file, because the list is cleared before each add; if the list came
         * from setFiles, the caller's list is cleared too.
         */
        public Builder addFile(File file) {
            if (files == null) {
                files = new ArrayList<>();
            }
            files.clear();
            files.add(file);
            return this;
        }

        public Builder setFile(File file) {
            return addFile(file);
        }

        public Builder setDividerColor(int color) {
            dividerColor = color;
            return this;
        }

        public Builder setFiles(List<File> files) {
            this.files = files;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;

            return this;
        }

        /** Without a title the system chooser is shown with an empty one. */
        public Builder setShowTitle(boolean showTitle) {
            if (!showTitle) {
                chooserTitle = "";
            }
            return this;
        }

        public Builder setChooser(boolean chooser) {
            this.chooser = chooser;
            return this;
        }

        public ShareManager build() {
            return new ShareManager(this);
        }

    }


    /**
     * Any exception from FileUris.getFileUri is printed and swallowed, so the method can return
     * null, and that null then goes into the intent extra or the Uri list.
     */
    public Uri getFileUri(File file) {
        Uri uri = null;
        try {
            uri = FileUris.getFileUri(file, "share_other");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return uri;
    }

    /**
     * 获取分享文件的uris
     *
     * @param shareFiles 待分享的文件
     * @return uris
     */
    public ArrayList<Uri> getFileUris(List<File> shareFiles) {
        // An empty or null list gives null rather than an empty list, and createShareIntent stores
        // that null as the EXTRA_STREAM value.
        if (shareFiles == null || shareFiles.isEmpty()) {
            AppLog.error("KSShareManager", "forceGetFileUri: sharefiles is null or empty ");
            return null;
        }
        ArrayList<Uri> uris = new ArrayList<>(shareFiles.size());
        for (File file : shareFiles) {
            uris.add(getFileUri(file));
        }
        return uris;
    }

    /**
     * 获取分享图标
     *
     * @return 返回能响应分享的App
     */
    public List<ShareItem> getShareItems() {
        // ShareItems.sort runs before addCloudTargets, so entries added by addCloudTargets do not
        // go through that sort.
        final List<ShareItem> shareItems = resolveShareItems();
        ShareItems.sort(shareItems);
        ShareItems.addCloudTargets(context, shareItems);
        return shareItems;
    }


    /**
     * 查询可打开该文件的APP
     */
    public static List<ShareItem> queryShareItems(Context context, String filePath, String
            mimeType) {
        // Matches against a view intent rather than the share intent, and MATCH_DEFAULT_ONLY
        // limits the results to activities that accept CATEGORY_DEFAULT.
        Intent share = createViewIntent(filePath, mimeType);
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(share,
                PackageManager.MATCH_DEFAULT_ONLY);
        List<ShareItem> shareItems = ShareItems.fromResolveInfos(resolveInfos, context
                .getPackageManager());

        return shareItems;
    }

    /**
     * 查询支持分享意图的应用
     */
    public List<ShareItem> resolveShareItems() {
        // shareIntent is built lazily when createDialog has not run yet. After startChooser the
        // field holds the chooser wrapper, so the query then matches against that wrapper.
        if (shareIntent == null) {
            shareIntent = createShareIntent();
        }
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities
                (shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        List<ShareItem> shareItems = ShareItems.fromResolveInfos(resolveInfos, context
                .getPackageManager());

        return shareItems;
    }

    /**
     * 创建view操作
     *
     * @return intent
     */
    public static Intent createViewIntent(String filePath, String mimeType) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        File file = new File(filePath);
        // copyToShareDir runs only if Uri.fromFile throws; either way, the original file object is
        // what gets added to the intent.
        try {
            Uri.fromFile(file);
        } catch (Exception e) {
            FileUris.copyToShareDir(BaseApplication.getInstance(), file);
        }
        FileUris.addFileToIntent(intent, mimeType, file, true);
        return intent;

    }
}
