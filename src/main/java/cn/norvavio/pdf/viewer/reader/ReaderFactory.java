/*
 * Contract for building the reader's mode-dependent parts, where each factory method picks an
 * implementation from an integer layout mode and the renderer also takes a page mode. The contract
 * says nothing about unknown modes; DefaultReaderFactory returns null for most of them.
 */
package cn.norvavio.pdf.viewer.reader;

import cn.norvavio.pdf.viewer.gesture.GestureDispatch;
import cn.norvavio.pdf.viewer.reader.layout.BaseLayout;
import cn.norvavio.pdf.viewer.reader.manager.PageView;
import cn.norvavio.pdf.viewer.reader.manager.ReadGestureHandler;
import cn.norvavio.pdf.viewer.reader.control.scroll.PageGestureHandler;
import cn.norvavio.pdf.viewer.reader.render2.PageRenderer;

/**
 * 工厂用于创建PDFRenderView中所使用的组件，根据布局模式创建不同的对象实例。
 */
public interface ReaderFactory {

    GestureDispatch createPageDecorator(int layout_mode);

    PageView createDrawController(int layout_mode);

    ReadGestureHandler createPageController(int layout_mode);

    PageRenderer createPageView(int layout_mode, int page_mode);

    BaseLayout createPageComponent(int layout_mode);

    PageGestureHandler createScrollHandler(int layout_mode);
}
