/*
 * Stores which devices each user holds: one row per user and device serial number pair, with a
 * role, an optional device name and a bound flag. Every write opens DBManager's writable database,
 * runs one statement in a transaction, commits only if a row was affected and reports success as a
 * boolean. The user_id and device_sn pair identifies a row for update and delete, while
 * deleteByDevice clears a serial number for every user. Reads map rows by position and turn the
 * stored bound flag back from text.
 */
package com.branoro.iot.sqliteutils.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.branoro.iot.sqliteutils.DBManager;
import com.branoro.iot.sqliteutils.entity.UserDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * UserDevice操作Dao
 */
public class UserDeviceDao extends BaseDao<UserDevice> {
    //表名
    private static final String TABLE_NAME = "user_device";
    //查询表语句
    private static final String QUERY_ALL_SQL = String.format("SELECT * FROM '%s'", TABLE_NAME);
    /**
     * Returns every device row of one user, so several rows may match.
     */
    private static final String QUERY_BY_USER_SQL = String.format("SELECT * FROM '%s' WHERE user_id = ?", TABLE_NAME);
    /**
     * The UNIQUE constraint on user_id and device_sn means this matches at most one row. The
     * placeholder order is device first, then user.
     */
    private static final String QUERY_BY_DEVICE_AND_USER_SQL = String.format("SELECT * FROM '%s' WHERE device_sn = ? AND user_id = ?", TABLE_NAME);

    @Override
    protected String getCreateTableSql() {
        // No primary key is declared; the UNIQUE pair is what rejects a second row for the same
        // user and device. Column order sets the indexes 0 to 4 used when reading.
        StringBuilder userColumn = new StringBuilder();
        userColumn.append("'user_id' ").append("TEXT NOT NULL,");
        userColumn.append("'device_sn' ").append("TEXT NOT NULL,");
        userColumn.append("'role_id' ").append("TEXT NOT NULL,");
        userColumn.append("'device_name' ").append("TEXT,");
        // is_bind is filled with the strings true or false rather than numbers, and the read side
        // relies on that text form.
        userColumn.append("'is_bind' ").append("BOOLEAN NOT NULL,");
        userColumn.append("UNIQUE ('user_id','device_sn')");
        return String.format("CREATE TABLE '%s'(%s)", TABLE_NAME, userColumn);
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public boolean add(UserDevice bean) {
        // Rows without a serial number are refused before the database is opened, so no
        // transaction starts.
        if (TextUtils.isEmpty(bean.getDeviceSN())) {
            return false;
        }
        SQLiteDatabase db = DBManager.getInstance().getDBHelper().getWritableDatabase();
        long result_id = -1;
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("user_id", bean.getUserID());
            cv.put("device_sn", TextUtils.isEmpty(bean.getDeviceSN()) ? "" : bean.getDeviceSN());
            cv.put("role_id", bean.getRoleID());
            cv.put("device_name", bean.getDeviceName());
            // Stored as text so that Boolean.parseBoolean can restore it when reading.
            cv.put("is_bind", bean.isBind() ? "true" : "false");
            // Inserting a user and device pair that already exists breaks the UNIQUE constraint,
            // so insert returns -1 and add returns false.
            result_id = db.insert(TABLE_NAME, null, cv);
            if (result_id <= 0)
                return false;
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public boolean update(UserDevice bean) {
        SQLiteDatabase db = DBManager.getInstance().getDBHelper().getWritableDatabase();
        db.beginTransaction();
        int result_id = -1;
        try {
            ContentValues cv = new ContentValues();
            cv.put("user_id", bean.getUserID());
            cv.put("device_sn", TextUtils.isEmpty(bean.getDeviceSN()) ? "" : bean.getDeviceSN());
            cv.put("role_id", bean.getRoleID());
            cv.put("device_name", bean.getDeviceName());
            cv.put("is_bind", bean.isBind() ? "true" : "false");
            // The key columns are rewritten with the values used to find the row, so in effect
            // only the role, name and bound flag change. An unmatched pair updates 0 rows and
            // returns false.
            result_id = db.update(TABLE_NAME, cv, "user_id = ? AND device_sn = ?", new String[]{bean.getUserID(), bean.getDeviceSN()});
            if (result_id <= 0) {
                return false;
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public boolean delete(UserDevice bean) {
        SQLiteDatabase db = DBManager.getInstance().getDBHelper().getWritableDatabase();
        db.beginTransaction();
        int result_id = -1;
        try {
            // Removes only this user's link to the device; other users' rows for the same serial
            // stay.
            result_id = db.delete(TABLE_NAME, "user_id = ? AND device_sn = ?", new String[]{bean.getUserID(), bean.getDeviceSN()});
            if (result_id <= 0) {
                return false;
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 根据设备SN删除该设备的所有用户设备记录
     *
     * @param deviceSN 设备SN
     * @return 是否删除成功
     */
    public boolean deleteByDevice(String deviceSN) {
        SQLiteDatabase db = DBManager.getInstance().getDBHelper().getWritableDatabase();
        db.beginTransaction();
        int result_id = -1;
        try {
            // Matches on serial number alone, so the device is removed for every user; returns
            // false if no user had it.
            result_id = db.delete(TABLE_NAME, "device_sn = ?", new String[]{deviceSN});
            if (result_id <= 0) {
                return false;
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
    }


    @Override
    public List<UserDevice> queryAll() {
        List<UserDevice> list = new ArrayList<>();
        SQLiteDatabase db = DBManager.getInstance().getDBHelper().getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(QUERY_ALL_SQL, null);
            while (cursor.moveToNext()) {
                UserDevice bean = new UserDevice();
                bean.setUserID(cursor.getString(0));
                bean.setDeviceSN(cursor.getString(1));
                bean.setRoleID(cursor.getString(2));
                bean.setDeviceName(cursor.getString(3));
                // parseBoolean yields true only for the text true, ignoring case. Any other value,
                // including null, gives false; for example, a stored 1 would read as not bound.
                bean.setBind(Boolean.parseBoolean(cursor.getString(4)));
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 根据用户ID获取该用户所拥有的所有设备信息
     *
     * @param userID 用户ID
     * @return 设备列表
     */
    public List<UserDevice> queryByUser(String userID) {
        List<UserDevice> list = new ArrayList<>();
        SQLiteDatabase db = DBManager.getInstance().getDBHelper().getReadableDatabase();
        Cursor cursor = null;
        try {
            // An unknown userID gives an empty list, not null.
            cursor = db.rawQuery(QUERY_BY_USER_SQL, new String[]{userID});
            while (cursor.moveToNext()) {
                UserDevice bean = new UserDevice();
                bean.setUserID(cursor.getString(0));
                bean.setDeviceSN(cursor.getString(1));
                bean.setRoleID(cursor.getString(2));
                bean.setDeviceName(cursor.getString(3));
                bean.setBind(Boolean.parseBoolean(cursor.getString(4)));
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 根据用户获取设备
     *
     * @param deviceSN 设备SN
     * @param userID   用户ID
     * @return 用户设备实体
     */
    public UserDevice queryByDeviceAndUser(String deviceSN, String userID) {
        // Null or empty arguments return null without touching the database.
        if (TextUtils.isEmpty(deviceSN) || TextUtils.isEmpty(userID)) {
            return null;
        }
        UserDevice userDevice = null;
        SQLiteDatabase db = DBManager.getInstance().getDBHelper().getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(QUERY_BY_DEVICE_AND_USER_SQL, new String[]{deviceSN, userID});
            // Because of the UNIQUE pair at most one row exists, so only the first is read.
            if (cursor.moveToNext()) {
                userDevice = new UserDevice();
                userDevice.setUserID(cursor.getString(0));
                userDevice.setDeviceSN(cursor.getString(1));
                userDevice.setRoleID(cursor.getString(2));
                userDevice.setDeviceName(cursor.getString(3));
                userDevice.setBind(Boolean.parseBoolean(cursor.getString(4)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // null means there is no link between this user and device, an argument was empty, or the
        // query threw and was caught.
        return userDevice;
    }


}
