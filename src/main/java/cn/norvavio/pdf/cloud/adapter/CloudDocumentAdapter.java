/*
 * Binds each CloudItem of a recycler list to a row layout through a new CloudAdapterViewModel and
 * routes row clicks back out. On every bind the adapter builds the view model from the activity
 * held in a soft reference and hands it to the row binding. It also registers itself as that view
 * model's click callback. onItemClick then splits clicks into folder and file events for the
 * OnItemActionListener given to setListener.
 */
package cn.norvavio.pdf.cloud.adapter;

import android.view.View;

import cn.norvavio.pdf.cloud.R;
import cn.norvavio.pdf.cloud.databinding.CloudAdapterItemBinding;
import cn.norvavio.pdf.cloud.model.CloudItem;
import cn.norvavio.pdf.cloud.viewModel.CloudAdapterViewModel;
import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;

import java.lang.ref.SoftReference;

public class CloudDocumentAdapter extends BaseRecyclerAdapter<CloudItem, CloudAdapterItemBinding> implements CloudAdapterViewModel.AdapterCallback {

    /**
     * Held softly, so get() can return null once the collector clears it; bindItem passes that
     * result straight to the view model.
     */
    private SoftReference<BaseActivity> activityRef;
    private OnItemActionListener listener;

    public CloudDocumentAdapter(BaseActivity activity) {
        super(activity, R.layout.cloud_document_file_item_layout);
        activityRef = new SoftReference<>(activity);
    }

    @Override
    public void bindItem(CloudAdapterItemBinding binding, CloudItem item, int position) {
        if (activityRef != null) {
            // A new view model is built on every bind, so a recycled row does not keep the
            // previous item's state.
            CloudAdapterViewModel viewModel = new CloudAdapterViewModel(activityRef.get(), item);
            binding.setViewModel(viewModel);
            viewModel.setItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(CloudItem item, View view) {
        if (listener != null) {
            // Folders and files go to separate listener methods; with no listener set the click is
            // dropped.
            if (item.isFolder()) {
                listener.onFolderClick(item, view);
            } else {
                listener.onItemClick(item, view);
            }
        }
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public interface OnItemActionListener {
        void onItemClick(CloudItem cloudItem, View view);

        void onFolderClick(CloudItem cloudItem, View view);
    }
}
