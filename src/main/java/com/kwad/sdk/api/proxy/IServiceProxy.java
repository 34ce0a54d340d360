/*
 * Mirrors each Service lifecycle callback with the service passed first, so one delegate object
 * can act for the service that forwards to it; its return values go back to the framework
 * unchanged.
 */
package com.kwad.sdk.api.proxy;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The delegate to which a {@link BaseProxyService} hands its lifecycle. */
public interface IServiceProxy {
    void onCreate(Service service);

    int onStartCommand(Service service, Intent intent, int flags, int startId);

    IBinder onBind(Service service, Intent intent);

    void onRebind(Service service, Intent intent);

    boolean onUnbind(Service service, Intent intent);

    void onDestroy(Service service);
}
