/*
 * Browses the user's cloud folders and opens a chosen PDF with the reader for the tool type. A
 * stack of folder ids, with root id 0 at the bottom, tracks the path to the current folder. Taps
 * on folder rows or breadcrumb views change the stack, reload its top and bring the row of
 * breadcrumb views into line with it. Each load runs fetchFiles on an IO thread and hands the
 * result to showFiles on the main thread, which keeps only folders and .pdf files. Tapping a file
 * downloads it under rootPath and opens the local copy.
 */
package cn.norvavio.pdf.document.tooldocument.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.util.AppLog;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.cloud.model.GroupInfo;
import cn.norvavio.pdf.document.binding.FragmentCloudDocumentLayoutBinding;
import cn.norvavio.pdf.document.radar.FileBrowserManager;
import cn.norvavio.pdf.document.stream.CloudFileDownloader;
import cn.norvavio.pdf.document.tooldocument.ReaderNavigator;
import cn.norvavio.pdf.document.tooldocument.adapter.CloudDocumentCommonAdapter;
import cn.norvavio.pdf.document.tooldocument.i.ResultCallback;
import cn.norvavio.pdf.document.tooldocument.tooldocumentmodel.ToolCloudDocumentModel;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.cloud3.CloudApiConfig;
import cn.norvavio.pdf.share.cloud3.CloudFileApi;
import cn.norvavio.pdf.share.ui.DebouncedClickListener;
import cn.norvavio.pdf.share.cloud2.CloudFile;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.fragment.BaseFragment;
import cn.norvavio.pdf.share.util.DisplayUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class ToolCloudDocumentFragment extends BaseFragment<FragmentCloudDocumentLayoutBinding> implements ToolCloudDocumentModel.RefreshCallback, CloudDocumentCommonAdapter.OnItemClickListener, View.OnClickListener {
    private ToolCloudDocumentModel cloudModel;
    private CloudDocumentCommonAdapter adapter;
    private String toolDocumentType;
    /**
     * Holds the pending folder load; it is cleared before each new load and disposed in onDestroy.
     */
    private CompositeDisposable loadSubscription;
    /**
     * Last tapped row, read again when a result with request code 1 arrives.
     */
    CloudFile selectedFile;
    /**
     * Prefix for local copies: the cloud directory setting, then the account mode, then a slash;
     * built in onViewCreated.
     */
    private String rootPath;
    /**
     * Folder ids from root (0, bottom) to the current folder (top). It is created in
     * onViewCreated, which is why onRefresh checks it for null.
     */
    private Stack<Long> folderStack;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // On success the browser restarts at root and the signed-out empty view is hidden.
            case 10003:
                if (resultCode == Activity.RESULT_OK) {
                    resetToRoot();
                    binding.emptyView.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (resultCode == Activity.RESULT_OK && selectedFile != null) {
                    // The same string serves as the preference key for the file's JSON and as the
                    // path handed to the reader, for example rootPath followed by "a.pdf".
                    String key = rootPath + selectedFile.fname;
                    String value = CloudFile.toJsonCloudFile(selectedFile);
                    AccountPrefs.getInstance().setModeString(key, value);
                    ReaderNavigator.getInstance().openByType(toolDocumentType, getActivity(), new File(key));
                    // The activity finishes unless the result carries "closed" set to false; a
                    // result without data finishes it too.
                    if (data != null) {
                        boolean isClosed = data.getBooleanExtra("closed", true);
                        if (isClosed) {
                            getActivity().finish();
                        }
                    } else {
                        getActivity().finish();
                    }
                }
                break;
        }
    }


    @Override
    public void onClick(View v) {
        resetToRoot();
    }


    private void resetToRoot() {
        folderStack.clear();
        // This is always true right after clear, so root id 0 is pushed and the stack holds
        // exactly one entry.
        if (folderStack.isEmpty()) {
            folderStack.push(0l);
        }
        // Removing every breadcrumb view keeps the bar in step with the one-entry stack.
        binding.pathContainer.removeAllViews();
        loadFolder(0l);
    }

    public static ToolCloudDocumentFragment newInstance() {
        return new ToolCloudDocumentFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FileBrowserManager.getInstance().dispose();
        // Disposes any folder load still running, so its result is not delivered after the
        // fragment is gone.
        if (loadSubscription != null && !loadSubscription.isDisposed()) {
            loadSubscription.dispose();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolDocumentType = getArguments().getString("tool_document");
        folderStack = new Stack<>();
        cloudModel = new ToolCloudDocumentModel((BaseActivity) getActivity());
        // For example, a directory setting "D/" and account mode "m" give "D/m/".
        rootPath = String.format("%s%s/",CloudApiConfig.wpsCloudDir, AccountPrefs.getInstance().getAccountMode());
        binding.setCloudDocumentModel(cloudModel);
        adapter = new CloudDocumentCommonAdapter();
        binding.swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.search_background));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.cloudHeader.setCloudDocumentModel(cloudModel);
        cloudModel.setRefreshCallback(this);
        adapter.setListener(this);
        // The empty view and the signed-out header (its login button) are shown when there is no
        // session id, and the root folder still loads.
        if (TextUtils.isEmpty(AccountPrefs.getInstance().getWpsSid())) {
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.cloudHeader.getRoot().setVisibility(View.VISIBLE);
        }
        resetToRoot();
        binding.rootButton.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        cloudModel.refreshing.set(true);
        if (folderStack != null) {
            // Reloads the current folder, the top of the stack, without changing the path.
            loadFolder(folderStack.peek());
        }
    }

    private void loadFolder(long folderId) {
        cloudModel.refreshing.set(true);
        if (loadSubscription != null) {
            // Clearing disposes the previous load, so a slow earlier request cannot overwrite the
            // list after a newer one; the container stays reusable.
            loadSubscription.clear();
        }
        // fetchFiles runs on an IO thread and the list arrives on the main thread. firstElement
        // ends the chain after the one emission, since FolderLoader never completes. A null from
        // fetchFiles is rejected by RxJava 2 as a null onNext and arrives in onLoadError as an
        // error.
        Disposable disposable = Observable.create(new FolderLoader(folderId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).firstElement().subscribe(list -> {
            showFiles(list);
        }, e -> {
            onLoadError(e);
        });
        // Created on first use and reused for later loads.
        if (loadSubscription == null) {
            loadSubscription = new CompositeDisposable();
        }
        loadSubscription.add(disposable);
    }

    private void showFiles(List<CloudFile> list) {
        cloudModel.refreshing.set(false);
        // A null list leaves the current rows in place.
        if (list == null) return;
        if (adapter.getItems().size() > 0) {
            adapter.getItems().clear();
        }
        List<CloudFile> tempList = new ArrayList<>();
        for (CloudFile file : list) {
            // Keeps folders and names ending in .pdf in any letter case: "Report.PDF" stays, while
            // "notes.docx" is dropped.
            if (file.fname.toLowerCase().endsWith(".pdf") || TextUtils.equals(file.fType, "folder")) {
                tempList.add(file);
            }
        }
        adapter.getItems().addAll(tempList);
        // Redraws every row after the list is replaced.
        adapter.notifyDataSetChanged();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cloud_document_layout;
    }

    @Override
    public void onItemClick(View itemView, int pos) {
        // Kept in a field so the request-code-1 result in onActivityResult can use it.
        selectedFile = adapter.getItems().get(pos);
        if (TextUtils.equals(selectedFile.fType, "folder")) {
            navigateTo(selectedFile.id);
            // Runs after navigateTo because updatePathBar reads the new stack size.
            updatePathBar(selectedFile);
        } else {
            // The file downloads under rootPath; the callback receives the local path, which opens
            // with the reader for this tool type.
            CloudFileDownloader.getInstance().downloadCloudFile(getActivity(), rootPath, selectedFile, new ResultCallback() {
                @Override
                public void onResult(String path) {
                    ReaderNavigator.getInstance().openByType(toolDocumentType, getActivity(), new File(path));
                }
            });
        }
    }

    private void onLoadError(Throwable throwable) {
        // Stops the spinner and logs the message; the list keeps whatever it showed before.
        cloudModel.refreshing.set(false);
        AppLog.logError("ToolCloudDocumentFragment", throwable.getMessage());
    }

    private void navigateTo(long pathId) {
        //find pathId, if found, pop stack to pathId, set refreshing, then query that pathId, refresh the ui
        //if not found, then push to stack, then use that pathId to query, refresh the ui
        int searchPos = folderStack.search(pathId);
        // Stack.search gives the 1-based distance from the top, or -1 when the id is absent.
        // Distance 1 is the current folder and leaves the stack alone, a larger distance pops back
        // to that folder, and -1 pushes a new level. With [0, 5, 9] (top last), id 5 gives 2 and
        // one pop leaves [0, 5]; id 7 gives -1 and the stack becomes [0, 5, 9, 7].
        if (searchPos > 0 && searchPos != 1) {
            int popCount = searchPos - 1;
            for (int i = 0; i < popCount; i++) {
                folderStack.pop();
            }
        } else if (searchPos != 1){
            folderStack.push(pathId);
        }
        // The folder reloads in every case, even when it is already current.
        loadFolder(pathId);
    }

    /**
     * Blocking network call, run from FolderLoader on an IO thread. It returns null when no group
     * info is stored or any step throws, and an empty list when there are no groups or the
     * response is empty. Otherwise it returns the chosen group's files.
     */
    private List<CloudFile> fetchFiles(long pathId) {
        try {
            List<CloudFile> cloudFiles = new ArrayList<>();
            String sid = AccountPrefs.getInstance().getWpsSid();
            String info = AccountPrefs.getInstance().getCloudGroupInfo();
            if (!TextUtils.isEmpty(info)) {
                List<GroupInfo> groups = GroupInfo.getCloudGroups(info).mUserGroups;
                // Files are listed only when there is at least one group. With zero groups
                // the result is an empty list, not null.
                if (groups != null && groups.size() > 0) {
                    // Prefer the group named "My Cloud", otherwise the first one
                    String groupID = String.valueOf(groups.get(0).id);
                    // The loop does not stop at a match, so if several groups share that name, the
                    // last one wins.
                    for (GroupInfo group : groups) {
                        if (TextUtils.equals(group.name, "My Cloud")) {
                            groupID = String.valueOf(group.id);
                        }
                    }
                    // Lists the children of folder pathId in the chosen group, using the stored
                    // session id.
                    String fileResult = CloudFileApi.listGroupFiles(groupID, pathId, sid);
                    if (!TextUtils.isEmpty(fileResult)) {
                        cloudFiles.addAll(CloudFile.getGroupFilesFromJson(fileResult).mFileItems);
                    }
                }
                return cloudFiles;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    private void updatePathBar(CloudFile file) {
        // The index is the depth of the current folder: 0 at root, 1 one level down. Breadcrumb
        // view i stands for stack entry i + 1, so a bar that matches the stack has exactly index
        // views.
        int index = folderStack.size() - 1;
        int childCount = binding.pathContainer.getChildCount();
        // Going back: stack [0, A] after popping, with views [A, B], gives index 1 and removes B,
        // keeping A. Going down: stack [0, A, B] with views [A] gives index 2 > 1 and appends B.
        // Equal counts, as when the current folder is tapped again, change nothing.
        if (index < childCount && index >= 0) {
            binding.pathContainer.removeViews(index, childCount - index);
        } else if (index > childCount) {
            binding.pathContainer.addView(createPathView(file, getActivity(), pathClickListener));
        }
    }

    private DebouncedClickListener pathClickListener = new DebouncedClickListener() {
        @Override
        protected void onDebouncedClick(View v) {
            // The tag is the CloudFile set by createPathView.
            CloudFile file = (CloudFile) v.getTag();
            navigateTo(file.id);
            updatePathBar(file);
        }
    };

    private TextView createPathView(CloudFile file, Context context, DebouncedClickListener listener) {
        TextView pv = new TextView(context);
        pv.setText(file.fname);
        pv.setTag(file);
        pv.setMaxLines(1);
        pv.setGravity(Gravity.CENTER_VERTICAL);
        pv.setTextColor(Color.BLACK);
        pv.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.path_gallery_arrow), null);
        // 6 dp converted to pixels for the screen density.
        int padding = DisplayUtils.dipToPx(context, 6);
        pv.setPadding(padding, padding, padding, padding);
        // getDimension already returns pixels, so the size is applied in pixel units to avoid
        // scaling it twice.
        pv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.home_open_path_gallery_txt_size));
        pv.setTextColor(context.getResources().getColor(R.color.home_open_path_gallery_txt_color));
        pv.setBackgroundResource(R.drawable.touch_bg_rectangle);
        pv.setIncludeFontPadding(false);
        pv.setOnClickListener(listener);
        return pv;
    }

    /**
     * Emits a single list per subscription and sends no onComplete, which loadFolder handles with
     * firstElement.
     */
    private class FolderLoader implements ObservableOnSubscribe<List<CloudFile>> {
        private long folderId;

        public FolderLoader(long folderId) {
            this.folderId = folderId;
        }

        @Override
        public void subscribe(ObservableEmitter<List<CloudFile>> emitter) {
            // Runs on the thread chosen by subscribeOn, which is the IO scheduler in loadFolder.
            List<CloudFile> list = fetchFiles(folderId);
            emitter.onNext(list);
        }
    }
}
