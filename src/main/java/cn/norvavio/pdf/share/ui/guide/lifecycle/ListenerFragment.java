/*
 * Relays this fragment's onStart, onStop, onDestroyView and onDestroy to one optional
 * LifecycleCallback, after running the superclass method each time so the fragment's own state is
 * updated first.
 */
package cn.norvavio.pdf.share.ui.guide.lifecycle;

import android.support.v4.app.Fragment;

public class ListenerFragment extends Fragment {
    /**
     * Holds a single listener; setting another replaces it, and null turns forwarding off.
     */
    LifecycleCallback callback;

    public void setLifecycleCallback(LifecycleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With no callback set, the lifecycle event only reaches the superclass.
        if (callback != null) {
            callback.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (callback != null) {
            callback.onDestroyView();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (callback != null) {
            callback.onStop();
        }
    }
}
