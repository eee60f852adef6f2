/*
 * Searches the user's cloud files by keyword and opens a chosen PDF through ReaderNavigator, in
 * the mode named by the "tool_document" extra. Each keyword change updates the highlighted
 * heading, starts an RxJava search on the io scheduler and hands the keyword to the adapter.
 * Results return on the main thread, are filtered to ".pdf" names and replace the adapter's items.
 * Tapping an item stores it in cloudFile, downloads it under cloudPath and then opens it.
 * Subscriptions gather in one CompositeDisposable, which is disposed in onDestroy along with
 * unregistering the broadcast receiver.
 */
package cn.norvavio.pdf.document.tooldocument;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import app.util.AppLog;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.binding.SearchCloudBinding;
import cn.norvavio.pdf.document.stream.CloudFileDownloader;
import cn.norvavio.pdf.document.tooldocument.adapter.CloudDocumentCommonAdapter;
import cn.norvavio.pdf.document.tooldocument.adapter.SearchCloudAdapter;
import cn.norvavio.pdf.document.tooldocument.tooldocumentmodel.SearchCloudViewModel;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.cloud2.CloudFile;
import cn.norvavio.pdf.share.cloud3.CloudApiConfig;
import cn.norvavio.pdf.share.cloud3.CloudFileApi;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.util.ObjectUtils;
import cn.norvavio.pdf.share.util.SoftKeyboardUtil;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/tool/SearchCloudDocumentActivity")
public class SearchCloudDocumentActivity extends BaseActivity implements CloudDocumentCommonAdapter.OnItemClickListener {
    private SearchCloudBinding binding;
    private SearchCloudViewModel sviewModel;
    private SearchCloudAdapter sadapter;
    /**
     * The local folder for downloads: CloudApiConfig.wpsCloudDir plus the account mode and a
     * trailing slash, set in initView.
     */
    private String cloudPath;
    /**
     * Holds the tool name from the "tool_document" extra, used by openByType. It is separate from
     * the int requestCode parameter of onActivityResult.
     */
    private String requestCode;
    /**
     * The last tapped result. onActivityResult builds the local path from its fname.
     */
    private CloudFile cloudFile;
    /**
     * Created on the first search and disposed in onDestroy.
     */
    private CompositeDisposable mCompositeDisposable;

    @Override
    protected void initView() {
        cloudPath = CloudApiConfig.wpsCloudDir + AccountPrefs.getInstance().getAccountMode() + "/";
        LocalBroadcastManager.getInstance(this).registerReceiver(localBroadcastReceiver, new IntentFilter("local_broadcast_finish_tool_file_activity_kek"));
    }

    @Override
    protected void initData() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pdf_file_cloud_search_layout);
        requestCode = getIntent().getStringExtra("tool_document");
        binding.toolbar.setOnLeftButtonClickListener(v -> finish());
        sviewModel = new SearchCloudViewModel(this);
        sadapter = new SearchCloudAdapter(sviewModel);
        binding.setSearchViewModel(sviewModel);
        binding.list.setLayoutManager(new LinearLayoutManager(this));
        binding.list.setAdapter(sadapter);
        binding.list.setEmptyView(binding.emptyStub.getViewStub());
        binding.list.setOnShowListener(sadapter);
        sadapter.setListener(this);
        sviewModel.keyword.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (sviewModel == null) {
                    return;
                }
                String keyword = sviewModel.keyword.get();
                String txt = "";
                if (!TextUtils.isEmpty(keyword)) {
                    int color = getResources().getColor(R.color.colorAccent);
                    // Wraps the keyword in a font tag carrying the accent colour's int value and
                    // formats it into the search title string, which Html.fromHtml renders as
                    // styled text. An empty keyword gives an empty heading.
                    String content = "<font color=\"" + color + "\">" + keyword + "</font>";
                    String founded = getResources().getString(R.string.public_search_title);
                    txt = String.format(founded, content);
                }
                sviewModel.highlightedText.set(Html.fromHtml(txt));
                // Each keyword change starts a separate search, and its subscription is added
                // beside the earlier ones.
                fetchSearchText(keyword);
                sadapter.setKeyword(keyword);
            }
        });
        sadapter.notifyDataSetChanged();
        binding.toolbar.postDelayed(() -> SoftKeyboardUtil.showKeyboard(binding.toolbar.getEditText()), 100);
    }

    /**
     * Runs the blocking fetch when subscribed and emits its list once. Since fetchSearchText
     * subscribes on the io scheduler, the network call stays off the main thread.
     */
    private class KeywordSource implements ObservableOnSubscribe<List<CloudFile>> {
        private String keyword;

        public KeywordSource(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public void subscribe(ObservableEmitter<List<CloudFile>> e) {
            e.onNext(fetchCloudFiles(keyword));
        }

    }


    /**
     * Returns an empty list when the API response is empty, the parsed mFileItems otherwise, and
     * null if the call or the parsing throws.
     */
    private List<CloudFile> fetchCloudFiles(String keyword) {
        try {
            List<CloudFile> list = new ArrayList<>();
            String result = CloudFileApi.searchFiles(AccountPrefs.getInstance().getWpsSid(), keyword);
            if (!TextUtils.isEmpty(result)) {
                list = CloudFile.getGroupFilesFromJson(result).mFileItems;
            }

            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private void fetchSearchText(String keyword) {
        // firstElement takes the single emitted list and ends the chain, since the source never
        // calls onComplete. Errors are logged by their message only.
        Disposable disposable = io.reactivex.Observable.create(new KeywordSource(keyword))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .firstElement()
                .subscribe(this::showSearchResults, throwable -> AppLog.error3(SearchCloudDocumentActivity.class.getSimpleName(), throwable.getMessage()));

        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }

        mCompositeDisposable.add(disposable);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled, and only when a file was tapped before.
        if (requestCode == 1) {
            if (cloudFile != null) {
                if (resultCode == Activity.RESULT_OK) {
                    // The local path is cloudPath plus the file's fname. The file's JSON is saved
                    // under that path as the key before the file is opened.
                    String filePath = cloudPath + cloudFile.fname;
                    String json = CloudFile.toJsonCloudFile(cloudFile);
                    AccountPrefs.getInstance().setModeString(filePath, json);
                    ReaderNavigator.getInstance().openByType(this.requestCode, this, new File(filePath));
                    return;
                }
                if (resultCode == 100) {
                    String type = getIntent().getStringExtra("_converter_new_method");
                    if (!TextUtils.isEmpty(type)) {
                    }
                }
            }
            // When cloudFile is set and the result is RESULT_OK, the block above has returned, so
            // the file is stored and opened once.
            if (resultCode == Activity.RESULT_OK) {
                if (cloudFile != null) {
                    String filePath = cloudPath + cloudFile.fname;
                    String json = CloudFile.toJsonCloudFile(cloudFile);
                    AccountPrefs.getInstance().setModeString(filePath, json);
                    ReaderNavigator.getInstance().openByType(this.requestCode, this, new File(filePath));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops pending searches from delivering results to the adapter of a
        // destroyed activity.
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localBroadcastReceiver);
    }

    private BroadcastReceiver localBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (ObjectUtils.requireNonNull(intent.getAction())) {
                case "local_broadcast_finish_tool_cloud_file_activity_kek":
                    finish();
                    break;
            }
        }
    };


    private void showSearchResults(List<CloudFile> clouds) {
        if (clouds != null) {
            // Clearing first makes each result set replace the list instead of adding to it. A
            // null result leaves the current items in place.
            if (sadapter.getItems().size() > 0) {
                sadapter.getItems().clear();
            }
            List<CloudFile> list = new ArrayList<>();
            for (CloudFile f : clouds) {
                // The extension check ignores case. For example, "Report.PDF" is kept and
                // "notes.txt" is dropped.
                if (f.fname.toLowerCase().endsWith(".pdf")) {
                    list.add(f);
                }
            }
            sadapter.getItems().addAll(list);
            sadapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // The tapped file is kept so that onActivityResult can open it too. The download callback
        // receives the local path and opens it in the requested mode.
        cloudFile = sadapter.getItems().get(position);
        CloudFileDownloader.getInstance().downloadCloudFile(this, cloudPath, cloudFile,
                filePath -> ReaderNavigator.getInstance().openByType(requestCode, this, new File(filePath)));
    }
}
