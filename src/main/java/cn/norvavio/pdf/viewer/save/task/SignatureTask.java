/*
 * Makes sure page 1 of the open document links to two given URIs. If either link is absent, it
 * annotates the page with an asset image and the two strings through PageAnnotator. execute checks
 * the shared page cache first and short-circuits, so the asset is opened and decoded only when at
 * least one URI is missing. The two strings serve both as the URIs looked for and as the texts
 * handed to the annotator.
 */
package cn.norvavio.pdf.viewer.save.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.text.TextUtils;

import cn.norvavio.moffice.pdf.core.action.PdfAction;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.shared.cache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.viewer.annotation2.PageAnnotator;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SignatureTask implements SaveTask {
    /**
     * Path inside the application's assets, read through AssetManager.open.
     */
    private final String assetPath;
    /**
     * Each line is both a URI searched for among existing links and the text given to the
     * annotator for one rectangle.
     */
    private final String firstLine;
    private final String secondLine;

    public SignatureTask(String assetPath, String firstLine, String secondLine) {
        this.assetPath = assetPath;
        this.firstLine = firstLine;
        this.secondLine = secondLine;
    }

    /**
     * Returns false without touching the page when the asset can't be opened or BitmapFactory
     * yields no bitmap; otherwise it returns whatever PageAnnotator.annotate reports.
     */
    private boolean stampImage() {
        InputStream imageStream = null;
        Bitmap bitmap = null;
        try {
            imageStream = BaseApplication.getInstance().getAssets().open(assetPath);
            bitmap = BitmapFactory.decodeStream(imageStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (imageStream != null) {
                try {
                    imageStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (bitmap == null) {
            return false;
        }
        PageAnnotator.Builder builder = new PageAnnotator.Builder();
        builder.setBitmap(bitmap);
        // Rectangles are given as left, top, right, bottom with the larger y as top. Both span x
        // 43 to 553; the first covers y 418 to 509 and the second y 340 to 418, so they meet at
        // 418 with firstLine above secondLine.
        builder.addAnnotation(new RectF(43, 509, 553, 418), firstLine);
        builder.addAnnotation(new RectF(43, 418, 553, 340), secondLine);
        PageAnnotator annotator = builder.build();
        return annotator.annotate();
    }

    // True when the first page already carries links to both targets.
    private boolean hasLinkTargets() {
        // Page numbers here are one-based. If the page isn't available, the links count as absent
        // and execute falls through to stamping.
        SharedPageCache shared = SharedPageCache.releasePages();
        PDFPage page = shared.getPage(1);
        if (page == null) {
            return false;
        }

        // Each URI is removed from this list as it is matched. If firstLine equals secondLine, two
        // matching links are needed. A null line is never removed, so the result stays false.
        List<String> targets = new ArrayList<>();
        targets.add(firstLine);
        targets.add(secondLine);
        for (PDFAnnotation annotation : page.getAnnotations()) {
            if (annotation.getType() != PDFAnnotation.AnnotationType.Link) {
                continue;
            }
            PdfAction action = annotation.getLink();
            // Internal GoTo jumps are skipped; only other link actions with a non-empty URI are
            // compared.
            if (action == null || action.getType() == PdfAction.ActionType.GoTo) {
                continue;
            }
            String uri = action.getUri();
            if (TextUtils.isEmpty(uri)) {
                continue;
            }
            // Matching is exact and case-sensitive through String.equals. E.g. links "a", "b", "a"
            // against targets a and b: after "a" one target is left, after "b" none, so the loop
            // breaks before the third link.
            if (targets.remove(uri) && targets.size() == 0) {
                break;
            }
        }
        return targets.size() == 0;
    }

    @Override
    public boolean execute() {
        return hasLinkTargets() || stampImage();
    }
}
