/*
 * Shows a list of files as a breadcrumb trail. The first entry fills a fixed text labelled Phone,
 * and the remaining entries become tappable items in a horizontal scroll container. setPath
 * rebuilds the pairs, the first entry, the padding and the items in that order. A tap reports the
 * file and its index to the registered PathItemClickListener.
 */
package cn.norvavio.pdf.document.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.share.util.DisplayUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PathGallery extends FrameLayout {
    private LayoutInflater inflater;
    /**
     * Each pair holds the same file in both slots: first supplies the label name and second
     * supplies the click tag.
     */
    protected List<Pair<File, File>> pathPairs;
    /**
     * Index of the first file shown as a scroll item; index 0 goes to the first_path view instead.
     */
    protected int startIndex;
    protected OnClickListener itemClickListener;
    private PathItemClickListener clickListener;
    private List<File> paths;

    public interface PathItemClickListener {
        void onPathItemClick(int position, File path);
    }

    public PathGallery(Context context) {
        this(context, null);
    }

    public PathGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pathPairs = new ArrayList();
        this.startIndex = 1;
        this.itemClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                File path = (File) v.getTag();
                if (PathGallery.this.clickListener != null) {
                    // The index comes from indexOf on paths, so with duplicate files the first
                    // matching position is reported.
                    PathGallery.this.clickListener.onPathItemClick(PathGallery.this.paths.indexOf(path), path);
                }
            }
        };
        init();
    }


    private void buildPairs() {
        // With a null or empty list the old pairs are kept, so the previous trail is drawn again.
        if (this.paths != null && this.paths.size() > 0) {
            this.pathPairs.clear();
            for (int i = 0; i < this.paths.size(); i++) {
                File path = this.paths.get(i);
                Pair<File, File> pair = new Pair(path, path);
                this.pathPairs.add(pair);
            }
        }
    }

    private void updatePadding() {
        if (pathPairs != null && this.pathPairs.size() > 1) {
            // Shifts the scroll area right by the first entry's measured width so items start
            // after it; that width is 0 before the first measure pass.
            findViewById(R.id.path_scroll_view).setPadding(findViewById(R.id.first_path).getMeasuredWidth(), 0, 0, 0);
        }
    }

    private void init() {
        inflater = LayoutInflater.from(getContext());
    }

    protected View getGalleryItemView() {
        return this.inflater.inflate(R.layout.phone_home_path_gallery_item, this, false);
    }

    public synchronized void setPath(List<File> paths) {
        this.paths = paths;
        buildPairs();
        populateFirstPath();
        updatePadding();
        populateItems();
    }

    protected void populateItems() {
        LinearLayout container = (LinearLayout) findViewById(R.id.scroll_container);
        container.removeAllViews();
        int size = this.pathPairs.size();
        // Example: for four files and startIndex 1, items are created for indexes 1, 2 and 3.
        for (int i = this.startIndex; i < size; i++) {
            Pair<File, File> pair = (Pair) this.pathPairs.get(i);
            View view = getGalleryItemView();
            ((TextView) view.findViewById(R.id.path_item_text)).setText(pair.first.getName());
            view.setOnClickListener(this.itemClickListener);
            view.setTag(pair.second);
            container.addView(view);
        }
        if (size > this.startIndex) {
            // Runs 150 ms after the items are added; 17 and 66 equal View.FOCUS_LEFT and
            // View.FOCUS_RIGHT, so it scrolls to the left end in right-to-left layouts and to the
            // right end otherwise.
            postDelayed(() -> {
                BouncyHorizontalScrollView scrollView = (BouncyHorizontalScrollView) findViewById(R.id.path_scroll_view);
                if (scrollView != null) {
                    if (DisplayUtils.isRtl()) {
                        scrollView.fullScroll(17);
                    } else {
                        scrollView.fullScroll(66);
                    }
                }
            }, 150);
        }
    }

    protected void populateFirstPath() {
        View firstPathView = findViewById(R.id.first_path);
        // Requires at least one pair and a first_path view; the label is always Phone, whatever
        // the first file's name.
        if (this.pathPairs.size() > 0 && firstPathView != null) {
            Pair<File, File> firstPathPair = (Pair) this.pathPairs.get(0);
            TextView pathTextView = (TextView) firstPathView.findViewById(R.id.first_path_text);
            pathTextView.setTag(firstPathPair.second);
            pathTextView.setText("Phone");
            pathTextView.setOnClickListener(this.itemClickListener);
        }
    }

    public void setPathItemClickListener(PathItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
