/*
 * Builds one list of DrawOptions entries per annotation type (1 ink, 2 light, 3 underline, 4
 * delete, 5 type) and caches it. It also stores each type's chosen SlideParam as JSON in SpUtils
 * under a per-type key. getItems builds a list once, then on every call sizes each entry to a
 * share of the display width and checks the entries that match the saved param. When no saved
 * param can be read, it creates a default and saves it. updateParam works the other way, folding a
 * tapped entry into the saved param, and because the same list objects are returned each time,
 * callers and this singleton share one set of entries.
 */
package cn.norvavio.pdf.viewer.shell.annotation.widget.adapter;

import android.content.Context;

import app.util.SizeFormatter;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.prefs.SpUtils;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.share.util.GsonUtils;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.annotation.AnnotationConfig;
import cn.norvavio.pdf.viewer.annotation.model.DrawOptions;
import cn.norvavio.pdf.viewer.annotation.model.SlideParam;

import java.util.LinkedList;
import java.util.List;

public class SlideParamManager {

    /**
     * Display width minus the edit padding on both sides, in pixels. It is recomputed only when
     * the orientation changes.
     */
    private int viewWidth;

    private List<DrawOptions> lightItems;

    private List<DrawOptions> inkItems;

    private List<DrawOptions> underlineItems;

    private List<DrawOptions> deleteItems;

    private List<DrawOptions> typeItems;

    /**
     * -1 matches no Configuration orientation value, so the first width request always computes
     * viewWidth.
     */
    private int orientation = -1;

    private static SlideParamManager INSTANCE = new SlideParamManager();

    /**
     * Reads the current param, building and saving a default if needed, then changes only the
     * field that matches the entry kind and writes the whole param back. For example, a line entry
     * (color 5) with weight 4 sets param.weight to 4 and keeps the saved color and width.
     */
    public synchronized void updateParam(int type, DrawOptions option) {
        String key = paramKey(type);
        SlideParam param = getParam(type);
        if (4 == option.color) {
            param.color = option.mode;
        } else if (5 == option.color) {
            param.weight = option.weight;
        } else if (3 == option.color) {
            param.width = option.width;
        }
        SpUtils.put(key, GsonUtils.toJson(param));
    }

    public static SlideParamManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the cached list for types 1 to 5 and null for any other type. Each call recomputes
     * widths and checked flags on the shared list.
     */
    public List<DrawOptions> getItems(int type) {
        List<DrawOptions> rs = null;
        switch (type) {
            case 1:
                rs = loadInkItems();
                break;
            case 2:
                rs = loadLightItems();
                break;
            case 3:
                rs = loadUnderItems();
                break;
            case 4:
                rs = loadDeleteItems();
                break;
            case 5:
                rs = loadTypeItems();
                break;
            default:
                break;
        }
        return rs;
    }


    /**
     * Returns whether the display is portrait, which makes loadInkItems size ink entries by 6.65
     * slots.
     */
    private boolean isPad() {
        return DisplayUtils.isPortrait(BaseApplication.getInstance());
    }

    /**
     * Returns true when the orientation differs from the one seen on the last call, and records
     * the current one.
     */
    private boolean orientationChanged() {
        int currentOrientation = BaseApplication.getInstance().getResources().getConfiguration().orientation;
        boolean changed = currentOrientation == orientation;
        orientation = currentOrientation;
        return !changed;
    }

    // The available width is only recomputed after an orientation change
    private void updateViewWidth() {
        if (orientationChanged()) {
            int padding = BaseApplication.getInstance().getResources()
                .getDimensionPixelSize(R.dimen.pdf_annotation_edit_padding);
            viewWidth = DisplayUtils.getDisplayWidth(BaseApplication.getInstance()) - padding * 2;
        }
    }

    /**
     * Example: a 1080 px display with 24 px padding gives viewWidth 1032, and a count of 8 gives
     * each item 129 px.
     */
    private float computeItemWidth(float count) {
        updateViewWidth();
        return viewWidth / count;
    }

    /**
     * Widths are truncated to int, so 1032 / 7 = 147.4 becomes 147. Entries that are neither color
     * nor line keep their current flag.
     */
    private void applyParam(List<DrawOptions> items, float width, SlideParam param) {
        for (DrawOptions drawOptions : items) {
            drawOptions.layer = (int) width;
            if (4 == drawOptions.color) {
                drawOptions.sharpFont = param.color == drawOptions.mode;
            } else if (5 == drawOptions.color) {
                drawOptions.sharpFont = param.weight == drawOptions.weight;
            }
        }
    }

    /**
     * Adds one color entry per value in the array resource and checks the first; an empty array
     * makes list.get(0) throw.
     */
    private void fillColorItems(int paramRes, List<DrawOptions> list) {
        int[] colors = BaseApplication.getInstance().getResources().getIntArray(paramRes);
        for (int color : colors) {
            list.add(new DrawOptions(4, color));
        }
        list.get(0).sharpFont = true;
    }

    /**
     * The flag passed is true only for the first stroke width, the same weight buildInkParam uses
     * as its default.
     */
    private void fillStrokeItems(List<DrawOptions> list) {
        for (float size : AnnotationConfig.STROKE_WIDTHS) {
            list.add(new DrawOptions(5, size, size == AnnotationConfig.STROKE_WIDTHS[0]));
        }
    }

    private List<DrawOptions> loadInkItems() {
        if (inkItems == null) {
            inkItems = new LinkedList<>();
            fillColorItems(paramArrayRes(1), inkItems);
            fillStrokeItems(inkItems);
        }
        // In portrait the width is viewWidth / 6.65 whatever the list size. Otherwise it uses one
        // slot more than the entries, so 12 entries give viewWidth / 13.
        float itemWidth = computeItemWidth(isPad() ? 6.65F : inkItems.size() + 1);
        // This key equals paramKey(1) exactly, so this read and updateParam use the same stored
        // value.
        SlideParam param = readParam("draw_param ");
        if (param == null) {
            param = buildInkParam(paramArrayRes(1));
        }
        applyParam(inkItems, itemWidth, param);
        return inkItems;
    }

    private SlideParam buildUnderParam(int paramArray) {
        SlideParam param = new SlideParam();
        Context ctx = BaseApplication.getInstance();
        // The default is the fourth color, the same entry loadUnderItems checks, so the array
        // needs at least four values.
        param.color = ctx.getResources().getIntArray(paramArray)[3];
        saveParam("under_param", param);
        return param;
    }

    private SlideParam buildTypeParam(int paramArray) {
        SlideParam param = new SlideParam();
        Context ctx = BaseApplication.getInstance();
        param.color = ctx.getResources().getIntArray(paramArray)[0];
        saveParam("type_param ", param);
        return param;
    }

    private SlideParam buildDeleteParam(int paramArray) {
        SlideParam param = new SlideParam();
        Context ctx = BaseApplication.getInstance();
        // The default is the third color, the same entry loadDeleteItems checks.
        param.color = ctx.getResources().getIntArray(paramArray)[2];
        saveParam("delete_param", param);
        return param;
    }

    /**
     * Creates and saves the default param for types 1 to 5; any other type yields null.
     */
    private SlideParam buildDefaultParam(int type) {
        switch (type) {
            case 1:
                return buildInkParam(paramArrayRes(type));
            case 2:
                return buildLightParam(paramArrayRes(type));
            case 3:
                return buildUnderParam(paramArrayRes(type));
            case 4:
                return buildDeleteParam(paramArrayRes(type));
            case 5:
                return buildTypeParam(paramArrayRes(type));
        }
        return null;
    }

    private List<DrawOptions> loadDeleteItems() {
        if (deleteItems == null) {
            deleteItems = new LinkedList<>();
            fillColorItems(paramArrayRes(4), deleteItems);
            deleteItems.get(2).sharpFont = true;
        }
        SlideParam param = readParam("delete_param");
        if (param == null) {
            param = buildDeleteParam(paramArrayRes(4));
        }
        applyParam(deleteItems, computeItemWidth((float) deleteItems.size()), param);
        return deleteItems;
    }

    private List<DrawOptions> loadTypeItems() {
        if (typeItems == null) {
            typeItems = new LinkedList<>();
            fillColorItems(paramArrayRes(5), typeItems);
            // After the colors come a divider entry and two font size entries, with filled false
            // and then true.
            typeItems.add(new DrawOptions(7, false));
            typeItems.add(new DrawOptions(6, false));
            typeItems.add(new DrawOptions(6, true));
        }
        SlideParam param = readParam("type_param ");
        if (param == null) {
            param = buildTypeParam(paramArrayRes(5));
        }
        // Divides by size - 1 and shares out the divider padding on both sides the same way.
        // Example: 9 entries, viewWidth 1040 and padding 16 give 1040/8 - 32/8 = 126 px.
        // applyParam gives every entry, including the divider, this width.
        float itemWidth = computeItemWidth((float) typeItems.size() - 1);
        int dividePadding = BaseApplication.getInstance().getResources()
            .getDimensionPixelSize(R.dimen.pdf_annotation_divide_padding);
        itemWidth = itemWidth - (dividePadding * 2) / ((float) typeItems.size() - 1);
        applyParam(typeItems, itemWidth, param);
        return typeItems;
    }

    private List<DrawOptions> loadUnderItems() {
        if (underlineItems == null) {
            underlineItems = new LinkedList<>();
            fillColorItems(paramArrayRes(3), underlineItems);
            underlineItems.get(3).sharpFont = true;
        }
        SlideParam param = readParam("under_param");
        if (param == null) {
            param = buildUnderParam(paramArrayRes(3));
        }
        applyParam(underlineItems, computeItemWidth((float) underlineItems.size()), param);
        return underlineItems;
    }

    private List<DrawOptions> loadLightItems() {
        if (lightItems == null) {
            lightItems = new LinkedList<>();
            fillColorItems(paramArrayRes(2), lightItems);
        }

        SlideParam param = readParam("light_param");
        if (param == null) {
            param = buildLightParam(paramArrayRes(2));
        }
        applyParam(lightItems, computeItemWidth((float) lightItems.size()), param);
        return lightItems;
    }

    private String paramKey(int type) {
        String key;
        switch (type) {
            case 0:
                key = "";
                break;
            case 1:
                key = "draw_param ";
                break;
            case 2:
                key = "light_param";
                break;
            case 3:
                key = "under_param";
                break;
            case 4:
                key = "delete_param";
                break;
            case 5:
                key = "type_param ";
                break;
            default:
                // Types outside 0 to 5 throw here, so getParam and updateParam stop before
                // touching storage.
                throw new IllegalArgumentException("error type : " + type);
        }
        return key;
    }

    private SlideParam buildLightParam(int paramRes) {
        SlideParam param = new SlideParam();
        Context ctx = BaseApplication.getInstance();
        param.color = ctx.getResources().getIntArray(paramRes)[0];
        saveParam("light_param", param);
        return param;
    }

    private SlideParam buildInkParam(int paramRes) {
        SlideParam param = new SlideParam();
        Context ctx = BaseApplication.getInstance();
        param.color = ctx.getResources().getIntArray(paramRes)[0];
        // Ink is the only default that sets weight and width as well as color.
        param.weight = AnnotationConfig.STROKE_WIDTHS[0];
        param.width = 30;
        saveParam("draw_param ", param);
        return param;
    }

    /**
     * Types 2, 3 and 4 share one color array; unknown types yield 0.
     */
    private int paramArrayRes(int type) {
        int array = 0;
        switch (type) {
            case 1:
                array = R.array.pdf_annotation_ink_color_array;
                break;
            case 2:
            case 3:
            case 4:
                array = R.array.pdf_annotation_text_markup_color_array;
                break;
            case 5:
                array = R.array.pdf_annotation_type_writer_color_array;
                break;
            default:
        }
        return array;
    }

    private synchronized void saveParam(String paramKey, SlideParam param) {
        SpUtils.put(paramKey, GsonUtils.toJson(param));
    }

    /**
     * Returns null when parsing throws, and the load methods treat null as no saved param and
     * build a default.
     */
    private synchronized SlideParam readParam(String key) {
        String content = SpUtils.get(key, "");
        SlideParam param = null;
        try {
            param = GsonUtils.fromJson(content, SlideParam.class);
        } catch (Exception e) {
            ;
        }
        return param;
    }

    /**
     * Falls back to a default when nothing is stored, when the stored color is -1, or when parsing
     * throws. The build methods also save that default, so later reads find it.
     */
    public synchronized SlideParam getParam(int type) {
        String key = paramKey(type);
        String content = SpUtils.get(key, "");
        if (SizeFormatter.isEmpty(content)) {
            return buildDefaultParam(type);
        }
        try {
            SlideParam param = GsonUtils.fromJson(content, SlideParam.class);
            if(param.color == -1) {
                return buildDefaultParam(type);
            }
            return param;
        } catch (Exception e) {
            return buildDefaultParam(type);
        }

    }
}
