package cn.norvavio.moffice.pdf.core.shadow;

import cn.norvavio.moffice.pdf.core.std.AtomPause;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Shadow of AtomPause's natives (stand-in for kwopdf). Renders here finish in one step, so a
 * pause token only has to exist.
 */
@Implements(AtomPause.class)
public class ShadowAtomPause {

    @Implementation
    protected long native_create() {
        return PdfEngine.put(new Object());
    }

    @Implementation
    protected void native_destroy(long handle) {
        PdfEngine.remove(handle);
    }

    @Implementation
    protected void native_pause(long handle) {
    }
}
