/*
 * Abstract binding base for a sharing options screen. It holds seven of the eight widgets passed
 * in as public final fields: two text buttons, a close image, three switches and a learn-more
 * text. Subclasses must pass the views in this parameter order.
 */
package cn.norvavio.pdf.share.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ShareOptionsBinding extends ViewDataBinding {
    public final TextView btnFacebook;
    public final TextView btnGoogle;
    public final ImageView close;
    public final SwitchCompat facebookSwitch;
    public final SwitchCompat googleSwitch;
    public final TextView learnMore;
    public final SwitchCompat otherPartnersBtn;

    protected ShareOptionsBinding(Object obj, View view, int i, TextView textView, TextView textView2, ImageView imageView, SwitchCompat switchCompat, SwitchCompat switchCompat2, TextView textView3, SwitchCompat switchCompat3, TextView textView4) {
        super(obj, view, i);
        this.btnFacebook = textView;
        this.btnGoogle = textView2;
        this.close = imageView;
        this.facebookSwitch = switchCompat;
        this.googleSwitch = switchCompat2;
        this.learnMore = textView3;
        this.otherPartnersBtn = switchCompat3;
    }
}
