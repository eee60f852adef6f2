/*
 * Shows a bottom-sheet share panel for the PDF named by the launching intent's "file_full_path"
 * extra. onCreate builds shareFile from that extra. contentLayout then asks ShareManager for share
 * targets and fills up to five fixed slots. Each slot's click listener opens a cloud-drive screen,
 * opens ShareManager's full dialog, or sends an ACTION_SEND intent straight to the chosen app. A
 * listener registered with ExternalBroadcastManager closes the activity once the file is gone. The
 * "_from" extra, which launchShareActivity fills with the caller's simple class name, chooses the
 * source code sent with share statistics.
 */
package cn.norvavio.pdf.share.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.databinding.FileListBaseBinding;
import cn.norvavio.pdf.share.external.ExternalBroadcastManager;
import cn.norvavio.pdf.share.external.action.AbstractExternalAction;
import cn.norvavio.pdf.share.external.action.ExternalAction;
import cn.norvavio.pdf.share.ui.DebouncedClickListener;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.analytics.events.EventTracker;
import cn.norvavio.pdf.share.ui.widgets.share.view.ShareDialog;
import cn.norvavio.pdf.share.ui.widgets.sharing.ShareManager;
import cn.norvavio.pdf.share.ui.widgets.model.ShareItem;
import cn.norvavio.pdf.share.ui.widgets.sharing.util.FileUris;
import cn.norvavio.pdf.share.util.AppUtils;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.share.util.LoginHelper;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.share.util.NetworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseShareActionActivity extends BaseBottomSheetActivity {
    /**
     * Built in contentLayout and cleared in onDestroy; slot clicks return early while it is null.
     */
    private ShareManager shareDialogHelper;
    /**
     * Set in onCreate before super.onCreate, so it already exists for anything the base class runs
     * during creation; it is null after onDestroy or when the path extra is missing.
     */
    protected File shareFile;
    /**
     * Returned by shouldDismissOnHidden; it turns true once the user drags the sheet and false
     * again in dismissSheet.
     */
    protected boolean shareRequested = false;
    /**
     * Created in onCreate and passed to ShareManager.showDialog and to the long-press event
     * report; the fill-sign branch stores the clicked title in it under "click".
     */
    protected Bundle shareExtras;
    /**
     * Runs on each external broadcast, but it only closes the activity, without animation, when
     * the shared file no longer exists on disk.
     */
    private ExternalAction fileMissingListener = new AbstractExternalAction() {
        @Override
        public void run() {
            if (!shareFile.exists()) {
                dismiss(false);
            }
        }
    };

    /**
     * Does nothing when NetworkUtil reports no network. Otherwise the item title is matched
     * against four cloud title strings, and a title matching none of them is ignored. Each match
     * records a share source and routes to "/cloud/document/CloudDriveActivity" with a cloud_type
     * and the file path. In checking order the cloud_type values are 3, 0, 1 and 2. The sheet is
     * then hidden 200 ms later.
     */
    private void openCloudTarget(String itemTitle) {
        boolean isNetworkAvailable = NetworkUtil.checkNetworkAvailable(getApplication(), true);
        if (!isNetworkAvailable) {
            return;
        }
        if (TextUtils.equals(itemTitle, getString(R.string.public_documents_drop_box_title))) {
            trackShareSource(getString(R.string.public_documents_drop_box_title));
            ARouter.getInstance().build("/cloud/document/CloudDriveActivity")
                    .withInt("cloud_type", 3)
                    .withString("file_full_path", shareFile.getPath()).navigation(this);
            scheduleSheetClose();
        } else if (TextUtils.equals(itemTitle, getString(R.string.public_wps_cloud_title))) {
            // This target needs a stored, non-empty user id. Without one, the login screen starts
            // with request code 10003, and onActivityResult resumes the upload after a successful
            // login.
            String userId = AccountPrefs.getInstance().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                trackShareSource(getString(R.string.als_wps_cloud_wps_cloud));
                ARouter.getInstance().build("/cloud/document/CloudDriveActivity")
                        .withInt("cloud_type", 0)
                        .withString("file_full_path", shareFile.getPath()).navigation(this);
                scheduleSheetClose();
            } else {
                FirebaseTracker.trackEvent("Center", "login",
                        R.string.als_wps_pdf_user_login_login_path_upload_wps_cloud);
                LoginHelper.startLogin(this, 10003);
            }
        } else if (TextUtils.equals(itemTitle, getString(R.string.public_documents_google_drive_title))) {
            trackShareSource(getString(R.string.als_wps_cloud_google_drive));
            ARouter.getInstance().build("/cloud/document/CloudDriveActivity")
                    .withInt("cloud_type", 1)
                    .withString("file_full_path", shareFile.getPath()).navigation(this);
            scheduleSheetClose();
        } else if (TextUtils.equals(itemTitle, getString(R.string.public_documents_one_drive_title))) {
            trackShareSource(getString(R.string.als_wps_cloud_one_drive));
            ARouter.getInstance().build("/cloud/document/CloudDriveActivity")
                    .withInt("cloud_type", 2)
                    .withString("file_full_path", shareFile.getPath()).navigation(this);
            scheduleSheetClose();
        }
    }

    @Override
    protected final boolean shouldDismissOnHidden() {
        // Declared final so subclasses cannot change it; the value tracks only drag and
        // dismissSheet.
        return shareRequested;
    }

    @Override
    protected final int getContentLayoutRes() {
        return R.layout.share_action_layout;
    }

    /**
     * Builds a blank spacer view, full width and 16dp high, with a minimum width of 16dp, for
     * subclasses to add to the sheet.
     */
    protected View getPeekHeight() {
        View view = new View(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(this, 16));
        view.setMinimumWidth(DisplayUtils.dipToPx(this, 16));
        view.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * Builds a 1px-high, full-width divider, inset 20dp on the left and coloured with
     * getDividerColor(); the default colour is Integer.MIN_VALUE.
     */
    protected View updateSheetHeight() {
        View view = new View(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        view.setBackgroundColor(getDividerColor());
        layoutParams.setMargins(DisplayUtils.dipToPx(this, 20), 0, 0, 0);
        view.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * Posts the hide to the main thread with a 200 ms delay, so the caller returns at once and the
     * animated hide follows the navigation it just started.
     */
    protected void scheduleSheetClose() {
        MainThreadHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                setSheetState(BottomSheetBehavior.STATE_HIDDEN, true);
            }
        }, 200);
    }

    /**
     * Each isFrom check compares the "_from" extra with one simple class name; equals is called on
     * the literal, so a missing extra gives false.
     */
    protected boolean isFromAllDocuments() {
        Intent intent = getIntent();
        String selectName = intent.getStringExtra("_from");
        if ("AllDocumentActivity".equals(selectName)) {
            return true;
        }
        return false;
    }

    protected boolean isFromLabelResult() {
        Intent intent = getIntent();
        String selectName = intent.getStringExtra("_from");
        if ("LabelResultActivity".equals(selectName)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onStateChanged(@NonNull View bottomSheet, int newState) {
        super.onStateChanged(bottomSheet, newState);
        // After any drag, shouldDismissOnHidden reports true, so a later hidden state ends the
        // activity unless dismissSheet resets the flag.
        if (newState == BottomSheetBehavior.STATE_DRAGGING)
            shareRequested = true;
    }

    protected boolean isFromMain() {
        Intent intent = getIntent();
        String selectName = intent.getStringExtra("_from");
        if ("MainActivity".equals(selectName)) {
            return true;
        }
        return false;
    }

    protected boolean isFromReader() {
        Intent intent = getIntent();
        String selectName = intent.getStringExtra("_from");
        if ("PDFReader".equals(selectName)) {
            return true;
        }
        return false;
    }

    @Override
    @SuppressLint("ResourceType")
    protected void contentLayout(View view) {
        // onBindingReady runs before any slot is filled, so subclasses can adjust the binding
        // first.
        FileListBaseBinding binding = DataBindingUtil.bind(view);

        onBindingReady(binding);

        // ShareManager gets the PDF mime type, this activity's colours and the file, with its
        // title hidden; its item list drives the slots below.
        ShareManager.Builder builder = new ShareManager.Builder(this);
        builder.setMimeType("application/pdf");
        builder.setBackgroundRes(getBackgroundRes());
        builder.setTextColor(getTextColor());
        builder.setDividerColor(getDividerColor());
        builder.setFile(shareFile);
        builder.setShowTitle(false);
        shareDialogHelper = builder.build();

        List<ShareItem> allShareItems = shareDialogHelper.getShareItems();
        List<ShareItem> shareItems = new ArrayList<>();

        // Keeps at most five slots. With more than four targets, the first four are shown and a
        // fifth "more" item is added. That item has no class or package name, so clicking it opens
        // ShareManager's full dialog. Example: 7 targets give items 0 to 3 plus "more"; 3 targets
        // give three slots and leave the fourth and fifth unset.
        if (allShareItems.size() > 4) {
            for (int j = 0; j < 4; ++j) {
                shareItems.add(allShareItems.get(j));
            }
            ShareItem moreShareItem = new ShareItem();
            moreShareItem.setIcon(getResources().getDrawable(R.drawable.public_share_more));
            moreShareItem.setTitle(getResources().getString(R.string.public_more));
            shareItems.add(moreShareItem);
        } else {
            shareItems.addAll(allShareItems);
        }
        // Slots at or beyond the list size keep their layout defaults and get no click listener.
        if (shareItems.size() > 0) {
            binding.firstIcon.setImageDrawable(shareItems.get(0).getIcon());
            binding.firstTitle.setText(shareItems.get(0).getTitle());
            binding.firstLayout.setOnClickListener(new ShareItemClickListener(shareItems.get(0)));
        }
        if (shareItems.size() > 1) {
            binding.secondIcon.setImageDrawable(shareItems.get(1).getIcon());
            binding.secondTitle.setText(shareItems.get(1).getTitle());
            binding.secondLayout.setOnClickListener(new ShareItemClickListener(shareItems.get(1)));
        }
        if (shareItems.size() > 2) {
            binding.thirdIcon.setImageDrawable(shareItems.get(2).getIcon());
            binding.thirdTitle.setText(shareItems.get(2).getTitle());
            binding.thirdLayout.setOnClickListener(new ShareItemClickListener(shareItems.get(2)));
        }
        if (shareItems.size() > 3) {
            binding.fourthIcon.setImageDrawable(shareItems.get(3).getIcon());
            binding.fourthTitle.setText(shareItems.get(3).getTitle());
            binding.fourthLayout.setOnClickListener(new ShareItemClickListener(shareItems.get(3)));
        }
        if (shareItems.size() > 4) {
            binding.fifthIcon.setImageDrawable(shareItems.get(4).getIcon());
            binding.fifthTitle.setText(shareItems.get(4).getTitle());
            binding.fifthLayout.setOnClickListener(new ShareItemClickListener(shareItems.get(4)));
        }
        // Colour overrides apply only when "_text_color" is present. If "_larger_line_color" is
        // missing, the divider falls back to the resource colour. launchShareActivity always sets
        // both extras, so activities started through it always take this branch.
        if (getIntent().hasExtra("_text_color")) {
            Context context = binding.getRoot().getContext();
            int largerLineColor = getIntent().getIntExtra("_larger_line_color", context.getResources().getColor(R.color.phone_home_item_divide_color));
            binding.dividerLine.setBackgroundColor(largerLineColor);
            int textColor = getIntent().getIntExtra("_text_color", context.getResources().getColor(R.color.public_theme_black));
            binding.firstTitle.setTextColor(textColor);
            binding.secondTitle.setTextColor(textColor);
            binding.thirdTitle.setTextColor(textColor);
            binding.fourthTitle.setTextColor(textColor);
            binding.fifthTitle.setTextColor(textColor);
        }
        // Called last, after every slot is wired, so subclasses can append rows, for example from
        // createMenuItem, to the action container.
        onSheetCreated(binding.actionContainer);
    }

    /**
     * Subclasses override this; the Integer.MIN_VALUE default is what reaches the ShareManager
     * builder and the divider from updateSheetHeight.
     */
    protected int getDividerColor() {
        return Integer.MIN_VALUE;
    }

    @ColorInt
    protected int getTextColor() {
        return Integer.MIN_VALUE;
    }

    /**
     * Clearing shareRequested after the hide request makes shouldDismissOnHidden return false, so
     * this hide does not end the activity through that path.
     */
    protected void dismissSheet(boolean animation) {
        setSheetState(BottomSheetBehavior.STATE_HIDDEN, animation);
        shareRequested = false;
    }

    protected boolean isFromPhoneDocument() {
        Intent intent = getIntent();
        String selectName = intent.getStringExtra("_from");
        if ("PhoneDocumentActivity".equals(selectName)) {
            return true;
        }
        return false;
    }

    protected boolean isFromRecentlyDocument() {
        Intent intent = getIntent();
        String selectName = intent.getStringExtra("_from");
        if ("RecentlyDocumentActivity".equals(selectName)) {
            return true;
        }
        return false;
    }

    protected boolean isFromRecentlyDocumentList() {
        Intent intent = getIntent();
        String selectName = intent.getStringExtra("_from");
        if ("RecentlyDocumentActivity".equals(selectName)) {
            return true;
        }
        return false;
    }

    protected boolean isFromSearchDocument() {
        Intent intent = getIntent();
        String selectName = intent.getStringExtra("_from");
        if ("SearchDocumentActivity".equals(selectName)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request started from openCloudTarget is handled. On RESULT_OK the
        // cloud-drive screen opens with cloud_type 0; the sheet is hidden 200 ms later whether or
        // not the login succeeded.
        if (requestCode == 10003) {
            if (resultCode == RESULT_OK) {
                ARouter.getInstance().build("/cloud/document/CloudDriveActivity")
                        .withInt("cloud_type", 0)
                        .withString("file_full_path", shareFile.getPath()).navigation(this);
            }
            scheduleSheetClose();
        }
    }


    /**
     * Hook that receives the bound layout before the share slots are filled; empty by default.
     */
    public void onBindingReady(FileListBaseBinding binding) {
    }

    /**
     * Hook that receives either the ShareDialog's intent or the direct ACTION_SEND intent. For the
     * direct intent, the hook runs before the stream and target class are added, so the class name
     * set afterwards always wins.
     */
    public void onShareIntentReady(Intent intent) {
    }

    /**
     * Hook that receives the action container after the slots are set up; empty by default.
     */
    protected void onSheetCreated(ViewGroup viewGroup) {
    }

    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate still has to run before dismiss. On this path shareFile stays null and no
        // broadcast listener is added.
        if (!getIntent().hasExtra("file_full_path")) {
            super.onCreate(savedInstanceState);
            dismiss(false);
            return;
        }
        shareFile = new File(getIntent().getStringExtra("file_full_path"));
        super.onCreate(savedInstanceState);
        ExternalBroadcastManager.addListener(fileMissingListener);
        shareExtras = new Bundle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in onCreate. With shareDialogHelper cleared, any click
        // still queued returns early.
        ExternalBroadcastManager.removeListener(fileMissingListener);
        shareDialogHelper = null;
        shareFile = null;
    }

    /**
     * Handles a click on one share slot, debounced through DebouncedClickListener; it holds the
     * ShareItem shown in that slot.
     */
    private class ShareItemClickListener extends DebouncedClickListener {
        final ShareItem shareItem;

        public ShareItemClickListener(ShareItem shareItem) {
            this.shareItem = shareItem;
        }

        @Override
        protected void onDebouncedClick(View v) {
            if (shareDialogHelper == null) {
                return;
            }
            // An item with neither a class nor a package name is a built-in entry: either one of
            // the four cloud titles or an item such as "more" that opens ShareManager's full
            // dialog. Items naming an app are sent directly in the else branch.
            if (TextUtils.isEmpty(shareItem.getClassName()) && TextUtils.isEmpty(shareItem.getPackageName())) {
                if (TextUtils.equals(shareItem.getTitle(), getString(R.string.public_wps_cloud_title))
                        || TextUtils.equals(shareItem.getTitle(), getString(R.string.public_documents_drop_box_title))
                        || TextUtils.equals(shareItem.getTitle(), getString(R.string.public_documents_google_drive_title))
                        || TextUtils.equals(shareItem.getTitle(), getString(R.string.public_documents_one_drive_title))) {
                    openCloudTarget(shareItem.getTitle());
                } else {
                    // The sheet hides without animation before the dialog shows. For a
                    // ShareDialog, cancelling also queues onBackPressed 400 ms later, and any
                    // dismissal brings the sheet back collapsed. Any other return value, including
                    // null, closes the activity.
                    setSheetState(BottomSheetBehavior.STATE_HIDDEN, false);
                    Dialog dialog = shareDialogHelper.showDialog(shareExtras);
                    if (dialog != null && dialog instanceof ShareDialog) {
                        onShareIntentReady(((ShareDialog) dialog).getIntent());
                        ((ShareDialog) dialog).setCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                MainThreadHandler.getInstance().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        onBackPressed();
                                    }
                                }, 400);
                            }
                        });
                        ((ShareDialog) dialog).setDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                setSheetState(BottomSheetBehavior.STATE_COLLAPSED, false);
                            }
                        });
                    } else {
                        // The system's chooser was started: the hidden sheet ends, as after an app's slot.
                        dismiss(false);
                    }
                }
            } else {
                // Sends directly to the chosen app: ACTION_SEND of type application/pdf, in a new
                // task.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("application/pdf");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                onShareIntentReady(intent);
                // The statistics label is the item title, or "appname" when the title is empty.
                String packageName = TextUtils.isEmpty(shareItem.getTitle()) ? "appname" : shareItem.getTitle();
                StatisticsReporter.getInstance().reportShareFileClick(packageName);
                // One specific package and activity pair gets its stream URI from FileUris with
                // that package name as the second argument; every other target gets "share_other".
                if (shareItem.getPackageName().equalsIgnoreCase("com.tencent.mobileqq") && "com.tencent.mobileqq.activity.JumpActivity".equalsIgnoreCase(shareItem.getClassName())) {
                    intent.putExtra(Intent.EXTRA_STREAM, FileUris.getUri(shareFile, "com.tencent.mobileqq"));
                } else {
                    intent.putExtra(Intent.EXTRA_STREAM, FileUris.getUri(shareFile, "share_other"));
                }
                intent.setClassName(shareItem.getPackageName(), shareItem.getClassName());
                // The explicit-class intent is wrapped in a chooser with an empty title, and the
                // activity closes at once without animation.
                v.getContext().startActivity(Intent.createChooser(intent, ""));
                dismiss(false);
                // The app variant decides the statistics. The PDF variant records the package name
                // as share source; the fill-sign variant reports long-press event 52 with the
                // title in shareExtras.
                if (AppUtils.isPdf(BaseApplication.getInstance())) {
                    shareViaItem(shareItem);
                } else if (AppUtils.isFillSign(BaseApplication.getInstance())) {
                    shareExtras.putString("click", shareItem.getTitle());
                    EventTracker.getInstance().reportLongPressClick(52, shareExtras);
                }

                // Set after every direct share, whichever variant is running.
                AccountPrefs.getInstance().setShowCommentDialog(true);
            }
        }
    }

    private void shareViaItem(ShareItem shareItem) {
        trackShareSource(shareItem.getPackageName());
    }

    /**
     * "_from" holds a single string, so at most one check matches and sets the code; with no
     * recognised source the code stays 0. Example: "_from" equal to "PDFReader" sends 69 along
     * with targetName.
     */
    private void trackShareSource(String targetName) {
        Bundle extra = new Bundle();
        extra.putString("data_bundle_fb_path_source_key", targetName);
        int KsoDocument = 0;
        if (isFromMain()) {
            KsoDocument = 26;
        }
        if (isFromAllDocuments()) {
            KsoDocument = 25;
        }
        if (isFromPhoneDocument()) {
            KsoDocument = 2;
        }
        if (isFromRecentlyDocumentList()) {
            KsoDocument = 27;
        }
        if (isFromLabelResult()) {
            KsoDocument = 3;
        }
        if (isFromReader()) {
            KsoDocument = 69;
        }
        if (isFromSearchDocument()) {
            KsoDocument = 1;
        }
        StatisticsReporter.getInstance().reportShareTarget(KsoDocument, extra);

    }

    /**
     * Starts the share activity at the given route with the bottom-enter animation, the file path,
     * both colours, and the caller's simple class name as "_from". The isFrom checks and
     * trackShareSource later read that name back.
     */
    public static void launchShareActivity(Context ctx, String routing, String filePath, int textColor, int lineColor) {
        ARouter.getInstance().build(routing)
                .withTransition(R.anim.activity_bottom_enter, -1)
                .withString("file_full_path", filePath)
                .withInt("_text_color", textColor)
                .withInt("_larger_line_color", lineColor)
                .withString("_from", ctx.getClass().getSimpleName())
                .navigation(ctx);
    }

    /**
     * Builds a full-width tappable row with 20dp horizontal and 18dp vertical padding and
     * theme-black text. The text size is 14dp converted to pixels and set as PX, so the user's
     * font scale does not change it.
     */
    protected TextView createMenuItem(int textRes, DebouncedClickListener listener) {
        TextView view = new TextView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setBackgroundResource(R.drawable.touch_bg_rectangle);
        view.setPadding(DisplayUtils.dipToPx(this, 20), DisplayUtils.dipToPx(this, 18),
                DisplayUtils.dipToPx(this, 20), DisplayUtils.dipToPx(this, 18));
        view.setTextColor(getResources().getColor(R.color.public_theme_black));
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dipToPx(this, 14));
        view.setText(textRes);
        view.setLayoutParams(layoutParams);
        view.setOnClickListener(listener);
        return view;
    }


}
