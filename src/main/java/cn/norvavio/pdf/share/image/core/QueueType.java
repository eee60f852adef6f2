package cn.norvavio.pdf.share.image.core;

/**
 * 队列类型
 */
public enum QueueType {
    /**
     * In FIFO based Queue, the first request created gets executed first.
     */
    FIFO,
    /**
     * In LIFO based Queue, the last request created gets executed first.
     */
    LIFO
}
