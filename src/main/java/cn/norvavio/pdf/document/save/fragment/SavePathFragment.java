/*
 * Shows the save-as destinations built by the activity-scoped SavePathViewModel and routes each
 * click by the item's viewType. Local targets open DirDocumentActivity. Cloud targets go through
 * ARouter to the cloud drive page with a per-service request code. The choose-cloud entry asks the
 * shared SaveAsModel to switch to ChooseCloudFragment. Results reported through SaveAsModel
 * refresh the list, and code 10003 opens the app's own cloud after a login.
 */
package cn.norvavio.pdf.document.save.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.binding.FragmentSavePathBinding;
import cn.norvavio.pdf.document.fileBrowse.externalDocument.ExternalPermissionActivity;
import cn.norvavio.pdf.document.save.SaveStorageUtil;
import cn.norvavio.pdf.document.save.activity.DirDocumentActivity;
import cn.norvavio.pdf.document.save.adapter.SavePathAdapter;
import cn.norvavio.pdf.document.save.adapter.SavePathItem;
import cn.norvavio.pdf.document.save.model.SavePathViewModel;
import cn.norvavio.pdf.share.external.ExternalStorageUtil;
import cn.norvavio.pdf.share.path.AppPaths;
import cn.norvavio.pdf.share.util.LoginHelper;
import cn.norvavio.pdf.share.util.NetworkUtil;

import com.alibaba.android.arouter.launcher.ARouter;

public class SavePathFragment extends BaseLiveFragment<FragmentSavePathBinding> implements SavePathAdapter.OnItemClickListener {
    private static final String TAG3 = SavePathFragment.class.getSimpleName();
    private SavePathViewModel viewModel;
    private SavePathAdapter adapter;

    private void initViewModel() {
        // Activity scope keeps this view model, and its refresh event, alive across recreations of
        // this fragment's view.
        viewModel = ViewModelProviders.of(requireActivity()).get(SavePathViewModel.class);
        getBinding().setViewModel(viewModel);
        viewModel.getRefreshEvent().observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                getSaveAsModel().postBack();
            }
        });
        getSaveAsModel().getResultCodeEvent().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Results that arrive while the fragment is not resumed are ignored here. onResume
                // rebuilds the list anyway.
                if (isResumed()) {//回来之后再去刷新一下列表
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // The null check comes before unboxing, since the event's Integer can be null.
                    // 10003 matches the request code passed to LoginHelper.startLogin.
                    if (integer != null && integer == 10003) {//允许保存到我的网盘
                        // Same arguments as the logged-in branch of case 0: no network pre-check,
                        // request code 5000, cloud type 0.
                        startCloudActivity("/cloud/document/CloudDriveActivity"
                                , false
                                , 5000
                                , R.string.pdf_save_as_wps_cloud_file
                                , 0);
                    }
                }
            }
        });
        Log.d(TAG3, "initParam: " + getActivity().toString());
    }

    /**
     * Called from every onResume, so each return builds a new adapter over a freshly refilled
     * getPathItems list. Clouds signed in meanwhile then appear.
     */
    private void initRecyclerView() {
        RecyclerView recyclerView = getBinding().recyclerView;
        adapter = new SavePathAdapter(getContext());
        adapter.setItems(viewModel.getPathItems());
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_fragment_save_path_layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every observer this fragment registered on the shared result and refresh events, so
        // a recreated view does not add a second one.
        getSaveAsModel().getResultCodeEvent().removeObservers(this);
        viewModel.getRefreshEvent().removeObservers(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        initRecyclerView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViewModel();
    }

    @Override
    public void onItemClick(SavePathItem item) {
        // viewType values come from SavePathViewModel.getPathItems. Type 4 has no click action.
        switch (item.viewType) {
            case 4:
                break;
            case 0:
                if (!SaveStorageUtil.isCloudLoggedIn()) {
                    LoginHelper.startLogin(getActivity(), 10003);
                } else {
                    startCloudActivity("/cloud/document/CloudDriveActivity", false, 5000, item.label, 0);
                }
                break;
            case -1:
                if (getActivity() != null) {//切换到选择网盘的页面
                    // Only hands the target class to the activity-scoped SaveAsModel. This
                    // fragment does not perform the switch itself.
                    getSaveAsModel().postFragment(ChooseCloudFragment.class);
                }
                break;
            // viewType and cloud type are numbered differently: viewType 1 (Dropbox) sends cloud
            // type 3, viewType 2 (Google Drive) sends 1, and viewType 3 (OneDrive) sends 2.
            // Request codes 5001–5003 follow the viewType.
            case 1:
                startCloudActivity("/cloud/document/CloudDriveActivity", true, 5001, item.label, 3);
                break;
            case 2:
                startCloudActivity("/cloud/document/CloudDriveActivity", true, 5002, item.label, 1);
                break;
            case 3:
                startCloudActivity("/cloud/document/CloudDriveActivity", true, 5003, item.label, 2);
                break;
            case 7:
                // The same default-folder string serves as both the first and last argument, with
                // AppPaths.workDir as the path.
                DirDocumentActivity.start(getActivity(),
                        getString(R.string.public_pdf_save_as_local_file_default),
                        AppPaths.workDir, getString(R.string.public_pdf_save_as_local_file_default));
                break;
            case 6:
                //外置存储路径未授权时需要先申请
                if (ExternalStorageUtil.persistRootPermission(this.getContext()) == null
                        && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ExternalPermissionActivity.start(this.getContext());
                } else {
                    DirDocumentActivity.start(getActivity(),
                            getString(R.string.home_sdcard), null,
                            getString(R.string.pdf_save_as_local_file_external));
                }
                break;
            case 5:
                // Uses the literal title "Phone" and the root of primary external storage as the
                // path.
                DirDocumentActivity.start(getActivity(),
                        "Phone", Environment.getExternalStorageDirectory().getAbsolutePath(),
                        getString(R.string.pdf_save_as_local_file_mobile));
                break;
        }
    }

    /**
     * 启动云空间activity
     *
     * @param path        目标界面地址
     * @param networkable 启动前是否需要检查网络
     * @param requestCode 请求码
     * @param name        传入云盘的名字
     * @param cloudType   云盘类型
     */
    private void startCloudActivity(String path, boolean networkable, int requestCode, @StringRes int name, int cloudType) {
        // When networkable is true and the check fails, it returns without navigating. The check
        // itself is asked to prompt the user (second argument true).
        if (networkable && !NetworkUtil.checkNetworkAvailable(getContext(), true)) {//需要网络则提前提示
            return;
        }
        // file_full_path carries this class's name rather than a file path. The label resource is
        // resolved to text before it is passed on. navigation with requestCode lets the result
        // return to the host activity.
        ARouter.getInstance()
                .build(path)
                .withString("file_full_path", SavePathFragment.class.getName())
                .withString("save_as_dir_name", getString(name))
                .withBoolean("file_only_dir", true)
                .withInt("cloud_type", cloudType)
                .navigation(getActivity(), requestCode);
    }

}
