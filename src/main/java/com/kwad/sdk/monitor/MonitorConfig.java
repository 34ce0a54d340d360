/*
 * Plain holder for monitor settings; the tests pass configs whose lists are left null.
 */
package com.kwad.sdk.monitor;

import com.kwad.sdk.monitor.rule.MonitorRule;

import java.util.List;

public class MonitorConfig {
    public List<ActivityRule> activityRules;
    public List<MonitorRule> rules;

    public static class ActivityRule {
        public String className;
        public String fieldName;
    }
}
