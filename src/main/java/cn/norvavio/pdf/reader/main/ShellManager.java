/*
 * Decides which shell fragments appear in the pdf_shell_content container when the reader starts.
 * init adds the toolbar unless it is disabled, then opens the convert-to-picture or compress
 * module if the launching intent asks for one. It then defers the gesture and annotation panels
 * until the reader state manager reports the mode and readiness. A panel is shown by placing a
 * fragment through the reader and hidden through back navigation. The instance is a lazily created
 * singleton that onDetach clears, so the next getInstance builds a fresh one.
 */
package cn.norvavio.pdf.reader.main;

import android.support.v4.app.Fragment;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.shell.compress.CompressFragment;
import cn.norvavio.pdf.reader.shell.convert2pic.Convert2PicPreviewFragment;
import cn.norvavio.pdf.reader.shell.gesture.GestureFragment;
import cn.norvavio.pdf.reader.shell.toolbar.ToolBarFragment;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.viewer.lifecycle.ReaderComponent;
import cn.norvavio.pdf.viewer.settings.ReaderStateManager;
import cn.norvavio.pdf.viewer.shell.annotation.AnnotationFragment;

public class ShellManager extends ReaderComponent {

    /**
     * volatile is required by the double-checked locking in getInstance, so another thread never
     * sees a partly constructed instance.
     */
    private static volatile ShellManager instance;

    /**
     * Creates the fragment only when none is found, so repeated calls with true do not stack
     * copies. Hiding happens only when a found fragment is actually added.
     */
    private void showAnnotation(boolean shouldShow) {
        Fragment fragment = reader.findFragmentByClass(AnnotationFragment.class);
        if (shouldShow && fragment == null) {
            fragment = reader.instantiateFragment(AnnotationFragment.class);
            reader.replaceFragment(R.id.pdf_shell_content, fragment);
        } else if (!shouldShow && fragment != null && fragment.isAdded()) {
            // The panel is hidden through back navigation, not by removing the fragment directly.
            reader.onBackPressed();
        }
    }

    private void showGesture(boolean shouldShow) {
        GestureFragment fragment = reader.findFragmentByClass(GestureFragment.class);
        if (shouldShow && fragment == null) {
            reader.replaceFragment(R.id.pdf_shell_content, reader.instantiateFragment(GestureFragment.class));
        } else if (!shouldShow && fragment != null && fragment.isAdded()) {
            reader.onBackPressed();
        }
    }

    private void showToolBar() {
        ToolBarFragment fragment = reader.findFragmentByClass(ToolBarFragment.class);
        // A toolbar that is found but not added is also rebuilt through the router path. Unlike
        // the other panels, it is added rather than replaced.
        if (fragment == null || !fragment.isAdded()) {
            fragment = (ToolBarFragment) reader.createPopupDialog("/pdf/shell/ToolBarFragment").navigate();
            reader.addFragment(R.id.pdf_shell_content, fragment);
        }
    }

    public static ShellManager getInstance() {
        if (instance == null) {
            synchronized (ShellManager.class) {
                if (instance == null) {
                    instance = new ShellManager();
                }
            }
        }
        return instance;
    }

    private void openCompress() {
        Fragment fragment = reader.findFragmentByClass(CompressFragment.class);
        if (fragment == null) {
            fragment = (Fragment) reader.createPopupDialog("/pdf/shell/CompressFragment").navigate();
        }
        // An existing compress fragment is reused, but it is replaced into the container again,
        // with animation, on every call.
        reader.replaceFragmentWithAnim(R.id.pdf_shell_content, fragment);
        // The statistic is logged on every open, including when an existing fragment is reused.
        StatisticsReporter.getInstance().logCompress(70);
    }

    private void openConvertPic() {
        Fragment fragment = reader.findFragmentByClass(Convert2PicPreviewFragment.class);
        if (fragment == null) {
            fragment = (Fragment) reader.createPopupDialog("/pdf/shell/Convert2PicPreviewFragment").navigate();
        }
        reader.replaceFragment(R.id.pdf_shell_content, fragment);
    }

    public void init() {
        if (!reader.isToolBarDisabled()) {
            showToolBar();
        }
        // The launching intent may ask to open a module directly; the flag is consumed once
        if (reader.getIntent().getBooleanExtra("should_open_convert_pic_module", false)) {
            // Removing the extra before opening means a later init on the same intent does not
            // open the module again.
            reader.getIntent().removeExtra("should_open_convert_pic_module");
            openConvertPic();
        } else if (reader.getIntent().getBooleanExtra("should_open_compress_module", false)) {
            reader.getIntent().removeExtra("should_open_compress_module");
            openCompress();
        }
        ReaderStateManager stateManager = ReaderStateManager.getInstance();
        // Night mode is read when the runnable runs, not when it is posted. The gesture panel is
        // shown in night mode and hidden otherwise.
        stateManager.postAfterMode(new Runnable() {
            @Override
            public void run() {
                showGesture(ReaderStateManager.getInstance().isNightMode());
            }
        });
        // Once the reader is ready, the annotation panel is shown in single mode and hidden
        // otherwise.
        stateManager.postWhenReady(new Runnable() {
            @Override
            public void run() {
                showAnnotation(ReaderStateManager.getInstance().isSingleMode());
            }
        });
    }

    @Override
    protected void onDetach() {
        instance = null;
    }
}
