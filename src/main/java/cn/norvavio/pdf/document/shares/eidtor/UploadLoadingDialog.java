/*
 * Shows a small loading dialog that, once created, uploads a file to the account's group named "my
 * cloud" and passes the outcome to the caller's UploadCallback. onCreate starts the upload. The
 * UploadProgressListener built around this dialog reports back into onUploadSuccess or
 * onUploadFailed, which forward the result to the caller and close the dialog. If the stored
 * wpsSid or group info is empty, or no group has that name, the dialog dismisses itself without
 * calling the caller.
 */
package cn.norvavio.pdf.document.shares.eidtor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import cn.norvavio.pdf.cloud.model.GroupInfo;
import cn.norvavio.pdf.cloud.model.Identifiable;
import cn.norvavio.pdf.cloud.model.StringPair;
import cn.norvavio.pdf.cloud.upload.listener.UploadCallback;
import cn.norvavio.pdf.cloud.upload.listener.UploadProgressListener;
import cn.norvavio.pdf.cloud.upload.task.UploadTaskStarter;
import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.binding.TextBindingBase;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.ui.dialog.BaseDataBindingDialog;
import cn.norvavio.pdf.share.util.DisplayUtils;

import java.io.File;
import java.util.List;

public class UploadLoadingDialog extends BaseDataBindingDialog<TextBindingBase> implements UploadCallback {
    private final File file;
    /**
     * Receives only success and failure, and only while the dialog is showing; progress and
     * onResult are not forwarded.
     */
    private final UploadCallback listener;

    public UploadLoadingDialog(Context context, File file, UploadCallback callback) {
        super(context, R.style.ActionSheetDialogStyle);
        this.file = file;
        this.listener = callback;
    }

    @Override
    public void onUploadSuccess(StringPair group, int uploadId) {
        // Once dismissed, isShowing is false, so a result that arrives afterwards is dropped and
        // the caller hears at most one outcome per shown dialog.
        if (isShowing()) {
            listener.onUploadSuccess(group, uploadId);
            dismiss();
        }
    }

    @Override
    public void onUploadFailed(StringPair group, int uploadId) {
        if (isShowing()) {
            listener.onUploadFailed(group, uploadId);
            dismiss();
        }
    }

    @Override
    public void onResult(Identifiable item) {
    }

    @Override
    public void onUploadProgress(StringPair group, int uploadId, int done) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share_loading_layout;
    }

    @Override
    protected void onContentReady() {
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Fixes the window width at 240 dp, converted to pixels for the current screen, and
            // leaves the height as the style sets it.
            lp.width = DisplayUtils.dipToPx(getContext(), 240);
            getWindow().setAttributes(lp);
        }
        binding.textView.setText(R.string.public_upload_file_notify_title_uploading);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The upload begins as soon as the dialog is created, so showing the dialog is what starts
        // it.
        uploadToMyCloud();
    }

    private void uploadToMyCloud() {
        String wpsSid = AccountPrefs.getInstance().getWpsSid();
        String groupInfoStr = AccountPrefs.getInstance().getCloudGroupInfo();

        if (TextUtils.isEmpty(wpsSid) || TextUtils.isEmpty(groupInfoStr)) {
            dismiss();
            return;
        }

        final List<GroupInfo> groupInfos = GroupInfo.getCloudGroups(groupInfoStr).mUserGroups;
        // With no group there is no usable personal cloud group, so the dialog closes.
        if (groupInfos == null || groupInfos.size() < 1) {
            dismiss();
            return;
        }
        int mygroupId = -1;
        for (GroupInfo groupInfo : groupInfos) {
            // The match ignores case and the loop does not break, so if several groups are named
            // "my cloud", the last one's id is used.
            if (groupInfo.name.equalsIgnoreCase("my cloud"))
                mygroupId = groupInfo.id;
        }
        // -1 is still set only when no group matched.
        if (mygroupId == -1) {
            dismiss();
            return;
        }
        // The listener is given file.length() as the total and this dialog as the callback, so the
        // outcome returns to the methods above.
        UploadTaskStarter.startWpsCloudUpload(file,
                mygroupId, 0L, wpsSid, file.getName(),
                new UploadProgressListener(file.length(), this));
    }

}
