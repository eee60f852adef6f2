/*
 * Browses OneDrive through the client held by OneDriveAccountManager, loading the children of a
 * folder, or of "root", into currentItem and handing it to the listener. The constructor loads the
 * root at once, logging in first through OneDriveLogin when no client exists. onFileSelected looks
 * for a same-named child in currentItem and asks before replacing. On confirm it deletes the
 * existing item, then starts UploadService with currentItem's id as target.
 */
package cn.norvavio.pdf.document.clouddocument.viewModel;

import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import cn.norvavio.base.util.FileUtil;
import app.util.LogUtil;
import cn.norvavio.pdf.document.clouddocument.client.OneDriveAccountManager;
import cn.norvavio.pdf.document.clouddocument.client.OneDriveLogin;
import cn.norvavio.pdf.document.clouddocument.cloudservice.UploadService;
import cn.norvavio.pdf.document.clouddocument.dialog.ReplaceConfirmDialog;
import cn.norvavio.pdf.share.callback.ApiCallback;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;

import com.d.a.c.b_2;
import com.d.a.d.n;
import com.d.a.d.u;

import java.util.List;

/**
 * one drive 具体业务交互类
 */
public class OneDriveViewModel extends BaseViewModel {

    /**
     * Folder from the last load; refresh reloads it, findChildByName searches it and uploadFile
     * targets it. While null, refresh loads the root.
     */
    private u currentItem;

    private OneDriveListener listener;

    public ObservableField<Boolean> loading = new ObservableField<>();

    public SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            loadChildren(currentItem);
        }
    };

    OneDriveAccountManager accountManager = OneDriveAccountManager.getInstance();

    public OneDriveViewModel(BaseActivity l) {
        super(l);

        // The load starts inside the constructor and its callback calls the listener, so
        // setListener needs to be called before that first result returns.
        if (accountManager.getClient() != null) {
            loadChildren(null);
        } else {
            new OneDriveLogin().login(l(), new ApiCallback<Void>(l()) {
                @Override
                public void a(Void result) {
                    loadChildren(null);
                }
            });
        }
    }

    public void onRootClick(View view) {
        if (listener != null) {
            listener.onRootTextViewClick(view);
        }
    }

    public void onFileSelected(String pdfPath) {
        String pdfFileName = FileUtil.getFileName(pdfPath);
        // Only a child with a non-null file field and exactly the same name counts as a clash.
        u existChild = findChildByName(pdfFileName);
        if (existChild != null)  {
            confirmReplace(pdfPath, pdfFileName, existChild);
        } else {
            uploadFile(pdfPath, pdfFileName);
        }
    }

    private void uploadFile(String pdfPath, String fileName) {
        // With no loaded folder no upload is started, but l() still finishes.
        if (currentItem != null) {
            Intent intent = new Intent(l(), UploadService.class);
            intent.putExtra("pdf_file_name", fileName);
            intent.putExtra("one_drive_id", currentItem.id);
            intent.putExtra("pdf_file_path", pdfPath);
            l().startService(intent);
        }
        l().finish();
    }

    private void confirmReplace(String pdfPath, String fileName, u existItem) {
        new ReplaceConfirmDialog().show(l(), fileName, new ReplaceConfirmDialog.ConfirmCallback() {
            @Override
            public void onCancel(String title) {
                l().finish();
            }

            @Override
            public void onConfirm(String title) {
                // Confirming deletes the existing item first and uploads only after the delete
                // succeeds; the local file name is kept, not the dialog's title.
                deleteExisting(existItem, pdfPath, fileName);
            }
        });
    }

    private void deleteExisting(u existChild, String path, String fileName) {
        n client = OneDriveAccountManager.getInstance().getClient();
        // Without a client nothing is deleted or uploaded and the screen stays open.
        if (client != null) {
            client.b()
                    .a(existChild.id)
                    .a()
                    .b(new ApiCallback<Void>(l()) {
                        @Override
                        public void a(Void result) {
                            uploadFile(path, fileName);
                        }

                        @Override
                        public void a(b_2 ex) {
                            // A failed delete is only logged; no upload follows and l() is not
                            // finished.
                            LogUtil.log("OneDriveViewModel", "deleted file fail:" + ex.getMessage());
                        }
                    });
        }
    }

    private u findChildByName(String pdfFileName) {
        if (currentItem != null && currentItem.children != null) {
            List<u> children = currentItem.children.a();
            if (children != null && children.size() > 0) {
                for (u child : children) {
                    if (child.file != null && child.name.equals(pdfFileName)) {
                        return child;
                    }
                }
            }
        }
        return null;
    }

    /**
     * @param folder 需要加载子项的文件夹
     */
    public void loadChildren(u folder) {
        loading.set(true);
        // A null folder loads "root"; otherwise the folder's own id.
        String rootId = folder != null ? folder.id : "root";
        com.d.a.b.c<u> callback = createLoadCallback(l());
        n client = OneDriveAccountManager.getInstance().getClient();
        if (client != null) {
            // Passes rootId, the expand string and the callback through the client's request
            // chain; nothing is requested when no client exists.
            client.b().a(rootId).a().b(buildExpandParams(client)).a(callback);
        }
    }

    private com.d.a.b.c<u> createLoadCallback(Context context) {
        return new ApiCallback<u>(context) {
            @Override
            public void a(u result) {
                loading.set(false);
                // currentItem is replaced even by a null result, while the listener only hears of
                // non-null ones.
                currentItem = result;
                if (result != null) {
                    listener.onItemsLoaded(result);
                }
            }

            @Override
            public void a(b_2 ex) {
                loading.set(false);
                LogUtil.d("OneDriveViewModel","OneDrive:"+ex.getMessage());
            }
        };
    }
    /**
     * 不同类型账号的参数拼装不同
     */
    @NonNull
    private String buildExpandParams(n client) {
        // MicrosoftAccount types get thumbnails expanded inside children as well; every other type
        // asks for children and thumbnails without the nested expand.
        switch (client.a().c().a()) {
            case MicrosoftAccount:
                return "children(expand=thumbnails),thumbnails";
            default:
                return "children,thumbnails";
        }
    }

    public void setListener(OneDriveListener listener) {
        this.listener = listener;
    }

    public interface OneDriveListener {
        void onRootTextViewClick(View view);

        void onItemsLoaded(u item);
    }

}
