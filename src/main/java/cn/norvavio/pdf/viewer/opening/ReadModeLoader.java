/*
 * Sets up the render view for a freshly loaded document. It applies the saved background style,
 * then binds the read manager to a start position chosen from the saved ScrollMemory.
 * dispatchReadMode picks the mode and each restore method builds the params for it. Every bind
 * call passes the same pageListener to the render view's read manager. The constructor reads the
 * render view through the activity's reader controller, so that controller must exist when the
 * loader is built.
 */
package cn.norvavio.pdf.viewer.opening;

import android.content.Context;

import base.util.debug.assertion.Assert;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.viewer.BasePDFReader;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.link.scroll.model.ScrollMemory;
import cn.norvavio.pdf.viewer.state.ViewStateController;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.manager.PageView;
import cn.norvavio.pdf.viewer.reader.k.params.BaseParams;
import cn.norvavio.pdf.viewer.reader.k.params.JumpParams;
import cn.norvavio.pdf.viewer.reader.k.params.PageParams;
import cn.norvavio.pdf.viewer.reader.k.params.ZoomParams;
import cn.norvavio.pdf.viewer.settings.ReaderStateManager;

public class ReadModeLoader {

    private BasePDFReader activity;
    private PDFRenderView renderView;

    /**
     * Handed to every bind call below; on a shown page it acts only in single or double view
     * state.
     */
    private PageView.PageListener pageListener = new PageView.PageListener() {
        @Override
        public void onPageShown(int pageNum) {
            if (ViewStateController.getInstance().isSingleState() ||
                    ViewStateController.getInstance().isDoubleState()) {
                onDocumentShown(activity, DocumentSession.getInstance().getSourcePath());
            }
        }

        private void onDocumentShown(Context context, String path) {
        }

        @Override
        public void onPageHidden(int pageNum) {
        }
    };

    public ReadModeLoader(BasePDFReader activity) {
        this.activity = activity;
        // Dereferences getReaderController() directly, so a null controller throws here;
        // DocumentOpener checks for null before constructing this class.
        this.renderView = activity.getReaderController().getRenderView();
    }

    private void dispatchReadMode(final PDFDocument document) {
        final ScrollMemory memory = ReaderStateManager.getInstance().getConfig();
        if (memory == null) {
            // With no saved config the document opens in single-page mode at page 1 with jump mode
            // 0.
            ViewStateController.getInstance().setState(ViewStateController.RENDER_MODE_SINGLE, 1);
            // read content begin position
            BaseParams.ParamsBuilder builder = JumpParams.builder();
            ((JumpParams) builder.setPage(1)).setMode(0);
            renderView.getReadMgr().bindSource(builder.build(), pageListener);

        } else if (memory.mode == 1 && ScreenInfo.isPhone()) {
            // 重排未在pad上启用
            ViewStateController.getInstance().setZoomMode(ViewStateController.ZOOM_MODE_FIT_WIDTH);
            // Mode 1 is restored as reflow only on a phone screen.
            restoreReflowPosition(document, memory);

        } else if (memory.mode == 2) {
            // Mode 2 opens full screen and restores through the zoom path.
            ViewStateController.getInstance().setState(ViewStateController.RENDER_MODE_FULLSCREEN, 1);
            restoreZoomPosition(document, memory);
        } else {
            // Reached for any mode other than 2, including mode 1 on a screen that is not a phone,
            // so those open in single-page mode at the saved jump position.
            ViewStateController.getInstance().setState(ViewStateController.RENDER_MODE_SINGLE, 1);
            restoreJumpPosition(document, memory);
        }
    }

    private void applyBackground() {
        // 阅读器背景改变
        final int bgMode = ReaderStateManager.getInstance().getReaderSettings().getBackgroundStyle();
        renderView.setReadBGMode(bgMode);
    }

    private void restoreReflowPosition(PDFDocument ignored, ScrollMemory memory) {
        // Defaults to page 1 and offset 0 when no reflow data is saved. Otherwise the saved
        // values, for example page 5 and position 120, go into setPage and setPageNum.
        int pageNo = 1;
        int adjust = 0;
        if (memory.reflowData != null) {
            pageNo = memory.reflowData.pageNum; // 得到分页是原文档页码
            adjust = memory.reflowData.charPosition; // 得到页偏移
        }

        PageParams.PageParamsBuilder builder = PageParams.builder();
        builder.setPage(pageNo);
        builder.setPageNum(adjust);
        renderView.getReadMgr().bindSource(builder.build(), pageListener);
    }

    private void restoreJumpPosition(PDFDocument document, ScrollMemory memory) {
        // Saved normal data goes to bindRenderer with the whole memory; without it the view starts
        // at page 1 with jump mode 0.
        if (memory.normalData != null) {
            renderView.getReadMgr().bindRenderer(memory, pageListener);

        } else {
            JumpParams.JumpParamsBuilder builder = JumpParams.builder();
            builder.setMode(0);
            builder.setPage(1);
            renderView.getReadMgr().bindSource(builder.build(), pageListener);
        }
    }

    private void restoreZoomPosition(PDFDocument document, ScrollMemory memory) {
        // dispatchReadMode calls this only from a branch where memory is non-null.
        Assert.notNull(memory);
        BaseParams params;
        // Saved normal data is converted by toRenderInfo; otherwise a default ZoomParams with mode
        // 2 and transform (1, 0, 0) is built.
        if (memory.normalData != null) {
            params = memory.toRenderInfo();
        } else {
            ZoomParams.ZoomParamsBuilder builder = ZoomParams.builder();
            builder.setMode(2);
            builder.setTransform(1f, 0f, 0f);
            params = builder.build();
        }
        renderView.getReadMgr().bindSource(params, pageListener);
    }

    public void applyReadMode(PDFDocument document) {
        // A null document leaves the view untouched, background included.
        if (document == null) {
            return;
        }

        // The background is set before the position is bound.
        applyBackground();
        dispatchReadMode(document);
    }
}
