/*
 * Crop and edit screen for one picture. A ScanEditPresenter built from the activity and arguments,
 * and a CropPanelController built from the binding, are linked to each other before startEdit
 * runs. Unsaved edits bring up the base class dialog, and saving goes through the presenter. On
 * destroy, pending presenter work is cancelled and the loading overlay is turned off.
 */
package cn.norvavio.pdf.picture.fragment;

import android.os.Bundle;
import android.view.View;

import cn.norvavio.pdf.picture.ChoosePictureActivity;
import cn.norvavio.pdf.picture.R;
import cn.norvavio.pdf.picture.binding.CropLayout;
import cn.norvavio.pdf.picture.imageproc.ScanEditPresenter;
import cn.norvavio.pdf.picture.statistics.PictureReporter;
import cn.norvavio.pdf.picture.widgets.CropPanelController;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(
        path = "/picture/EditPictureFragment"
)
public class EditPictureFragment extends BaseScannerFragment<CropLayout> {
    private ScanEditPresenter editController;
    private CropPanelController editWidget;

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_picture_edit_layout;
    }

    /**
     * No top bar is given, so the base listener treats a tap on the bottom bar as save (2).
     */
    @Override
    protected View getBottomBarView() {
        return this.getBinding().bottomBar;
    }

    @Override
    protected View getContentView() {
        return this.getBinding().contentView;
    }

    /**
     * editController is set in onViewCreated, so this needs the view to have been created.
     */
    @Override
    protected boolean hasPendingChanges() {
        return this.editController.hasUnsavedChanges();
    }

    @Override
    public void onExitChoice(int which) {
        boolean saveChanges = which == 2;
        PictureReporter.track(saveChanges ? 18 : 19);
        if (saveChanges) {
            this.editController.saveEdit();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the fragment is destroyed without its view ever being created.
        if (this.editController != null) {
            this.editController.cancelPending();
        }

        this.setToolbarMode(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.editController = new ScanEditPresenter((ChoosePictureActivity)this.getActivity(), this.getArguments());
        this.editWidget = new CropPanelController(this.getActivity(), this.getBinding());
        this.editWidget.setPresenter(this.editController);
        this.editController.setEditView(this.editWidget);
        this.editController.startEdit();
    }
}
