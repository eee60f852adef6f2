/*
 * Shows the reading tools as a paged grid inside a dialog and sends a tapped tool to its action.
 * setupRecyclerView fills in any unset colours first. It then builds the tool list once, applies
 * the background and title colour, pages the grid horizontally, and hides the page indicator when
 * there are fewer than two pages. A tap goes through handleToolClick. That method matches the
 * item's label against localized strings, logs a statistic, and then does one of three things:
 * replaces the reader's shell content with a fragment, starts the file-send screen, or launches
 * another app. It then dismisses the dialog. Finally the tap marks the tool as used, which the
 * adapter reads when deciding whether to show the badge.
 */
package cn.norvavio.pdf.reader.shell.toolbar.bottombar.tool;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import cn.norvavio.pdf.reader.PDFReader;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.shell.compress.CompressFragment;
import cn.norvavio.pdf.reader.shell.convert2pic.Convert2PicPreviewFragment;
import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.activity.ActivityRouter;
import cn.norvavio.pdf.share.ui.dialog.PagingShareDialog;
import cn.norvavio.pdf.share.ui.widgets.share.view.HorizontalPageLayoutManager;
import cn.norvavio.pdf.share.ui.widgets.share.view.PagingScrollHelper;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.share.util.AppLauncher;
import cn.norvavio.pdf.share.util.ToolUsageTracker;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.link.save.SaveController;
import cn.norvavio.pdf.viewer.settings.ReaderStateManager;

import java.util.ArrayList;
import java.util.List;

public class BottomToolDialog extends PagingShareDialog implements AppLauncher.LaunchCallback {

    private PDFReader reader;
    /**
     * Integer.MIN_VALUE means setBackgroundRes was never called. initDefaults swaps it for the
     * default drawable before setupRecyclerView uses it.
     */
    private int backgroundRes = Integer.MIN_VALUE;
    /**
     * Uses the same sentinel as the background. A caller that passes Integer.MIN_VALUE as a real
     * colour will also get the theme default.
     */
    private int textColor = Integer.MIN_VALUE;
    /**
     * Filled only once, by loadTools. Later calls return the same list instead of appending the
     * entries again.
     */
    private List<ToolItem> tools;
    /**
     * setupRecyclerView reads this helper's page count to size the indicator.
     */
    private PagingScrollHelper pagingHelper2 = new PagingScrollHelper();

    public BottomToolDialog(PDFReader reader) {
        super(reader, R.style.ActionDialogStyle);
        this.reader = reader;
        tools = new ArrayList<>();
    }

    /**
     * Dispatches on the displayed label. Each string is resolved from resources at call time, so
     * it matches the localized labels loaded from bottom_tool_list. A label that matches no branch
     * still reaches dismiss.
     */
    private void handleToolClick(String title) {
        if (getStringById(R.string.pdf_compress_begin).equals(title)) {
            StatisticsReporter.getInstance().logReadingTools(36);
            openCompress();
        } else if (getStringById(R.string.public_title_bar_long_pic).equals(title)) {
            StatisticsReporter.getInstance().logReadingTools(37);
            openPdfToImage();
        } else if (getStringById(R.string.public_wifi_share_file).equals(title)) {
            StatisticsReporter.getInstance().logReadingTools(39);
            shareFile();
        } else if (getStringById(R.string.public_tool_share_edit_text).equals(title)) {
            StatisticsReporter.getInstance().logPromotionClick(196, "Edit");
            // AppLauncher gets the package, the reader, a store link, the open document's source
            // path, a tag and this dialog. The dialog is the callback that later locks scrolling
            // in onLaunched.
            AppLauncher.launchApp("com.kmo.pdf.editor", reader,
                    "https://play.google.com/store/apps/details?id=com.kmo.pdf.editor&referrer=utm_source%3DWPSPDFtool",
                    DocumentSession.getInstance().getSourcePath(), "toolactive", this);
        } else if (getStringById(R.string.public_tool_share_edit_picture).equals(title)) {
            StatisticsReporter.getInstance().logPromotionClick(196, "Edit");
            AppLauncher.launchApp("com.kmo.pdf.editor", reader,
                    "https://play.google.com/store/apps/details?id=com.kmo.pdf.editor&referrer=utm_source%3DWPSPDFtool",
                    DocumentSession.getInstance().getSourcePath(), "toolactive", this);
        } else if (getStringById(R.string.public_pdf_tool_fill_sign).equals(title)) {
            StatisticsReporter.getInstance().logPromotionClick(193, "");
            AppLauncher.launchApp("cn.norvavio.pdf.fillsign", reader,
                    "https://play.google.com/store/apps/details?id=cn.norvavio.pdf.fillsign&referrer=utm_source%3Dwpspdfdoc",
                    DocumentSession.getInstance().getSourcePath(), "docative", this);
        } else if (getStringById(R.string.public_pdf_tool_converter).equals(title)) {
            StatisticsReporter.getInstance().logPromotionClick(199, "");
            AppLauncher.launchApp("com.kmo.pdf.converter", reader,
                    "https://play.google.com/store/apps/details?id=com.kmo.pdf.converter&referrer=utm_source%3DWPSPDFtool",
                    DocumentSession.getInstance().getSourcePath(), "toolactive", this);
        } else if (getStringById(R.string.public_pdf_tool_editor).equals(title)) {
            StatisticsReporter.getInstance().logPromotionClick(196, "");
            AppLauncher.launchApp("com.kmo.pdf.editor", reader,
                    "https://play.google.com/store/apps/details?id=com.kmo.pdf.editor&referrer=utm_source%3DWPSPDFtool",
                    DocumentSession.getInstance().getSourcePath(), "toolactive", this);
        }
        // Runs after whichever action was chosen, so the new screen or app is started while the
        // dialog is still showing.
        dismiss();
    }

    /**
     * Calls saveIfNeeded before the compress screen is shown. It reuses a compress fragment the
     * reader already holds, or creates one through its route, and puts it in the shell content
     * either way.
     */
    private void openCompress() {
        SaveController.getInstance().saveIfNeeded();

        Fragment fragment = getReader().findFragmentByClass(CompressFragment.class);
        if (fragment == null) {
            fragment = (Fragment) getReader().createPopupDialog("/pdf/shell/CompressFragment").navigate();
        }
        getReader().replaceFragment(R.id.pdf_shell_content, fragment);
        StatisticsReporter.getInstance().logCompress(69);
    }

    private PDFReader getReader() {
        return reader;
    }

    private String getStringById(int id) {
        return getContext().getResources().getString(id);
    }

    /**
     * Pairs each label with the icon at the same index, so the string array and iconRes must stay
     * in the same order. For example, the first label gets file_compresstor and the third gets
     * face_to_face_send.
     */
    private List<ToolItem> loadTools() {
        if (tools.isEmpty()) {
            String[] strings = getContext().getResources().getStringArray(R.array.bottom_tool_list);
            int[] iconRes = {R.drawable.file_compresstor, R.drawable.pdf_to_image, R.drawable.face_to_face_send,
                    R.drawable.public_tool_edit_text, R.drawable.public_tool_edit_picture, R.drawable.public_tool_fill_sign};
            int i = 0;
            for (String item :
                    strings) {
                tools.add(new ToolItem(iconRes[i], item));
                i++;
            }
        }

        return tools;
    }

    /**
     * Reports that the entry came from reading, then shows the image-conversion preview. An
     * existing fragment is reused before falling back to the route.
     */
    private void openPdfToImage() {
        FirebaseTracker.track("tools", "PDF2image", cn.norvavio.pdf.share.R.string.als_long_share_more);
        StatisticsReporter.getInstance().reportPdf2ImageSource("path|reading");

        Fragment fragment = getReader().findFragmentByClass(Convert2PicPreviewFragment.class);
        if (fragment == null) {
            fragment = (Fragment) getReader().createPopupDialog("/pdf/shell/Convert2PicPreviewFragment").navigate();
        }
        getReader().replaceFragment(R.id.pdf_shell_content, fragment);
    }


    /**
     * The send route takes EXTRA_FILE_PATHS as a string list, so the single open document is
     * wrapped in a one-item list.
     */
    private void shareFile() {
        String sourcePath = DocumentSession.getInstance().getSourcePath();
        ArrayList<String> files = new ArrayList<>();
        files.add(sourcePath);

        ActivityRouter router = getReader().createPopupDialog("/wifi/wifiShare/WifiSendActivity");
        router.putStringList("EXTRA_FILE_PATHS", files);
        router.navigate();
        StatisticsReporter.getInstance().reportQuickShareSource("path|reading");
    }


    /**
     * Replaces only fields still holding the sentinel, so colours set by a caller win. It must run
     * before setupRecyclerView reads textColor and backgroundRes.
     */
    private void initDefaults() {
        if (backgroundRes == Integer.MIN_VALUE) {
            backgroundRes = cn.norvavio.pdf.share.R.drawable.reader_share_dialog_default_bg;
        }
        if (textColor == Integer.MIN_VALUE) {
            textColor = getReader().getResources().getColor(R.color.text_color);
        }
    }

    /**
     * This value is copied into the adapter inside setupRecyclerView. Setting it after that does
     * not recolour titles that are already bound.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setBackgroundRes(int res) {
        this.backgroundRes = res;
    }

    /**
     * Called back by AppLauncher after a share to another app; it locks reader scrolling.
     */
    @Override
    public void onLaunched(String shareType) {
        ReaderStateManager.getInstance().setScrollLocked(true);
    }

    /**
     * Builds a fresh adapter on every call, but the items come from the cached tools list, so the
     * grid never grows duplicates.
     */
    @Override
    public void setupRecyclerView(RecyclerView gridView) {
        initDefaults();
        // The tool grid has no cancel button. Tapping a tool always dismisses the dialog.
        binding.cancelButton.setVisibility(View.GONE);
        PDFToolAdapter adapter = new PDFToolAdapter(getContext(), R.layout.pdf_tools_item);
        adapter.setTitleColor(textColor);

        adapter.getItems().addAll(loadTools());


        binding.rootLayout.setBackground(getContext().getResources().getDrawable(backgroundRes));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.gridView.getLayoutParams();
        // Converts 10dp to pixels for the current display density before applying it as the grid's
        // top margin.
        layoutParams.topMargin = DisplayUtils.dipToPx(getContext(), 10);

        binding.gridView.setLayoutParams(layoutParams);


        binding.gridView.setAdapter(adapter);

        binding.gridView.setHorizontalScrollBarEnabled(true);

        // Lays the items out in horizontal pages. The constructor arguments 2 and 3 set the page's
        // grid shape.
        binding.gridView.setLayoutManager(new HorizontalPageLayoutManager(2, 3));


        // Posted to the view's queue so the count is read after the current setup finishes. For
        // example, a count of 1 hides the indicator, while a count of 2 shows it with two pages.
        binding.gridView.post(new Runnable() {
            @Override
            public void run() {
                int pageCount = pagingHelper2.getPageCount();
                binding.indicator.setPageCount(pageCount);
                if (pageCount < 2) {
                    binding.indicator.setVisibility(View.GONE);
                }
            }
        });


        adapter.setItemListener(new BaseRecyclerAdapter.OnItemClickListener<ToolItem>() {
            @Override
            public void onItemClick(ToolItem item, View view, int position) {
                // handleToolClick dismisses the dialog before markToolUsed runs. The tracker is
                // keyed by the same label the adapter later checks for the badge.
                handleToolClick(item.label);
                ToolUsageTracker.getInstance(getContext()).markToolUsed(item.label);
            }

            @Override
            public void onItemLongClick(ToolItem item, View view, int position) {
            }
        });

    }
}
