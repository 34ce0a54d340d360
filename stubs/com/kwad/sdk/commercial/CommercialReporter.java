// Stand-in for the upload of monitor records to the ad platform's log service, which is not rebuilt here:
// each record is written to the log instead.
package com.kwad.sdk.commercial;

import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.monitor.report.model.MonitorRecord;

public final class CommercialReporter {
    public static final String TAG = "CommercialReporter";

    public static void report(MonitorRecord record) {
        Logger.d(TAG, String.valueOf(record));
    }
}
