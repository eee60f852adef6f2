/*
 * Drives the crop screen for one picture chosen from the preview model cache. startEdit runs
 * processImage on a background task: it builds a ScanBean, decodes a screen-sized, rotated
 * preview, detects corners on it and posts messages to uiHandler on the main thread. processImage
 * also keeps resultShape, the detected shape scaled to full image size, which hasUnsavedChanges
 * compares with the current shape. saveEdit scales the current shape the same way, runs
 * ScanProcessor and writes the new edit path back into the cache. Most methods read scanBean, so
 * they work only after processing has set it, and ready guards saving and change checks.
 */
package cn.norvavio.pdf.picture.imageproc;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.norvavio.pdf.picture.ChoosePictureActivity;
import cn.norvavio.pdf.picture.storage.AppConfig;
import cn.norvavio.pdf.picture.data.CropData;
import cn.norvavio.pdf.picture.data.EditedImage;
import cn.norvavio.pdf.picture.data.ImageSize;
import cn.norvavio.pdf.picture.data.ScanBean;
import cn.norvavio.pdf.picture.widgets.CropPanelController;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.share.util.MainThreadHandler;

import app.util.AppLog;
import app.util.FileUtils;
import app.util.task.BackgroundTask;

import java.io.File;
import java.util.UUID;

public class ScanEditPresenter {
    public static final String TAG = "f";

    private CropPanelController editView;
    private ChoosePictureActivity activity;
    private ImageSize imageSize;

    private int index;
    private String previewModel;
    private EditedImage imageInfo;

    private boolean ready = false;
    private CropData resultShape;
    private ScanBean scanBean;
    private Bitmap previewBitmap;

    /**
     * The bundle must contain "index" and "preview_model"; it is dereferenced directly, so it
     * cannot be null.
     */
    public ScanEditPresenter(ChoosePictureActivity editActivity, Bundle savedInstanceState) {
        activity = editActivity;
        index = savedInstanceState.getInt("index");

        previewModel = savedInstanceState.getString("preview_model");
        imageInfo = PreviewModelCache.getInstance().getModel(editActivity, previewModel).getItem(index);
    }


    // 开始
    private void runEditAsync() {
        // The overlay is hidden by a post to the main thread once processImage returns, whether it
        // succeeded or failed.
        activity.showLoadingOverlay(true);
        BackgroundTask.execute(new Runnable() {

            @Override
            public void run() {
                ScanEditPresenter.this.processImage();
                MainThreadHandler.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        activity.showLoadingOverlay(false);
                    }
                });
            }
        });
    }

    /**
     * Scales the shape's corner points from the size stored on the shape to the full image size.
     * For example, 750×1000 against an image of 3000×4000 gives 4.0 on both axes, so (100, 200)
     * becomes (400, 800). At 90° rotation the stored sides are swapped: 3000/1000 = 3 and 4000/750
     * ≈ 5.33.
     */
    private CropData buildEditedShape() {
        CropData resultShape = scanBean.getShape();
        float[] points = resultShape.getBorderCornerPoints();

        int fullPointWidth = resultShape.getFullPointWidth();
        int fullPointHeight = resultShape.getFullPointHeight();

        double wZoom = getImageSize().width / (double) fullPointWidth;
        double hZoom = getImageSize().height / (double) fullPointHeight;
        if (resultShape.getRotation() % 180 != 0) {
            wZoom = getImageSize().width / (double) fullPointHeight;
            hZoom = getImageSize().height / (double) fullPointWidth;
        }
        scalePoints(points, wZoom, hZoom);

        // The result is a copy with the bitmap dropped, so scanBean's own shape keeps its
        // preview-sized points.
        CropData editedShape = CloneUtils.deepCopy(resultShape);
        editedShape.setAllPoints(points,
                getImageSize().width,
                getImageSize().height);
        editedShape.setPreviewBitmap(null);
        return editedShape;
    }

    /**
     * Message codes: 1 shows the preview shape animated, 3 finishes the activity, 4 marks the
     * editor ready and shows the shape, and 2 is always sent and does nothing. Any Throwable,
     * including a null copy from deepCopy, ends in code 3.
     */
    private void processImage() {
        try {
            scanBean = createScanBean();
            if (scanBean == null || TextUtils.isEmpty(scanBean.getOriginalPath())) {
                return;
            }
            scanBean.setMode(getDefaultMode());
            CropData resultShape = scanBean.getShape();
            if (resultShape == null) {
                return;
            }
            previewBitmap = decodeScaledBitmap();
            if (previewBitmap == null) {
                uiHandler.sendMessage(uiHandler.obtainMessage(3));
                return;
            }
            resultShape.setPreviewBitmap(previewBitmap);
            // The view gets a copy to animate, so later changes to resultShape do not affect what
            // it shows.
            CropData shownShape = CloneUtils.deepCopy(resultShape);
            // The copy leaves out the transient preview bitmap, so it is set again.
            shownShape.setPreviewBitmap(previewBitmap);
            uiHandler.sendMessage(uiHandler.obtainMessage(1, shownShape));
            float[] points = ScanProcessor.getInstance().detectCorners(previewBitmap);
            // Corners are detected on the preview bitmap, so they are set with the preview's size
            // before buildEditedShape scales them up.
            resultShape.setAllPoints(points, previewBitmap.getWidth(), previewBitmap.getHeight());
            // This full-size shape is the baseline for hasUnsavedChanges.
            this.resultShape = buildEditedShape();
            uiHandler.sendMessage(uiHandler.obtainMessage(4));
        } catch (Throwable e) {
            e.printStackTrace();
            uiHandler.sendMessage(uiHandler.obtainMessage(3));
        } finally {
            uiHandler.sendMessage(uiHandler.obtainMessage(2));
        }
    }

    // 解码原始图片
    protected Bitmap decodeScaledBitmap() {
        try {
            int height = DisplayUtils.getScreenHeight(this.activity);
            int width = DisplayUtils.getScreenWidth(this.activity);
            Bitmap bitmap;
            // Screens over 3,000,000 pixels decode with that pixel budget; smaller ones decode at
            // half the screen size. For example, 1080×2340 = 2,527,200 pixels gives a 540×1170
            // request.
            if (((long) height) * ((long) width) > 3000000) {
                bitmap = ConvertShareTools.decodeBitmapByPixels(this.scanBean.getOriginalPath(), 3000000);
            } else {
                bitmap = ConvertShareTools.decodeBitmapBySize(this.scanBean.getOriginalPath(), (int) (((float) width) * 0.5f), (int) (((float) height) * 0.5f));
            }
            Matrix matrix = new Matrix();
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            // The decoded bitmap is rotated by the image's effective rotation, so the preview
            // matches the rotation stored in the shape.
            matrix.postRotate(this.imageInfo.getEffectiveRotation());
            return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            return null;
        }
    }

    /**
     * Runs on the main looper, so view updates and finish happen on the UI thread even though
     * processImage posts from a background task.
     */
    protected Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ScanEditPresenter.this.editView.showCropDataAnimated((CropData) msg.obj);
                    return;
                case 2:
                    return;
                //	exit
                case 3:
                    ScanEditPresenter.this.activity.finish();
                    return;
                case 4:
                    ScanEditPresenter.this.ready = true;
                    ScanEditPresenter.this.editView.showCropData(ScanEditPresenter.this.scanBean.getShape());
                    ScanEditPresenter.this.editView.updateSelection();
                    return;
                default:
                    return;
            }
        }
    };


    public void setEditView(CropPanelController editView) {
        this.editView = editView;
    }

    public int getMode() {
        return scanBean.getMode();
    }

    public void setMode(int mode) {
        scanBean.setMode(mode);
    }

    /**
     * Before processing completes, this reports no changes. Otherwise it rebuilds the full-size
     * shape from the current points and compares it with resultShape.
     */
    public boolean hasUnsavedChanges() {
        if (!ready) {
            return false;
        }
        CropData shape = buildEditedShape();
        // Builds a full-resolution shape to compare, because resultShape was stored at full
        // resolution. This relies on CropData.equals.
        if (resultShape != null && !resultShape.equals(shape)) {
            return true;
        }
        return false;
    }

    /**
     * Drops queued messages, so results that are still pending no longer reach the view; messages
     * sent later by the background task are still delivered.
     */
    public void cancelPending() {
        uiHandler.removeCallbacksAndMessages(null);
    }

    public void startEdit() {
        runEditAsync();
    }

    public void close() {
        activity.onBackPressed();
    }

    /**
     * Does nothing until ready. If the original file is missing, it ends the screen as cancelled.
     * A shape that is not a quadrangle is left unsaved without any message.
     */
    public void saveEdit() {
        if (!ready) {
            return;
        }
        final String oldEdit = scanBean.getOriginalPath();
        if (TextUtils.isEmpty(oldEdit) || !new File(oldEdit).exists()) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
            return;
        }

        boolean quadrangle = scanBean.getShape().isQuadrangle();
        if (!quadrangle) {
            return;
        }

        final CropData shape = buildEditedShape();
        scanBean.setShape(shape);

        ScanProcessor.getInstance().processAsync(scanBean, new ScanProcessor.ScanCallback() {
            @Override
            public void onStart() {
                activity.showLoadingOverlay(true);
            }

            @Override
            public void onSuccess(ScanBean resultBean) {
                activity.showLoadingOverlay(false);
                String imageInfoEdit = imageInfo.getEditPath();
                // The old edit file is deleted only when its path lies under AppConfig.editDir.
                if (imageInfoEdit != null && imageInfoEdit.contains(AppConfig.editDir))
                    FileUtils.deleteFileByPath(imageInfoEdit);

                if (resultBean != null) {
                    String editPath = resultBean.getEditPath();
                    EditedImage editedImage = new EditedImage();
                    editedImage.setEditPath(editPath);
                    // The cache entry is replaced by a new EditedImage that carries only the new
                    // edit path.
                    PreviewModelCache.getInstance().getModel(activity, previewModel).setItem(index, editedImage);
                    // the saved shape is what hasUnsavedChanges compares with now, so leaving asks nothing
                    resultShape = shape;
                    goBack();
                }
            }

            @Override
            public void onError(Throwable e) {
                activity.showLoadingOverlay(false);
            }
        }, false);
    }

    // 创建图像编辑信息
    protected ScanBean createScanBean() {
        // The lowercase random UUID serves as both the bean's name and the file name of its edit
        // path.
        String sid = UUID.randomUUID().toString();
        sid = sid.toLowerCase();
        String editPath = buildEditPath(sid);
        AppLog.log(TAG, "editPath : " + editPath + "; imagePath : " + this.imageInfo);
        // The log above runs before this check, so a null imageInfo is still logged.
        if (imageInfo == null) {
            return null;
        }
        if (TextUtils.isEmpty(editPath)) {
            return null;
        }

        ScanBean result = new ScanBean();
        CropData shape = new CropData();
        shape.setRotation(this.imageInfo.getEffectiveRotation());

        result.setOriginalPath(imageInfo.getDisplayPath());
        result.setEditPath(editPath);
        result.setCreateTime(System.currentTimeMillis());
        result.setShape(shape);
        result.setName(sid);
        return result;
    }

    protected int getDefaultMode() {
        return -1;
    }

    /**
     * Read once from the original path and cached; the first call needs scanBean to be set.
     */
    protected ImageSize getImageSize() {
        if (this.imageSize == null) {
            this.imageSize = ConvertShareTools.readImageSize(this.scanBean.getOriginalPath(), 20000000);
        }
        return this.imageSize;
    }

    protected void goBack() {
        this.activity.onBackPressed();
    }

    /**
     * Only an array of eight values is scaled: even indices by wZoom and odd indices by hZoom, in
     * place. Any other length is left unchanged.
     */
    protected static void scalePoints(float[] points, double wZoom, double hZoom) {
        if (points.length != 8) {
            return;
        }
        for (int i = 0; i <= 6; i += 2) {
            points[i] = (float) (((double) points[i]) * wZoom);
            int i2 = i + 1;
            points[i2] = (float) (((double) points[i2]) * hZoom);
        }
    }

    // 创建编辑路径
    public String buildEditPath(String sid) {
        // Builds editDir/<sid>.jpg as an absolute path.
        StringBuffer buffer = new StringBuffer();

        buffer.append(sid);
        buffer.append(".jpg");
        return new File(AppConfig.editDir, buffer.toString())
                .getAbsolutePath();
    }
}
