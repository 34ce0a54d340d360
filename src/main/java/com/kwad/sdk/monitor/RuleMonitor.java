/*
 * Singleton that evaluates configured rules and keeps per-rule results in a key-value store for
 * later reporting. setConfig supplies the rules; start then stores the launch time, marks rules
 * whose class lists all load, and copies cached values. onClassNameLoaded and onStackTraceCaptured
 * bump per-rule counters on a background executor when keyword lists match. reportHits builds
 * records for rules that start marked, or one record with id -1 if none were marked, and clearAll
 * resets the stored values.
 */
package com.kwad.sdk.monitor;

import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.core.internal.d8.a_2;

import com.kwad.sdk.commercial.CommercialReporter;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.threads.GlobalThreadPools;
import com.kwad.sdk.monitor.report.model.MonitorRecord;
import com.kwad.sdk.monitor.rule.MonitorRule;
import com.kwad.sdk.utils.KvStore;
import com.kwad.sdk.utils.TraceUtils;

import java.util.Iterator;
import java.util.List;

public class RuleMonitor {
    public static final String TAG = a_2.a("", "") + "b";
    /**
     * Stays null until setConfig receives a non-empty list; reportHits and clearAll use it without
     * a null check, so they need setConfig first.
     */
    private List<MonitorRule> rules;

    /**
     * Holder class defers creating the singleton until getInstance is first called.
     */
    public static final class InstanceHolder {
        private static final RuleMonitor INSTANCE = new RuleMonitor();

        public static RuleMonitor getInstance() {
            return INSTANCE;
        }
    }

    // Each entry may hold alternatives; an entry counts when any one of its classes loads
    private boolean areAllClassesPresent(List<String> list) {
        // A rule with no class names is never marked by start.
        if (list == null || list.isEmpty()) {
            return false;
        }
        // Every entry is checked with no early exit; the result is the AND over entries of "some
        // alternative loads". E.g. entries [X, Y-or-Z] where X and Z load but Y does not gives
        // true.
        boolean z = true;
        for (String str : list) {
            String[] splitRule = splitRule(str);
            boolean z2 = false;
            int length = splitRule.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                z2 = isClassLoadable(splitRule[i]);
                if (z2) {
                    break;
                }
                i++;
            }
            z &= z2;
        }
        return z;
    }

    private static String[] splitRule(String rule) {
        // Without the separator the rule is a single class name; note that String.split treats its
        // argument as a regex.
        return rule.contains(a_2.a("", "")) ? rule.split(a_2.a("", "")) : new String[]{rule};
    }

    private static void storeResult(int ruleId, String result) {
        String str = a_2.a("", "") + ruleId;
        KvStore.putString(a_2.a("", ""), a_2.a("", "") + str, result);
    }

    private void saveLaunchTime() {
        long launchTime = TraceUtils.getLaunchTime();
        // A non-positive launch time is not written, so any earlier stored value remains.
        if (launchTime <= 0) {
            return;
        }
        storeLaunchTime(launchTime);
    }

    public static void incrementHitCount(int ruleId) {
        String str = a_2.a("", "") + ruleId;
        // The default of -1 makes the first increment store 0, the second 1, and so on.
        KvStore.putInt(a_2.a("", ""), a_2.a("", "") + str, KvStore.getInt(a_2.a("", ""), a_2.a("", "") + str, -1) + 1);
    }

    public final void reportHits() {
        boolean z = false;
        for (int i = 0; i < this.rules.size(); i++) {
            MonitorRule monitorRule = this.rules.get(i);
            if (wasHitCounted(monitorRule.ruleId)) {
                CommercialReporter.report(buildRecord(monitorRule.ruleId));
                z = true;
            }
        }
        if (!z) {
            // When no rule is marked, a single record with rule id -1 is still reported.
            CommercialReporter.report(buildRecord(-1));
        }
    }

    public final void clearAll() {
        // resetLaunchTime runs once per rule, but it always writes the same single value.
        for (int i = 0; i < this.rules.size(); i++) {
            clearHitCount(this.rules.get(i).ruleId);
            resetHitCount(this.rules.get(i).ruleId);
            resetStackHitCount(this.rules.get(i).ruleId);
            resetLaunchTime();
            resetLastHitTime(this.rules.get(i).ruleId);
        }
    }

    public final void onClassNameLoaded(final String className) {
        if (TextUtils.isEmpty(className)) {
            return;
        }
        // Matching runs on the shared executor, so the caller's thread returns at once.
        GlobalThreadPools.getDefaultExecutor().execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    // Rules are read when the task runs, so a setConfig made after scheduling is
                    // seen by queued tasks.
                    if (RuleMonitor.getRules(RuleMonitor.this) != null && !RuleMonitor.getRules(RuleMonitor.this).isEmpty()) {
                        for (MonitorRule monitorRule : RuleMonitor.getRules(RuleMonitor.this)) {
                            if (RuleMonitor.keywordsMatch(className, monitorRule.keywords)) {
                                RuleMonitor.incrementHitCount(monitorRule.ruleId);
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.w(TAG, Log.getStackTraceString(e));
                }
            }
        });
    }

    public final void onStackTraceCaptured(final StackTraceElement[] frames) {
        // A null or empty trace schedules nothing.
        if (frames == null || frames.length == 0) {
            return;
        }
        GlobalThreadPools.getDefaultExecutor().execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    if (RuleMonitor.getRules(RuleMonitor.this) != null && !RuleMonitor.getRules(RuleMonitor.this).isEmpty()) {
                        for (MonitorRule monitorRule : RuleMonitor.getRules(RuleMonitor.this)) {
                            if (RuleMonitor.stackMatches(frames, monitorRule.stackKeywords)) {
                                RuleMonitor.incrementStackHitCount(monitorRule.ruleId);
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.w(TAG, Log.getStackTraceString(e));
                }
            }
        });
    }

    public final void start() {
        // Launch time is saved even when no rules are configured.
        saveLaunchTime();
        List<MonitorRule> list = this.rules;
        if (list == null) {
            Logger.w(TAG, a_2.a("", ""));
            return;
        }
        for (MonitorRule monitorRule : list) {
            try {
                // Each rule has its own try blocks, so a failure in one check skips neither the
                // cached-value step nor later rules.
                if (areAllClassesPresent(monitorRule.classNames)) {
                    recordHitCount(monitorRule.ruleId);
                }
            } catch (Exception e) {
                Logger.w(TAG, Log.getStackTraceString(e));
            }
            try {
                if (monitorRule.cacheKey != null) {
                    reportCachedValue(monitorRule);
                }
            } catch (Exception e) {
                Logger.w(TAG, Log.getStackTraceString(e));
            }
        }
    }

    public final void setConfig(MonitorConfig monitorConfig) {
        List<MonitorRule> list = monitorConfig.rules;
        // A null or empty list is ignored and the previous rules are kept.
        if (list != null && !list.isEmpty()) {
            this.rules = list;
        }
    }

    public static RuleMonitor getInstance() {
        return InstanceHolder.getInstance();
    }

    private static void clearHitCount(int ruleId) {
        String str = a_2.a("", "") + ruleId;
        KvStore.putString(a_2.a("", ""), a_2.a("", "") + str, "");
    }

    private static void resetHitCount(int ruleId) {
        String str = a_2.a("", "") + ruleId;
        KvStore.putInt(a_2.a("", ""), a_2.a("", "") + str, 0);
    }

    private static void resetLastHitTime(int ruleId) {
        String str = a_2.a("", "") + ruleId;
        KvStore.putLong(a_2.a("", ""), a_2.a("", "") + str, 0L);
    }

    private static void resetLaunchTime() {
        KvStore.putLong(a_2.a("", ""), a_2.a("", ""), 0L);
    }

    private static void resetStackHitCount(int ruleId) {
        String str = a_2.a("", "") + ruleId;
        KvStore.putInt(a_2.a("", ""), a_2.a("", "") + str, 0);
    }

    /**
     * Static accessor that the anonymous runnables use to read the current rules.
     */
    public static List<MonitorRule> getRules(RuleMonitor ruleMonitor) {
        return ruleMonitor.rules;
    }

    public static boolean keywordsMatch(String className, List<String> keywords) {
        return containsAllKeywords(className, keywords);
    }

    public static boolean stackMatches(StackTraceElement[] frames, List<String> keywords) {
        return stackContainsAll(frames, keywords);
    }

    private static boolean wasHitCounted(int ruleId) {
        // True only when the stored value is exactly 1, the value recordHitCount writes; a missing
        // value reads as -1.
        return KvStore.getInt(a_2.a("", ""), a_2.a("", "") + (a_2.a("", "") + ruleId), -1) == 1;
    }

    private static void recordHitCount(int ruleId) {
        String str = a_2.a("", "") + ruleId;
        KvStore.putInt(a_2.a("", ""), a_2.a("", "") + str, 1);
    }

    private static void storeLaunchTime(long launchTime) {
        KvStore.putLong(a_2.a("", ""), a_2.a("", ""), launchTime);
    }

    private void reportCachedValue(MonitorRule monitorRule) {
        // An empty cached value writes nothing, so any earlier stored result remains.
        String value = CacheManager.getInstance().getValue(monitorRule.cacheKey);
        if (TextUtils.isEmpty(value)) {
            return;
        }
        storeResult(monitorRule.ruleId, value);
    }

    // True only when every keyword appears in at least one stack frame
    private static boolean stackContainsAll(StackTraceElement[] stackTraceElementArr, List<String> list) {
        // An empty keyword list never matches. E.g. keywords ["Foo", "Bar"] match if some
        // formatted frame contains "Foo" and some, possibly another, contains "Bar".
        if (list == null || list.isEmpty()) {
            return false;
        }
        for (String str : list) {
            boolean z = false;
            int length = stackTraceElementArr.length;
            int i = 0;
            while (true) {
                if (i < length) {
                    if (TraceUtils.formatElement(stackTraceElementArr[i]).contains(str)) {
                        z = true;
                        break;
                    }
                    i++;
                } else {
                    break;
                }
            }
            if (!z) {
                return false;
            }
        }
        return true;
    }

    private static boolean isClassLoadable(String className) {
        try {
            // Single-argument Class.forName uses this class's loader and initializes the class
            // when found.
            Class.forName(className);
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    public static void incrementStackHitCount(int ruleId) {
        String str = a_2.a("", "") + ruleId;
        KvStore.putInt(a_2.a("", ""), a_2.a("", "") + str, KvStore.getInt(a_2.a("", ""), a_2.a("", "") + str, -1) + 1);
    }

    /**
     * Missing values default to an empty result, counts of 0 and times of -1.
     */
    private static MonitorRecord buildRecord(int ruleId) {
        MonitorRecord monitorRecord = new MonitorRecord();
        String str = a_2.a("", "") + ruleId;
        monitorRecord.setRuleId(ruleId);
        monitorRecord.setResult(KvStore.getString(a_2.a("", ""), a_2.a("", "") + str, ""));
        monitorRecord.setHitCount(KvStore.getInt(a_2.a("", ""), a_2.a("", "") + str, 0));
        monitorRecord.setStackHitCount(KvStore.getInt(a_2.a("", ""), a_2.a("", "") + str, 0));
        monitorRecord.setLaunchTime(KvStore.getLong(a_2.a("", ""), a_2.a("", ""), -1L));
        monitorRecord.setLastHitTime(KvStore.getLong(a_2.a("", ""), a_2.a("", "") + str, -1L));
        return monitorRecord;
    }

    /**
     * Plain substring checks: "com.a.FooBar" with ["Foo", "Bar"] matches, with ["Foo", "Baz"] it
     * does not, and a null or empty keyword list never matches.
     */
    private static boolean containsAllKeywords(String className, List<String> keywords) {
        if (keywords == null || keywords.isEmpty()) {
            return false;
        }
        Iterator<String> it = keywords.iterator();
        while (it.hasNext()) {
            if (!className.contains(it.next())) {
                return false;
            }
        }
        return true;
    }
}
