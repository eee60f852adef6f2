package cn.norvavio.pdf.host;

import android.content.Intent;
import android.content.ServiceConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The host is a device without Google Play services: a bind to one of its services fails, as it
 * does there. (Robolectric binds any intent and hands a null binder over, and a caller that waits
 * for the binder, such as the Facebook SDK's advertising-id lookup that OfficeApp starts, would
 * hold a pool thread for good.)
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowContextWithoutPlayServices extends ShadowContextImpl {
    private static final String PLAY_SERVICES = "com.google.android.gms";

    @Implementation
    @Override
    protected boolean bindService(Intent service, ServiceConnection connection, int flags) {
        return !PLAY_SERVICES.equals(service.getPackage()) && super.bindService(service, connection, flags);
    }
}
