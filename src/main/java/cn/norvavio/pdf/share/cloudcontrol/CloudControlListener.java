/*
 * Callback that receives a resolved cloud-control value of type T.
 */
package cn.norvavio.pdf.share.cloudcontrol;

public interface CloudControlListener<T> {
    void onSuccess(T value);
}
