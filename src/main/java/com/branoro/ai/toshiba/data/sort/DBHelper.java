package com.branoro.ai.toshiba.data.sort;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database DbManager sorts in. It holds no table of its own: DbManager drops and creates its
 * temporary table on each sort.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "sort.db";

    /**
     * Raising this runs onUpgrade, which changes nothing, so existing contents are kept as they
     * are.
     */
    private static final int DB_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * The file starts with no tables; DbManager creates its own before each sort.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
