package cn.norvavio.pdf.share.gdpr.link;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a text in a TextView with some of its phrases clickable; a click reports the phrase.
 */
public final class TextLinker {

    public interface OnLinkClickListener {
        void onLinkClick(View view, String link);
    }

    private final List<OnLinkClickListener> listeners = new ArrayList<>();

    private TextLinker() {
    }

    public TextLinker addOnLinkClickListener(OnLinkClickListener listener) {
        listeners.add(listener);
        return this;
    }

    private void notifyClick(View view, String link) {
        for (OnLinkClickListener listener : listeners) {
            listener.onLinkClick(view, link);
        }
    }

    public static final class PolicyLinkBuilder {
        private String originalText = "";
        private boolean partiallyClickable;
        private int linkColor;
        private String[] links = new String[0];
        private TextView textView;

        public PolicyLinkBuilder setOriginalText(String text) {
            this.originalText = text;
            return this;
        }

        /** When false the whole text is left plain; only the link phrases are ever clickable. */
        public PolicyLinkBuilder makePartiallyClickable(boolean clickable) {
            this.partiallyClickable = clickable;
            return this;
        }

        public PolicyLinkBuilder setPartiallyClickableTextColor(int color) {
            this.linkColor = color;
            return this;
        }

        public PolicyLinkBuilder setLinkText(String... links) {
            this.links = links;
            return this;
        }

        public PolicyLinkBuilder setTextView(TextView textView) {
            this.textView = textView;
            return this;
        }

        /** Puts the text in the view, each link phrase (at its first place in the text) clickable. */
        public TextLinker build() {
            final TextLinker linker = new TextLinker();
            SpannableString text = new SpannableString(originalText);
            if (partiallyClickable) {
                for (final String link : links) {
                    int start = link == null || link.isEmpty() ? -1 : originalText.indexOf(link);
                    if (start < 0) {
                        continue;
                    }
                    text.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            linker.notifyClick(widget, link);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(linkColor);
                            ds.setUnderlineText(false);
                        }
                    }, start, start + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            textView.setText(text);
            return linker;
        }
    }
}
