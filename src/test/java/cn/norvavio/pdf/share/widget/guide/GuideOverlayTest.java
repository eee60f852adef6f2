package cn.norvavio.pdf.share.widget.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.ui.guide.core.GuideItem;
import cn.norvavio.pdf.share.widget.guide.listener.GuideStateListener;
import cn.norvavio.pdf.share.widget.guide.model.GuideBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * A labelled guide lays its page over the activity's content, goes away on a tap and tells its
 * listener; shown again under the same label it stays hidden.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class GuideOverlayTest {

    @Test
    public void showsOverContentOnceAndDismissesOnTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new FrameLayout(activity));
        ViewGroup content = activity.findViewById(android.R.id.content);
        final List<String> events = new ArrayList<>();
        GuideStateListener listener = new GuideStateListener() {
            @Override
            public void onDismiss(GuideItem guideItem) {
                events.add("dismiss");
            }

            @Override
            public void onShow(GuideItem guideItem) {
                events.add("show");
            }
        };

        GuideItem guide = GuideFactory.create(activity).setLabel("feedback")
                .addGuidePage(GuideBuilder.create()).setOnGuideChangedListener(listener).show();

        assertTrue(guide.isShowing());
        assertEquals(2, content.getChildCount());
        long now = SystemClock.uptimeMillis();
        content.getChildAt(1).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        content.getChildAt(1).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        assertFalse(guide.isShowing());
        assertEquals(1, content.getChildCount());

        GuideItem again = GuideFactory.create(activity).setLabel("feedback")
                .addGuidePage(GuideBuilder.create()).setOnGuideChangedListener(listener).show();
        assertFalse(again.isShowing());
        assertEquals(1, content.getChildCount());
        assertEquals(2, events.size());
        assertEquals("dismiss", events.get(1));
    }
}
