/*
 * Progress record for one transfer identified by a key fixed in the constructor; offset and total
 * hold the progress so far and in all, in whatever unit callers use, and message holds text for
 * it.
 */
package cn.norvavio.pdf.cloud.model;

public class TransferState {
    private String key;
    private String message;
    private long total;
    private long offset;

    public TransferState(String key) {
        this.key = key;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
    }

    public String getMessage() {
        return message;
    }

    public long getOffset() {
        return offset;
    }

    public long getTotal() {
        return this.total;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }
}
