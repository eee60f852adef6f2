/*
 * Holds typed references to the all-pictures screen's views: the top bar container with its back
 * button, title and confirm text, and the recycler list of pictures. AllPicturesBindingImpl finds
 * and casts the views, then passes them to the constructor, which stores each once in a public
 * final field.
 */
package cn.norvavio.pdf.picture.binding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class AllPictureBinding extends ViewDataBinding {

    public final FrameLayout topBarContainer;

    public final TextView confirmButton;

    public final ImageView backButton;

    public final TextView titleText;

    public final RecyclerView recyclerView;

    /**
     * Parameters follow the alphabetical order of the layout ids, and the subclass matches that
     * order slot by slot.
     */
    protected AllPictureBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout allPicureBottomBarContainer, RecyclerView allPicureRecycler, FrameLayout allPicureTopBarContainer, TextView bottomBarConfim, TextView bottomBarPreview, TextView topBarAllPicture, ImageView topBarBack, TextView topBarConfirm) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = allPicureRecycler;
        this.topBarContainer = allPicureTopBarContainer;
        this.titleText = topBarAllPicture;
        this.backButton = topBarBack;
        this.confirmButton = topBarConfirm;
    }

}
