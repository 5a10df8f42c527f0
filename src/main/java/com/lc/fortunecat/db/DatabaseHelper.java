/*
 * Gives read-only access to the bundled region database. initDatabase copies the raw resource into
 * the databases folder once. openDatabase calls it first, then opens the copy and keeps the handle
 * for getDatabase, and closeDatabase releases that handle. The copy must exist before any open,
 * which openDatabase ensures by running the copy step itself.
 */
package com.lc.fortunecat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lc.fortunecat.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The region database (province, city, district). It ships as res/raw/city and is copied into the
 * app's databases folder on first use.
 */
public final class DatabaseHelper {

    private static final String DB_NAME = "city.db";

    private final Context context;

    private SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        this.context = context;
    }

    public void initDatabase() {
        File file = context.getDatabasePath(DB_NAME);
        // An existing file is never copied again, so the copy happens only on first use.
        if (file.exists()) {
            return;
        }
        file.getParentFile().mkdirs();
        try (InputStream in = context.getResources().openRawResource(R.raw.city);
                OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Removing the partial file makes the next call retry the copy instead of opening a
            // truncated database.
            file.delete();
        }
    }

    public SQLiteDatabase openDatabase() {
        initDatabase();
        // Each call opens the copy again and replaces the stored handle.
        database = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        return database;
    }

    /**
     * Null until openDatabase has run.
     */
    public SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * Does nothing when the database was never opened or is already closed.
     */
    public void closeDatabase() {
        if (database != null && database.isOpen()) {
            database.close();
        }
    }
}
