package cn.norvavio.moffice.pdf.core.shadow;

import android.graphics.RectF;

import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The characters of one page, in reading order, each with its box in page space (PDF user space:
 * top above bottom). Word and line breaks that PDFBox infers are kept as space and newline
 * characters with an empty box at the end of the character before them.
 */
public final class TextLayer {
    public final StringBuilder chars = new StringBuilder();
    public final List<float[]> boxes = new ArrayList<>();

    static TextLayer of(PdfEngine.Page page) {
        final TextLayer layer = new TextLayer();
        synchronized (page.doc) {
            final int index = page.index();
            if (index < 0) {
                return layer;
            }
            final float llx = page.pdPage.getCropBox().getLowerLeftX();
            final float lly = page.pdPage.getCropBox().getLowerLeftY();
            try {
                PDFTextStripper stripper = new PDFTextStripper() {
                    @Override
                    protected void writeString(String text, List<TextPosition> positions) {
                        for (TextPosition p : positions) {
                            float x = p.getTextMatrix().getTranslateX() + llx;
                            float base = p.getTextMatrix().getTranslateY() + lly;
                            float height = p.getHeightDir() > 0 ? p.getHeightDir() : p.getFontSizeInPt();
                            float[] box = {x, base + height, x + p.getWidthDirAdj(), base - height * 0.25f};
                            String unicode = p.getUnicode();
                            for (int i = 0; i < unicode.length(); i++) {
                                layer.add(unicode.charAt(i), box);
                            }
                        }
                    }

                    @Override
                    protected void writeWordSeparator() {
                        layer.addBreak(' ');
                    }

                    @Override
                    protected void writeLineSeparator() {
                        layer.addBreak('\n');
                    }
                };
                stripper.setSortByPosition(true);
                stripper.setStartPage(index + 1);
                stripper.setEndPage(index + 1);
                stripper.getText(page.doc.pdf);
            } catch (IOException e) {
                layer.chars.setLength(0);
                layer.boxes.clear();
            }
        }
        if (layer.chars.length() > 0 && layer.chars.charAt(layer.chars.length() - 1) == '\n') {
            layer.chars.setLength(layer.chars.length() - 1);
            layer.boxes.remove(layer.boxes.size() - 1);
        }
        return layer;
    }

    private void add(char c, float[] box) {
        chars.append(c);
        boxes.add(box);
    }

    private void addBreak(char c) {
        if (boxes.isEmpty()) {
            return;
        }
        float[] last = boxes.get(boxes.size() - 1);
        add(c, new float[]{last[2], last[1], last[2], last[3]});
    }

    public int count() {
        return chars.length();
    }

    /** Clamps an inclusive range; an end below 0 means the last character. */
    public int[] range(int start, int end) {
        int n = count();
        if (end < 0 || end >= n) {
            end = n - 1;
        }
        if (start > end) {
            int swap = start;
            start = end;
            end = swap;
        }
        return new int[]{Math.max(0, start), end};
    }

    public String text(int start, int end) {
        if (count() == 0) {
            return "";
        }
        int[] r = range(start, end);
        return chars.substring(r[0], r[1] + 1);
    }

    /** One rect per run of characters on the same line, for the inclusive range. */
    public List<RectF> rects(int start, int end) {
        List<RectF> out = new ArrayList<>();
        if (count() == 0) {
            return out;
        }
        int[] r = range(start, end);
        RectF run = null;
        for (int i = r[0]; i <= r[1]; i++) {
            float[] b = boxes.get(i);
            if (chars.charAt(i) == '\n' || b[0] == b[2]) {
                continue;
            }
            if (run != null && Math.abs(run.bottom - b[3]) < 0.5f && b[0] >= run.left - 0.5f) {
                run.right = Math.max(run.right, b[2]);
                run.top = Math.max(run.top, b[1]);
            } else {
                run = new RectF(b[0], b[1], b[2], b[3]);
                out.add(run);
            }
        }
        return out;
    }

    /**
     * The character whose box holds the point, or within the tolerance the nearest on the nearest
     * line (a point on a line's height hits that line); -1 if none.
     */
    public int charAt(float x, float y, float toleranceX, float toleranceY) {
        int best = -1;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        for (int i = 0; i < count(); i++) {
            float[] b = boxes.get(i);
            if (b[0] == b[2]) {
                continue;
            }
            float dx = x < b[0] ? b[0] - x : (x > b[2] ? x - b[2] : 0);
            float dy = y > b[1] ? y - b[1] : (y < b[3] ? b[3] - y : 0);
            if (dx == 0 && dy == 0) {
                return i;
            }
            if (dx <= toleranceX && dy <= toleranceY && (dy < bestDy || dy == bestDy && dx < bestDx)) {
                bestDx = dx;
                bestDy = dy;
                best = i;
            }
        }
        return best;
    }

    /** First index and count of the characters whose centres lie in the rect; null if none. */
    public int[] inRect(float left, float top, float right, float bottom) {
        float x0 = Math.min(left, right);
        float x1 = Math.max(left, right);
        float y0 = Math.min(top, bottom);
        float y1 = Math.max(top, bottom);
        int first = -1;
        int last = -1;
        for (int i = 0; i < count(); i++) {
            float[] b = boxes.get(i);
            float cx = (b[0] + b[2]) / 2;
            float cy = (b[1] + b[3]) / 2;
            if (cx >= x0 && cx <= x1 && cy >= y0 && cy <= y1) {
                if (first < 0) {
                    first = i;
                }
                last = i;
            }
        }
        return first < 0 ? null : new int[]{first, last - first + 1};
    }

    /** Start indexes of every match; flags bit 1 matches case, bit 2 whole words. */
    public List<int[]> find(String what, int flags) {
        List<int[]> hits = new ArrayList<>();
        if (what == null || what.isEmpty()) {
            return hits;
        }
        boolean matchCase = (flags & 1) != 0;
        boolean wholeWord = (flags & 2) != 0;
        String hay = matchCase ? chars.toString() : chars.toString().toLowerCase();
        String needle = matchCase ? what : what.toLowerCase();
        int from = 0;
        while (true) {
            int at = hay.indexOf(needle, from);
            if (at < 0) {
                break;
            }
            int end = at + needle.length();
            boolean bounded = (at == 0 || !Character.isLetterOrDigit(hay.charAt(at - 1)))
                    && (end >= hay.length() || !Character.isLetterOrDigit(hay.charAt(end)));
            if (!wholeWord || bounded) {
                hits.add(new int[]{at, end - 1});
            }
            from = at + 1;
        }
        return hits;
    }
}
