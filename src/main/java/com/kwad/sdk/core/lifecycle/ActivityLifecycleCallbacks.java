/*
 * Callback base with empty defaults; ActivityLifecycleRegistry calls only onCreated, passing the
 * activity as an Object.
 */
package com.kwad.sdk.core.lifecycle;

import android.app.Activity;
import android.os.Bundle;

public abstract class ActivityLifecycleCallbacks {
    public void onCreated(Object activity, Bundle bundle) {
    }

    public void onActivityCreated(Activity activity, Bundle bundle) {
    }
}
