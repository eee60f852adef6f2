/*
 * Builds a snapshot of one PDF annotation: its page, handle, type, author, rectangle and contents,
 * plus, for text markup, the page text under its quad points. A root markup annotation also gets
 * its replies as child nodes, sorted oldest first and linked back through parent; replies get no
 * children of their own, so the tree is at most two levels deep. Equality and hashing use page,
 * handle and type only, so a node rebuilt from the same annotation compares equal.
 */
package cn.norvavio.pdf.viewer.annotation.model;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.annot.MarkupAnnotation;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation.AnnotationType;
import cn.norvavio.moffice.pdf.core.annot.TextMarkupAnnotation;
import cn.norvavio.moffice.pdf.core.select.CharPosition;
import cn.norvavio.moffice.pdf.core.select.TextSelection;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class AnnotationNode {
    private int pageIndex;
    /**
     * The annotation's handle, used by findReply and equals to recognise the same annotation.
     */
    private long annotationId;
    private AnnotationType type;
    private String author;
    private RectF rect;
    private String selectedText;
    private AnnotationNode parent = null;
    private List<AnnotationNode> replies;
    private String contents;
    private boolean reply;//is the annotation is a reply

    public AnnotationNode(PDFAnnotation annotation) {
        refresh(annotation);
    }

    /**
     * Overwrites the node's fields from the annotation and returns the same node; for a root
     * markup annotation it also sorts and appends its replies.
     */
    private static AnnotationNode fill(AnnotationNode node, PDFAnnotation annotation) {
        node.pageIndex = annotation.getPageIndex();
        node.annotationId = annotation.getHandle();
        node.type = annotation.getType();
        node.author = annotation.getAuthor();
        node.rect = annotation.getRect();
        node.contents = annotation.getContent();

        if (annotation instanceof MarkupAnnotation) {
            MarkupAnnotation markupAnnotation = (MarkupAnnotation) annotation;
            node.reply = markupAnnotation.isReply();

            if (markupAnnotation instanceof TextMarkupAnnotation) {
                List<RectF> rects = ((TextMarkupAnnotation) markupAnnotation).getQuadPoints();
                node.selectedText = extractText(markupAnnotation.getPageIndex(), rects);
            }
            if (markupAnnotation.isReply()) {
                // A reply stops here, which keeps nesting to one level.
                return node;
            }
            List<MarkupAnnotation> replies = markupAnnotation.getReplies();
            if (replies != null && replies.size() > 0) {
                // Ascending order
                Collections.sort(replies, new Comparator<MarkupAnnotation>() {
                    @Override
                    public int compare(MarkupAnnotation lhs, MarkupAnnotation rhs) {
                        // Uses modification dates, falling back to creation dates; if either side
                        // still has no date, the pair counts as equal.
                        Date d1 = lhs.getModificationDate();
                        if (d1 == null) d1 = lhs.getCreationDate();
                        Date d2 = rhs.getModificationDate();
                        if (d2 == null) d2 = rhs.getCreationDate();
                        if (d1 == null || d2 == null) return 0;
                        return d1.compareTo(d2);
                    }
                });
                for (MarkupAnnotation reply : replies) {
                    // Each reply becomes a node of its own and is appended with this node as its
                    // parent.
                    node.addReply(fill(new AnnotationNode(reply), reply));
                }
            }
        }
        return node;
    }

    /**
     * Maps the markup rectangles to a start and end character position through the render view's
     * text selection helper, and returns that text with every CRLF pair removed. Returns null when
     * there are no rects, no helper, no range or no text.
     */
    private static String extractText(int pageIndex, List<RectF> rects) {
        if (rects != null && rects.size() > 0) {
            TextSelection textSelection = AnnotationController.getInstance().getRenderView().getSelection().getHelper();
            if (textSelection == null) return null;
            CharPosition[] positions = textSelection.getRangeInRects(pageIndex, rects);
            if (positions != null) {
                String text = textSelection.getText(positions[0], positions[1]);
                if (text != null) {
                    return text.replaceAll("\r\n", "");
                }
            }
        }
        return null;
    }

    public void refresh(PDFAnnotation annotation) {
        // Clearing first stops fill from appending the replies a second time onto the old list.
        if (replies != null) {
            replies.clear();
        }
        fill(this, annotation);
    }

    /**
     * Returns this node if its handle matches, otherwise searches only the direct replies of a
     * root node; a reply node matches only itself.
     */
    public AnnotationNode findReply(PDFAnnotation annotation) {
        long id = annotation.getHandle();
        if (annotationId == id) return this;
        if (isReply()) return null;
        if (replies != null && replies.size() > 0) {
            for (AnnotationNode node : replies) {
                if (id == node.annotationId) return node;
            }
        }
        return null;
    }

    private void addReply(AnnotationNode reply) {
        if (replies == null) {
            replies = new ArrayList<>();
        }
        reply.setParent(this);
        replies.add(reply);
    }

    public void setParent(AnnotationNode parent) {
        this.parent = parent;
    }

    public String getAuthor() {
        return author;
    }

    public long getAnnotationId() {
        return annotationId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public AnnotationType getType() {
        return type;
    }

    public String getContents() {
        return contents;
    }

    public AnnotationNode getParent() {
        return parent;
    }

    public List<AnnotationNode> getReplies() {
        return replies;
    }

    public String getSelectedText() {
        return selectedText;
    }

    public RectF getRect() {
        return rect;
    }

    public boolean isRoot() {
        return !reply;
    }

    public boolean isReply() {
        return reply;
    }

    @Override
    public int hashCode() {
        int result = pageIndex;
        // Folds the 64-bit handle into an int by xor-ing its high and low halves, then combines
        // the fields with the usual 31 multiplier.
        result = 31 * result + (int) (annotationId ^ (annotationId >>> 32));
        result = 31 * result + type.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Compares the same three fields as hashCode and requires an exact class match, so
        // subclass instances never compare equal.
        return this == o || !(o == null || AnnotationNode.class != o.getClass()) &&
                (pageIndex == ((AnnotationNode) o).pageIndex && annotationId == ((AnnotationNode) o).annotationId && type == ((AnnotationNode) o).type);

    }


}
