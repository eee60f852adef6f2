package cn.norvavio.pdf.document.fileBrowse.allDocument;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.databinding.DocumentItemHolder;
import cn.norvavio.pdf.document.fileBrowse.model.StorageItem;
import cn.norvavio.pdf.document.fileBrowse.homeDocument.HomeAdapter;

import java.util.List;

public final class AllAdapter extends HomeAdapter {

    public AllAdapter(@NonNull Activity activity) {
        super(activity);

    }

    /**
     * Runs after the base binding so the icon and detail visibility set here override what
     * HomeAdapter applied.
     */
    @Override
    protected void bindItem(DocumentItemHolder holder, @Nullable StorageItem item, List<Object> payloads) {
        super.bindItem(holder, item, payloads);

        if (item != null) {
            // The PDF label row is recognised only by its localized title text, so changing that
            // string or the title changes which row gets this icon.
            if (TextUtils.equals(item.title, activity.getResources().getString(R.string.home_pdf_label))) {
                holder.ivItemIcon.setImageResource(R.drawable.all_pdf_label);
                holder.itemDetail.setVisibility(View.GONE);
            } else {
                // Views may be recycled from the PDF label row, so visibility is restored to
                // VISIBLE for every other row.
                holder.itemDetail.setVisibility(View.VISIBLE);
                ((RelativeLayout.LayoutParams) holder.itemDetail.getLayoutParams()).addRule(RelativeLayout.ALIGN_LEFT, R.id.tv_item_tittle);
            }
        }
    }
}
