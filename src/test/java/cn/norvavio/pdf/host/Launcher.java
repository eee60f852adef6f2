package cn.norvavio.pdf.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.thread.DefaultPoolExecutor;

import cn.norvavio.pdf.MainActivity;
import cn.norvavio.pdf.share.database.DatabaseManager;

import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's part of starting the program under Robolectric: it seeds ARouter's route cache (there
 * are no dex files to scan here), creates the manifest's Application, starts SplashActivity as the
 * launcher does (or with a VIEW intent for a PDF), runs the main looper, follows the activities
 * that get started, and prints the screen that shows. Tests using it need
 * {@code @LazyApplication(LazyLoad.ON)}, so the cache is written before the Application exists.
 */
public final class Launcher {

    static final String PACKAGE = "cn.norvavio.pdf";
    static final String SPLASH = PACKAGE + ".bootpage.splash.SplashActivity";
    private static final String ROUTES = "com.alibaba.android.arouter.routes.ARouter$$";

    /** Every activity this launch created, in order; the last one not finished is the screen. */
    public final List<Activity> started = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    /** Screens under another: true once stopped, false while only paused (under a see-through one). */
    private final Map<Activity, Boolean> covered = new HashMap<>();
    /** The screen that was showing when each screen was started. */
    private final Map<Activity, Activity> starters = new HashMap<>();
    /** The intent each screen was started with; the screen itself gets a parcelled copy. */
    private final Map<Activity, Intent> requests = new HashMap<>();

    /**
     * Writes SP_AROUTER_CACHE into the data directory Robolectric will give the app, with the
     * version the manifest declares, so ARouter.init loads the tables the compiler made.
     */
    public static void seedRouteCache() throws IOException {
        Path prefs = RuntimeEnvironment.getTempDirectory()
                .createIfNotExists(PACKAGE + "-dataDir").resolve("shared_prefs");
        Files.createDirectories(prefs);
        StringBuilder xml = new StringBuilder("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n");
        xml.append("    <set name=\"ROUTER_MAP\">\n");
        for (String table : new String[]{"Root$$app", "Providers$$app", "Root$$arouterapi", "Providers$$arouterapi"}) {
            // The compiler writes the app's tables only once some @Route class is built.
            if (Launcher.class.getClassLoader().getResource((ROUTES + table).replace('.', '/') + ".class") != null) {
                xml.append("        <string>").append(ROUTES).append(table).append("</string>\n");
            }
        }
        xml.append("    </set>\n")
                .append("    <string name=\"LAST_VERSION_NAME\">1.9.0</string>\n")
                .append("    <int name=\"LAST_VERSION_CODE\" value=\"360\" />\n</map>\n");
        Files.write(prefs.resolve("SP_AROUTER_CACHE.xml"), xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The launcher's intent, or a VIEW intent for the PDF when a path is given. */
    public static Intent launchIntent(String pdfPath) {
        Intent intent;
        if (pdfPath == null || pdfPath.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        } else {
            intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.fromFile(new File(pdfPath).getAbsoluteFile()), "application/pdf");
        }
        return intent.setComponent(new ComponentName(PACKAGE, SPLASH))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** True once the named project class is built (the start cannot run before OfficeApp is). */
    public static boolean isBuilt(String className) {
        return Launcher.class.getClassLoader().getResource(className.replace('.', '/') + ".class") != null;
    }

    /** Seeds the route cache, creates the Application and runs the launch: the splash, then up to steps - 1 rounds of starts. */
    public Activity run(String pdfPath, int steps) throws Exception {
        seedRouteCache();
        Application app = RuntimeEnvironment.getApplication();
        // ARouter's tables are static: a test class that ran earlier may have initialised it
        // without the cache, so they are loaded again.
        LogisticsCenter.init(app, DefaultPoolExecutor.getInstance());
        // ARouter also keeps the Application it was first initialised with (a navigation without
        // a context starts from it) and the interceptor service that init looked up, which is
        // missing when that init had no cache: point it at this launch's Application, look again.
        Class<?> arouter = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        Field arouterContext = arouter.getDeclaredField("mContext");
        arouterContext.setAccessible(true);
        arouterContext.set(null, app);
        Method afterInit = arouter.getDeclaredMethod("afterInit");
        afterInit.setAccessible(true);
        afterInit.invoke(null);
        // The system grants the manifest's install-time permissions; the user grants the storage
        // permission that every BaseActivity asks for.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start(launchIntent(pdfPath));
        return follow(steps - 1);
    }

    /** Starts, in order, the activities started meanwhile (by the program or a user's click), for up to steps rounds. */
    public Activity follow(int steps) throws ClassNotFoundException {
        idle();
        // As the system does, a screen that has finished is destroyed, newest first: the screen
        // below comes back, given the result when it asked for one.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = controllers.get(i);
            Activity gone = controller.get();
            if (gone.isFinishing() && !gone.isDestroyed()) {
                if (!covered.containsKey(gone)) {
                    controller.pause();
                }
                Activity below = screen();
                ActivityController<? extends Activity> belowController = controllerOf(below);
                if (belowController != null && Boolean.TRUE.equals(covered.get(below))) {
                    belowController.restart();
                }
                giveResult(gone);
                if (belowController != null && covered.remove(below) != null) {
                    belowController.resume();
                }
                if (!Boolean.TRUE.equals(covered.remove(gone))) {
                    controller.stop();
                }
                controller.destroy();
                idle();
            }
        }
        for (int i = 0; i < steps; i++) {
            // Robolectric hands out the most recent start first; the screen shows them in order.
            List<Intent> pending = new ArrayList<>();
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                pending.add(0, next);
            }
            if (pending.isEmpty()) {
                break;
            }
            for (Intent next : pending) {
                start(next);
            }
        }
        return screen();
    }

    private void start(Intent intent) throws ClassNotFoundException {
        if (intent.getComponent() == null) {
            // A start that names no screen (the system's permission dialog, another app) stays
            // with the system, as on a device; the screen that made it keeps the top.
            return;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // As the system does for a singleTask screen that runs in the task: the screens above it close, it takes the intent.
        Intent back = launchMode(intent) == ActivityInfo.LAUNCH_SINGLE_TASK
                ? new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP) : intent;
        if (bringBack(type, back)) {
            idle();
            return;
        }
        // As the system does, the screen below pauses for the new one, and stops when that one
        // covers it whole.
        Activity below = screen();
        ActivityController<? extends Activity> belowController = controllerOf(below);
        if (belowController != null && !covered.containsKey(below)) {
            belowController.pause();
            covered.put(below, false);
        }
        // As on a device, the new screen gets a copy of the intent, not its caller's objects.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, parcelled(intent)).setup();
        requests.put(controller.get(), intent);
        started.add(controller.get());
        controllers.add(controller);
        starters.put(controller.get(), below);
        if (belowController != null && !covered.get(below) && !seeThrough(controller.get())) {
            belowController.stop();
            covered.put(below, true);
        }
        idle();
    }

    /**
     * As the system does with FLAG_ACTIVITY_CLEAR_TOP: closes the screens above a running one of
     * the intent's kind, which with FLAG_ACTIVITY_SINGLE_TOP (alone: when it is on top) takes the
     * intent and comes back, and without it is closed too and started again. True when it took it.
     */
    private boolean bringBack(Class<? extends Activity> type, Intent intent) {
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        boolean singleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        Activity same = null;
        for (int i = controllers.size() - 1; i >= 0 && same == null && (clearTop || singleTop); i--) {
            Activity activity = controllers.get(i).get();
            if (activity.isFinishing() || activity.isDestroyed()) {
                continue;
            }
            if (activity.getClass() == type) {
                same = activity;
            } else if (!clearTop) {
                break;
            }
        }
        if (same == null) {
            return false;
        }
        ActivityController<? extends Activity> sameController = controllerOf(same);
        if (singleTop) {
            sameController.newIntent(parcelled(intent));
        }
        for (int i = controllers.size() - 1; controllers.get(i) != sameController; i--) {
            end(controllers.get(i));
        }
        if (!singleTop) {
            end(sameController);
            return false;
        }
        Boolean under = covered.remove(same);
        if (Boolean.TRUE.equals(under)) {
            sameController.restart();
        }
        if (under != null) {
            sameController.resume();
        }
        return true;
    }

    /** The manifest's launch mode of the intent's screen; standard for one the manifest lacks. */
    private static int launchMode(Intent intent) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            return ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    /** Destroys a screen that is not yet destroyed, from the state it is in. */
    private void end(ActivityController<? extends Activity> controller) {
        if (controller.get().isDestroyed()) {
            return;
        }
        Boolean under = covered.remove(controller.get());
        if (under == null) {
            controller.pause();
        }
        if (!Boolean.TRUE.equals(under)) {
            controller.stop();
        }
        controller.destroy();
    }

    /** The controller that runs the screen (a test turns the phone through it). */
    public ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        return null;
    }

    private static boolean seeThrough(Activity activity) {
        TypedArray window = activity.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        try {
            return window.getBoolean(0, false) || window.getBoolean(1, false);
        } finally {
            window.recycle();
        }
    }

    /**
     * Hands a finished screen's result to the screen that started it for one, as a copy (the
     * system parcels it between the two).
     */
    private void giveResult(Activity gone) {
        Activity starter = starters.get(gone);
        Intent request = requests.get(gone);
        if (starter == null || starter.isDestroyed() || requestCode(request) < 0) {
            return;
        }
        Intent data = shadowOf(gone).getResultIntent();
        shadowOf(starter).receiveResult(request, shadowOf(gone).getResultCode(), data == null ? null : parcelled(data));
    }

    /** A copy of the intent made as the system makes it, through a Parcel. */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        copy.setExtrasClassLoader(Launcher.class.getClassLoader());
        parcel.recycle();
        return copy;
    }

    /** The request code that the screen's intent was started with; -1 for a plain start or the launch. */
    private static int requestCode(Intent intent) {
        try {
            Object instrumentation = Shadow.extract(((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
            Method find = ShadowInstrumentation.class.getDeclaredMethod("getTargetAndRequestCodeForIntent", Intent.class);
            find.setAccessible(true);
            Object target = find.invoke(instrumentation, intent);
            Field code = target.getClass().getDeclaredField("requestCode");
            code.setAccessible(true);
            return code.getInt(target);
        } catch (ReflectiveOperationException e) {
            return -1;
        }
    }

    /** Closes the app as the user does: destroys the started activities, newest first. */
    public void close() {
        boolean closesDatabase = false;
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = controllers.get(i);
            if (!controller.get().isDestroyed()) {
                if (!covered.containsKey(controller.get())) {
                    controller.pause();
                }
                if (!Boolean.TRUE.equals(covered.remove(controller.get()))) {
                    controller.stop();
                }
                controller.destroy();
                closesDatabase |= controller.get() instanceof MainActivity;
            }
        }
        idle();
        // MainActivity's onDestroy closes the database on the database thread: wait for it, so
        // that the next read or write does not race the close.
        for (int i = 0; closesDatabase && i < 100 && DatabaseManager.getInstance(null) != null; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Runs the main looper, delayed tasks (the splash timer) included, for five seconds. */
    static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    /** The last started activity that has not finished, or null. */
    public Activity screen() {
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).isFinishing() && !started.get(i).isDestroyed()) {
                return started.get(i);
            }
        }
        return null;
    }

    /** The activity's class and its visible views, one a line, with their ids and texts. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("screen: ");
        if (activity == null) {
            return out.append("none").toString();
        }
        out.append(activity.getClass().getName()).append('\n');
        describe(activity.getWindow().getDecorView(), "  ", out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && ownerOf(dialog) == activity) {
            out.append("dialog: ").append(dialog.getClass().getName()).append('\n');
            describe(dialog.getWindow().getDecorView(), "  ", out);
        }
        return out.toString();
    }

    private static Context ownerOf(Dialog dialog) {
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    private static void describe(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                out.append(" #").append(Integer.toHexString(view.getId()));
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    /**
     * Robolectric builds the manifest's Application before any test code runs, so a start test
     * is reported as skipped while OfficeApp is not built yet.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        public void run(RunNotifier notifier) {
            if (isBuilt(PACKAGE + ".OfficeApp")) {
                super.run(notifier);
            } else {
                notifier.fireTestIgnored(getDescription());
            }
        }
    }
}
