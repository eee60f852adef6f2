/*
 * Adapter for the all-documents screen: it reuses HomeAdapter and takes choose mode from the
 * launching intent's "all_document_choose_mode" extra. It overrides directory-row binding after
 * the base binding has run. The PDF label row gets its own icon and a hidden detail line. Every
 * other directory row shows its detail line, aligned with the title.
 */
package cn.norvavio.pdf.document.fileBrowse.allDocument;

import android.support.v4.app.FragmentActivity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.binding.ItemDetailBinding;
import cn.norvavio.pdf.document.item.model.TextItem;
import cn.norvavio.pdf.document.fileBrowse.homeDocument.HomeAdapter;

import java.util.List;

public final class AllAdapter extends HomeAdapter {

    public AllAdapter(@NonNull FragmentActivity activity) {
        // This is the same extra that AllDocumentActivity.fetch reads, so the adapter's mode and
        // the converted rows always agree.
        super(activity, activity.getIntent().getBooleanExtra("all_document_choose_mode", false));

    }

    @Override
    protected void bindDirectoryItem(ItemDetailBinding holder, @Nullable TextItem item, List<Object> payloads) {
        super.bindDirectoryItem(holder, item, payloads);

        if (item != null) {
            // The row is recognised by its title text alone, so any row titled with the PDF label
            // string takes this branch; a null item keeps only the base binding.
            if (TextUtils.equals(item.title, activity.getResources().getString(R.string.home_pdf_label))) {
                holder.icon.setImageResource(R.drawable.all_pdf_label);
                holder.itemDetail.setVisibility(View.GONE);
            } else {
                holder.itemDetail.setVisibility(View.VISIBLE);
                ((RelativeLayout.LayoutParams) holder.itemDetail.getLayoutParams()).addRule(RelativeLayout.ALIGN_LEFT, R.id.tv_item_tittle);
            }
        }
    }
}
