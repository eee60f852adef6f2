package cn.norvavio.pdf.pay.google.callback;

/**
 * Basic, general interface with single method for success and error
 */
public interface ResultCallback {
    void onResult(int code, String msg);
}
