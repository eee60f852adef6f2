/*
 * Tracks the screen orientation and notifies registered listeners in two stages. onCreate records
 * the current orientation before base creation. onConfigurationChanged compares the new
 * orientation with the stored one; on a change it calls onOrientationChanged at once and sends a
 * local "_ORIENTATION" broadcast carrying the new Configuration. It also waits for the decor
 * view's next global layout to call onOrientationLayout a single time.
 */
package cn.norvavio.pdf.share.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Vector;

public class OrientationActivity extends BaseFragmentActivity implements ViewTreeObserver.OnGlobalLayoutListener{

    public interface OrientationListener{
        void onOrientationLayout(int oldOrientation);
        void onOrientationChanged(int newOrientation);
    }
    // 区分横屏竖屏
    private int orientation;
    /**
     * Vector synchronises add and clear. Listeners are notified in registration order, duplicates
     * are kept, and addOrientationListener rejects null.
     */
    private Vector<OrientationListener> orientationListeners = new Vector<>();
    private void notifyOrientationLayout(int old){
        for (OrientationListener listener : orientationListeners) {
            listener.onOrientationLayout(old);
        }
    }

    private void notifyOrientationChanged(int newOrientation) {
        for (OrientationListener listener : orientationListeners) {
            listener.onOrientationChanged(newOrientation);
        }
    }

    public void clearOrientationListeners(){
        orientationListeners.clear();
    }

    public int updateOrientation(){
        orientation = getResources().getConfiguration().orientation;
        return orientation;
    }
    public void addOrientationListener(OrientationListener orientationListener){
        if (orientationListener != null) {
            orientationListeners.add(orientationListener);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Computed before super so the comparison uses the stored orientation. A configuration
        // change that keeps the orientation skips every notification and the broadcast.
        boolean change = orientation != newConfig.orientation;
        super.onConfigurationChanged(newConfig);
        if(change){
            orientation = newConfig.orientation;
            notifyOrientationChanged(orientation);
            if (getWindow() != null) {
                View decorView = getWindow().getDecorView();
                decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            }

            Intent intent = new Intent("_ORIENTATION");
            intent.putExtra("configuration", newConfig);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        updateOrientation();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onGlobalLayout() {
        // Passes the orientation stored by onConfigurationChanged, which is already the new value.
        // It then removes itself, so it fires once per change.
        notifyOrientationLayout(orientation);
        if (getWindow() != null) {
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
