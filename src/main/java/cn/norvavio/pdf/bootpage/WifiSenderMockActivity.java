/*
 * Serves as a share target for PDFs. One second after its view is set up, it opens the main screen
 * with a zoom transition and closes itself. If the incoming intent carried PDFs, it then opens the
 * Wi-Fi send screen with their file paths. collectPdfPaths turns an ACTION_SEND or
 * ACTION_SEND_MULTIPLE intent into local paths through OfficeFileResolver.
 */
package cn.norvavio.pdf.bootpage;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import com.microsoft.onedrivesdk.R;
import cn.norvavio.pdf.document.stream.OfficeFileResolver;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.util.MainThreadHandler;

import java.util.ArrayList;

public class WifiSenderMockActivity extends BaseActivity {
    /**
     * Returns null unless the intent's MIME type is exactly application/pdf. For any other action,
     * or when no stream resolves to a path, it returns an empty list. Paths that resolve to null
     * or empty are dropped, so two shared URIs with one unresolvable give a one-element list.
     */
    private ArrayList<String> collectPdfPaths() {
        Intent intent = getIntent();
        String mimeType = intent.getType();

        if ("application/pdf".equals(mimeType)) {
            String action = intent.getAction();
            ArrayList<String> pdfPathList = new ArrayList<>();
            if (Intent.ACTION_SEND.equals(action)) {
                String filepath;

                filepath = OfficeFileResolver.getPathFromIntent(intent, WifiSenderMockActivity.this);

                if (!TextUtils.isEmpty(filepath)) {
                    pdfPathList.add(filepath);
                }
            } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
                // A multiple share with no EXTRA_STREAM list returns the empty list rather than
                // reaching the loop with null.
                ArrayList<Uri> uriList = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                if (uriList == null) {
                    return pdfPathList;
                }
                for (Uri uri : uriList) {
                    String filepath = OfficeFileResolver.getPathFromUri(intent, WifiSenderMockActivity.this, uri);
                    if (!TextUtils.isEmpty(filepath)) {
                        pdfPathList.add(filepath);
                    }
                }
            }
            return pdfPathList;

        }
        return null;
    }

    @Override
    protected void initView() {
        // Everything runs on the main thread after a 1000 ms delay. finish() only marks the
        // activity to close, so getIntent() still returns the share intent in the following step.
        // The send screen is started after the main screen.
        MainThreadHandler.getInstance().postDelayed(() -> {
            ARouter.getInstance().build("/main/MainActivity")
                    .withTransition(R.anim.zoom_enter, R.anim.zoom_exit)
                    .navigation(WifiSenderMockActivity.this);
            finish();
            ArrayList<String> pdfPathList = collectPdfPaths();
            if (pdfPathList != null && pdfPathList.size() > 0) {

                ARouter.getInstance().build("/wifi/wifiShare/WifiSendActivity")
                        .withStringArrayList("EXTRA_FILE_PATHS", pdfPathList)
                        .navigation(WifiSenderMockActivity.this);

            }

        }, 1000);

    }

    @Override
    protected void initData() {
    }
}
