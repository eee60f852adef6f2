/*
 * Abstract binding for the page-selection screen. It holds the views a generated subclass looks up
 * and the two view models that subclass binds. The constructor stores nine views as public final
 * fields. PageSelectBindingImpl implements the two setters, which mark dirty bits and request a
 * rebind.
 */
package cn.norvavio.pdf.reader.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavio.pdf.reader.shell.convert2pic.pageselect.PageSelectVM;
import cn.norvavio.pdf.reader.shell.convert2pic.vm.SelectPicBottomBarVM;
import cn.norvavio.pdf.share.ui.widgets.recycler.KRecyclerView;
import cn.norvavio.pdf.share.ui.widgets.view.KImageView;

public abstract class PageSelectBinding extends ViewDataBinding {

    public final TextView leftLabel;

    public final TextView rightLabel;

    public final KImageView checkImage;

    public final ImageView backImage;

    public final ImageView moreImage;

    public final KRecyclerView pageList;

    public final RelativeLayout bottomBar;

    public final TextView titleLabel;

    public final TextView selectLabel;

    /**
     * Read by the subclass in executeBindings and handleClick, and in the shown code assigned only
     * through setBottomBarVm.
     */
    @Bindable
    protected SelectPicBottomBarVM bottomBarVm;

    @Bindable
    protected PageSelectVM pageSelectVm;

    protected PageSelectBinding(Object bindingComponent,
                                View root,
                                int localFieldCount,
                                TextView leftLabel,
                                TextView rightLabel,
                                KImageView checkImage,
                                ImageView backImage,
                                ImageView moreImage,
                                RelativeLayout bottomBar,
                                ConstraintLayout previewTitleBar,
                                KRecyclerView pageList,
                                RelativeLayout previewBottomBar,
                                TextView titleLabel,
                                TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
        this.checkImage = checkImage;
        this.backImage = backImage;
        this.moreImage = moreImage;
        this.pageList = pageList;
        // bottomBar takes the previewBottomBar argument, not the one named bottomBar, and
        // selectLabel takes tvTitle. PageSelectBindingImpl passes bindings[0], its root, as
        // previewBottomBar.
        this.bottomBar = previewBottomBar;
        this.titleLabel = titleLabel;
        this.selectLabel = tvTitle;
    }

    public abstract void setPageSelectVm(PageSelectVM vm);

    public abstract void setBottomBarVm(SelectPicBottomBarVM vm);

    public SelectPicBottomBarVM getBottomBarVm() {
        return bottomBarVm;
    }
}
