/*
 * Tests RuleMonitor, a process-wide singleton, which each test reconfigures before use. Hits are
 * fed as loaded class names and captured stacks, counted on the default executor, and read back
 * from the newest report logged under CommercialReporter.TAG. The matching helpers are tested
 * directly: every keyword must occur, and an empty keyword list never matches.
 */
package com.kwad.sdk.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.core.internal.d8.a_2;

import com.kwad.sdk.commercial.CommercialReporter;
import com.kwad.sdk.core.threads.GlobalThreadPools;
import com.kwad.sdk.monitor.rule.MonitorRule;
import com.kwad.sdk.utils.KvStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RuleMonitorTest {
    /**
     * The same instance in every test, so state one test leaves can reach the next unless it is
     * reconfigured.
     */
    private final RuleMonitor monitor = RuleMonitor.getInstance();

    @Before
    public void setUp() {
        KvStore.init(RuntimeEnvironment.getApplication());
    }

    private static MonitorRule rule(int ruleId, List<String> keywords, List<String> stackKeywords) {
        MonitorRule rule = new MonitorRule();
        rule.ruleId = ruleId;
        rule.keywords = keywords;
        rule.stackKeywords = stackKeywords;
        return rule;
    }

    private void configure(MonitorRule... rules) {
        MonitorConfig config = new MonitorConfig();
        config.rules = Arrays.asList(rules);
        monitor.setConfig(config);
    }

    private static String reportedRecord() throws Exception {
        // Waits up to 10 seconds for tasks already queued on the single-thread executor, so hits
        // counted there are in before the report; a slower queue throws TimeoutException.
        GlobalThreadPools.getDefaultExecutor().submit(() -> { }).get(10, TimeUnit.SECONDS);
        RuleMonitor.getInstance().reportHits();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(CommercialReporter.TAG);
        // Takes the newest entry, since ShadowLog keeps the earlier reports of this test too.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void startSavesLaunchTimeAndStoresCachedValue() {
        MonitorRule rule = rule(7, null, null);
        rule.cacheKey = "monitor.cache";
        CacheManager.getInstance().putValue("monitor.cache", "cached");
        configure(rule);
        monitor.start();

        // start is expected to save a positive launch time and to copy the cached value under a
        // key ending in the rule id 7.
        assertTrue(KvStore.getLong(a_2.a("", ""), a_2.a("", ""), -1L) > 0);
        assertEquals("cached", KvStore.getString(a_2.a("", ""), a_2.a("", "") + (a_2.a("", "") + 7), null));
    }

    @Test
    public void matchingNeedsEveryKeywordAndAnEmptyListMatchesNothing() {
        // 'Alpha' and 'Beta' both occur in 'a.AlphaBeta', so this matches; in the next assertion
        // 'Gamma' is absent, and one absent keyword is enough to fail.
        assertTrue(RuleMonitor.keywordsMatch("a.AlphaBeta", Arrays.asList("Alpha", "Beta")));
        assertFalse(RuleMonitor.keywordsMatch("a.AlphaBeta", Arrays.asList("Alpha", "Gamma")));
        assertFalse(RuleMonitor.keywordsMatch("a.AlphaBeta", Collections.emptyList()));

        StackTraceElement[] frames = {
                new StackTraceElement("a.Alpha", "load", null, 1),
                new StackTraceElement("b.Beta", "run", null, 2)};
        // 'Alpha.load' and 'Beta.run' each occur in the class-and-method text of a frame, such as
        // 'a.Alpha.load'.
        assertTrue(RuleMonitor.stackMatches(frames, Arrays.asList("Alpha.load", "Beta.run")));
        assertFalse(RuleMonitor.stackMatches(frames, Arrays.asList("Alpha.load", "Gamma")));
        assertFalse(RuleMonitor.stackMatches(frames, Collections.emptyList()));
    }

    @Test
    public void hitsFromClassNamesAndStacksReachTheReport() throws Exception {
        configure(rule(42, Arrays.asList("Alpha", "Beta"), Arrays.asList("RuleMonitorTest.hitsFrom")));
        // Before any hit, the report is expected to carry ruleId=-1; the trailing comma keeps it
        // from matching ruleId=-10.
        assertTrue(reportedRecord().contains("ruleId=-1,"));

        monitor.onClassNameLoaded("a.AlphaBeta");
        // This stack contains the current test method, so the stack keyword occurs in the frame
        // text 'com.kwad.sdk.monitor.RuleMonitorTest.hitsFromClassNamesAndStacksReachTheReport'.
        monitor.onStackTraceCaptured(new Throwable().getStackTrace());
        String record = reportedRecord();
        assertTrue(record, record.contains("ruleId=42,"));
        // After one class-name hit and one stack capture, the record is expected to show
        // hitCount=1.
        assertTrue(record, record.contains("hitCount=1,"));
    }

    @Test
    public void clearAllResetsRulesByTheirIds() throws Exception {
        configure(rule(5, Arrays.asList("Epsilon"), null), rule(9, Arrays.asList("Zeta"), null));
        // Two hits for rule 9 and none for rule 5, so the report is expected to name rule 9.
        monitor.onClassNameLoaded("a.Zeta");
        monitor.onClassNameLoaded("b.Zeta");
        assertTrue(reportedRecord().contains("ruleId=9,"));

        monitor.clearAll();
        // After clearAll the report is expected to fall back to ruleId=-1, as before any hit.
        assertTrue(reportedRecord().contains("ruleId=-1,"));
    }
}
