/*
 * Bottom sheet dialog that passes touches above the sheet to the host activity instead of treating
 * them as outside touches. On ACTION_DOWN it decides, once per gesture, whether the whole gesture
 * passes through. A quick tap above the sheet cancels the dialog and still forwards that final up
 * event.
 */
package cn.norvavio.pdf.share.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.R;
import android.support.design.widget.BottomSheetDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

public class NoTouchModalBottomSheetDialog extends BottomSheetDialog{

    private Context hostContext;
    private boolean touchPassThrough;
    private long lastDownTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null){
            // Copies the host window's flags onto the dialog window; the cast requires the
            // constructing context to be an Activity.
            WindowManager.LayoutParams layoutParams = ((Activity) hostContext).getWindow().getAttributes();
            int flags = layoutParams.flags;
            window.addFlags(flags);
        }
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        boolean dispatchRes = true;

        int rawY = (int) ev.getRawY();
        // The pass-through decision is made only on ACTION_DOWN and kept for the rest of the
        // gesture; e.g. with the sheet top at 1400 and a down at raw Y 600, the gesture goes to
        // the activity.
        if (ev.getAction() == MotionEvent.ACTION_DOWN){
            View sheetView = findViewById(R.id.design_bottom_sheet);
            touchPassThrough = sheetView != null && sheetView.getTop() > rawY && hostContext instanceof Activity;
            lastDownTime = System.currentTimeMillis();
        }

        if (touchPassThrough){
            // A down and up within the double-tap timeout count as a tap: the dialog is cancelled,
            // the up event still reaches the activity, and true is returned.
            if (ev.getAction() == MotionEvent.ACTION_UP && System.currentTimeMillis() - lastDownTime <= ViewConfiguration.getDoubleTapTimeout()){
                cancel();
                ((Activity) hostContext).dispatchTouchEvent(ev);
            }else{
                //deliver events btw visible area top and modal sheet top, to parent activity.
                dispatchRes = ((Activity) hostContext).dispatchTouchEvent(ev);
            }
        }else{
            dispatchRes = super.dispatchTouchEvent(ev);
        }
        return dispatchRes;
    }

    protected NoTouchModalBottomSheetDialog() {
        super(null);
    }

    protected NoTouchModalBottomSheetDialog(@NonNull Context context) {
        super(context);
        hostContext = context;
    }
}
