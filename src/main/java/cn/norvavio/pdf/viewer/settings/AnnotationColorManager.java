/*
 * Keeps one process-wide table of annotation colors, with an entry for each of nine annotation
 * kinds. typeOf turns a PDFAnnotation into one of these kinds, and getColor/setColor read and
 * write the color for that kind. The singleton is created lazily with red, green, blue and yellow
 * defaults read from app resources. onDetach drops both maps and the static instance, so the next
 * getInstance builds a fresh manager with the defaults again.
 */
package cn.norvavio.pdf.viewer.settings;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.lifecycle.ReaderComponent;

import java.util.HashMap;

public class AnnotationColorManager extends ReaderComponent {
    private static AnnotationColorManager instance;
    private HashMap<AnnotationType, Integer> colorMap = new HashMap<>();
    private HashMap<AnnotationType, Float> widthMap = new HashMap<>();

    public enum AnnotationType {
        Square,
        Circle,
        ArrowLine,
        Line,
        Check,
        Cross,
        Underline,
        Highlight,
        StrikeOut
    }

    // Returns null for annotations that have no matching type
    public static AnnotationType typeOf(PDFAnnotation annotation) {
        if (annotation.getType() == PDFAnnotation.AnnotationType.Square) {
            return AnnotationType.Square;
        }
        if (annotation.getType() == PDFAnnotation.AnnotationType.Circle) {
            return AnnotationType.Circle;
        }
        if (annotation.getType() == PDFAnnotation.AnnotationType.Line) {
            String[] arrowType = annotation.getArrowType();
            // Reads indexes 0 and 1, so the arrow type array must have at least two entries.
            if ("None".equals(arrowType[0]) && "None".equals(arrowType[1])) {
                return AnnotationType.Line;
            }
            if ("None".equals(arrowType[0]) && "OpenArrow".equals(arrowType[1])) {
                return AnnotationType.ArrowLine;
            }
        } else if (annotation.getType() == PDFAnnotation.AnnotationType.Stamp) {
            String fileName = annotation.getStampName();
            if ("Check".equals(fileName)) {
                return AnnotationType.Check;
            }
            if ("Cross".equals(fileName)) {
                return AnnotationType.Cross;
            }
        } else if (annotation.getType() == PDFAnnotation.AnnotationType.Underline) {
            return AnnotationType.Underline;
        } else {
            if (annotation.getType() == PDFAnnotation.AnnotationType.Highlight) {
                return AnnotationType.Highlight;
            }
            if (annotation.getType() == PDFAnnotation.AnnotationType.StrikeOut) {
                return AnnotationType.StrikeOut;
            }
        }
        return null;
    }

    public static int getBlueColor() {
        // Each color getter reads the resource at the time of the call, so a value fetched later
        // reflects the current resources.
        return BaseApplication.getInstance().getResources().getColor(R.color.phone_pdf_ink_color_blue);
    }

    public static int getGreenColor() {
        return BaseApplication.getInstance().getResources().getColor(R.color.phone_pdf_ink_color_green);
    }

    public static AnnotationColorManager getInstance() {
        AnnotationColorManager annotationColorManager;
        // Locking on the class keeps two threads from each creating an instance.
        synchronized (AnnotationColorManager.class) {
            if (instance == null) {
                instance = new AnnotationColorManager();
            }
            annotationColorManager = instance;
        }
        return annotationColorManager;
    }

    public static int getRedColor() {
        return BaseApplication.getInstance().getResources().getColor(R.color.phone_pdf_ink_color_red);
    }

    public static int getYellowColor() {
        return BaseApplication.getInstance().getResources().getColor(R.color.pdf_annotation_color_yellow_light);
    }

    private AnnotationColorManager() {
        // Gives each of the nine kinds a color, so getColor on any non-null kind finds an entry
        // while the manager is attached.
        this.colorMap.put(AnnotationType.Square, Integer.valueOf(getRedColor()));
        this.colorMap.put(AnnotationType.Circle, Integer.valueOf(getRedColor()));
        this.colorMap.put(AnnotationType.ArrowLine, Integer.valueOf(getRedColor()));
        this.colorMap.put(AnnotationType.Line, Integer.valueOf(getRedColor()));
        this.colorMap.put(AnnotationType.Check, Integer.valueOf(getGreenColor()));
        this.colorMap.put(AnnotationType.Cross, Integer.valueOf(getRedColor()));
        this.colorMap.put(AnnotationType.Underline, Integer.valueOf(getBlueColor()));
        this.colorMap.put(AnnotationType.Highlight, Integer.valueOf(getYellowColor()));
        this.colorMap.put(AnnotationType.StrikeOut, Integer.valueOf(getRedColor()));
    }

    @Override
    protected void onDetach() {
        if (this.colorMap != null) {
            this.colorMap.clear();
            this.colorMap = null;
        }
        if (this.widthMap != null) {
            this.widthMap.clear();
            this.widthMap = null;
        }
        // Clearing the static reference makes the next getInstance build a new manager with the
        // default colors.
        instance = null;
    }

    public void setColor(AnnotationType ann, int color) {
        // A null kind, which typeOf returns for unmatched annotations, is ignored and nothing is
        // stored.
        if (ann != null) {
            this.colorMap.put(ann, Integer.valueOf(color));
        }
    }

    public int getColor(AnnotationType ann) {
        return this.colorMap.get(ann).intValue();
    }
}
