package lib.cloud.api.callback;

import lib.cloud.api.error.ErrorInfo;

/** Receives the failure of a cloud drive call whose result is of type T. */
public interface ErrorCallback<T> {
    void showError(ErrorInfo error);
}
