/*
 * Opens hyperlinks from the reader: web links go to a chooser for an ACTION_VIEW intent, and
 * mailto links go to a share helper. A single process-wide instance is kept until onDetach()
 * clears it.
 */
package cn.norvavio.pdf.viewer.link;

import android.content.Intent;
import android.net.Uri;

import cn.norvavio.pdf.share.util.ShareIntentHelper;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.lifecycle.ReaderComponent;

public class LinkHandler extends ReaderComponent {
    private static LinkHandler instance;

    public static synchronized LinkHandler getInstance() {
        if (instance == null) instance = new LinkHandler();
        return instance;
    }

    /**
     * handle link
     *
     * @param uriString uri path
     * @return handled
     */
    public boolean handleLink(String uriString) {

        if (uriString.startsWith("http") || uriString.startsWith("www.")) {
            if (uriString.startsWith("www."))
                uriString = "http://" + uriString;
            final Uri uri = Uri.parse(uriString);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            reader.startActivity(Intent.createChooser(intent, reader.getText(R.string.pdf_hyperlink_link_to)));
            return true;
        } else {
            if (uriString.startsWith("mailto:")) {
                // The subject is everything after "?subject=", including any later parameters;
                // without it an empty subject is passed. Other schemes return false.
                int pos = uriString.indexOf("?subject=");
                if (pos == -1)
                    ShareIntentHelper.shareText(reader, Uri.parse(uriString), "");
                else
                    ShareIntentHelper.shareText(reader, Uri.parse(uriString), uriString.substring(pos + "?subject=".length()));
                return true;
            }
            return false;
        }
    }

    @Override
    protected void onDetach() {
        instance = null;
    }
}
