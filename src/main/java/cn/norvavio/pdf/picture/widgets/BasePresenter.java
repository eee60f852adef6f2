/*
 * Base for presenters that drive a camera screen through a data-bound layout. The constructor
 * captures the fragment, the fragment's current activity and the binding, and marks the presenter
 * closed until a subclass opens the camera.
 */
package cn.norvavio.pdf.picture.widgets;

import android.databinding.ViewDataBinding;
import android.support.v4.app.FragmentActivity;

import cn.norvavio.pdf.picture.fragment.BaseScannerFragment;

import java.util.ArrayList;

public abstract class BasePresenter<T extends ViewDataBinding> {

    protected BaseScannerFragment fragment;
    protected FragmentActivity activity;

    protected T binding;

    /**
     * Starts true in the constructor, so a subclass treats the camera as closed until its own open
     * path clears this flag.
     */
    protected boolean closed;

    public BasePresenter(BaseScannerFragment fragment, T binding) {
        new ArrayList<>();
        this.closed = true;
        this.fragment = fragment;
        this.activity = fragment.getActivity();
        this.binding = binding;
    }

    public abstract void closeCamera();

    public abstract void openCamera();
}
