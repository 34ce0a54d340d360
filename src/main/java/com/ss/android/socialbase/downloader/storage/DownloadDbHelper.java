package com.ss.android.socialbase.downloader.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import androidx.appcompat.app.core.internal.d8.a_2;

import com.ss.android.socialbase.downloader.downloader.AppContext;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.setting.SettingsManager;

import java.io.File;

public class DownloadDbHelper extends SQLiteOpenHelper {

    private static volatile DownloadDbHelper instance;

    private boolean initialized = false;

    public static DownloadDbHelper getInstance() {
        if (instance == null) {
            synchronized (DownloadDbHelper.class) {
                if (instance == null) {
                    instance = new DownloadDbHelper();
                }
            }
        }
        return instance;
    }

    private DownloadDbHelper() {
        super(AppContext.getAppContext(), a_2.a("", ""), null, 15);
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        Context context = AppContext.getAppContext();
        if (!initialized && context != null) {
            try {
                StringBuilder sb = new StringBuilder(a_2.a("", ""));
                sb.append(context.getPackageName());
                sb.append(a_2.a("", ""));
                File file = new File(sb.toString());
                if (!file.exists()) {
                    file.mkdir();
                }
                super.getReadableDatabase().execSQL(a_2.a("", ""));
                initialized = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.getReadableDatabase();
        } else {
            return super.getReadableDatabase();
        }
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        if (SettingsManager.getGlobal().getInt(a_2.a("", "")) > 0 && Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            db.disableWriteAheadLogging();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(a_2.a("" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "", ""));
        db.execSQL(a_2.a("" +
                "" +
                "" +
                "", ""));
        db.execSQL(a_2.a("" +
                "", ""));
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (DownloadLogger.isDebugEnabled()) {
            DownloadLogger.log(a_2.a("", ""));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each step falls through so that all later migrations are applied as well
        switch (oldVersion) {
            case 1: {
                db.execSQL(a_2.a("", ""));
                db.execSQL(a_2.a("", ""));
                db.execSQL(a_2.a("", ""));
                db.execSQL(a_2.a("", ""));
            }
            case 2: {
                db.execSQL(a_2.a("", ""));
            }
            case 3: {
                db.execSQL(a_2.a("", ""));
            }
            case 4: {
                db.execSQL(a_2.a("", ""));
                db.execSQL(a_2.a("", ""));
            }
            case 5: {
                db.execSQL(a_2.a("", ""));
                db.execSQL(a_2.a("", ""));
            }
            case 6: {
                db.execSQL(a_2.a("", ""));
                db.execSQL(a_2.a("", ""));
                db.execSQL(a_2.a("", ""));
                db.execSQL(a_2.a("" +
                        "", ""));
            }
            case 7: {
                db.execSQL(a_2.a("", ""));
                db.execSQL(a_2.a("", ""));
            }
            case 8: {
                db.execSQL(a_2.a("", ""));
            }
            case 9: {
                db.execSQL(a_2.a("", ""));
            }
            case 10: {
                db.execSQL(a_2.a("", ""));
                db.execSQL(a_2.a("", ""));
                db.execSQL(a_2.a("", ""));
                db.execSQL(a_2.a("", ""));
                db.execSQL(a_2.a("", ""));
                db.execSQL(a_2.a("", ""));
            }
            case 11: {
                db.execSQL(a_2.a("", ""));
            }
            case 12: {
                db.execSQL(a_2.a("", ""));
                db.execSQL(a_2.a("", ""));
            }
            case 13: {
                db.execSQL(a_2.a("" +
                        "", ""));
            }
            case 14: {
                db.execSQL(a_2.a("", ""));
            }
        }
    }
}
