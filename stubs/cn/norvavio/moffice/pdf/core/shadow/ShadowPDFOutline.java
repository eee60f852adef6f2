package cn.norvavio.moffice.pdf.core.shadow;

import cn.norvavio.moffice.pdf.core.NativeHandle;
import cn.norvavio.moffice.pdf.core.outline.PDFOutline;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.interactive.action.PDAction;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitHeightDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitRectangleDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitWidthDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageXYZDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;

/**
 * Shadow of PDFOutline's natives (stand-in for kwopdf): the outline tree read and written with
 * PDFBox (children, siblings, titles, destinations, adding and removing items).
 */
@Implements(PDFOutline.class)
public class ShadowPDFOutline {

    /** One outline node (the root or an item) of a document. */
    static final class Node {
        final PdfEngine.Doc doc;
        final PDOutlineNode node;

        Node(PdfEngine.Doc doc, PDOutlineNode node) {
            this.doc = doc;
            this.node = node;
        }
    }

    private static Node node(long handle) {
        return PdfEngine.get(handle, Node.class);
    }

    private static PDOutlineItem item(long handle) {
        Node node = node(handle);
        return node != null && node.node instanceof PDOutlineItem ? (PDOutlineItem) node.node : null;
    }

    private static int out(Node from, PDOutlineNode found, NativeHandle out) {
        if (found == null) {
            return -1;
        }
        PdfEngine.setHandle(out, PdfEngine.put(new Node(from.doc, found)));
        return 0;
    }

    @Implementation
    protected int native_addChild(long document, long parent, int index, NativeHandle child) {
        Node node = node(parent);
        if (node == null) {
            return -1;
        }
        PDOutlineItem item = new PDOutlineItem();
        PDOutlineItem at = node.node.getFirstChild();
        for (int i = 0; at != null && i < index - 1; i++) {
            at = at.getNextSibling();
        }
        if (index <= 0 || at == null) {
            if (index == 0) {
                node.node.addFirst(item);
            } else {
                node.node.addLast(item);
            }
        } else {
            at.insertSiblingAfter(item);
        }
        return out(node, item, child);
    }

    @Implementation
    protected boolean native_setTitle(long document, long handle, String title) {
        PDOutlineItem item = item(handle);
        if (item == null) {
            return false;
        }
        item.setTitle(title);
        return true;
    }

    @Implementation
    protected int native_getFirstChild(long document, long handle, NativeHandle child) {
        Node node = node(handle);
        return node == null ? -1 : out(node, node.node.getFirstChild(), child);
    }

    @Implementation
    protected int native_getLastChild(long document, long handle, NativeHandle child) {
        Node node = node(handle);
        return node == null ? -1 : out(node, node.node.getLastChild(), child);
    }

    @Implementation
    protected int native_getNextSibling(long document, long handle, NativeHandle sibling) {
        PDOutlineItem item = item(handle);
        return item == null ? -1 : out(node(handle), item.getNextSibling(), sibling);
    }

    @Implementation
    protected int native_getPrevSibling(long document, long handle, NativeHandle sibling) {
        PDOutlineItem item = item(handle);
        return item == null ? -1 : out(node(handle), item.getPreviousSibling(), sibling);
    }

    @Implementation
    protected String native_getTitle(long document, long handle) {
        PDOutlineItem item = item(handle);
        return item == null ? null : item.getTitle();
    }

    @Implementation
    protected boolean native_hasChildren(long document, long handle) {
        Node node = node(handle);
        return node != null && node.node.hasChildren();
    }

    /** Unlinks the item from its siblings and its parent, and lowers the open counts above it. */
    @Implementation
    protected boolean native_removeFromParent(long document, long handle) {
        PDOutlineItem item = item(handle);
        if (item == null) {
            return false;
        }
        COSDictionary dict = item.getCOSObject();
        COSDictionary parent = dict.getCOSDictionary(COSName.PARENT);
        COSDictionary prev = dict.getCOSDictionary(COSName.PREV);
        COSDictionary next = dict.getCOSDictionary(COSName.NEXT);
        if (parent == null) {
            return false;
        }
        if (prev != null) {
            prev.setItem(COSName.NEXT, next);
        } else {
            parent.setItem(COSName.FIRST, next);
        }
        if (next != null) {
            next.setItem(COSName.PREV, prev);
        } else {
            parent.setItem(COSName.LAST, prev);
        }
        int removed = 1 + Math.max(0, dict.getInt(COSName.COUNT, 0));
        for (COSDictionary up = parent; up != null; up = up.getCOSDictionary(COSName.PARENT)) {
            int count = up.getInt(COSName.COUNT, 0);
            if (count > 0) {
                up.setInt(COSName.COUNT, Math.max(0, count - removed));
            }
            if (count < 0) {
                break;
            }
        }
        dict.removeItem(COSName.PARENT);
        dict.removeItem(COSName.PREV);
        dict.removeItem(COSName.NEXT);
        return true;
    }

    @Implementation
    protected int native_getDestination(long document, long handle, NativeHandle destination) {
        PDOutlineItem item = item(handle);
        if (item == null) {
            return -1;
        }
        try {
            PDDestination dest = item.getDestination();
            if (dest == null) {
                PDAction action = item.getAction();
                if (action instanceof PDActionGoTo) {
                    dest = ((PDActionGoTo) action).getDestination();
                }
            }
            long found = ShadowPDFDestination.handleOf(node(handle).doc, dest);
            if (found == 0) {
                return -1;
            }
            PdfEngine.setHandle(destination, found);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    @Implementation
    protected boolean native_setDestination(long document, long handle, int pageIndex, int zoomMode, float[] zoomParams) {
        PDOutlineItem item = item(handle);
        if (item == null || node(handle).doc.pdf == null) {
            return false;
        }
        PdfEngine.Doc doc = node(handle).doc;
        if (pageIndex < 0 || pageIndex >= doc.pdf.getNumberOfPages()) {
            return false;
        }
        PDPage page = doc.pdf.getPage(pageIndex);
        float[] p = zoomParams == null ? new float[0] : zoomParams;
        PDPageDestination dest;
        switch (zoomMode) {
            case 1:
                dest = new PDPageFitDestination();
                break;
            case 2:
            case 6: {
                PDPageFitWidthDestination fit = new PDPageFitWidthDestination();
                fit.setFitBoundingBox(zoomMode == 6);
                if (p.length > 0) {
                    fit.setTop((int) p[0]);
                }
                dest = fit;
                break;
            }
            case 3:
            case 7: {
                PDPageFitHeightDestination fit = new PDPageFitHeightDestination();
                fit.setFitBoundingBox(zoomMode == 7);
                if (p.length > 0) {
                    fit.setLeft((int) p[0]);
                }
                dest = fit;
                break;
            }
            case 4: {
                PDPageFitRectangleDestination fit = new PDPageFitRectangleDestination();
                if (p.length > 3) {
                    fit.setLeft((int) p[0]);
                    fit.setBottom((int) p[1]);
                    fit.setRight((int) p[2]);
                    fit.setTop((int) p[3]);
                }
                dest = fit;
                break;
            }
            case 5: {
                PDPageFitDestination fit = new PDPageFitDestination();
                fit.setFitBoundingBox(true);
                dest = fit;
                break;
            }
            default: {
                PDPageXYZDestination xyz = new PDPageXYZDestination();
                if (p.length > 1) {
                    xyz.setLeft((int) p[0]);
                    xyz.setTop((int) p[1]);
                }
                if (p.length > 2) {
                    xyz.setZoom(p[2]);
                }
                dest = xyz;
                break;
            }
        }
        dest.setPage(page);
        item.setDestination(dest);
        return true;
    }
}
