/*
 * Defines the greenDAO schema at version 5: it registers the four entity DAOs, creates their
 * tables and hands out sessions over one database. When Android opens a database stored at a lower
 * version, DevOpenHelper.onUpgrade drops the user info, user profile and push tables and renames
 * the plugin table. It then recreates all four tables and copies the plugin rows back, so plugins
 * survive an upgrade while the other tables start empty.
 */
package com.branoro.ai.toshiba.data.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.branoro.iot.sdk.utils.DOFLogUtils;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 5): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
	public static final int SCHEMA_VERSION = 5;

	/** Creates underlying database table using DAOs. */
	public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        UserInfoEntityDao.createTable(db, ifNotExists);
        UserProfileEntityDao.createTable(db,ifNotExists);
        PluginEntityDao.createTable(db,ifNotExists);
        PushEntityDao.createTable(db, ifNotExists);
    }
	
	/** Drops underlying database tables using DAOs; the plugin table is renamed instead. */
	public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        UserInfoEntityDao.dropTable(db, ifExists);
        UserProfileEntityDao.dropTable(db, ifExists);
        // Renaming instead of dropping keeps the plugin rows for movePluginTable. It also leaves
        // the name free for onCreate, which creates tables without IF NOT EXISTS.
        PluginEntityDao.renameTable(db);
        PushEntityDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            DOFLogUtils.i("sqlite_data_log_info","greenDAO Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            DOFLogUtils.i("sqlite_data_log_info","greenDAO Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
            // This must follow onCreate, because the copy needs the new PLUGIN_ENTITY table to
            // exist.
            movePluginTable(db);
        }
    }
    
    /** Copies the plugin rows from the backup table into the new plugin table. */
    public static void movePluginTable(SQLiteDatabase db){
        try {
            // Columns are copied by name, and a literal '0' is written into IS_DEMO, so every
            // carried-over plugin becomes a non-demo row. If this insert throws, the DROP below is
            // skipped and the backup table stays.
            db.execSQL("insert into PLUGIN_ENTITY(APP_TYPE,VERSION_CODE,VERSION_NAME,DES,PACKAGE_SIZE,UPDATE_TIME,URL,IMPOSED,CONFIG_PURGE,APP_ENTERPRISE,APP_MODEL,TITLE,CREATE_TIME,IS_DEMO)(select t1.APP_TYPE,t1.VERSION_CODE,t1.VERSION_NAME,t1.DES,t1.PACKAGE_SIZE,t1.UPDATE_TIME,t1.URL,t1.IMPOSED,t1.CONFIG_PURGE,t1.APP_ENTERPRISE,t1.APP_MODEL,t1.TITLE,t1.CREATE_TIME,'0' from PLUGIN_ENTITY_BAK as t1)");
            db.execSQL("DROP TABLE IF EXISTS 'PLUGIN_ENTITY_BAK'");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DaoMaster(SQLiteDatabase db) {
		super(db, SCHEMA_VERSION);
        registerDaoClass(UserInfoEntityDao.class);
        registerDaoClass(UserProfileEntityDao.class);
        registerDaoClass(PluginEntityDao.class);
        registerDaoClass(PushEntityDao.class);
    }
    
    public DaoSession newSession() {
		// The default session uses the Session identity scope, so entities loaded by key are
		// cached and reused for the life of the session.
		return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}
    
    public DaoSession newSession(IdentityScopeType type) {
		return new DaoSession(db, type, daoConfigMap);
	}
    
}
