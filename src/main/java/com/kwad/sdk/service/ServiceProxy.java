/*
 * Default IServiceProxy whose create, rebind and destroy hooks do nothing and whose onBind returns
 * null. onStartCommand and onUnbind delegate to the host BaseProxyService's superclass
 * implementations and throw a RuntimeException for any other service type, so subclasses override
 * only the hooks they need.
 */
package com.kwad.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.appcompat.app.core.internal.n.e;

import com.kwad.sdk.api.proxy.BaseProxyService;
import com.kwad.sdk.api.proxy.IServiceProxy;

public abstract class ServiceProxy implements IServiceProxy {
    @Override
    public void onCreate(@NonNull Service service) {

    }

    @Override
    public int onStartCommand(@NonNull Service service, Intent intent, int flags, int startId) {
        // The delegated result becomes the start mode returned to the system.
        if (service instanceof BaseProxyService) {
            return ((BaseProxyService) service).superOnStartCommand(intent, flags, startId);
        }
        throw new RuntimeException(e.a("", "", new StringBuilder().append(service)));
    }

    @Override
    public IBinder onBind(@NonNull Service service, Intent intent) {
        // Returning null means a bind request gets no binder unless a subclass overrides this.
        return null;
    }

    @Override
    public void onRebind(@NonNull Service service, Intent intent) {

    }

    @Override
    public boolean onUnbind(Service service, Intent intent) {
        // Unbind behaviour, including whether onRebind is later called, comes from the host
        // service's superclass.
        if (service instanceof BaseProxyService) {
            return ((BaseProxyService) service).superOnUnbind(intent);
        }
        throw new RuntimeException(e.a("", "", new StringBuilder().append(service)));
    }

    @Override
    public void onDestroy(@NonNull Service service) {

    }
}
