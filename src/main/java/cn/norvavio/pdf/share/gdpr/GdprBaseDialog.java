/*
 * Common base for the GDPR consent dialogs. onContentReady makes the dialog non-cancelable and,
 * when displayMode is 2, stretches its window to fill the screen, so a subclass sets displayMode
 * before that hook runs. showPolicyLinks fills a description view with two clickable links.
 * Clicking one of them rewrites a second prompt view, either with the ads prompt or with a
 * see-detail text whose own two links call the GdprListener.
 */
package cn.norvavio.pdf.share.gdpr;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.gdpr.link.TextLinker;
import cn.norvavio.pdf.share.ui.dialog.BaseDataBindingDialog;

import java.util.Objects;

public abstract class GdprBaseDialog<T extends ViewDataBinding> extends BaseDataBindingDialog<T> {
    /**
     * Receives the clicks on the nested partner links; it is stored as given, with no null check.
     */
    protected GdprListener listener;
    // 2 shows the dialog full screen
    protected int displayMode = 3;

    public GdprBaseDialog(Context context, GdprListener listener) {
        super(context, R.style.MyAppTheme_NoActionBar_Dialog_Animation);
        this.listener = listener;
    }

    /**
     * Clicked links are matched by text equality with the two string resources, so if both
     * resources held the same text the ads-settings branch would win, because it is tested first.
     */
    protected void showPolicyLinks(TextView descText, TextView promptDesc) {
        String ads_settings = getContext().getString(R.string.ads_settings);
        String partners = getContext().getString(R.string.partners);
        TextLinker.PolicyLinkBuilder linkBuilder = new TextLinker.PolicyLinkBuilder();
        linkBuilder.setOriginalText(getContext().getString(R.string.text_gdpr_des));
        linkBuilder.makePartiallyClickable(true);
        linkBuilder.setPartiallyClickableTextColor(BaseApplication.getInstance().getResources().getColor(R.color.fill_login_google_btn));
        linkBuilder.setLinkText(partners, ads_settings);
        linkBuilder.setTextView(descText);
        linkBuilder.build()
                .addOnLinkClickListener((view, link) -> {
                    if (link.equals(ads_settings)) {
                        applyLinkAction(2, promptDesc);
                    } else if (link.equals(partners)) {
                        applyLinkAction(1, promptDesc);
                    }
                    // The prompt view becomes visible after any link click, including one that
                    // matches neither string.
                    promptDesc.setVisibility(View.VISIBLE);
                });
    }

    @Override
    protected void onContentReady() {
        // With cancel disabled, back presses and outside touches leave the dialog open; it closes
        // only through dismiss.
        setCancelable(false);
        if (displayMode == 2) {
            Objects.requireNonNull(getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    // action 2 shows the ads prompt, any other action the partner links
    private void applyLinkAction(int action, TextView descText) {
        if (action == 2) {
            descText.setText(getContext().getResources().getString(R.string.bottom_ads_prompt));
        } else {
            // Earlier prompt text, such as the ads prompt from a previous click, is cleared before
            // the see-detail text and its own links are attached to the same view.
            descText.setText("");

            final String google = getContext().getResources().getString(R.string.pdf_third_google);
            final String facebook = getContext().getResources().getString(R.string.pdf_third_facebook);
            TextLinker.PolicyLinkBuilder linkBuilder = new TextLinker.PolicyLinkBuilder();
            linkBuilder.setOriginalText(getContext().getString(R.string.see_detail));
            linkBuilder.makePartiallyClickable(true);
            linkBuilder.setPartiallyClickableTextColor(BaseApplication.getInstance().getResources().getColor(R.color.fill_login_google_btn));
            linkBuilder.setLinkText(google, facebook);
            linkBuilder.setTextView(descText);
            linkBuilder.build()
                    .addOnLinkClickListener((view, link) -> {
                        if (link.equals(google)) {
                            listener.onSettings();
                        } else if (link.equals(facebook)) {
                            listener.onPartners();
                        }
                    });
        }
    }
}
