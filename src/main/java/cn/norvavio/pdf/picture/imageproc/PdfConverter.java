/*
 * Converts a list of edited images into a PDF with one 612 by 792 page per placed image, the US
 * Letter size in PDF points. convertToPdf copies the input, and ensureJpegFile queues each usable
 * image in the static pendingImages list, re-encoding non-JPEG sources to a temporary JPEG. Each
 * queued image is then decoded, downsampled and rotated by encodeRotatedImage. fitRect centres it
 * on a new page, and savePdf writes the document. Because pendingImages and errorCode are static,
 * each run clears them at its start, and cleanup empties the queue and deletes temporary files at
 * its end.
 */
package cn.norvavio.pdf.picture.imageproc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.TextUtils;

import app.util.AppLog;
import app.util.FileUtils;
import cn.norvavio.pdf.share.util.IoUtils;
import cn.norvavio.moffice.pdf.core.io.PdfDocumentSaver;
import cn.norvavio.moffice.pdf.core.io.SaveFileManager;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.moffice.pdf.core.std.PDFPictureEditor;
import cn.norvavio.pdf.picture.storage.AppConfig;
import cn.norvavio.pdf.picture.data.EditedImage;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.util.BitmapUtils;
import cn.norvavio.pdf.share.util.DisplayUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PdfConverter {
    public static final String TAG = "i";
    /**
     * Status of the current run. It is reset to 1 at the start, set to 0 on a decode failure or
     * other throwable, and set to -2 when memory runs out. It is returned only in the empty-input
     * case.
     */
    private static int errorCode = 1;
    /**
     * Images accepted by ensureJpegFile during the current conversion, in input order. Emptied by
     * cleanup.
     */
    private static ArrayList<PendingImage> pendingImages = new ArrayList<>();

    private static class PendingImage {
        EditedImage image;
        // true when the edit path points to a temporary JPEG copy that must be deleted afterwards
        boolean temporary;

        PendingImage(EditedImage editedImage, boolean temporary) {
            this.image = editedImage;
            this.temporary = temporary;
        }
    }

    /**
     * A file already starting with the JPEG signature is queued unchanged. Anything else is
     * decoded and recompressed at quality 65 into a temp file, whose path becomes the image's edit
     * path and is flagged temporary. Returns false and sets errorCode if decoding yields null or
     * throws. The stream is closed and the bitmap recycled on every path.
     */
    private static boolean ensureJpegFile(EditedImage editedImage) {
        String displayPath = editedImage.getDisplayPath();
        if (isJpegFile(new File(displayPath))) {
            pendingImages.add(new PendingImage(editedImage, false));
            return true;
        }
        Bitmap bitmap = null;
        FileOutputStream fileOutputStream = null;
        try {
            bitmap = BitmapFactory.decodeFile(displayPath);
            if (bitmap == null) {
                errorCode = 0;
                return false;
            }
            // File.createTempFile joins prefix, a random part and this suffix with no dot, in the
            // system temp folder.
            File tempFile = File.createTempFile("pic", "pdf");
            fileOutputStream = new FileOutputStream(tempFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 65, fileOutputStream);
            editedImage.setEditPath(tempFile.getAbsolutePath());
            pendingImages.add(new PendingImage(editedImage, true));
            return true;
        } catch (OutOfMemoryError e) {
            AppLog.logError(TAG, "OutOfMemoryError", e);
            errorCode = -2;
            System.gc();
            return false;
        } catch (Throwable th) {
            errorCode = 0;
            AppLog.logError(TAG, "Throwable", th);
            return false;
        } finally {
            IoUtils.closeQuietly(fileOutputStream);
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    /**
     * read returns -1 past the end, so a file shorter than three bytes fails the check. A missing
     * or unreadable file also gives false.
     */
    private static boolean isJpegFile(File file) {
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            int[] header = {fileInputStream.read(), fileInputStream.read(), fileInputStream.read()};
            fileInputStream.close();
            // JPEG files start with the bytes FF D8 FF
            return header[0] == 255 && header[1] == 216 && header[2] == 255;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Only outWidth and outHeight are filled and no pixels are allocated. An undecodable file
     * leaves both at -1 rather than producing null.
     */
    private static BitmapFactory.Options decodeBounds(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            return options;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Deletes each temporary JPEG made by ensureJpegFile and empties the queue. It then deletes
     * AppConfig.tempDir, where encodeRotatedImage writes its rotated copies.
     */
    private static void cleanup() {
        int size = pendingImages.size();
        for (int i = 0; i < size; i++) {
            PendingImage pendingImage = pendingImages.get(i);
            if (pendingImage.temporary && !TextUtils.isEmpty(pendingImage.image.getEditPath())) {
                new File(pendingImage.image.getEditPath()).delete();
            }
        }
        pendingImages.clear();
        FileUtils.deletePath(AppConfig.tempDir);
    }

    /**
     * Returns the number of pages placed. It returns 0 if the document cannot be created, the list
     * is null or empty, no page could be placed, saving fails, or an exception escapes. The
     * document is disposed and cleanup runs on every path.
     */
    public static int convertToPdf(Context context, String outputPath, List<EditedImage> list) {
        PDFDocument pdfDocument = null;
        try {
            pdfDocument = PDFDocument.newDocument();
            errorCode = 1;
            if (pdfDocument != null && list != null && !list.isEmpty()) {
                // Drops anything queued by an earlier run before this one starts adding.
                pendingImages.clear();
                ArrayList copies = new ArrayList(list.size());
                for (EditedImage editedImage : list) {
                    copies.add(editedImage.copy());
                }
                AppLog.log(TAG, "imgPaths.size() : " + copies.size());
                for (int i = 0; i < copies.size(); i++) {
                    EditedImage editedImage = (EditedImage) copies.get(i);
                    // Images rejected by CloneUtils.fileExists are skipped. A false result from
                    // ensureJpegFile is only logged, and that image is simply not queued.
                    if (CloneUtils.fileExists(editedImage.getDisplayPath())) {
                        boolean ensured = ensureJpegFile(editedImage);
                        AppLog.log(TAG, "convertToPDF   ensureJpegFile : " + ensured + "; sErrorCode : " + errorCode);
                    }
                }
                ArrayList<PendingImage> images = pendingImages;
                int addedPageCount = 0;
                for (int i = 0; i < images.size(); i++) {
                    PendingImage pendingImage = images.get(i);
                    String displayPath = pendingImage.image.getDisplayPath();
                    int effectiveRotation = pendingImage.image.getEffectiveRotation();
                    boolean rotated = effectiveRotation == 90 || effectiveRotation == 270;
                    if (pendingImage != null && FileUtils.isExistingPath(displayPath)) {
                        BitmapFactory.Options bounds = decodeBounds(displayPath);
                        if (bounds != null) {
                            // The page is appended only once the encoded image exists. Only
                            // successful ones are counted.
                            int outWidth = bounds.outWidth;
                            int outHeight = bounds.outHeight;
                            // The swap combines with the reversed (outHeight, outWidth) arguments
                            // below to give the size after rotation. A 4000x3000 image at 90
                            // degrees is not swapped and is passed as 3000x4000. At 0 degrees it
                            // is swapped and passed as 4000x3000.
                            if (!rotated) {
                                int swap = outWidth;
                                outWidth = outHeight;
                                outHeight = swap;
                            }
                            String encodedPath = encodeRotatedImage(displayPath, outHeight, outWidth, effectiveRotation);
                            // encodeRotatedImage returns null on failure, so that image is logged
                            // and skipped.
                            if (!FileUtils.isExistingPath(encodedPath)) {
                                AppLog.log(TAG, "encodeImagePath : " + encodedPath + " IS NOT EXIST!!!");
                            } else if (PDFPictureEditor.create(pdfDocument.appendPage(612.0d, 792.0d), BitmapUtils.decodeSampledBitmap(encodedPath, outHeight, outWidth), fitRect(612.0f, 792.0f, outHeight, outWidth)) != null) {
                                addedPageCount++;
                            }
                        }
                    }
                }
                // Saves only if at least one page was placed. A failed save turns the result into
                // 0.
                if (addedPageCount > 0) {
                    if (!savePdf(pdfDocument, outputPath)) {
                        addedPageCount = 0;
                    }
                }
                AppLog.log(TAG, "addedPageCount : " + addedPageCount);
                return addedPageCount;
            }
            // Reached when the document could not be created or the list is null or empty.
            errorCode = 0;
            return errorCode;
        } catch (Exception e) {
            AppLog.log(TAG, "EXCEPTION : " + e.getMessage());
            return 0;
        } finally {
            if (pdfDocument != null) {
                pdfDocument.dispose();
            }
            cleanup();
        }
    }

    /**
     * Scales uniformly by the smaller of the width and height ratios so the whole image fits, then
     * centres it. For a 612x792 page and a 3000x4000 image, the ratios are 0.204 and 0.198. Using
     * 0.198 gives 594x792, with left 9 and top 0.
     */
    public static RectF fitRect(float pageWidth, float pageHeight, float imageWidth, float imageHeight) {
        float scale = pageWidth / imageWidth;
        float scaleY = pageHeight / imageHeight;
        if (!(scale < scaleY)) {
            scale = scaleY;
        }
        float scaledWidth = imageWidth * scale;
        float scaledHeight = scale * imageHeight;
        float left = (pageWidth - scaledWidth) / 2.0f;
        float top = (pageHeight - scaledHeight) / 2.0f;
        return new RectF(left, top, scaledWidth + left, scaledHeight + top);
    }

    /**
     * width and height only choose the sample size. The file is decoded at that sampling, rotated
     * with filtering, and written as quality-90 JPEG to a timestamp-named file in
     * AppConfig.tempDir. Returns the absolute path, or null on any exception, including a failed
     * decode, because decoded.getWidth() then throws.
     */
    public static String encodeRotatedImage(String path, int width, int height, int rotation) {
        FileOutputStream fileOutputStream = null;
        try {
            int sampleSize = calcSampleSize(width, height);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap decoded = BitmapFactory.decodeFile(path, options);
            AppLog.log(TAG, "sampleSize  ：" + sampleSize + "; width : " + width + "; height : " + height);
            Matrix matrix = new Matrix();
            matrix.postRotate((float) rotation);
            Bitmap rotatedBitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
            String outputPath = AppConfig.tempDir + System.currentTimeMillis() + ".jpg";
            File file = new File(outputPath);
            FileUtils.createFileWithParents(outputPath);
            fileOutputStream = new FileOutputStream(new File(outputPath));
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.log(TAG, "getEncodeImagePath exception : " + e.getMessage());
            return null;
        } finally {
            IoUtils.closeQuietly(fileOutputStream);
        }
    }

    /**
     * Returns the smallest power of two that brings both sides within twice the screen size. On a
     * 1080x1920 screen, 3000x4000 does not fit 2160x3840, but after one halving 1500x2000 does, so
     * the result is 2.
     */
    private static int calcSampleSize(int width, int height) {
        int screenWidth = DisplayUtils.getScreenWidth(BaseApplication.getInstance());
        int screenHeight = DisplayUtils.getScreenHeight(BaseApplication.getInstance());
        int sampleSize = 1;
        // halve the size until it fits into twice the screen size
        while (true) {
            if (width <= (screenWidth << 1) && height <= (screenHeight << 1)) {
                return sampleSize;
            }
            sampleSize <<= 1;
            width >>= 1;
            height >>= 1;
        }
    }

    /**
     * Gives PdfDocumentSaver file hooks. canSaveDirectly always answers false. createSaveFile
     * hands out a new system temp file, commitFile moves it onto the target, and discardFile
     * deletes it. Returns saveAs's result.
     */
    public static boolean savePdf(PDFDocument pdfDocument, String path) {
        return new PdfDocumentSaver(pdfDocument, new SaveFileManager() {
            @Override
            public File createSaveFile(boolean hasChanges, File saveFile, boolean isNativePdfDocument) {
                try {
                    // A null return signals that no temp file could be created.
                    return File.createTempFile("save", ".tmp");
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            public void discardFile(File file) {
                if (file != null && file.exists()) {
                    file.delete();
                }
            }

            @Override
            public boolean canSaveDirectly(File file, boolean flag) {
                return false;
            }

            @Override
            public boolean commitFile(File file, File target) {
                return FileUtils.moveFileQuietly(file, target);
            }
        }).saveAs(path, false);
    }
}
