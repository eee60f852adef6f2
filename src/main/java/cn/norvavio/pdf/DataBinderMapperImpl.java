/*
 * Maps this module's data-binding layout resources to their generated binding classes.
 * getDataBinder turns a resource id into a local index through layoutIdsByResId. It then picks the
 * binding class from the root view's tag, which must name an exact layout variant; landscape tags
 * of two layouts give separate Land classes. getLayoutId goes from tag back to resource id.
 * collectDependencies lists the mappers of the other modules, and convertBrIdToString turns
 * binding variable ids into names.
 */
package cn.norvavio.pdf;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.promo.ActivityBootGuideBinding;
import cn.norvavio.pdf.promo.ActivityBootSplashAdBinding;
import cn.norvavio.pdf.promo.ActivityBootSplashBinding;
import cn.norvavio.pdf.promo.ActivityMainBinding;
import cn.norvavio.pdf.promo.CommentDialogLayoutBinding;
import cn.norvavio.pdf.promo.CommentDialogLayoutLandBinding;
import cn.norvavio.pdf.promo.DialogRestoreDocumentLayoutBinding;
import cn.norvavio.pdf.promo.PhonePdfFileItemLabelLayoutBinding;
import cn.norvavio.pdf.promo.VersionUpdateDialogLayoutBinding;
import cn.norvavio.pdf.promo.VersionUpdateDialogLayoutLandBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local indices run 1 to 8; 0 stays free to mean "not ours", since SparseIntArray.get returns
     * 0 for a missing key.
     */
    private static final int LAYOUT_ACTIVITYBOOTGUIDE = 1;
    private static final int LAYOUT_ACTIVITYBOOTSPLASH = 2;
    private static final int LAYOUT_ACTIVITYBOOTSPLASHAD = 3;
    private static final int LAYOUT_ACTIVITYMAIN = 4;
    private static final int LAYOUT_COMMENTDIALOGLAYOUT = 5;
    private static final int LAYOUT_DIALOGRESTOREDOCUMENTLAYOUT = 6;
    private static final int LAYOUT_PHONEPDFFILEITEMLABELLAYOUT = 7;
    private static final int LAYOUT_VERSIONUPDATEDIALOGLAYOUT = 8;

    /**
     * Resource id to local index, filled by the static block below.
     */
    private static final SparseIntArray layoutIdsByResId = new SparseIntArray(8);
    private static final class LayoutIdMap {
        /**
         * Tag to resource id. It has ten entries because two layouts have a landscape tag as well
         * as the default one. Being in a nested class, it is built on first use by getLayoutId.
         */
        static final HashMap<String, Integer> layoutNames = new HashMap<String, Integer>(10);

        static {
            // Keys are the layout folder, the layout name and a "_0" suffix; the value is that
            // layout's resource id.
            layoutNames.put("layout/activity_boot_guide_0", Integer.valueOf(R.layout.activity_boot_guide));
            layoutNames.put("layout/activity_boot_splash_0", Integer.valueOf(R.layout.activity_boot_splash));
            layoutNames.put("layout/activity_boot_splash_ad_0", Integer.valueOf(R.layout.activity_boot_splash_ad));
            layoutNames.put("layout/activity_main_0", Integer.valueOf(R.layout.activity_main));
            // Both comment_dialog_layout tags resolve to one resource id; only the tag tells the
            // variants apart.
            layoutNames.put("layout-land/comment_dialog_layout_0", Integer.valueOf(R.layout.comment_dialog_layout));
            layoutNames.put("layout/comment_dialog_layout_0", Integer.valueOf(R.layout.comment_dialog_layout));
            layoutNames.put("layout/dialog_restore_document_layout_0", Integer.valueOf(R.layout.dialog_restore_document_layout));
            layoutNames.put("layout/phone_pdf_file_item_label_layout_0", Integer.valueOf(R.layout.phone_pdf_file_item_label_layout));
            layoutNames.put("layout-land/version_update_dialog_layout_0", Integer.valueOf(R.layout.version_update_dialog_layout));
            layoutNames.put("layout/version_update_dialog_layout_0", Integer.valueOf(R.layout.version_update_dialog_layout));
        }
    }
    static {
        // Values must equal the LAYOUT_ constants, or the switch in getDataBinder picks the wrong
        // binding.
        layoutIdsByResId.put(R.layout.activity_boot_guide, 1);
        layoutIdsByResId.put(R.layout.activity_boot_splash, 2);
        layoutIdsByResId.put(R.layout.activity_boot_splash_ad, 3);
        layoutIdsByResId.put(R.layout.activity_main, 4);
        // comment_dialog_layout and version_update_dialog_layout each have one entry here despite
        // having two tags.
        layoutIdsByResId.put(R.layout.comment_dialog_layout, 5);
        layoutIdsByResId.put(R.layout.dialog_restore_document_layout, 6);
        layoutIdsByResId.put(R.layout.phone_pdf_file_item_label_layout, 7);
        layoutIdsByResId.put(R.layout.version_update_dialog_layout, 8);
    }
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unregistered id gives 0, skips the switch and ends in return null.
        int localizedLayoutId = layoutIdsByResId.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // For a registered layout a missing tag is an error rather than a reason to return
            // null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYBOOTGUIDE: {
                    // The tag must match exactly; for activity_boot_guide only
                    // "layout/activity_boot_guide_0" works, and any other value throws
                    // IllegalArgumentException naming the tag.
                    if("layout/activity_boot_guide_0".equals(tag)) {
                        return new ActivityBootGuideBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_boot_guide is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYBOOTSPLASH: {
                    if("layout/activity_boot_splash_0".equals(tag)) {
                        return new ActivityBootSplashBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_boot_splash is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYBOOTSPLASHAD: {
                    if("layout/activity_boot_splash_ad_0".equals(tag)) {
                        return new ActivityBootSplashAdBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_boot_splash_ad is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMAIN: {
                    if("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case  LAYOUT_COMMENTDIALOGLAYOUT: {
                    // The landscape tag is tested first; either tag is valid for this id and each
                    // gives its own binding class.
                    if("layout-land/comment_dialog_layout_0".equals(tag)) {
                        return new CommentDialogLayoutLandBinding(component, view);
                    }
                    if("layout/comment_dialog_layout_0".equals(tag)) {
                        return new CommentDialogLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for comment_dialog_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGRESTOREDOCUMENTLAYOUT: {
                    if("layout/dialog_restore_document_layout_0".equals(tag)) {
                        return new DialogRestoreDocumentLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_restore_document_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_PHONEPDFFILEITEMLABELLAYOUT: {
                    if("layout/phone_pdf_file_item_label_layout_0".equals(tag)) {
                        return new PhonePdfFileItemLabelLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for phone_pdf_file_item_label_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_VERSIONUPDATEDIALOGLAYOUT: {
                    // Same two-variant pattern as comment_dialog_layout: landscape tag first, then
                    // the default.
                    if("layout-land/version_update_dialog_layout_0".equals(tag)) {
                        return new VersionUpdateDialogLayoutLandBinding(component, view);
                    }
                    if("layout/version_update_dialog_layout_0".equals(tag)) {
                        return new VersionUpdateDialogLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for version_update_dialog_layout is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for ids outside the eight registered layouts, since every case either
        // returns or throws.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag maps to 0 instead of throwing.
        if(tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdMap.layoutNames.get(tag);
        // Unknown tags also give 0, matching the "not found" value used for resource ids.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
        // Null or empty view arrays return null at once.
        if(view == null || view.length == 0) {
            return null;
        }
        // For a registered id the first view still needs a tag, but no case builds a multi-view
        // binding, so this returns null whenever it does not throw.
        int localizedLayoutId = layoutIdsByResId.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity matches the twelve mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(12);
        // One mapper per feature module in a fixed order, with the data binding library's base
        // adapters mapper last.
        result.add(new cn.norvavio.pdf.business.DataBinderMapperImpl());
        result.add(new cn.norvavio.pdf.cloud.DataBinderMapperImpl());
        result.add(new cn.norvavio.pdf.document.DataBinderMapperImpl());
        result.add(new cn.norvavio.pdf.login.DataBinderMapperImpl());
        result.add(new cn.norvavio.pdf.pay.DataBinderMapperImpl());
        result.add(new cn.norvavio.pdf.picture.DataBinderMapperImpl());
        result.add(new cn.norvavio.pdf.reader.DataBinderMapperImpl());
        result.add(new cn.norvavio.pdf.share.DataBinderMapperImpl());
        result.add(new cn.norvavio.pdf.tool.DataBinderMapperImpl());
        result.add(new cn.norvavio.pdf.user.DataBinderMapperImpl());
        result.add(new cn.norvavio.pdf.wifi.DataBinderMapperImpl());
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids with no entry give null from SparseArray.get.
        return InnerBrLookup.sKeys.get(localId);
    }

    private static class InnerBrLookup {
        /**
         * Variable ids 0 to 42, 43 names in all; id 0 is "_all".
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(44);
        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "annotation");
            sKeys.put(2, "annotationListVM");
            sKeys.put(3, "childViewHolder");
            sKeys.put(4, "annotationBottomSheetDialog");
            sKeys.put(5, "annotationInfoEditVM");
            sKeys.put(6, "vm");
            sKeys.put(7, "drawer");
            sKeys.put(8, "viewModel");
            sKeys.put(9, "listVM");
            sKeys.put(10, "groupViewHolder");
            sKeys.put(11, "share");
            sKeys.put(12, "bottomBar");
            sKeys.put(13, "pagePreviewVM");
            sKeys.put(14, "bottomBarVM");
            sKeys.put(15, "gesture");
            sKeys.put(16, "dialogVM");
            sKeys.put(17, "titleBar");
            sKeys.put(18, "search");
            sKeys.put(19, "settingVM");
            sKeys.put(20, "convert2PicVm");
            sKeys.put(21, "thumbnailVM");
            sKeys.put(22, "guide");
            sKeys.put(23, "documentConversion");
            sKeys.put(24, "data");
            sKeys.put(25, "itemVM");
            sKeys.put(26, "installTipVM");
            sKeys.put(27, "failedVM");
            sKeys.put(28, "wifiShareVM");
            sKeys.put(29, "hotspotVM");
            sKeys.put(30, "senderVM");
            sKeys.put(31, "receiverVM");
            sKeys.put(32, "cloudModel");
            sKeys.put(33, "item");
            sKeys.put(34, "model");
            sKeys.put(35, "memberPrivilege");
            sKeys.put(36, "bean");
            sKeys.put(37, "subEntity");
            sKeys.put(38, "selectionItem");
            sKeys.put(39, "userInfo");
            sKeys.put(40, "feature");
            sKeys.put(41, "splashVm");
            sKeys.put(42, "adVM");
        }
    }
}
