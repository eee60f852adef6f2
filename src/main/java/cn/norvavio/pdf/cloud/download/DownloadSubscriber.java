package cn.norvavio.pdf.cloud.download;

import cn.norvavio.pdf.cloud.model.TransferState;

import d.b.q.b_2;

/**
 * Keeps only the most recent TransferState; errors are printed and not rethrown.
 */
public class DownloadSubscriber implements d.b.k<TransferState> {
    protected TransferState item;

    @Override
    public void onSubscribe(b_2 d) {

    }

    public DownloadSubscriber() {
    }

    @Override
    public void onNext(TransferState transferState) {
        // Each emission replaces the previous one, so item reflects the latest progress.
        this.item = transferState;
    }

    @Override
    public void onError(Throwable t) {
        t.printStackTrace();
    }

    @Override
    public void onComplete() {

    }

}
