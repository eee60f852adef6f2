/*
 * A dialog that shows a two-page swipeable guide to the gestures, each page an image with a
 * caption. setupViewPager inflates and binds the pager and replaces the dialog's whole content
 * view with it. refresh calls it again, so a configuration change rebuilds the pages. The binding
 * receives the dialog itself as its gesture listener, which lets the layout call close to dismiss
 * it.
 */
package cn.norvavio.pdf.reader.shell.gesture;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.GuideBinding;
import cn.norvavio.pdf.reader.databinding.PickItemBinding;
import cn.norvavio.pdf.share.adapter.BaseViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GestureGuideDialog extends Dialog {

    private LayoutInflater inflater;

    public GestureGuideDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
        inflater = LayoutInflater.from(context);
        setupViewPager();
        setupWindow();
    }

    public void refresh() {
        setupViewPager();
    }

    private GuideAdapter createAdapter(Context context) {
        List<GuideItem> list = new ArrayList<>();

        GuideItem item = new GuideItem();
        item.imageRes = R.drawable.pdf_gesture_guide_pic1;
        item.textRes = R.string.pdf_gesture_first_tips;
        list.add(item);

        item = new GuideItem();
        item.imageRes = R.drawable.pdf_gesture_guide_pic2;
        item.textRes = R.string.pdf_gesture_first_tips_2;
        list.add(item);

        return new GuideAdapter(context, list);
    }

    private void setupViewPager() {
        // A fresh view and adapter are made each time, so refresh discards the old pager and
        // starts again at the first page.
        View root = inflater.inflate(R.layout.pdf_gesture_guide_dialog, null);
        GuideBinding guideBinding = (GuideBinding) DataBindingUtil.bind(root);
        guideBinding.viewPager.setAdapter(createAdapter(getContext()));
        guideBinding.viewPager.setPageTransformer(false, new ScalePageTransformer());
        // A limit of 3 is more than the two pages, so both stay attached and are not re-created
        // while swiping.
        guideBinding.viewPager.setOffscreenPageLimit(3);

        guideBinding.setGestureListener(this);
        setContentView(root);
    }

    private void setupWindow() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Requests full-screen size by setting both dimensions of the window attributes to
        // MATCH_PARENT.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    public void close() {
        dismiss();
    }

    static class GuideItem {

        int imageRes;
        int textRes;
    }

    static class ScalePageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            // Pages shrink by 15% per page of distance from the centre. Position 0 gives scale 1,
            // ±0.5 gives 0.925, and ±1 gives 0.85.
            float scale = 1 - Math.abs(position) * 0.15f;
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }

    static class GuideAdapter extends BaseViewPagerAdapter<GuideItem, PickItemBinding> {

        GuideAdapter(Context context,
                List<GuideItem> lst) {
            super(context, lst, R.layout.pdf_gesture_guide_item);
        }

        @Override
        public void bindItem(PickItemBinding binding, GuideItem item, int pos) {
            binding.pickImage.setImageResource(item.imageRes);
            binding.pickLabel.setText(item.textRes);
        }
    }
}
