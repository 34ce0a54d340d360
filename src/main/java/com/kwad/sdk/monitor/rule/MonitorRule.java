/*
 * Plain rule data; every field is public and may stay null.
 */
package com.kwad.sdk.monitor.rule;

import java.util.List;

public class MonitorRule {
    public int ruleId;
    public List<String> keywords;
    public List<String> stackKeywords;
    public List<String> classNames;
    public String cacheKey;
}
