/*
 * Shows the progress of copying the file named by the "src" argument to "dst", then reports a path
 * to a BackupPathListener. setupBinding fetches an ExternalBackupModel scoped to this fragment,
 * binds its progress LiveData to the bar and the percentage text, and starts the copy. The
 * observer reports "dst" on success or "src" on failure, then dismisses. The back key, outside
 * touches and cancel are all blocked, so tapping the status text is the only way to stop early.
 */
package cn.norvavio.pdf.document.fileBrowse.externalDocument.backup;

import cn.norvavio.pdf.document.R;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.View;

import cn.norvavio.pdf.document.binding.ExternalBackupBinding;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import java.util.Locale;

public class ExternalBackupDialog extends BaseDialog<ExternalBackupBinding> implements View.OnClickListener {

    private ExternalBackupModel model;
    private ExternalBackupBinding backupBinding;
    private Disposable disposable;
    /**
     * Format that takes one integer percentage; it is read once in setupBinding, before the
     * progress observer that uses it is registered.
     */
    private String progressFormat;

    private BackupPathListener listener;

    public void setBackupPathListener(BackupPathListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_external_backup_layout;
    }

    @Override
    public boolean isBackPressDisabled() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // Disposing first means the observer gets neither onComplete nor onError, so the listener
        // is not called. cancelCopy then stops the worker's loop, which deletes the partial
        // target.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        model.cancelCopy();
        dismiss();
    }

    @Override
    public void setupBinding(ExternalBackupBinding binding) {
        this.getDialog().setCanceledOnTouchOutside(false);
        this.getDialog().setCancelable(false);
        this.backupBinding = binding;

        progressFormat = getString(R.string.home_mobile_external_backup_progress_format);

        model = ViewModelProviders.of(this).get(ExternalBackupModel.class);

        backupBinding.setBackupModel(model);

        // The observer is tied to this fragment's lifecycle and receives percentages posted from
        // the io thread.
        model.getProgress().observe(this, integer -> {
            backupBinding.progressBar.setProgress(integer);
            backupBinding.percentText.setText(String.format(Locale.getDefault(), progressFormat, integer));
        });

        backupBinding.statusText.setOnClickListener(this);

        final Bundle arguments = getArguments();
        // With no arguments no copy starts, and the dialog stays open until the status text is
        // tapped.
        if (arguments != null) {
            // on failure the source path is reported back instead of the copy
            model.copyFileAsync(arguments.getString("src"),
                    arguments.getString("dst"),
                    new CompletableObserver() {
                        @Override
                        public void onComplete() {
                            if (null != listener) {
                                listener.onPath(arguments.getString("dst"));
                            }
                            dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (null != listener) {
                                listener.onPath(arguments.getString("src"));
                            }
                            dismiss();
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }
                    });
        }
    }
}
