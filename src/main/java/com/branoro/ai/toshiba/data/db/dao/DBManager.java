/*
 * Holds one process-wide greenDAO DaoMaster and DaoSession over a writable database named after
 * the application package. The first getInstance() call opens the database through DevOpenHelper,
 * which creates or upgrades the schema. Every later call returns the same instance, so the access
 * classes all share one session and its identity scope.
 */
package com.branoro.ai.toshiba.data.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.branoro.ai.toshiba.MainApplication;

public class DBManager {
    private static SQLiteDatabase db;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private static volatile DBManager INSTANCE;
    private static DaoMaster.DevOpenHelper helper;

    public static DBManager getInstance() {
        synchronized (DBManager.class) {
            if (INSTANCE == null) {
                helper = new DaoMaster.DevOpenHelper(MainApplication.getInstance(), MainApplication.getInstance().getPackageName(), null);
                db = helper.getWritableDatabase();
                INSTANCE = new DBManager();
            }
            return INSTANCE;
        }
    }

    private DBManager() {
        if (daoSession == null) {
            if (daoMaster == null) {
                // If the database the helper returned is no longer open, it is reopened through
                // the helper before the DaoMaster is built on it.
                if (!db.isOpen()) {
                    db = helper.getWritableDatabase();
                }
                daoMaster = new DaoMaster(db);
            }
            daoSession = daoMaster.newSession();
        }
    }

    public DaoMaster getDaoMaster() {
        return daoMaster;
    }

    public void setDaoMaster(DaoMaster daoMaster) {
        this.daoMaster = daoMaster;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
