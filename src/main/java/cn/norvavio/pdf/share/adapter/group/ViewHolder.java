package cn.norvavio.pdf.share.adapter.group;

import android.support.v7.widget.RecyclerView;

public abstract class ViewHolder extends RecyclerView.ViewHolder {
    protected ViewHolder() {
        // No item view is passed to the superclass.
        super(null);
    }
}
