/*
 * Backs one document row in a file list: it formats the row's info line and its name with the
 * search keyword highlighted, and supplies the tap and long-press handlers. A tap reports
 * statistics, then passes the document to DocumentActionHelper with a flag saying whether its file
 * still exists. A long press opens the share screen for an existing file, or reports a missing one
 * the same way a tap does. The public document field must be set before any getter or handler
 * runs, because all of them dereference it without a check.
 */
package cn.norvavio.pdf.document.fileBrowse.viewModel.itemViewModel;

import android.app.Activity;
import android.arch.lifecycle.AndroidViewModel;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import cn.norvavio.base.util.FileUtil;
import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.common.util.FileInfoUtil;
import cn.norvavio.pdf.document.common.db.helper.DocumentActionHelper;
import cn.norvavio.pdf.document.entites.DocumentEntity;
import cn.norvavio.pdf.document.label.labelResult.LabelResultActivity;
import cn.norvavio.pdf.document.shares.ShareActionActivity;
import cn.norvavio.pdf.share.StatisticsReporter;
import cn.norvavio.pdf.share.common.SafeClickListener;
import cn.norvavio.pdf.share.external.ExternalShareHelper;
import cn.norvavio.pdf.share.util.ActivityUtil;
import cn.norvavio.pdf.share.util.DateUtil;
import cn.norvavio.pdf.share.util.ToastUtil;

import java.lang.ref.SoftReference;
import java.util.regex.Pattern;

public final class PdfDocumentViewModel extends AndroidViewModel {
    /**
     * Assigned by the owner after construction and never null-checked here.
     */
    public DocumentEntity document;
    private final String searchKeyword;
    /**
     * When false, the long-click handler still returns true, so the long press is consumed but
     * does nothing.
     */
    private boolean longClickEnabled = true;
    /**
     * The host activity is looked up again on each use, because a SoftReference can be cleared at
     * any time; the tap handler returns early when it has been.
     */
    private SoftReference<Activity> activityRef;

    public SafeClickListener itemClickListener = new SafeClickListener() {
        @Override
        protected void onSafeClick(View view) {
            Activity activity = ActivityUtil.getActivity(activityRef);
            if (activity == null) {
                return;
            }
            // The extra label-selection event is reported only when the row is shown in the label
            // results screen; the open-document event is reported in every case.
            if (activity instanceof LabelResultActivity) {
                StatisticsReporter.report("homepage", R.string.als_label_select_document);
            }
            StatisticsReporter.report("homepage", R.string.als_homepage_open_doc);
            if (FileUtil.exists(document.getPath())) {
                DocumentActionHelper.handleDocument(true, document, activity);
            } else {
                ToastUtil.showShort(activity, R.string.home_file_delete);
                // A missing file still goes to DocumentActionHelper, only with the flag false
                // instead of true.
                DocumentActionHelper.handleDocument(false, document, activity);
            }
        }
    };

    public View.OnLongClickListener itemLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (longClickEnabled) {
                // An empty share string becomes a null Uri for ShareActionActivity rather than
                // Uri.parse of an empty string.
                String stamp = ExternalShareHelper.getShareUri(getApplication(), document.getPath());
                if (FileUtil.exists(document.getPath())) {
                    ShareActionActivity.start(v.getContext(), document.getPath(),
                            stamp.isEmpty() ? null : Uri.parse(stamp));
                } else {
                    ToastUtil.showShort(v.getContext(), R.string.home_file_delete);
                    // The activity is fetched and checked before use because the soft reference
                    // may already be cleared.
                    if (ActivityUtil.getActivity(activityRef) != null) {
                        DocumentActionHelper.handleDocument(false, document, ActivityUtil.getActivity(activityRef));
                    }
                }
                if (ActivityUtil.getActivity(activityRef) != null) {
                    // cancel the ongoing touch so the pressed item does not keep its state
                    activityRef.get().getWindow().superDispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
                }
            }
            // Every long press is consumed, enabled or not, so Android does not also fire a click
            // for it.
            return true;
        }
    };

    public PdfDocumentViewModel(@NonNull Activity activity, @Nullable String searchKeyword) {
        super(activity.getApplication());
        activityRef = new SoftReference<>(activity);
        this.searchKeyword = searchKeyword;
    }

    /**
     * Fills the home_file_radar_from template with the formatted modify date and a source name
     * derived from the path.
     */
    public String getFileInfo() {
        return getApplication().getResources().getString(R.string.home_file_radar_from,
                DateUtil.formatDate(document.getModifyDate()),
                FileInfoUtil.getSourceName(document.getPath()));
    }

    public Spanned getHighlightedName() {
        StringBuilder stringBuilder = new StringBuilder(TextUtils.htmlEncode(document.getName()));
        // The match is case-sensitive; with no keyword or no match, the escaped name is returned
        // with no highlight.
        if (!TextUtils.isEmpty(searchKeyword) && document.getName().contains(searchKeyword)) {
            stringBuilder.setLength(0);
            // A limit of -1 keeps trailing empty parts, so a keyword at the very end is still
            // marked: "reportkey" with keyword "key" splits to ["report", ""] and yields report
            // followed by a coloured "key".
            String[] parts = document.getName().split(Pattern.quote(searchKeyword), -1);
            for (int i = 0; i < parts.length; i++) {
                if (i > 0) {
                    // A colour tag goes before every part except the first, so once per keyword
                    // occurrence; the keyword and each part are HTML-escaped so Html.fromHtml
                    // shows them literally.
                    stringBuilder.append("<font color=\"" + getApplication().getResources().getColor(R.color.colorAccent) + "\">" + TextUtils.htmlEncode(searchKeyword) + "</font>");
                }
                stringBuilder.append(TextUtils.htmlEncode(parts[i]));
            }
        }
        return Html.fromHtml(stringBuilder.toString());
    }

    public void setLongClickEnabled(boolean enabled) {
        this.longClickEnabled = enabled;
    }
}
