/*
 * Declares a source-retained marker annotation and an interface through which list items report an
 * integer type.
 */
package cn.norvavio.pdf.document.fileBrowse;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DocumentItemType {

    @Retention(RetentionPolicy.SOURCE)
    public @interface DocumentType {
    }

    public interface TypedItem {
        int type();
    }
}
