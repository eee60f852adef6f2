package cn.norvavio.pdf.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;
import cn.norvavio.pdf.user.BR;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.about.viewmodel.HomeAboutVM;

/**
 * About screen (activity_home_about): title bar and app logo, with the HomeAboutVM as viewModel:
 * slogan and version, and the rows bound to its click handlers (the data collection row shown by
 * showDataCollection).
 */
public class HomeAboutBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.home_about_title_bar, 1);
        sViewsWithIds.put(R.id.iv_home_about_logo, 2);
    }

    public final KSToolbar titleBar;
    public final ImageView logoView;
    protected HomeAboutVM viewModel;
    private final TextView sloganView;
    private final TextView versionView;
    private final TextView checkUpdateRow;
    private final TextView licenseRow;
    private final TextView favorRow;
    private final TextView twitterRow;
    private final TextView facebookRow;
    private final TextView dataCollectionRow;

    private long mDirtyFlags = -1L;

    public HomeAboutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private HomeAboutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3);
        this.titleBar = (KSToolbar) bindings[1];
        this.logoView = (ImageView) bindings[2];
        this.sloganView = (TextView) bindings[3];
        this.versionView = (TextView) bindings[4];
        this.checkUpdateRow = (TextView) bindings[5];
        this.licenseRow = (TextView) bindings[6];
        this.favorRow = (TextView) bindings[7];
        this.twitterRow = (TextView) bindings[8];
        this.facebookRow = (TextView) bindings[9];
        this.dataCollectionRow = (TextView) bindings[10];
        for (Object view : bindings) {
            ((View) view).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(HomeAboutVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((HomeAboutVM) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is viewModel.version, 1 viewModel.slogan, 2 viewModel.showDataCollection.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeAboutVM viewModel = this.viewModel;
        ObservableField<String> version = viewModel == null ? null : viewModel.version;
        ObservableField<String> slogan = viewModel == null ? null : viewModel.slogan;
        ObservableBoolean showDataCollection = viewModel == null ? null : viewModel.showDataCollection;
        updateRegistration(0, version);
        updateRegistration(1, slogan);
        updateRegistration(2, showDataCollection);
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(versionView, versionView.getResources().getString(R.string.home_about_version,
                    version == null ? null : version.get()));
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(sloganView, slogan == null ? null : slogan.get());
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            dataCollectionRow.setVisibility(showDataCollection != null && showDataCollection.get() ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            checkUpdateRow.setOnClickListener(viewModel == null ? null : viewModel::onCheckUpdateClick);
            licenseRow.setOnClickListener(viewModel == null ? null : viewModel::onLicenseClick);
            favorRow.setOnClickListener(viewModel == null ? null : viewModel::onFavorClick);
            twitterRow.setOnClickListener(viewModel == null ? null : viewModel::onTwitterClick);
            facebookRow.setOnClickListener(viewModel == null ? null : viewModel::onFacebookClick);
            dataCollectionRow.setOnClickListener(viewModel == null ? null : viewModel::onPrivacyClick);
        }
    }
}
