/*
 * Routes an Android service's lifecycle through an IServiceProxy: each override asks getDelegate()
 * for the delegate and passes this service along, so the delegate decides every result returned to
 * the framework. The superOn* methods let a delegate reach Service's own default behaviour, which
 * it cannot get with a super call because it is a separate object.
 */
package com.kwad.sdk.api.proxy;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** A service that hands each lifecycle call to its delegate, passing itself as the service. */
public abstract class BaseProxyService extends Service {
    /**
     * Called anew on every lifecycle callback; a null return makes that callback throw
     * NullPointerException.
     */
    protected abstract IServiceProxy getDelegate();

    @Override
    public void onCreate() {
        super.onCreate();
        getDelegate().onCreate(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return getDelegate().onStartCommand(this, intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return getDelegate().onBind(this, intent);
    }

    @Override
    public void onRebind(Intent intent) {
        getDelegate().onRebind(this, intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return getDelegate().onUnbind(this, intent);
    }

    @Override
    public void onDestroy() {
        getDelegate().onDestroy(this);
        super.onDestroy();
    }

    /**
     * Service's own default for a delegate to return; ServiceProxyTest expects START_STICKY from
     * it.
     */
    public int superOnStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public boolean superOnUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
