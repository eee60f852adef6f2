/*
 * Binds rows for the recent-documents list on top of BaseDocumentAdapter. It sets header and
 * prompt text, and it builds folder rows that open the sub-folder screen through the router. It
 * also binds a more/less toggle row. The toggle never edits the list itself. It flips the shared
 * RecentlyViewModel.expanded flag, and the owning activity observes that flag to rebuild the
 * folder section.
 */
package cn.norvavio.pdf.document.fileBrowse.recentlyDocument;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import app.util.AppLog;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.binding.GrayPromptItemBinding;
import cn.norvavio.pdf.document.binding.ItemDetailBinding;
import cn.norvavio.pdf.document.binding.ItemMoreBinding;
import cn.norvavio.pdf.document.binding.RelativeTextBindingBase;
import cn.norvavio.pdf.document.fileBrowse.adapter.BaseDocumentAdapter;
import cn.norvavio.pdf.document.item.Typed;
import cn.norvavio.pdf.document.item.model.FilterItem;
import cn.norvavio.pdf.document.item.model.StringItem;
import cn.norvavio.pdf.document.item.model.SwitchItem;
import cn.norvavio.pdf.document.item.model.TextItem;
import cn.norvavio.pdf.share.ui.DebouncedClickListener;
import cn.norvavio.pdf.share.stat.FirebaseTracker;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public final class RecentlyAdapter extends BaseDocumentAdapter {
    /**
     * Shared with RecentlyDocumentActivity, which registers the callback on expanded; this adapter
     * only writes the flag.
     */
    private RecentlyViewModel viewModel;

    public RecentlyAdapter(FragmentActivity activity, RecentlyViewModel viewModel) {
        super(activity);
        this.viewModel = viewModel;
    }

    @Override
    protected void bindGrayNonPromptItem(RelativeTextBindingBase binding, StringItem data) {
        super.bindGrayNonPromptItem(binding, data);
        if (data != null) {
            binding.titleView.setText(data.getValue());
        }
    }

    @Override
    protected void bindDirectoryItem(ItemDetailBinding binding, final TextItem data, List<Object> payloads) {
        // Section 1 holds the folder entries.
        List<Typed> section = getSection(1);
        if (data != null) {
            binding.detail.setText(data.name);
            binding.icon.setImageResource(R.drawable.pdf_folder_file_icon);
            // Opens the sub-folder route with the folder path and name as extras; that screen
            // finishes at once if the path is not among the configured locations.
            binding.getRoot().setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    FirebaseTracker.logEventPair("app_frame", "recentRec", data.name);

                    ARouter.getInstance().build("/document/recently/sub/activity")
                            .withString("path", data.path)
                            .withString("title_name", data.name)
                            .navigation(v.getContext());
                }
            });
            if (section != null) {
                // If data is not in the section, indexOf gives -1, and the divider stays visible
                // unless the section is empty.
                int position = section.indexOf(data);
                // The last folder entry has no divider.
                binding.divider.setVisibility(position >= section.size() - 1 ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    protected void bindMoreItem(ItemMoreBinding binding, SwitchItem data) {
        if (data != null) {
            // Checked mirrors viewModel.expanded, the state in which the activity caps the folder
            // list at three. The arrow then sits at 0 degrees with the public_more label;
            // unchecked turns it 180 degrees and uses the expand label.
            binding.arrowIcon.setRotation(data.isChecked() ? 0f : 180f);
            binding.moreText.setText(data.isChecked() ? R.string.public_more : R.string.home_radar_folder_header_more_expand);
            binding.getRoot().setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    // Flipping the flag fires the activity's property callback, which re-runs
                    // updateRecentList with the new value.
                    viewModel.expanded.set(!viewModel.expanded.get());
                }
            });
        }
    }

    @Override
    protected void bindGrayPromptItem(GrayPromptItemBinding binding, FilterItem data, List<Object> payloads) {
        super.bindGrayPromptItem(binding, data, payloads);
        if (data != null) {
            AppLog.debug3("RecentlyAdapter", "conversionPrompt ()>   data.leftString =" + data.leftString);
            binding.promptText.setText(data.leftString);
        }
    }
}
