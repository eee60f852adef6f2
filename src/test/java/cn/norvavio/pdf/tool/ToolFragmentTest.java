package cn.norvavio.pdf.tool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.tool.adapter.ToolPageAdapter;
import cn.norvavio.pdf.wifi.transfer.ui.WifiShareMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The Tools tab lists its tools in three sections, each under a header row. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ToolFragmentTest {

    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout box = new FrameLayout(this);
            box.setId(android.R.id.primary);
            setContentView(box);
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.primary, ToolFragment.newInstance()).commitNow();
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void initView() {
        }
    }

    @Test
    public void toolsTabListsItsTools() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = host.findViewById(R.id.recycler_view);
        ToolPageAdapter adapter = (ToolPageAdapter) list.getAdapter();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            names.append(adapter.getItems().get(i).getName()).append('|');
        }
        assertEquals("PDF to Image|Compress PDF|Wi-Fi Transfer|Photo Scan|Scan|Image to PDF|More|"
                + "PDF Editor|Extract Pages|Page Adjustment|PDF to Word|PDF to PPT|PDF to Excel|", names.toString());

        // Headers span the grid's three columns; the first row shows the first tool's bound name.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, adapter.getItemViewType(6));
        TextView firstTitle = (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildAt(1);
        assertEquals("PDF to Image", firstTitle.getText().toString());
    }

    @Test
    public void wifiCellOpensTheWifiTransferEntry() throws Exception {
        Launcher.seedRouteCache();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = host.findViewById(R.id.recycler_view);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);

        // Third cell: "Wi-Fi Transfer". ARouter runs its interceptors off the main thread.
        shadowOf(host).clearNextStartedActivities();
        list.getChildAt(2).performClick();
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(host).getNextStartedActivity();
        }
        assertEquals(WifiShareMainActivity.class.getName(), next.getComponent().getClassName());
    }
}
