/*
 * PagerAdapter base whose page objects are the page views themselves. Each page inflates one
 * data-binding layout, a subclass fills it through bindItem, and the view is added to or removed
 * from the pager container.
 */
package cn.norvavio.pdf.share.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseViewPagerAdapter<Data, B extends ViewDataBinding> extends PagerAdapter {
    private List<Data> items;
    private int layoutId;
    protected LayoutInflater inflater;
    
    public BaseViewPagerAdapter(Context context, List<Data> items, int fragBaseLayoutId) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.layoutId = fragBaseLayoutId;
    }
    
    protected abstract void bindItem(B binder, Data item, int position);
    
    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the view itself as the page's
        // key object.
        return view == object;
    }
    
    public Data getItem(int position) {
        return items != null ? items.get(position) : null;
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createItemView(position, container);
        container.addView(view);
        return view;
    }
    
    protected View createItemView(int position, ViewGroup container) {
        final Data item = getItem(position);
        // The view is inflated without attaching so that instantiateItem can add it. bind returns
        // null if the layout is not a data-binding layout, and bindItem still receives that null.
        final ViewDataBinding binding = DataBindingUtil.bind(inflater.inflate(layoutId, container, false));
        bindItem((B)binding, item, position);
        return binding != null ? binding.getRoot() : null;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned.
        container.removeView((View) object);
    }
}
