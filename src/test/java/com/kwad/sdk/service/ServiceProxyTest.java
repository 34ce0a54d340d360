/*
 * Checks ServiceProxy as the delegate behind BaseProxyService. A proxied service's start and
 * unbind calls go through the delegate and end in Service's own defaults, while a ServiceProxy
 * given a service that is not a BaseProxyService is expected to throw.
 */
package com.kwad.sdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.kwad.sdk.api.proxy.BaseProxyService;
import com.kwad.sdk.api.proxy.IServiceProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceProxyTest {
    public static class ProxiedService extends BaseProxyService {
        final List<String> calls = new ArrayList<>();
        /**
         * Subclasses ServiceProxy to record each call, then leaves the answer to ServiceProxy.
         */
        private final ServiceProxy delegate = new ServiceProxy() {
            @Override
            public int onStartCommand(Service service, Intent intent, int flags, int startId) {
                calls.add("start");
                // The test asserts that this answer is Service's START_STICKY default.
                return super.onStartCommand(service, intent, flags, startId);
            }

            @Override
            public boolean onUnbind(Service service, Intent intent) {
                calls.add("unbind");
                // Service.onUnbind returns false, which the test expects back unchanged.
                return super.onUnbind(service, intent);
            }
        };

        @Override
        protected IServiceProxy getDelegate() {
            return delegate;
        }
    }

    public static class PlainService extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    @Test
    public void startAndUnbindAnswerThroughTheDelegate() {
        ProxiedService service = Robolectric.buildService(ProxiedService.class).create().get();
        assertEquals(Service.START_STICKY, service.onStartCommand(new Intent(), 0, 1));
        assertFalse(service.onUnbind(new Intent()));
        // Both calls went through the delegate, in this order.
        assertEquals(Arrays.asList("start", "unbind"), service.calls);
    }

    @Test
    public void aServiceThatIsNotProxiedIsRefused() {
        ServiceProxy proxy = new ServiceProxy() {
        };
        // PlainService extends Service directly, so it has none of the superOn* methods that
        // BaseProxyService adds.
        Service plain = Robolectric.buildService(PlainService.class).get();
        // Any RuntimeException subclass passes, a ClassCastException among them.
        assertThrows(RuntimeException.class, () -> proxy.onStartCommand(plain, new Intent(), 0, 1));
        assertThrows(RuntimeException.class, () -> proxy.onUnbind(plain, new Intent()));
    }
}
