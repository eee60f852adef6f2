package cn.norvavio.pdf.document.fileBrowse.allDocument;

import android.support.v4.app.FragmentActivity;

import cn.norvavio.pdf.document.fileBrowse.homeDocument.HomeAdapter;
import cn.norvavio.pdf.share.ui.DebouncedClickListener;

/**
 * The document list adapter the home and documents tabs share (their ad subclasses extend it);
 * the listener, when given, refreshes the list from the filter row's close button.
 */
public class DocumentFragmentAdapter extends HomeAdapter {
    public DocumentFragmentAdapter(FragmentActivity activity, boolean chooseMode, DebouncedClickListener moreClickListener) {
        super(activity, chooseMode);
        if (moreClickListener != null) {
            setMoreClickListener(moreClickListener);
        }
    }
}
