/*
 * Builds the tool page: a three-column grid whose rows come from ToolViewModel's string arrays and
 * icon arrays, grouped under full-width header items, and sends each tap to an in-app screen, a
 * dialog or an external app launch. onDataLoaded creates the view model first and only then sets
 * up the RecyclerView, because building the list reads from the view model. ToolPageAdapter
 * renders the items and calls back into onItemClick, which picks an action by comparing the item's
 * path with string resources. onActivityResult forwards a returned file path to the recent records
 * screen.
 */
package cn.norvavio.pdf.tool;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.activity.ActivityRouter;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.fragment.BaseFragment;
import cn.norvavio.pdf.share.util.AppLauncher;
import cn.norvavio.pdf.share.util.ToolUsageTracker;
import cn.norvavio.pdf.tool.adapter.ToolPageAdapter;
import cn.norvavio.pdf.tool.databinding.FragmentToolBinding;
import cn.norvavio.pdf.tool.item.ToolDetailItem;
import cn.norvavio.pdf.tool.item.ToolItem;
import cn.norvavio.pdf.tool.utils.ComingFeaturesDialog;
import cn.norvavio.pdf.tool.viewmodel.ToolActionHandler;
import cn.norvavio.pdf.tool.viewmodel.ToolViewModel;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

public class ToolFragment extends BaseFragment<FragmentToolBinding> implements ToolPageAdapter.OnItemClickListener {

    /**
     * Supplies createToolItems and the icon arrays; it is null until onDataLoaded runs, so
     * buildToolItems must not be called before then.
     */
    private ToolViewModel viewModel;
    private ToolPageAdapter pageAdapter;

    /**
     * Assembles the flat list the grid shows, in this order: conversion tools, the photo header,
     * scan tools, the more-tools header, then processing tools. The header items carry count 1 so
     * they take a full row. Each call rebuilds the same order, and the span lookup relies on that.
     */
    private List<ToolItem> buildToolItems() {
        List<ToolItem> itemResult = new ArrayList<>();
        //PDF转换
        itemResult.addAll(viewModel.createToolItems(BaseApplication.getInstance().getResources().getStringArray(R.array.tool_document_pdf_conversion),
                BaseApplication.getInstance().getResources().getStringArray(R.array.tool_name_type_pdf_conversion),
                viewModel.convertIcons));
        itemResult.add(createPhotomizerItem());
        //照片扫描(安卓5.0以下只显示图片转PDF)
        String[] titlesScan = BaseApplication.getInstance().getResources().getStringArray(R.array.tool_document_photomizer_scan);
        String[] typeScan = BaseApplication.getInstance().getResources().getStringArray(R.array.tool_name_type_photomizer_scan);
        int[] imgScan = viewModel.scanIcons;
        // Below Android 5.0 the scan group is cut to a single image-to-PDF entry. All three
        // parallel arrays are replaced together, so they stay the same length of one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            titlesScan = new String[1];
            titlesScan[0] = BaseApplication.getInstance().getResources().getString(R.string.tool_document_photomizer_scan_image_conversion_pdf);
            typeScan = new String[1];
            typeScan[0] = BaseApplication.getInstance().getResources().getString(R.string.tool_name_photomizer_scan_image_conversion_pdf);
            imgScan = new int[1];
            imgScan[0] = R.drawable.image_to_pdf;
        }
        itemResult.addAll(viewModel.createToolItems(titlesScan, typeScan, imgScan));
        //更多工具
        itemResult.add(createMoreItem());
        //文件处理
        itemResult.addAll(viewModel.createToolItems(BaseApplication.getInstance().getResources().getStringArray(R.array.tool_document_processing),
                BaseApplication.getInstance().getResources().getStringArray(R.array.tool_name_type_processing),
                viewModel.editIcons));
        return itemResult;
    }

    /**
     * Header row for the processing group; count 1 makes the adapter use the gray title layout and
     * makes the grid span it across all three columns.
     */
    private ToolItem createMoreItem() {
        ToolItem item = new ToolItem();
        item.setCount(1);
        item.setName(getString(R.string.public_more));
        return item;
    }

    /**
     * Header row shown above the scan tools, built the same way as createMoreItem.
     */
    private ToolItem createPhotomizerItem() {
        ToolItem item = new ToolItem();
        item.setCount(1);
        item.setName(getString(R.string.tool_document_item_title_photomizer_name));
        return item;
    }

    private void setupRecyclerView() {
        // Three columns: ordinary tools sit three to a row, while headers fill a whole row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Rebuilds the item list to read the count at this position, so that list must
                // match the order loaded into the adapter. A count of 1 gives span 3, and any
                // other count gives span 1.
                if (buildToolItems().get(position).getCount() == 1) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setHasFixedSize(false);
        binding.recyclerView.setNestedScrollingEnabled(false);
        pageAdapter = new ToolPageAdapter(getActivity());
        // Items are added into the adapter's own observable list rather than replacing it, and
        // this happens before the adapter is attached.
        pageAdapter.getItems().addAll(buildToolItems());
        binding.recyclerView.setAdapter(pageAdapter);
        // Taps on tool rows come back to this fragment through onItemClick.
        pageAdapter.setListener(this);
    }

    public static ToolFragment newInstance() {
        return new ToolFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tool;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request codes 3 or 4 that came back OK with non-null data are handled.
        // The FILEPATH extra, if present, is passed on to the recent records screen.
        if ((requestCode == 3 || requestCode == 4)
                && resultCode == Activity.RESULT_OK && data != null) {
            if (data.hasExtra("FILEPATH")) {
                String filePath = data.getStringExtra("FILEPATH");
                ActivityRouter router = router("/document/recently/RecentRecordActivity");
                router.putString("FILEPATH", filePath);
                router.navigate();
            }
        }
    }

    @Override
    protected void onDataLoaded(View rootView, Bundle savedInstanceState, Object dataObject) {
        // The cast assumes the host activity is a BaseActivity. The view model must exist before
        // setupRecyclerView builds items from it.
        viewModel = new ToolViewModel((BaseActivity) getActivity());
        setupRecyclerView();
    }

    @Override
    public void onItemClick(ToolItem item, View v, int index) {
        // Dispatch works by string equality between the item's path and resource strings. The
        // branches are tried in order and the first match wins; a path that matches none of them
        // does nothing.
        if (TextUtils.equals(item.getPath(), v.getResources().getString(R.string.tool_name_photomizer_scan_camera))) {
            StatisticsReporter.getInstance().reportToolPageClick(66);
            ToolActionHandler h = new ToolActionHandler();
            h.openPictureScanner(v);
        } else if (TextUtils.equals(item.getPath(), v.getResources().getString(R.string.tool_name_photomizer_scan_image_conversion_pdf))) {
            StatisticsReporter.getInstance().reportToolPageClick(67);
            ToolActionHandler h = new ToolActionHandler();
            h.openPictureImport(v);
        } else if (TextUtils.equals(item.getPath(), v.getResources().getString(R.string.tool_name_pdf_conversion_doc))
                || TextUtils.equals(item.getPath(), v.getResources().getString(R.string.tool_name_pdf_conversion_ppt))
                || TextUtils.equals(item.getPath(), v.getResources().getString(R.string.tool_name_pdf_conversion_excel))
                || TextUtils.equals(item.getPath(), getString(R.string.public_pdf_tool_converter))) {
            // Every conversion entry launches the same external converter app, passing its package
            // name, a store link and a tag, and then records that package as used in
            // ToolUsageTracker.
            StatisticsReporter.getInstance().logPromotionClick(200, "");
            AppLauncher.launchApp("com.kmo.pdf.converter", getActivity(),
                    "https://play.google.com/store/apps/details?id=com.kmo.pdf.converter&referrer=utm_source%3DWPSPDFtoolPage",
                    null, "toolpageactive");
            ToolUsageTracker.getInstance(getContext()).markToolUsed("com.kmo.pdf.converter");
        } else if (TextUtils.equals(item.getPath(), v.getResources().getString(R.string.tool_name_processing_merge))) {
            StatisticsReporter.getInstance().reportToolPageClick(56);
            // Merge shows a coming-features dialog instead of opening a tool.
            showDialog(v.getResources().getString(R.string.tool_document_processing_merge),
                    v.getResources().getDrawable(R.drawable.dialog_pdf_merge),
                    v.getResources().getString(R.string.tool_document_dialog_pdf_merge_content_1),
                    v.getResources().getString(R.string.tool_document_dialog_pdf_merge_content_2));
        } else if (TextUtils.equals(item.getPath(), v.getResources().getString(R.string.tool_name_processing_file_edit)) ||
                TextUtils.equals(item.getPath(), v.getResources().getString(R.string.tool_name_processing_page_adjustment)) ||
                TextUtils.equals(item.getPath(), v.getResources().getString(R.string.tool_name_processing_extract)) ||
                TextUtils.equals(item.getPath(), getString(R.string.public_pdf_tool_editor))) {
            // The editing entries launch the external editor app in the same way, and here the
            // click log carries the item's path.
            StatisticsReporter.getInstance().logPromotionClick(197, item.getPath());
            AppLauncher.launchApp("com.kmo.pdf.editor", getActivity(),
                    "https://play.google.com/store/apps/details?id=com.kmo.pdf.editor&referrer=utm_source%3DWPSPDFtoolPage",
                    null, "toolpageactive");
            ToolUsageTracker.getInstance(getContext()).markToolUsed("com.kmo.pdf.editor");
        } else if (TextUtils.equals(item.getPath(), v.getResources().getString(R.string.tool_name_pdf_conversion_image)) ||
                TextUtils.equals(item.getPath(), v.getResources().getString(R.string.tool_name_processing_compression))) {
            // The reported value depends on which of the two paths matched: 53 for image
            // conversion, 54 for compression. Both open the same in-app screen, which is told the
            // tool through the tool_document extra.
            StatisticsReporter.getInstance().reportToolPageClick(TextUtils.equals(item.getPath(), v.getResources().getString(R.string.tool_name_pdf_conversion_image)) ? 53 : 54);
            ARouter.getInstance()
                    .build("/tool/ToolDocumentActivity")
                    .withString("tool_document", item.getPath())
                    .navigation(getContext());
        } else if (TextUtils.equals(item.getPath(), v.getResources().getString(R.string.tool_name_processing_free_flow))) {
            StatisticsReporter.getInstance().reportToolPageClick(55);
            // This entry opens the in-app wifi share screen with no extras.
            ARouter.getInstance().build("/wifi/wifiShare/WifiShareMainActivity")
                    .navigation(getContext());
        } else if (TextUtils.equals(item.getPath(), v.getResources().getString(R.string.public_pdf_tool_fill_sign))) {
            StatisticsReporter.getInstance().reportToolPageClick(194);
            // Fill-and-sign launches a third external app with its own store link and tag, then
            // marks that package as used.
            AppLauncher.launchApp("cn.norvavio.pdf.fillsign", getActivity(),
                    "https://play.google.com/store/apps/details?id=cn.norvavio.pdf.fillsign&referrer="
                            + "utm_source%3Dwpspdftools", null, "toolsactive");
            ToolUsageTracker.getInstance(getContext()).markToolUsed("cn.norvavio.pdf.fillsign");
        }
    }

    /**
     * Wraps the icon and the three texts into a ToolDetailItem and shows it in a
     * ComingFeaturesDialog; note that the summary is the first argument, ahead of the icon.
     */
    private void showDialog(String summary, Drawable icon, String title, String description) {
        ToolDetailItem d = new ToolDetailItem();
        d.setIcon(icon);
        d.setSummary(summary);
        d.setTitle(title);
        d.setDescription(description);
        ComingFeaturesDialog dialog = new ComingFeaturesDialog(getContext(), d);
        dialog.show();
    }
}
