/*
 * Keeps the app's SQLite databases as files copied from the bundled assets. createDataBase copies
 * the asset of the same name into the app's database folder once, openDataBase then checks that
 * the copy opens, and later reads go through the SQLiteOpenHelper methods on that same file. The
 * helper is version 1 and onCreate and onUpgrade do nothing, so it never builds or changes tables;
 * the schema and rows come only from the asset.
 */
package com.calnolio;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * База данных с мелодиями: копия файла из assets в папке баз приложения. Таблица mytable: id,
 * kat (категория), mel1..mel8 (названия песен), count (1 - все песни куплены).
 */
public class Data extends SQLiteOpenHelper {

    private final Context mContext;

    public Data(Context context) {
        this(context, "data.db");
    }

    protected Data(Context context, String name) {
        // The name is both the database file and the asset file; there is no cursor factory.
        super(context, name, null, 1);
        mContext = context;
    }

    /** Copies the bundled database on first start; an existing copy (with its purchase) stays. */
    public void createDataBase() throws IOException {
        File file = mContext.getDatabasePath(getDatabaseName());
        if (file.exists()) return;
        // On first start the database folder may not exist yet, and opening the output stream
        // would fail without it.
        file.getParentFile().mkdirs();
        try (InputStream in = mContext.getAssets().open(getDatabaseName());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        }
    }

    /** Opens the copy once, so a missing copy fails here with an SQLException. */
    public void openDataBase() throws SQLException {
        SQLiteDatabase.openDatabase(mContext.getDatabasePath(getDatabaseName()).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE).close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
