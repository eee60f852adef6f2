/*
 * Abstract binding for the thumbnail-selection screen. It mirrors PageSelectBinding, with a
 * ThumbnailSelectVM in place of the page model and a thumbnail list in place of the page list. The
 * constructor keeps eight views as public final fields. ThumbnailSelectBindingImpl supplies the
 * two setters, which mark dirty bits and request a rebind, and the getters return the current
 * models, null until set.
 */
package cn.norvavio.pdf.reader.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavio.pdf.reader.shell.convert2pic.thumbnail.select.ThumbnailSelectVM;
import cn.norvavio.pdf.reader.shell.convert2pic.vm.SelectPicBottomBarVM;
import cn.norvavio.pdf.share.ui.widgets.recycler.KRecyclerView;
import cn.norvavio.pdf.share.ui.widgets.view.KImageView;

public abstract class ThumbnailSelectBinding extends ViewDataBinding {

    public final TextView leftLabel;

    public final TextView rightLabel;

    public final KImageView checkImage;

    public final ImageView backImage;

    public final ImageView moreImage;

    public final KRecyclerView thumbnailList;

    public final RelativeLayout bottomBar;

    public final TextView titleLabel;

    @Bindable
    protected SelectPicBottomBarVM bottomBarVm;

    /**
     * The subclass reads it only when a click arrives; executeBindings derives no view state from
     * it.
     */
    @Bindable
    protected ThumbnailSelectVM thumbnailVm;

    protected ThumbnailSelectBinding(Object bindingComponent,
                                     View root,
                                     int localFieldCount,
                                     TextView leftLabel,
                                     TextView rightLabel,
                                     KImageView checkImage,
                                     ImageView backImage,
                                     ImageView moreImage,
                                     RelativeLayout bottomBar,
                                     ConstraintLayout previewTitleBar,
                                     KRecyclerView thumbnailList,
                                     RelativeLayout previewBottomBar,
                                     TextView titleLabel,
                                     TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
        this.checkImage = checkImage;
        this.backImage = backImage;
        this.moreImage = moreImage;
        this.thumbnailList = thumbnailList;
        // bottomBar takes the previewBottomBar argument rather than the one named bottomBar;
        // tvTitle and previewTitleBar are accepted but no field keeps them.
        this.bottomBar = previewBottomBar;
        this.titleLabel = titleLabel;
    }

    public abstract void setBottomBarVm(SelectPicBottomBarVM vm);

    public abstract void setThumbnailVm(ThumbnailSelectVM vm);

    public ThumbnailSelectVM getThumbnailVm() {
        return thumbnailVm;
    }

    public SelectPicBottomBarVM getBottomBarVm() {
        return bottomBarVm;
    }
}
