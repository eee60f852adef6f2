/*
 * Camera capture screen. A CameraPresenter opens the camera on resume and closes it on pause, and
 * the captured pictures live in a PreviewModel cached in PreviewModelCache under this class.
 * Leaving with pictures brings up the base class dialog. Saving moves the pictures into
 * ImageListManager and goes to the save screen, while leaving deletes their files and rescans each
 * path. Either way the cached model is cleared afterwards.
 */
package cn.norvavio.pdf.picture.fragment;

import android.os.Bundle;
import android.view.View;

import app.util.FileUtils;

import cn.norvavio.pdf.picture.R;
import cn.norvavio.pdf.picture.data.EditedImage;
import cn.norvavio.pdf.picture.data.PreviewModel;
import cn.norvavio.pdf.picture.binding.CameraBinding;
import cn.norvavio.pdf.picture.imageproc.ImageListManager;
import cn.norvavio.pdf.picture.imageproc.ImageSaver;
import cn.norvavio.pdf.picture.imageproc.PreviewModelCache;
import cn.norvavio.pdf.picture.statistics.PictureReporter;
import cn.norvavio.pdf.picture.widgets.BasePresenter;
import cn.norvavio.pdf.picture.widgets.CameraPresenter;
import cn.norvavio.pdf.share.stat.StatisticsReporter;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(
        path = "/picture/CameraFragment"
)
public class CameraFragment extends BaseScannerFragment<CameraBinding> implements View.OnClickListener {
    /**
     * Null until onViewCreated; onResume and onPause check it before use.
     */
    private BasePresenter cameraWidget;

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_picture_camera_layout;
    }

    @Override
    protected String getDialogMessage() {
        return this.getResources().getString(R.string.pdf_picture_camera_dialog_message);
    }

    /**
     * The top bar container is the view that receives the base class padding.
     */
    @Override
    protected View getContentView() {
        return this.getBinding().topBarContainer;
    }

    /**
     * Any captured picture in the cached model counts as pending.
     */
    @Override
    protected boolean hasPendingChanges() {
        PreviewModel model = PreviewModelCache.getInstance().getModel(this.getActivity(), CameraFragment.class);
        return !model.isEmpty();
    }

    /**
     * Clears 'fragment_tag', sets 'fragment_from' to this class name and passes the same Bundle
     * on. The model is cleared only after its pictures have been handed to ImageListManager.
     */
    public void saveCameraResult(PreviewModel model) {
        PictureReporter.trackAction(22, String.valueOf(model.getPictureCount()));
        Bundle args = this.getArguments();
        String formTag = args.getString("fragment_tag");
        args.putString("fragment_tag", null);
        args.putString("fragment_from", CameraFragment.class.getName());
        ImageListManager.getInstance().addImages(model.getPictures());
        PreviewModelCache.getInstance().clearModel(model);
        // When SavePictureFragment opened the camera, going back returns to it instead of opening
        // a new one.
        if (SavePictureFragment.class.getSimpleName().equals(formTag)) {
            this.getActivity().onBackPressed();
        } else {
            this.openFragment(SavePictureFragment.class, "/picture/SavePictureFragment", args);
        }

    }

    @Override
    public void onExitChoice(int which) {
        PreviewModel model = PreviewModelCache.getInstance().getModel(this.getActivity(), CameraFragment.class);
        if (which == 2) {
            this.saveCameraResult(model);
        } else {
            // discard the captured pictures
            for (EditedImage picture : model.getPictures()) {
                if (picture != null) {
                    String path = picture.getDisplayPath();
                    FileUtils.deleteFileByPath(path);
                    ImageSaver.scanMediaFile(path);
                }
            }

            // Cleared after the loop so that getPictures still held the entries while their files
            // were deleted.
            PreviewModelCache.getInstance().clearModel(model);
        }

    }

    /**
     * Only topCancelButton uses this listener; it just goes back.
     */
    @Override
    public void onClick(View v) {
        this.getActivity().onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.cameraWidget != null) {
            this.cameraWidget.closeCamera();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.cameraWidget != null) {
            this.cameraWidget.openCamera();
        }

        StatisticsReporter.getInstance().reportPageOpen(this.getActivity(), 22349);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.cameraWidget = new CameraPresenter(this, this.getBinding());
        this.getBinding().topCancelButton.setOnClickListener(this);
    }
}
