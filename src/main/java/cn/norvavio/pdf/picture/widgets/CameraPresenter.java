/*
 * Runs a back-facing camera2 camera for a document-scanning screen: it opens the camera once the
 * texture surface exists, keeps a repeating preview running and takes still JPEGs that
 * ImageSaveTask saves in the background before the thumbnail and picture count are updated.
 * Control runs openCamera, then openCameraWithSize and setUpCameraOutputs, then
 * stateCallback.onOpened and createPreviewSession. With flash off, takePicture captures at once.
 * Otherwise processCaptureResult steps a focus-lock and auto-exposure precapture state machine
 * before the still. The closed flag, captureSession and cameraDevice gate every request through
 * isCameraClosed, cameraLock keeps open and close apart, and clickEnabled blocks input while a
 * shot is in progress. closeCamera stops the background thread that openCamera starts, so the two
 * must be called in pairs.
 */
package cn.norvavio.pdf.picture.widgets;

import static android.os.Build.VERSION.SDK_INT;
import static android.os.Build.VERSION_CODES.N;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.media.MediaActionSound;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Size;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import base.util.debug.assertion.Assert;
import app.util.AppLog;
import app.util.NoOpLogger;
import app.util.task.BackgroundTask;
import cn.norvavio.pdf.picture.R;
import cn.norvavio.pdf.picture.data.EditedImage;
import cn.norvavio.pdf.picture.data.PreviewModel;
import cn.norvavio.pdf.picture.binding.CameraBinding;
import cn.norvavio.pdf.picture.fragment.BaseScannerFragment;
import cn.norvavio.pdf.picture.fragment.CameraFragment;
import cn.norvavio.pdf.picture.imageproc.ExifUtils;
import cn.norvavio.pdf.picture.imageproc.ImageSaver;
import cn.norvavio.pdf.picture.imageproc.PreviewModelCache;
import cn.norvavio.pdf.picture.imageproc.SizeComparator;
import cn.norvavio.pdf.picture.ui.AutoFitTextureView;
import cn.norvavio.pdf.picture.ui.CameraMaskView;
import cn.norvavio.pdf.share.util.DeviceUtil;
import cn.norvavio.pdf.share.util.ImageLoader;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.share.util.ToastUtil;

import com.bumptech.glide.request.RequestOptions;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class CameraPresenter extends BasePresenter<CameraBinding> implements TextureView.SurfaceTextureListener, View.OnClickListener {
    public static final String TAG = CameraPresenter.class.getSimpleName();
    private AutoFitTextureView textureView;
    private CameraMaskView maskView;
    private CameraManager cameraManager;
    /**
     * Single permit shared by open and close. openCameraWithSize takes it and the StateCallback
     * that reports the open's outcome gives it back. closeCamera holds it while it tears down, so close cannot interleave
     * with an open still in flight.
     */
    private Semaphore cameraLock = new Semaphore(1);
    /**
     * True from a successful tryAcquire until the first state callback. onError and onDisconnected
     * can also arrive after onOpened has already given the permit back, so they check this flag to
     * release the permit only while an open still holds it.
     */
    private volatile boolean openInFlight;
    /**
     * Created in openCamera and cleared in closeCamera. Camera-open callbacks, JPEG arrivals and
     * one-shot capture results run on this thread.
     */
    private HandlerThread backgroundThread;
    private Handler backgroundHandler;
    /**
     * JPEG reader at the largest supported size, holding at most 2 images. It is rebuilt on every
     * setUpCameraOutputs call and closed in closeCamera.
     */
    private ImageReader imageReader;
    /**
     * Device rotation snapped by OrientationTracker to 0, 90, 180 or 270. It is passed to
     * ImageSaveTask with each image and is separate from the JPEG_ORIENTATION value set on the
     * still request.
     */
    private int jpegOrientation = 0;
    private String cameraId;
    private CameraDevice cameraDevice;
    /**
     * Read from SENSOR_ORIENTATION. It is used both to choose the preview size and as the still
     * request's JPEG_ORIENTATION.
     */
    private int sensorOrientation;
    private Size previewSize;
    private CaptureRequest.Builder previewRequestBuilder;
    /**
     * False when FLASH_INFO_AVAILABLE is null or false, and toggleFlash then does nothing.
     */
    private boolean flashSupported;
    /**
     * Shared list of pictures taken on this screen, taken from PreviewModelCache under the
     * CameraFragment class key. Its count drives the thumbnail badge and the 99-picture limit.
     */
    private PreviewModel previewModel;
    private CameraCaptureSession captureSession;
    private MediaActionSound shutterSound;
    /**
     * 0 means flash off, 1 always flash and 2 auto flash. toggleFlash cycles 0, 1, 2, 0, and
     * takePicture runs the focus-lock path only when the value is not 0.
     */
    private int flashMode = 0;
    private OrientationTracker orientationTracker;
    private CaptureRequest previewRequest;
    /**
     * Gates every button in onClick. takePicture clears it, and it is set again by onOpened,
     * thumbnail or save completion, or a failed still request.
     */
    private boolean clickEnabled = true;

    public CameraPresenter(BaseScannerFragment fragment, CameraBinding dataBinding) {
        super(fragment, dataBinding);
        initViews();
    }

    /**
     * The permit taken in openCameraWithSize is released exactly once, by the first callback that
     * reports the open's outcome. Dropping a release would stall the next open for its full 2.5 s timeout
     * and block closeCamera forever.
     */
    private final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        // Releases the permit before starting the preview session, so a closeCamera waiting on the
        // lock can proceed while the session is still being configured.
        @Override
        public void onOpened(@NonNull CameraDevice camera) {
            AppLog.error3(TAG, "onOpened success");
            cameraDevice = camera;
            closed = false;
            clickEnabled = true;
            NoOpLogger.log("mClickEnable = true; onOpened");
            openInFlight = false;
            cameraLock.release();
            createPreviewSession();
        }

        // Clears cameraDevice and sets closed before closing the camera, so isCameraClosed makes
        // every request helper and image callback bail out. Clicks stay off until a later
        // onOpened.
        @Override
        public void onError(@NonNull CameraDevice camera, int error) {
            AppLog.error3(TAG, "onOpened  onError");
            cameraDevice = null;
            closed = true;
            if (openInFlight) {
                openInFlight = false;
                cameraLock.release();
            }
            clickEnabled = false;
            NoOpLogger.log("mClickEnable = false; onError");
            camera.close();
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice camera) {
            AppLog.error3(TAG, "onDisconnected");
            cameraDevice = null;
            closed = true;
            if (openInFlight) {
                openInFlight = false;
                cameraLock.release();
            }
            clickEnabled = false;
            NoOpLogger.log("mClickEnable = false; onDisconnected");
            camera.close();
        }
    };

    /**
     * Current step of the still-capture state machine, advanced only by processCaptureResult.
     * STATE_PICTURE_TAKEN has no case there, so once a still has been requested, results are
     * ignored until unlockFocus resets the state to STATE_PREVIEW.
     */
    private int captureState = STATE_PREVIEW;
    private static final int STATE_PREVIEW = 0;

    private static final int STATE_WAITING_LOCK = 1;

    private static final int STATE_WAITING_PRECAPTURE = 2;

    private static final int STATE_WAITING_NON_PRECAPTURE = 3;

    private static final int STATE_PICTURE_TAKEN = 4;

    /**
     * Shared by the repeating preview and the one-shot focus and precapture requests. Partial
     * results feed the state machine as well, so a focus lock or exposure change can advance it
     * before the total result arrives.
     */
    private CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback()
    {

        @Override
        public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
            processCaptureResult(partialResult);
        }

        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            processCaptureResult(result);
        }

    };

    /**
     * Runs on the background handler. The acquired Image is handed to ImageSaveTask with the
     * jpegOrientation current at that moment, and thumbCallback reports the task's progress back.
     */
    private ImageReader.OnImageAvailableListener imageAvailableListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            AppLog.error3(TAG, "onImageAvailable -> mIsClosed : " + closed);
            if (isCameraClosed()) {
                return;
            }
            BackgroundTask.execute(new ImageSaveTask(activity, previewModel, reader.acquireNextImage(), jpegOrientation, thumbCallback));
        }
    };

    /**
     * Callbacks from ImageSaveTask. onPreview and onFinished both re-enable clicks, so input
     * returns even if one of them is never reached.
     */
    private ImageSaveTask.SaveCallback thumbCallback = new ImageSaveTask.SaveCallback() {
        @Override
        public void onStart() {
            AppLog.error3(TAG, "onSaveImageBegin");
        }

        @Override
        public void onPreview(Bitmap bitmap, int previewOrientation) {
            AppLog.error3(TAG, "onThumbReady");
            if (isCameraClosed()) {
                return;
            }
            clickEnabled = true;
            NoOpLogger.log("mClickEnable = true; onThumbReady");
            binding.thumbContainer.setVisibility(View.VISIBLE);
            binding.thumbNumText.setText(String.valueOf(previewModel.getPictureCount()));
            binding.doneButton.getDrawable().setAlpha(255);
            binding.doneButton.setOnClickListener(CameraPresenter.this);
            binding.scanPictureButton.setImageBitmap(bitmap);
        }

        @Override
        public void onSaved(String imagePath, int previewOrientation) {

        }


        @Override
        public void onFinished() {
            clickEnabled = true;
            NoOpLogger.log("mClickEnable = true; onSaveImageEnd");
        }

        @Override
        public void onError() {
            AppLog.error3(TAG, "onSaveImageFail");
        }
    };

    /**
     * Builds a still request that targets only the JPEG reader and carries the same exposure and
     * flash mode as the preview. Its completion callback calls unlockFocus, which restores the
     * repeating preview. If the request cannot be created, clicks are re-enabled here, because no
     * save callback will arrive to do it.
     */
    private void captureStillPicture() {
        try {
            AppLog.error3(TAG, "captureStillPicture closed : " + closed);
            playCaptureAnimation();
            Assert.checkNotNull(cameraDevice);
            CaptureRequest.Builder captureBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            applyFlashMode(captureBuilder);
            captureBuilder.addTarget(imageReader.getSurface());
            captureBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, sensorOrientation);
            CameraCaptureSession.CaptureCallback CaptureCallback
                    = new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
                    unlockFocus();
                }
            };
            captureRequestWithCallback(captureBuilder.build(), CaptureCallback);
        } catch (CameraAccessException e) {
            NoOpLogger.log(e.toString());
            e.printStackTrace();
            clickEnabled = true;
        }
    }

    /**
     * All three conditions are needed because onOpened clears closed before onConfigured supplies
     * captureSession, and the device can be nulled by onError or onDisconnected while closed is
     * still false.
     */
    private boolean isCameraClosed() {
        AppLog.error3(TAG, "checkClosed closed: " + closed + "; mCaptureSession : " + captureSession + " mCameraDevice " + cameraDevice);
        return captureSession == null || closed || cameraDevice == null;
    }

    /**
     * Returns silently without the CAMERA permission or without a chosen camera id. Once
     * tryAcquire succeeds, the permit stays held until stateCallback reports the outcome, unless
     * openCamera throws, in which case it is released here because no callback will follow.
     */
    private void openCameraWithSize(int width, int height) {
        if(ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        setUpCameraOutputs(width, height);
        if(TextUtils.isEmpty(cameraId)) {
            return;
        }
        // Apply the preview transform for the current view size
        textureView.setTransform(ExifUtils.getTransformMatrix(activity, previewSize, width, height));
        try {
            // Wait up to 2.5 seconds for the camera lock
            if (!cameraLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                return;
            }
            openInFlight = true;
            // A device still open from an earlier call is closed before the same id is opened
            // again.
            if(!closed) {
                if(cameraDevice != null) {
                    cameraDevice.close();
                }
            }
            cameraManager.openCamera(cameraId, stateCallback, backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            openInFlight = false;
            cameraLock.release();
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera opening.", e);
        }
    }

    /**
     * Uses the first camera whose facing is not front and that reports a stream configuration map;
     * a null facing counts as usable. That camera sets up the JPEG reader, sensor orientation,
     * preview size, view aspect ratios and flash support, then the method returns. If no camera
     * qualifies, cameraId is left unchanged. Any exception is caught, including Collections.max
     * failing on an empty size list, so the remaining steps for that call are skipped.
     */
    private void setUpCameraOutputs(int width, int height) {
        try {
            String[] cameraIds = cameraManager.getCameraIdList();
            for (String id : cameraIds) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);

                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    continue;
                }

                StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (map == null) {
                    continue;
                }

                Size[] outputSizes = map.getOutputSizes(ImageFormat.JPEG);

                List<Size> sizeList = Arrays.asList(outputSizes);
                Size largest = Collections.max(sizeList, new SizeComparator());
                imageReader = ImageReader.newInstance(largest.getWidth(), largest.getHeight(), ImageFormat.JPEG, 2);
                imageReader.setOnImageAvailableListener(imageAvailableListener, backgroundHandler);

                sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);

                AppLog.error3(TAG, "mSensorOrientation  ： " + sensorOrientation);

                outputSizes = map.getOutputSizes(SurfaceTexture.class);

                // The largest JPEG size is passed in so the chosen preview size can follow the
                // still's shape.
                previewSize = ExifUtils.chooseOptimalSize(activity, outputSizes, sensorOrientation, width, height, largest);

                AppLog.error3(TAG, "previewsize width : " + previewSize.getWidth() + "; height : " + previewSize.getHeight());
                AppLog.error3(TAG, "width : " + width + "; height : " + height);

                // In portrait the width and height are swapped, so the views match an upright
                // preview. For example, a 1920x1080 preview gives both views the ratio 1080:1920.
                int orientation = activity.getResources().getConfiguration().orientation;
                int previewWidth = previewSize.getWidth();
                int previewHeight = previewSize.getHeight();
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    textureView.setAspectRatio(previewWidth, previewHeight);
                    maskView.setAspectRatio(previewWidth, previewHeight);
                } else {
                    textureView.setAspectRatio(previewHeight, previewWidth);
                    maskView.setAspectRatio(previewHeight, previewWidth);
                }
                maskView.setVisibility(View.VISIBLE);
                Boolean available = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                flashSupported = available == null ? false : available;
                // Assigned last, so this call sets cameraId only after every step above has
                // succeeded for this camera.
                cameraId = id;
                return;
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }  catch (Exception e) {

        }
    }

    /**
     * Sizes the texture's buffers to previewSize, then creates one session that holds both the
     * preview surface and the JPEG reader surface, so stills can be taken without reconfiguring.
     * With a null handler, session callbacks run on the calling thread's looper, which is the
     * background thread when called from onOpened.
     */
    private void createPreviewSession() {
        try {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            Assert.checkNotNull(texture);
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());

            Surface surface = new Surface(texture);
            previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewRequestBuilder.addTarget(surface);

            cameraDevice.createCaptureSession(Arrays.asList(surface, imageReader.getSurface()),
                    new CameraCaptureSession.StateCallback()
                    {
                        @Override
                        public void onConfigured(@NonNull CameraCaptureSession cameraCaptureSession) {
                            // The device may have been closed and cleared before configuration
                            // finished, in which case no preview is started.
                            if (cameraDevice == null) {
                                return;
                            }
                            captureSession = cameraCaptureSession;
                            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                            previewRequest = previewRequestBuilder.build();
                            startRepeatingRequest(previewRequest);
                        }

                        @Override
                        public void onConfigureFailed(
                                @NonNull CameraCaptureSession cameraCaptureSession) {
                        }
                    }, null
            );
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the views from the binding, wires the three buttons and prepares the shutter sound.
     * The orientation tracker is only created here; openCamera enables it.
     */
    private void initViews() {
        textureView = binding.textureView;
        maskView = binding.maskView;
        binding.topFlashButton.setOnClickListener(this);
        binding.takePictureButton.setOnClickListener(this);
        binding.thumbContainer.setOnClickListener(this);

        cameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        shutterSound = new MediaActionSound();
        shutterSound.load(MediaActionSound.SHUTTER_CLICK);
        orientationTracker = new OrientationTracker(activity);
        refreshThumbnail();
    }



    /**
     * Shows the most recent picture (index count minus 1) with its saved rotation applied. An
     * empty model hides the thumbnail and dims the done button to alpha 76 out of 255, with no
     * click listener attached.
     */
    private void refreshThumbnail() {
        previewModel = PreviewModelCache.getInstance().getModel(activity, CameraFragment.class);
        if (!previewModel.isEmpty()) {
            int pictureCount = previewModel.getPictureCount();
            EditedImage lastEditedImage = previewModel.getPicture(pictureCount - 1);
            RequestOptions options =  new RequestOptions()
                    .transform(new RotationTransformation(activity, lastEditedImage.getRotation()));
            ImageLoader.loadImageWithOptions(activity, lastEditedImage.getDisplayPath(),
                    binding.scanPictureButton, options);
            binding.thumbContainer.setVisibility(View.VISIBLE);
            binding.thumbNumText.setText(String.valueOf(pictureCount));
            binding.doneButton.getDrawable().setAlpha(255);
            binding.doneButton.setOnClickListener(this);
        } else {
            binding.thumbContainer.setVisibility(View.GONE);
            binding.doneButton.getDrawable().setAlpha(76);
            binding.doneButton.setOnClickListener(null);
        }
    }

    /**
     * The AF trigger START stays set on the shared builder until unlockFocus replaces it with
     * CANCEL and then IDLE. processCaptureResult then waits in STATE_WAITING_LOCK for the result.
     */
    private void lockFocus() {
        AppLog.error3(TAG, "lockFocus");
        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
        captureState = STATE_WAITING_LOCK;
        captureRequest(previewRequestBuilder.build());
    }

    /**
     * Does nothing until a preview session has created previewRequestBuilder. FLASH_MODE is always
     * left OFF because, under the ON_ALWAYS_FLASH and ON_AUTO_FLASH exposure modes, the exposure
     * routine decides when the flash fires. Restarting the repeating request makes the preview use
     * the new mode.
     */
    private void toggleFlash() {
        if (!flashSupported || previewRequestBuilder == null) {
            return;
        }
        int drawableId = -1;
        switch (flashMode) {
            case 0:
                flashMode = 1;
                drawableId = R.drawable.pdf_picture_camera_flash_on;
                previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE,
                        CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
                previewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;
            case 1:
                flashMode = 2;
                drawableId = R.drawable.pdf_picture_camera_flash_auto;
                previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE,
                        CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
                previewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;
            case 2:
                flashMode = 0;
                drawableId = R.drawable.pdf_picture_camera_flash_off;
                previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                previewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;
        }
        binding.topFlashButton.setImageDrawable(activity.getDrawable(drawableId));
        startRepeatingRequest(previewRequestBuilder.build());
    }

    /**
     * The trigger is reset to IDLE right after the START request is built. Later requests built
     * from the shared builder would otherwise start precapture again.
     */
    private void runPrecaptureSequence() {
        AppLog.error3(TAG, "runPrecaptureSequence closed: " + closed);
        captureState = STATE_WAITING_PRECAPTURE;
        previewRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);
        captureRequest(previewRequestBuilder.build());
        previewRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
    }

    /**
     * Each openCamera starts a fresh thread, and closeCamera stops it.
     */
    private void startBackgroundThread() {
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    /**
     * quitSafely lets messages already queued run before the looper ends, and join waits for that.
     * The fields are cleared only if the join completes, so an interrupted join leaves them set.
     */
    private void stopBackgroundThread() {
        if(null == backgroundHandler) {
            return;
        }
        backgroundThread.quitSafely();
        try {
            backgroundThread.join();
            backgroundThread = null;
            backgroundHandler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * A one-shot CANCEL releases the focus lock first. The builder is then set back to continuous
     * AF with an IDLE trigger for the new repeating request, so the preview does not keep
     * cancelling focus.
     */
    private void unlockFocus() {
        AppLog.error3(TAG, "unlockFocus closed + " + closed);
        captureState = STATE_PREVIEW;
        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
        captureRequest(previewRequestBuilder.build());
        // After this, the camera will go back to the normal state of preview.
        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
        startRepeatingRequest(previewRequestBuilder.build());
    }

    /**
     * The checks run in this order: camera closed, then a fast repeat click, then the limit. With
     * 99 pictures already saved, it only shows a toast. Flash off goes straight to a still with
     * continuous focus; the flash modes first lock focus so the exposure precapture can run.
     */
    public void takePicture() {
        AppLog.error3(TAG, "takePicture closed + " + closed);
        if (isCameraClosed()) {
            return;
        }
        if(ImageSaver.isFastClick()) return;
        if (previewModel.getPictureCount() >= 99) {
            ToastUtil.showShort(activity, R.string.pdf_picture_all_picture_limit_toast_text);
            return;
        }
        // Stays disabled until the thumbnail is ready, the save finishes, the still request
        // fails, or the camera opens again.
        clickEnabled = false;
        NoOpLogger.log("mClickEnable = false; takePicture");
        if (flashMode == 0) {
            captureStillPicture();
        } else {
            lockFocus();
        }
    }

    /**
     * Ignored while clickEnabled is false. The done button and the thumbnail both hand the picture
     * model to the fragment, which is cast to CameraFragment here.
     */
    @Override
    public void onClick(View v) {
        if (!clickEnabled) {
            return;
        }
        int resId = v.getId();
        if (resId == R.id.camera_bottom_bar_take_picture) {
            takePicture();
        } else if (resId == R.id.camera_top_flash) {
            toggleFlash();
        } else if (resId == R.id.camera_bottom_bar_done || resId == R.id.camera_bottom_bar_thumb_container) {
            ((CameraFragment) fragment).saveCameraResult(previewModel);
        }
    }

    /**
     * Reached only when openCamera found the surface not yet available and registered this
     * listener.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        openCameraWithSize(width, height);
    }

    /**
     * Only the view transform is recomputed, using the previewSize from the last setup. The camera
     * is not reopened for the new size.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (textureView != null) {
            textureView.setTransform(ExifUtils.getTransformMatrix(activity, previewSize, width, height));
        }
    }

    /**
     * The texture is released here and the method returns false, so the view does not release it a
     * second time.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        surface.release();
        closeCamera();
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * closed is set first so image, thumbnail and request callbacks already running bail out
     * through isCameraClosed. acquire waits for any open still in flight to reach its state
     * callback. The session, device and reader are closed in that order, and the thread is stopped
     * only after the permit has been returned.
     */
    @Override
    public void closeCamera() {
        AppLog.error3(TAG, "closeCamera");
        closed = true;
        orientationTracker.disable();
        if (shutterSound != null) {
            shutterSound.release();
            shutterSound = null;
        }
        try {
            cameraLock.acquire();
            if (null != captureSession) {
                captureSession.close();
                captureSession = null;
            }
            if (null != cameraDevice) {
                cameraDevice.close();
                cameraDevice = null;
            }
            if (null != imageReader) {
                imageReader.close();
                imageReader = null;
            }
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera closing.", e);
        } finally {
            cameraLock.release();
        }
        stopBackgroundThread();
    }

    /**
     * The background thread is started before any open, so backgroundHandler exists when
     * cameraManager.openCamera receives it. If the surface is not ready yet, the open waits for
     * onSurfaceTextureAvailable.
     */
    @Override
    public void openCamera() {
        AppLog.error3(TAG, "openCamera");
        orientationTracker.enable();
        if (shutterSound == null) {
            shutterSound = new MediaActionSound();
            shutterSound.load(MediaActionSound.SHUTTER_CLICK);
        }
        startBackgroundThread();
        Assert.checkNotNull(textureView);
        if(!textureView.isAvailable()) {
            textureView.setSurfaceTextureListener(this);
        } else {
            openCameraWithSize(textureView.getWidth(), textureView.getHeight());
        }
    }

    /**
     * Turns the device's reported angle in degrees into a quarter turn stored in jpegOrientation.
     * Unknown readings leave the last value in place.
     */
    public class OrientationTracker extends OrientationEventListener {

        public OrientationTracker(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation == ORIENTATION_UNKNOWN) {
                return;
            }
            orientation = toSurfaceRotation(orientation);
            jpegOrientation = orientation;
        }

        /**
         * Each branch is reached only when the earlier ones fail, so the third covers 136 to 225.
         * For example, 350 gives 0, 45 gives 0, 46 gives 90, 200 gives 180 and 300 gives 270.
         */
        private int toSurfaceRotation(int orientation) {
            if (orientation > 315 || orientation <= 45) {
                return 0;
            } else if (orientation > 45 && orientation <= 135) {
                return 90;
            } else if (orientation <= 225) {
                return 180;
            } else if (orientation > 225 && orientation <= 315) {
                return 270;
            } else {
                return 0;
            }
        }
    }

    /**
     * captureStillPicture can run on the camera background thread when processCaptureResult calls
     * it, so the flash-style animation is posted to the main thread. The mask view is shown only
     * for the animation's duration.
     */
    protected void playCaptureAnimation() {

        final View shutterMask = binding.captureAnimView;
        final Animation captureAnim = AnimationUtils.loadAnimation(activity, R.anim.pdf_picture_camera_capture_anim);
        captureAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) {
                shutterMask.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation anim) {
                shutterMask.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }
        });

        MainThreadHandler.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                shutterMask.clearAnimation();
                shutterMask.startAnimation(captureAnim);
                ValueAnimator animator = ValueAnimator.ofInt(0, 200);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                    }
                });

                animator.setDuration(100);
                animator.start();
            }
        });
    }

    /**
     * Replaces the session's repeating request. The null handler delivers results on the calling
     * thread's looper. A failure is only logged, and the previous repeating request stays in
     * effect.
     */
    private void startRepeatingRequest(CaptureRequest request) {
        AppLog.error3(TAG, "setRepeatingRequest closed: " + closed);
        if (isCameraClosed()) {
            return;
        }
        try {
            captureSession.setRepeatingRequest(request, captureCallback, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            AppLog.error3(TAG, "setRepeatingRequest ： " + e.getMessage());
        }
    }

    /**
     * Uses the same flashMode-to-exposure-mode mapping as toggleFlash, so the still is exposed
     * like the preview. FLASH_MODE is left OFF here as well.
     */
    private void applyFlashMode(CaptureRequest.Builder requestBuilder) {
        switch (flashMode) {
            case 0:
                requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                break;
            case 1:
                requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
                break;
            case 2:
                requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
                break;
        }
        requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
    }

    /**
     * In STATE_WAITING_LOCK, a null AF state keeps waiting. The machine moves on when focus locks,
     * whether in focus or not, or when one of the three DeviceUtil model checks matches a passive
     * AF state. Example: FOCUSED_LOCKED with exposure CONVERGED captures at once, while
     * FOCUSED_LOCKED with exposure SEARCHING runs precapture first. A null exposure state also
     * captures at once. The state becomes STATE_PICTURE_TAKEN before each still, so later results
     * cannot trigger a second one.
     */
    private void processCaptureResult(CaptureResult result) {
        if(captureState != STATE_PREVIEW) {
            NoOpLogger.log("mState " + captureState);
        }
        switch (captureState) {
            case STATE_PREVIEW: {
                break;
            }
            case STATE_WAITING_LOCK: {
                Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
                if (afState == null) {
                    break;
                }
                boolean needSkipControlAfStateCheck = false;
                if (DeviceUtil.isRedmiNote5() && afState == CaptureRequest.CONTROL_AF_STATE_PASSIVE_SCAN) {
                    needSkipControlAfStateCheck = true;
                }
                boolean needVivoPatchClickEnable = false;
                if (DeviceUtil.isVivoX21A() &&  afState == CaptureRequest.CONTROL_AF_STATE_PASSIVE_SCAN) {
                    needVivoPatchClickEnable = true;
                }
                boolean needMi5PatchClickEnable = false;
                if (DeviceUtil.isMi5() && afState == CaptureRequest.CONTROL_AF_STATE_PASSIVE_FOCUSED) {
                    needMi5PatchClickEnable = true;
                }
                NoOpLogger.log("mState : " +  captureState + "; afState : " + afState);
                if (CaptureRequest.CONTROL_AF_STATE_FOCUSED_LOCKED == afState
                        || CaptureRequest.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED == afState
                        || needSkipControlAfStateCheck
                        || needMi5PatchClickEnable
                        || needVivoPatchClickEnable) {
                    Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                    // The passive AF states count here because they reach this point only through
                    // the model checks. In that case a non-null exposure state always leads to
                    // precapture.
                    if (aeState != null &&
                            (CaptureRequest.CONTROL_AF_STATE_PASSIVE_SCAN == afState ||
                            CaptureRequest.CONTROL_AF_STATE_PASSIVE_FOCUSED == afState ||
                            CaptureResult.CONTROL_AE_STATE_CONVERGED != aeState)) {
                        runPrecaptureSequence();
                    } else {
                        captureState = STATE_PICTURE_TAKEN;
                        captureStillPicture();
                    }
                }
                break;
            }
            // Waits for the exposure routine to acknowledge the precapture trigger. PRECAPTURE,
            // FLASH_REQUIRED, CONVERGED or a missing state all count as acknowledged.
            case STATE_WAITING_PRECAPTURE: {
                Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                if (aeState == null ||
                        aeState == CaptureRequest.CONTROL_AE_STATE_PRECAPTURE ||
                        aeState == CaptureRequest.CONTROL_AE_STATE_FLASH_REQUIRED ||
                        aeState == CaptureRequest.CONTROL_AE_STATE_CONVERGED) {
                    captureState = STATE_WAITING_NON_PRECAPTURE;
                }
                break;
            }
            // Once exposure is no longer in PRECAPTURE, metering has finished and the still can be
            // taken.
            case STATE_WAITING_NON_PRECAPTURE: {
                Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                if (aeState == null || aeState != CaptureRequest.CONTROL_AE_STATE_PRECAPTURE) {
                    captureState = STATE_PICTURE_TAKEN;
                    captureStillPicture();
                }
                break;
            }
        }
    }

    /**
     * Runs on the background handler through the shared callback, so the focus and precapture
     * results reach processCaptureResult.
     */
    private void captureRequest(CaptureRequest request) {
        AppLog.error3(TAG, "runCaptureWithoutAbsort closed: "+closed);
        if (isCameraClosed()) {
            return;
        }
        try {
            captureSession.capture(request,
                    captureCallback, backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            AppLog.error3(TAG, "runCaptureWithoutAbsort ： " + e.getMessage());
        }
    }

    /**
     * On SDK_INT up to N, the repeating preview and any pending captures are cleared before the
     * still. On later versions the still is queued alongside the preview. A null callback falls
     * back to the shared one.
     */
    private void captureRequestWithCallback(CaptureRequest request, CameraCaptureSession.CaptureCallback captureCallback) {
        AppLog.error3(TAG, "runCaptureWithAbort closed: "+closed);
        if (isCameraClosed()) {
            return;
        }
        try {
            if (SDK_INT <= N) {
                captureSession.stopRepeating();
                captureSession.abortCaptures();
            }
            captureSession.capture(request,
                    captureCallback == null ? this.captureCallback : captureCallback, backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            AppLog.error3(TAG, "runCaptureWithAbsort ： " + e.getMessage());
        }
    }
}
