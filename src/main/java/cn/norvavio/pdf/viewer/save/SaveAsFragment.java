/*
 * Drives a save-as screen that names a copy of a PDF, lets the user pick a local folder or cloud
 * target, and saves it through a view model. setupView reads the intent and arguments,
 * initViewModel wires LiveData and observable-field callbacks, and initViews starts a lookup that
 * proposes a file name for the current target. A target picked in the chooser activity returns
 * through handleResult into the shared SaveParam. Pressing save validates the name, confirms the
 * target folder, runs a per-target lookup whose true result leads to an overwrite prompt, then
 * starts the save. The path LiveData observer then reopens the reader on the saved file or
 * switches to it.
 */
package cn.norvavio.pdf.viewer.save;

import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.cloud.ErrorAlertHandler;
import cn.norvavio.pdf.share.auth.DropboxClientHolder;
import cn.norvavio.pdf.share.auth.OneDriveHelper;
import cn.norvavio.pdf.share.auth.OneDriveLogin;
import cn.norvavio.pdf.share.databinding.ViewBindingAdapters;
import cn.norvavio.pdf.share.path.AppPaths;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.activity.BaseFragmentActivity;
import cn.norvavio.pdf.share.ui.dialog.AlertDialogHelper;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;
import cn.norvavio.pdf.share.util.NetworkUtil;
import cn.norvavio.pdf.share.util.ObjectUtils;
import cn.norvavio.pdf.share.util.PdfNavigator;
import cn.norvavio.pdf.share.util.TextValidator;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.viewer.BasePDFReader;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.binding.SaveAsBinding;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.save.engine.target.value.BooleanQuery;
import cn.norvavio.pdf.viewer.save.engine.target.value.QueryValue;
import cn.norvavio.pdf.viewer.save.engine.target.DocListQuery;
import cn.norvavio.pdf.viewer.save.engine.target.DriveFileQuery;
import cn.norvavio.pdf.viewer.save.engine.target.ItemListQuery;
import cn.norvavio.pdf.viewer.save.engine.target.SaveItemQuery;
import cn.norvavio.pdf.viewer.save.engine.strategy.DocConverter;
import cn.norvavio.pdf.viewer.save.engine.strategy.DriveFileConverter;
import cn.norvavio.pdf.viewer.save.engine.strategy.ItemListConverter;
import cn.norvavio.pdf.viewer.save.engine.strategy.ResultConverter;
import cn.norvavio.pdf.viewer.save.engine.strategy.SaveItemConverter;
import cn.norvavio.pdf.viewer.settings.ReaderStateManager;
import cn.norvavio.pdf.viewer.shell.ShellFragment;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import com.onedrive.sdk.core.ClientException;
import com.onedrive.sdk.extensions.Item;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

public class SaveAsFragment extends ShellFragment<SaveAsBinding> implements View.OnClickListener {
    private static final String TAG = SaveAsFragment.class.getSimpleName();

    /**
     * When set, executeSave runs the view model's cover tasks instead of a plain save; read from
     * the save_new_page_add_cover argument, false without arguments.
     */
    private boolean addCover;
    /**
     * Name of the activity that opened this screen, from the arguments or BasePDFReader by
     * default; only the value SavePathChooseActivity makes a finished save reopen the reader
     * instead of switching documents.
     */
    private String chooserActivityName;
    /**
     * From the save_new_page_path intent extra; when non-empty it puts the view model in copy
     * mode, sets the toolbar title and takes priority over originalPath.
     */
    private String newPagePath = null;
    /**
     * Source file from the arguments; handleSaveSuccess deletes it after a successful save.
     */
    private String originalPath;
    /**
     * Created on first use by showSaveDialog and reused; the observers update its progress and
     * dismiss it.
     */
    private SaveAsDialog saveDialog;
    /**
     * Set only by the 5003 lookup and passed to checkAndSave when the user confirms an overwrite.
     */
    private String savePath = "";
    private SaveAsViewModel viewModel;

    /**
     * Creates AppPaths.workDir and any missing parent folders before a save is prepared.
     */
    private void createSaveDir() {
        String workDir = AppPaths.workDir;
        File dir = new File(workDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Binds the view model, seeds SaveParam.originalPath from newPagePath (copy mode) or else from
     * originalPath (opened document), and registers the observers; it must run after setupView has
     * read those fields.
     */
    private void initViewModel() {
        this.viewModel = ViewModelProviders.of(this).get(SaveAsViewModel.class);
        getBinding().setViewModel(this.viewModel);
        if (!TextUtils.isEmpty(this.newPagePath)) {
            this.viewModel.setCopyMode(true);
            this.viewModel.getParams().originalPath = this.newPagePath;
        } else if (!TextUtils.isEmpty(this.originalPath)) {
            this.viewModel.setDocumentOpened();
            this.viewModel.getParams().originalPath = this.originalPath;
        }
        // Final result of a save. The dialog is closed first so it never outlives a paused or
        // detached screen, and results arriving then are dropped. Next comes the chooser case,
        // then the normal success case, and only if both decline an error toast and finishing the
        // activity.
        this.viewModel.getPathLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String path) {
                SaveAsFragment.this.saveDialog.updateProgress(100);
                SaveAsFragment.this.saveDialog.dismiss();
                if (SaveAsFragment.this.getActivity() == null || !SaveAsFragment.this.isResumed) {
                    return;
                }
                if (SaveAsFragment.this.handleChooserResult(path)) {
                    return;
                }
                if (SaveAsFragment.this.handleSaveSuccess(path)) {
                    return;
                }
                ToastUtil.showShort(SaveAsFragment.this.getContext(), R.string.public_error_title);
                SaveAsFragment.this.getActivity().finish();
            }
        });
        // Null or negative progress closes the dialog and any other value is passed on; events
        // before the dialog exists are ignored.
        this.viewModel.getProgressLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer value) {
                if (SaveAsFragment.this.saveDialog == null) {
                    return;
                }
                if (value == null) {
                    SaveAsFragment.this.saveDialog.dismiss();
                } else if (value.intValue() < 0) {
                    SaveAsFragment.this.saveDialog.dismiss();
                } else {
                    SaveAsFragment.this.saveDialog.updateProgress(value);
                }
                Log.d(SaveAsFragment.TAG, "onChanged: Progress " + value);
            }
        });
        // True shows the activity's loading state; false or null calls hideActivityLoading.
        this.viewModel.getResultLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading == null || !isLoading.booleanValue()) {
                    SaveAsFragment.this.hideActivityLoading();
                } else {
                    SaveAsFragment.this.showActivityLoading();
                }
            }
        });
        // Mirrors every edit of the title field into params.dstName, so the name used by
        // addLayoutListener follows what is typed.
        this.viewModel.title.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                SaveAsFragment.this.viewModel.getParams().dstName = SaveAsFragment.this.viewModel.title.get();
            }
        });
        // Copies the visibility flag into params.mutable and pushes the params back with
        // setParams.
        this.viewModel.isProgressVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                SaveParam params = SaveAsFragment.this.viewModel.getParams();
                params.mutable = SaveAsFragment.this.viewModel.isProgressVisible.get();
                SaveAsFragment.this.viewModel.setParams(params);
            }
        });
    }

    /**
     * Hooks up clicks, limits the typed path to 80 characters, and starts the name lookup for the
     * current target; ensureLoggedIn runs before startSaveByType.
     */
    private void initViews() {
        ViewBindingAdapters.setOnClick(getBinding().llContent, this);
        ViewBindingAdapters.setOnClick(getBinding().tvChangePath, this);
        ViewBindingAdapters.setOnClick(getBinding().tvSave, this);
        getBinding().toolbar.setOnLeftButtonClickListener(new KSToolbar.LeftButtonClickListener() {
            @Override
            public void onClick(View view) {
                SaveAsFragment.this.getActivity().onBackPressed();
            }
        });
        getBinding().etPath.setFilters(new InputFilter[]{new InputFilter.LengthFilter(80)});
        this.viewModel.ensureLoggedIn();
        getBinding().tvDiverTitle.setText(this.viewModel.getParams().rootDir);
        startSaveByType(this.viewModel.getParams());
        // With a new-page path the toolbar shows a save title and isVisible is set false;
        // otherwise isVisible is true.
        boolean isShowTitleBar = !TextUtils.isEmpty(this.newPagePath);
        this.viewModel.isVisible.set(!isShowTitleBar);
        if (isShowTitleBar) {
            getBinding().toolbar.setTitle(getResources().getString(R.string.public_save));
        }
    }

    /**
     * Only a BaseFragmentActivity host gets showLoading(false); other hosts are left unchanged.
     */
    private void showActivityLoading() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).showLoading(false);
        }
    }

    /**
     * Counterpart of showActivityLoading: calls fixScreenOrientation on a BaseFragmentActivity
     * host and leaves other hosts unchanged.
     */
    private void hideActivityLoading() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).fixScreenOrientation();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_save_as_layout_fragment;
    }

    @Override
    protected View getTopBar() {
        return this.binding.toolbar;
    }

    /**
     * Removes the progress and path observers and calls releaseResources; a null view model means
     * initViewModel never ran and there is nothing to detach.
     */
    @Override
    protected void detachBars() {
        if (this.viewModel != null) {
            this.viewModel.getProgressLiveData().removeObservers(this);
            this.viewModel.getPathLiveData().removeObservers(this);
            this.viewModel.releaseResources();
        }
    }

    /**
     * Builds the ARouter postcard, lets LogisticsCenter.completion resolve its destination class,
     * and starts that class with a plain Intent so a result can be awaited under request code
     * 1501; save_as_from_key is sent as 2.
     */
    private void openSavePathChooser() {
        Postcard postcard = ARouter.getInstance().build("/document/save/SaveAsActivity").withInt("save_as_from_key", 2);
        LogisticsCenter.completion(postcard);
        Intent intent = new Intent(getActivity(), postcard.getDestination());
        intent.putExtras(postcard.getExtras());
        // the chosen target comes back in handleResult
        startActivityForResult(intent, 1501);
    }

    /**
     * The dialog is built once, but the view model is attached again on every show.
     */
    private void showSaveDialog() {
        if (this.saveDialog == null) {
            this.saveDialog = new SaveAsDialog(getContext());
        }
        this.saveDialog.setViewModel(this.viewModel);
        this.saveDialog.show();
    }

    /**
     * Prepares the lookup for the chosen target and then checks it. The final name is dstName plus
     * .pdf, so a title of report gives report.pdf. Types 5000 to 5003 first confirm the remote
     * folder through checkPathThenSave, while 5004 checks on the device. The 5004 refusals call
     * setRunning(false) so the save button works again.
     */
    public void addLayoutListener() {
        final SaveParam params = this.viewModel.getParams();
        final String name = params.dstName + ".pdf";
        QueryValue query = this.viewModel.getExportHelper();
        query.setMode(params.type);
        createSaveDir();
        BooleanQuery.BooleanQueryBuilder builder;
        QueryValue cloudRequest;
        switch (params.type) {
            // Group id and parent id go to the builder's start and end time fields; the query
            // alone gets the parent id as its end time.
            case 5000:
                builder = this.viewModel.newCloudRequest();
                builder.withStartTime(params.groupId);
                builder.withEndTime(params.parentId);
                builder.withMode(params.type);
                cloudRequest = builder.build();
                cloudRequest.setName(name);
                query.setEndTime(params.parentId);
                checkPathThenSave(query, cloudRequest);
                return;
            // Both types identify the folder by fieldId, used as the path of the cloud request and
            // of the query.
            case 5001:
            case 5002:
                builder = this.viewModel.newCloudRequest();
                builder.withPath(params.fieldId);
                builder.withMode(params.type);
                cloudRequest = builder.build();
                cloudRequest.setName(name);
                query.setPath(params.fieldId);
                checkPathThenSave(query, cloudRequest);
                return;
            // No cloud request here. The callable searches the folder for a PDF of this name,
            // stores the found id in savePath, and returns true when one was found, which leads to
            // the overwrite prompt.
            case 5003:
                query.setPath(params.fieldId);
                checkPathThenSave(query, new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        SaveAsFragment.this.savePath = ConvertShareTools.findBoxPdfId(params.fieldId, name);
                        return !SaveAsFragment.this.savePath.isEmpty();
                    }
                });
                return;
            case 5004:
                // Example: dstPath /sdcard/Docs and name a.pdf give /sdcard/Docs/a.pdf.
                final File file = new File(params.dstPath + File.separator + name);
                // Saving over the document's own file is refused, and so is a missing target
                // folder. Otherwise whether the target file exists decides whether to ask before
                // overwriting.
                if (isSameSavePath(params.dstName, params.originalPath)) {
                    ToastUtil.showShort(getContext(), R.string.pdf_save_as_override_path_tip);
                    this.viewModel.setRunning(false);
                    return;
                } else if (file.getParentFile().exists()) {
                    runSaveTask(new Callable<Boolean>() {
                        @Override
                        public Boolean call() {
                            return file.exists();
                        }
                    });
                    return;
                } else {
                    ToastUtil.showShort(getContext(), R.string.pdf_save_as_path_tip);
                    this.viewModel.setRunning(false);
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the content area moves focus to that view.
        if (v.getId() == R.id.content) {
            v.requestFocus();
            v.requestFocusFromTouch();
        } else if (v.getId() == R.id.tv_change_path) {
            openSavePathChooser();
        } else if (v.getId() == R.id.bt_save && checkFileName(this.viewModel.title.get()) && !this.viewModel.isRunning()) {
            this.viewModel.setRunning(true);
            addLayoutListener();
            Log.d(TAG, "onClick: =====");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs this screen to StatisticsReporter each time the fragment resumes.
        StatisticsReporter.getInstance().logScreen(getActivity(), 22358);
    }

    /**
     * Clears any previous cover, shows the progress dialog, then starts either the cover tasks or
     * a plain save; the outcome arrives through the path LiveData.
     */
    private void executeSave() {
        this.viewModel.releaseCover();
        showSaveDialog();
        if (this.addCover) {
            this.viewModel.runCoverTasks();
        } else {
            this.viewModel.startSave();
        }
    }

    /**
     * Acts only when the screen was opened by SavePathChooseActivity. It opens the reader on the
     * saved path, passes on the new_from_key extra of the current intent, and finishes this
     * activity.
     */
    private boolean handleChooserResult(String path) {
        if (!ObjectUtils.equal(this.chooserActivityName, "SavePathChooseActivity")) {
            return false;
        }
        PdfNavigator.openReader(getActivity(), path, true, getActivity().getIntent().getStringExtra("new_from_key"));
        getActivity().finish();
        return true;
    }

    /**
     * Updates both params.dstName and the title field; the title callback also writes dstName, so
     * the two stay equal.
     */
    private void setSavePath(String name) {
        this.viewModel.getParams().dstName = name;
        this.viewModel.title.set(name);
    }

    /**
     * The bottom margin is the fixed padding dimension plus the bar height; for example a 24 px
     * dimension with a 48 px bar gives 72 px.
     */
    private void applyNavigationBarPadding(int navigationBarHeight) {
        TextView saveButton = this.binding.tvSave;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) saveButton.getLayoutParams();
        layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.pdf_save_as_content_padding_adjust) + navigationBarHeight;
        saveButton.setLayoutParams(layoutParams);
    }

    /**
     * The host must be a BasePDFReader. An empty path or a missing host returns false. Otherwise
     * it switches the reader to the saved file and broadcasts its absolute path under FILEPATH. It
     * then shows the file name, queues a closing step, resets the reader mode to 0 and deletes
     * originalPath.
     */
    private boolean handleSaveSuccess(String path) {
        BasePDFReader activity = (BasePDFReader) getActivity();
        if (activity == null || TextUtils.isEmpty(path)) {
            return false;
        }
        File saveFile = new File(path);
        activity.switchDocument(path);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent().setAction("local_broadcast_estimate_compress_key").putExtra("FILEPATH", saveFile.getAbsolutePath()));
        ToastUtil.showShort(getContext(), saveFile.getName());
        // The form closes as Cancel closes it once the copy is open, so the toolbar it brings back
        // is built for the copy and the reader's setup adds no second one.
        DocumentSession.getInstance().addPendingTask(new Runnable() {
            @Override
            public void run() {
                // The task removes itself before acting so it runs only once.
                DocumentSession.getInstance().removePendingTask(this);
                activity.onBackPressed();
            }
        });
        ReaderStateManager.getInstance().setMode(0);
        // the temporary source document is no longer needed once saved
        if (!TextUtils.isEmpty(this.originalPath)) {
            File originalFile = new File(this.originalPath);
            if (originalFile.exists()) {
                originalFile.delete();
            }
        }
        return true;
    }

    /**
     * When the bars hide, the reported height is added to the save button's bottom margin.
     */
    @Override
    protected void onHiddenChange(boolean hidden, int height) {
        super.onHiddenChange(hidden, height);
        applyNavigationBarPadding(height);
    }

    /**
     * When the bars show, the margin returns to the base padding alone.
     */
    @Override
    protected void onVisibleChange(boolean visible, int height) {
        super.onVisibleChange(visible, height);
        applyNavigationBarPadding(0);
    }

    /**
     * With a save_new_page_path extra the view is set up directly and the base class's loading is
     * skipped.
     */
    @Override
    protected void onDataLoaded(View root, Bundle savedInstanceState, Object nav) {
        if (requireActivity().getIntent().hasExtra("save_new_page_path")) {
            setupView(root);
        } else {
            super.onDataLoaded(root, savedInstanceState, nav);
        }
    }

    /**
     * overwrite is true when the lookup found an existing file; the 5002 target saves without
     * asking even then.
     */
    private void confirmSave(boolean overwrite) {
        if (overwrite && this.viewModel.getParams().type != 5002) {
            showOverwriteConfirm();
        } else {
            executeSave();
        }
    }

    /**
     * Cancel clears the running flag so save can be pressed again; confirm passes savePath to
     * checkAndSave and then starts the save. Back and outside touches cannot dismiss the dialog,
     * so one of its two buttons ends it.
     */
    private void showOverwriteConfirm() {
        Dialog dialog = AlertDialogHelper.createWithOptions(getContext(), getString(R.string.pdf_save_as_tip), "", -1).getBuilder().setCancelable(false).setNegativeButton(R.string.public_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SaveAsFragment.this.viewModel.setRunning(false);
            }
        }).setPositiveButton(R.string.pdf_save_as_confirm_tip, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SaveAsFragment.this.viewModel.checkAndSave(SaveAsFragment.this.savePath);
                SaveAsFragment.this.executeSave();
                dialog.dismiss();
            }
        }).show();
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) dialog.getWindow().findViewById(R.id.alertTitle)).setTextSize(16.0f);
    }

    /**
     * Reads the intent extra and arguments into fields before initViewModel and initViews, which
     * depend on them. Without arguments the chooser name is BasePDFReader, addCover is false and
     * originalPath is empty.
     */
    @Override
    protected void setupView(View root) {
        this.newPagePath = requireActivity().getIntent().getStringExtra("save_new_page_path");
        Bundle arguments = getArguments();
        String str = "BasePDFReader";
        if (arguments != null) {
            str = arguments.getString("save_new_page_activity", str);
        }
        this.chooserActivityName = str;
        this.addCover = arguments != null && arguments.getBoolean("save_new_page_add_cover", false);
        str = "";
        if (arguments != null) {
            str = arguments.getString("save_new_page_original_path", str);
        }
        this.originalPath = str;
        initViewModel();
        initViews();
    }

    /**
     * Rejects empty or whitespace-only names, then names with characters TextValidator flags,
     * showing a toast for each; only a name passing both checks returns true.
     */
    private boolean checkFileName(String name) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            ToastUtil.showShort(getContext(), getResources().getString(R.string.public_input_file));
            return false;
        } else if (!TextValidator.containsIllegalFileChars(name)) {
            return true;
        } else {
            ToastUtil.showShort(getContext(), getResources().getString(R.string.public_special_characters_not_allowed));
            return false;
        }
    }

    /**
     * Only the chooser's request 1501 with RESULT_OK (-1) and non-null data is handled; a missing
     * file_save_type reads as -1, which matches no target case.
     */
    @Override
    public void handleResult(int requestCode, int resultCode, Intent data) {
        super.handleResult(requestCode, resultCode, data);
        if (requestCode == 1501 && resultCode == -1 && data != null) {
            handleSaveTypeResult(data.getIntExtra("file_save_type", -1), data);
        }
    }

    /**
     * Stores the picked type and root folder name and shows the folder name. It reads the target
     * id or path from the extra that belongs to that type, and setParams then publishes the
     * updated params.
     */
    private void handleSaveTypeResult(int type, Intent data) {
        if (this.viewModel == null) {
            return;
        }
        SaveParam params = this.viewModel.getParams();
        params.type = type;
        params.rootDir = data.getStringExtra("save_as_dir_name");
        getBinding().tvDiverTitle.setText(this.viewModel.getParams().rootDir);
        switch (type) {
            case 5000:
                // A missing group id reads as 0.
                params.groupId = data.getLongExtra("wps_group_id", 0);
                // The file id extra arrives as text and must parse as a long.
                params.parentId = Long.parseLong(data.getStringExtra("wps_file_id"));
                break;
            case 5001:
                params.fieldId = data.getStringExtra("dropbox_file_path");
                break;
            case 5002:
                params.fieldId = data.getStringExtra("google_drive_id");
                break;
            case 5003:
                params.fieldId = data.getStringExtra("one_drive_id");
                break;
            case 5004:
                params.dstPath = data.getStringExtra("local_select_dir_path");
                break;
        }
        this.viewModel.setParams(params);
    }

    /**
     * The comparison ignores case, so dstPath /sdcard/Docs with name A matches an original
     * /sdcard/docs/a.pdf.
     */
    private boolean isSameSavePath(String name, String original) {
        return new File(this.viewModel.getParams().dstPath + File.separator + name + ".pdf").getAbsolutePath().equalsIgnoreCase(original);
    }

    /**
     * Proposes a file name for the current target, and only when there is a source path. For cloud
     * targets a query lists the folder and a converter built from the source path turns the
     * listing into a name, using a default name in copy mode. The local target asks the view model
     * for a unique name in dstPath.
     */
    private void startSaveByType(final SaveParam params) {
        final String originalPath = this.viewModel.getParams().originalPath;
        if (!TextUtils.isEmpty(originalPath)) {
            this.viewModel.isProgressVisible.set(this.viewModel.getParams().mutable);
            switch (params.type) {
                case 5000:
                    ResultConverter converter = new SaveItemConverter(originalPath);
                    converter.setUseDefaultName(this.viewModel.isCopyMode);
                    converter.setPrefix(originalPath);
                    runConvertTask(new SaveItemQuery(params.groupId, params.parentId), converter);
                    return;
                case 5001:
                    // The Dropbox client is set up with the stored token before the listing runs.
                    DropboxClientHolder.init(AccountPrefs.getInstance().getDropBoxToken());
                    ResultConverter itemListConverter = new ItemListConverter(originalPath);
                    itemListConverter.setUseDefaultName(this.viewModel.isCopyMode);
                    itemListConverter.setPrefix(originalPath);
                    runConvertTask(new ItemListQuery(params.fieldId), itemListConverter);
                    return;
                case 5002:
                    ResultConverter converter2 = new DriveFileConverter(originalPath);
                    converter2.setUseDefaultName(this.viewModel.isCopyMode);
                    converter2.setPrefix(originalPath);
                    runConvertTask(new DriveFileQuery(params.fieldId), converter2);
                    return;
                case 5003:
                    // Loading is shown before the session check and hidden on every branch: after
                    // login success, after login error, or at once when a session exists.
                    showActivityLoading();
                    // log in to OneDrive first when there is no token yet
                    if (OneDriveHelper.get().getSession() == null) {
                        new OneDriveLogin().login(getActivity(), new ErrorAlertHandler<Void>(getActivity()) {
                            @Override
                            public void onSuccess(Void param) {
                                SaveAsFragment.this.hideActivityLoading();
                                ResultConverter<List<Item>, String> resultConverter = new DocConverter(originalPath);
                                resultConverter.setUseDefaultName(SaveAsFragment.this.viewModel.isCopyMode);
                                resultConverter.setPrefix(originalPath);
                                SaveAsFragment.this.runConvertTask(new DocListQuery(params.fieldId), resultConverter);
                            }

                            @Override
                            public void onError(ClientException errorInfo) {
                                SaveAsFragment.this.hideActivityLoading();
                                super.onError(errorInfo);
                            }
                        });
                        return;
                    }
                    hideActivityLoading();
                    ResultConverter resultConverter = new DocConverter(originalPath);
                    resultConverter.setUseDefaultName(this.viewModel.isCopyMode);
                    resultConverter.setPrefix(originalPath);
                    runConvertTask(new DocListQuery(params.fieldId), resultConverter);
                    return;
                case 5004:
                    // The returned name must contain a dot, and the part before the last one
                    // becomes the title, so scan(1).pdf gives scan(1).
                    String originalName = new File(params.originalPath).getName();
                    String path = this.viewModel.generateUniqueName(originalName, params.dstPath, true);
                    setSavePath(path.substring(0, path.lastIndexOf(".")));
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Offline, only the running flag is cleared. Otherwise the query resolves the target folder,
     * and the save check runs only if the result is empty, root in any case, or the last segment
     * of rootDir. With rootDir /Files/Work, a result of Work passes and Other shows the path tip.
     */
    private void checkPathThenSave(Callable<String> queryCallable, final Callable<Boolean> saveCallable) {
        if (!NetworkUtil.checkNetworkAvailable(BaseApplication.getInstance(), true)) {
            this.viewModel.setRunning(false);
            return;
        }
        showActivityLoading();
        this.viewModel.subscribeWithTimeout(queryCallable, new Consumer<String>() {
            @Override
            public void accept(String path) {
                String rootDir = new File(SaveAsFragment.this.viewModel.getParams().rootDir).getName();
                if (TextUtils.isEmpty(path) || "root".equalsIgnoreCase(path) || rootDir.equals(path)) {
                    SaveAsFragment.this.runSaveTask(saveCallable);
                    return;
                }
                ToastUtil.showShort(SaveAsFragment.this.getContext(), R.string.pdf_save_as_path_tip);
                SaveAsFragment.this.viewModel.setRunning(false);
                SaveAsFragment.this.hideActivityLoading();
            }
        });
    }

    /**
     * The lookup result is acted on only while the save is still running, so a flag cleared in the
     * meantime drops it; loading is hidden in both cases.
     */
    private void runSaveTask(Callable<Boolean> callable) {
        showActivityLoading();
        this.viewModel.subscribeWithTimeout(callable, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean success) {
                if (SaveAsFragment.this.viewModel.isRunning()) {
                    SaveAsFragment.this.confirmSave(success.booleanValue());
                }
                SaveAsFragment.this.hideActivityLoading();
            }
        });
    }

    /**
     * Offline, the title falls back to the source file name without its extension and the running
     * flag is cleared; /x/Report.v2.pdf gives Report.v2. Online, the converter maps the query's
     * list to a name that becomes the title.
     */
    private <T> void runConvertTask(Callable<List<T>> queryCallable, Function<List<T>, String> convertCallable) {
        if (!NetworkUtil.checkNetworkAvailable(BaseApplication.getInstance(), true)) {
            String originalPath = this.viewModel.getParams().originalPath;
            String originalName = new File(originalPath).getName();
            setSavePath(originalName.substring(0, originalName.lastIndexOf(".")));
            this.viewModel.setRunning(false);
            return;
        }
        showActivityLoading();
        this.viewModel.subscribeMapped(queryCallable, convertCallable, new Consumer<String>() {
            @Override
            public void accept(String s) {
                SaveAsFragment.this.setSavePath(s);
                SaveAsFragment.this.hideActivityLoading();
            }
        });
    }
}
