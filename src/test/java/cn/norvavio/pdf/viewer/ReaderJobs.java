package cn.norvavio.pdf.viewer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.norvavio.moffice.pdf.core.select.CharPosition;
import cn.norvavio.moffice.pdf.core.shared.cache.SharedPageCache;
import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.reader.PDFReader;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.controller.select.TextMarkupSelectionController;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.thread.DefaultPoolExecutor;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the reader's job tests share: a text PDF, opening it in the reader, the looper, a selected line, a gallery app, views by type or text, and a finger on the screen. */
public final class ReaderJobs {
    private ReaderJobs() {
    }

    /** Pages of 612 by 792 points, each with the line "Page n text line" at the top, in 36 point Helvetica. */
    public static PDDocument textPdf(int pages) throws Exception {
        PDDocument doc = new PDDocument();
        for (int i = 0; i < pages; i++) {
            textPage(doc, 36, 40, 680, "Page " + (i + 1) + " text line");
        }
        return doc;
    }

    /** Adds a 612 by 792 point page with one line of Helvetica in the given size, starting at x, y. */
    public static void textPage(PDDocument doc, float size, float x, float y, String line) throws Exception {
        PDPage page = new PDPage();
        doc.addPage(page);
        try (PDPageContentStream content = new PDPageContentStream(doc, page)) {
            content.beginText();
            content.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), size);
            content.newLineAtOffset(x, y);
            content.showText(line);
            content.endText();
        }
    }

    /** As the host does, before any other work: the route cache, then the app and ARouter's tables. */
    public static void start() throws Exception {
        Launcher.seedRouteCache();
        Application app = RuntimeEnvironment.getApplication();
        LogisticsCenter.init(app, DefaultPoolExecutor.getInstance());
        // A reader that an earlier test left open keeps its pages in the shared cache.
        SharedPageCache.getInstance().release();
    }

    /** Starts as the host does, writes a text PDF of the given pages to the file and opens it in the reader. */
    public static ActivityController<PDFReader> openTextPdf(File pdf, int pages) throws Exception {
        start();
        try (PDDocument doc = textPdf(pages)) {
            doc.save(pdf);
        }
        return open(pdf, pages);
    }

    /** Opens the file in the reader as the app does (FILEPATH extra) and waits for its pages. */
    public static ActivityController<PDFReader> open(File pdf, int pages) throws Exception {
        ActivityController<PDFReader> controller = launch(pdf);
        idleUntil(() -> DocumentSession.getInstance().getPageCount() == pages);
        idle(1000);
        return controller;
    }

    /** Starts the reader on the file as the app does (FILEPATH extra), without waiting. */
    public static ActivityController<PDFReader> launch(File pdf) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFReader.class).putExtra("FILEPATH", pdf.getPath());
        return Robolectric.buildActivity(PDFReader.class, intent).setup();
    }

    /** Waits for a text line in the top half of the render view and selects it from 15 to 60 percent of the width. */
    public static void selectLine(PDFRenderView_Logic renderView) throws InterruptedException {
        TextMarkupSelectionController selector = new TextMarkupSelectionController();
        CharPosition[] first = null;
        CharPosition[] last = null;
        long end = System.currentTimeMillis() + 15000;
        while (last == null && System.currentTimeMillis() < end) {
            idle(100);
            for (int y = 0; y < renderView.getHeight() / 2 && last == null; y += 4) {
                CharPosition[] left = selector.hitCharPositions(renderView.getWidth() * 0.15f, y, false);
                CharPosition[] right = selector.hitCharPositions(renderView.getWidth() * 0.6f, y, false);
                if (selector.isValidCharPositions(left) && selector.isValidCharPositions(right)) {
                    first = left;
                    last = right;
                }
            }
        }
        renderView.getSelection().setRange(first[0], last[1]);
    }

    /** An app on the device takes shared pictures. */
    public static void addGallery() {
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "com.example.gallery.Receive";
        gallery.nonLocalizedLabel = "Gallery";
        Intent send = new Intent(Intent.ACTION_SEND).addCategory(Intent.CATEGORY_DEFAULT).setType("image/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, gallery);
    }

    /** Leaves the reader: finish (which saves the document) and the activity goes. */
    public static void close(ActivityController<PDFReader> controller) throws InterruptedException {
        controller.get().finish();
        idle(1000);
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(100);
        }
    }

    /** The first view of the type in the tree, depth first. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first TextView in the tree that shows exactly the text, depth first. */
    public static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap at window coordinates, given to the activity's window as the screen does. */
    public static void tap(Activity activity, float x, float y) throws InterruptedException {
        tapAt(activity.getWindow().getDecorView(), x, y);
    }

    /** A tap at the middle of a shown view, given to its window (the activity's or a dialog's). */
    public static void tap(View view) throws InterruptedException {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        tapAt(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    private static void tapAt(View window, float x, float y) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(1000);
    }

    /** The screen draws frames, 16 ms apart: the reader's animations step as it draws. */
    public static void drawFrames(Activity activity, int frames) {
        View window = activity.getWindow().getDecorView();
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        for (int i = 0; i < frames; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(new android.graphics.Canvas(frame));
        }
    }

    /** A finger drawn from one point to another in ten moves, step milliseconds apart (10: a fling). */
    public static void drag(Activity activity, float x0, float y0, float x1, float y1, int step) throws InterruptedException {
        View window = activity.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + i * step, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 11 * step, MotionEvent.ACTION_UP, x1, y1, 0));
        idle(1000);
    }
}
