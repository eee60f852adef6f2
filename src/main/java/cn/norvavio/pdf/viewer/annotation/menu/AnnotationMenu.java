/*
 * Shows and handles the floating menu for one selected annotation, offering detail, delete, color,
 * stroke width and, for typewriter text, edit and font-size items depending on the annotation's
 * type. Item clicks arrive in onItemClickDone, which debounces them and dispatches to submenu
 * builders, edits or tracker events. Color and stroke submenus replace the items in the popup
 * captured by onShown, and the back item restores the first main list. Edits change the shared
 * PointInfo in place and push it back through the editor holder with setData.
 */
package cn.norvavio.pdf.viewer.annotation.menu;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import base.common.core.DebugConfig;
import app.util.AppLog;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.ui.widgets.view.CircleColorView;
import cn.norvavio.pdf.share.ui.widgets.view.check.CheckLineImgView;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.annotation.AnnotationConfig;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.annotation.AnnotationEditor;
import cn.norvavio.pdf.viewer.annotation.AnnotationUtil;
import cn.norvavio.pdf.viewer.annotation.edit.PointInfo;
import cn.norvavio.pdf.viewer.annotation.model.AnnotationNode;
import cn.norvavio.pdf.viewer.binding.ColorPaletteBinding;
import cn.norvavio.pdf.viewer.binding.StrokePaletteBinding;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.controller.drawwindow.DrawWindowManager;

//负责展示编辑注解时的所有浮层
public class AnnotationMenu extends BaseAnnotationMenu {

    /**
     * Compile-time switch for the debug logging in the click and menu-building paths.
     */
    private final static boolean DEBUG = DebugConfig.DEBUG;

    /**
     * Refreshed from the holder's bounds on each isAnchorValid call; an empty or null rect keeps
     * the menu from being placed.
     */
    private RectF selectionRect = new RectF();
    /**
     * Set by onShown; the color and stroke submenus return without showing anything while it is
     * null.
     */
    private PopMenuView popupMenu;
    private PopMenuView.MenuItems colorMenu = null;
    private PopMenuView.MenuItems strokeMenu = null;
    /**
     * Holds the first item list passed to populateMainMenu, which the back item redisplays.
     */
    private PopMenuView.MenuItems lastMenu = null;
    private AnnotationEditor<PointInfo> annotationHolder = null;
    private PointInfo annotation = null;
    /**
     * Time of the last accepted click in milliseconds; -1 until the first click.
     */
    private long lastClickTime = -1;
    /**
     * Application context, used only to load the strings for tracker events.
     */
    private Context context = null;


    /**
     * The editor holder supplies the type, bounds and underlying PDF annotation, while the
     * PointInfo carries the editable values that submenus change.
     */
    public AnnotationMenu(PDFRenderView renderView, PointInfo annotation, AnnotationEditor<PointInfo> annotationHolder) {
        super(renderView);
        bindAnnotation(annotationHolder, annotation);
        this.context = renderView.getContext().getApplicationContext();
    }

    /**
     * 确定后应更新注解的颜色
     *
     * @param color
     */
    private void updateAnnotationColor(int color) {
        // The three branches do the same assignment; any other type, including a missing holder,
        // only logs an error and leaves the color unchanged.
        if (isInk()) {
            annotation.color = color;
            updateAnnotation(annotation);
        } else if (isTypewriter()) {
            annotation.color = color;
            updateAnnotation(annotation);
        } else if (isTextMarkup()) {
            annotation.color = color;
            updateAnnotation(annotation);
        } else {
            AppLog.error("AnnotationMenu", "updateAnnotationColor: is unknown type ");
        }
    }

    /**
     * 确定后应更新注解的画笔粗细
     *
     * @param width
     */
    private void setStrokeWidth(float width) {
        // Only ink annotations take a stroke width; for other types the call does nothing.
        if (isInk()) {
            annotation.strokeWidth = width;
            updateAnnotation(annotation);
        }
    }

    /**
     * Inflates the four-icon stroke palette, marks the icon matching the current width and wires
     * each icon to apply its width.
     */
    private View buildStrokeWidthMenu() {
        View v = View.inflate(renderView.getContext(), R.layout.pdf_annotation_menu_ink_stroke_width_choice, null);
        final StrokePaletteBinding binding = DataBindingUtil.bind(v);
        setLineStrokes(binding);
        updateStrokeSelection(binding, annotation.strokeWidth);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DEBUG) {
                    AppLog.debug("AnnotationMenu", "onClick " + view.getTag());
                }
                // Each icon's tag is a string index into STROKE_WIDTHS, so tag "2" selects
                // STROKE_WIDTHS[2]; a view with no tag is ignored.
                if (view.getTag() != null) {
                    int strokeId = Integer.valueOf((String) view.getTag());
                    float strokeWidth = AnnotationConfig.STROKE_WIDTHS[strokeId];
                    // Exact float comparison: choosing the width already in use returns before any
                    // update or tracker event.
                    if (annotation.strokeWidth == strokeWidth) {
                        if (DEBUG) {
                            AppLog.debug("AnnotationMenu", "onClick Igonre , stroke width is same as old");
                        }
                        return;
                    }

                    // The check mark moves first, then the annotation is changed and the choice is
                    // logged with its width.
                    updateStrokeSelection(binding, strokeWidth);
                    setStrokeWidth(strokeWidth);
                    showStrokeThicknessTitle(strokeWidth);
                }
            }
        };
        binding.strokeIcon0.setOnClickListener(listener);
        binding.strokeIcon1.setOnClickListener(listener);
        binding.strokeIcon2.setOnClickListener(listener);
        binding.strokeIcon3.setOnClickListener(listener);
        return v;
    }


    /**
     * Inflates the five-swatch palette, fills it from the given color array resource, and marks
     * the swatch equal to the annotation's color.
     */
    private View buildColorMenu(int resArray) {
        View v = View.inflate(renderView.getContext(), R.layout.pdf_annotation_menu_color_choice, null);
        final ColorPaletteBinding binding = DataBindingUtil.bind(v);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The swatch's own color is the value compared and stored, so a click needs no
                // lookup table.
                int colorId = ((CircleColorView) view).getColor();
                if (annotation.color == colorId) {
                    if (DEBUG) {
                        AppLog.debug("AnnotationMenu", "onClick Ignore , color is same as old");
                    }
                    return;
                }
                updateColorSelection(binding, colorId);
                updateAnnotationColor(colorId);
                showColorTitle(colorId);
            }
        };
        // The loop indexes the five swatches by the array's length, so the resource must hold at
        // most five colors; with fewer, the remaining swatches keep their layout color and get no
        // listener.
        int[] colors = BaseApplication.getInstance().getResources().getIntArray(resArray);
        CircleColorView[] colorViews = new CircleColorView[]{
                binding.colorView0, binding.colorView1, binding.colorView2, binding.colorView3, binding.colorView4
        };
        for (int i = 0; i < colors.length; i++) {
            colorViews[i].setColor(colors[i]);
            colorViews[i].setOnClickListener(listener);
        }
        // If the current color is not in the palette, no swatch is marked.
        updateColorSelection(binding, annotation.color);
        return v;
    }


    /**
     * Rebuilds the reused color item list each time so items from an earlier open do not pile up.
     */
    private void showColorMenu() {
        if (colorMenu == null) {
            colorMenu = new PopMenuView.MenuItems();
        }
        colorMenu.clear();
        // back button, restores the main menu
        colorMenu.addTintedImage(R.drawable.public_back, -987, R.color.white);
        if (popupMenu == null) {
            return;
        }

        // The three types checked are the ones whose main menu carries a color item.
        int resArray = 0;
        if (isTypewriter()) {
            resArray = R.array.pdf_annotation_type_writer_color_array;
        } else if (isInk()) {
            resArray = R.array.pdf_annotation_ink_color_array;
        } else if (isTextMarkup()) {
            resArray = R.array.pdf_annotation_text_markup_color_array;
        }
        View colorView = buildColorMenu(resArray);

        colorMenu.addView(colorView);
        popupMenu.showItems(colorMenu);
    }


    /**
     * Same pattern as showColorMenu: back item, then the stroke palette, shown in place of the
     * main items.
     */
    private void showStrokeMenu() {

        if (strokeMenu == null) {
            strokeMenu = new PopMenuView.MenuItems();
        }
        strokeMenu.clear();
        // back button, restores the main menu
        strokeMenu.addTintedImage(R.drawable.public_back, -987, R.color.white);
        if (popupMenu == null) {
            return;
        }

        View strokeView = buildStrokeWidthMenu();
        strokeMenu.addView(strokeView);
        popupMenu.showItems(strokeMenu);
    }

    /**
     * Uses displayItems with the saved first list instead of rebuilding it.
     */
    private void restoreMainMenu() {
        //恢复原有注解菜单显示
        if (popupMenu != null) {
            popupMenu.displayItems(lastMenu);
        }
    }

    /**
     * Deletes the model node found for the PDF annotation along with its replies, and marks the
     * document edited whenever a holder exists, even if no node was found.
     */
    private void deleteAnnotation() {
        if (annotationHolder != null) {
            PDFAnnotation annot = annotationHolder.getAnnotation();
            if (annot != null) {
                AnnotationNode bean = AnnotationUtil.findAnnotationBean(annot);
                if (bean != null) {
                    AnnotationUtil.deleteAnnotationAndReply(bean);
                }
            }
            DocumentSession.getInstance().getDocument().markEdited();
        }
    }

    private void releaseAnnotation() {
        if (annotationHolder != null) {
            annotationHolder.dismiss();
        }
    }

    /**
     * With no holder the type is Unknown, so every is* check below returns false.
     */
    private PDFAnnotation.AnnotationType getAnnotationType() {
        if (annotationHolder == null) {
            return PDFAnnotation.AnnotationType.Unknown;
        }
        return annotationHolder.getType();
    }

    private boolean isHighlight() {
        return getAnnotationType() == PDFAnnotation.AnnotationType.Highlight;
    }

    private boolean isInk() {
        return getAnnotationType() == PDFAnnotation.AnnotationType.Ink;
    }

    private boolean isStrikeOut() {
        return getAnnotationType() == PDFAnnotation.AnnotationType.StrikeOut;
    }

    /*
     * 高亮 下划线 删除线都是同一种逻辑
     * */
    private boolean isTextMarkup() {
        return getAnnotationType() == PDFAnnotation.AnnotationType.Highlight
                || getAnnotationType() == PDFAnnotation.AnnotationType.StrikeOut
                || getAnnotationType() == PDFAnnotation.AnnotationType.Underline;
    }

    private boolean isUnderline() {
        return getAnnotationType() == PDFAnnotation.AnnotationType.Underline;
    }

    private boolean isTypewriter() {
        return getAnnotationType() == PDFAnnotation.AnnotationType.FreeTextTypewriter;
    }

    private void showAnnotationDetail() {
        if (annotationHolder != null && annotationHolder.getAnnotation() != null) {
            AnnotationUtil.showAnnotationDetail(annotationHolder.getAnnotation());
        }
    }

    /**
     * Drops the view and list references; the annotation and holder stay bound.
     */
    @Override
    public void onDestroy() {
        selectionRect = null;
        popupMenu = null;
        lastMenu = null;
        strokeMenu = null;
        colorMenu = null;
    }


    /**
     * Builds the items for the annotation's type; lastMenu keeps only the first list it sees. Text
     * notes get detail and delete, ink adds color and stroke width, markups add color, and
     * typewriter text uses its own id set with edit and font-size items. Any other type adds
     * nothing.
     */
    private void populateMainMenu(PopMenuView.MenuItems items) {
        if (lastMenu == null) {
            lastMenu = items;
        }
        Context context = renderView.getContext();
        PDFAnnotation.AnnotationType type = getAnnotationType();
        switch (type) {
            case Text: //便签
                items.addText(context.getString(R.string.pdf_annotation_detail), -990);
                items.addText(context.getString(R.string.pdf_annotation_delete), -991);
                break;
            case Ink://墨迹
                items.addText(context.getString(R.string.pdf_annotation_detail), -990);
                items.addText(context.getString(R.string.pdf_annotation_color), -988);
                items.addText(context.getString(R.string.pdf_annotation_stroke_width), -989);
                items.addText(context.getString(R.string.pdf_annotation_delete), -991);
                break;
            case Highlight: //高亮
            case StrikeOut: //删除线
            case Underline://下划线
                items.addText(context.getString(R.string.pdf_annotation_detail), -990);
                items.addText(context.getString(R.string.pdf_annotation_color), -988);
                items.addText(context.getString(R.string.pdf_annotation_delete), -991);
                break;
            case FreeTextTypewriter:
                items.addText(context.getString(R.string.pdf_annotation_detail), -982);
                items.addText(context.getString(R.string.pdf_annotation_edit), -981);
                items.addText(context.getString(R.string.pdf_font_decrease), -978);
                items.addText(context.getString(R.string.pdf_font_increase), -979);
                items.addText(context.getString(R.string.pdf_annotation_color), -980);
                items.addText(context.getString(R.string.pdf_annotation_delete), -977);
                break;
            default:
                if (DEBUG) {
                    AppLog.debug("AnnotationMenu", "showMainMenu failed, because unknown type " + type);
                }
                break;
        }
    }

    /**
     * Logs a tracker event naming the viewed type; for a Text note the title stays null and is
     * still logged.
     */
    private void showDetailTitle() {
        String title = null;
        if (isInk()) {
            title = context.getString(R.string.als_annotation_inkdetail);
        } else if (isHighlight()) {
            title = context.getString(R.string.als_annotation_highlightdetail);
        } else if (isStrikeOut()) {
            title = context.getString(R.string.als_annotation_strikethroughdetail);
        } else if (isUnderline()) {
            title = context.getString(R.string.als_annotation_underlinedetail);
        } else if (isTypewriter()) {
            title = context.getString(R.string.als_annotation_typewriterdetail);
        }
        FirebaseTracker.logEventPair("reading", "annotation", title);
    }

    private void showDeleteTitle() {
        String title = null;
        if (isInk()) {
            title = context.getString(R.string.als_annotation_deleteink);
        } else if (isHighlight()) {
            title = context.getString(R.string.als_annotation_deletehighlight);
        } else if (isStrikeOut()) {
            title = context.getString(R.string.als_annotation_deleteStrikethrough);
        } else if (isUnderline()) {
            title = context.getString(R.string.als_annotation_deleteunderline);
        } else if (isTypewriter()) {
            title = context.getString(R.string.als_annotation_typewriterdelete);
        }
        FirebaseTracker.logEventPair("reading", "annotation", title);
    }

    /**
     * Only ink logs, pairing the title with the width, such as "title: 3.0".
     */
    private void showStrokeThicknessTitle(float width) {
        String title = "";
        if (isInk()) {
            title = context.getString(R.string.als_annotation_inkthickness);
            FirebaseTracker.logEventPair("reading", "annotation", title + ": " + width);
        }
    }

    /**
     * Logs the chosen color in hex; an opaque red 0xFFFF0000 becomes "ffff0000".
     */
    private void showColorTitle(int color) {
        String title = null;
        if (isInk()) {
            title = context.getString(R.string.als_annotation_inkcolor);
        } else if (isHighlight()) {
            title = context.getString(R.string.als_annotation_highlightcolor);
        } else if (isStrikeOut()) {
            title = context.getString(R.string.als_annotation_strikethroughcolor);
        } else if (isUnderline()) {
            title = context.getString(R.string.als_annotation_underlinecolor);
        } else if (isTypewriter()) {
            title = context.getString(R.string.als_annotation_typewritercolor);
        }
        FirebaseTracker.logEventPair("reading", "annotation", title + ": " + Integer.toHexString(color));
    }

    private void bindAnnotation(AnnotationEditor<PointInfo> annotationHolder, PointInfo annotation) {
        this.annotationHolder = annotationHolder;
        this.annotation = annotation;
    }

    @Override
    public void onBuildMenu(PopMenuView.MenuItems items) {
        populateMainMenu(items);
    }

    @Override
    public void onShown(PopMenuView view) {
        // Needed before any submenu can be shown; see showColorMenu and showStrokeMenu.
        this.popupMenu = view;
    }

    /**
     * Hands the edited values back to the holder, which applies them; does nothing when no holder
     * is bound.
     */
    private void updateAnnotation(PointInfo bean) {
        if (annotationHolder != null) {
            annotationHolder.setData(bean);
        }
    }

    /**
     * Clicks within 300 ms of the last accepted one are dropped without updating lastClickTime.
     * With a click accepted at 1000 ms, one at 1200 ms is ignored and one at 1350 ms is handled;
     * Math.abs also covers a clock that moved backward.
     */
    @Override
    public void onItemClickDone(int itemId) {
        final long curTime = System.currentTimeMillis();
        if (Math.abs(curTime - lastClickTime) < 300) {
            return;
        }

        // Every id except the two font-size ones closes the menu before its action runs.
        lastClickTime = curTime;
        // font size buttons keep the menu open
        if(itemId != -979 &&
                itemId != -978) {
            dismissMenu();
        }

        // Detail ids go straight to the switch; every other id stops here when isUnrestricted
        // reports true for the holder's type, and this call needs a non-null holder.
        if (-990 == itemId || -982 == itemId) {
            // detail items skip the type check
        } else if (AnnotationUtil.isUnrestricted(annotationHolder.getType()))
            return;
        switch (itemId) {
            case -988: // color
            case -980: // typewriter color
                showColorMenu();
                break;
            case -989: // stroke width
                showStrokeMenu();
                break;
            case -990: // detail
            case -982: // typewriter detail
                showDetailTitle();
                showAnnotationDetail();
                break;
            case -991: // delete
            case -977: // typewriter delete
                showDeleteTitle();
                deleteAnnotation();
                break;
            case -987: // back
                restoreMainMenu();
                break;
            case -979: // font increase
                // Font steps are two units each way, clamped in adjustTypewriterFontSize.
                adjustTypewriterFontSize(2.0f);
                break;
            case -978: // font decrease
                adjustTypewriterFontSize(-2.0f);
                break;
            case -981: // typewriter edit
                FirebaseTracker.logEventResource("reading", "annotation", R.string.als_annotation_typewriter_edit);
                // The page index is queued with the controller before the holder is dismissed,
                // since the annotation is read from the holder.
                if (annotationHolder != null) {
                    PDFAnnotation annot = annotationHolder.getAnnotation();
                    if (annot != null)
                        AnnotationController.getInstance().addPendingPage(annot.getPageIndex());
                }
                releaseAnnotation();
                break;
            default:
                break;
        }
    }

    /**
     * Places the menu at the horizontal center of the annotation's bounds, clamped to [0, page
     * width], and 17 dp above its top, clamped to [0, page height]. For bounds (100, 50, 300, 120)
     * with 3 px per dp, menuH is 51, x is 200 and y is max(0, -1) = 0, giving (200, 0).
     */
    @Override
    public boolean isAnchorValid(Point showPoint, Rect rect) {
        if (annotationHolder != null) {
            selectionRect = annotationHolder.getBounds();
        }
        if (selectionRect == null || selectionRect.isEmpty()) {
            AppLog.error("AnnotationMenu", "calcShowPoint: mRectF is null or empty");
            return false;
        }

        RectF screenBoundary = DrawWindowManager.getInstance().getPageRect();

        float screenWidth = screenBoundary.width();
        float screenHeight = screenBoundary.height();
        float menuH = 17 * ScreenInfo.getDpUnit();

        // The rect is truncated to int coordinates and also returned to the caller through the out
        // parameter.
        rect.set((int) selectionRect.left, (int) selectionRect.top, (int) selectionRect.right, (int) selectionRect.bottom);

        float left = Math.max(0, rect.centerX());
        float right = Math.min(screenWidth, left);
        float top = Math.max(0, rect.top - menuH);
        float bottom = Math.min(screenHeight, top);
        showPoint.set((int) right, (int) bottom);
        return true;
    }


    /**
     * Gives each icon its width so updateStrokeCheck can compare widths against the icons
     * themselves.
     */
    private void setLineStrokes(StrokePaletteBinding binding) {
        binding.strokeIcon0.setLineStroke(AnnotationConfig.STROKE_WIDTHS[0]);
        binding.strokeIcon1.setLineStroke(AnnotationConfig.STROKE_WIDTHS[1]);
        binding.strokeIcon2.setLineStroke(AnnotationConfig.STROKE_WIDTHS[2]);
        binding.strokeIcon3.setLineStroke(AnnotationConfig.STROKE_WIDTHS[3]);
    }

    private void updateStrokeSelection(StrokePaletteBinding binding, float width) {
        updateStrokeCheck(binding.strokeIcon0, width);
        updateStrokeCheck(binding.strokeIcon1, width);
        updateStrokeCheck(binding.strokeIcon2, width);
        updateStrokeCheck(binding.strokeIcon3, width);
    }

    /**
     * Exact equality again: a width not in STROKE_WIDTHS leaves every icon unchecked.
     */
    private void updateStrokeCheck(CheckLineImgView checkView, float width) {
        if (width == checkView.getLineStroke()) {
            checkView.startCheck();
        } else {
            checkView.cancelCheck();
        }
    }

    /**
     * Marks only swatches whose color equals the given value; duplicates in the palette would all
     * be marked.
     */
    private void updateColorSelection(ColorPaletteBinding binding, int color) {
        binding.colorView0.setSelected(binding.colorView0.getColor() == color);
        binding.colorView1.setSelected(binding.colorView1.getColor() == color);
        binding.colorView2.setSelected(binding.colorView2.getColor() == color);
        binding.colorView3.setSelected(binding.colorView3.getColor() == color);
        binding.colorView4.setSelected(binding.colorView4.getColor() == color);
    }

    /**
     * Typewriter only; the size is clamped to [8, 74], so 73 + 2 becomes 74 and 9 - 2 becomes 8.
     */
    private void adjustTypewriterFontSize(float sizeOffset) {
        if (isTypewriter()) {
            annotation.fontSize += sizeOffset;
            if (annotation.fontSize > 74) {
                annotation.fontSize = 74;
            }
            if (annotation.fontSize < 8) {
                annotation.fontSize = 8;
            }
            updateAnnotation(annotation);
        }
    }


    /**
     * Overrides the base dismissal, because onItemClickDone already closes the menu except for
     * font-size clicks, which must keep it open.
     */
    @Override
    public void onAfterClick() {
    }

    /**
     * Turns off the bottom offset that the base class enables.
     */
    @Override
    public boolean isBottomOffset() {
        return false;
    }
}
