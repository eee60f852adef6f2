/*
 * Builds page gesture dispatchers through the default reader factory and, for dispatchers of the
 * base gesture type, connects them to the scroll manager of the current controller's render view.
 */
package cn.norvavio.pdf.reader.tool;

import cn.norvavio.pdf.viewer.base.ReaderViewsManager;
import cn.norvavio.pdf.viewer.gesture.BaseGestureDispatch;
import cn.norvavio.pdf.viewer.gesture.GestureDispatch;
import cn.norvavio.pdf.viewer.reader.DefaultReaderFactory;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;

public class ToolFactory extends DefaultReaderFactory {
    public ToolFactory(PDFRenderView readerView_Logic) {
        super(readerView_Logic);
    }

    @Override
    public GestureDispatch createPageDecorator(int type) {
        GestureDispatch gestureDispatch = super.createPageDecorator(type);
        if (gestureDispatch instanceof BaseGestureDispatch) {
            // The scroller comes from the global views manager, not from the constructor argument,
            // so a controller with a render view must already exist when a decorator is created.
            gestureDispatch.setScroller(ReaderViewsManager.getInstance().getController().getRenderView().getScrollMgr());
        }
        return gestureDispatch;
    }
}
