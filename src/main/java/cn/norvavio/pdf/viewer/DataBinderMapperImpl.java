/*
 * Resolves Android data binding objects for this module's layouts. It turns a layout resource id
 * into a small local code, checks the root view's tag against the one string expected for that
 * layout, and constructs the matching binding class. The data binding runtime calls getLayoutId to
 * turn a tag string into a layout id, getDataBinder to build a binding for an inflated view, and
 * convertBrIdToString to name a BR field id. collectDependencies hands back the mappers of four
 * other modules, so ids unknown here can be resolved there. Three static tables (layoutCodesById,
 * LayoutTagIds.layoutIdsByTag and BrIdNames.namesByBrId) are filled during class initialization
 * and only read afterwards, so no setup call is needed before any lookup.
 */
package cn.norvavio.pdf.viewer;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.viewer.binding.AnnotationReplyItemBindingImpl;
import cn.norvavio.pdf.viewer.binding.CloseButtonBindingImpl;
import cn.norvavio.pdf.viewer.binding.GroupItemBindingImpl;
import cn.norvavio.pdf.viewer.binding.BaseLayoutBindingImpl;
import cn.norvavio.pdf.viewer.binding.ColorPaletteBindingImpl;
import cn.norvavio.pdf.viewer.binding.AnnotationDrawBindingImpl;
import cn.norvavio.pdf.viewer.binding.FontSizeBindingImpl;
import cn.norvavio.pdf.viewer.binding.StrokePaletteBindingImpl;
import cn.norvavio.pdf.viewer.binding.SketchPadPanelBinding;
import cn.norvavio.pdf.viewer.binding.FontColorPanelBinding;
import cn.norvavio.pdf.viewer.binding.AnnotationDialogBinding;
import cn.norvavio.pdf.viewer.binding.PdfShellBinding;
import cn.norvavio.pdf.viewer.binding.AnnotationInfoEditBindingImpl;
import cn.norvavio.pdf.viewer.binding.DrawerBindingImpl;
import cn.norvavio.pdf.viewer.binding.CheckMarkLayoutBinding;
import cn.norvavio.pdf.viewer.binding.ColorPaletteBinding2;
import cn.norvavio.pdf.viewer.binding.CheckLineBinding;
import cn.norvavio.pdf.viewer.binding.OutlineListBinding;
import cn.norvavio.pdf.viewer.binding.AnnotationListBinding;
import cn.norvavio.pdf.viewer.binding.PdfViewerLayoutBindingImpl;
import cn.norvavio.pdf.viewer.binding.AnnotationListBindingImpl;
import cn.norvavio.pdf.viewer.binding.AnnotationDividerBindingImpl;
import cn.norvavio.pdf.viewer.binding.AnnotationGroupBindingImpl;
import cn.norvavio.pdf.viewer.binding.SaveAsBindingImpl;
import cn.norvavio.pdf.viewer.binding.ChildViewHolderBinding;
import cn.norvavio.pdf.viewer.binding.ProgressBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each of the 27 layouts has one entry in layoutCodesById, one tag in LayoutTagIds and one case in
 * the single-view getDataBinder. Adding a layout needs all three; otherwise lookups for it return
 * null or 0 instead of a binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local codes run from 1 to 27 with no gaps. Zero is avoided because SparseIntArray.get
     * returns 0 for an absent key, and getDataBinder reads 0 as a layout that does not belong to
     * this module.
     */
    private static final int LAYOUT_PDFANNOTATIONCOLORITEM = 1;

    private static final int LAYOUT_PDFANNOTATIONDIVIDEITEM = 2;

    private static final int LAYOUT_PDFANNOTATIONDRAWITEM = 3;

    private static final int LAYOUT_PDFANNOTATIONFONTITEM = 4;

    private static final int LAYOUT_PDFANNOTATIONFRAGMENT = 5;

    private static final int LAYOUT_PDFANNOTATIONINFODIALOG = 6;

    private static final int LAYOUT_PDFANNOTATIONINFOEDITDIALOG = 7;

    private static final int LAYOUT_PDFANNOTATIONLIGHTITEM = 8;

    private static final int LAYOUT_PDFANNOTATIONLINEITEM = 9;

    private static final int LAYOUT_PDFANNOTATIONLISTFILTER = 10;

    private static final int LAYOUT_PDFANNOTATIONLISTFRAGMENT = 11;

    private static final int LAYOUT_PDFANNOTATIONLISTITEM = 12;

    private static final int LAYOUT_PDFANNOTATIONLISTREPLYEDIT = 13;

    private static final int LAYOUT_PDFANNOTATIONLISTREPLYITEM = 14;

    private static final int LAYOUT_PDFANNOTATIONLISTTEXTEDIT = 15;

    private static final int LAYOUT_PDFANNOTATIONMENUCOLORCHOICE = 16;

    private static final int LAYOUT_PDFANNOTATIONMENUINKSTROKEWIDTHCHOICE = 17;

    private static final int LAYOUT_PDFANNOTATIONTYPEWRITEITEM = 18;

    private static final int LAYOUT_PDFEDITORMAINLAYOUT = 19;

    private static final int LAYOUT_PDFOUTLINEFRAGMENT = 20;

    private static final int LAYOUT_PDFPOPMENUCOLORCHOICE = 21;

    private static final int LAYOUT_PDFREADERFLOATINGDIALOGLISTLAYOUT = 22;

    private static final int LAYOUT_PDFREADERMAINLAYOUT = 23;

    private static final int LAYOUT_PDFREADEROUTLINEBOOKMARKITEMLAYOUT = 24;

    private static final int LAYOUT_PDFSAVEASLAYOUTFRAGMENT = 25;

    private static final int LAYOUT_PDFSAVEASPROGRESSLAYOUTDIALOG = 26;

    private static final int LAYOUT_PDFTOOLBARRECOVERYLAYOUT = 27;

    /**
     * Keyed by R.layout resource id and valued by the local codes above. The initial capacity of
     * 27 equals the number of puts below, so the array need not grow during initialization; both
     * getDataBinder overloads read it afterwards.
     */
    private static final SparseIntArray layoutCodesById = new SparseIntArray(27);

    static {
        // Insertion order does not matter, since SparseIntArray keeps its keys sorted and finds
        // them by binary search. Each layout id must be put only once, because a second put for
        // the same id would replace the first code.
        layoutCodesById.put(R.layout.pdf_annotation_color_item, LAYOUT_PDFANNOTATIONCOLORITEM);
        layoutCodesById.put(R.layout.pdf_annotation_divide_item, LAYOUT_PDFANNOTATIONDIVIDEITEM);
        layoutCodesById.put(R.layout.pdf_annotation_draw_item, LAYOUT_PDFANNOTATIONDRAWITEM);
        layoutCodesById.put(R.layout.pdf_annotation_font_item, LAYOUT_PDFANNOTATIONFONTITEM);
        layoutCodesById.put(R.layout.pdf_annotation_fragment, LAYOUT_PDFANNOTATIONFRAGMENT);
        layoutCodesById.put(R.layout.pdf_annotation_info_dialog, LAYOUT_PDFANNOTATIONINFODIALOG);
        layoutCodesById.put(R.layout.pdf_annotation_info_edit_dialog, LAYOUT_PDFANNOTATIONINFOEDITDIALOG);
        layoutCodesById.put(R.layout.pdf_annotation_light_item, LAYOUT_PDFANNOTATIONLIGHTITEM);
        layoutCodesById.put(R.layout.pdf_annotation_line_item, LAYOUT_PDFANNOTATIONLINEITEM);
        layoutCodesById.put(R.layout.pdf_annotation_list_filter, LAYOUT_PDFANNOTATIONLISTFILTER);
        layoutCodesById.put(R.layout.pdf_annotation_list_fragment, LAYOUT_PDFANNOTATIONLISTFRAGMENT);
        layoutCodesById.put(R.layout.pdf_annotation_list_item, LAYOUT_PDFANNOTATIONLISTITEM);
        layoutCodesById.put(R.layout.pdf_annotation_list_reply_edit, LAYOUT_PDFANNOTATIONLISTREPLYEDIT);
        layoutCodesById.put(R.layout.pdf_annotation_list_reply_item, LAYOUT_PDFANNOTATIONLISTREPLYITEM);
        layoutCodesById.put(R.layout.pdf_annotation_list_text_edit, LAYOUT_PDFANNOTATIONLISTTEXTEDIT);
        layoutCodesById.put(R.layout.pdf_annotation_menu_color_choice, LAYOUT_PDFANNOTATIONMENUCOLORCHOICE);
        layoutCodesById.put(R.layout.pdf_annotation_menu_ink_stroke_width_choice, LAYOUT_PDFANNOTATIONMENUINKSTROKEWIDTHCHOICE);
        layoutCodesById.put(R.layout.pdf_annotation_type_write_item, LAYOUT_PDFANNOTATIONTYPEWRITEITEM);
        layoutCodesById.put(R.layout.pdf_editor_main_layout, LAYOUT_PDFEDITORMAINLAYOUT);
        layoutCodesById.put(R.layout.pdf_outline_fragment, LAYOUT_PDFOUTLINEFRAGMENT);
        layoutCodesById.put(R.layout.pdf_pop_menu_color_choice, LAYOUT_PDFPOPMENUCOLORCHOICE);
        layoutCodesById.put(R.layout.pdf_reader_floating_dialog_list_layout, LAYOUT_PDFREADERFLOATINGDIALOGLISTLAYOUT);
        layoutCodesById.put(R.layout.pdf_reader_main_layout, LAYOUT_PDFREADERMAINLAYOUT);
        layoutCodesById.put(R.layout.pdf_reader_outline_bookmark_item_layout, LAYOUT_PDFREADEROUTLINEBOOKMARKITEMLAYOUT);
        layoutCodesById.put(R.layout.pdf_save_as_layout_fragment, LAYOUT_PDFSAVEASLAYOUTFRAGMENT);
        layoutCodesById.put(R.layout.pdf_save_as_progress_layout_dialog, LAYOUT_PDFSAVEASPROGRESSLAYOUTDIALOG);
        layoutCodesById.put(R.layout.pdf_toolbar_recovery_layout, LAYOUT_PDFTOOLBARRECOVERYLAYOUT);
    }

    /**
     * Lists the mappers of the cloud, pay and share packages and the base adapters mapper, so that
     * a layout id or tag this class answers with null or 0 can be tried against them. Each call
     * builds a new list holding new mapper instances.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 4 matches the four adds that follow.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new cn.norvavio.pdf.cloud.DataBinderMapperImpl());
        result.add(new cn.norvavio.pdf.pay.DataBinderMapperImpl());
        result.add(new cn.norvavio.pdf.share.DataBinderMapperImpl());
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Returns the field name registered for a BR id: for example, 8 gives "annotation" and 0 gives
     * "_all". An id outside 0 to 15 yields null, because SparseArray.get returns null for a
     * missing key.
     */
    @Override
    public String convertBrIdToString(int id) {
        // The first call here triggers initialization of BrIdNames, since a nested class is
        // initialized on first use of its static field.
        return BrIdNames.namesByBrId.get(id);
    }

    /**
     * Builds the binding for a view inflated from one of this module's layouts. The resource id is
     * first mapped to a local code; a code of 0 means the layout belongs elsewhere, and the method
     * returns null. For a known layout the root view must carry a non-null tag equal to the one
     * accepted string for that layout, or an exception is thrown instead of a binding being
     * returned.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, R.layout.pdf_annotation_font_item gives code 4. That code selects the
        // LAYOUT_PDFANNOTATIONFONTITEM case, and with the tag "layout/pdf_annotation_font_item_0"
        // the method returns a FontSizeBindingImpl.
        int localizedLayoutId = layoutCodesById.get(layoutId);
        // A positive code means the layout is one of the 27 registered here; any other value skips
        // the tag check and falls through to return null.
        if (localizedLayoutId > 0) {
            // The tag is read only after the layout is known to be local, so views from other
            // modules never reach the null check below.
            final Object tag = view.getTag();
            // Without a tag no variant can be matched, so this fails before the switch. It throws
            // a plain RuntimeException, unlike the IllegalArgumentException thrown for a tag that
            // is present but does not match.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Binding class names do not follow the layout names, so each case is the only record
            // of which class serves which layout. For instance, pdf_outline_fragment yields
            // DrawerBindingImpl and pdf_reader_outline_bookmark_item_layout yields
            // AnnotationDividerBindingImpl.
            switch(localizedLayoutId) {
                case  LAYOUT_PDFANNOTATIONCOLORITEM: {
                    // Comparing from the literal side works for a tag of any type: a non-String
                    // tag compares unequal and reaches the IllegalArgumentException below, whose
                    // message carries the received tag's string form. Only the variant ending in
                    // _0 is accepted.
                    if ("layout/pdf_annotation_color_item_0".equals(tag)) {
                        // The class is referenced by its full name because it is not among the
                        // imports.
                        return new cn.norvavio.pdf.viewer.binding.CheckMarkBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_annotation_color_item is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFANNOTATIONDIVIDEITEM: {
                    if ("layout/pdf_annotation_divide_item_0".equals(tag)) {
                        return new BaseLayoutBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_annotation_divide_item is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFANNOTATIONDRAWITEM: {
                    if ("layout/pdf_annotation_draw_item_0".equals(tag)) {
                        return new AnnotationDrawBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_annotation_draw_item is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFANNOTATIONFONTITEM: {
                    if ("layout/pdf_annotation_font_item_0".equals(tag)) {
                        return new FontSizeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_annotation_font_item is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFANNOTATIONFRAGMENT: {
                    if ("layout/pdf_annotation_fragment_0".equals(tag)) {
                        return new SketchPadPanelBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_annotation_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFANNOTATIONINFODIALOG: {
                    if ("layout/pdf_annotation_info_dialog_0".equals(tag)) {
                        return new AnnotationDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_annotation_info_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFANNOTATIONINFOEDITDIALOG: {
                    if ("layout/pdf_annotation_info_edit_dialog_0".equals(tag)) {
                        return new AnnotationInfoEditBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_annotation_info_edit_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFANNOTATIONLIGHTITEM: {
                    if ("layout/pdf_annotation_light_item_0".equals(tag)) {
                        return new CheckMarkLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_annotation_light_item is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFANNOTATIONLINEITEM: {
                    if ("layout/pdf_annotation_line_item_0".equals(tag)) {
                        return new CheckLineBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_annotation_line_item is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFANNOTATIONLISTFILTER: {
                    if ("layout/pdf_annotation_list_filter_0".equals(tag)) {
                        return new AnnotationListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_annotation_list_filter is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFANNOTATIONLISTFRAGMENT: {
                    if ("layout/pdf_annotation_list_fragment_0".equals(tag)) {
                        return new AnnotationListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_annotation_list_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFANNOTATIONLISTITEM: {
                    if ("layout/pdf_annotation_list_item_0".equals(tag)) {
                        return new AnnotationGroupBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_annotation_list_item is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFANNOTATIONLISTREPLYEDIT: {
                    if ("layout/pdf_annotation_list_reply_edit_0".equals(tag)) {
                        return new ChildViewHolderBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_annotation_list_reply_edit is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFANNOTATIONLISTREPLYITEM: {
                    if ("layout/pdf_annotation_list_reply_item_0".equals(tag)) {
                        return new AnnotationReplyItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_annotation_list_reply_item is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFANNOTATIONLISTTEXTEDIT: {
                    if ("layout/pdf_annotation_list_text_edit_0".equals(tag)) {
                        return new GroupItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_annotation_list_text_edit is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFANNOTATIONMENUCOLORCHOICE: {
                    if ("layout/pdf_annotation_menu_color_choice_0".equals(tag)) {
                        return new ColorPaletteBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_annotation_menu_color_choice is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFANNOTATIONMENUINKSTROKEWIDTHCHOICE: {
                    if ("layout/pdf_annotation_menu_ink_stroke_width_choice_0".equals(tag)) {
                        return new StrokePaletteBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_annotation_menu_ink_stroke_width_choice is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFANNOTATIONTYPEWRITEITEM: {
                    if ("layout/pdf_annotation_type_write_item_0".equals(tag)) {
                        return new FontColorPanelBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_annotation_type_write_item is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFEDITORMAINLAYOUT: {
                    if ("layout/pdf_editor_main_layout_0".equals(tag)) {
                        return new PdfShellBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_editor_main_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFOUTLINEFRAGMENT: {
                    if ("layout/pdf_outline_fragment_0".equals(tag)) {
                        return new DrawerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_outline_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFPOPMENUCOLORCHOICE: {
                    if ("layout/pdf_pop_menu_color_choice_0".equals(tag)) {
                        return new ColorPaletteBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_pop_menu_color_choice is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFREADERFLOATINGDIALOGLISTLAYOUT: {
                    if ("layout/pdf_reader_floating_dialog_list_layout_0".equals(tag)) {
                        return new OutlineListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_reader_floating_dialog_list_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFREADERMAINLAYOUT: {
                    if ("layout/pdf_reader_main_layout_0".equals(tag)) {
                        return new PdfViewerLayoutBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_reader_main_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFREADEROUTLINEBOOKMARKITEMLAYOUT: {
                    if ("layout/pdf_reader_outline_bookmark_item_layout_0".equals(tag)) {
                        return new AnnotationDividerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_reader_outline_bookmark_item_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFSAVEASLAYOUTFRAGMENT: {
                    if ("layout/pdf_save_as_layout_fragment_0".equals(tag)) {
                        return new SaveAsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_save_as_layout_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFSAVEASPROGRESSLAYOUTDIALOG: {
                    if ("layout/pdf_save_as_progress_layout_dialog_0".equals(tag)) {
                        return new ProgressBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_save_as_progress_layout_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_PDFTOOLBARRECOVERYLAYOUT: {
                    if ("layout/pdf_toolbar_recovery_layout_0".equals(tag)) {
                        return new CloseButtonBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pdf_toolbar_recovery_layout is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when layoutId has no local code, because every case in the switch either
        // returns a binding or throws.
        return null;
    }

    /**
     * Works in the opposite direction to the tag check in getDataBinder: a root tag such as
     * "layout/pdf_reader_main_layout_0" maps to R.layout.pdf_reader_main_layout. A null tag, or
     * one not in the table, gives 0, the same not-found value the SparseIntArray lookups produce.
     */
    @Override
    public int getLayoutId(String tag) {
        // HashMap accepts a null key, so get(null) would simply miss; the early return gives the
        // same result of 0 without a map lookup.
        if (tag == null) {
            return 0;
        }
        // The map returns a boxed Integer, so the null check must come before unboxing; returning
        // tmpVal directly on a miss would throw a NullPointerException.
        Integer tmpVal = LayoutTagIds.layoutIdsByTag.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Overload for layouts that produce several root views. Null or empty input returns null
     * before any lookup. For a layout known here the first view must carry a tag, or a
     * RuntimeException is thrown; after that check, and for layouts not known here, the method
     * returns null without constructing a binding.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutCodesById.get(layoutId);
        // Same lookup as in the single-view overload: a code of 0 skips the tag check entirely.
        if (localizedLayoutId > 0) {
            // Only views[0] is inspected; the remaining views are not read.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Holds the names of BR field ids 0 through 15. Because it is a separate nested class, it is
     * initialized only when convertBrIdToString first reads namesByBrId, not when the mapper
     * itself is loaded.
     */
    private static class BrIdNames {
        /**
         * 17 is only an initial capacity; the array holds whatever keys are put below, and lookups
         * of absent keys return null.
         */
        static final SparseArray<String> namesByBrId = new SparseArray<String>(17);

        static {
            // Id 0 is "_all", the id data binding uses to signal that all properties changed. Ids
            // 1 to 15 each map to exactly one other name, with no gaps.
            namesByBrId.put(0, "_all");
            namesByBrId.put(1, "vm");
            namesByBrId.put(2, "share");
            namesByBrId.put(3, "viewModel");
            namesByBrId.put(4, "data");
            namesByBrId.put(5, "memberPrivilege");
            namesByBrId.put(6, "bean");
            namesByBrId.put(7, "subEntity");
            namesByBrId.put(8, "annotation");
            namesByBrId.put(9, "annotationListVM");
            namesByBrId.put(10, "childViewHolder");
            namesByBrId.put(11, "annotationBottomSheetDialog");
            namesByBrId.put(12, "annotationInfoEditVM");
            namesByBrId.put(13, "drawer");
            namesByBrId.put(14, "listVM");
            namesByBrId.put(15, "groupViewHolder");
        }
    }

    /**
     * Maps each root tag string to its layout resource id for getLayoutId, covering the same 27
     * layouts as layoutCodesById. Each key must match, character for character, the literal that
     * getDataBinder compares; otherwise a tag resolves in one direction but not the other. Like
     * BrIdNames, it is initialized on first use.
     */
    private static class LayoutTagIds {
        /**
         * The capacity of 27 is only an initial size hint for the HashMap, not a limit on entries.
         */
        static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(27);

        static {
            // Every key follows the pattern layout/<resource name>_0, the single tag variant the
            // switch in getDataBinder accepts.
            layoutIdsByTag.put("layout/pdf_annotation_color_item_0", R.layout.pdf_annotation_color_item);
            layoutIdsByTag.put("layout/pdf_annotation_divide_item_0", R.layout.pdf_annotation_divide_item);
            layoutIdsByTag.put("layout/pdf_annotation_draw_item_0", R.layout.pdf_annotation_draw_item);
            layoutIdsByTag.put("layout/pdf_annotation_font_item_0", R.layout.pdf_annotation_font_item);
            layoutIdsByTag.put("layout/pdf_annotation_fragment_0", R.layout.pdf_annotation_fragment);
            layoutIdsByTag.put("layout/pdf_annotation_info_dialog_0", R.layout.pdf_annotation_info_dialog);
            layoutIdsByTag.put("layout/pdf_annotation_info_edit_dialog_0", R.layout.pdf_annotation_info_edit_dialog);
            layoutIdsByTag.put("layout/pdf_annotation_light_item_0", R.layout.pdf_annotation_light_item);
            layoutIdsByTag.put("layout/pdf_annotation_line_item_0", R.layout.pdf_annotation_line_item);
            layoutIdsByTag.put("layout/pdf_annotation_list_filter_0", R.layout.pdf_annotation_list_filter);
            layoutIdsByTag.put("layout/pdf_annotation_list_fragment_0", R.layout.pdf_annotation_list_fragment);
            layoutIdsByTag.put("layout/pdf_annotation_list_item_0", R.layout.pdf_annotation_list_item);
            layoutIdsByTag.put("layout/pdf_annotation_list_reply_edit_0", R.layout.pdf_annotation_list_reply_edit);
            layoutIdsByTag.put("layout/pdf_annotation_list_reply_item_0", R.layout.pdf_annotation_list_reply_item);
            layoutIdsByTag.put("layout/pdf_annotation_list_text_edit_0", R.layout.pdf_annotation_list_text_edit);
            layoutIdsByTag.put("layout/pdf_annotation_menu_color_choice_0", R.layout.pdf_annotation_menu_color_choice);
            layoutIdsByTag.put("layout/pdf_annotation_menu_ink_stroke_width_choice_0", R.layout.pdf_annotation_menu_ink_stroke_width_choice);
            layoutIdsByTag.put("layout/pdf_annotation_type_write_item_0", R.layout.pdf_annotation_type_write_item);
            layoutIdsByTag.put("layout/pdf_editor_main_layout_0", R.layout.pdf_editor_main_layout);
            layoutIdsByTag.put("layout/pdf_outline_fragment_0", R.layout.pdf_outline_fragment);
            layoutIdsByTag.put("layout/pdf_pop_menu_color_choice_0", R.layout.pdf_pop_menu_color_choice);
            layoutIdsByTag.put("layout/pdf_reader_floating_dialog_list_layout_0", R.layout.pdf_reader_floating_dialog_list_layout);
            layoutIdsByTag.put("layout/pdf_reader_main_layout_0", R.layout.pdf_reader_main_layout);
            layoutIdsByTag.put("layout/pdf_reader_outline_bookmark_item_layout_0", R.layout.pdf_reader_outline_bookmark_item_layout);
            layoutIdsByTag.put("layout/pdf_save_as_layout_fragment_0", R.layout.pdf_save_as_layout_fragment);
            layoutIdsByTag.put("layout/pdf_save_as_progress_layout_dialog_0", R.layout.pdf_save_as_progress_layout_dialog);
            layoutIdsByTag.put("layout/pdf_toolbar_recovery_layout_0", R.layout.pdf_toolbar_recovery_layout);
        }
    }
}
