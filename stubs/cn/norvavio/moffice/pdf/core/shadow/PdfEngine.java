package cn.norvavio.moffice.pdf.core.shadow;

import android.graphics.Bitmap;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.NativeHandle;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdfwriter.compress.CompressParameters;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.DecryptionMaterial;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.encryption.PDEncryption;
import org.apache.pdfbox.pdmodel.encryption.ProtectionPolicy;
import org.apache.pdfbox.pdmodel.encryption.SecurityHandler;
import org.apache.pdfbox.pdmodel.encryption.StandardSecurityHandler;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native engine kwopdf: the state behind the engine's handles, kept in Java and
 * worked with Apache PDFBox. The Robolectric shadows in this package route the natives of
 * cn.norvavio.moffice.pdf.core here. Page space is PDF user space (origin at the bottom left of
 * the crop box's page, y up), as the native engine had it.
 */
public final class PdfEngine {
    static {
        System.setProperty("java.awt.headless", "true");
    }

    private static final AtomicLong nextHandle = new AtomicLong(0x1000);
    private static final Map<Long, Object> objects = new ConcurrentHashMap<>();

    private PdfEngine() {
    }

    public static long put(Object object) {
        long handle = nextHandle.incrementAndGet();
        objects.put(handle, object);
        return handle;
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(long handle, Class<T> type) {
        Object object = objects.get(handle);
        return type.isInstance(object) ? (T) object : null;
    }

    public static void remove(long handle) {
        objects.remove(handle);
    }

    /** Writes a handle where the engine's callers read it: NativeHandle.mValue. */
    public static void setHandle(NativeHandle holder, long value) {
        try {
            Field field = NativeHandle.class.getDeclaredField("mValue");
            field.setAccessible(true);
            field.setLong(holder, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One open (or locked) document. */
    public static final class Doc {
        public PDDocument pdf;
        public File file;
        public String password;
        public String userPassword = "";
        private PDFRenderer renderer;
        public final Map<PDPage, Long> pageHandles = new ConcurrentHashMap<>();
        public final List<Page> pages = new ArrayList<>();
        public final Map<Object, Long> annotHandles = new ConcurrentHashMap<>();
        public long lastLinkDest;
        public String lastLinkUri;

        public synchronized PDFRenderer renderer() {
            if (renderer == null) {
                renderer = new PDFRenderer(pdf);
            }
            return renderer;
        }

        public void dropRenderer() {
            renderer = null;
        }

        public long pageHandle(int index) {
            PDPage pdPage = pdf.getPage(index);
            Long handle = pageHandles.get(pdPage);
            if (handle == null) {
                Page page = new Page(this, pdPage);
                handle = put(page);
                page.handle = handle;
                pageHandles.put(pdPage, handle);
                pages.add(page);
            }
            return handle;
        }

        /** Opens file with password; 0, -3 for a missing or wrong password, -1 no file, -2 bad format. */
        public int load(File source, String pwd) {
            if (!source.isFile() || !source.canRead()) {
                return -1;
            }
            try {
                PDDocument loaded = Loader.loadPDF(source, pwd == null ? "" : pwd);
                if (pdf != null) {
                    pdf.close();
                }
                pdf = loaded;
                file = source;
                password = pwd;
                dropRenderer();
                AccessPermission permission = loaded.getCurrentAccessPermission();
                // PDFBox marks the permissions read-only when the user password (not the owner's) unlocked the file.
                userPassword = permission.isReadOnly() ? (pwd == null ? "" : pwd) : openPassword(loaded, pwd);
                for (Page page : pages) {
                    page.rebind();
                }
                return 0;
            } catch (InvalidPasswordException e) {
                return -3;
            } catch (IOException e) {
                return -2;
            }
        }

        /** The open password kept under the owner key (revisions 2-4), its padding cut off; "" if none. */
        private static String openPassword(PDDocument loaded, String owner) throws IOException {
            PDEncryption encryption = loaded.getEncryption();
            if (encryption == null || encryption.getRevision() > 4) {
                return "";
            }
            StandardSecurityHandler handler = new StandardSecurityHandler();
            byte[] key = (owner == null ? "" : owner).getBytes(StandardCharsets.ISO_8859_1);
            int revision = encryption.getRevision();
            int length = encryption.getLength() / 8;
            byte[] padded = handler.getUserPassword(key, encryption.getOwnerKey(), revision, length);
            // The standard padding: what an empty open password is padded to.
            byte[] padding = handler.getUserPassword(key, handler.computeOwnerPassword(key, new byte[0], revision, length), revision, length);
            int end = 0;
            while (end < padded.length && !Arrays.equals(padded, end, padded.length, padding, 0, padded.length - end)) {
                end++;
            }
            return new String(padded, 0, end, StandardCharsets.ISO_8859_1);
        }

        public void close() {
            if (pdf != null) {
                try {
                    pdf.close();
                } catch (IOException ignored) {
                }
                pdf = null;
            }
            for (Page page : pages) {
                remove(page.handle);
            }
            pages.clear();
            pageHandles.clear();
        }
    }

    /** One page of a document; the index is found again after pages move. */
    public static final class Page {
        public final Doc doc;
        public PDPage pdPage;
        public long handle;
        private int indexHint;
        TextLayer text;

        Page(Doc doc, PDPage pdPage) {
            this.doc = doc;
            this.pdPage = pdPage;
            this.indexHint = doc.pdf.getPages().indexOf(pdPage);
        }

        public int index() {
            return doc.pdf == null ? -1 : doc.pdf.getPages().indexOf(pdPage);
        }

        void rebind() {
            if (indexHint >= 0 && indexHint < doc.pdf.getNumberOfPages()) {
                doc.pageHandles.remove(pdPage);
                pdPage = doc.pdf.getPage(indexHint);
                doc.pageHandles.put(pdPage, handle);
                text = null;
            }
        }

        public int rotation() {
            return ((pdPage.getRotation() % 360) + 360) % 360;
        }

        /** Width and height as shown, in points (rotation applied). */
        public float[] shownSize() {
            PDRectangle box = pdPage.getCropBox();
            boolean turned = rotation() == 90 || rotation() == 270;
            return new float[]{turned ? box.getHeight() : box.getWidth(), turned ? box.getWidth() : box.getHeight()};
        }

        public synchronized TextLayer text() {
            if (text == null) {
                text = TextLayer.of(this);
            }
            return text;
        }

        /** Page space to the rect given, turned by the page's rotation plus extra quarter turns. */
        public float[] displayMatrix(RectF rect, int extraTurns) {
            PDRectangle box = pdPage.getCropBox();
            float llx = box.getLowerLeftX();
            float lly = box.getLowerLeftY();
            float urx = box.getUpperRightX();
            float ury = box.getUpperRightY();
            float w = box.getWidth();
            float h = box.getHeight();
            int turn = ((rotation() / 90 + extraTurns) % 4 + 4) % 4;
            float rw = rect.right - rect.left;
            float rh = rect.bottom - rect.top;
            float l = rect.left;
            float t = rect.top;
            switch (turn) {
                case 1: {
                    float sx = rw / h;
                    float sy = rh / w;
                    return new float[]{0, sx, l - lly * sx, sy, 0, t - llx * sy, 0, 0, 1};
                }
                case 2: {
                    float sx = rw / w;
                    float sy = rh / h;
                    return new float[]{-sx, 0, l + urx * sx, 0, sy, t - lly * sy, 0, 0, 1};
                }
                case 3: {
                    float sx = rw / h;
                    float sy = rh / w;
                    return new float[]{0, -sx, l + ury * sx, -sy, 0, t + urx * sy, 0, 0, 1};
                }
                default: {
                    float sx = rw / w;
                    float sy = rh / h;
                    return new float[]{sx, 0, l - llx * sx, 0, -sy, t + ury * sy, 0, 0, 1};
                }
            }
        }
    }

    /**
     * Renders the page so that it fills the rect (whole, left, top, right, bottom; in bitmap
     * pixels) and writes the pixels that fall inside area and inside the bitmap.
     */
    public static boolean render(Page page, Bitmap bitmap, RectF whole, RectF area, boolean nightMode) {
        if (bitmap == null || bitmap.isRecycled() || page.doc.pdf == null) {
            return false;
        }
        int x0 = Math.max(0, (int) Math.floor(Math.max(area.left, whole.left)));
        int y0 = Math.max(0, (int) Math.floor(Math.max(area.top, whole.top)));
        int x1 = Math.min(bitmap.getWidth(), (int) Math.ceil(Math.min(area.right, whole.right)));
        int y1 = Math.min(bitmap.getHeight(), (int) Math.ceil(Math.min(area.bottom, whole.bottom)));
        if (x1 <= x0 || y1 <= y0) {
            return false;
        }
        int w = x1 - x0;
        int h = y1 - y0;
        float[] size = page.shownSize();
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        try {
            g.setColor(Color.WHITE);
            g.setBackground(Color.WHITE);
            g.fillRect(0, 0, w, h);
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.translate(whole.left - x0, whole.top - y0);
            synchronized (page.doc) {
                int index = page.index();
                if (index < 0) {
                    return false;
                }
                page.doc.renderer().renderPageToGraphics(index, g,
                        (whole.right - whole.left) / size[0], (whole.bottom - whole.top) / size[1]);
            }
        } catch (IOException | RuntimeException e) {
            return false;
        } finally {
            g.dispose();
        }
        int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
        if (nightMode) {
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = (pixels[i] & 0xFF000000) | (~pixels[i] & 0x00FFFFFF);
            }
        }
        bitmap.setPixels(pixels, 0, w, x0, y0, w, h);
        return true;
    }

    /**
     * Saves the document to path; with owner or user password set, encrypted (RC4-128). PDFBox
     * encrypts the objects it writes in place, so a plain copy is protected and written; the open
     * document stays readable and takes the copy's encryption (dictionary, file key), which later
     * saves keep.
     */
    public static boolean save(Doc doc, File target, String ownerPassword, String userPassword, int permissions, boolean encrypt) {
        synchronized (doc) {
            try {
                File temp = new File(target.getAbsolutePath() + ".kwo");
                if (encrypt) {
                    AccessPermission access = new AccessPermission(permissions);
                    String owner = ownerPassword == null || ownerPassword.isEmpty()
                            ? (userPassword == null ? "" : userPassword) : ownerPassword;
                    StandardProtectionPolicy policy = new StandardProtectionPolicy(owner,
                            userPassword == null ? "" : userPassword, access);
                    policy.setEncryptionKeyLength(128);
                    try (PDDocument copy = Loader.loadPDF(plainCopy(doc.pdf, CompressParameters.DEFAULT_COMPRESSION))) {
                        copy.protect(policy);
                        copy.save(temp);
                        doc.pdf.getDocument().setEncryptionDictionary(copy.getEncryption().getCOSObject());
                        doc.pdf.setEncryptionDictionary(copy.getEncryption());
                    }
                } else {
                    doc.pdf.setAllSecurityToBeRemoved(true);
                    doc.pdf.save(temp);
                }
                // The open document now carries the passwords set, as getUserPassword tells.
                doc.userPassword = encrypt && userPassword != null ? userPassword : "";
                if (target.exists() && !target.delete()) {
                    temp.delete();
                    return false;
                }
                return temp.renameTo(target);
            } catch (IOException e) {
                return false;
            }
        }
    }

    /**
     * Writes the whole document to target. An encrypted one keeps its own encryption (dictionary,
     * ID and the file key its security handler holds since it was opened), so its passwords and
     * rights stay as they were. PDFBox writes an encrypted document only under a new policy, which
     * needs the owner password, and encrypts the objects it writes in place; so a plain copy is
     * written and that copy is encrypted, leaving the open document as it was.
     */
    public static void saveKeepingEncryption(PDDocument pdf, File target, CompressParameters compress) throws IOException {
        if (!pdf.isEncrypted()) {
            pdf.save(target, compress);
            return;
        }
        byte[] plain = plainCopy(pdf, compress);
        SecurityHandler<ProtectionPolicy> loaded = pdf.getEncryption().getSecurityHandler();
        SecurityHandler<ProtectionPolicy> kept = new SecurityHandler<ProtectionPolicy>(new StandardProtectionPolicy("", "", new AccessPermission())) {
            @Override
            public void prepareDocumentForEncryption(PDDocument doc) {
                // The dictionary and the file key stay the opened document's.
            }

            @Override
            public void prepareForDecryption(PDEncryption encryption, COSArray documentIDArray, DecryptionMaterial material) {
            }
        };
        kept.setEncryptionKey(loaded.getEncryptionKey());
        kept.setAES(loaded.isAES());
        try (PDDocument copy = Loader.loadPDF(plain)) {
            copy.getDocument().setEncryptionDictionary(new COSDictionary(pdf.getEncryption().getCOSObject()));
            copy.getEncryption().setSecurityHandler(kept);
            copy.save(target, compress);
        }
    }

    /** The document written without its encryption; the open document keeps it. */
    private static byte[] plainCopy(PDDocument pdf, CompressParameters compress) throws IOException {
        COSDictionary trailer = pdf.getDocument().getTrailer();
        COSBase encrypt = trailer.getItem(COSName.ENCRYPT);
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        pdf.setAllSecurityToBeRemoved(true);
        try {
            pdf.save(plain, compress);
        } finally {
            pdf.setAllSecurityToBeRemoved(false);
            trailer.setItem(COSName.ENCRYPT, encrypt);
        }
        return plain.toByteArray();
    }

    public static RectF toRectF(PDRectangle box) {
        return new RectF(box.getLowerLeftX(), box.getUpperRightY(), box.getUpperRightX(), box.getLowerLeftY());
    }

    public static PDRectangle toBox(float left, float top, float right, float bottom) {
        float x0 = Math.min(left, right);
        float y0 = Math.min(top, bottom);
        return new PDRectangle(x0, y0, Math.abs(right - left), Math.abs(bottom - top));
    }
}
