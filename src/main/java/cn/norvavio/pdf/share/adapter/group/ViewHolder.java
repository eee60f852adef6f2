/*
 * Abstract RecyclerView holder base to which the group adapter's holder type parameters are bound.
 */
package cn.norvavio.pdf.share.adapter.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ViewHolder extends RecyclerView.ViewHolder {
    protected ViewHolder(View itemView) {
        super(itemView);
    }
}
