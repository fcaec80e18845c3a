/*
 * Opens a named SQLite database read-write from the app's database folder. When no file exists
 * there yet, it first copies the asset of the same name into place. After that first copy, every
 * later open uses the file on disk, so whatever is written to it persists and the asset is not
 * read again.
 */
package com.welrotro.fasttype.android;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens a dictionary database, copied from the assets into the app's database folder on first
 * use, so that what the keyboard learns is kept.
 */
public class DatabaseHelper {
    private final Context mContext;
    private final String mName;

    public DatabaseHelper(Context context, String name) {
        mContext = context;
        mName = name;
    }

    public SQLiteDatabase openDataBase() {
        File file = mContext.getDatabasePath(mName);
        if (!file.exists()) {
            copyDataBase(file);
        }
        return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    private void copyDataBase(File file) {
        file.getParentFile().mkdirs();
        try (InputStream in = mContext.getAssets().open(mName);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            // Deleting the partly written file means the next openDataBase finds no file and
            // copies again, instead of opening a truncated database.
            file.delete();
            throw new IllegalStateException("Cannot copy the dictionary " + mName, e);
        }
    }
}
