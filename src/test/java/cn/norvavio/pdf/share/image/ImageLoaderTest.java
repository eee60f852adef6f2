package cn.norvavio.pdf.share.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.image.cache.MultiLevelCache;
import cn.norvavio.pdf.share.image.config.ImageLoaderConfig;
import cn.norvavio.pdf.share.image.core.ImageLoader;
import cn.norvavio.pdf.share.image.core.QueueType;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

/**
 * The page-thumbnail image loader: a file uri shown in a 100x100 ImageView is decoded off the
 * main thread, sampled down from 800x800 by the largest power of two that keeps it above the
 * view's size, and set on the view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ImageLoaderTest {

    @Test
    public void decodesFileIntoImageViewAtRequestedSize() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        Bitmap bitmap = load(view, "page.png", 800, 800, 100, 100);

        assertNotNull(bitmap);
        assertEquals(200, bitmap.getWidth());
        assertEquals(200, bitmap.getHeight());
        assertSame(bitmap, ((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    /**
     * An 800x200 page in a 100x50 view is halved to 400x100; sampled against a 50x100 view (sides
     * swapped) it would stay 800x200.
     */
    @Test
    public void samplesForTheViewsWidthAndHeightInTheirOwnOrder() throws Exception {
        Bitmap bitmap = load(new ImageView(RuntimeEnvironment.getApplication()), "wide.png", 800, 200, 100, 50);

        assertNotNull(bitmap);
        assertEquals(400, bitmap.getWidth());
        assertEquals(100, bitmap.getHeight());
    }

    private static Bitmap load(ImageView view, String name, int imageWidth, int imageHeight,
                               int viewWidth, int viewHeight) throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_INT_RGB), "png", png);

        ImageLoaderConfig config = new ImageLoaderConfig();
        config.setQueueType(QueueType.FIFO);
        config.setCache(new MultiLevelCache(RuntimeEnvironment.getApplication(), "thumbnail"));
        ImageLoader.getInstance().init(config);

        view.setLayoutParams(new ViewGroup.LayoutParams(viewWidth, viewHeight));
        final AtomicReference<Bitmap> loaded = new AtomicReference<>();
        ImageLoader.getInstance().display(view, "file://" + png.getPath(), null,
                new ImageLoader.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(ImageView img, Bitmap bitmap, String uri) {
                        loaded.set(bitmap);
                    }
                });

        long deadline = System.currentTimeMillis() + 10000;
        while (loaded.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        ImageLoader.getInstance().dispose();
        return loaded.get();
    }
}
