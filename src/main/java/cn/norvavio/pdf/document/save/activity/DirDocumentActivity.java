/*
 * Lets the user pick a destination folder for save-as. It uses the inherited
 * ExternalDocumentActivity browser with files hidden, rooted at the label and path passed to
 * start(). The user can add a subfolder through a name dialog, or confirm the current folder.
 * Confirming returns its path and a display name built from the caller's prefix, to whatever
 * started it with request code 5004. All extras use keys that begin with a space, and start() and
 * the readers must agree on them.
 */
package cn.norvavio.pdf.document.save.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.DocumentsContract;
import android.support.design.widget.TextInputLayout;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.fileBrowse.externalDocument.ExternalDocumentActivity;
import cn.norvavio.pdf.document.save.SaveStorageUtil;
import cn.norvavio.pdf.share.external.ExternalStorageUtil;
import cn.norvavio.pdf.share.storage.StoragePathManager;
import cn.norvavio.pdf.share.ui.dialog.AlertDialogHelper;
import cn.norvavio.pdf.share.ui.dialog.InputClickListener;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;
import cn.norvavio.pdf.share.util.TextValidator;
import cn.norvavio.pdf.share.util.ToastUtil;

import java.io.File;
import java.util.List;

public class DirDocumentActivity extends ExternalDocumentActivity {

    private void showCreateFolderDialog() {
        // Suggests a default folder name that does not collide with an existing entry in the
        // current folder.
        final String uniqueFileName = uniqueFileName(getCurrentPath(), getString(R.string.pdf_save_as_new_folder));

        AlertDialogHelper.createWithOptions(this, getString(R.string.pdf_save_as_new_folder),
                "", -1)
                .getBuilder()
                .setInputText(uniqueFileName, true)
                .setInputFilters(new InputFilter[]{new InputFilter.LengthFilter(80)})
                .setAutoDismiss(false)
                .setInputButton(getString(R.string.public_ok), new InputClickListener() {
                    @Override
                    public void onConfirm(final DialogInterface dialog, final int which, final
                    TextInputLayout inputLayout, final CharSequence value) {
                        // Rejects empty and whitespace-only names. Because auto-dismiss is off,
                        // the dialog stays open after each rejected input.
                        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(value.toString()
                                .trim())) {
                            ToastUtil.showShort(getBaseContext(), getResources().getString(R.string
                                    .public_input_file));
                            return;
                        }
                        // Checks the untrimmed name against any existing file or folder with that
                        // name.
                        final boolean isNameTaken = isNameTaken(value.toString(), getCurrentPath());
                        if (isNameTaken) {
                            ToastUtil.showShort(getBaseContext(), getResources().getString(R.string
                                    .pdf_save_as_new_folder_tip));
                            return;
                        }
                        final boolean isIllegalChars = TextValidator.containsIllegalFileChars(value.toString());
                        if (isIllegalChars) {
                            ToastUtil.showShort(getBaseContext(), getResources().getString(R.string
                                    .public_special_characters_not_allowed));
                            return;
                        }

                        // The folder is created under the current path. The browser data is then
                        // marked dirty, and only after that is the dialog dismissed.
                        createDirectory(getCurrentPath() + File.separator + value.toString());
                        markDataDirty();
                        dialog.dismiss();
                    }
                }, -1).setNegativeButton(R.string.public_cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(final DialogInterface dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void confirmSelection() {
        // The folder currently shown is the one the user selected.
        String locality = getCurrentPath();
        Intent intent = new Intent();
        intent.putExtra("local_select_dir_path", locality);
        LinearLayout directoryName = findViewById(R.id.directory_name);
        String tail = getPathFromLayout(directoryName);
        // The display name is the caller's " dir" prefix followed by the path text read from the
        // directory_name layout.
        intent.putExtra("save_as_dir_name", getIntent().getStringExtra(" dir") + tail);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void createDirectory(final String path) {
        String head = getIntent().getStringExtra(" head");
        // Only under the root labelled home_sdcard, for a path outside primary external storage,
        // is the folder made with ExternalStorageUtil as a directory document. Every other path
        // uses File.mkdirs, whose result is ignored.
        if ((getString(R.string.home_sdcard)).equals(head)) {
            if (SaveStorageUtil.isOutsideExternalStorage(path)) {
                ExternalStorageUtil.createDocument(path, DocumentsContract.Document.MIME_TYPE_DIR);
                return;
            }
        }
        new File(path).mkdirs();
    }

    @Override
    protected void initView() {
        super.initView();

        KSToolbar ksToolbar = (KSToolbar) findViewById(R.id.toolbar);
        ksToolbar.setShowSearchIcon(false);

        List<String> sdcardItems = StoragePathManager.peekInstance().getSdStorageDirs();

        final TextView okView = findViewById(R.id.ok);
        // The confirm button is disabled only when no root path was passed and the SD storage list
        // exists but is empty.
        final boolean isFirstLevel =
                getIntent().getStringExtra(" path") != null || sdcardItems == null || !sdcardItems.isEmpty();
        okView.setEnabled(isFirstLevel);
        okView.setText(R.string.home_mobile_external_backup_confirm);
        okView.setVisibility(View.VISIBLE);
        okView.setOnClickListener(v -> confirmSelection());

        final TextView addFolderView = findViewById(R.id.img_add_folder);
        addFolderView.setVisibility(View.VISIBLE);
        addFolderView.setOnClickListener(v -> showCreateFolderDialog());
    }

    @Override
    protected void initData() {
        // Root label, root path, title and files-hidden mode are all set before the base initData
        // runs.
        String tag = getIntent().getStringExtra(" head");
        String root = getIntent().getStringExtra(" path");
        setTitleName(getString(R.string.public_pdf_save_as_save_path));
        setRootName(tag);
        setRootPath(root);
        setShowFiles(false);
        super.initData();
    }

    /**
     * Returns name if path/name does not exist. Otherwise it tries name(1), name(2)… and returns
     * the first free one. For example, with "New folder" and "New folder(1)" both present, it
     * returns "New folder(2)".
     */
    private String uniqueFileName(final String path, final String name) {
        File folder = new File(path, name);
        int count = 1;
        while (folder.exists()) {
            String tmp = folder.getName() + "(" + count + ")";
            File f = new File(path, tmp);
            if (f.exists()) {
                count++;
                continue;
            }
            return tmp;
        }
        return name;
    }

    /**
     * The chosen folder comes back to the caller's onActivityResult under request code 5004, in
     * the extras local_select_dir_path and save_as_dir_name.
     */
    public static void start(final Activity context, final String tag, final String path,
                             final String dst) {
        Intent intent = new Intent();
        intent.setClass(context, DirDocumentActivity.class);
        intent.putExtra(" head", tag);
        intent.putExtra(" path", path);
        intent.putExtra(" dir", dst);
        context.startActivityForResult(intent, 5004);
    }

    private boolean isNameTaken(String name, String dstPath) {
        // True if any file or folder already has this name in dstPath.
        File dstFile = new File(dstPath, name);
        return dstFile.exists();
    }
}
