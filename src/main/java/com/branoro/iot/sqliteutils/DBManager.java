/*
 * Keeps one process-wide SQLite database together with its table access objects. A caller takes
 * the instance from getInstance, then runs initDatabase with a context, name and version. That
 * call registers one instance of each of the five DAO classes in a shared map and opens the
 * database through the inner helper. The helper's create, upgrade and downgrade callbacks walk
 * that same map and have each DAO drop and rebuild its table. Until initDatabase has run, every
 * DAO getter and getDBHelper return null.
 */
package com.branoro.iot.sqliteutils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.branoro.iot.sqliteutils.dao.BaseDao;
import com.branoro.iot.sqliteutils.dao.DeviceDao;
import com.branoro.iot.sqliteutils.dao.DeviceTypeNameDao;
import com.branoro.iot.sqliteutils.dao.UserAccountDao;
import com.branoro.iot.sqliteutils.dao.UserDao;
import com.branoro.iot.sqliteutils.dao.UserDeviceDao;

import java.util.Hashtable;
import java.util.Map;

public final class DBManager {

    /**
     * Keyed by each DAO's fully qualified class name; the typed getters look up the same keys and
     * cast, so a key and the class of its value must match.
     */
    private final Map<String, BaseDao> mDaoMap = new Hashtable<>();
    /**
     * A non-null value marks the database as initialized; it is volatile because the getters read
     * it without taking the lock that initDatabase holds.
     */
    private volatile SQLiteOpenHelper mSQLiteOpenHelper;

    private static DBManager sInstance = null;

    public static final String DB_NAME = "MSMART_SDK3";
    public static final int DB_VERSION = 7;

    /**
     * Lazily creates the single instance under the class lock, so concurrent first calls still
     * share one object.
     */
    public synchronized static DBManager getInstance() {
        if (null == sInstance) {
            sInstance = new DBManager();
        }

        return sInstance;
    }

    private DBManager() {

    }

    /**
     * Once the helper exists this returns at once, so a later call with a different name or
     * version has no effect.
     */
    public synchronized void initDatabase(Context context, String dBName, int dBVersion) {
        if (null == mSQLiteOpenHelper) {
            BaseDao deviceDao = new DeviceDao();
            BaseDao deviceTypeNameDao = new DeviceTypeNameDao();
            BaseDao userAccountDao = new UserAccountDao();
            BaseDao userDao = new UserDao();
            BaseDao userDeviceDao = new UserDeviceDao();

            //首次初始化DB时才执行
            mDaoMap.put(DeviceDao.class.getName(), deviceDao);
            mDaoMap.put(DeviceTypeNameDao.class.getName(), deviceTypeNameDao);
            mDaoMap.put(UserAccountDao.class.getName(), userAccountDao);
            mDaoMap.put(UserDao.class.getName(), userDao);
            mDaoMap.put(UserDeviceDao.class.getName(), userDeviceDao);

            // The map must be filled before this line, because the helper's callbacks iterate it
            // to build the tables. The application context is used rather than the one passed in,
            // so the helper does not hold on to a caller's activity.
            mSQLiteOpenHelper = new DBHelper(context.getApplicationContext(), dBName, null, dBVersion);
            // 确保数据库创建/升级
            mSQLiteOpenHelper.getReadableDatabase();
        }
    }

    /**
     * Returns null before initDatabase; after it, returns the instance registered there, the same
     * object on every call.
     */
    public DeviceDao getDeviceDao() {
        if (null != mSQLiteOpenHelper) {
            return (DeviceDao) mDaoMap.get(DeviceDao.class.getName());
        }
        return null;
    }

    public DeviceTypeNameDao getDeviceTypeNameDao() {
        if (null != mSQLiteOpenHelper) {
            return (DeviceTypeNameDao) mDaoMap.get(DeviceTypeNameDao.class.getName());
        }
        return null;
    }

    public UserAccountDao getUserAccountDao() {
        if (null != mSQLiteOpenHelper) {
            return (UserAccountDao) mDaoMap.get(UserAccountDao.class.getName());
        }
        return null;
    }

    public UserDao getUserDao() {
        if (null != mSQLiteOpenHelper) {
            return (UserDao) mDaoMap.get(UserDao.class.getName());
        }
        return null;
    }

    public UserDeviceDao getUserDeviceDao() {
        if (null != mSQLiteOpenHelper) {
            return (UserDeviceDao) mDaoMap.get(UserDeviceDao.class.getName());
        }
        return null;
    }

    /**
     * Every DAO method dereferences this result when it opens the database, so it must not be
     * called before initDatabase.
     */
    public SQLiteOpenHelper getDBHelper() {
        return mSQLiteOpenHelper;
    }

    class DBHelper extends SQLiteOpenHelper {

        // 构造函数，参数说明如下
        // 1、上下文环境；
        // 2、数据库名；
        // 3、创建友好的Cursor游标，一般为null；
        // 4、一般传入非0整数，标记数据库版本；
        public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                        int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs on a fresh file: each registered DAO drops and creates its table, in Hashtable
            // iteration order rather than registration order.
            for (BaseDao baseDao : mDaoMap.values()) {
                baseDao.onCreateTable(db);
            }
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change rebuilds every table from scratch, so rows stored under the old
            // version are discarded.
            for (BaseDao baseDao : mDaoMap.values()) {
                baseDao.onCreateTable(db);
            }
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // A downgrade, for example from version 7 to 6, is handled the same way: every table
            // comes back empty.
            for (BaseDao baseDao : mDaoMap.values()) {
                baseDao.onCreateTable(db);
            }
        }
    }
}
