/*
 * Supplies a list of ImageViews as pager pages, adding and removing each view directly and using
 * the view itself as its page key.
 */
package cn.norvavio.pdf.bootpage.guide;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class ViewpagerAdapter extends PagerAdapter {

    private List<ImageView> imageViews;

    public ViewpagerAdapter(List<ImageView> imageViews) {
        // Keeps the caller's list itself, not a copy; a null list makes getCount throw
        // NullPointerException.
        this.imageViews = imageViews;
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(imageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(imageViews.get(position));
        // Returns the view itself as the page key, which isViewFromObject matches by identity.
        return imageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
