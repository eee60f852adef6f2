/*
 * Adds reply threads and modification dates to annotations that carry markup. Replies are fetched
 * from native code as handles, wrapped through the page and tagged with a depth one greater than
 * their parent, so isReply can tell top-level annotations from replies. Deleting a top-level
 * annotation first fetches and deletes its replies, then deletes itself through the base class.
 */
package cn.norvavio.moffice.pdf.core.annot;

import cn.norvavio.moffice.pdf.core.std.PDFPage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MarkupAnnotation extends PDFAnnotation {
    private List<MarkupAnnotation> replies;
    /**
     * Zero for annotations not obtained through getReplies; set to the parent's depth plus one
     * when wrapped as a reply.
     */
    private int replyDepth;

    protected MarkupAnnotation(PDFPage page, long handle, AnnotationType type) {
        super(page, handle, type);
    }

    public void addReply(long replyHandle) {
        native_addReply(getPage().getHandle(), getHandle(), replyHandle);
        // Adding a reply is reported as a change to this annotation's page.
        getPage().getDocument().notifyChanged(getPageIndex());
    }

    public void setModificationDate(Date date) {
        native_setModificationDate(getHandle(), formatDate(date));
    }

    @Override
    public String toString() {
        // A deleted annotation has pointer 0, so it skips the native getters and prints only the
        // base description.
        if (getHandle() == 0) {
            return super.toString();
        }
        StringBuilder builder = new StringBuilder();
        builder.append("title [").append(getAuthor()).append("]\n");
        builder.append("content [").append(getContent()).append("]\n");
        builder.append("date [").append(getCreationDate()).append("]\n");
        return super.toString() + "\n" + builder;
    }

    public Date getModificationDate() {
        return parseDate(native_getModificationDate(getHandle()));
    }

    public List<MarkupAnnotation> getReplies() {
        // The same list object is reused and refilled on each call, so a list returned earlier
        // shows the new contents after a later call.
        if (replies == null) {
            replies = new ArrayList<>();
        } else {
            replies.clear();
        }
        long[] handles = native_getReply(getPage().getHandle(), getHandle());
        if (handles != null && handles.length > 0) {
            for (long handle : handles) {
                PDFAnnotation annotation = getPage().wrapAnnotation(handle);
                // Handles whose wrapper is not a MarkupAnnotation are left out of the list.
                if (annotation instanceof MarkupAnnotation) {
                    MarkupAnnotation ann = (MarkupAnnotation) annotation;
                    ann.replyDepth = replyDepth + 1;
                    replies.add(ann);
                }
            }
        }
        return replies;
    }

    public boolean isReply() {
        return replyDepth > 0;
    }

    @Override
    public synchronized void delete() {
        // Only a top-level annotation cascades; each reply it deletes has depth 1 and so deletes
        // only itself.
        if (!isReply()) {
            replies = getReplies();
            for (MarkupAnnotation annotation : replies) {
                annotation.delete();
            }
            replies.clear();
        }

        // Runs after the replies are gone, so the base snapshot and removal apply to this
        // annotation alone.
        super.delete();
    }

    protected native void native_setModificationDate(long handle, String date);

    private native String native_getModificationDate(long handle);

    private native long[] native_getReply(long pageHandle, long handle);

    private native void native_addReply(long pageHandle, long parentHandle, long childHandle);
}
