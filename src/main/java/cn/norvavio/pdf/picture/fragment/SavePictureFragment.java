/*
 * Shows the pictures collected in the shared ImageListManager as a reorderable grid and turns them
 * into one PDF file on a background AsyncTask. Pictures are added through a bottom sheet (camera
 * or gallery) or, in converter mode, straight from the gallery screen, and tapping one opens a
 * preview. On leaving with unsaved pictures, the user's choice either clears the list or saves it,
 * with either a name dialog or a timestamped name. When the save ends, the result is shared,
 * opened in the editor or shown in the recent list. A single static SaveTask slot is shared by
 * every instance, so starting a save first cancels any running one, and pausing the screen cancels
 * it too.
 */
package cn.norvavio.pdf.picture.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.AppLog;
import app.util.FileUtils;
import app.util.SizeFormatter;

import cn.norvavio.pdf.picture.R;
import cn.norvavio.pdf.picture.storage.AppConfig;
import cn.norvavio.pdf.picture.binding.SavePictureDialogItemBinding;
import cn.norvavio.pdf.picture.binding.SavePictureMainBinding;
import cn.norvavio.pdf.picture.data.EditedImage;
import cn.norvavio.pdf.picture.imageproc.ImageListManager;
import cn.norvavio.pdf.picture.imageproc.PdfConverter;
import cn.norvavio.pdf.picture.imageproc.PreviewModelCache;
import cn.norvavio.pdf.picture.statistics.PictureReporter;
import cn.norvavio.pdf.picture.ui.SavePictureAdatper;
import cn.norvavio.pdf.picture.widgets.SavePictureAdapterItemCallback;
import cn.norvavio.pdf.share.database.AsyncLoader;
import cn.norvavio.pdf.share.database.items.convertItems.ConverterItem;
import cn.norvavio.pdf.share.path.AppPaths;
import cn.norvavio.pdf.share.ui.dialog.AlertDialogHelper;
import cn.norvavio.pdf.share.ui.dialog.InputClickListener;
import cn.norvavio.pdf.share.ui.widgets.sharing.ShareManager;
import cn.norvavio.pdf.share.ui.widgets.share.view.ShareDialog;
import cn.norvavio.pdf.share.util.AppUtils;
import cn.norvavio.pdf.share.util.ConverterItemRepository;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.share.util.SoftKeyboardUtil;
import cn.norvavio.pdf.share.util.TextValidator;
import cn.norvavio.pdf.share.util.ToastUtil;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 图片保存为 PDF
 */

@Route(path = "/picture/SavePictureFragment")
public class SavePictureFragment extends BaseScannerFragment<SavePictureMainBinding> implements View.OnClickListener {

    /**
     * Serves as the log tag and as the key of the preview model that openPreview fills.
     */
    public static final String TAG5 = SavePictureFragment.class.getSimpleName();
    /**
     * Used as a view id on the bottom sheet rows, so onClick can tell the camera row (1) from the
     * gallery row (2).
     */
    private static int CAMERA_OPTION_ID = 0x01;
    private static int GALLERY_OPTION_ID = 0x02;
    /**
     * Static, so the running task outlives a recreated fragment and stays reachable from SaveTask
     * callbacks; null means no save is in progress.
     */
    private static SaveTask saveTask = null;
    /**
     * Built once per process in the static block below; the camera row is only added on Lollipop
     * and later, so older devices get only the gallery row.
     */
    private static ArrayList<AddOption> addOptions = new ArrayList<>();
    private BottomSheetDialog bottomSheetDialog;
    private SavePictureAdatper adapter;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            addOptions.add(new AddOption(R.drawable.pdf_picture_camera_blue, R.string.pdf_picture_camera_text, CAMERA_OPTION_ID));
        }
        addOptions.add(new AddOption(R.drawable.pdf_picture_gallery_blue, R.string.pdf_picture_gallery_text, GALLERY_OPTION_ID));
    }

    private SavePictureAdatper.OnItemClickListener adapterListener = new SavePictureAdatper.OnItemClickListener() {
        @Override
        public void onItemClick(EditedImage item, View view, int position) {
            SavePictureFragment.this.openPreview(position);
        }
    };

    /**
     * The grid has two columns, so the item at position 0 spans the full width and every later
     * item takes one column; with five items the rows are 1, 2, 2.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return position == 0 ? 2 : 1;
        }
    };

    /**
     * Registered only between onResume and onPause, so the empty view and the save button follow
     * list changes while the screen is visible.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            SavePictureFragment.this.updateBottomViews();
        }
    };

    @Override
    protected String getDialogMessage() {
        return getResources().getString(R.string.pdf_picture_save_dialog_message);
    }

    @Override
    protected int getBarColor() {
        return R.color.white;
    }

    @Override
    protected View getBottomBarView() {
        return getBinding().saveButton;
    }

    @Override
    protected View getContentView() {
        return getBinding().contentView;
    }

    /**
     * Any picture in the shared list counts as pending, which makes the base class ask what to do
     * on exit.
     */
    @Override
    protected boolean hasPendingChanges() {
        return ImageListManager.getInstance().getCount() > 0;
    }

    /**
     * Cancelling with interruption makes AsyncTask call onCancelled instead of onPostExecute,
     * which deletes any partly written file; the toolbar mode is reset here as well because the
     * task may never reach its own callbacks.
     */
    private void cancelSaveTask() {
        if (saveTask != null) {
            saveTask.cancel(true);
            saveTask = null;
            setToolbarMode(false);
        }
    }

    @Override
    public boolean isRetainState() {
        // While a save runs, back first cancels the save and reports true instead of the base
        // class result, so a second back is needed to leave.
        if (saveTask != null) {
            this.interceptBack = true;
            cancelSaveTask();
            return true;
        }
        return super.isRetainState();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_picture_save_picture_main_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * Builds one row per AddOption; each row gets the option id as its view id and this fragment
     * as its click listener, which routes taps to onClick.
     */
    private void createBottomSheet() {
        Context context = getContext();
        Resources resources = context.getResources();
        bottomSheetDialog = new BottomSheetDialog(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        ViewGroup sheetLayout = (ViewGroup) layoutInflater.inflate(
                R.layout.pdf_picture_save_picture_bottom_sheet_dialog_layout, null, false
        );
        for (AddOption option : addOptions) {
            SavePictureDialogItemBinding itemBinding = DataBindingUtil.inflate(layoutInflater,
                    R.layout.pdf_picture_save_picture_bottom_sheet_dialog_item, sheetLayout, false);
            itemBinding.title.setText(resources.getString(option.titleRes));
            Drawable drawable = resources.getDrawable(option.iconRes);
            // setCompoundDrawables draws nothing unless bounds are set, so the icon's intrinsic
            // size is used.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            itemBinding.title.setCompoundDrawables(drawable, null, null, null);
            itemBinding.getRoot().setId(option.optionId);
            itemBinding.getRoot().setOnClickListener(this);
            sheetLayout.addView(itemBinding.getRoot());
        }
        bottomSheetDialog.setContentView(sheetLayout);
    }

    /**
     * Saves into the cache directory by plain string concatenation, so the directory value must
     * already end with a separator; passing true sends the result to the editor in onPostExecute.
     */
    private void saveWithDefaultName() {
        String defaultPath = AppPaths.cacheDir;
        String FileName = "NewPDF_" + getDefaultFileName() + ".pdf";
        startSaveTask(defaultPath + FileName, true);
    }

    private String getDefaultFileName() {
        // The time part uses underscores rather than colons, so the stamp can appear inside a file
        // name.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH_mm_ss");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * The ItemTouchHelper callback works on the same adapter, which is how drag gestures reorder
     * the grid.
     */
    private void initViews() {
        getBinding().backButton.setOnClickListener(this);
        getBinding().addPicture.setOnClickListener(this);
        createBottomSheet();
        RecyclerView list = getBinding().recyclerView;
        adapter = new SavePictureAdatper(getActivity());
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(
                new SavePictureAdapterItemCallback(getContext(), adapter)
        );
        itemTouchHelper.attachToRecyclerView(list);
        adapter.setOnItemClickListener(adapterListener);
    }

    /**
     * With no pictures, the save button stays visible but is dimmed to 60% opacity and stops
     * taking clicks.
     */
    private void updateBottomViews() {
        boolean hasPicture = !adapter.isPictureListEmpty();
        binding.emptyView.setVisibility(hasPicture ? View.GONE : View.VISIBLE);
        binding.recyclerView.setVisibility(hasPicture ? View.VISIBLE : View.GONE);
        binding.saveButton.setClickable(hasPicture);
        binding.saveButton.setAlpha(hasPicture ? 1f : 0.6f);
    }

    /**
     * The preview reads a copy of the current list from the model stored under TAG5, and "index"
     * tells it which picture to show first.
     */
    private void openPreview(int position) {
        PictureReporter.reportEvent("picDetail", "picDetail");
        Bundle bundle = new Bundle();
        bundle.putInt("index", position);
        bundle.putString("preview_model", TAG5);
        PreviewModelCache.getInstance().getModel(getActivity(), TAG5).replacePictures(ImageListManager.getInstance().copyImages());
        openFragment(PreviewPageFragment.class, "/picture/PreviewPageFragment", bundle);
    }

    /**
     * The dialog keeps itself open on confirm (auto dismiss is off), so a rejected name leaves the
     * user in the dialog to edit it.
     */
    public void showSaveDialog() {
        final String defaultName = getDefaultFileName();
        AlertDialogHelper.createWithOptions(
                getActivity(),
                getString(R.string.pdf_picture_create_pdf_dialog_title),
                getString(R.string.pdf_picture_create_pdf_dialog_message),
                0
        )
                .getBuilder()
                .setCancelable(false)
                .setAutoDismiss(false)
                .setInput(defaultName,
                        getResources().getString(R.string.pdf_picture_create_pdf_dialog_edit_hint)
                )
                .setInputPositiveButton(
                        getResources().getString(R.string.pdf_picture_confirm_text),
                        new InputClickListener() {
                            @Override
                            public void onConfirm(DialogInterface dialog, int which, TextInputLayout input, CharSequence finalPath)
                            {
                                // The typed name is placed under AppConfig.pdfDir with ".pdf"
                                // added; "report" becomes pdfDir + "report.pdf".
                                String secondFileName = input.getEditText().getText().toString();
                                StringBuffer secondName = new StringBuffer(AppConfig.pdfDir);
                                secondName.append(secondFileName);
                                secondName.append(".pdf");
                                String path = secondName.toString();
                                Context context = getContext();
                                // An existing file is checked before illegal characters, and only
                                // these two checks happen here before the save starts.
                                if (FileUtils.isExistingFile(path)) {
                                    ToastUtil.showShort(context, R.string.public_file_exist);
                                } else if (TextValidator.containsIllegalFileChars(secondFileName)) {
                                    ToastUtil.showShort(context, R.string.public_special_characters_not_allowed);
                                } else {
                                    // false routes a successful save to the recent records screen
                                    // in onPostExecute.
                                    startSaveTask(path, false);
                                    dialog.dismiss();
                                }
                            }
                        },
                        -1)
                .setNegativeButton(getString(R.string.public_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                                interceptBack = true;
                            }
                        })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Hiding the keyboard is delayed 200 ms after dismissal, and the activity
                        // is re-read then because the fragment may have been detached in the
                        // meantime.
                        MainThreadHandler.getInstance().getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Activity activity = getActivity();
                                if (activity != null) {
                                    SoftKeyboardUtil.hideKeyboard(activity.getWindow().getDecorView());
                                }
                            }
                        }, 200);
                    }
                })
                .show();
    }

    @Override
    public void onExitChoice(int choice) {
        // Choice 1 drops all collected pictures; any other choice saves them, asking for a name in
        // PDF or converter mode or when the screen was opened from the camera, and otherwise using
        // the timestamped default.
        if (choice == 1) {
            PictureReporter.track(2);
            ImageListManager.getInstance().clear();
        } else {
            PictureReporter.track(3);
            Bundle bundle = getArguments();
            String paginationSourceFragment = bundle != null ? bundle.getString("fragment_from") : "";
            if (AppUtils.isPdf(getContext()) || AppUtils.isConverter(getContext())
                    || CameraFragment.class.getName().equals(paginationSourceFragment)) {
                showSaveDialog();
            } else {
                saveWithDefaultName();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // In converter mode the add button skips the bottom sheet and opens the gallery screen
        // directly; otherwise it toggles the sheet.
        if (vId == R.id.save_picture_add_picture) {
            if (AppUtils.isConverter(v.getContext())) {
                PictureReporter.track(5);
                Bundle bundle = new Bundle();
                bundle.putString("fragment_tag", SavePictureFragment.class.getSimpleName());
                openFragment(AllPictureFragment.class, "/picture/AllPictureFragment", bundle);
            } else if (bottomSheetDialog.isShowing()) {
                bottomSheetDialog.dismiss();
            } else {
                PictureReporter.reportEvent("picList", "addPic");
                bottomSheetDialog.show();
            }
        } else if (vId == CAMERA_OPTION_ID) {
            PictureReporter.track(4);
            Bundle bundle = new Bundle();
            bundle.putString("fragment_tag", SavePictureFragment.class.getSimpleName());
            openFragment(CameraFragment.class, "/picture/CameraFragment", bundle);
        } else if (vId == GALLERY_OPTION_ID) {
            PictureReporter.track(5);
            Bundle bundle = new Bundle();
            bundle.putString("fragment_tag", SavePictureFragment.class.getSimpleName());
            openFragment(AllPictureFragment.class, "/picture/AllPictureFragment", bundle);
        } else if (vId == R.id.top_bar_back) {
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Listener and observer registration mirror onResume, so the adapter only reacts to list
     * changes while visible; any running save is cancelled and its file removed.
     */
    @Override
    public void onPause() {
        super.onPause();
        ImageListManager.getInstance().removeListener(adapter);
        adapter.unregisterAdapterDataObserver(dataObserver);
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
        cancelSaveTask();
    }

    @Override
    public void onResume() {
        super.onResume();
        ImageListManager.getInstance().addListener(adapter);
        adapter.registerAdapterDataObserver(dataObserver);
        // Refreshes once on resume because changes made while paused reached neither the adapter
        // nor the observer.
        updateBottomViews();
    }

    /**
     * Any running save is cancelled and the slot cleared first, so only one SaveTask is ever held;
     * the thread pool executor lets it run alongside other AsyncTasks instead of queueing on the
     * serial default.
     */
    private void startSaveTask(String filePath, boolean isFALSE) {
        PictureReporter.track(6);
        PictureReporter.trackAction(7, filePath);
        cancelSaveTask();
        if (saveTask == null) {
            saveTask = new SaveTask(this, filePath, isFALSE);
            saveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Holds the fragment weakly, so a running save does not keep a closed screen in memory; each
     * callback re-checks the reference before using it.
     */
    static class SaveTask extends AsyncTask<Void, Void, Integer> {
        final String filePath;
        final boolean fromGallery;
        final boolean isShareMode;
        final ConverterItem converterItem;
        WeakReference<SavePictureFragment> fragmentRef;

        public SaveTask(SavePictureFragment fragment, String filePath, boolean isFALSE) {
            fragmentRef = new WeakReference<>(fragment);
            this.filePath = filePath;
            // True when started by saveWithDefaultName and false from the name dialog; it only
            // chooses where onPostExecute navigates.
            this.fromGallery = isFALSE;
            // Converter mode is read once at construction, so the task keeps recording and sharing
            // even if the fragment is later gone.
            this.isShareMode = AppUtils.isConverter(fragment.getContext());
            converterItem = isShareMode ? new ConverterItem() : null;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            AppLog.error3(TAG5, "doInBackground");
            // The list is taken before the cancel and context checks; 0 is returned whenever the
            // task was cancelled or the fragment or its context is gone, and onPostExecute treats
            // 0 as failure.
            List<EditedImage> imageList = ImageListManager.getInstance().getImages();
            if (isCancelled()) {
                return 0;
            }
            if (fragmentRef == null || fragmentRef.get() == null || fragmentRef.get().getContext() == null) {
                return 0;
            }
            //转换模式下记录转换任务
            if (isShareMode) {
                converterItem.setState(-2147483645);
                converterItem.setProgress(0);
                converterItem.setUpdateTime(System.currentTimeMillis());
                converterItem.setMethod("image2pdf");

                // Records each picture's display path in list order, so the record lists its
                // sources in the order they appear in the PDF.
                String[] srcFilePaths = new String[imageList.size()];
                for (int i = 0; i < imageList.size(); i++) {
                    srcFilePaths[i] = imageList.get(i).getDisplayPath();
                }
                converterItem.setSrcFilePaths(srcFilePaths);

                //最多等待 10 次，每次 200 毫秒，直到任务 ID 可用
                int taskMaxTime = 10;
                // Sleeps at most ten times for 200 ms, about two seconds in total, stopping early
                // once the item reports a task id; an interrupt only ends the current sleep.
                for (int i = 0; converterItem.getTaskId() == null && i < taskMaxTime; i++) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Read again because the fragment may have gone during the wait above.
            SavePictureFragment fragment = fragmentRef.get();
            Context context = fragment != null ? fragment.getContext() : null;
            if (context == null) {
                return 0;
            }
            return PdfConverter.convertToPdf(context, filePath, imageList);
        }

        @Override
        protected void onPostExecute(Integer code) {
            AppLog.error3(TAG5, "onPostExecute code : " + code);
            if (isCancelled()) {
                return;
            }
            // The static slot is cleared before the fragment check, so a new save can start even
            // if this screen no longer exists.
            saveTask = null;
            SavePictureFragment fragment = fragmentRef != null ? fragmentRef.get() : null;
            if (fragment == null) {
                return;
            }
            fragment.setToolbarMode(false);
            Activity activity = fragment.getActivity();
            // Only a positive result code counts as success; converter mode shares the file, a
            // named save opens the recent records screen, and a default-name save opens the editor
            // with the new file, the last two closing this activity.
            if (code > 0 && activity != null) {
                if (isShareMode) {
                    showShareDialog(activity, filePath);
                } else if (!fromGallery) {
                    //保存后进入最近列表
                    Postcard postcard = ARouter.getInstance().build("/document/recently/RecentRecordActivity");
                    postcard.withString("FILEPATH", filePath).navigation(activity);
                    activity.finish();
                } else {
                    //进入编辑阅读模块
                    ARouter.getInstance().build("/editor/newPdfPage/pathActivity")
                            .withString("new_from_key", "fromgallery")
                            .withString("save_new_page_path", filePath)
                            .navigation(activity);
                    activity.finish();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            if (fragmentRef != null && fragmentRef.get() != null)
                fragmentRef.get().setToolbarMode(true);
        }


        @Override
        protected void onCancelled(Integer code) {
            AppLog.error3(TAG5, "onCancelled");
            // Removes a partly written output so a cancelled save leaves no broken PDF behind.
            if (FileUtils.isExistingPath(filePath)) {
                FileUtils.deleteFileByPath(filePath);
            }
            if (fragmentRef != null && fragmentRef.get() != null)
                fragmentRef.get().setToolbarMode(false);
        }

        /**
         * Marks the record as finished at 100% and names it after the file without its extension:
         * "scan.pdf" gives "scan", "a.b.pdf" gives "a.b", and a name with no dot is kept whole.
         */
        private void showShareDialog(Context context, String filePath) {
            //保存转换记录
            converterItem.setState(Integer.MIN_VALUE);
            converterItem.setProgress(100);
            converterItem.setTargetFilePaths(filePath);
            String fileName = FileUtils.getFileName(filePath);
            int index = fileName.lastIndexOf(".");
            String pureFileName = index >= 0 ? fileName.substring(0, index) : fileName;
            converterItem.setNewFileName(pureFileName);
            // Looks up an earlier record with the same sources and method; if one exists its task
            // id is reused, so saving updates that record instead of adding another.
            ConverterItemRepository.queryConverterItem(converterItem.getSrcFilePaths(), converterItem.getMethod(), new AsyncLoader.ResultCallback<ConverterItem>() {
                @Override
                public void onResult(ConverterItem item) {
                    if (item != null) {
                        converterItem.setTaskId(item.getTaskId());
                    }
                    ConverterItemRepository.saveConverterItem(converterItem);
                }
            });
            //弹出分享对话框
            ArrayList<File> files = new ArrayList<>();
            // The MIME type is looked up from a made-up name with the lowercased extension, so
            // "X.PDF" is looked up as "Share.pdf".
            String shareName = "Share." + SizeFormatter.getFileExtension(filePath).toLowerCase();
            String type = URLConnection.getFileNameMap().getContentTypeFor(shareName);
            File file = new File(filePath);
            files.add(file);
            ShareDialog shareDialog = new ShareDialog(context,
                    ShareManager.createViewIntent(filePath, type), files,
                    ShareManager.queryShareItems(context, filePath, type),
                    Integer.MIN_VALUE,
                    Integer.MIN_VALUE,
                    Integer.MIN_VALUE,
                    null);
            shareDialog.show();
            // The picture list is emptied only after the share dialog is shown, so the next visit
            // starts with an empty grid.
            saveTask = null;
            ImageListManager.getInstance().clear();
        }
    }

    /**
     * One bottom sheet row: icon and title resources plus the view id that onClick matches.
     */
    private static class AddOption {
        int iconRes;
        int titleRes;
        int optionId;

        public AddOption(int iconRes, int titleRes, int optionId) {
            this.iconRes = iconRes;
            this.titleRes = titleRes;
            this.optionId = optionId;
        }
    }
}
