package cn.norvavio.pdf.share.push;

import cn.norvavio.pdf.share.push.handler.PushHandler;

/**
 * The app's push message handler.
 */
public class PushService extends PushHandler {
}
