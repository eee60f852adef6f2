/*
 * Keeps one lazily created ReaderInstanceHolder in a volatile field, created under double-checked
 * locking; onDetach clears the field, so the next getInstance call builds a new one.
 */
package cn.norvavio.pdf.reader;

import cn.norvavio.pdf.viewer.lifecycle.ReaderComponent;

public class ReaderInstanceHolder extends ReaderComponent {

    private static volatile ReaderInstanceHolder instance;

    public static ReaderInstanceHolder getInstance() {
        if (instance == null) {
            synchronized (ReaderInstanceHolder.class) {
                if (instance == null) {
                    instance = new ReaderInstanceHolder();
                }
            }
        }
        return instance;
    }

    @Override
    protected void onDetach() {
        instance = null;
    }
}
