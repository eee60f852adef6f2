package cn.norvavio.pdf.document.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.binding.CheckableItemBindingBase;
import cn.norvavio.pdf.document.binding.GrayPromptItemBinding;
import cn.norvavio.pdf.document.binding.LabelModifyBinding;
import cn.norvavio.pdf.document.fileBrowse.homeDocument.HomeAdapter;
import cn.norvavio.pdf.document.fileBrowse.homeDocument.HomeFragment;
import cn.norvavio.pdf.document.label.labelEmpty.LabelEmptyActivity;
import cn.norvavio.pdf.document.label.labelFilter.LabelFilterActivity;
import cn.norvavio.pdf.document.label.labelManagement.LabelManagementActivity;
import cn.norvavio.pdf.document.label.labelModify.LabelModifyActivity;
import cn.norvavio.pdf.document.label.labelResult.LabelResultActivity;
import cn.norvavio.pdf.document.radar.RecentReadingManager;
import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.database.items.labelItems.LabelTagItem;
import cn.norvavio.pdf.share.database.settings.AppSettings;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;
import cn.norvavio.pdf.viewer.ReaderJobs;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.thread.DefaultPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Labels: filtering the Home list by label, a label's files screen and its edit screen, choosing a
 * file's labels, and the label chips on rows when labels are off.
 */
@RunWith(Launcher.Runner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = BaseApplication.class)
public class LabelJobTest {

    private Application app;
    private File pdf;

    @Before
    public void openApp() throws Exception {
        Launcher.seedRouteCache();
        app = RuntimeEnvironment.getApplication();
        // ARouter's state is static across test classes: reload the tables and start its interceptor service.
        LogisticsCenter.init(app, DefaultPoolExecutor.getInstance());
        Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
        afterInit.setAccessible(true);
        afterInit.invoke(null);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        DatabaseManager database = DatabaseManager.getInstance(app);
        await(database::isDatabaseReady);
        RecentReadingManager.clearRecentReadings();
        pdf = new File(app.getFilesDir(), "labelled.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write("%PDF-1.4\n%%EOF\n".getBytes("US-ASCII"));
        }
    }

    @After
    public void labelsOn() {
        // The setting is cached in a static field that outlives the test.
        AppSettings.setEnableLabel(app, true);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Intent nextScreen(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The Home tab over the PDF read last, once its list has loaded. */
    private HomeFragment home(FragmentActivity activity, HomeAdapter adapter) throws InterruptedException {
        RecentReadingManager.addRecentReading(1, pdf.getName(), pdf.getPath());
        HomeFragment home = new HomeFragment();
        home.setAdapter(adapter);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        await(() -> !adapter.getSection(99).isEmpty() && !adapter.isLoading());
        return home;
    }

    /** The binding of the first row of the given kind in the Home list. */
    private static <T> T row(View root, Class<T> kind) {
        RecyclerView list = ReaderJobs.find(root, RecyclerView.class);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 100000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            ViewDataBinding binding = DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(i).itemView);
            if (kind.isInstance(binding)) {
                return kind.cast(binding);
            }
        }
        return null;
    }

    /** Whether the label is stored (the label store outlives one test). */
    private boolean hasLabel(String name) {
        AtomicReference<List<LabelTagItem>> tags = new AtomicReference<>();
        LabelDbManager.findTags(app, null, tags::set);
        try {
            await(() -> tags.get() != null);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        for (LabelTagItem tag : tags.get()) {
            if (tag.getTagName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    private void addLabel(String name) throws InterruptedException {
        AtomicReference<Boolean> added = new AtomicReference<>();
        LabelDbManager.addTag(app, pdf.getPath(), name, added::set, true);
        await(() -> added.get() != null);
    }

    @Test
    public void homeLabelFilterOpensAndIsCleared() throws Exception {
        addLabel("Work");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeAdapter adapter = new HomeAdapter(activity, false);
        HomeFragment home = home(activity, adapter);
        GrayPromptItemBinding filter = row(home.getView(), GrayPromptItemBinding.class);
        assertEquals(View.VISIBLE, filter.actionButton.getVisibility());
        assertEquals(activity.getString(R.string.home_pdf_label_filter), filter.actionButton.getText().toString());
        assertEquals(View.GONE, filter.closeButton.getVisibility());

        filter.actionButton.performClick();
        Intent intent = nextScreen(activity);
        assertEquals(LabelFilterActivity.class.getName(), intent.getComponent().getClassName());

        // MainActivity hands the chosen labels to the Home tab; the list is then filtered and
        // the filter can be cleared.
        home.onActivityResult(1, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_labels",
                new ArrayList<>(Collections.singletonList("Work"))));
        await(() -> !adapter.isLoading() && row(home.getView(), GrayPromptItemBinding.class).closeButton.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, row(home.getView(), GrayPromptItemBinding.class).closeButton.getVisibility());
        adapter.unregisterReceiver();
    }

    /** Home's filter with no label left opens the "New label" sheet; OK, Cancel and the back key each close it. */
    @Test
    public void newLabelSheetClosesAfterOkCancelOrBack() throws Exception {
        AtomicReference<List<LabelTagItem>> tags = new AtomicReference<>();
        LabelDbManager.findTags(app, null, tags::set);
        await(() -> tags.get() != null);
        for (LabelTagItem tag : tags.get()) {
            LabelDbManager.deleteTag(app, tag.getTagName(), null);
            await(() -> !hasLabel(tag.getTagName()));
        }
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeAdapter adapter = new HomeAdapter(activity, false);
        HomeFragment home = home(activity, adapter);
        for (int way : new int[]{0, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            row(home.getView(), GrayPromptItemBinding.class).actionButton.performClick();
            Activity sheet = Robolectric.buildActivity(LabelEmptyActivity.class, nextScreen(activity)).setup().get();
            if (way == 0) {
                sheet.onBackPressed();
            } else {
                ReaderJobs.viewWithText(sheet.getWindow().getDecorView(), sheet.getString(R.string.home_pdf_label_new)).performClick();
                ReaderJobs.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
                AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
                ReaderJobs.find(dialog.getWindow().getDecorView(), EditText.class).setText("Receipts");
                dialog.getButton(way).performClick();
            }
            ReaderJobs.idleUntil(sheet::isFinishing);
            assertTrue(sheet.isFinishing());
        }
        await(() -> hasLabel("Receipts"));
        row(home.getView(), GrayPromptItemBinding.class).actionButton.performClick();
        LabelFilterActivity filter = Robolectric.buildActivity(LabelFilterActivity.class, nextScreen(activity)).setup().get();
        ReaderJobs.idleUntil(() -> ReaderJobs.viewWithText(filter.getWindow().getDecorView(), "Receipts") != null);
        assertTrue(ReaderJobs.viewWithText(filter.getWindow().getDecorView(), "Receipts").isShown());
        adapter.unregisterReceiver();
    }

    @Test
    public void labelFilesScreenEditsAndEditScreenDeletes() throws Exception {
        addLabel("Trips");
        Intent open = new Intent(app, LabelResultActivity.class).putExtra("name", "Trips");
        LabelResultActivity result = Robolectric.buildActivity(LabelResultActivity.class, open).setup().get();
        // The toolbar's first right button (after back, title and the text button): edit.
        View edit = ((ViewGroup) result.findViewById(R.id.toolbar)).getChildAt(3);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        Intent intent = nextScreen(result);
        assertEquals(LabelModifyActivity.class.getName(), intent.getComponent().getClassName());

        LabelModifyActivity modify = Robolectric.buildActivity(LabelModifyActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LabelModifyBinding binding = DataBindingUtil.getBinding(((ViewGroup) modify.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(modify.getString(R.string.home_pdf_label_save), binding.labelNumText.getText().toString());
        View delete = binding.toolbar.getChildAt(3);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !hasLabel("Trips"));
        assertFalse(hasLabel("Trips"));
    }

    @Test
    public void labelsChosenForAFileAreChecked() throws Exception {
        AtomicReference<Boolean> made = new AtomicReference<>();
        LabelDbManager.addTag(app, null, "Study", made::set, true);
        await(() -> made.get() != null);
        Activity sheet = Robolectric.buildActivity(Activity.class).setup().get();
        LabelManagementActivity.start(sheet, pdf.getPath(), "MainActivity");
        LabelManagementActivity management = Robolectric.buildActivity(LabelManagementActivity.class, nextScreen(sheet)).setup().get();
        LinearLayout boxes = management.findViewById(R.id.label_list);
        await(() -> box(boxes, "Study") != null);
        assertFalse(box(boxes, "Study").isChecked());

        // An existing label ticked, then a new one added: both are the file's.
        box(boxes, "Study").performClick();
        ((EditText) management.findViewById(R.id.label_name)).setText("New");
        Button add = management.findViewById(R.id.add);
        assertEquals(management.getString(R.string.home_pdf_label_add), add.getText().toString());
        add.performClick();
        await(() -> box(boxes, "New") != null);
        assertTrue(box(boxes, "Study").isChecked());
        assertTrue(box(boxes, "New").isChecked());
    }

    /** A label ticked in the filter sheet is still shown ticked when the sheet comes back, as in the choice it returns. */
    @Test
    public void filterTickIsKeptWhenTheSheetComesBack() throws Exception {
        AtomicReference<Boolean> made = new AtomicReference<>();
        LabelDbManager.addTag(app, null, "Bills", made::set, true);
        await(() -> made.get() != null);
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        LabelFilterActivity.start(main, null, 1);
        ActivityController<LabelFilterActivity> controller = Robolectric.buildActivity(LabelFilterActivity.class, nextScreen(main)).setup();
        View decor = controller.get().getWindow().getDecorView();
        ReaderJobs.idleUntil(() -> ReaderJobs.viewWithText(decor, "Bills") != null);
        View ticked = ReaderJobs.viewWithText(decor, "Bills");
        ticked.performClick();
        controller.pause().resume();
        ReaderJobs.idleUntil(() -> ReaderJobs.viewWithText(decor, "Bills") != ticked);
        assertTrue(((CheckBox) ReaderJobs.viewWithText(decor, "Bills")).isChecked());
        assertEquals(Collections.singletonList("Bills"), controller.get().getIntent().getStringArrayListExtra("select_labels"));
    }

    private static CheckBox box(LinearLayout boxes, String label) {
        for (int i = 0; i < boxes.getChildCount(); i++) {
            CheckBox box = (CheckBox) boxes.getChildAt(i);
            if (label.contentEquals(box.getText())) {
                return box;
            }
        }
        return null;
    }

    @Test
    public void labelsOffHideTheRowsLabelChips() throws Exception {
        AppSettings.setEnableLabel(app, false);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeAdapter adapter = new HomeAdapter(activity, false);
        HomeFragment home = home(activity, adapter);
        CheckableItemBindingBase file = row(home.getView(), CheckableItemBindingBase.class);
        assertFalse(file.labelFirst.isShown());
        assertFalse(file.labelSecond.isShown());
        assertFalse(file.labelThird.isShown());
        adapter.unregisterReceiver();
    }

    /** Deleting a label goes back to the label list that opened its screens, not to a second copy stacked over them. */
    @Test
    public void deletingALabelGoesBackToTheLabelList() throws Exception {
        addLabel("Old");
        Intent open = new Intent(app, LabelModifyActivity.class).putExtra("_tag_name", "Old");
        LabelModifyActivity modify = Robolectric.buildActivity(LabelModifyActivity.class, open).setup().get();
        ReaderJobs.find(modify.getWindow().getDecorView(), KSToolbar.class).getChildAt(3).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent list = nextScreen(modify);
        assertEquals(FavoriteAndLabelsActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP,
                list.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
