/*
 * Lists the cloud services the user has not yet signed in to, and starts the matching sign-in when
 * an item is clicked. The item set comes from account preferences and is rebuilt on resume, on any
 * result code from the shared SaveAsModel, and after a OneDrive login succeeds. Once a rebuild
 * leaves the list empty, the fragment posts back through the activity-scoped SaveAsModel. A
 * service therefore leaves this list as soon as its sign-in is recorded.
 */
package cn.norvavio.pdf.document.save.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.binding.FragmentSavePathBinding;
import cn.norvavio.pdf.document.signin.DropboxSignIn;
import cn.norvavio.pdf.document.signin.GoogleDriveSignIn;
import cn.norvavio.pdf.document.save.adapter.ChooseCloudAdapter;
import cn.norvavio.pdf.document.save.adapter.SavePathAdapter;
import cn.norvavio.pdf.document.save.adapter.SavePathItem;
import cn.norvavio.pdf.document.save.model.SavePathViewModel;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.cloud.ErrorAlertHandler;
import cn.norvavio.pdf.share.auth.OneDriveLogin;
import cn.norvavio.pdf.share.util.AppUtils;
import cn.norvavio.pdf.share.util.LoginHelper;

import java.util.ArrayList;
import java.util.List;

public class ChooseCloudFragment extends BaseLiveFragment<FragmentSavePathBinding> implements SavePathAdapter.OnItemClickListener {
    private static final String TAG2 = ChooseCloudFragment.class.getSimpleName();
    private SavePathViewModel viewModel;
    private ChooseCloudAdapter adapter;
    private DropboxSignIn dropboxHelper;
    private GoogleDriveSignIn googleDriveHelper;
    private OneDriveLogin oneDriveHelper;

    /**
     * Uses the negated conditions of SavePathViewModel.getPathItems for the same cloud entries, so
     * Dropbox and OneDrive show here until signed in and then move to the save-path list. The
     * third argument is the viewType that onItemClick switches on; at most 3 items are added.
     */
    private List<SavePathItem> getCloudItems() {
        List<SavePathItem> pathItems = new ArrayList<>(3);
        if (!AccountPrefs.getInstance().isNetworkReady() && AppUtils.isPdf(BaseApplication.getInstance())) {
            pathItems.add(new SavePathItem(R.drawable.wps_cloud_uplod_logo, R.string.pdf_save_as_wps_cloud_file, 0));
        }
        if (!AccountPrefs.getInstance().hasDropBoxToken()) {
            pathItems.add(new SavePathItem(R.drawable.dropbox, R.string.pdf_save_as_wps_cloud_drop, 1));
        }
        if (!AccountPrefs.getInstance().isOneDrive()) {
            pathItems.add(new SavePathItem(R.drawable.one_drive, R.string.pdf_save_as_wps_cloud_one, 3));
        }
        return pathItems;
    }

    private void initViewModel() {
        // Scoped to this fragment rather than the activity, unlike SavePathFragment, so this
        // refresh event belongs to a separate SavePathViewModel instance.
        viewModel = ViewModelProviders.of(this).get(SavePathViewModel.class);
        getBinding().setViewModel(viewModel);
        viewModel.getRefreshEvent().observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                getSaveAsModel().postBack();
            }
        });
        // Any delivered result code triggers a rebuild, for example the one that arrives after the
        // login started with request code 10003 returns.
        getSaveAsModel().getResultCodeEvent().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                refreshItems();
            }
        });
        Log.d(TAG2, "initParam: " + getActivity().toString());
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = getBinding().recyclerView;
        adapter = new ChooseCloudAdapter(getContext());
        adapter.setItems(getCloudItems());
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * The helper is created on first use and reused for later clicks.
     */
    private void loginDropbox() {
        if (dropboxHelper == null) {
            dropboxHelper = new DropboxSignIn();
        }
        dropboxHelper.signIn(getActivity());
    }

    /**
     * The first call creates the helper and calls signIn before installing the callback. Later
     * calls only relaunch the sign-in intent. The callbacks do nothing, so any change reaches the
     * list only through onResume or the result-code event.
     */
    private void loginGoogleDrive() {
        if (googleDriveHelper == null) {
            googleDriveHelper = new GoogleDriveSignIn();
            googleDriveHelper.signIn(getActivity());
            googleDriveHelper.setCallback(new GoogleDriveSignIn.SignInCallback() {
                @Override
                public void onSignedIn() {

                }

                @Override
                public void onSignInFailed() {

                }

                @Override
                public void onSignedOut() {

                }

                @Override
                public void onSignOutFailed() {

                }
            });
        }
        googleDriveHelper.launchSignInIntent(getActivity());
    }

    private void loginOneDrive() {
        if (oneDriveHelper == null) {
            oneDriveHelper = new OneDriveLogin();
        }
        // Only onSuccess is overridden, so a successful login rebuilds the list and drops the
        // OneDrive entry, since isOneDrive now decides against adding it.
        oneDriveHelper.login(getActivity(), new ErrorAlertHandler<Void>(getActivity()) {
            @Override
            public void onSuccess(Void value) {
                refreshItems();
            }
        });
    }

    /**
     * Rebuilds from current preferences rather than editing the existing list. The null check
     * skips the work before initRecyclerView has created the adapter.
     */
    private void refreshItems() {
        if (adapter != null) {
            adapter.setItems(getCloudItems());
            adapter.notifyDataSetChanged();
            if (adapter.getItemCount() == 0) {//恰好这个时候用户登陆了所有的网盘，因此
                // Example: with the network ready, a PDF app, a Dropbox token and OneDrive set,
                // getCloudItems adds nothing, the count is 0 and the page returns to the previous
                // one.
                getSaveAsModel().postBack();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_fragment_save_path_layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Catches sign-ins finished in another activity, such as a Dropbox auth screen, when the
        // user comes back.
        refreshItems();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViewModel();
        initRecyclerView();
    }

    @Override
    public void onItemClick(SavePathItem item) {
        // Cases must match the viewType values assigned in getCloudItems: 0 the app's own cloud,
        // 1 Dropbox, 3 OneDrive.
        switch (item.viewType) {
            case 0:
                // 10003 is the same request code SavePathFragment checks in its result-code
                // observer before opening the app's own cloud drive.
                LoginHelper.startLogin(getActivity(), 10003);
                break;
            case 1:
                loginDropbox();
                break;
            case 2:
                loginGoogleDrive();
                break;
            case 3:
                loginOneDrive();
                break;
        }
    }


}
