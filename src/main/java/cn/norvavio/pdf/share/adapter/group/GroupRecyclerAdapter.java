/*
 * Flattens a list of groups into one RecyclerView list in which each group row is followed by its
 * child rows. setGroups stores the groups, totals one row per group plus getChildCount children,
 * and refreshes. getItemViewType and onBindViewHolder both walk the groups with findPosition to
 * turn a flat position into a group index and a child index, where child index -1 means the group
 * row. View type 1 creates group holders and type 2 creates child holders.
 */
package cn.norvavio.pdf.share.adapter.group;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public abstract class GroupRecyclerAdapter<G, GVH extends ViewHolder, CVH extends ViewHolder> extends RecyclerView.Adapter<ViewHolder> {
    private List<G> groups;
    private int itemCount;

    static class GroupPosition {
        public int groupIndex;
        public int childIndex = -1;
    }

    /**
     * Example: groups A (2 children), B (none) and C (1 child) give rows A, A0, A1, B, C, C0. For
     * position 5 the loop passes A (index reaches 3) and B (index reaches 4). At C, index becomes
     * 5 and childIndex is 0, which is less than 1, so the result is group 2, child 0.
     */
    private GroupPosition findPosition(List<G> list, int position) {
        GroupPosition itemPosition = new GroupPosition();
        int index = 0;
        for (final G g : list) {
            if (position == index) {
                itemPosition.childIndex = -1;
                break;
            }
            index++;
            int count = getChildCount(g);
            if (count > 0) {
                itemPosition.childIndex = (position - index);
                if (itemPosition.childIndex < count) {
                    break;
                }
                index += count;
            }
            // Reached when the position lies beyond this group; a childIndex left over from this
            // group is reset when a later group row matches.
            itemPosition.groupIndex++;
        }
        return itemPosition;
    }

    protected abstract int getChildCount(G g);

    protected abstract GVH onCreateGroupViewHolder(ViewGroup parent);

    protected abstract CVH onCreateChildViewHolder(ViewGroup parent);

    protected abstract void onBindGroupViewHolder(GVH holder, int groupIndex);

    protected abstract void onBindChildViewHolder(CVH holder, int groupIndex, int childIndex);

    public void setGroups(List<G> groups) {
        this.groups = groups;
        // The count is cached here, so changing group contents without calling setGroups again
        // leaves getItemCount unchanged.
        itemCount = 0;
        for (final G g : groups) {
            itemCount += 1 + getChildCount(g);
        }
        notifyDataSetChanged();
    }

    private GroupPosition getPosition(int position) {
        return findPosition(groups, position);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return onCreateGroupViewHolder(parent);
        } else {
            return onCreateChildViewHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GroupPosition itemPosition = getPosition(position);
        int childIndex = itemPosition.childIndex;
        if (childIndex == -1) {
            onBindGroupViewHolder((GVH) holder, itemPosition.groupIndex);
        } else {
            onBindChildViewHolder((CVH) holder, itemPosition.groupIndex, childIndex);
        }
    }

    @Override
    public int getItemViewType(int position) {
        GroupPosition itemPosition = getPosition(position);
        return itemPosition.childIndex == -1 ? 1 : 2;
    }
}
