/*
 * Abstract binding base exposing the welcome screen's views as public final fields: ads prompt
 * text, agree button, app logo, title, description and privacy policy text. Subclasses supply the
 * views in that parameter order, and each one is stored unchanged.
 */
package cn.norvavio.pdf.share.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class WelcomeBaseBinding extends ViewDataBinding {
    public final TextView adsPromptDesc;
    public final Button agreeButton;
    public final ImageView appLogo;
    public final TextView appTitle;
    public final TextView descText;
    public final TextView privacyPolicy;

    protected WelcomeBaseBinding(Object obj, View view, int i, TextView textView, Button button, ImageView imageView, TextView textView2, TextView textView3, TextView textView4) {
        super(obj, view, i);
        this.adsPromptDesc = textView;
        this.agreeButton = button;
        this.appLogo = imageView;
        this.appTitle = textView2;
        this.descText = textView3;
        this.privacyPolicy = textView4;
    }
}
