package cn.norvavio.pdf.tool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.tool.adapter.ToolPageAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Tools tab lists its tools in three sections, each under a header row. */
@RunWith(RobolectricTestRunner.class)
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
}
