/*
 * View model for the label edit screen. It keeps the label's original name plus the field's
 * current text, which it receives as the TextWatcher. It drives the saveEnabled flag bound in the
 * layout, and it renames or deletes the label through LabelDbManager. Both changes announce
 * themselves with a local "_tag_intent" broadcast. The owner must call setSaveEnabled before any
 * text change arrives, since afterTextChanged writes to that flag.
 */
package cn.norvavio.pdf.document.label.labelModify;

import android.app.Activity;
import android.arch.lifecycle.AndroidViewModel;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.label.LabelDbManager;
import cn.norvavio.pdf.document.label.labelMainView.LabelListFragment;
import cn.norvavio.pdf.share.database.AsyncLoader;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.database.items.labelItems.LabelTagItem;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.ui.dialog.PDFDialogBuilder;
import cn.norvavio.pdf.share.util.ObjectUtils;
import cn.norvavio.pdf.share.util.SoftKeyboardUtil;

import com.norvavio.pdf.database.LabelTagItemDao;

import java.lang.ref.SoftReference;

public final class LabelModifyVM extends AndroidViewModel implements TextWatcher {
    /**
     * The screen's Activity is reached through this reference for dialogs, results, finishing and
     * broadcasts.
     */
    private final SoftReference<Activity> activityRef;

    /**
     * This is the database key for both rename and delete, and also the baseline for deciding
     * whether the name was edited.
     */
    private final String originalName;
    private String currentName;

    /**
     * Stays null until the activity calls setSaveEnabled.
     */
    private ObservableBoolean saveEnabled;

    LabelModifyVM(Activity activity, String originalName) {
        super(activity.getApplication());
        this.activityRef = new SoftReference<>(activity);
        this.originalName = originalName;
        this.currentName = this.originalName;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // empty
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // empty
    }

    @Override
    public void afterTextChanged(Editable s) {
        currentName = s.toString();
        // Save is enabled for any non-empty text, even text equal to the original: clearing the
        // field disables it, and typing "A" enables it again.
        saveEnabled.set(!currentName.isEmpty());
    }

    public void handleBackPress() {
        // An unchanged name closes at once. A changed one brings up a dialog where cancel discards
        // the edit and closes, while save runs saveRename.
        if (!TextUtils.equals(currentName, originalName)) {
            new PDFDialogBuilder(activityRef.get())
                    .setTitleRes(R.string.home_pdf_label_save_prompt)
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> activityRef.get().finish())
                    .setPositiveButtonRes(R.string.home_pdf_label_save, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // saveRename does not read its View argument, so null is passed here.
                            saveRename(null);
                        }
                    }).show();
        } else {
            activityRef.get().finish();
        }
    }

    public void deleteTag() {
        // The keyboard is hidden before the confirmation dialog, but only when the activity and
        // its decor view are still reachable.
        Activity activity = ObjectUtils.getReferent(activityRef);
        if (activity != null && activity.getWindow() != null &&
                activity.getWindow().getDecorView() != null) {
            SoftKeyboardUtil.hideKeyboard(activity.getWindow().getDecorView());
        }

        // The label is looked up by originalName, so text typed in the field does not change which
        // label gets deleted. If no row exists, the screen simply closes.
        DatabaseManager.getInstance(getApplication()).requestDatabase(new AsyncLoader<LabelTagItem>() {
            @Override
            public LabelTagItem loadData(DatabaseManager databaseManager) {
                return databaseManager.getLabelTagItemDao()
                        .queryBuilder()
                        .where(LabelTagItemDao.Properties.TagName.eq(originalName))
                        .unique();
            }

            @Override
            public void onLoaded(DatabaseManager databaseManager, LabelTagItem retData) {
                if (retData != null) {
                    new PDFDialogBuilder(activityRef.get())
                            .setMessage(activityRef.get().getResources().getString(R.string.home_pdf_label_delete_message))
                            .setPositiveButtonRes(android.R.string.ok, (dialog, which) -> {
                                // When the delete callback fires, the label list is opened and the
                                // event is logged.
                                LabelDbManager.deleteTag(getApplication(), originalName, n -> {
                                    LabelListFragment.launch(activityRef.get());
                                    FirebaseTracker.logEventResource(
                                            "app_frame", "label", R.string.als_label_delete_label);
                                });
                                // This broadcast is sent right after the delete starts, without
                                // waiting for the callback. It carries delete true and a null new
                                // name.
                                broadcastTagChange(true, originalName, null);
                            })
                            .setNegativeButton(android.R.string.cancel, null)
                            .show();
                } else {

                    activityRef.get().finish();
                }
            }
        });
    }

    public ObservableBoolean getSaveEnabled() {
        return saveEnabled;
    }

    public void saveRename(View view) {
        // An unchanged name closes the screen without touching the database or setting a result.
        if (!TextUtils.equals(currentName, originalName)) {
            LabelDbManager.renameTag(activityRef.get(), originalName, currentName, value -> {
                // Only a successful rename broadcasts, sets RESULT_OK with the new name in
                // "_tag_name" and finishes. Renaming "Work" to "Projects" broadcasts origin "Work"
                // and rename "Projects". On failure the screen stays open.
                if (value) {
                    broadcastTagChange(false, originalName, currentName);
                    activityRef.get().setResult(Activity.RESULT_OK, activityRef.get().getIntent().putExtra("_tag_name", currentName));
                    activityRef.get().finish();
                    FirebaseTracker.logEventResource(
                            "app_frame", "label", R.string.als_label_rename_label);
                }
            });
        } else {
            activityRef.get().finish();
        }
    }

    public void setSaveEnabled(ObservableBoolean saveEnabled) {
        this.saveEnabled = saveEnabled;
    }

    /**
     * Receivers of "_tag_intent" read three extras: whether the label was deleted, its old name,
     * and the new name, which is null for a delete.
     */
    private void broadcastTagChange(boolean isDelete, String originName, String renamed) {
        final Intent intent = new Intent("_tag_intent");
        intent.putExtra("_tag_delete", isDelete);
        intent.putExtra("_tag_origin_name", originName);
        intent.putExtra("_tag_rename", renamed);
        LocalBroadcastManager.getInstance(activityRef.get()).sendBroadcast(intent);
    }
}
