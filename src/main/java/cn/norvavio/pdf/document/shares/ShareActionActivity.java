/*
 * Bottom-sheet activity opened through ARouter with a file path, file size, an optional document
 * Uri and a from-home flag. It fills a file-info header and builds menu items that depend on the
 * app type and the label setting: add label, long picture, rename, delete or clear reading record,
 * and Wi-Fi share. Each item closes or schedules closing of the sheet and reports statistics
 * tagged by the screen it was opened from. Rename and delete update the recent-reading list and
 * try a plain File operation first, then DocumentsContract on the launch Uri, and finally ask for
 * external storage access. deleteFileChecked carries the checkbox state from the clear-record
 * dialog to its confirm handler.
 */
package cn.norvavio.pdf.document.shares;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.support.design.widget.TextInputLayout;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.util.AppLog;
import app.util.FileUtils;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.storage.CacheStore;
import cn.norvavio.pdf.document.radar.RecentReadingManager;
import cn.norvavio.pdf.document.stream.TryEditFileChecker;
import cn.norvavio.pdf.document.fileBrowse.externalDocument.ExternalPermissionActivity;
import cn.norvavio.pdf.document.label.labelManagement.LabelManagementActivity;
import cn.norvavio.pdf.document.tooldocument.ReaderNavigator;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.databinding.FileListBaseBinding;
import cn.norvavio.pdf.share.database.settings.AppSettings;
import cn.norvavio.pdf.share.database.settings.TemporaryPrefs;
import cn.norvavio.pdf.share.external.ExternalStorageUtil;
import cn.norvavio.pdf.share.ui.DebouncedClickListener;
import cn.norvavio.pdf.share.stat.CenterStatAgent;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.activity.BaseShareActionActivity;
import cn.norvavio.pdf.share.ui.dialog.AlertDialogHelper;
import cn.norvavio.pdf.share.ui.dialog.InputClickListener;
import cn.norvavio.pdf.share.ui.dialog.PDFDialogBuilder;
import cn.norvavio.pdf.share.util.AppUtils;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.share.util.TextValidator;
import cn.norvavio.pdf.share.util.ToastUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Locale;

@Route(path = "/document/share/action/activity")
public class ShareActionActivity extends BaseShareActionActivity {

    /**
     * Holds the file produced by the last rename that changed the name. It is protected, so
     * subclasses can read it.
     */
    protected File renamedFile;
    private final String logTag = ShareActionActivity.class.getSimpleName();
    /**
     * The Uri passed in the launch intent under file_full_document_path; it can be null. When it
     * is set, delete and rename can fall back to DocumentsContract operations on this Uri.
     */
    private Uri documentUri;
    /**
     * Chooses both the delete menu label and whether delete opens the reading-record dialog or the
     * plain delete dialog.
     */
    private boolean fromHome;
    /**
     * Updated through onDeleteFileToggled and read on confirm to decide whether the file itself is
     * deleted along with its record. It is a field, so it keeps its value across dialogs opened by
     * the same activity.
     */
    private boolean deleteFileChecked;

    @Override
    protected int getDividerColor() {
        return getResources().getColor(R.color.public_share_activity_line_color);
    }

    /**
     * Dismisses the sheet, then after 200 ms on the main thread opens label management for
     * shareFile. On first use it first shows a prompt dialog, gated by TemporaryPrefs.
     * reportLongShareEvent(false) runs immediately, not after the delay.
     */
    public void labelManagementClick(final View view) {
        dismissSheet(false);
        MainThreadHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The activity may have ended during the 200 ms delay, so the posted work stops
                // here in that case.
                if (isFinishing()) {
                    return;
                }

                // The first-use flag is cleared before the prompt is shown. Pressing OK opens
                // label management, and cancelling the prompt schedules the sheet to close.
                if (TemporaryPrefs.isFirstLabelManagement(view.getContext())) {
                    TemporaryPrefs.clearFirstLabelManagement(view.getContext());
                    new PDFDialogBuilder(view.getContext())
                            .setTitle(view.getContext().getResources().getString(R.string.home_pdf_label_prompt))
                            .setMessage(view.getContext().getResources().getString(R.string.home_pdf_label_prompt_message))
                            .setPositiveButtonRes(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    LabelManagementActivity.start(view.getContext(), shareFile.getAbsolutePath(), getIntent().getStringExtra("_from"));
                                }
                            }).setDismissCallback(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            scheduleSheetClose();
                        }
                    }).show();
                } else {
                    // Forwards the _from extra that navigate stored, the simple class name of the
                    // launching context.
                    LabelManagementActivity.start(view.getContext(), shareFile.getAbsolutePath(), getIntent().getStringExtra("_from"));
                    scheduleSheetClose();
                }

            }
        }, 200L);
        reportLongShareEvent(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs the screen under getEventId(), which subclasses can override.
        StatisticsReporter.getInstance().logScreen(this, getEventId());
    }

    /**
     * Adds an item that sends shareFile's path to the Wi-Fi send screen, then schedules the sheet
     * to close. When addBottomLine is true, the view returned by updateSheetHeight is appended
     * after the item.
     */
    private void addWifiShareItem(ViewGroup parent, boolean addBottomLine) {
        parent.addView(createMenuItem(R.string.public_wifi_share_file, new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                reportShareEvent();
                // The send screen expects a list of paths under EXTRA_FILE_PATHS, so the single
                // path is wrapped in a one-element list.
                String filePath = shareFile.getPath();
                ArrayList<String> list = new ArrayList<>();
                list.add(filePath);
                ARouter.getInstance().build("/wifi/wifiShare/WifiSendActivity").
                        withStringArrayList("EXTRA_FILE_PATHS", list).
                        navigation();
                scheduleSheetClose();
                StatisticsReporter.getInstance().reportQuickShareSource("path|share");
            }
        }));
        if (addBottomLine) {
            parent.addView(updateSheetHeight());
        }
    }

    /**
     * Builds the source value for long-press event 39. The checks are independent ifs, so when
     * several source checks hold, the last one wins. When none hold, the bundle has no source key
     * and getString returns null for the log.
     */
    private void reportShareEvent() {
        Bundle bundle = new Bundle();
        if (isFromMain()) {
            bundle.putString("data_bundle_dw_path_source_key", getString(R.string.als_rename_recent));
        }
        if (isFromAllDocuments()) {
            bundle.putString("data_bundle_dw_path_source_key", getString(R.string.als_delete_all_doc));
        }
        if (isFromPhoneDocument()) {
            bundle.putString("data_bundle_dw_path_source_key", getString(R.string.als_rename_phone));
        }
        if (isFromRecentlyDocument()) {
            bundle.putString("data_bundle_dw_path_source_key", getString(R.string.als_delete_recent_rec));
        }
        if (isFromLabelResult()) {
            bundle.putString("data_bundle_dw_path_source_key", getString(R.string.als_rename_label));
        }
        if (isFromSearchDocument()) {
            bundle.putString("data_bundle_dw_path_source_key", "searchResult");
        }
        String source = bundle.getString("data_bundle_dw_path_source_key");
        Log.d("click", "String:" + source);
        StatisticsReporter.getInstance().logLongPress(39, bundle);
    }

    /**
     * Uses the same source mapping as reportShareEvent, without the search source. isStart true
     * sends event 13 and is used by showRenameDialog; false sends 14 and is used by
     * showDeleteDialog.
     */
    private void reportDeleteEvent(boolean isStart) {
        Bundle bundle = new Bundle();
        if (isFromMain()) {
            bundle.putString("data_bundle_dw_path_source_key", getString(R.string.als_rename_recent));
        }
        if (isFromAllDocuments()) {
            bundle.putString("data_bundle_dw_path_source_key", getString(R.string.als_delete_all_doc));
        }
        if (isFromPhoneDocument()) {
            bundle.putString("data_bundle_dw_path_source_key", getString(R.string.als_rename_phone));
        }
        if (isFromRecentlyDocument()) {
            bundle.putString("data_bundle_dw_path_source_key", getString(R.string.als_delete_recent_rec));
        }
        if (isFromLabelResult()) {
            bundle.putString("data_bundle_dw_path_source_key", getString(R.string.als_rename_label));
        }
        if (isStart) {
            StatisticsReporter.getInstance().logLongPress(13, bundle);
        } else {
            StatisticsReporter.getInstance().logLongPress(14, bundle);
        }
    }

    /**
     * For every source the fb value is the long-share string for the long picture and the
     * add-label string for label management. Event 16 is sent for the long picture and 15 for label
     * management.
     */
    private void reportLongShareEvent(boolean isLabel) {
        Bundle bundle = new Bundle();
        // Each matching source sets the dw key from the source alone and the fb key from the
        // source and isLabel. Later matches overwrite earlier ones.
        if (isFromMain()) {
            bundle.putString("data_bundle_dw_path_source_key", getString(R.string.als_long_share_recent));
            if (isLabel){
                bundle.putString("data_bundle_fb_path_source_key", getString(R.string.als_long_share_recent));
            }else {
                bundle.putString("data_bundle_fb_path_source_key", getString(R.string.als_label_add_label_recent));
            }
        }
        if (isFromAllDocuments()) {
            bundle.putString("data_bundle_dw_path_source_key", getString(R.string.als_long_share_all_doc));
            if (isLabel){
                bundle.putString("data_bundle_fb_path_source_key", getString(R.string.als_long_share_all_doc));
            }else {
                bundle.putString("data_bundle_fb_path_source_key", getString(R.string.als_label_add_label_recent));
            }
        }
        if (isFromPhoneDocument()) {
            bundle.putString("data_bundle_dw_path_source_key", getString(R.string.als_long_share_phone));
            if (isLabel){
                bundle.putString("data_bundle_fb_path_source_key", getString(R.string.als_long_share_phone));
            }else {
                bundle.putString("data_bundle_fb_path_source_key", getString(R.string.als_label_add_label_phone));
            }
        }
        if (isFromLabelResult()) {
            bundle.putString("data_bundle_dw_path_source_key", getString(R.string.als_long_share_label));
            if (isLabel){
                bundle.putString("data_bundle_fb_path_source_key", getString(R.string.als_long_share_label));
            }else {
                bundle.putString("data_bundle_fb_path_source_key", getString(R.string.als_label_add_label_label));
            }
        }

        // This check calls isFromRecentlyDocumentList, whereas the other report methods call
        // isFromRecentlyDocument.
        if (isFromRecentlyDocumentList()) {
            bundle.putString("data_bundle_dw_path_source_key", getString(R.string.als_long_share_recent_rec));
            if (isLabel){
                bundle.putString("data_bundle_fb_path_source_key", getString(R.string.als_long_share_recent_rec));
            }else {
                bundle.putString("data_bundle_fb_path_source_key", getString(R.string.als_label_add_label_recent));
            }
        }

        if (isLabel) {
            StatisticsReporter.getInstance().logLongPress(16, bundle);
        } else {
            StatisticsReporter.getInstance().logLongPress(15, bundle);
        }
    }

    @Override
    public void onShareIntentReady(Intent intent) {
        if (shareFile == null) {
            return;
        }
        if (AppUtils.isEditor(this)) {
            String shareContent = String.format(Locale.getDefault(), getString(R.string.pdf_document_share_conent), "https://play.google.com/store/apps/details?id=com.example.app");
            String title = String.format(Locale.getDefault(), getString(R.string.pdf_document_share_title), shareFile.getName());
            intent.putExtra(Intent.EXTRA_TEXT, shareContent);
            intent.putExtra(Intent.EXTRA_SUBJECT, title);

        }
    }

    /**
     * Adds an item that first schedules the sheet to close and then opens the PDF-to-image screen
     * for a new File built from shareFile's path, passing false as the third argument. It reports
     * event 16 through reportLongShareEvent(true).
     */
    private void addLongPicItem(ViewGroup parent, boolean addBottomLine) {
        parent.addView(createMenuItem(R.string.public_title_bar_long_pic, new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                scheduleSheetClose();
                ReaderNavigator.getInstance().openPdfToImage(v.getContext(), new File(shareFile.getPath()), false);
                reportLongShareEvent(true);
                afterLongPic();
            }
        }));
        if (addBottomLine) {
            parent.addView(updateSheetHeight());
        }
    }

    /**
     * Opens this activity on its own route. The public navigate takes the route as a parameter, so
     * another route can be launched with the same extras.
     */
    public static void start(Context context, String filePath, long fileSize, Uri documentUri, boolean fromHome) {
        navigate("/document/share/action/activity", context, filePath, fileSize, documentUri, fromHome);
    }

    /**
     * Packs the extras that onBindingReady reads back, plus _from, the simple class name of the
     * launching context. The entry uses a bottom-enter animation, with -1 passed for the exit
     * animation.
     */
    public static void navigate(String router, Context context, String filePath, long fileSize, Uri documentUri, boolean fromHome) {
        ARouter.getInstance().build(router)
                .withTransition(R.anim.activity_bottom_enter, -1)
                .withString("file_full_path", filePath)
                .withLong("file_size", fileSize)
                .withBoolean("from_home", fromHome)
                .withParcelable("file_full_document_path", documentUri)
                .withString("_from", context.getClass().getSimpleName())
                .navigation(context);
    }

    /**
     * The item only opens the rename dialog; showRenameDialog dismisses the sheet once the dialog
     * is shown.
     */
    private void addRenameItem(ViewGroup parent, boolean addBottomLine) {
        parent.addView(createMenuItem(R.string.public_rename, new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                showRenameDialog(v.getContext(), shareFile);
            }
        }));
        if (addBottomLine) {
            parent.addView(updateSheetHeight());
        }
    }

    @Override
    public void onBindingReady(FileListBaseBinding binding) {
        // Reads the launch extras into fields. documentUri stays null and fromHome false when
        // their extras are absent.
        documentUri = getIntent().getParcelableExtra("file_full_document_path");
        fromHome = getIntent().getBooleanExtra("from_home", false);
        binding.fileInfoLayout.setVisibility(View.VISIBLE);
        String full_path = getIntent().getStringExtra("file_full_path");
        // The size defaults to 0 when file_size is missing. The displayed name is taken from
        // file_full_path, not from shareFile.
        long size = getIntent().getLongExtra("file_size", 0);
        binding.fileName.setText(FileUtils.getFileName(full_path));
        binding.fileSize.setText(FileUtils.formatSize(size));
    }

    /**
     * Offers to remove the file's reading record, with a checkbox to delete the file too. Confirm
     * removes the record, dismisses the dialog, and deletes the file only when the last toggle
     * left the checkbox checked. scheduleSheetClose is reached both from the dismiss listener and
     * from each callback.
     */
    private void showRecentClearDialog(Context context, final File file) {
        FirebaseTracker.logEventResource("app_frame", "recentDoc", R.string.als_recent_clear);
        final DeleteReadingRecordDialog dialog = new DeleteReadingRecordDialog(context, file.getName());
        // show() runs the dialog's onCreate, which builds its views. The callback is attached
        // afterwards, which works because it is read only when a button or the checkbox fires.
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                scheduleSheetClose();
            }
        });
        dialog.setCallback(new DeleteReadingRecordDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                FirebaseTracker.logEventResource("app_frame", "clearList", R.string.als_recent_doc_clear);
                RecentReadingManager.removeRecentReading(file);
                dialog.dismiss();
                if (deleteFileChecked) {
                    deleteFileRecursively(file);
                    if (isFromMain()) {
                        FirebaseTracker.logEventResource("app_frame", "deleteDoc", cn.norvavio.pdf.share.R.string.als_delete_recent);
                    }
                }
                scheduleSheetClose();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
                scheduleSheetClose();
            }

            @Override
            public void onDeleteFileToggled(boolean selected) {
                deleteFileChecked = selected;
            }
        });
    }

    /**
     * Reports event 13, then shows an input dialog prefilled with the file's base name and limited
     * to 80 characters. The sheet is dismissed right after show(), and the dialog's buttons
     * schedule its close.
     */
    protected void showRenameDialog(final Context context, final File file) {
        if (isFromMain()) {
            FirebaseTracker.logEventResource("app_frame", "recentDoc", R.string.als_recent_doc_rename);
        }

        reportDeleteEvent(true);
        final Resources resources = context.getResources();

        AlertDialogHelper.createWithOptions(
                context,
                resources.getString(R.string.public_rename),
                "",
                -1).getBuilder()
                .setInputText(FileUtils.getFileBaseName(file), true)
                .setInputFilters(new InputFilter[]{new InputFilter.LengthFilter(80)})
                .setDismissCallback(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        scheduleSheetClose();
                    }
                })
                .setCancelable(true)
                .setInputButton(resources.getString(R.string.public_ok), new InputClickListener() {
                    @Override
                    public void onConfirm(
                            DialogInterface dialog,
                            int id,
                            TextInputLayout textInputLayout,
                            CharSequence newName) {
                        // Checks run in order: empty input, the same base name ignoring case
                        // (treated as no change, so it shows a toast and closes), illegal
                        // characters, and finally a clash with an existing file in the same
                        // folder. For example, a file Report.pdf with the input "report" hits the
                        // second branch.
                        if (TextUtils.isEmpty(newName)) {
                            ToastUtil.showShort(context,
                                    context.getResources().getString(R.string.public_input_file));
                        } else if (newName.toString().equalsIgnoreCase(FileUtils.getFileBaseName
                                (file))) {
                            ToastUtil.showShort(context, context.getResources().getString(R.string
                                    .public_file_exist));
                            dialog.dismiss();
                            scheduleSheetClose();
                        } else if (TextValidator.containsIllegalFileChars(newName.toString())) {
                            ToastUtil.showShort(context, context.getResources().getString(R.string
                                    .public_special_characters_not_allowed));
                        } else if (isFileNameTaken(new File(file.getParent()).getAbsolutePath(),
                                newName.toString())) {
                            ToastUtil.showShort(context, context.getResources().getString(R.string
                                    .public_file_exist));
                        } else {
                            CenterStatAgent.getInstance().logShareOperate(69);

                            // renameFile returns the original file when every attempt fails. A
                            // result with the same name therefore leads to the external access
                            // request instead of storing renamedFile. The recent-reading entry is
                            // updated with the result in both cases.
                            RenameResult renameResult = renameFile(file, newName.toString());
                            RecentReadingManager.renameRecentReading(file, renameResult.file);
                            dialog.dismiss();
                            scheduleSheetClose();
                            if (renameResult.file.getName().equals(file.getName())) {
                                grantExternalAccess(file);
                            } else {
                                renamedFile = renameResult.file;
                            }
                        }
                    }
                }, -1)
                .setNegativeButton(R.string.public_cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                scheduleSheetClose();
                            }
                        })
                .show();
        // Runs right after the rename dialog is shown, so the sheet goes away while the dialog
        // stays open.
        dismissSheet(false);
    }

    /**
     * Carries renameFile's outcome. It starts as the original file and is replaced only when a
     * rename succeeds.
     */
    class RenameResult {
        File file;
    }

    /**
     * Removes each path from CacheStore and recurses into children first, so a folder's contents
     * are processed before the folder itself. Without documentUri, or when ExternalStorageUtil
     * reports the path as not writable, it uses File.delete and asks for external access if the
     * file still exists. Otherwise it deletes the launch documentUri through DocumentsContract,
     * not folder's own path.
     */
    @TargetApi(19)
    private void deleteFileRecursively(File folder) {
        CacheStore.getInstance().remove(folder.getPath());
        if (folder.isDirectory()) {
            File[] files = folder.listFiles();
            // listFiles returns null when the folder cannot be listed; recursion is then skipped
            // and the delete of the folder itself is still attempted.
            if (files != null) {
                for (File file : files) {
                    deleteFileRecursively(file);
                }
            }
        }
        if (documentUri == null || !ExternalStorageUtil.canWriteFile(getApplicationContext(),
                folder.getAbsolutePath())) {
            if (!folder.delete()) {
                if (folder.exists()) {
                    grantExternalAccess(folder);
                }
            }
        } else {
            // Provider errors are printed and not rethrown, so the caller gets no signal that the
            // delete failed.
            try {
                android.support.v4.provider.DocumentFile documentFile =
                        android.support.v4.provider.DocumentFile.fromSingleUri(getApplicationContext(),
                                documentUri);
                if (documentFile != null) {
                    if (documentFile.exists()) {
                        DocumentsContract.deleteDocument(getContentResolver(), documentUri);
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds the label item first when labels are enabled and the app is the PDF type, then items by
     * app type, and ends with the peek-height view. Items given true get a separator; PDF and
     * EDITOR pass false for their last item, while FILL_SIGN passes true for all three.
     */
    @Override
    protected void onSheetCreated(ViewGroup parent) {
        super.onSheetCreated(parent);

        if (AppSettings.isEnableLabel(this) && AppUtils.isPdf(BaseApplication.getInstance())) {
            parent.addView(createMenuItem(R.string.home_pdf_label_add, new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    labelManagementClick(v);
                }
            }));
            parent.addView(updateSheetHeight());
        }

        switch (AppUtils.getAppType(getApplicationContext())) {
            case PDF:
                addLongPicItem(parent, true);
                addRenameItem(parent, true);
                addDeleteItem(parent, true);
                addWifiShareItem(parent, false);
                break;
            case EDITOR:
                // A try-edit file returns before rename and delete are added, and also before the
                // peek-height view is added.
                if (TryEditFileChecker.isTryEditFile(this, shareFile)) {
                    return;
                }
                addRenameItem(parent, true);
                addDeleteItem(parent, false);
                break;
            case FILL_SIGN:
                addLongPicItem(parent, true);
                addRenameItem(parent, true);
                addDeleteItem(parent, true);
                break;
            // Other app types get no file items, only the optional label item and the peek-height
            // view.
            default:
                break;
        }
        parent.addView(getPeekHeight());
    }


    /**
     * Opens the external permission screen with the application context, and only when the file is
     * on an external path; otherwise it does nothing.
     */
    private void grantExternalAccess(File file) {
        if (ExternalStorageUtil.isExternalPath(file)) {
            ExternalPermissionActivity.start(this.getApplicationContext());
        }
    }

    /**
     * fromHome chooses the label and the dialog: reading-record removal with an optional file
     * delete, or plain file deletion. The sheet is dismissed after the dialog is shown, and the
     * dialog's handlers schedule its close later.
     */
    private void addDeleteItem(ViewGroup parent, boolean addBottomLine) {
        parent.addView(createMenuItem(fromHome ? R.string.home_delete_reading_record : R
                .string.public_delete, new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                if (fromHome) {
                    showRecentClearDialog(v.getContext(), shareFile);
                } else {
                    showDeleteDialog(v.getContext(), shareFile);
                }
                dismissSheet(false);
            }
        }));

        if (addBottomLine) {
            parent.addView(updateSheetHeight());
        }
    }

    /**
     * When path is a file, only that file's base name is compared. Otherwise only the direct
     * children that are files are checked, so a subfolder with the same name does not count as
     * taken. Comparisons ignore case.
     */
    public static boolean isFileNameTaken(String path, String newName) {
        File targetFile = new File(path);
        if (targetFile.isFile()) {
            return newName.equalsIgnoreCase(FileUtils.getFileBaseName(targetFile));
        }
        for (File file : targetFile.listFiles()) {
            if (file.isFile() && newName.equalsIgnoreCase(FileUtils.getFileBaseName(file))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports event 14. On OK it deletes the file (recursively for folders), removes its reading
     * record, logs operation 68 and schedules the sheet to close. The cancel button and the cancel
     * callback also schedule the close.
     */
    protected void showDeleteDialog(Context context, final File file) {
        reportDeleteEvent(false);
        Resources resources = context.getResources();
        AlertDialogHelper.createWithOptions(
                context,
                resources.getString(R.string.public_delete),
                resources.getString(
                        R.string.public_delete_if),
                -1).getBuilder().setPositiveButtonRes(android.R.string.ok, new DialogInterface
                .OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                deleteFileRecursively(file);
                RecentReadingManager.removeRecentReading(file);
                CenterStatAgent.getInstance().logShareOperate(68);
                dialog.dismiss();
                scheduleSheetClose();
            }
        }).setNegativeButton(android.R.string.cancel, new DialogInterface
                .OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                scheduleSheetClose();
            }
        }).setDismissCallback(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                scheduleSheetClose();
            }
        }).show();
    }

    /**
     * Renames original to targetName, keeping the old extension for files. A folder is first tried
     * with a plain rename; if that fails, it continues into the file logic below. For a name with
     * an extension, it tries File.renameTo, then DocumentsContract.renameDocument on documentUri
     * when that Uri is set and the target is writable. It returns original on every failure.
     */
    @TargetApi(21)
    private RenameResult renameFile(File original, String targetName) {
        // Splits on every dot, so only the last segment is kept as the extension: "a.b.pdf"
        // renamed to "x" becomes "x.pdf". A name with no dot gives one segment and falls to the
        // else branch, which renames it to targetName without an extension.
        String[] origins = original.getName().split("\\.");
        RenameResult renameResult = new RenameResult();
        renameResult.file = original;

        if (original.isDirectory()) {
            File target = new File(original.getParent() + File.separator + targetName);
            if (original.renameTo(target)) {
                AppLog.debug3(logTag, "rename success ");

                renameResult.file = target;
                return renameResult;
            }
        }
        if ((null != origins) && (origins.length >= 2)) {
            String suffix = origins[origins.length - 1];
            // The target keeps only the last dot segment as its suffix and sits in the same parent
            // folder as the original.
            File targetFile = new File(original.getParentFile().getAbsolutePath() + "/" + targetName + "." + suffix);

            if (original.renameTo(targetFile)) {
                AppLog.debug3(logTag, "rename success ");
                renameResult.file = targetFile;
                return renameResult;
            }
            if (null != documentUri && ExternalStorageUtil.canWriteFile(getApplicationContext(),
                    targetFile.getAbsolutePath())) {
                try {
                    android.net.Uri outPutUri = DocumentsContract.renameDocument(getContentResolver(),
                            documentUri, targetFile.getName());
                    // renameDocument returns the new Uri, or null when nothing was renamed. A
                    // non-null result is reported as targetFile, the File path built above.
                    renameResult.file = null == outPutUri ? original : targetFile;
                    return renameResult;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            // Reached when every rename path failed; the caller then requests external access for
            // the file.
            AppLog.debug3(logTag, "rename fail ");
        } else {
            // For a name without a dot, the target is targetName with no suffix. On failure, both
            // names are logged and original is returned.
            File targetFile = new File(original.getParentFile().getAbsolutePath() + "/" + targetName);
            if (original.renameTo(targetFile)) {
                AppLog.debug3(logTag, "rename success ");
                renameResult.file = targetFile;
                return renameResult;
            }
            AppLog.debug3(logTag, "error, reason: rename fail, original = " + original.getPath() + " , targetName = " + targetName);
            renameResult.file = original;
            return renameResult;
        }
        return renameResult;
    }

    private void afterLongPic() {

    }

    /**
     * The screen id that onResume logs. It is protected so a subclass can report its own id.
     */
    protected int getEventId() {
        return 22346;
    }
}
