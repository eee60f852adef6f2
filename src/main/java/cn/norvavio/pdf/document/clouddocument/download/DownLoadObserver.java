/*
 * Base observer for DownloadManagerInfo streams. It keeps the value passed to onSubscribe and the
 * latest info from onNext, prints errors, and does nothing on completion, so subclasses override
 * only what they need.
 */
package cn.norvavio.pdf.document.clouddocument.download;

import cn.norvavio.pdf.document.clouddocument.download.downloadUtils.DownloadManagerInfo;

import d.b.k;
import d.b.q.b_2;

public abstract class DownLoadObserver implements k<DownloadManagerInfo> {

    protected b_2 d;
    protected DownloadManagerInfo downloadInfo;

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onSubscribe(b_2 d) {
        this.d = d;
    }

    @Override
    public void onNext(DownloadManagerInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void onComplete() {
    }
}
