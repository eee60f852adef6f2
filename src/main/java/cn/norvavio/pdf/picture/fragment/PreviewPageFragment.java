/*
 * Pager over the pictures of one cached PreviewModel, which it looks up in PreviewModelCache by
 * the 'preview_model' argument and opens at the 'index' argument. The user can delete or rotate
 * the current page, or open EditPictureFragment on it. Changes stay pending in the model until
 * confirmEdit commits them and goes back. The listeners that keep the 'n/total' indicator and the
 * adapter in step are attached in onResume and removed in onPause.
 */
package cn.norvavio.pdf.picture.fragment;

import android.database.DataSetObserver;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import cn.norvavio.pdf.picture.R;
import cn.norvavio.pdf.picture.data.PreviewModel;
import cn.norvavio.pdf.picture.binding.PreviewPageBinding;
import cn.norvavio.pdf.picture.imageproc.PreviewModelCache;
import cn.norvavio.pdf.picture.imageproc.PreviewModelCache.PreviewImageListener;
import cn.norvavio.pdf.picture.statistics.PictureReporter;
import cn.norvavio.pdf.picture.ui.PreviewPageAdapter;
import cn.norvavio.pdf.picture.ui.ScanViewPager;
import cn.norvavio.pdf.picture.ui.ZoomViewPager;
import cn.norvavio.pdf.share.util.AppUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(
        path = "/picture/PreviewPageFragment"
)
public class PreviewPageFragment extends BaseScannerFragment<PreviewPageBinding> implements View.OnClickListener {
    private String modelKey;
    private ZoomViewPager viewPager;
    private PreviewPageAdapter pageAdapter;
    private PreviewModel model;
    private ScanViewPager.OnPageChangeListener pageChangeListener = new ScanViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            PreviewPageFragment.this.updatePageIndicator();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    };
    /**
     * Keeps the total in the indicator correct whenever the adapter's data changes while the page
     * is resumed.
     */
    private DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            PreviewPageFragment.this.updatePageIndicator();
        }

        @Override
        public void onInvalidated() {
        }
    };

    /**
     * Commits pending changes and then goes back.
     */
    private void confirmEdit() {
        PictureReporter.reportEvent("picDetail", "editConfirm");
        this.model.commit();
        this.getActivity().onBackPressed();
    }

    private void bindClicks() {
        this.getBinding().editButton.setOnClickListener(this);
        this.getBinding().deleteButton.setOnClickListener(this);
        this.getBinding().rotateButton.setOnClickListener(this);
    }

    /**
     * Also writes the current page into this fragment's own 'index' argument, so that a recreated
     * view starts at the edited page. The editor gets a fresh Bundle with the same index and model
     * key.
     */
    private void openEditor() {
        PictureReporter.track(17);
        Bundle iargs = new Bundle();
        Bundle args = this.getArguments();
        String modelKey = args.getString("preview_model");
        int currentItem = this.viewPager.getCurrentItem();
        args.putInt("index", currentItem);
        iargs.putInt("index", currentItem);
        iargs.putString("preview_model", modelKey);
        this.openFragment(EditPictureFragment.class, "/picture/EditPictureFragment", iargs);
    }

    /**
     * Shows a one-based position; for example, the second of five pages gives '2/5'. With an empty
     * adapter the old text stays.
     */
    private void updatePageIndicator() {
        if (this.pageAdapter != null && this.pageAdapter.getCount() > 0) {
            String indicator = this.viewPager.getCurrentItem() + 1 + "/" + this.pageAdapter.getCount();
            this.getBinding().pageIndicator.setText(indicator);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_picture_preview_layout;
    }

    @Override
    protected String getDialogMessage() {
        return this.getResources().getString(R.string.pdf_picture_preview_dialog_message);
    }

    @Override
    protected View getTopBarView() {
        return this.getBinding().topBar;
    }

    @Override
    protected View getBottomBarView() {
        return this.getBinding().bottomBar;
    }

    @Override
    protected View getContentView() {
        return this.getBinding().contentView;
    }

    /**
     * model is set in onViewCreated, so this relies on the view existing.
     */
    @Override
    protected boolean hasPendingChanges() {
        return this.model.isModified();
    }

    /**
     * The top bar gives 1 and only goes back. The bottom bar and the dialog's save button give 2,
     * which commits.
     */
    @Override
    public void onExitChoice(int which) {
        boolean saveChanges = which == 2;
        if (saveChanges) {
            this.confirmEdit();
        }

    }

    @Override
    public void onClick(View v) {
        if (v == this.getBinding().editButton) {
            this.openEditor();
        } else {
            int currentItem;
            if (v == this.getBinding().deleteButton) {
                PictureReporter.track(21);
                currentItem = this.viewPager.getCurrentItem();
                this.model.removeItem(currentItem);
                // Deleting the last remaining picture commits at once and leaves, since there is
                // nothing left to show.
                if (this.model.getCount() <= 0) {
                    this.confirmEdit();
                }
            } else if (v == this.getBinding().rotateButton) {
                PictureReporter.track(16);
                currentItem = this.viewPager.getCurrentItem();
                // Unlike delete, rotation is sent to the adapter rather than to the model.
                this.pageAdapter.moveItem(currentItem, 90);
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaches all three listeners so that no callbacks reach this fragment while it is
        // paused; onResume attaches the same ones again.
        this.pageAdapter.unregisterDataSetObserver(this.adapterObserver);
        this.model.setListener((PreviewImageListener)null);
        this.viewPager.setOnPageChangeListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.viewPager.setOnPageChangeListener(this.pageChangeListener);
        this.pageAdapter.registerDataSetObserver(this.adapterObserver);
        // Making the adapter the model's listener means model changes reach the pager only while
        // resumed.
        this.model.setListener(this.pageAdapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = this.getArguments();
        int defaultIndex = args.getInt("index", 0);
        // Converter builds never show the edit button; otherwise it is hidden on API 18 and below.
        if (AppUtils.isConverter(this.getContext())) {
            this.getBinding().editButton.setVisibility(View.GONE);
        } else {
            this.getBinding().editButton.setVisibility(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2 ? View.GONE : View.VISIBLE);
        }

        this.modelKey = this.getArguments().getString("preview_model");
        this.pageAdapter = new PreviewPageAdapter(this.getActivity());
        this.model = PreviewModelCache.getInstance().getModel(this.getActivity(), this.modelKey);
        this.model.prepareItems();
        this.pageAdapter.replaceItems(this.model.getItems());
        this.viewPager = this.getBinding().viewPager;
        // The margin is in pixels, and overscroll mode 2 is View.OVER_SCROLL_NEVER.
        this.viewPager.setPageMargin(24);
        this.viewPager.setOverScrollMode(2);
        this.viewPager.setAdapter(this.pageAdapter);
        // Set after the adapter so the index refers to an existing page. The indicator is
        // refreshed directly because the page listener is not attached until onResume.
        this.viewPager.setCurrentItem(defaultIndex);
        this.bindClicks();
        this.updatePageIndicator();
    }
}
