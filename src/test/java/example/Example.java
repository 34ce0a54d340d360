/*
 * Shows how an embedding app wires the SDK and the downloader together under Robolectric.
 * App.onCreate sets up the shared context, KvStore, the activity registry and the foreground
 * tracker before any SDK call. run then configures RuleMonitor and ActivityTracker, drives one
 * activity through its lifecycle, feeds the monitor a class name and a stack, drains the executor
 * and prints the reports. It ends by starting a proxied service and sending maps through
 * MapCallback, with all output on standard out.
 */
package example;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.RemoteException;

import androidx.appcompat.app.core.internal.d8.a_2;

import com.kwad.sdk.api.proxy.BaseProxyService;
import com.kwad.sdk.api.proxy.IServiceProxy;
import com.kwad.sdk.commercial.CommercialReporter;
import com.kwad.sdk.core.lifecycle.ActivityLifecycleRegistry;
import com.kwad.sdk.core.threads.GlobalThreadPools;
import com.kwad.sdk.monitor.ActivityTracker;
import com.kwad.sdk.monitor.CacheManager;
import com.kwad.sdk.monitor.MonitorConfig;
import com.kwad.sdk.monitor.RuleMonitor;
import com.kwad.sdk.monitor.rule.MonitorRule;
import com.kwad.sdk.service.ServiceProxy;
import com.kwad.sdk.utils.KvStore;
import com.ss.android.socialbase.downloader.downloader.AppContext;
import com.ss.android.socialbase.downloader.foreground.ForegroundTracker;
import com.ss.android.socialbase.downloader.storage.MapCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** The embedding app's part, with Robolectric as the host: run with mvn -q test -Dtest=Example */
@RunWith(RobolectricTestRunner.class)
@Config(application = Example.App.class)
public class Example {

    public static class App extends Application {
        @Override
        public void onCreate() {
            super.onCreate();
            AppContext.setAppContext(this);
            // Must come before run uses the monitor and the activity counts, which read and write
            // KvStore.
            KvStore.init(this);
            // Registers the registry's dispatcher; ActivityTracker's callbacks fire only after
            // this.
            ActivityLifecycleRegistry.getInstance().init(this);
            ForegroundTracker.getInstance().register(this);
        }
    }

    public static class Player {
    }

    public static class PlayerActivity extends Activity {
        private final Player player = new Player();
    }

    public static class DownloadService extends BaseProxyService {
        private final ServiceProxy proxy = new ServiceProxy() {
        };

        @Override
        protected IServiceProxy getDelegate() {
            return proxy;
        }
    }

    @Test
    public void run() throws Exception {
        MonitorConfig.ActivityRule activityRule = new MonitorConfig.ActivityRule();
        activityRule.className = PlayerActivity.class.getName();
        MonitorConfig.ActivityRule fieldRule = new MonitorConfig.ActivityRule();
        // Expected to count the class of the activity's 'player' value, Player, as
        // ActivityTrackerTest checks for its own field.
        fieldRule.className = Example.class.getName();
        fieldRule.fieldName = "player";
        MonitorRule playerRule = new MonitorRule();
        playerRule.ruleId = 1;
        // Both keywords occur in 'example.Example$Player', the name passed to onClassNameLoaded
        // further on.
        playerRule.keywords = Arrays.asList("Example", "Player");
        // Occurs in the frame text 'example.Example.run' of the stack captured inside run.
        playerRule.stackKeywords = Arrays.asList("Example.run");
        // start is expected to copy the value put under 'sdk_version', here '3.3', into KvStore
        // for rule 1.
        playerRule.cacheKey = "sdk_version";
        MonitorRule missingRule = new MonitorRule();
        missingRule.ruleId = 2;
        // No class name fed to the monitor contains 'Missing', so rule 2 is not expected to hit.
        missingRule.keywords = Arrays.asList("Missing");
        missingRule.classNames = Arrays.asList(String.class.getName());
        MonitorConfig config = new MonitorConfig();
        config.activityRules = Arrays.asList(activityRule, fieldRule);
        config.rules = Arrays.asList(playerRule, missingRule);

        CacheManager.getInstance().putValue("sdk_version", "3.3");
        RuleMonitor monitor = RuleMonitor.getInstance();
        monitor.setConfig(config);
        // Same order as RuleMonitorTest: setConfig first, then start.
        monitor.start();
        ActivityTracker.register(config);
        ForegroundTracker.getInstance().addListener(new ForegroundTracker.ForegroundListener() {
            @Override
            public void onForeground() {
                System.out.println("listener: onForeground");
            }

            @Override
            public void onBackground() {
                System.out.println("listener: onBackground");
            }
        });

        // Creation reaches ActivityTracker through the registry, and stop is expected to send the
        // listener onBackground.
        Robolectric.buildActivity(PlayerActivity.class).setup().pause().stop();
        System.out.println("activity count: " + KvStore.getInt(a_2.a("", ""), PlayerActivity.class.getName(), 0));
        System.out.println("field class count: " + KvStore.getInt(a_2.a("", ""), Player.class.getName(), 0));
        // After stop the tracker reports background, as ForegroundTrackerTest expects, so this
        // prints false.
        System.out.println("foreground: " + ForegroundTracker.getInstance().isForeground());

        monitor.onClassNameLoaded(Player.class.getName());
        monitor.onStackTraceCaptured(Thread.currentThread().getStackTrace());
        // Waits for the tasks queued on the single-thread executor, so the hits are counted before
        // reportHits runs.
        GlobalThreadPools.getDefaultExecutor().submit(() -> { }).get();
        monitor.reportHits();
        // The next report follows clearAll, so it is expected to show ruleId=-1, as in
        // RuleMonitorTest.
        monitor.clearAll();
        monitor.reportHits();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(CommercialReporter.TAG)) {
            System.out.println("reported: " + item.msg);
        }

        // The ServiceProxy has no overrides, so start and unbind print ServiceProxy's own answers.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        System.out.println("service start: " + service.onStartCommand(new Intent(), 0, 1));
        System.out.println("service unbind: " + service.onUnbind(new Intent()));

        MapCallback.MapCallbackStub receiver = new MapCallback.MapCallbackStub() {
            @Override
            public void saveMaps(Map names, Map keys) throws RemoteException {
                System.out.println("maps received: " + names + " " + keys);
            }
        };
        Map<String, String> names = new HashMap<>();
        names.put("video.mp4", "a1");
        Map<String, Integer> keys = new HashMap<>();
        keys.put("a1", 1);
        // The proxy wraps a local stub, so the call reaches saveMaps, as MapCallbackTest checks,
        // and prints both maps.
        new MapCallback.MapCallbackStub.MapCallbackProxy(receiver).saveMaps(names, keys);
    }
}
