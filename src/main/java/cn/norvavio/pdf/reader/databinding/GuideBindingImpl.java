/*
 * Binds the guide layout's root container, an image found by binding tag and a ViewPager found by
 * id, and hands the pager to GuideBinding. A GestureGuideDialog arrives through setVariable or
 * setGestureListener. A tap on the image reaches handleClick, which closes that dialog if one is
 * set. Pending work lives in dirtyFlags under the object's lock, and executeBindings takes a copy
 * and clears it. Only the full-rebind bit (2) attaches the click listener, and the dialog is read
 * at click time, so a new dialog needs no view update.
 */
package cn.norvavio.pdf.reader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.norvavio.pdf.reader.BR;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.listeners.ClickListener;
import cn.norvavio.pdf.reader.shell.gesture.GestureGuideDialog;
import cn.norvavio.pdf.share.databinding.ViewBindingAdapters;

public class GuideBindingImpl extends GuideBinding implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The ViewPager carries no binding tag, so it is located by id into slot 2 of the
        // three-slot array that mapBindings returns.
        sViewsWithIds.put(R.id.vp_guide, 2);
    }

    // views
    private final LinearLayout guideContainer;
    private final ImageView guideImage;
    private final android.view.View.OnClickListener clickListener;

    // dirty flag
    private long dirtyFlags = -1L;

    public GuideBindingImpl(DataBindingComponent bindingComponent,
                            View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root,
                3, sIncludes, sViewsWithIds));
    }

    private GuideBindingImpl(DataBindingComponent bindingComponent, View root,
                             Object[] bindings) {
        super(bindingComponent, root, 0
                , (ViewPager) bindings[2]
        );
        this.guideContainer = (LinearLayout) bindings[0];
        this.guideContainer.setTag(null);
        this.guideImage = (ImageView) bindings[1];
        this.guideImage.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickListener(this, 1);
        // dirtyFlags starts at -1 so every bit reads dirty, and this call narrows it to the single
        // full-rebind bit 2.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.gestureDialog == variableId) {
            setGestureListener((GestureGuideDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setGestureListener(GestureGuideDialog dialog) {
        this.dialog = dialog;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.gestureDialog);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0 and nothing is registered, so no observable change can ask for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only invalidateAll sets bit 2; bit 1 from setGestureListener does not pass this test, so
        // the listener is attached once per full rebind.
        if ((dirtyFlags & 2L) != 0L) {
            ViewBindingAdapters.setOnClick(this.guideImage, this.clickListener);
        }
    }

    @Override
    public final void handleClick(int clickId, View view) {
        // The field is read once into a local, so the null check and the close call see the same
        // dialog.
        final cn.norvavio.pdf.reader.shell.gesture.GestureGuideDialog dialog = this.dialog;
        final boolean dialogNonNull = dialog != null;

        if (dialogNonNull) {
            dialog.close();
        }
    }
}
