package cn.norvavio.pdf.viewer.gesture2.layout;

import cn.norvavio.pdf.viewer.BasePDFReader;
import cn.norvavio.pdf.viewer.reader.main.ReaderMainLayout;

/**
 * View set of the editor app: the same main reader layout.
 */
public class EditorLayout extends ReaderMainLayout {

    public EditorLayout(BasePDFReader reader) {
        super(reader);
    }
}
