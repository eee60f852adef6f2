package cn.norvavio.moffice.pdf.core.shadow;

import android.graphics.Rect;

import cn.norvavio.moffice.pdf.core.NativeHandle;
import cn.norvavio.moffice.pdf.core.reflow.PDFPageReflow;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * Shadow of PDFPageReflow's natives (stand-in for kwopdf): plain reflow of the page's text as
 * PDFBox's text stripper reads it. Each text line is a paragraph, broken into lines of the layout
 * width (in reflow units; a line is 10 units high times 1 + the line spacing scale) and into sub
 * pages of the layout height. Forward layout starts at the top offset given, backward layout ends
 * at the bottom offset given. Rendering draws a sub page's lines, scaled by the zoom, with Java2D
 * into the engine's bitmap inside the visible region.
 */
@Implements(PDFPageReflow.class)
public class ShadowPDFPageReflow {
    static final float FONT_SIZE = 10f;

    @RealObject
    private PDFPageReflow real;

    /** One laid-out line: its sub page, its top in that sub page and its text. */
    static final class Line {
        final int subPage;
        final float top;
        final String text;

        Line(int subPage, float top, String text) {
            this.subPage = subPage;
            this.top = top;
            this.text = text;
        }
    }

    /** The layout of one page. */
    static final class Layout {
        final List<Line> lines = new ArrayList<>();
        float height = 1;
        float zoom = 1;
        float lineHeight = FONT_SIZE;
        int subPages = 1;
        int pageNumber;
        float topRemain;
        float bottomRemain;
    }

    private static Font font() {
        return new Font(Font.SANS_SERIF, Font.PLAIN, (int) FONT_SIZE);
    }

    /** The page's text broken into lines no wider than width. */
    static List<String> breakLines(String text, float width) {
        Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        FontMetrics metrics = g.getFontMetrics(font());
        g.dispose();
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n")) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.trim().split("\\s+")) {
                if (word.isEmpty()) {
                    continue;
                }
                String joined = line.length() == 0 ? word : line + " " + word;
                if (line.length() > 0 && metrics.stringWidth(joined) > width) {
                    lines.add(line.toString());
                    line.setLength(0);
                    line.append(word);
                } else {
                    line.setLength(0);
                    line.append(joined);
                }
            }
            if (line.length() > 0) {
                lines.add(line.toString());
            }
        }
        return lines;
    }

    @Implementation
    protected static int native_createPageReflow(NativeHandle handle) {
        PdfEngine.setHandle(handle, PdfEngine.put(new Layout()));
        return 0;
    }

    @Implementation
    protected int native_startReflowing(long ptr, long pageHandle, float width, float height, float zoom, float scale,
                                        float top, float bottom, boolean pad) {
        Layout layout = PdfEngine.get(ptr, Layout.class);
        PdfEngine.Page page = ShadowPDFPage.page(pageHandle);
        if (layout == null || page == null) {
            return 3;
        }
        layout.lines.clear();
        layout.pageNumber = page.index() + 1;
        layout.height = height;
        layout.zoom = zoom;
        layout.lineHeight = FONT_SIZE * (1 + scale);
        List<String> texts = breakLines(page.text().chars.toString(), width);
        float h = layout.lineHeight;
        if (!pad) {
            int subPage = 0;
            float y = top;
            for (String text : texts) {
                if (y + h > height && y > 0) {
                    subPage++;
                    y = 0;
                }
                layout.lines.add(new Line(subPage, y, text));
                y += h;
            }
            layout.subPages = subPage + 1;
            layout.topRemain = top;
            layout.bottomRemain = height - y;
        } else {
            // Laid out from the end: the last line ends at bottom (the whole height when none).
            float y = bottom > 0 ? bottom : height;
            int subPage = 0;
            List<Line> reversed = new ArrayList<>();
            for (int i = texts.size() - 1; i >= 0; i--) {
                if (y - h < 0 && y < height) {
                    subPage++;
                    y = height;
                }
                y -= h;
                reversed.add(0, new Line(subPage, y, texts.get(i)));
            }
            int last = subPage;
            for (Line line : reversed) {
                layout.lines.add(new Line(last - line.subPage, line.top, line.text));
            }
            layout.subPages = last + 1;
            layout.topRemain = y;
            layout.bottomRemain = height - (bottom > 0 ? bottom : height);
        }
        return 3;
    }

    @Implementation
    protected int native_continueReflowing(long ptr, int ms) {
        return 3;
    }

    @Implementation
    protected int native_closeReflowing(long ptr) {
        return 0;
    }

    @Implementation
    protected int native_getSubPageCount(long ptr) {
        Layout layout = PdfEngine.get(ptr, Layout.class);
        return layout == null ? 0 : layout.subPages;
    }

    @Implementation
    protected float native_getTopRemainHeight(long ptr) {
        Layout layout = PdfEngine.get(ptr, Layout.class);
        return layout == null ? -1 : layout.topRemain;
    }

    @Implementation
    protected float native_getBottomRemainHeight(long ptr) {
        Layout layout = PdfEngine.get(ptr, Layout.class);
        return layout == null ? -1 : layout.bottomRemain;
    }

    @Implementation
    protected boolean native_isValid(long ptr) {
        return PdfEngine.get(ptr, Layout.class) != null;
    }

    /** The object a sub page shows is its page, numbered from 1 as the reader numbers pages. */
    @Implementation
    protected int native_getObjectIndex(long ptr, int subPage) {
        Layout layout = PdfEngine.get(ptr, Layout.class);
        return layout == null || subPage < 0 || subPage >= layout.subPages ? -1 : layout.pageNumber;
    }

    /** The first sub page that shows the object (the page); -1 for another page's. */
    @Implementation
    protected int native_getSubPageIndex(long ptr, int objectIndex) {
        Layout layout = PdfEngine.get(ptr, Layout.class);
        return layout == null || objectIndex != layout.pageNumber ? -1 : 0;
    }

    /** Reflow units of the sub page to the visible region's pixels. */
    @Implementation
    protected int native_getDisplayMatirx(long ptr, float[] matrix, int orientation, Rect visibleRegion, int subPageNum) {
        Layout layout = PdfEngine.get(ptr, Layout.class);
        if (layout == null || matrix == null || matrix.length < 9) {
            return -1;
        }
        float[] values = {layout.zoom, 0, visibleRegion.left, 0, layout.zoom, visibleRegion.top, 0, 0, 1};
        System.arraycopy(values, 0, matrix, 0, 9);
        return 0;
    }

    /** Draws the sub page's lines into the engine bitmap (as wide as the reflowed page) at once. */
    @Implementation
    protected long native_startRendering(long ptr, long bmp, int subPage, Rect visibleRegion, long options) {
        Layout layout = PdfEngine.get(ptr, Layout.class);
        int[] pixels = PdfEngine.get(bmp, int[].class);
        int width = ReflectionHelpers.callInstanceMethod(real, "getPageWidth");
        if (layout == null || pixels == null || width <= 0 || visibleRegion.isEmpty()) {
            return 0;
        }
        int height = pixels.length / width;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        try {
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.clipRect(visibleRegion.left, visibleRegion.top, visibleRegion.width(), visibleRegion.height());
            g.translate(visibleRegion.left, visibleRegion.top);
            g.scale(layout.zoom, layout.zoom);
            g.setFont(font());
            int[] text = PdfEngine.get(options, int[].class);
            g.setColor(text == null ? Color.BLACK : new Color(text[0], true));
            int ascent = g.getFontMetrics().getAscent();
            for (Line line : layout.lines) {
                if (line.subPage == subPage) {
                    g.drawString(line.text, 0, line.top + ascent);
                }
            }
        } finally {
            g.dispose();
        }
        int[] drawn = image.getRGB(0, 0, width, height, null, 0, width);
        for (int i = 0; i < drawn.length; i++) {
            if (drawn[i] >>> 24 != 0) {
                pixels[i] = drawn[i];
            }
        }
        return ptr;
    }

    @Implementation
    protected int native_continueRendering(long ptr, long render, long ms) {
        return 3;
    }

    @Implementation
    protected int native_closeRendering(long ptr, long render) {
        return 0;
    }

    @Implementation
    protected static int native_close(long ptr) {
        PdfEngine.remove(ptr);
        return 0;
    }
}
