/*
 * Reports one operation's outcome: an error message, or a name and path.
 */
package cn.norvavio.pdf.cloud.files;

public interface ResultCallback {
    void onError(String message);
    void onSuccess(String name, String path);
}
