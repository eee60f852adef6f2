/*
 * Browses external storage by configuring the inherited phone document browser with a root path, a
 * root label, a title and an ExternalAdapter, then watching for storage removal. ARouter starts it
 * with a converter method string, and startSelect also turns on choose mode, which initData reads
 * from the intent. While the screen is open, a listener registered with ExternalBroadcastManager
 * closes it when fired, and onDestroy removes that listener.
 */
package cn.norvavio.pdf.document.fileBrowse.externalDocument;

import android.content.Context;
import android.widget.TextView;

import app.util.AppLog;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.fileBrowse.phoneDocument.PhoneDocumentActivity;
import cn.norvavio.pdf.share.external.ExternalBroadcastManager;
import cn.norvavio.pdf.share.external.action.AbstractExternalAction;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.share.util.ToastUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.util.List;

@Route(path = "/document/external/activity")
public class ExternalDocumentActivity extends PhoneDocumentActivity {

    private static final String TAG = ExternalDocumentActivity.class.getSimpleName();
    private String rootName;
    private String titleName;
    private AbstractExternalAction storageListener;

    /**
     * With exactly one root, a trailing separator is dropped, so "/mnt/sd/" becomes "/mnt/sd".
     * Zero or several roots give the fixed "/ROOT".
     */
    private String getDefaultRoot() {
        List<String> rootPaths = getRootPaths();
        if (rootPaths.size() == 1) {
            String root = rootPaths.get(0);
            if (root != null && root.endsWith(File.separator)) {
                root = root.substring(0, root.length() -1);
            }
            return root;
        }
        return "/ROOT";
    }

    private void registerStorageListener() {
        storageListener = new AbstractExternalAction() {
            @Override
            public void run() {
                // The toast is shown first, and finish runs on the main thread 500 ms later.
                MainThreadHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500L);
                ToastUtil.showShort(getApplication(), R.string.home_external_sdcard_remove_read_tip);
            }
        };
        ExternalBroadcastManager.addListener(storageListener);
    }

    public static void start(Context context, String converterMethod) {
        ARouter.getInstance()
                .build("/document/external/activity")
                .withString("_converter_method", converterMethod)
                .navigation(context);
    }

    public static void startSelect(Context context, String converterMethod) {
        ARouter.getInstance()
                .build("/document/external/activity")
                .withString("_converter_method", converterMethod)
                .withBoolean("all_document_choose_mode", true)
                .navigation(context);
    }

    /**
     * Each default applies only while its field is null, so setRootName, setTitleName or a preset
     * rootPath must come before this call to take effect.
     */
    @Override
    protected void initData() {
        if (rootName == null) {
            rootName = "Sdcard";
        }

        if (titleName == null) {
            titleName = getResources().getString(R.string.home_sdcard);
        }

        if (rootPath == null) {
            rootPath = getDefaultRoot();
        }

        boolean chooseMode = getIntent().getBooleanExtra("all_document_choose_mode", false);
        // Root path and adapter are set before the inherited initData runs, and the views below
        // are looked up after it.
        setRootPath(rootPath);
        setAdapter(new ExternalAdapter(this, chooseMode));
        super.initData();

        TextView name = (TextView) findViewById(R.id.first_path_text);
        name.setText(rootName);

        KSToolbar toolbar = (KSToolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(titleName);
        // The listener is kept in a field so that onDestroy can remove the same object.
        registerStorageListener();
    }

    public void setRootName(String rootName) {
        this.rootName = rootName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    @Override
    protected void onDestroy() {
        ExternalBroadcastManager.removeListener(storageListener);
        AppLog.debug(TAG, "onDestroy");
        super.onDestroy();
    }
}
