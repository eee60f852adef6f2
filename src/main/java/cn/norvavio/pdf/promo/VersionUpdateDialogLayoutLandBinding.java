/*
 * Binds an UpdateInfo to a landscape update dialog: the version name goes into a title view and
 * the version feature text into a feature view. Changes are tracked in mDirtyFlags.
 * setAppVersionInfo sets bit 0x1 and invalidateAll sets 0x2, and either bit makes executeBindings
 * rewrite both texts. That method copies and clears the flags under the object lock, then reads
 * the variable outside it. Variable id 40 is the only id setVariable accepts.
 */
package cn.norvavio.pdf.promo;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import cn.norvavio.pdf.R;
import cn.norvavio.pdf.model.UpdateInfo;

public class VersionUpdateDialogLayoutLandBinding extends ScrollTextDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Pins three view ids to binding slots 3, 4 and 5 of the six-slot array that mapBindings
        // fills.
        sViewsWithIds.put(R.id.imageView_bg, 3);
        sViewsWithIds.put(R.id.scroll_view, 4);
        sViewsWithIds.put(R.id.content_feature_view, 5);
    }

    @NonNull
    private final ScrollView scrollRoot;
    @NonNull
    private final AppCompatTextView titleView3;
    @NonNull
    private final android.widget.TextView featureView;
    // dirty flag
    private long mDirtyFlags = -1L;

    public VersionUpdateDialogLayoutLandBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects six views: slot 0 is the root ScrollView, 1 the title view, 2 a
        // view handed to the superclass, and 5 the feature view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public void setAppVersionInfo(@Nullable UpdateInfo appVersionInfo) {
        this.appVersionInfo = appVersionInfo;
        synchronized (this) {
            // Set under the lock that executeBindings uses to read and clear the flags, so a
            // concurrent bind cannot lose this change.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 40, then schedules executeBindings through requestRebind.
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking a copy and clearing at once means a change made during this pass sets fresh
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String appVersionInfoVersionName = null;
        java.lang.String appVersionInfoVersionFeature = null;
        cn.norvavio.pdf.model.UpdateInfo appVersionInfo = this.appVersionInfo;

        // The mask 0x3 covers both the variable bit and the invalidate bit.
        if ((dirtyFlags & 0x3L) != 0) {
            if (appVersionInfo != null) {
                // read appVersionInfo.versionName
                appVersionInfoVersionName = appVersionInfo.getVersionName();
                // read appVersionInfo.versionFeature
                appVersionInfoVersionFeature = appVersionInfo.getVersionFeature();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // When appVersionInfo is null both strings stay null, so both views are set to null
            // text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.featureView, appVersionInfoVersionFeature);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView3, appVersionInfoVersionName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which can drop a pending 0x1. Nothing is lost, because 0x2
            // alone already triggers a full rewrite of both texts.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change ever asks for a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 40 matches the property id notified in setAppVersionInfo; any other id leaves state
        // unchanged and returns false. A value of another type than UpdateInfo fails at the cast.
        if (40 == variableId) {
            setAppVersionInfo((cn.norvavio.pdf.model.UpdateInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    private VersionUpdateDialogLayoutLandBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The superclass receives bindings[2] as its text view and bindings[5] as its feature
        // view; its other view slots are null.
        super(bindingComponent, root, 0, (android.support.v7.widget.AppCompatTextView) bindings[2]
            , null, null, null
            , (android.widget.TextView) bindings[5], null);

        this.featureView = (android.widget.TextView) bindings[5];
        // Clearing the binding tags on bound views, and then setting the root tag, lets the root
        // be matched back to this binding.
        this.featureView.setTag(null);
        this.scrollRoot = (android.widget.ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.titleView3 = (android.support.v7.widget.AppCompatTextView) bindings[1];
        this.titleView3.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes both texts even if no
        // variable is ever set.
        invalidateAll();
    }

}
