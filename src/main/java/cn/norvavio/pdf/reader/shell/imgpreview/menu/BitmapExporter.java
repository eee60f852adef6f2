/*
 * Renders a selected page region to an image file synchronously through the reader's saveImage
 * call. It registers itself with SaveController as a listener only for the length of that call.
 * All three listener callbacks are empty, so the boolean from saveImage is the only result
 * renderToFile reports.
 */
package cn.norvavio.pdf.reader.shell.imgpreview.menu;

import cn.norvavio.moffice.pdf.core.io.SaveListenerAdapter;
import cn.norvavio.moffice.pdf.core.theme.ViewBounds;
import cn.norvavio.pdf.viewer.link.save.SaveController;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;

/**
 * 使用SaveController 处理Bitmap 的同步保存
 *
 */
public class BitmapExporter extends SaveListenerAdapter {
    private PDFRenderView_Logic renderView = null;

    public BitmapExporter(PDFRenderView_Logic reader) {
        this.renderView = reader;
    }

    public boolean renderToFile(ViewBounds selection, float[] points, String imgPath) {

        SaveController.getInstance().addListener(this);
        boolean res = renderView.getReadMgrExpand()
                .saveImage(selection, points, imgPath);

        SaveController.getInstance().removeListener(this);

        return res;
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onProgress(float percent) {
    }

    @Override
    public void onError(int errorCode, String msg) {
    }
}
