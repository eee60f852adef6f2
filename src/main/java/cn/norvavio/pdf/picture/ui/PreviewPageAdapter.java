/*
 * Feeds a ViewPager with one full-size PhotoView per EditedImage, loading each image's display
 * path through ImageLoader with a rotation transformation. The items are a private list, replaced
 * wholesale by replaceItems, shrunk by onImageRemoved from the preview cache listener and rotated
 * in place by moveItem. Because getItemPosition always returns POSITION_NONE, every
 * notifyDataSetChanged makes the pager destroy and re-create its live pages, which is how a new
 * rotation or a removal reaches the screen.
 */
package cn.norvavio.pdf.picture.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import app.util.AppLog;
import cn.norvavio.pdf.picture.data.EditedImage;
import cn.norvavio.pdf.picture.imageproc.PreviewModelCache;
import cn.norvavio.pdf.picture.widgets.RotationTransformation;
import cn.norvavio.pdf.share.util.ImageLoader;

import cn.norvavio.pdf.share.ui.widgets.view.PhotoView;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PreviewPageAdapter extends PagerAdapter implements PreviewModelCache.PreviewImageListener {
    public static final String TAG = "PreviewPageAdapter";

    private Context context;
    /**
     * Filled by copying in replaceItems, so later changes to the caller's list reach the pager
     * only through another replaceItems call.
     */
    private List<EditedImage> items = new ArrayList<>();
    private HashMap<Integer, PhotoView> pageViews = new HashMap<>();

    public PreviewPageAdapter(Context context) {
        // the created target is not kept
        new SimpleTarget<Object>() {
            @Override
            public void onResourceReady(Object resource, Transition<? super Object> transition) {
            }
        };
        this.context = context;
    }

    private EditedImage getItem(int position) {
        return items.get(position);
    }

    public void replaceItems(ArrayList<EditedImage> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        EditedImage editedImage = getItem(position);
        String imagePath = editedImage.getDisplayPath();
        int rotation = editedImage.getRotation();

        PhotoView pageView = new PhotoView(context);
        RotationTransformation transformation = new RotationTransformation(context, rotation);
        // Passing the transformation as the signature makes it part of Glide's cache key alongside
        // the path.
        RequestOptions options = new RequestOptions().transform(transformation).signature((Key) transformation);
        ImageLoader.loadImageWithOptions(context, imagePath, pageView, options);
        // The page fills the container, and the view itself is returned as the page key, which
        // isViewFromObject compares by identity.
        container.addView(pageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return pageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        if (object instanceof PhotoView) {
            PhotoView pageView = (PhotoView) object;
            // Clearing the drawable before removal drops the view's reference to the loaded image.
            pageView.setImageDrawable(null);
            container.removeView(pageView);

            pageViews.remove(position);
            AppLog.print(TAG, "destroyItem position : " + position);
        }
    }

    @Override
    public void onImageAdded(EditedImage image) {

    }

    @Override
    public void onImageRemoved(EditedImage image) {
        // Removes this very image, not an earlier duplicate that equals() also matches.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) == image) {
                items.remove(i);
                break;
            }
        }
        // Refreshes even when the image was not found, which still rebuilds every page.
        notifyDataSetChanged();
    }

    /**
     * Rotates the image at index current by the given amount and redraws; only the upper bound is
     * checked, so callers must pass a non-negative index.
     */
    public void moveItem(int current, int rotation) {

        if (current < getCount()) {
            getItem(current).rotateBy(rotation);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemPosition(Object object) {

        // Reporting every page as gone forces the pager to re-instantiate pages on each
        // notifyDataSetChanged, so rotations and removals show at once, at the cost of reloading
        // the visible images.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
