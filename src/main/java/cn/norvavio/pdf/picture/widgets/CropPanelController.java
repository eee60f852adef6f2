/*
 * Wires the crop screen's mode, close and save buttons and its crop view to a presenter, and shows
 * crop data in that view. The constructor binds the click, touch-state and finger-move listeners
 * and captures the crop view. setPresenter must supply the presenter before any button is tapped,
 * because the click handler calls it directly. Mode buttons store one of three integer modes in
 * the presenter, and updateSelection reads the mode back to highlight the matching button.
 */
package cn.norvavio.pdf.picture.widgets;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;

import cn.norvavio.pdf.picture.binding.CropLayout;
import cn.norvavio.pdf.picture.data.CropData;
import cn.norvavio.pdf.picture.data.CropPoint;
import cn.norvavio.pdf.picture.imageproc.ScanEditPresenter;
import cn.norvavio.pdf.picture.statistics.PictureReporter;
import cn.norvavio.pdf.picture.ui.ImageCropView;

public class CropPanelController {
    /**
     * 在布局文件中定义的组件
     */
    private CropLayout layout;
    /**
     * Null until bindListeners runs; the constructor calls it, so both show methods can use it
     * afterwards.
     */
    protected ImageCropView cropView;
    protected ScanEditPresenter cropMode;

    public CropPanelController(Activity activity, CropLayout layout) {
        this.layout = layout;
        bindListeners();
    }

    /**
     * Null data is ignored. Otherwise crop editing is switched on before the data is handed over,
     * unlike the animated variant.
     */
    public void showCropData(CropData data) {
        if (data == null) {
            return;
        }

        cropView.setCropEnabled(true);
        cropView.setData(data);
    }

    // ///////////////////////////////////////////////////////
    // 事件绑定逻辑
    // ///////////////////////////////////////////////////////

    public void bindListeners() {
        layout.modeButtonNegative.setOnClickListener(clickListener);
        layout.modeButtonTwo.setOnClickListener(clickListener);
        layout.modeButtonZero.setOnClickListener(clickListener);
        layout.closeButton.setOnClickListener(clickListener);
        layout.saveButton.setOnClickListener(clickListener);

        layout.cropView.setTouchListener(touchListener);

        // 裁剪界面手指滑动统计
        layout.cropView.setOnFingerMoveListener(fingerMoveListener);

        // The crop view is also read through the layout when listeners are attached. Caching it
        // here gives the show methods a direct reference.
        cropView = layout.cropView;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each mode button sets its own mode, and updateSelection highlights the
            // matching button.
            if (v == layout.modeButtonTwo) {
                cropMode.setMode(2);
                updateSelection();
            } else if (v == layout.modeButtonZero) {
                cropMode.setMode(0);
                updateSelection();
            } else if (v == layout.modeButtonNegative) {
                cropMode.setMode(-1);
                updateSelection();
            } else if (v == layout.closeButton) {
                // Close and save are delegated entirely to the presenter and leave the mode
                // highlight untouched.
                cropMode.close();
            } else if (v == layout.saveButton) {
                cropMode.saveEdit();
            }
        }
    };

    /**
     * Mirrors the view's report of whether a crop selection is pending, and drops that flag once
     * the touch finishes.
     */
    private ImageCropView.CropStateListener touchListener = new ImageCropView.CropStateListener() {
        private boolean pending = false;

        @Override
        public void onTouchFinished() {
            if (pending) {
                pending = false;
            }
        }

        @Override
        public void onSelectChanged(boolean pendingCrop) {
            pending = pendingCrop;
        }
    };
    /**
     * Shared with the finger-move listener and never set back to true here, so the tracking event
     * fires at most once per controller.
     */
    private boolean firstMove = true;
    private ImageCropView.CropListener fingerMoveListener = new ImageCropView.CropListener() {

        @Override
        public void onPointTouched(CropPoint point, MotionEvent event) {
            // A null point means the finger moved without grabbing a crop point. The flag stays
            // true until a point is actually touched.
            if (point == null || !firstMove)
                return;

            PictureReporter.track(20);
            firstMove = false;
        }

    };

    public void updateSelection() {
        // Modes 2, 0 and -1 each select exactly one button and deselect the other two. Any other
        // mode value leaves the buttons as they were.
        switch (cropMode.getMode()) {
            case 2:
                layout.modeButtonTwo.setSelected(true);
                layout.modeButtonZero.setSelected(false);
                layout.modeButtonNegative.setSelected(false);
                break;
            case 0:
                layout.modeButtonTwo.setSelected(false);
                layout.modeButtonZero.setSelected(true);
                layout.modeButtonNegative.setSelected(false);
                break;
            case -1:
                layout.modeButtonTwo.setSelected(false);
                layout.modeButtonZero.setSelected(false);
                layout.modeButtonNegative.setSelected(true);
                break;
        }
    }

    public void setPresenter(ScanEditPresenter cropPresenter) {
        this.cropMode = cropPresenter;
    }

    /**
     * Shows the data with crop editing disabled and fades the view in from alpha 0 to 1 over 200
     * ms. There is no null check here.
     */
    public void showCropDataAnimated(CropData cropData) {
        cropView.setCropEnabled(false);
        cropView.setData(cropData);

        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(200);
        cropView.startAnimation(alpha);
    }
}
