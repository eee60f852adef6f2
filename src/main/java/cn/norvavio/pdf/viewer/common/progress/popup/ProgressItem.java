package cn.norvavio.pdf.viewer.common.progress.popup;

/**
 * Item held in ProgressCache and closed when removed or cleared.
 */
public interface ProgressItem {
    /**
     * @return the implementation of this interface.
     * 
     * @see CircleProgressView#self() 
     */
    Object asObject();
    
    /**
     * close the item after using it.
     */
    void close();
}
