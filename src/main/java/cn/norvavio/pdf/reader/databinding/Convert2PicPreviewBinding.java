package cn.norvavio.pdf.reader.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.norvavio.pdf.reader.shell.convert2pic.vm.Convert2PicPreviewVM;
import cn.norvavio.pdf.share.ui.widgets.recycler.KRecyclerView;

/**
 * Binding for layout/pdf_convert_pic_preview_fragment; ConvertPicPreviewFragmentBinding fills it.
 */
public abstract class Convert2PicPreviewBinding extends ViewDataBinding {

    public final LinearLayout barLayout;
    public final ImageView backButton;
    public final TextView outputText;
    public final TextView pageSelectText;
    public final View popupAnchor;
    public final KRecyclerView previewRecycler;
    public final LinearLayout modelLayout;
    public final TextView modelText;
    public final RecyclerView modelRecycler;
    public final LinearLayout cardLayout;
    public final TextView cardText;
    public final CheckBox qrCodeCheck;
    public final CheckBox fileNameCheck;
    public final TextView shareButton;
    @Bindable
    protected Convert2PicPreviewVM viewModel;

    protected Convert2PicPreviewBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            LinearLayout barLayout,
            ImageView backButton,
            TextView outputText,
            TextView pageSelectText,
            View popupAnchor,
            KRecyclerView previewRecycler,
            LinearLayout modelLayout,
            TextView modelText,
            RecyclerView modelRecycler,
            LinearLayout cardLayout,
            TextView cardText,
            CheckBox qrCodeCheck,
            CheckBox fileNameCheck,
            TextView shareButton) {
        super(bindingComponent, root, localFieldCount);
        this.barLayout = barLayout;
        this.backButton = backButton;
        this.outputText = outputText;
        this.pageSelectText = pageSelectText;
        this.popupAnchor = popupAnchor;
        this.previewRecycler = previewRecycler;
        this.modelLayout = modelLayout;
        this.modelText = modelText;
        this.modelRecycler = modelRecycler;
        this.cardLayout = cardLayout;
        this.cardText = cardText;
        this.qrCodeCheck = qrCodeCheck;
        this.fileNameCheck = fileNameCheck;
        this.shareButton = shareButton;
    }

    public abstract void setViewModel(Convert2PicPreviewVM viewModel);

    public Convert2PicPreviewVM getViewModel() {
        return viewModel;
    }
}
