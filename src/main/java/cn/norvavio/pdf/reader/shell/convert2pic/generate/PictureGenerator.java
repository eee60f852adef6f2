package cn.norvavio.pdf.reader.shell.convert2pic.generate;

public interface PictureGenerator<T> {
    /**
     * Blocks until the result is ready; throws InterruptedException when cancelled, or in PicsGenerator when a page task fails.
     */
    T generate() throws InterruptedException;
    /**
     * 请求取消生成任务
     */
    void cancel();
}
