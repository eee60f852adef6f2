/*
 * Base for parts bound to one BasePDFReader and tracked by ComponentManager. attach keeps only the
 * first reader and registers with the manager. detach runs the subclass's onDetach, clears the
 * reader and, when asked, unregisters.
 */
package cn.norvavio.pdf.viewer.lifecycle;

import cn.norvavio.pdf.viewer.BasePDFReader;

public abstract class ReaderComponent {
    protected BasePDFReader reader = null;

    public void attach(BasePDFReader reader) {
        if (this.reader != null)
            return;

        this.reader = reader;
        ComponentManager.getInstance().register(this);
    }

    /**
     * Handling detached operations.
     *
     * @param withManager whether to also unregister from the manager.
     */
    public void detach(boolean withManager) {
        // onDetach runs before reader is cleared, so a subclass can still use getReader inside it.
        onDetach();
        reader = null;
        if (withManager) {
            ComponentManager.getInstance().unregister(this);
        }
    }

    protected abstract void onDetach();

    public BasePDFReader getReader() {
        return reader;
    }
}
