package cn.norvavio.pdf.share.ui.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The app's indeterminate loading spinner. */
public class PDFLoadProgress extends ProgressBar {

    public PDFLoadProgress(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public PDFLoadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
