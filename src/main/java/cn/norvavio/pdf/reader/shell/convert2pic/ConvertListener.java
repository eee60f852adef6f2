/*
 * Callback carrying a typed result on success or a bare failure signal.
 */
package cn.norvavio.pdf.reader.shell.convert2pic;

public interface ConvertListener<T> {

    void onSuccess(T t);

    void onFailure();
}
