/*
 * Binds the rows of the home document list. Directory entries open local, external storage,
 * favorites or cloud screens according to their title. The other rows are the recent-documents
 * row, a gray filter prompt with close and label-filter buttons, and a group of tool shortcuts.
 * The selected label paths held in getSettings() are shared state: the close button clears them,
 * the filter button passes them on, and a local broadcast receiver registered in the constructor
 * edits them when a file is renamed or deleted. The owner must call unregisterReceiver when it is
 * done with the adapter.
 */
package cn.norvavio.pdf.document.fileBrowse.homeDocument;

import cn.norvavio.pdf.document.R;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.TintContextWrapper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.norvavio.pdf.document.binding.ContainerBinding;
import cn.norvavio.pdf.document.binding.GrayPromptItemBinding;
import cn.norvavio.pdf.document.binding.ItemBaseBinding;
import cn.norvavio.pdf.document.binding.ItemDetailBinding;
import cn.norvavio.pdf.document.fileBrowse.adapter.BaseDocumentAdapter;
import cn.norvavio.pdf.document.fileBrowse.externalDocument.ExternalDocumentActivity;
import cn.norvavio.pdf.document.fileBrowse.externalDocument.ExternalPermissionActivity;
import cn.norvavio.pdf.document.fileBrowse.phoneDocument.PhoneDocumentActivity;
import cn.norvavio.pdf.document.fileBrowse.recentlyDocument.RecentlyDocumentActivity;
import cn.norvavio.pdf.document.item.model.FilterItem;
import cn.norvavio.pdf.document.item.model.GroupItem;
import cn.norvavio.pdf.document.item.model.OptionItem;
import cn.norvavio.pdf.document.item.model.TextItem;
import cn.norvavio.pdf.document.label.FavoriteAndLabelsActivity;
import cn.norvavio.pdf.document.label.labelFilter.LabelFilterActivity;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.external.ExternalStorageUtil;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.DebouncedClickListener;
import cn.norvavio.pdf.share.util.DeviceUtil;
import cn.norvavio.pdf.share.util.ImageLoader;
import cn.norvavio.pdf.share.util.LoginHelper;
import cn.norvavio.pdf.share.util.NetworkUtil;
import cn.norvavio.pdf.share.util.ParseUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends BaseDocumentAdapter {

    /**
     * Set by the owner. The close button runs it after clearing the selected labels, and skips it
     * when it is null.
     */
    private DebouncedClickListener moreClickListener;

    public HomeAdapter(FragmentActivity activity, boolean slectable) {
        super(activity, slectable);

        // Field initializers run after super() and before this body, so renameReceiver is already
        // built here. It is registered on the application's manager for the "_tag_intent" action.
        LocalBroadcastManager.getInstance(activity.getApplication()).registerReceiver(renameReceiver, new IntentFilter("_tag_intent"));
    }

    public void unregisterReceiver() {
        // Without this call the manager keeps holding the receiver, and through it the adapter.
        LocalBroadcastManager.getInstance(activity.getApplication()).unregisterReceiver(renameReceiver);
    }

    public void setMoreClickListener(DebouncedClickListener lsn) {
        this.moreClickListener = lsn;
    }

    @Override
    protected void bindDirectoryItem(ItemDetailBinding dataBinding, final TextItem item, List<Object> payLoads) {
        if (null == item) {
            return;
        }
        dataBinding.detail.setText(item.title);
        dataBinding.getRoot().setOnClickListener(new DebouncedClickListener() {
            @Override protected void onDebouncedClick(View v) {
                // Null when the view's context is not an Activity; in that case no converter
                // method is passed on.
                Activity activity = findActivity(v.getContext());
                String converterMethod = null;
                if (null != activity) {
                    converterMethod = activity.getIntent()
                            .getStringExtra("_converter_method");
                }
                // This chain covers the local destinations and the cloud titles are checked by a
                // separate chain below. Since all titles differ, at most one branch runs.
                if (TextUtils.equals(item.title,
                        v.getResources().getString(R.string.home_mobile_directory_title))) {
                    StatisticsReporter.getInstance().reportAllDocClick(2);
                    if (selectable) {
                        PhoneDocumentActivity.startSelect(v.getContext(), converterMethod);
                    } else {
                        StatisticsReporter.getInstance().logDocumentTabClick(175);
                        PhoneDocumentActivity.start(v.getContext(), converterMethod);
                    }
                } else if (TextUtils.equals(item.title, v.getResources().getString(
                        R.string.favorite_label_document_title_text))) {
                    FavoriteAndLabelsActivity.start(v.getContext());
                    StatisticsReporter.getInstance().reportAllDocClick(3);
                } else if (TextUtils.equals(item.title,
                        v.getResources().getString(R.string.home_sdcard))) {
                    // without granted access to the external storage the permission screen is shown first
                    if (null == ExternalStorageUtil.persistRootPermission(activity.getApplicationContext()) &&
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ExternalPermissionActivity.start(activity.getApplicationContext());
                    } else {
                        StatisticsReporter.getInstance().reportAllDocClick(11);
                        if (selectable) {
                            ExternalDocumentActivity.startSelect(v.getContext(), activity.getIntent()
                                    .getStringExtra("_converter_method"));
                        } else {
                            ExternalDocumentActivity.start(v.getContext(), activity.getIntent()
                                    .getStringExtra("_converter_method"));
                        }
                    }
                }
                // Cloud entries share one pattern. With no network the click stops before any
                // statistic is reported; otherwise it reports a click code and opens the cloud
                // drive route with that entry's cloud_type.
                if (TextUtils.equals(item.title,
                        v.getResources().getString(R.string.public_wps_cloud_title))) {
                    if (!NetworkUtil.checkNetworkAvailable(activity, true)) {
                        return;
                    }
                    StatisticsReporter.getInstance().reportAllDocClick(4);
                    // A non-empty stored session id counts as signed in. Otherwise a login flow
                    // starts with request code 10003 and the drive is not opened.
                    if (!TextUtils.isEmpty(AccountPrefs.getInstance().getWpsSid())) {
                        ARouter.getInstance().build("/cloud/document/CloudDriveActivity")
                                .withInt("cloud_type", 0)
                                .navigation(v.getContext());
                    } else {
                        FirebaseTracker.logEventResource("Center",
                                "login",
                                R.string.als_wps_pdf_user_login_login_path_all_doc_folder_wps_cloud);
                        LoginHelper.startLogin(activity, 10003);
                    }
                } else if (TextUtils.equals(item.title,
                        v.getResources().getString(R.string.public_documents_drop_box_title))) {
                    if (!NetworkUtil.checkNetworkAvailable(activity, true)) {
                        return;
                    }
                    StatisticsReporter.getInstance().reportAllDocClick(7);
                    ARouter.getInstance().build("/cloud/document/CloudDriveActivity")
                            .withInt("cloud_type", 3)
                            .navigation(v.getContext());

                } else if (TextUtils.equals(item.title,
                        v.getResources().getString(R.string.public_documents_google_drive_title))) {
                    if (!NetworkUtil.checkNetworkAvailable(activity, true)) {
                        return;
                    }
                    StatisticsReporter.getInstance().reportAllDocClick(5);
                    ARouter.getInstance().build("/cloud/document/CloudDriveActivity")
                            .withInt("cloud_type", 1)
                            .navigation(v.getContext());

                } else if (TextUtils.equals(item.title,
                        v.getResources().getString(R.string.public_documents_one_drive_title))) {
                    if (!NetworkUtil.checkNetworkAvailable(activity, true)) {
                        return;
                    }
                    StatisticsReporter.getInstance().reportAllDocClick(6);
                    ARouter.getInstance().build("/cloud/document/CloudDriveActivity")
                            .withInt("cloud_type", 2)
                            .navigation(v.getContext());

                }
            }
        });
    }

    @Override
    protected void bindRadarItem(ItemBaseBinding dataBinding, OptionItem item, List<Object> payLoads) {
        if (null == item) {
            return;
        }
        // Re-read from preferences on every bind. The click clears the preference, so the dot and
        // subtitle disappear the next time this row is bound.
        item.recentlyIcon = AccountPrefs.getInstance().isRecentlyIcon();

        dataBinding.tittle.setText(item.title);
        // The dot uses INVISIBLE so it keeps its space, while the subtitle uses GONE so it
        // collapses.
        dataBinding.dot.setVisibility(item.recentlyIcon ? View.VISIBLE : View.INVISIBLE);
        dataBinding.detailTittle.setVisibility(item.recentlyIcon ? View.VISIBLE : View.GONE);

        dataBinding.getRoot().setOnClickListener(new DebouncedClickListener() {
            @Override protected void onDebouncedClick(View v) {
                RecentlyDocumentActivity.start(v.getContext());
                AccountPrefs.getInstance().setRecentlyIcon(false);
                FirebaseTracker.logEventResource("app_frame",
                        "recentRec", R.string.als_recent_rec_path);
                StatisticsReporter.getInstance().reportHomeClick(172);
            }
        });
        dataBinding.bottomDivider.setVisibility(item.showDivider ? View.VISIBLE : View.GONE);
        if (item.recentlyIcon) {
            dataBinding.detailTittle.setText(item.subtitle);
        }
    }

    @Override
    protected void bindGrayPromptItem(GrayPromptItemBinding dataBinding, FilterItem item, List<Object> payLoads) {
        if (null == item) {
            return;
        }
        // without payloads both the title and the buttons are refreshed
        if (null == payLoads || payLoads.isEmpty()) {
            payLoads = new ArrayList<>();
            payLoads.add(FilterItem.TAG_TITLE);
            payLoads.add(FilterItem.TAG_CLOSE);
        }
        // Payload order matters: index 0 is checked for TAG_TITLE and index 1 for TAG_CLOSE, so a
        // list holding only TAG_CLOSE refreshes neither part. The list built above, [TAG_TITLE,
        // TAG_CLOSE], refreshes both. Non-numeric payloads parse to Integer.MIN_VALUE and match no
        // tag.
        if (ParseUtils.parseInt(payLoads.get(0).toString(), Integer.MIN_VALUE) == FilterItem.TAG_TITLE) {
            if (!TextUtils.isEmpty(item.title)) {
                // An empty title keeps whatever text the view already shows.
                dataBinding.titleText.setText(item.title);
            }
        }
        if (payLoads.size() > 1) {
            int payLoad = ParseUtils.parseInt(payLoads.get(1).toString(), Integer.MIN_VALUE);
            if (payLoad == FilterItem.TAG_CLOSE) {
                if (item.showClose) {
                    dataBinding.closeButton.setVisibility(View.VISIBLE);
                    dataBinding.dividerView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(item.closeText)) {
                        dataBinding.closeButton.setText(item.closeText);
                    }
                    // A new listener replaces the old one on each refresh. While loading the tap
                    // is ignored; otherwise the selected labels are set to null before
                    // moreClickListener runs.
                    dataBinding.closeButton.setOnClickListener(new DebouncedClickListener() {
                        @Override protected void onDebouncedClick(View v) {
                            if (isLoading()) {
                                return;
                            }
                            getSettings().setSelectedLabels(null);
                            if (null != moreClickListener) {
                                moreClickListener.onClick(v);
                            }
                        }
                    });
                } else {
                    dataBinding.closeButton.setVisibility(View.GONE);
                    dataBinding.dividerView.setVisibility(View.GONE);
                }
                if (item.showAction) {
                    dataBinding.actionButton.setVisibility(View.VISIBLE);
                    // Shared listener that opens the label filter with the current selection.
                    dataBinding.actionButton.setOnClickListener(filterClickListener);
                    if (!TextUtils.isEmpty(item.actionText)) {
                        dataBinding.actionButton.setText(item.actionText);
                    }
                    // Integer.MIN_VALUE marks an item without an icon, which leaves the current
                    // compound drawable in place.
                    if (Integer.MIN_VALUE != item.actionIcon) {
                        Drawable drawable = activity.getResources().getDrawable(item.actionIcon);
                        // setTintList exists from Lollipop on, so older versions show the drawable
                        // untinted, though the text colour below still changes.
                        if (DeviceUtil.isAtLeastLollipop()) {
                            drawable.setTintList(activity.getResources()
                                    .getColorStateList(item.actionSelected
                                            ? R.color.public_theme_blue_select
                                            : R.color.public_theme_gray));
                        }
                        dataBinding.actionButton.setCompoundDrawablesWithIntrinsicBounds(drawable,
                                null, null, null);
                    }
                    // The text colour follows actionSelected, using the same two colours as the
                    // icon tint.
                    dataBinding.actionButton.setTextColor(activity.getResources()
                            .getColor(item.actionSelected
                                    ? R.color.public_theme_blue_select
                                    : R.color.public_theme_gray));
                } else {
                    dataBinding.actionButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void bindToolsGroupItem(ContainerBinding inflateData, GroupItem item, List<Object> payLoads) {
        List<GroupItem.ChildItem> children = item.getChildren();
        // The container is rebuilt on every bind, so old children must be removed first or they
        // would pile up.
        inflateData.container.removeAllViews();
        LayoutInflater tempInflater = LayoutInflater.from(inflateData.container.getContext());
        for (int i = 0; i < children.size(); i++) {
            GroupItem.ChildItem childItem = children.get(i);
            View view = tempInflater.inflate(R.layout.item_tools_group, inflateData.container, false);
            view.setOnClickListener(childItem.listener);
            TextView textView = view.findViewById(R.id.item_tools_group_tv);
            textView.setText(childItem.title);
            ImageView imageView = view.findViewById(R.id.item_tools_group_icon);
            // Only values starting with "http" are loaded remotely, with iconRes as the
            // placeholder. A null or any other value falls back to iconRes alone.
            if (childItem.iconUrl != null && childItem.iconUrl.startsWith("http")) {
                ImageLoader.loadImagePlaceholder(inflateData.container.getContext(), childItem.iconUrl, imageView,
                        childItem.iconRes);
            } else {
                imageView.setImageResource(childItem.iconRes);
            }
            ImageView freeImageView = view.findViewById(R.id.item_tools_group_iv);
            // The badge shows only for ChargeType.FREE.
            freeImageView.setVisibility(childItem.chargeType == GroupItem.ChargeType.FREE ? View.VISIBLE : View.GONE);
            inflateData.container.addView(view);
        }
    }

    /**
     * Unwraps one TintContextWrapper layer, which AppCompat may put around a view's context, and
     * returns null when the result is not an Activity.
     */
    private Activity findActivity(Context context) {
        if (context instanceof TintContextWrapper) {
            context = ((TintContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    // keeps the filtered file list in step with renamed or deleted files
    private BroadcastReceiver renameReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            // The list is edited in place, so changes land directly in the settings' selection.
            // For example, [x] with origin x and rename y becomes [y], while a delete of x leaves
            // [].
            List<String> paths = getSettings().getSelectedLabels();
            if (paths.isEmpty()) {
                return;
            }
            boolean isDelete = intent.getBooleanExtra("_tag_delete", false);
            String originName = intent.getStringExtra("_tag_origin_name");
            String newName = intent.getStringExtra("_tag_rename");
            // Nothing changes unless the origin name is in the list, and a rename with an empty
            // new name acts like a delete.
            if (!TextUtils.isEmpty(originName) && paths.contains(originName)) {
                paths.remove(originName);
                if (!isDelete && !TextUtils.isEmpty(newName)) {
                    paths.add(newName);
                }
            }
        }
    };

    private DebouncedClickListener filterClickListener = new DebouncedClickListener() {
        @Override protected void onDebouncedClick(View v) {
            // Ignored while loading, so the selection is not handed on in the middle of a load.
            if (isLoading()) {
                return;
            }
            StatisticsReporter.getInstance().reportLabelClick(87);
            FirebaseTracker.logEventResource("app_frame",
                    "label",
                    R.string.als_label_filter_recent);
            // The cast requires getSelectedLabels to return an ArrayList. The current selection is
            // passed together with the value 1.
            LabelFilterActivity.start(activity, (ArrayList<String>) getSettings().getSelectedLabels(),
                    1);
        }
    };

}
