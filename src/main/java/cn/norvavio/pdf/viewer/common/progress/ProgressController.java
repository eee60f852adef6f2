/*
 * Static entry points for the cached circular progress popup. scheduleShow posts a main-thread
 * task that fetches the view from ProgressCache, creating it on first use, and shows it if hidden.
 * dismiss cancels that task and closes and evicts the cached view.
 */
package cn.norvavio.pdf.viewer.common.progress;

import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.viewer.common.progress.popup.CircleProgressView;
import cn.norvavio.pdf.viewer.common.progress.popup.ProgressCache;

public class ProgressController {

    private static Runnable showProgressTask = new Runnable() {
        @Override
        public void run() {
            CircleProgressView item = ProgressCache.getInstance().get(ProgressCache.TYPE_PROGRESS_VIEW);
            if (item != null) {
                item.showIfHidden();
            }
        }
    };

    public static void dismiss() {
        // Removing the pending task first means a dismiss that comes right after scheduleShow
        // prevents the popup from appearing.
        MainThreadHandler.getInstance().removeCallback(showProgressTask);
        ProgressCache.getInstance().remove(ProgressCache.TYPE_PROGRESS_VIEW);
    }

    public static void scheduleShow() {
        // Removing before posting keeps at most one show task queued.
        MainThreadHandler.getInstance().removeCallback(showProgressTask);
        MainThreadHandler.getInstance().post(showProgressTask);
    }
}
