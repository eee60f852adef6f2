/*
 * Base for screens built around a RecyclerView: after loading it turns off fixed size and nested
 * scrolling on the subclass list. It then calls initView and initData in that order, in place of
 * BaseFragment's initView hook.
 */
package cn.norvavio.pdf.share.ui.fragment;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseRecyclerViewFragment<T extends ViewDataBinding> extends BaseFragment<T> {

    private void configureRecyclerView() {
        getRecyclerView().setHasFixedSize(false);
        getRecyclerView().setNestedScrollingEnabled(false);
    }

    @Override
    protected void onDataLoaded(View view, Bundle savedInstanceState, Object object) {
        configureRecyclerView();
        initView();
        initData();
    }

    protected abstract RecyclerView getRecyclerView();

    protected abstract void initView();

    protected abstract void initData();

}
