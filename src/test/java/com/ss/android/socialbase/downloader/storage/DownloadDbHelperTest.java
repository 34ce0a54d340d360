/*
 * Checks two DownloadDbHelper callbacks against real SQLite databases under Robolectric.
 * onConfigure is expected to turn write-ahead logging off only when the platform reports Android P
 * and an integer setting is above zero. onDowngrade is expected to log only while DownloadLogger's
 * tag is loggable at debug level.
 */
package com.ss.android.socialbase.downloader.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.app.core.internal.d8.a_2;

import com.ss.android.socialbase.downloader.downloader.AppContext;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.setting.SettingsManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadDbHelperTest {
    @Before
    public void setUp() {
        AppContext.setAppContext(RuntimeEnvironment.getApplication());
    }

    private static boolean walAfterConfigure(int setting, String file) throws Exception {
        // Replaces the global settings before each database, so each call sees only its own
        // setting value.
        SettingsManager.setGlobalSettings(new JSONObject().put(a_2.a("", ""), setting));
        // A separate file for each case, since WAL mode is kept in the database file and would
        // carry over to the next case.
        File path = new File(RuntimeEnvironment.getApplication().getCacheDir(), file);
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
        try {
            // WAL is turned on first so that the result shows whether onConfigure turned it off.
            db.enableWriteAheadLogging();
            DownloadDbHelper.getInstance().onConfigure(db);
            return db.isWriteAheadLoggingEnabled();
        } finally {
            db.close();
        }
    }

    @Test
    public void onConfigureTurnsWalOffOnlyOnPWithTheSettingAboveZero() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is set to P by reflection and put back in finally, so later code sees the real
        // level even when an assertion fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            assertFalse(walAfterConfigure(1, "p-on.db"));
            assertTrue(walAfterConfigure(0, "p-off.db"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // At the restored SDK level, setting 1 must leave WAL on.
        assertTrue(walAfterConfigure(1, "later-on.db"));
    }

    @Test
    public void onDowngradeLogsOnlyWhileDebugLoggingIsOn() {
        // A null database and versions 15 to 14; nothing may be logged while the tag is not
        // loggable.
        DownloadDbHelper.getInstance().onDowngrade(null, 15, 14);
        assertTrue(ShadowLog.getLogsForTag(DownloadLogger.TAG).isEmpty());

        ShadowLog.setLoggable(DownloadLogger.TAG, Log.DEBUG);
        DownloadDbHelper.getInstance().onDowngrade(null, 15, 14);
        assertEquals(1, ShadowLog.getLogsForTag(DownloadLogger.TAG).size());
    }
}
