/*
 * Renders the chosen PDF pages into one PNG that is 900 pixels wide. The pages are stacked top to
 * bottom, with an optional header image above them, an optional footer below (QR code and one or
 * two lines of text) and an optional tail image at the end. The constructor checks the page list
 * and reads every setting from ConvertParams. generate sizes the bitmap with calcPictureHeight,
 * fills the background and then calls the draw steps in a fixed order. Each draw step reads and
 * advances the shared offsetY field, so a step run out of order would draw over another section.
 * cancel may be called from another thread; it is seen between pages and before saving.
 */
package cn.norvavio.pdf.reader.shell.convert2pic.generate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import base.common.core.DebugConfig;
import app.util.AppLog;
import app.util.FileUtils;
import app.util.SizeFormatter;
import app.util.StreamUtils;

import cn.norvavio.moffice.pdf.core.shared.cache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.CanvasPageRender;
import cn.norvavio.moffice.pdf.core.std.RenderIntent;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.shell.convert2pic.request.ConvertParams;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.util.BitmapUtils;
import cn.norvavio.pdf.viewer.base.ReaderViewsManager;
import cn.norvavio.pdf.viewer.support.ResourceUtils;

import com.zalderio.zxing.QrCodeEncoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class LongPicGenerator implements PictureGenerator<List<File>> {
    private static final String TAG = "Convert2LongPicTool";
    private static boolean debug = DebugConfig.DEBUG;
    /**
     * Static, so the value is shared by all instances; 0 means getMaxPictureHeight has not
     * computed it yet.
     */
    private static int maxPictureHeight = 0;

    /**
     * Set by cancel, possibly from another thread, and read by checkCancelled; volatile makes the
     * change visible to the generating thread.
     */
    private volatile boolean cancelled = false;
    private Paint paint = null;
    private Matrix matrix = null;

    private List<Integer> pageNumbers = null;

    private int backgroundColor = 0xFFD3D4D5;
    private Bitmap headerBitmap = null;
    /**
     * Header image height after scaling its width to 900 pixels; it stays 0 when no header image
     * could be decoded.
     */
    private int headerHeight = 0;
    /**
     * Sum of calcPageHeight over all pages, set in calcPictureHeight; drawPages advances offsetY
     * by exactly this amount.
     */
    private int pagesHeight = 0;
    private String[] footerTexts = null;
    /**
     * Space reserved below the pages for the QR code and footer text: 576 when either is shown,
     * otherwise 0.
     */
    private int footerSpacing = 0;
    private int textColor = 0;

    private boolean showQrCode; //是否选择显示二维码
    private Bitmap tailBitmap = null;
    private int tailHeight = 0;
    /**
     * Y position where the next section starts. generate resets it to 0, and each draw step
     * advances it by the height it used.
     */
    private int offsetY = 0;

    public LongPicGenerator(ConvertParams convertParams) {
        // Validation runs before init, so an empty page list fails before any image is decoded.
        checkPageIndexes(convertParams);
        init(convertParams);
    }

    private void init(ConvertParams convertParams) {
        maxPictureHeight = getMaxPictureHeight();
        pageNumbers = new ArrayList<Integer>(convertParams.getPageIndexes().size());

        // Page indexes arrive 0-based and are stored 1-based, the form in which SharedPageCache is
        // queried later; index 0 becomes page 1.
        for (int i : convertParams.getPageIndexes()) {
            pageNumbers.add(i + 1);
        }

        headerBitmap = decodeBitmapFile(convertParams.getOutputPath());
        if (headerBitmap != null) {
            int bitmapWidth = headerBitmap.getWidth();
            // Scales the height in proportion to a 900-pixel width and rounds to the nearest
            // pixel: a 1800x600 image gives 600 / (1800 / 900) + 0.5, truncated to 300.
            headerHeight = (int) ((float) headerBitmap.getHeight() / (bitmapWidth / 900f) + 0.5f);
        }

        tailBitmap = decodeBitmapFile(convertParams.getOutputName());
        if(tailBitmap != null) {
            int tailWidth = tailBitmap.getWidth();
            tailHeight = (int) ((float) tailBitmap.getHeight() / (tailWidth / 900f) + 0.5f);
        }

        // Settings come from these ConvertParams getters as they stand: isOverwrite turns the QR
        // code on, getFileNames gives the footer lines, getQuality the text color and
        // getResolution the background color.
        showQrCode = convertParams.isOverwrite();
        footerTexts = convertParams.getFileNames();
        textColor = convertParams.getQuality();

        if (showQrCode || footerTexts != null) {
            footerSpacing = 576;
        }
        int bkgColor = convertParams.getResolution();
        // A zero color keeps the default grey background.
        if (bkgColor != 0) {
            backgroundColor = bkgColor;
        }
        paint = new Paint();
        matrix = new Matrix();
    }

    private void checkCancelled() throws InterruptedException {
        if (cancelled) {
            throw new InterruptedException("cancel the task");
        }
    }

    private Context getContext() {
        return ReaderViewsManager.getInstance().getController().getReader().getApplicationContext();
    }

    private String getOutputPath() {
        return BaseApplication.getInstance().getSDCardManager().getBmpDir() + "longPic.png";
    }

    public static int getMaxPictureHeight() {
        // Computed once from the maximum heap size in megabytes. Above 256 the limit is 31800
        // rows, above 128 it is 25000, otherwise 11500; exactly 256 falls into the 25000 case.
        if (maxPictureHeight <= 0) {
            int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024 / 1024);
            if(maxMemory > 256) {
                maxPictureHeight = 31800;
            } else if (maxMemory > 128) {
                maxPictureHeight = 25000;
            } else {
                maxPictureHeight = 11500;
            }
        }

        return maxPictureHeight;
    }

    private Bitmap createQrCodeBitmap() {
        int resId = R.dimen.pdf_convert_pic_card_cod_size;
        int codeSize = getContext().getResources().getDimensionPixelOffset(resId);
        // Encodes the store URL at the pixel size of the dimension resource; drawFooter then
        // stretches the result to 168x168.
        return QrCodeEncoder.encode(ResourceUtils.getPlayStoreUrl(getContext()), codeSize, codeSize, null);
    }


    private void checkPageIndexes(ConvertParams convertParams){
        List<Integer> pageNumberList = convertParams.getPageIndexes();
        if (pageNumberList == null || pageNumberList.isEmpty()) {
            throw new IllegalArgumentException(" the pageIndex list is null or empty ");
        }
    }

    private void drawHeader(Canvas canvas) {
        // The header is stretched to 900 by headerHeight at the top of the bitmap and recycled at
        // once to free memory; once the field is null, later calls skip drawing it.
        if (headerHeight > 0 && headerBitmap != null) {
            paint.reset();
            RectF rectF = new RectF(0, 0, 900, headerHeight);
            canvas.drawBitmap(headerBitmap, null, rectF, paint);
            recycleBitmap(headerBitmap);
            headerBitmap = null;
        } else {
            AppLog.debug("Convert2LongPicTool", "Ignore drawHeader ");
        }
        // offsetY advances even when nothing is drawn, which adds 0 because headerHeight stays 0
        // without an image.
        offsetY += headerHeight;
    }

    private void drawFooter(Canvas canvas) {


        if (showQrCode) {
            canvas.save();
            paint.reset();
            matrix.reset();
            // x 366 plus the 168-pixel code width centres the code on x 450, the middle of the
            // image; the code sits 147 pixels below the top of the footer.
            matrix.postTranslate(366, 147 + offsetY);
            // setMatrix replaces the canvas transform, so the positions in the footer are absolute
            // offsets within the bitmap.
            canvas.setMatrix(matrix);

            Bitmap qrCodeBitmap = createQrCodeBitmap();
            RectF rectF = new RectF(0, 0, 168, 168);
            canvas.drawBitmap(qrCodeBitmap, null, rectF, paint);
            canvas.restore();
            recycleBitmap(qrCodeBitmap);
        }
        if (footerTexts != null && footerTexts.length > 0) {
            canvas.save();
            matrix.reset();
            matrix.postTranslate(0, offsetY + 363);
            canvas.setMatrix(matrix);
            //画第一行文字;
            paint.reset();
            paint.setColor(textColor);
            paint.setTextSize(36);
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            Rect textRect = new Rect();
            String text1 = footerTexts[0];
            paint.getTextBounds(text1, 0, text1.length(), textRect);
            // The line is centred on x 450, and its baseline sits half the measured text height
            // below the origin, which was moved to offsetY + 363.
            canvas.drawText(text1, 450, textRect.height() / 2, paint);

            //画第二行文字;
            matrix.reset();
            // The second line starts 6 pixels plus the first line's measured height below the
            // first line's origin.
            matrix.postTranslate(0, offsetY + 363 + 6 + textRect.height());
            canvas.setMatrix(matrix);
            // The second line is drawn only when there are exactly two entries; with any other
            // count, only the first line appears.
            if (footerTexts.length == 2) {
                paint.reset();
                paint.setColor(textColor);
                paint.setTextSize(30);
                paint.setAntiAlias(true);
                paint.setTextAlign(Paint.Align.CENTER);
                Rect textRect1 = new Rect();
                String text2 = footerTexts[1];
                paint.getTextBounds(text2, 0, text2.length(), textRect1);
                canvas.drawText(text2, 450, textRect1.height() / 2, paint);
            }
            canvas.restore();
        }
        // Advances by footerSpacing, the same amount calcPictureHeight reserved for the footer.
        if (showQrCode || footerTexts != null) {
            offsetY += footerSpacing;
        }
    }

    private Bitmap decodeBitmapFile(String imgPath) {
        // Returns null when the path is invalid, the file is missing or it cannot be opened; init
        // treats null as "no image" and leaves that height at 0.
        if (SizeFormatter.isInvalidPath(imgPath) || !FileUtils.isExistingPath(imgPath)) {
            AppLog.error(TAG, "getBitmap: imgPath = " + imgPath);
            return null;
        }
        File imgFile = new File(imgPath);
        FileInputStream inStream = null;
        try {
            inStream = new FileInputStream(imgFile);
            // The decode options are worked out from the same stream before it is decoded.
            BitmapFactory.Options options = BitmapUtils.getBitmapOptions(inStream, getContext());
            return BitmapFactory.decodeStream(inStream, null, options);
        } catch (FileNotFoundException e) {
            AppLog.error(TAG, "getImgPreviewFromFile decode bitmap failed", e);
        } finally {
            StreamUtils.closeQuietly(inStream);
        }

        return null;
    }

    private int calcPictureHeight(List<Integer> pageNumberList) {
        int totalHeight = 0;

        if (pageNumberList == null || pageNumberList.isEmpty()) {
            AppLog.error(TAG, "calPictureHeight pageIndexList = " + pageNumberList);
            return 0;
        }

        // Example: one page with a getPageScale value of 800 and a getPageDensity value of 600
        // gives 1180, so with a 300 header, 576 footer and no tail the total is 2056.
        for (int pageNumber : pageNumberList) {
            totalHeight += calcPageHeight(pageNumber);
        }
        pagesHeight = totalHeight;

        //加上头尾图片以及二维码的空间高度;
        totalHeight += headerHeight + footerSpacing + tailHeight;

        return totalHeight;
    }

    private void drawPages(Canvas canvas, Bitmap bitmap) throws InterruptedException {
        // Local y of the next page inside the bitmap, used in the render matrix. It starts below
        // the header, while this.offsetY is used to translate the canvas for the border
        // rectangles.
        float offsetY = headerHeight;
        canvas.save();
        matrix.reset();
        matrix.postTranslate(0, this.offsetY);
        canvas.setMatrix(matrix);
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(0xffd3d4d5);
        Rect rc = new Rect();
        rc.top = 0;
        rc.left = 12;
        rc.right = 888;
        for (int pageNumber : pageNumbers) {
            checkCancelled();
            //绘制的比例参数;
            float tatio = 876f / SharedPageCache.getInstance().getPageDensity(pageNumber);

            matrix.reset();
            matrix.postScale(tatio, tatio);
            matrix.postTranslate(12, offsetY);
            // The page content is not drawn through the canvas: a render intent that targets the
            // bitmap with this scale-and-translate matrix is passed to
            // SharedPageCache.resetPageFlag.
            RenderIntent screenRenderIntent = RenderIntent.forVisibleArea(bitmap, matrix, null, false, false);
            SharedPageCache.getInstance().resetPageFlag(pageNumber, screenRenderIntent);

            float pageHeight = tatio * SharedPageCache.getInstance().getPageScale(pageNumber);
            // Pages are separated by 12 pixels, the same 12 that calcPageHeight adds.
            offsetY = offsetY + pageHeight + 12;
            // The grey border spans x 12 to 888 and is one pixel taller than the page.
            rc.bottom = (int) pageHeight + 1;
            canvas.drawRect(rc, paint);
            canvas.translate(0, pageHeight + 12);
        }
        canvas.restore();
        // Advances by the rounded total from calcPictureHeight rather than this loop's float sum,
        // so later sections line up with the height that was allocated.
        this.offsetY += pagesHeight;
    }

    private void drawTailImage(Canvas canvas) {
        if (tailHeight> 0 && tailBitmap != null) {
            canvas.save();
            paint.reset();
            paint.setAntiAlias(true);
            matrix.reset();
            matrix.postTranslate(0, offsetY);
            canvas.setMatrix(matrix);
            RectF rectF = new RectF(0, 0, 900, tailHeight);
            canvas.drawBitmap(tailBitmap, null, rectF, paint);
            canvas.restore();
            recycleBitmap(tailBitmap);
            tailBitmap = null;
            offsetY += tailHeight;
        } else {
            AppLog.debug(TAG, "Ignore drawHeader ");
        }

    }

    @Override
    public void cancel() {
        if (debug) {
            AppLog.debug(TAG, "cancelGeneratePicture ");
        }
        // Only sets the flag. Work stops with InterruptedException at the next page in drawPages
        // or at saveBitmap.
        cancelled = true;
    }


    private List<File> saveBitmap(String outputPath, Bitmap bitmap) throws InterruptedException {
        checkCancelled();

        File outputFile = new File(outputPath);
        // Any earlier output at this path is deleted first, so a leftover file is not returned
        // when the new save fails.
        if (outputFile.exists()) {
            outputFile.delete();
        }
        boolean saveSucceed = BitmapUtils.saveAsPng(bitmap, outputPath);
        List<File> resultList = new ArrayList<File>();

        // When the save fails, the result is an empty list rather than null.
        if (saveSucceed) {
            resultList.add(outputFile);
        }

        if (debug) {
            AppLog.debug(TAG, "export: saveSucceed = " + saveSucceed);
        }
        // Empties the shared render bitmap pool once the export is finished.
        CanvasPageRender.BitmapPool.getInstance().clear();
        return resultList;
    }

    @Override
    public List<File> generate() throws InterruptedException {
        // Resetting offsetY makes each generate call start drawing at the top of a new bitmap.
        offsetY = 0;
        String outputPath = getOutputPath();
        int targetHeight = calcPictureHeight(pageNumbers);
        // Content beyond the cap is cut off: with an 11500 cap and 14000 rows needed, the bitmap
        // is 11500 rows tall and the lower sections fall outside it.
        int totalHeight = Math.min(maxPictureHeight, targetHeight);

        if (debug) {
            AppLog.debug(TAG, "generatePicture totalHeight = " + totalHeight);
        }

        CanvasPageRender.BitmapPool.getInstance().clear();
        // RGB_565 uses 2 bytes per pixel with no alpha, so a 900x31800 bitmap takes about 57 MB.
        Bitmap bitmap = Bitmap.createBitmap(900, totalHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.save();


        // This order is required: each step starts drawing at the offsetY left by the step before
        // it.
        fillBackground(canvas);
        drawHeader(canvas);
        drawPages(canvas, bitmap);
        drawFooter(canvas);
        drawTailImage(canvas);

        canvas.restore();
        return saveBitmap(outputPath, bitmap);
    }

    private void fillBackground(Canvas canvas) {
        canvas.drawColor(backgroundColor);
    }

    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }


    /**
     * 计算一个页面有多高，需要考虑到边框以及比例
     */
    public static int calcPageHeight(int pageNumber) {
        // Scales the getPageScale value by 876 / getPageDensity, rounds it and adds the 12-pixel
        // gap: 800 / (600 / 876) = 1168, plus 12 gives 1180.
        int pageHeight = (int) (SharedPageCache.getInstance().getPageScale(pageNumber)
                / (SharedPageCache.getInstance().getPageDensity(pageNumber) / 876f) + 0.5f);
        return pageHeight + 12;
    }
}
