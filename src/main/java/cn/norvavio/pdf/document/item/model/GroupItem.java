/*
 * A type-16 item holding a list of child entries, each with text, an icon resource or URL, a
 * charge type and a click listener.
 */
package cn.norvavio.pdf.document.item.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GroupItem extends BaseItem {

    public enum ChargeType {
        FREE,
        LIMIT_FREE,
        CHARGE
    }

    public static class ChildItem {
        public String title;
        public String summary;
        public int iconRes;
        public ChargeType chargeType;
        public View.OnClickListener listener;
        public String iconUrl;
    }

    /**
     * Final and never null; callers fill it through the list getChildren returns.
     */
    private final List<ChildItem> children = new ArrayList<>();

    public List<ChildItem> getChildren() {
        return children;
    }

    @Override
    public int type() {
        return 16;
    }

}
