/*
 * Persists User profile records in an SQLite table with user_id as the primary key and nine
 * optional text fields such as nickname, age, contact details and picture URL. add, update and
 * delete each run one statement inside a transaction on DBManager's writable database. They commit
 * only when a row is inserted or affected, and they return false and roll back otherwise or on any
 * exception. query and queryAll read through the readable database, rebuild User objects from
 * column positions and close the cursor in finally; errors are printed and turn into null or a
 * shorter list.
 */
package com.branoro.iot.sqliteutils.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.branoro.iot.sqliteutils.DBManager;
import com.branoro.iot.sqliteutils.entity.User;

import java.util.ArrayList;
import java.util.List;

/**
 * UserInfo Dao
 */
public class UserDao extends BaseDao<User> {
    // 表名
    private static final String TABLE_NAME = "user";
    // 查询表语句
    private static final String QUERY_ALL_SQL = String.format("SELECT * FROM '%s'", TABLE_NAME);
    /**
     * Selects by primary key, so at most one row comes back.
     */
    private static final String QUERY_SQL = String.format("SELECT * FROM '%s' WHERE user_id=?", TABLE_NAME);

    @Override
    protected String getCreateTableSql() {
        // Every column but user_id accepts NULL, so a User with unset fields still inserts. The
        // declared order sets the indexes 0 to 9 read back in query and queryAll.
        StringBuilder userColumn = new StringBuilder();
        userColumn.append("'user_id' ").append("TEXT PRIMARY KEY NOT NULL,");
        userColumn.append("'user_nick_name' ").append("TEXT,");
        userColumn.append("'user_signature' ").append("TEXT,");
        userColumn.append("'user_sex' ").append("TEXT,");
        userColumn.append("'user_age' ").append("TEXT,");
        userColumn.append("'user_address' ").append("TEXT,");
        userColumn.append("'user_telephone' ").append("TEXT,");
        userColumn.append("'user_email' ").append("TEXT,");
        userColumn.append("'user_mobile' ").append("TEXT,");
        userColumn.append("'user_pic_url' ").append("TEXT");
        return String.format("CREATE TABLE '%s'(%s)", TABLE_NAME, userColumn);
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public boolean add(User user) {
        SQLiteDatabase db = DBManager.getInstance().getDBHelper().getWritableDatabase();
        long result_id = -1;
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("user_id", user.getUserID());
            cv.put("user_nick_name", user.getUserNickName());
            cv.put("user_signature", user.getUserSignature());
            cv.put("user_sex", user.getUserSex());
            cv.put("user_age", user.getUserAge());
            cv.put("user_address", user.getUserAddress());
            cv.put("user_telephone", user.getUserTelephone());
            cv.put("user_email", user.getUserEmail());
            cv.put("user_mobile", user.getUserMobile());
            cv.put("user_pic_url", user.getUserPicUrl());
            // A duplicate user_id makes insert return -1, which the check below turns into false
            // with a rollback.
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
    public boolean update(User user) {
        SQLiteDatabase db = DBManager.getInstance().getDBHelper().getWritableDatabase();
        db.beginTransaction();
        int result_id = -1;
        try {
            ContentValues cv = new ContentValues();
            // user_id is written with the same value used in the WHERE clause, so update never
            // changes a row's key.
            cv.put("user_id", user.getUserID());
            cv.put("user_nick_name", user.getUserNickName());
            cv.put("user_signature", user.getUserSignature());
            cv.put("user_sex", user.getUserSex());
            cv.put("user_age", user.getUserAge());
            cv.put("user_address", user.getUserAddress());
            cv.put("user_telephone", user.getUserTelephone());
            cv.put("user_email", user.getUserEmail());
            cv.put("user_mobile", user.getUserMobile());
            cv.put("user_pic_url", user.getUserPicUrl());
            // Every column is overwritten, so a null field in the bean clears the stored value
            // instead of keeping the old one.
            result_id = db.update(TABLE_NAME, cv, "user_id = ?", new String[]{user.getUserID()});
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
    public boolean delete(User user) {
        SQLiteDatabase db = DBManager.getInstance().getDBHelper().getWritableDatabase();
        db.beginTransaction();
        int result_id = -1;
        try {
            // Removes the single row with this user_id; removing 0 rows counts as failure.
            result_id = db.delete(TABLE_NAME, "user_id = ?", new String[]{user.getUserID()});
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


    public User query(String userID) {
        Cursor cursor = null;
        User user = null;
        SQLiteDatabase db = DBManager.getInstance().getDBHelper().getReadableDatabase();
        try {
            cursor = db.rawQuery(QUERY_SQL, new String[]{userID});
            // moveToFirst returns false on an empty result, leaving user null and falling through
            // to return null.
            if (cursor.moveToFirst()) {
                user = new User();
                user.setUserID(cursor.getString(0));
                user.setUserNickName(cursor.getString(1));
                user.setUserSignature(cursor.getString(2));
                user.setUserSex(cursor.getString(3));
                user.setUserAge(cursor.getString(4));
                user.setUserAddress(cursor.getString(5));
                user.setUserTelephone(cursor.getString(6));
                user.setUserEmail(cursor.getString(7));
                user.setUserMobile(cursor.getString(8));
                user.setUserPicUrl(cursor.getString(9));
                // Returning inside try still runs finally, so the cursor is closed on this path
                // too.
                return user;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // This is also the result after a caught exception, so a missing user and a failed read
        // look the same.
        return null;
    }

    @Override
    public List<User> queryAll() {
        List<User> list = new ArrayList<>();
        SQLiteDatabase db = DBManager.getInstance().getDBHelper().getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(QUERY_ALL_SQL, null);
            // Each row becomes a new User; an empty table leaves the list empty, never null.
            while (cursor.moveToNext()) {
                User bean = new User();
                bean.setUserID(cursor.getString(0));
                bean.setUserNickName(cursor.getString(1));
                bean.setUserSignature(cursor.getString(2));
                bean.setUserSex(cursor.getString(3));
                bean.setUserAge(cursor.getString(4));
                bean.setUserAddress(cursor.getString(5));
                bean.setUserTelephone(cursor.getString(6));
                bean.setUserEmail(cursor.getString(7));
                bean.setUserMobile(cursor.getString(8));
                // Index 9 is user_pic_url, the last column declared in getCreateTableSql.
                bean.setUserPicUrl(cursor.getString(9));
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


}
