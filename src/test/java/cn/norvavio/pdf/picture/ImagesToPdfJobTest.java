package cn.norvavio.pdf.picture;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import cn.norvavio.moffice.pdf.core.shared.PDFModuleMgr;
import cn.norvavio.pdf.picture.data.AllPictureLoader;
import cn.norvavio.pdf.picture.data.EditedImage;
import cn.norvavio.pdf.picture.data.LocalImage;
import cn.norvavio.pdf.picture.imageproc.PdfConverter;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Images to PDF: the pictures the gallery loader finds in MediaStore are saved as one PDF, a page each. */
@RunWith(RobolectricTestRunner.class)
public class ImagesToPdfJobTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The device's media store: a fixed table of pictures. */
    public static class Media extends ContentProvider {
        static final List<Object[]> ROWS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : ROWS) {
                if (selection != null && selection.startsWith("_id") && !String.valueOf(row[0]).equals(args[0])) {
                    continue;
                }
                MatrixCursor.RowBuilder builder = cursor.newRow();
                for (String column : projection) {
                    builder.add(column.equals("_id") ? row[0] : column.equals("_data") ? row[1]
                            : column.equals("_size") ? row[2] : column.equals("bucket_id") ? 7
                            : column.equals("bucket_display_name") ? "Camera" : 0);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private File jpeg(String name, int width, int height) throws Exception {
        File file = tmp.newFile(name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    @Test
    public void twoChosenPicturesMakeATwoPagePdf() throws Exception {
        File a = jpeg("a.jpg", 40, 30);
        File b = jpeg("b.jpg", 30, 40);
        Media.ROWS.clear();
        Media.ROWS.add(new Object[]{1, a.getAbsolutePath(), (int) a.length()});
        Media.ROWS.add(new Object[]{2, b.getAbsolutePath(), (int) b.length()});
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);

        List<LocalImage> found = new AllPictureLoader(RuntimeEnvironment.getApplication()).loadInBackground();
        assertEquals(2, found.size());
        List<EditedImage> chosen = new ArrayList<>();
        for (LocalImage image : found) {
            chosen.add(image.getEditedImage());
        }

        new PDFModuleMgr().initialize();
        File pdf = new File(tmp.getRoot(), "out.pdf");
        assertEquals(2, PdfConverter.convertToPdf(RuntimeEnvironment.getApplication(), pdf.getAbsolutePath(), chosen));
        try (PDDocument document = Loader.loadPDF(pdf)) {
            assertEquals(2, document.getNumberOfPages());
        }
    }
}
