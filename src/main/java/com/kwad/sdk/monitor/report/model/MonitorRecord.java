/*
 * Mutable record of one rule's hit results, filled through setters and read back only as text from
 * toString.
 */
package com.kwad.sdk.monitor.report.model;

public class MonitorRecord {
    private int ruleId;
    private String result;
    private int hitCount;
    private int stackHitCount;
    private long launchTime;
    private long lastHitTime;

    public void setRuleId(int ruleId) {
        this.ruleId = ruleId;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setHitCount(int hitCount) {
        this.hitCount = hitCount;
    }

    public void setStackHitCount(int stackHitCount) {
        this.stackHitCount = stackHitCount;
    }

    public void setLaunchTime(long launchTime) {
        this.launchTime = launchTime;
    }

    public void setLastHitTime(long lastHitTime) {
        this.lastHitTime = lastHitTime;
    }

    @Override
    public String toString() {
        // Each value but the last is followed by a comma, so a search for 'ruleId=4,' does not
        // match a record with ruleId=42; a null result prints as 'null'.
        return "MonitorRecord{ruleId=" + ruleId + ", result=" + result + ", hitCount=" + hitCount
                + ", stackHitCount=" + stackHitCount + ", launchTime=" + launchTime
                + ", lastHitTime=" + lastHitTime + "}";
    }
}
