/*
 * Base binding that exposes nine views of one layout as public final fields, each set once in the
 * constructor: five image views, a LinearLayout container, two AppCompat text views and an edit
 * text. A subclass hands these views over after mapping the layout. The binding component, root
 * view and observed-field count go straight to ViewDataBinding.
 */
package cn.norvavio.pdf.share.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

public abstract class AbstractFeedbackBinding extends ViewDataBinding {

    public final AppCompatImageView firstImage;
    public final AppCompatImageView secondImage;
    public final AppCompatImageView thirdImage;
    public final AppCompatImageView fourthImage;
    public final AppCompatImageView fifthImage;
    public final LinearLayout container;
    public final AppCompatTextView titleText;
    public final AppCompatEditText inputEdit;
    public final AppCompatTextView submitText;

    /**
     * Arguments are stored by position, so a subclass must pass the views in exactly this order.
     * Swapping two of the same-typed images would swap the fields with no error.
     */
    protected AbstractFeedbackBinding(Object bindingComponent, View root, int localFieldCount
        , AppCompatImageView firstImage, AppCompatImageView secondImage, AppCompatImageView thirdImage
        , AppCompatImageView fourthImage, AppCompatImageView fifthImage, LinearLayout container
        , AppCompatTextView titleText, AppCompatEditText inputEdit, AppCompatTextView submitText) {
        super(bindingComponent, root, localFieldCount);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.container = container;
        this.titleText = titleText;
        this.inputEdit = inputEdit;
        this.submitText = submitText;
    }
}
