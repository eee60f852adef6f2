/*
 * Sets up a push server whose name is the app's display name from AppUtils and whose reported
 * handler class is PushService.
 */
package cn.norvavio.pdf.push;

import cn.norvavio.pdf.share.push.PushServer;
import cn.norvavio.pdf.share.push.PushService;
import cn.norvavio.pdf.share.push.handler.PushHandler;
import cn.norvavio.pdf.share.util.AppUtils;

public class ReaderPushServer extends PushServer {

    @Override
    public String getServerName() {
        return AppUtils.getAppDisplayName(this);
    }

    @Override
    public Class<? extends PushHandler> getServiceClass() {
        return PushService.class;
    }
}
