package cn.norvavio.pdf.share.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.norvavio.pdf.share.push.handler.PushHandler;

/**
 * A push channel: its name, shown to the user, and the handler class that receives its messages.
 */
public abstract class PushServer extends Service {

    public abstract String getServerName();

    public abstract Class<? extends PushHandler> getServiceClass();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
