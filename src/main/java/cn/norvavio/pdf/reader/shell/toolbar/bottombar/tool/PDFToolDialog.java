/*
 * Shows a dialog of PDF tools in a horizontally paged list and opens the chosen tool. createTools
 * builds the items once from a string array and a matching icon list, and initRecyclerView applies
 * default styling, fills the adapter and hooks up clicks. A click is routed by comparing the item
 * title with string resources, records statistics and usage, then dismisses the dialog. The
 * setters for background and text color must be called before initRecyclerView, because
 * Integer.MIN_VALUE marks them as unset and applyDefaults replaces them there.
 */
package cn.norvavio.pdf.reader.shell.toolbar.bottombar.tool;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import cn.norvavio.pdf.reader.PDFReader;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.core.document.DocumentManager;
import cn.norvavio.pdf.reader.core.tools.ToolStateManager;
import cn.norvavio.pdf.reader.shell.compress.CompressFragment;
import cn.norvavio.pdf.reader.shell.convert2pic.Convert2PicPreviewFragment;
import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.share.analytics.StatsRecorder;
import cn.norvavio.pdf.share.databinding.DialogHorizonScrollBinding;
import cn.norvavio.pdf.share.ui.dialog.BaseHorizonScrollDialog;
import cn.norvavio.pdf.share.ui.widgets.share.view.HorizontalPageLayoutManager;
import cn.norvavio.pdf.share.ui.widgets.share.view.PagingScrollHelper;
import cn.norvavio.pdf.share.util.DisplayUtil;
import cn.norvavio.pdf.share.util.MarketUtil;
import cn.norvavio.pdf.share.util.ToolUsageStore;

import java.util.ArrayList;
import java.util.List;

public class PDFToolDialog extends BaseHorizonScrollDialog {
    private PDFReader reader;
    private static final String TAG = PDFToolDialog.class.getSimpleName();
    /**
     * Despite its name, this is used as the container background drawable; Integer.MIN_VALUE means
     * no value was set.
     */
    @DrawableRes
    private int iconRes = Integer.MIN_VALUE;
    @ColorInt
    private int textColor = Integer.MIN_VALUE;
    private PagingScrollHelper pagingHelper2 = new PagingScrollHelper();
    private List<ToolItem> tools;

    public PDFToolDialog(@NonNull PDFReader reader) {
        super(reader, R.style.ActionDialogStyle);
        this.reader = reader;
        tools = new ArrayList<>();
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    private PDFReader getReader() {
        return reader;
    }

    /**
     * The list is built only while it is empty, so repeated calls return the same items. Titles
     * pair with icons by position, so the string array order must match the icon order.
     */
    private List<ToolItem> createTools() {
        if (tools.isEmpty()) {
            String titles[] = getContext().getResources().getStringArray(R.array.bottom_tool_list);
            int icons[] = {
                    R.drawable.file_compresstor,
                    R.drawable.pdf_to_image,
                    R.drawable.face_to_face_send,
                    R.drawable.public_tool_fill_sign,
            };

            int i = 0;
            for (String title : titles) {
                tools.add(new ToolItem(icons[i++], title));
            }
        }
        return tools;
    }

    /**
     * Fills only the values still at the Integer.MIN_VALUE sentinel, so values set earlier are
     * kept.
     */
    private void applyDefaults() {
        if (this.iconRes == Integer.MIN_VALUE) {
            this.iconRes = cn.norvavio.pdf.share.R.drawable.reader_share_dialog_default_bg;
        }
        if (this.textColor == Integer.MIN_VALUE) {
            this.textColor = getReader().getResources().getColor(R.color.text_color);
        }
    }

    @Override
    public void initRecyclerView(RecyclerView recyclerView) {
        applyDefaults();
        ((DialogHorizonScrollBinding) binding).title.setVisibility(View.GONE);
        // The adapter is filled with the cached tool list, and the text color is resolved by
        // applyDefaults above.
        PDFToolAdapter adapter = new PDFToolAdapter(getContext(), R.layout.pdf_tools_item);
        adapter.setTitleColor(textColor);
        adapter.getData().addAll(createTools());

        ((DialogHorizonScrollBinding) binding).container.setBackground(getContext().getResources().getDrawable(iconRes));
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) ((DialogHorizonScrollBinding) binding).recyclerView.getLayoutParams();
        p.topMargin = DisplayUtil.dp2px(getContext(), 10);
        ((DialogHorizonScrollBinding) binding).recyclerView.setLayoutParams(p);
        ((DialogHorizonScrollBinding) binding).recyclerView.setAdapter(adapter);
        ((DialogHorizonScrollBinding) binding).recyclerView.setHorizontalScrollBarEnabled(true);

        ((DialogHorizonScrollBinding) binding).recyclerView.setLayoutManager(new HorizontalPageLayoutManager(2, 3));
        ((DialogHorizonScrollBinding) binding).recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // The page count is read in a posted runnable, so it runs after the list has been
                // laid out; the indicator is hidden when there are fewer than 2 pages.
                int pageCount = pagingHelper2.getPageCount();
                ((DialogHorizonScrollBinding) binding).indicator.setPageCount(pageCount);
                if (pageCount < 2) {
                    ((DialogHorizonScrollBinding) binding).indicator.setVisibility(View.GONE);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemLongClick(Object o, View v, int position) {
                onToolLongClick((ToolItem) o, v, position);
            }

            @Override
            public void onItemClick(Object o, View v, int position) {
                onToolClick((ToolItem) o, v, position);
            }

            // Usage is recorded by title after the action runs, so the title string is the key for
            // both routing and usage.
            public void onToolClick(ToolItem item, View v, int position) {
                handleToolClick(item.title);
                ToolUsageStore.getInstance(getContext()).recordUse(item.title);
            }

            public void onToolLongClick(ToolItem item, View v, int position) {

            }
        });
    }

    /**
     * Titles are matched against localized string resources, so the array entries must equal these
     * strings exactly. A title that matches none of them still dismisses the dialog.
     */
    private void handleToolClick(String title) {
        if (getString(R.string.pdf_compress_begin).equals(title)) {
            StatsRecorder.getInstance().recordToolClick(40);
            openCompress();
        } else if (getString(R.string.public_title_bar_long_pic).equals(title)) {
            StatsRecorder.getInstance().recordToolClick(41);
            openPdfToImage();
        } else if (getString(R.string.public_wifi_share_file).equals(title)) {
            StatsRecorder.getInstance().recordToolClick(46 + 3);
            openWifiShare();
        } else if (getString(R.string.public_pdf_tool_fill_sign).equals(title)) {
            StatsRecorder.getInstance().recordToolClick(145 + 3);
            // Opens the market listing through MarketUtil and passes the current file path along
            // with the listing.
            MarketUtil.openMarket(reader,
                    "https://play.google.com/store/apps/details?id=cn.norvavio.pdf.fillsign&referrer=utm_source%3Dwpspdfdoc",
                    DocumentManager.getInstance().getFilePath(), "docActive");
        }
        dismiss();
    }

    private String getString(int res) {
        return getContext().getResources().getString(res);
    }


    @Override

    protected void initData() {

    }


    /**
     * Tool state is reset before switching. An existing CompressFragment is reused when the reader
     * already has one; otherwise a new one is built from its route.
     */
    private void openCompress() {
        ToolStateManager.getInstance().reset();
        Fragment fragment = getReader().findFragment(CompressFragment.class);
        if (fragment == null) {
            fragment = (Fragment) getReader().build("/pdf/shell/CompressFragment").a();
        }
        getReader().replaceFragmentWithAnimation(R.id.pdf_shell_content, fragment);
        StatsRecorder.getInstance().recordEvent(46 + 43);
    }

    /**
     * Uses the same reuse-or-build pattern as openCompress, without resetting tool state first.
     */
    private void openPdfToImage() {
        cn.norvavio.pdf.share.analytics.EventLogger.log("tools", "PDF2image", cn.norvavio.pdf.share.R.string.als_long_share_more);
        StatsRecorder.getInstance().recordPdfToImageFrom("path|reading");
        Fragment fragment = getReader().findFragment(Convert2PicPreviewFragment.class);
        if (fragment == null) {
            fragment = (Fragment) getReader().build("/pdf/shell/Convert2PicPreviewFragment").a();
        }
        getReader().replaceFragmentWithAnimation(R.id.pdf_shell_content, fragment);
    }

    /**
     * The current document path is sent as a one-element list under EXTRA_FILE_PATHS.
     */
    private void openWifiShare() {
        String curPath = DocumentManager.getInstance().getFilePath();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(curPath);
        getReader().build("/wifi/wifiShare/WifiSendActivity").a("EXTRA_FILE_PATHS", paths).a();
        StatsRecorder.getInstance().recordWifiShareFrom("path|reading");
    }
}
