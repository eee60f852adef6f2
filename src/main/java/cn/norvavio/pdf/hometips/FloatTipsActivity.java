/*
 * Activity that shows a floating tip for a PDF path, fades it in, and closes itself after six
 * seconds, on a touch outside the tip, or when the home key closes system dialogs. onCreate builds
 * the float view, sets it as the content, creates a main-thread handler and registers the home-key
 * receiver, then handleIntent reads the path and fromEn extras and shows the view. A new intent
 * re-runs handleIntent, refreshing the extras and restarting the six-second timer. Tapping the
 * tip's content opens the PDF at path.
 */
package cn.norvavio.pdf.hometips;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import cn.norvavio.pdf.document.radar.RecentReadingManager;
import cn.norvavio.pdf.hometips.floatview.AlphaFloatView;
import cn.norvavio.pdf.hometips.floatview.FloatView;
import cn.norvavio.pdf.share.ui.activity.PermissionsActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/fileradar/FloatTipsActivity")
public class FloatTipsActivity extends PermissionsActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Registered in onCreate; unregistered and nulled in onDestroy.
     */
    private BroadcastReceiver closeReceiver;

    private FloatView floatView;

    private String fromSource;

    /**
     * Main-looper handler that holds the pending auto-hide.
     */
    private Handler handler;

    private String path;

    /**
     * Runs fixScreenOrientation, which fades the tip out and then finishes the activity.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            fixScreenOrientation();
        }
    };

    private class CloseDialogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only ACTION_CLOSE_SYSTEM_DIALOGS with reason "homekey" closes the activity; other
            // reasons, or none, are ignored.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (reason != null && reason.equals("homekey")) {
                    finish();
                }
            }
        }
    }

    private void isWindowTranslucent() {
        closeReceiver = new CloseDialogReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(closeReceiver, filter);
    }

    /**
     * Wires the click and touch listeners, fades the tip in unless an animation is running, and
     * schedules the hide 6000 ms later.
     */
    private void openAppSettings() {
        floatView.setBottomPadding(path, fromSource);
        floatView.getContentView().setOnClickListener(this);
        floatView.getView().setOnTouchListener(this);
        if (!floatView.isAnimating()) {
            floatView.show();
        }
        // Removing first keeps a single pending hide, so each new intent gets the full six seconds
        // from now.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 6000);
    }

    private void unregisterCloseReceiver() {
        // The null check and reset make a second call do nothing.
        if (null != closeReceiver) {
            unregisterReceiver(closeReceiver);
            closeReceiver = null;
        }
    }

    private FloatView createFloatView(Intent intent) {
        String type = intent.getStringExtra("type");

        // Every value, "bottom" and none included, gives an AlphaFloatView.
        if ("bottom".equals(type)) {
            return new AlphaFloatView(this);
        } else if ("float".equals(type)) {
            return new AlphaFloatView(this);
        } else {
            return new AlphaFloatView(this);
        }

    }

    private void handleIntent(Intent intent) {
        // Extras must be read before openAppSettings, which passes path and fromSource to the
        // float view.
        readExtras(intent);

        openAppSettings();
    }

    private void readExtras(Intent intent) {
        path = intent.getStringExtra("path");
        fromSource = intent.getStringExtra("fromEn");
    }

    private void fixScreenOrientation() {
        // If an animation is running the hide is skipped and the activity stays open, with no
        // further hide scheduled.
        if (!floatView.isAnimating()) {
            floatView.hide(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Zero for both transition resources, so the activity closes without a window animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        RecentReadingManager.openPdf(true, path, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        floatView = createFloatView(getIntent());
        setContentView(floatView.getView());
        // Created before handleIntent, which posts the delayed hide on it.
        handler = new Handler(Looper.getMainLooper());
        isWindowTranslucent();
        handleIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        // Drops the pending hide so it cannot run after the activity is destroyed.
        handler.removeCallbacks(hideRunnable);
        unregisterCloseReceiver();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Compares the touch point, taken relative to the touched root view, with the content's
        // on-screen rectangle.
        int x = (int) event.getX();
        int y = (int) event.getY();
        Rect frame = new Rect();
        View contentView = floatView.getContentView();
        contentView.getGlobalVisibleRect(frame);
        if (!frame.contains(x, y)) {
            finish();
        }
        // Returning false leaves the event unconsumed.
        return false;
    }
}
