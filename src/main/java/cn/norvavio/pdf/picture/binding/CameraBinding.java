/*
 * Exposes the camera screen's views as public final fields: the preview texture and overlay mask,
 * a capture animation image, the top bar with cancel and flash buttons, and the bottom bar with
 * thumbnail, picture count, shutter and done buttons. CameraBindingImpl finds these views and
 * passes them in; this class only stores them.
 */
package cn.norvavio.pdf.picture.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavio.pdf.picture.ui.AutoFitTextureView;
import cn.norvavio.pdf.picture.ui.CameraMaskView;
import cn.norvavio.pdf.picture.ui.RoundImageView;

public abstract class CameraBinding extends ViewDataBinding {

    public final ImageView doneButton;
    public final AutoFitTextureView textureView;
    public final FrameLayout topBarContainer;
    public final TextView thumbNumText;

    public final CameraMaskView maskView;

    public final ImageView captureAnimView;
    public final ImageView takePictureButton;
    public final RoundImageView scanPictureButton;

    public final ImageView topCancelButton;

    public final ImageView topFlashButton;

    public final FrameLayout thumbContainer;

    /**
     * Parameters arrive in alphabetical order of the layout ids, not screen order, so each is
     * assigned by name; swapping two of the same type, such as two ImageViews, would compile but
     * point a field at the wrong view.
     */
    protected CameraBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout cameraBottomBarContainer, ImageView cameraBottomBarDone, RoundImageView cameraBottomBarScanPicture, ImageView cameraBottomBarTakePicture, FrameLayout cameraBottomBarThumbContainer, TextView cameraBottomBarThumbNum, CameraMaskView cameraMaskView, AutoFitTextureView cameraTextureView, FrameLayout cameraTopBarContainer, ImageView cameraTopCancle, ImageView cameraTopFlash, ImageView captureAnimView) {
        super(bindingComponent, root, localFieldCount);
        this.doneButton = cameraBottomBarDone;
        this.scanPictureButton = cameraBottomBarScanPicture;
        this.takePictureButton = cameraBottomBarTakePicture;
        this.thumbContainer = cameraBottomBarThumbContainer;
        this.thumbNumText = cameraBottomBarThumbNum;
        this.maskView = cameraMaskView;
        this.textureView = cameraTextureView;
        this.topBarContainer = cameraTopBarContainer;
        this.topCancelButton = cameraTopCancle;
        this.topFlashButton = cameraTopFlash;
        this.captureAnimView = captureAnimView;
    }

}
