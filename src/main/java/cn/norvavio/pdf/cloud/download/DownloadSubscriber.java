/*
 * Default observer for the Rx downloads of CloudFileDownloader. It keeps the latest TransferState
 * in item for subclasses and prints errors, while subscription and completion do nothing, so
 * subclasses override only what they need.
 */
package cn.norvavio.pdf.cloud.download;

import cn.norvavio.pdf.cloud.model.TransferState;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DownloadSubscriber implements Observer<TransferState> {
    protected TransferState item;

    @Override
    public void onSubscribe(Disposable d) {

    }

    public DownloadSubscriber() {
    }

    @Override
    public void onNext(TransferState transferState) {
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
