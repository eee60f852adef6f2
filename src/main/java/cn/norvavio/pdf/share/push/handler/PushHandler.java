package cn.norvavio.pdf.share.push.handler;

/**
 * Receives the messages of a push channel.
 */
public abstract class PushHandler {
}
