/*
 * Drives the guide pager. It builds one full-size image page and one indicator dot per entry in
 * imageResIds, installs a pager adapter, and on each page selection updates the title, the bottom
 * layout and which dot is enabled. initViews must be called exactly once, because it converts
 * sizes in place and appends views.
 */
package cn.norvavio.pdf.bootpage.guide;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.microsoft.onedrivesdk.R;
import cn.norvavio.pdf.promo.PagerLayoutBinding;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.share.util.DisplayUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GuideModel extends BaseViewModel<BaseActivity> implements ViewPager.OnPageChangeListener {


    /**
     * Held weakly so the model does not keep the activity's views alive. Every use calls get()
     * directly.
     */
    private WeakReference<PagerLayoutBinding> bindingRef;


    /**
     * These start in dp and are overwritten with pixels by initViews. A second call would convert
     * the pixel values again, e.g. 7 dp becomes 21 px at 3x density and then 63 px.
     */
    private int iconSize = 7;
    private int margin = 7;


    /**
     * Filled by buildIndicators and handed to the adapter, so it must be built before setupPager.
     */
    private List<ImageView> imageViews = new ArrayList<>();

    private int[] imageResIds = new int[]{
            R.drawable.pdf_guide_1,
            R.drawable.pdf_guide_2,
            R.drawable.pdf_guide_3,};


    public GuideModel(BaseActivity activity, PagerLayoutBinding binding) {
        super(activity);
        bindingRef = new WeakReference<>(binding);
    }

    /**
     * Adds one dot per image, three here. Every dot after the first starts disabled, so at startup
     * only the first shows the enabled state of the selector drawable.
     */
    private void buildIndicators() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize, iconSize);
        for (int i = 0; i < imageResIds.length; i++) {
            ImageView imageView = new ImageView(getActivity());
            View dot = new View(getActivity());
            imageView.setImageResource(imageResIds[i]);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViews.add(imageView);
            dot.setBackgroundResource(R.drawable.pdf_guide_dot_selector);
            if (i != 0) {
                params.leftMargin = margin;
                dot.setEnabled(false);
            }
            dot.setLayoutParams(params);
            bindingRef.get().containerLayout.addView(dot);
        }
    }

    private void setupPager() {
        ViewpagerAdapter viewpagerAdapter = new ViewpagerAdapter(imageViews);
        bindingRef.get().viewPager.setAdapter(viewpagerAdapter);
        // The model itself receives page changes; only onPageSelected acts on them.
        bindingRef.get().viewPager.setOnPageChangeListener(this);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Pages 0 and 1 show their own title and hide the bottom layout. Page 2 shows the bottom
     * layout and hides the title while keeping its space. Any other position leaves these views as
     * they are.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            bindingRef.get().bottomLayout.setVisibility(View.GONE);
            bindingRef.get().titleView.setVisibility(View.VISIBLE);
            bindingRef.get().titleView.setText(R.string.pdf_universal_guide_title_1);
        } else if (position == 1) {
            bindingRef.get().bottomLayout.setVisibility(View.GONE);
            bindingRef.get().titleView.setVisibility(View.VISIBLE);
            bindingRef.get().titleView.setText(R.string.pdf_universal_guide_title_2);
        } else if (position == 2) {
            bindingRef.get().bottomLayout.setVisibility(View.VISIBLE);
            bindingRef.get().titleView.setVisibility(View.INVISIBLE);
        }

        // Enables only the dot matching the position, e.g. position 2 disables dots 0 and 1. This
        // assumes the container holds exactly the dots added by buildIndicators.
        for (int i = 0; i < imageResIds.length; i++) {
            bindingRef.get().containerLayout.getChildAt(i).setEnabled(i == position);
        }
    }

    /**
     * Order matters. Sizes become pixels before the dots are sized, and the images are built
     * before the adapter receives the list.
     */
    public void initViews() {
        iconSize = DisplayUtils.dipToPx(getActivity(), iconSize);
        margin = DisplayUtils.dipToPx(getActivity(), margin);
        buildIndicators();
        setupPager();
    }
}
