/*
 * Shows a drop-down list of image folders under an anchor view and reports the tapped folder to a
 * listener. show builds a PopupWindow whose ListView is backed by the inner adapter over the given
 * FolderInfo list, each row showing a name, a count in parentheses and a cover image. A row tap
 * calls the listener and then dismiss, and a tap on the mask view also dismisses. The popupWindow
 * field is the shared state: show does nothing while it is non-null, and the dismiss listener
 * clears it, so a new popup can open only after the previous one has closed.
 */
package cn.norvavio.pdf.picture.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.norvavio.pdf.picture.R;
import cn.norvavio.pdf.picture.imageproc.FolderEntry.FolderInfo;
import cn.norvavio.pdf.share.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class PictureFolderPopup {

    private Context context;
    private View anchor;
    /**
     * Set by show and reset to null only by dismissListener; isShowing and the guards in show and
     * dismiss all read it.
     */
    private PopupWindow popupWindow;

    private OnFolderSelectedListener listener;

    public interface OnFolderSelectedListener {
        void onItemSelected(FolderInfo albumInfo);
    }

    public PictureFolderPopup(Context context, View anchor, OnFolderSelectedListener listener) {
        // the created map is not kept
        new HashMap<>();
        this.context = context;
        this.anchor = anchor;
        this.listener = listener;
    }

    /**
     * Stays true from show until the window's dismiss listener runs, because only that listener
     * nulls the field.
     */
    public boolean isShowing() {
        return popupWindow != null;
    }

    /**
     * Adapter over the list passed to show; each bound row is its own click target and carries its
     * position in the view tag.
     */
    private class FolderListAdapter extends BaseAdapter implements View.OnClickListener {
        private Context context;
        private ArrayList<FolderInfo> items;

        public FolderListAdapter(Context context, ArrayList<FolderInfo> entries) {
            this.context = context;
            this.items = entries;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public FolderInfo getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            View convertView = view;
            // Reuses a recycled row when the ListView offers one and inflates a new one only
            // otherwise.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.pdf_picture_all_picture_popuplist_item_layout, null);
            }

            ImageView iconView = (ImageView) convertView.findViewById(R.id.icon);
            TextView titleView = (TextView) convertView.findViewById(R.id.popup_title);

            FolderInfo info = getItem(position);

            // A null entry or an empty name leaves the row unbound, so a recycled view keeps its
            // old text, image, tag and click handler, and a freshly inflated one gets no click
            // handler.
            if (info != null && !TextUtils.isEmpty(info.name)) {
                // For example, name "Camera" with count 12 is shown as "Camera  (12)", with two
                // spaces before the parenthesis.
                StringBuffer displayText = new StringBuffer(info.name).append("  (").append(info.count).append(")");
                titleView.setText(displayText);
                ImageLoader.loadImage(context, info.coverPath, iconView);
                convertView.setOnClickListener(this);
                // onClick reads this tag back to find the folder, so it must be set on every row
                // that gets the click listener.
                convertView.setTag(position);
            }

            return convertView;
        }

        @Override
        public void onClick(View view) {
            int position = (Integer) view.getTag();
            FolderInfo album = getItem(position);

            if (listener != null) {
                listener.onItemSelected(album);
            }

            // Closes the popup after every row tap, whether or not a listener is set.
            dismiss();
        }
    }

    /**
     * Runs whenever the window closes, including through outside touches allowed by
     * setOutsideTouchable; nulling the field is what lets show open a new popup later.
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            popupWindow.dismiss();
            popupWindow = null;
        }
    };

    private PopupWindow createPopup(ArrayList<FolderInfo>albums) {

        PopupWindow ret = new PopupWindow(context);
        ret.setOnDismissListener(dismissListener);

        // The content holds both the list and a mask view; clicking the mask closes the popup.
        View parent = LayoutInflater.from(context).inflate(R.layout.pdf_picture_all_picture_popup_list_layout, null);
        ListView listView = (ListView) parent.findViewById(R.id.popup_list_view);
        listView.setDivider(null);

        View maskView = parent.findViewById(R.id.mask);
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        FolderListAdapter popupAdapter = new FolderListAdapter(context, albums);
        listView.setAdapter(popupAdapter);

        ret.setContentView(parent);
        ret.setOutsideTouchable(true);
        ret.setFocusable(true);
        // -1 and -2 are the LayoutParams values MATCH_PARENT and WRAP_CONTENT: full width, with
        // height fitted to the content.
        ret.setWidth(-1);
        ret.setHeight(-2);
        ret.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ret.update();

        return ret;
    }

    /**
     * Ignored while a popup exists, so repeated calls never stack windows; the window sits 12 px
     * up, overlapping the anchor's bottom edge.
     */
    public void show(ArrayList<FolderInfo> items) {
        if (popupWindow != null) {
            return;
        }
        popupWindow = createPopup(items);
        popupWindow.showAsDropDown(anchor, 0, -12);
    }

    /**
     * Only asks the window to close; the field is cleared afterwards by dismissListener, not here.
     */
    public void dismiss() {
        if (popupWindow == null) {
            return;
        }

        popupWindow.dismiss();
    }
}
