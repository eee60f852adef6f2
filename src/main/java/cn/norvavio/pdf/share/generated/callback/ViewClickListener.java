package cn.norvavio.pdf.share.generated.callback;

/** Generated-style click callback: hands each click to the binding with the view's source id. */
public final class ViewClickListener implements android.view.View.OnClickListener {
    final ClickHandler mHandler;
    final int mSourceId;

    public ViewClickListener(ClickHandler handler, int sourceId) {
        mHandler = handler;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mHandler.handleClick(mSourceId, callbackArg_0);
    }

    public interface ClickHandler {
        void handleClick(int sourceId, android.view.View callbackArg_0);
    }
}
