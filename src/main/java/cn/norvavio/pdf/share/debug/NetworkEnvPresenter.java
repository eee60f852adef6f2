/*
 * Shows and changes the debug settings for conversion authorization and the server environment,
 * keeping two observable labels in step with TemporaryPrefs. Three environments are handled:
 * online takes precedence over preview, and anything else reads as the first, test entry. Choosing
 * a different environment in the dialog stores it, relaunches the app and ends the current
 * process.
 */
package cn.norvavio.pdf.share.debug;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ObservableField;
import android.os.Process;
import android.view.View;

import cn.norvavio.pdf.share.database.settings.TemporaryPrefs;
import cn.norvavio.pdf.share.ui.dialog.PDFDialogBuilder;

import com.alibaba.android.arouter.launcher.ARouter;

public final class NetworkEnvPresenter {
    public ObservableField<String> authText = new ObservableField();
    private final DebugVM debugVM;
    public ObservableField<String> serverText = new ObservableField();

    /**
     * Protected, so it is built from within this package, as DebugVM does; both labels are filled
     * at once.
     */
    protected NetworkEnvPresenter(DebugVM vm) {
        this.debugVM = vm;
        refresh();
    }

    private void updateAuthText(Context context) {
        this.authText.set("转换是否需要鉴权，当前状态： " + (TemporaryPrefs.isConverterPermission(context) ? "打开" : "关闭"));
    }

    private void refresh() {
        updateAuthText(this.debugVM.getApplication());
        updateServerText(this.debugVM.getApplication());
    }

    private void updateServerText(Context context) {
        String envName = "测试环境";
        if (TemporaryPrefs.isPreviewNetwork(context)) {
            envName = "预发环境";
        }
        // Checked after the preview flag, so if both flags are true the label reads as online.
        if (TemporaryPrefs.isOnlineNetwork(context)) {
            envName = "线上环境";
        }
        ObservableField observableField = this.serverText;
        StringBuilder text = new StringBuilder().append("设置服务器地址,当前环境： ");
        observableField.set(text.append(envName).toString());
    }

    public void openSettings(View inV) {
        ARouter.getInstance().build("/document/setting/activity").navigation(inV.getContext());
    }

    public void toggleAuthorization(View v) {
        // Flips the stored flag and refreshes only the auth label.
        TemporaryPrefs.setConverterPermission(v.getContext(), !TemporaryPrefs.isConverterPermission(v.getContext()));
        updateAuthText(v.getContext());
    }

    public void showEnvironmentDialog(final View v) {
        // The index follows the same precedence as updateServerText: 0 by default, 1 for preview
        // and 2 for online, with online winning.
        int checkedIndex = TemporaryPrefs.isPreviewNetwork(v.getContext()) ? 1 : 0;
        if (TemporaryPrefs.isOnlineNetwork(v.getContext())) {
            checkedIndex = 2;
        }
        CharSequence[] evns = new CharSequence[]{"测试环境", "预发环境", "线上环境"};
        final int originalIndex = checkedIndex;
        new PDFDialogBuilder(v.getContext()).setTitle("请选择网络环境").setChoiceItems(evns, checkedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int index) {
                if (index == 0) {
                    TemporaryPrefs.setOfflineNetwork(v.getContext());
                } else if (index == 1) {
                    TemporaryPrefs.setPreviewNetwork(v.getContext());
                } else if (index == 2) {
                    TemporaryPrefs.setOnlineNetwork(v.getContext());
                }
                // Re-picking the current entry stores it again but skips the restart.
                if (originalIndex != index) {
                    NetworkEnvPresenter.this.updateServerText(v.getContext());
                    Intent launchIntent = v.getContext().getPackageManager().getLaunchIntentForPackage(v.getContext().getPackageName());
                    if (launchIntent != null) {
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // NEW_TASK lets the launch intent start from the view's context, and
                        // CLEAR_TOP closes activities above the launcher activity if it is already
                        // in that task.
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        v.getContext().startActivity(launchIntent);
                    }
                    // Runs whether or not a launch intent was found, so the relaunched app starts
                    // in a new process instead of keeping in-memory state from the old
                    // environment.
                    Process.killProcess(Process.myPid());
                }
            }
        }).show();
    }
}
