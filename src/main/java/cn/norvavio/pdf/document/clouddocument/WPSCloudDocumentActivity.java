/*
 * Browses cloud groups and the folders inside them, keeping a breadcrumb stack of `CloudFileInfo`
 * entries, and opens, downloads or uploads documents. `initView` builds the local download prefix
 * from the user's cloud folder name. It then lists groups from cached JSON as folder entries with
 * parentId -1. Tapping a group asks the view model for that group's root; tapping a nested folder
 * pushes it onto `pathStack`. Results arrive in `onFilesLoaded`, which feeds both `items` and the
 * adapter. Back first pops `pathStack`, then returns to the group list, then finishes, with
 * `isAtRoot` telling the group list apart from a group's contents. With a "file_full_path" extra,
 * file taps are ignored and the upload button sends that path and the current items to the view
 * model.
 */
package cn.norvavio.pdf.document.clouddocument;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.util.LogUtil;
import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.clouddocument.adapter.CloudDocumentCommonAdapter;
import cn.norvavio.pdf.document.clouddocument.download.DownloadFileCallback;
import cn.norvavio.pdf.document.clouddocument.download.WPSCloudDownloadFactory;
import cn.norvavio.pdf.document.clouddocument.viewModel.WPSCloudViewModel;
import cn.norvavio.pdf.document.databinding.ActivityCloudDocumentCommonBinding;
import cn.norvavio.pdf.share.ShareManager;
import cn.norvavio.pdf.share.analytics.Analytics;
import cn.norvavio.pdf.share.common.ViewClickListener;
import cn.norvavio.pdf.share.network.config.CloudPaths;
import cn.norvavio.pdf.share.network.uploadAws.CloudFileInfo;
import cn.norvavio.pdf.share.network.uploadAws.CloudGroup;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.util.FileOpenUtil;
import cn.norvavio.pdf.share.util.NetworkUtil;
import cn.norvavio.pdf.share.util.ScreenUtil;
import cn.norvavio.pdf.share.util.ToastUtil;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@Route(path = "/document/cloud/CloudDocumentCommonActivity")
public class WPSCloudDocumentActivity extends BaseActivity implements View.OnClickListener, WPSCloudViewModel
        .WPSCloudListener {

    private ActivityCloudDocumentCommonBinding binding;
    private String logTag = WPSCloudDocumentActivity.class.getSimpleName();
    private CloudDocumentCommonAdapter adapter;
    private WPSCloudViewModel viewModel;
    private String filePath;
    /**
     * Mirrors what the adapter shows and is indexed by click position. `onFilesLoaded` replaces it
     * with the loaded list object itself.
     */
    private List<CloudFileInfo> items = new ArrayList<>();
    private String cloudUserId;
    private CloudFileInfo selectedItem;
    /**
     * Local directory for this user's downloads: `WPS_CLOUD_DIR`, then the cloud folder name, then
     * "/".
     */
    private String cloudPathPrefix;
    /**
     * Folders entered inside the current group, outermost first. Empty means either a group's root
     * or the group list.
     */
    private List<CloudFileInfo> pathStack = new LinkedList<>();
    /**
     * True while the group list is shown. Any successful load clears it, and back navigation sets
     * it again.
     */
    private boolean isAtRoot = true;
    private boolean isPathMismatch = false;
    /**
     * True from `loadCloudGroups` until the next `onFilesLoaded`, so the click listener can tell a
     * tap on the group list apart from one inside a group.
     */
    private boolean isLoadingGroups = false;
    private CloudDocumentCommonAdapter.OnItemClickListener onItemClickListener = (view, position) -> {
        // `position` indexes `items`, so the listener only acts when the list is non-empty and a
        // network is available.
        if (NetworkUtil.checkNetwork(this, true) && items != null && items.size() > 0) {
            selectedItem = items.get(position);
            if (TextUtils.equals(selectedItem.fType, "folder")) {
                if (!TextUtils.isEmpty(this.filePath)) {
                    binding.firstPathText.setEnabled(true);
                }
                // The flag is only set when a group-list tap picks a name other than the second
                // entry's.
                if (isLoadingGroups && items.size() > 1 && !TextUtils.equals(selectedItem.fname, items.get(1).fname)) {
                    isPathMismatch = true;
                }
                // The old entries are cleared at once so they are not shown or tapped while the
                // new load runs.
                adapter.getItems().clear();
                adapter.notifyDataSetChanged();
                // A negative parentId marks the group entries built in `loadCloudGroups`; folder
                // id 0 asks for that group's root.
                if (selectedItem.parentId < 0) {// 云组条目
                    viewModel.setRefreshEnabled(false);
                    viewModel.reloadForGroup(cloudUserId, selectedItem.groupId, 0);
                } else { // 云组内的文件夹
                    // A folder already in the stack is not pushed twice; the path bar is rebuilt
                    // from the stack either way.
                    if (!this.pathStack.contains(selectedItem)) {
                        this.pathStack.add(selectedItem);
                    }
                    refreshPathView(selectedItem);
                }
            } else if (TextUtils.isEmpty(filePath)) {
                if (!isInsideDir(new File(cloudPathPrefix), new File(cloudPathPrefix, selectedItem.fname))) {
                    return;
                }
                // The factory either opens a local copy or downloads it, then calls back with the
                // path to open.
                WPSCloudDownloadFactory.getInstance().openOrDownloadFile(this, cloudPathPrefix, selectedItem, new DownloadFileCallback() {
                    @Override
                    public void openOrToolFile(String path) {
                        openFile(path);
                    }
                });
            }
        }
    };
    private ViewClickListener pathClickListener = new ViewClickListener() {
        @Override
        protected void onViewClick(View v) {
            CloudFileInfo cloudFileInfo = (CloudFileInfo) v.getTag();
            // Tapping the last crumb does nothing. Otherwise every entry after the tapped one is
            // removed. For example, with stack [A,B,C,D], tapping B gives index 1 and count 4; the
            // loop runs twice, removing index 2 each time, and leaves [A,B]. Then B is reloaded.
            if (pathStack.indexOf(cloudFileInfo) != pathStack.size() - 1) {
                int index = pathStack.indexOf(cloudFileInfo);
                int count = pathStack.size();
                for (int i = index; i < count - 1; i++) {
                    pathStack.remove(index + 1); // 将index之后的path 全部删掉才能步入
                }
                refreshPathView(cloudFileInfo);
            }
        }
    };

    @Override
    protected void setBindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cloud_document_common);
        setupToolBar(binding.toolbar, true);
    }

    @Override
    protected void initView() {
        ShareManager shareManager = ShareManager.getInstance();
        this.cloudUserId = shareManager.getUserId();
        String cloudFolder = shareManager.getCloudFolderName();
        // For example, a folder name "f" gives `WPS_CLOUD_DIR` + "f/".
        this.cloudPathPrefix = String.format("%s%s/", CloudPaths.WPS_CLOUD_DIR, cloudFolder);
        loadFilePathFromIntent();
        binding.toolbar.setLeftButtonClickEnabled(true);
        binding.toolbar.setOnLeftButtonClickListener((v) -> {
            onBackPressed();
        });
        viewModel = new WPSCloudViewModel(this, binding, this);
        binding.setViewModel(viewModel);
        binding.refreshLayout.setColorSchemeColors(getResources().getColor(R.color.search_background));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CloudDocumentCommonAdapter();
        binding.recyclerView.setAdapter(adapter);
        if (!TextUtils.isEmpty(this.filePath)) {
            binding.firstPathText.setVisibility(View.VISIBLE);
            binding.firstPathText.setEnabled(false);
        }
        // Must run after the adapter is set, because `showItems` fills the adapter.
        loadCloudGroups();
        binding.uploadButton.setOnClickListener(this);
        adapter.setOnItemClickListener(onItemClickListener);
        binding.firstPathText.setOnClickListener(this);
    }

    /**
     * Activity 启动传过来的参数
     */
    protected void loadFilePathFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            this.filePath = intent.getStringExtra("file_full_path");
        }
    }

    /**
     * 加载wpsCloud 云组信息
     */
    protected void loadCloudGroups() {
        // The flag is set and `items` is emptied even when no user id or cached JSON exists. In
        // that case `showItems` is not called, so the adapter keeps what it last showed.
        isLoadingGroups = true;
        if (items == null) {
            return;
        }
        items.clear();
        if (!TextUtils.isEmpty(cloudUserId)) {
            String jsonFav = ShareManager.getInstance().getCloudGroupsJson();
            if (!TextUtils.isEmpty(jsonFav)) {
                CloudGroup cloudGroups = CloudGroup.getCloudGroups(jsonFav);
                for (CloudGroup group : cloudGroups.mUserGroups) {
                    CloudFileInfo item = new CloudFileInfo();
                    item.fname = group.name;
                    item.mTime = group.mTime;
                    item.cTime = group.cTime;

                    // `id` and `groupId` both take the group id, so a group entry has the same
                    // shape as a folder for `reloadForGroup`.
                    item.id = group.id;
                    item.groupId = group.id;
                    item.parentId = -1;
                    item.fType = "folder";
                    items.add(item);
                }
                showItems(items);
            }
        }
        binding.loadingView.setVisibility(View.GONE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success the file's metadata JSON is stored under its local path before the file is
        // opened, but only if the path stays inside the prefix.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String filePath = cloudPathPrefix + selectedItem.fname;
            if (!isInsideDir(new File(cloudPathPrefix), new File(filePath))) {
                return;
            }
            String json = CloudFileInfo.toJsonCloudFile(selectedItem);
            ShareManager.getInstance().saveCloudFile(filePath, json);
            openFile(filePath);
        }
    }

    /**
     * Compares canonical paths with a trailing separator, so ".." names and sibling directories
     * that share the prefix both fail; an IOException also counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 打开文档
     */
    private void openFile(String path) {
        Analytics.logEvent("reading", "path", getString(R.string
                .als_cloud_wps_reading));
        FileOpenUtil.openFile(this, path);
    }

    /**
     * 刷新 标题 栏显示
     */
    private void refreshPathView(CloudFileInfo cloudFileItem) {
        // Loads folder `cloudFileItem.id` within its group, then rebuilds every crumb from
        // `pathStack`, so the stack must already hold the wanted path.
        if (cloudFileItem == null) {
            LogUtil.d(logTag, " refreshTitleView()> cloudFileItem == null");
            return;
        }
        viewModel.reloadForGroup(cloudUserId, cloudFileItem.groupId, cloudFileItem.id);
        binding.pathLayout.removeAllViews();
        for (CloudFileInfo item : pathStack) {
            binding.pathLayout.addView(createPathTextView(item));
        }
    }

    /**
     * 重置文件路径
     */
    private void resetPathToRoot() {
        // The group comes from the last tapped item and folder 0 is its root. When called from
        // `onBackPressed` the stack is empty, so the bar is cleared.
        viewModel.reloadForGroup(cloudUserId, selectedItem.groupId, 0);
        binding.pathLayout.removeAllViews();
        for (CloudFileInfo item : pathStack) {
            binding.pathLayout.addView(createPathTextView(item));
        }
    }

    /**
     * 创建路径文本
     */
    private TextView createPathTextView(CloudFileInfo cloudFileInfo) {
        TextView itemTxt = new TextView(WPSCloudDocumentActivity.this);
        itemTxt.setText(cloudFileInfo.fname);
        // The tag lets `pathClickListener` find this crumb's position in `pathStack`.
        itemTxt.setTag(cloudFileInfo);
        itemTxt.setMaxLines(1);
        itemTxt.setGravity(Gravity.CENTER_VERTICAL);
        itemTxt.setTextColor(Color.BLACK);
        itemTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable
                .path_gallery_arrow), null);

        int defaultPadding = ScreenUtil.dpToPx(this, 6);
        itemTxt.setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);
        itemTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R
                .dimen.home_open_path_gallery_txt_size));
        itemTxt.setTextColor(getResources().getColor(R.color.home_open_path_gallery_txt_color));
        itemTxt.setIncludeFontPadding(false);
        itemTxt.setBackgroundResource(R.drawable.touch_bg_rectangle);
        itemTxt.setOnClickListener(pathClickListener);
        return itemTxt;
    }

    @Override
    public void onBackPressed() {
        // Order of back steps: pop a folder crumb; at a group's root, return to the group list and
        // re-enable refresh; on the group list, finish. For example, with stack [A]: the first
        // back pops A and reloads the group root, the second reloads the groups, the third
        // finishes.
        isPathMismatch = false;
        if (pathStack.size() == 0) {
            if (!TextUtils.isEmpty(this.filePath)) {
                this.binding.firstPathText.setEnabled(false);
            }

            // 在根目录下  退出本界面
            if (isAtRoot) {
                finish();
            } else {
                isAtRoot = true;
                viewModel.setRefreshEnabled(true);
                loadCloudGroups();
            }
        } else {
            // Popping the last crumb goes to the group root; otherwise the new last entry is
            // reloaded.
            pathStack.remove(pathStack.size() - 1);
            if (pathStack.size() == 0) {
                resetPathToRoot();
            } else {
                refreshPathView(pathStack.get(pathStack.size() - 1));
            }
        }
    }

    @Override
    public void onFilesLoaded(List<CloudFileInfo> items) {
        // Any successful load means a group's contents are shown, so refresh is turned off and the
        // group-list state is left.
        isAtRoot = false;
        this.viewModel.setRefreshEnabled(false);
        isLoadingGroups = false;
        if (isPathMismatch) {
            binding.loadingView.setVisibility(View.GONE);
        } else {
            binding.loadingView.setVisibility(View.GONE);
        }
        // A null result leaves `items` empty, and `showItems` then returns without touching the
        // adapter.
        this.items.clear();
        if (items != null) {
            this.items = items;
        }
        showItems(items);
    }

    @Override
    public void onLoadFailed(Exception e) {
        ToastUtil.showShort(this, getResources().getString(R.string.public_upload_no_net));
        LogUtil.d(logTag, " onError()> 网络请求异常 getHttpResultInter.onError(mException);");
        // Only on the group list is refresh re-enabled and the loading view hidden; inside a group
        // only the toast and the log entry happen.
        if (isAtRoot) {
            viewModel.setRefreshEnabled(true);
            binding.loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 展示item
     */
    public void showItems(List<CloudFileInfo> list) {
        // Copies the list into the adapter's own list, so later changes to `list` are not shown
        // until the next call.
        if (adapter.getItems() == null || list == null) {
            return;
        }
        adapter.getItems().clear();
        adapter.getItems().addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.first_path_text) {
            // Jumps to the current group's root and clears the crumbs. It relies on `selectedItem`
            // from an earlier folder tap, which is also what enables this view in upload mode.
            viewModel.reloadForGroup(cloudUserId, selectedItem.groupId, 0);
            binding.pathLayout.removeAllViews();
            pathStack.clear();
        } else if (v == binding.uploadButton && NetworkUtil.checkNetwork(this, true)) {
            Analytics.logEvent("cloud", getString(R.string
                    .als_wps_cloud_upload_manual_key), getString(R.string.als_wps_cloud_wps_cloud));
            // The upload gets the local path and the listing currently shown.
            this.viewModel.onFileSelected(items, filePath);
        }
    }

}
