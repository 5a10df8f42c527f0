// Replacement for the Testin crash agent (missing class): turns a crash record into the upload
// body, and keeps records that could not be sent in the SQLite table "crashtable" (database
// "testin_crash.db"; columns _id, time, payload) until ForegroundCrashHandler sends them.
package com.testin.agent.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.testin.agent.common.ErrorLogger;
import com.testin.agent.db.CrashRecord;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ReportUtils {
    public static final String DATABASE_NAME = "testin_crash.db";
    public static final String TABLE_NAME = "crashtable";

    private ReportUtils() {
    }

    private static SQLiteDatabase open(Context context) {
        SQLiteDatabase db = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, time TEXT, payload TEXT)");
        return db;
    }

    /** Stores the record; a failure is logged, never thrown. */
    public static void saveRecord(Context context, CrashRecord record) {
        try {
            ContentValues values = new ContentValues();
            values.put("time", record.getTime());
            values.put("payload", toPayload(record));
            SQLiteDatabase db = open(context);
            try {
                db.insert(TABLE_NAME, null, values);
            } finally {
                db.close();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /** _id -> payload of every stored record, oldest first; empty when nothing is stored. */
    public static Map<Long, String> loadRecords(Context context) {
        Map<Long, String> records = new LinkedHashMap<Long, String>();
        if (!context.getDatabasePath(DATABASE_NAME).exists()) {
            return records;
        }
        SQLiteDatabase db = open(context);
        try {
            Cursor cursor = db.query(TABLE_NAME, new String[] {"_id", "payload"}, null, null, null, null, "_id");
            try {
                while (cursor.moveToNext()) {
                    records.put(cursor.getLong(0), cursor.getString(1));
                }
            } finally {
                cursor.close();
            }
        } finally {
            db.close();
        }
        return records;
    }

    public static void deleteRecord(Context context, long id) {
        SQLiteDatabase db = open(context);
        try {
            db.delete(TABLE_NAME, "_id = ?", new String[] {String.valueOf(id)});
        } finally {
            db.close();
        }
    }

    /** One JSON object whose keys are CrashRecord's field names. */
    public static String toPayload(CrashRecord record) {
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        values.put("type", record.getType());
        values.put("time", record.getTime());
        values.put("action", record.getAction());
        values.put("projectInfo", record.getProjectInfo());
        values.put("sdkVersion", record.getSdkVersion());
        values.put("deviceInfo", record.getDeviceInfo());
        values.put("machineInfo", record.getMachineInfo());
        values.put("connectionInfo", record.getConnectionInfo());
        values.put("appInfo", record.getAppInfo());
        values.put("networkType", record.getNetworkType());
        values.put("stackTrace", record.getStackTrace());
        values.put("storageInfo", record.getStorageInfo());
        values.put("logInfo", record.getLogInfo());
        values.put("extraInfo", record.getExtraInfo());
        values.put("remark", record.getRemark());
        values.put("status", record.getStatus());
        values.put("freeSpace", record.getFreeSpace());
        return new JSONObject(values).toString();
    }

    /** The last lines this process wrote to logcat, or "" where there is no logcat. */
    public static Object getLogInfo() {
        StringBuilder log = new StringBuilder();
        try {
            Process process = Runtime.getRuntime().exec(new String[] {
                    "logcat", "-d", "-t", "100", "--pid=" + android.os.Process.myPid()});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            try {
                for (String line; (line = reader.readLine()) != null; ) {
                    log.append(line).append('\n');
                }
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            return "";
        }
        return log.toString();
    }
}
