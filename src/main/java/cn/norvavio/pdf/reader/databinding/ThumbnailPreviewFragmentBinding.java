package cn.norvavio.pdf.reader.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import cn.norvavio.pdf.reader.shell.convert2pic.thumbnail.preview.ThumbnailPreviewVM;

/**
 * Binding for layout/pdf_thumbnail_preview_fragment; ThumbnailPreviewFragmentBinding2 fills it.
 */
public abstract class ThumbnailPreviewFragmentBinding extends ViewDataBinding {

    public final LinearLayout topBar;
    public final ImageView backButton;
    public final ImageView columnIcon;
    public final RecyclerView recyclerView;
    @Bindable
    protected ThumbnailPreviewVM viewModel;

    protected ThumbnailPreviewFragmentBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            LinearLayout topBar,
            ImageView backButton,
            ImageView columnIcon,
            RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.topBar = topBar;
        this.backButton = backButton;
        this.columnIcon = columnIcon;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(ThumbnailPreviewVM viewModel);

    public ThumbnailPreviewVM getViewModel() {
        return viewModel;
    }
}
