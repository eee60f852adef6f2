/*
 * Lists a Google Drive folder through DriveRequests, keeps PDFs and folders with folders first,
 * and passes them to the listener. pathStack records folder ids from the first one loaded down to
 * the one on screen. loadFolder seeds it when empty, openFolder pushes or pops it to match
 * navigation, and refresh and uploadFile both use its top as the current folder. loadRoot clears
 * the stack before loading "ROOT".
 */
package cn.norvavio.pdf.document.clouddocument.viewModel;

import android.content.Intent;
import android.databinding.ObservableField;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;

import cn.norvavio.pdf.document.clouddocument.client.DriveClientHolder;
import cn.norvavio.pdf.document.clouddocument.client.DriveRequests;
import cn.norvavio.pdf.document.clouddocument.cloudservice.UploadService;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;

import com.google.api.services.drive.model.File;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Stack;

public class GoogleDriveViewModel extends BaseViewModel {

    private GoogleDriveListener listener;
    public ObservableField<Boolean> loading = new ObservableField<>();
    //刷新监听
    public SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Reloads the folder id on top of pathStack.
            loadFolder(pathStack.peek());
        }
    };

    public GoogleDriveViewModel(BaseActivity l) {
        super(l);
    }

    /**
     * Bottom is the first folder loaded, top is the folder on screen.
     */
    private Stack<String> pathStack = new Stack<>();

    public void loadFolder(final String parentId) {
        loading.set(true);
        // Only the first load seeds the stack; later ids are pushed by openFolder.
        if (pathStack.isEmpty()) {
            pathStack.push(parentId);
        }
        DriveRequests.listFiles(DriveClientHolder.getInstance().getDrive(), parentId)
                .addOnSuccessListener(executor -> {
                    List<File> list = executor.getFiles();
                    List<File> folderList = new ArrayList<>(list.size());
                    for (int i = 0; i < list.size(); i++) {
                        // Keeps exact application/pdf types and any type containing folder.
                        if (list.get(i).getMimeType().equals("application/pdf")
                                || list.get(i).getMimeType().contains("folder")) {
                            folderList.add(list.get(i));
                        }
                    }
                    // Collections.sort is stable, so folders move ahead of PDFs while each group
                    // keeps the server's order. Example: lhs a folder (1), rhs a PDF (0) gives 0 -
                    // 1 = -1, so the folder sorts first.
                    Collections.sort(folderList, new Comparator() {
                        @Override
                        public int compare(Object lhs, Object rhs) {
                            return compareFolders((File) lhs, (File) rhs);
                        }

                        public int compareFolders(File lhs,
                                                  File rhs) {
                            int lhsFolder = lhs.getMimeType().contains("folder") ? 1 : 0;
                            int rhsFolder = rhs.getMimeType().contains("folder") ? 1 : 0;
                            return rhsFolder - lhsFolder;
                        }
                    });
                    loading.set(false);
                    // Results are dropped silently when setListener has not been called.
                    if (listener != null) {
                        listener.onFilesLoaded(folderList);
                    }

                }).addOnFailureListener(e -> {
                    Log.d("GoogleDriveViewModel", "error:" + e.getMessage());
                    loading.set(false);
                });
    }

    public Stack<String> getPathStack() {
        return pathStack;
    }

    public void onFirstButtonClick(View view) {
        if (listener != null) {
            listener.onFirstClick(view);
        }
    }

    public void loadRoot() {
        pathStack.clear();
        loadFolder("ROOT");
    }

    public void openFolder(String fileId) {
        // Stack.search gives the 1-based distance from the top, or -1 when absent. With [ROOT, A,
        // B] and B on top, opening A returns 2 and one pop leaves A on top; opening B returns 1
        // and the stack stays as is; opening C returns -1 and C is pushed.
        int i = pathStack.search(fileId);
        if (i > 0 && i != 1) {
            for (int j = 1; j < i; j++) {
                pathStack.pop();
            }
        } else if (i != 1) {
            pathStack.push(fileId);
        }
        loadFolder(fileId);
    }

    public void uploadFile(String path, String fileName) {
        Intent intent = new Intent(l(), UploadService.class);
        intent.putExtra("pdf_file_name", fileName);
        // Uploads into the folder on top of the stack.
        intent.putExtra("google_drive_id", pathStack.peek());
        intent.putExtra("pdf_file_path", path);
        l().startService(intent);
        l().finish();
    }

    public void setListener(GoogleDriveListener listener) {
        this.listener = listener;
    }

    public interface GoogleDriveListener {
        void onFilesLoaded(List<File> filesList);

        void onFirstClick(View view);
    }

}
