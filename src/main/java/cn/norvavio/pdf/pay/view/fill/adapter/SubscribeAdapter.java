/*
 * Gives a view pager one page per fragment class in a list, creating each page by class name with
 * Fragment.instantiate, and labels each page from a title list read at the same position. The
 * class list has to be set through setFragmentClasses before the pager asks for pages. Until then
 * getCount reports a null list as zero pages.
 */
package cn.norvavio.pdf.pay.view.fill.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.norvavio.pdf.share.ui.fragment.BaseFragment;

import java.util.List;

public class SubscribeAdapter extends FragmentPagerAdapter {
    private Context context;
    private List<Class<? extends BaseFragment>> fragmentClasses;
    private List<String> titles;

    public SubscribeAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    public void setFragmentClasses(List<Class<? extends BaseFragment>> fragmentClasses) {
        this.fragmentClasses = fragmentClasses;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // The page is built by its class name, with no arguments Bundle, so each fragment class
        // needs a public no-argument constructor.
        return Fragment.instantiate(context, fragmentClasses.get(position).getName());
    }

    @Override
    public int getCount() {
        return fragmentClasses == null ? 0 : fragmentClasses.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
