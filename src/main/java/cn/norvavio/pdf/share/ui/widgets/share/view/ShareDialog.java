/*
 * Bottom dialog that lists share targets in a paged horizontal grid and launches the chosen one
 * with a shared intent. The constructor resolves the colors and background, using defaults when
 * Integer.MIN_VALUE is passed. BaseDialog.onCreate then calls initViews, which styles the views,
 * sizes the window, fills the ShareAdapter and wires PagingScrollHelper so page changes reach the
 * indicator through onPageChanged. A target click goes to handleItemClick, which may attach
 * content Uris, starts a chooser and closes the dialog half a second later through cancelDialog.
 * Outside touches also end in cancelDialog, while the cancel button and Back go through
 * onBackPressed.
 */
package cn.norvavio.pdf.share.ui.widgets.share.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import cn.norvavio.base.log.Logger;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.share.databinding.ShareDialogBinding;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.ui.dialog.BaseDialog;
import cn.norvavio.pdf.share.ui.widgets.model.ShareItem;
import cn.norvavio.pdf.share.ui.widgets.share.adapter.ShareAdapter;
import cn.norvavio.pdf.share.ui.widgets.sharing.util.FileUris;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.share.util.MainThreadHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends BaseDialog<ShareDialogBinding> implements PagingScrollHelper
        .OnPageChangeListener {
    private Context context;
    private List<ShareItem> shareTargets;
    private Intent shareIntent;
    private int backgroundRes;
    private int textColor;
    private int dividerColor;

    private OnKeyListener keyListener;
    private OnCancelListener cancelListener;
    private OnDismissListener dismissListener;


    private PagingScrollHelper scrollHelper = new PagingScrollHelper();
    private String sourceTag = null;
    private List<File> shareFiles;

    public ShareDialog(Context context, Intent shareIntent, List<File> filePath,
                       List<ShareItem> shareTargetLists, @DrawableRes int backgroundRes,
                       int textColor, int dividerColor, String tag) {
        super(context, R.style.ActionDialogStyle);
        this.context = context;
        this.shareTargets = shareTargetLists;
        this.shareIntent = shareIntent;
        this.shareFiles = filePath;
        // Integer.MIN_VALUE means "use the default": passing it for backgroundRes selects
        // reader_share_dialog_default_bg, and any other value is used as given.
        if (backgroundRes == Integer.MIN_VALUE) {
            this.backgroundRes = R.drawable.reader_share_dialog_default_bg;
        } else {
            this.backgroundRes = backgroundRes;
        }
        if (textColor == Integer.MIN_VALUE) {
            this.textColor = context.getResources().getColor(R.color.text_color);
        } else {
            this.textColor = textColor;
        }
        if (dividerColor == Integer.MIN_VALUE) {
            this.dividerColor =
                    context.getResources().getColor(R.color.phone_home_item_divide_color);
        } else {
            this.dividerColor = dividerColor;
        }
        this.sourceTag = tag;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.share_dialog_layout;
    }

    @Override
    protected void initViews() {
        binding.rootLayout.setBackground(
                getContext().getResources().getDrawable(backgroundRes));
        binding.cancelButton.setTextColor(textColor);
        binding.cancelButton.setBackground(
                getContext().getResources().getDrawable(backgroundRes));
        binding.line.setBackgroundColor(dividerColor);

        // The shorter screen side is used, so on a 1080x1920 screen in either orientation the
        // window and the adapter's available width are both 1080 px.
        int width = Math.min(DisplayUtils.getScreenWidth(context), DisplayUtils.getScreenHeight(context));

        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = width;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            getWindow().setAttributes(params);
        }
        ShareAdapter adapter = new ShareAdapter(getContext());
        adapter.setTextColor(textColor);
        adapter.setAvailableWidth(width);
        adapter.getItems().addAll(shareTargets);
        binding.gridView.setAdapter(adapter);
        binding.gridView.setHorizontalScrollBarEnabled(true);
        binding.gridView.setLayoutManager(new HorizontalPageLayoutManager(2, 4));
        scrollHelper.attachToRecyclerView(binding.gridView);
        scrollHelper.setOnPageChangeListener(this);
        // Posted rather than run inline, so the page count is read from the message queue after
        // the grid has its adapter, layout manager and helper attached.
        binding.gridView.post(new Runnable() {
            @Override
            public void run() {
                binding.indicator.setPageCount(scrollHelper.getPageCount());
            }
        });

        adapter.setItemListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemLongClick(Object item, View view, int position) {
                onItemLongClickTarget((ShareItem) item, view, position);
            }

            @Override
            public void onItemClick(Object item, View view, int position) {
                handleItemClick((ShareItem) item, view, position);
            }

            private void handleItemClick(ShareItem target, View view, int position) {
                // Nothing is shared without an intent and at least one file.
                if (shareIntent == null || shareFiles == null || shareFiles.isEmpty()) {
                    Logger.d("ShareDialog", "itemClick: Ignore null params");
                    return;
                }
                // This is not a copy. The extras and class name set below land on the same intent
                // that getIntent returns and that later clicks reuse.
                Intent intentForShare = shareIntent;
                // QQ's jump activity gets URIs built for its own package
                if (isQqJumpTarget(target)) {
                    // One file goes as a single Uri extra and several go as a Uri list. Any other
                    // target is sent with whatever EXTRA_STREAM the intent already carries.
                    if (shareFiles.size() == 1) {
                        Uri fileUri = getFileUri(shareFiles.get(0), "com.tencent.mobileqq");
                        if (fileUri == null) {
                            Logger.d("ShareDialog", "itemClick: no Uri for file, share not started");
                            return;
                        }
                        intentForShare
                                .putExtra(Intent.EXTRA_STREAM, fileUri);
                    } else {
                        ArrayList<Uri> fileUris = getFileUris(shareFiles, "com.tencent.mobileqq");
                        // Aborts when any file failed to resolve. getFileUris keeps size and order
                        // and stores null for each failure, so with two files where the second
                        // throws, the list is [uri, null].
                        if (fileUris == null || fileUris.contains(null)) {
                            Logger.d("ShareDialog", "itemClick: no Uri for a file, share not started");
                            return;
                        }
                        intentForShare.putParcelableArrayListExtra(Intent.EXTRA_STREAM,
                                fileUris);
                    }
                }

                // Tracking is logged only when the dialog was built with a tag.
                if(sourceTag != null){
                    FirebaseTracker.logEventPair("reading", sourceTag, target.getPackageName());
                }

                intentForShare.setClassName(target.getPackageName(), target.getActivityName());
                // The class name pins the intent to the selected activity before it is wrapped in
                // a chooser with an empty title.
                context.startActivity(Intent.createChooser(intentForShare, ""));

                // This only raises the flag for the rating prompt; nothing here shows the prompt.
                if (AccountPrefs.getInstance().shouldPromptRating(BaseApplication.getInstance().getVersionCode())) {
                    AccountPrefs.getInstance().setShowCommentDialog(true);
                }

                // Closes after 500 ms through cancelDialog, so the cancel listener runs, not the
                // dismiss listener.
                MainThreadHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cancelDialog();
                    }
                }, 500L);
            }

            private boolean isQqJumpTarget(ShareItem target) {
                return "com.tencent.mobileqq".equalsIgnoreCase(target.getPackageName()) &&
                        "com.tencent.mobileqq.activity.JumpActivity".equalsIgnoreCase(target.getActivityName());
            }

            public void onItemLongClickTarget(ShareItem target, View view, int position) {
            }
        });
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so the dismiss listener fires just as it does for the
                // Back key.
                onBackPressed();
            }
        });
    }



    @Override
    protected void initData() {

    }

    /**
     * Returns null if the provider throws; callers must check for a null Uri.
     */
    public Uri getFileUri(File shareFile, String shareTargetPkg) {
        Uri fileUri = null;
        try {
            fileUri = FileUris.getUri(shareFile, shareTargetPkg);
        } catch (Exception ex) {
            Logger.error("ShareDialog", "forceGetFileUri: error ", ex);
        }
        return fileUri;
    }

    /**
     * Returns null for a null or empty list. Otherwise it returns a list of the same size and
     * order, holding null wherever getFileUri failed.
     */
    public ArrayList<Uri> getFileUris(List<File> shareFiles, String shareTargetPkg) {
        ArrayList<Uri> uriLists = null;
        if (shareFiles == null || shareFiles.isEmpty()) {
            uriLists = null;
            Logger.d("ShareDialog", "forceGetFileUri: sharefiles is null or empty ");
        } else {
            uriLists = new ArrayList<Uri>(shareFiles.size());
            for (File file : shareFiles) {
                Uri uri = getFileUri(file, shareTargetPkg);
                uriLists.add(uri);
            }
        }
        return uriLists;
    }


    /**
     * Ends the dialog after a target launch or an outside touch: dismiss first, then the cancel
     * listener if one is set.
     */
    private void cancelDialog() {
        dismiss();
        if (cancelListener != null) {
            cancelListener.onCancel(this);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed cancels only when the dialog is cancelable; the dismiss listener is
        // called either way.
        super.onBackPressed();
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }
    }

    /** The intent each chosen target is sent. */
    public Intent getIntent() {
        return shareIntent;
    }

    /**
     * A null listener is stored but not passed on, so the key listener previously installed on the
     * dialog stays active.
     */
    public void setKeyListener(OnKeyListener listener) {
        this.keyListener = listener;
        if (this.keyListener != null) {
            setOnKeyListener(keyListener);
        }
    }

    public void setCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
    }

    public void setDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Coordinates are relative to the window, and a touch counts as outside only past the window
     * touch slop. For example, with slop 16 and a decor width of 1080, an x of 1100 is outside
     * while 1090 is not.
     */
    private boolean isOutsideTouch(Context context, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Parsed as (ACTION_DOWN and outside the bounds) or ACTION_OUTSIDE.
        boolean isOutSideTouch = (event.getAction() == MotionEvent.ACTION_DOWN)
                && isOutsideTouch(getContext(), event) || (event.getAction() == MotionEvent
                .ACTION_OUTSIDE);
        if (isShowing() && isOutSideTouch) {
            cancelDialog();
            return true;
        }
        // Touches inside the window are not consumed here.
        return false;
    }


    @Override
    public void onPageChanged(int pageIndex) {
        // Called by scrollHelper after each page change to keep the indicator in step with the
        // grid.
        binding.indicator.setSelectedPage(pageIndex);
    }
}
