/*
 * Binds each preview image URL to its grid cell, loading it into ivPreview with center-crop
 * options plus a HeightScaleTransformation; FontPurchaseAdapter builds one of these for every font
 * row's preview grid.
 */
package cn.norvavio.pdf.pay.view.common.font.adapter;

import android.content.Context;

import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.binding.PdfPayFontPreviewItemBinding;
import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.share.util.HeightScaleTransformation;
import cn.norvavio.pdf.share.util.ImageLoader;

public class FontPreviewAdapter extends BaseRecyclerAdapter<String, PdfPayFontPreviewItemBinding> {
    public FontPreviewAdapter(Context context) {
        super(context, R.layout.pdf_pay_font_preview_item);
    }

    @Override
    public void bindItem(PdfPayFontPreviewItemBinding binding, String item, int position) {
        ImageLoader.loadImageWithOptions(context, item, binding.ivPreview, ImageLoader.getCenterCropOptions().transform(new HeightScaleTransformation()));
    }
}
