/*
 * Shows the files that failed to send and lets the user pick some to resend. newInstance stores
 * the files as path strings in the arguments, and initView rebuilds File objects from them. One
 * list of items goes to both the view model and the adapter, so the selection set through the view
 * model is what the rows show.
 */
package cn.norvavio.pdf.wifi.transfer.ui.send;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import app.util.FileUtils;

import cn.norvavio.pdf.share.ui.fragment.BaseFragment;
import cn.norvavio.pdf.wifi.R;
import cn.norvavio.pdf.wifi.databinding.SendFailedBinding;
import cn.norvavio.pdf.wifi.transfer.ui.WifiSendActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SendFailedFragment extends BaseFragment<SendFailedBinding> {
    /**
     * Create this fragment only through this method: initView reads the FAILED_FILES argument
     * written here.
     */
    public static SendFailedFragment newInstance(List<File> failedFiles) {
        SendFailedFragment fragment = new SendFailedFragment();
        Bundle args = new Bundle();
        ArrayList<String> filePaths = FileUtils.toFilePaths(failedFiles);
        args.putStringArrayList("FAILED_FILES", filePaths);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_wifi_send_failed_fragment;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState, Object object) {
        Bundle arguments = getArguments();
        ArrayList<String> failedFiles = arguments.getStringArrayList("FAILED_FILES");
        List<FailedFileItem> files = toFileItems(failedFiles);
        // The same item objects go to the view model and the adapter. The host must be a
        // WifiSendActivity.
        SendFailedVM sendFailedVM = new SendFailedVM((WifiSendActivity) getActivity(), files);
        getBinding().setViewModel(sendFailedVM);
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        SendFailedAdapter adapter = new SendFailedAdapter(getContext(), files);
        getBinding().recyclerView.setAdapter(adapter);
    }

    private List<FailedFileItem> toFileItems(ArrayList<String> failedFiles) {
        ArrayList<FailedFileItem> files = new ArrayList<>();
        for (String file : failedFiles) {
            FailedFileItem vm = new FailedFileItem(new File(file));
            files.add(vm);
        }
        return files;
    }
}
