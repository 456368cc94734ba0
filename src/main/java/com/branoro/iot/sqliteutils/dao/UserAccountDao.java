/*
 * Persists Account records in an SQLite table keyed by user_id, holding an account name and a
 * password per user. Every write opens DBManager's writable database, wraps one insert, update or
 * delete in a transaction, and commits only when at least one row is affected; otherwise the
 * transaction ends without being marked successful and is rolled back. Reads use the readable
 * database, map rows by column position and swallow exceptions, so callers see null or an empty
 * list rather than an error.
 */
package com.branoro.iot.sqliteutils.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.branoro.iot.sqliteutils.DBManager;
import com.branoro.iot.sqliteutils.entity.Account;

import java.util.ArrayList;
import java.util.List;

/**
 * UserInfo Dao
 */
public class UserAccountDao extends BaseDao<Account> {
    //表名
    private static final String TABLE_NAME = "account";
    //查询表语句
    private static final String QUERY_ALL_SQL = String.format("SELECT * FROM '%s'", TABLE_NAME);
    /**
     * Bound with one user_id; since user_id is the primary key, this matches at most one row.
     */
    private static final String QUERY_SQL = String.format("SELECT * FROM '%s' WHERE user_id=?", TABLE_NAME);

    @Override
    protected String getCreateTableSql() {
        // Column order here fixes the positions read in query and queryAll: 0 user_id, 1
        // user_account, 2 user_password. Reordering columns means changing those indexes too.
        StringBuilder userColumn = new StringBuilder();
        userColumn.append("'user_id' ").append("TEXT PRIMARY KEY NOT NULL,");
        userColumn.append("'user_account'").append(",");
        userColumn.append("'user_password' ").append("TEXT NOT NULL");
        return String.format("CREATE TABLE '%s'(%s)", TABLE_NAME, userColumn);
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public boolean add(Account account) {
        SQLiteDatabase db = DBManager.getInstance().getDBHelper().getWritableDatabase();
        long result_id = -1;
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("user_id", account.getUserID());
            cv.put("user_account", account.getUserAccount());
            cv.put("user_password", account.getUserPassword());
            // insert returns the new row id, or -1 when the row is rejected, for example for a
            // duplicate user_id or a null password that breaks NOT NULL.
            result_id = db.insert(TABLE_NAME, null, cv);
            // Returning here skips setTransactionSuccessful, so endTransaction in finally rolls
            // the insert back.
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
    public boolean update(Account bean) {
        SQLiteDatabase db = DBManager.getInstance().getDBHelper().getWritableDatabase();
        db.beginTransaction();
        int result_id = -1;
        try {
            ContentValues cv = new ContentValues();
            cv.put("user_id", bean.getUserID());
            cv.put("user_account", bean.getUserAccount());
            cv.put("user_password", bean.getUserPassword());
            // The row is matched by the bean's own user_id, which is also written back unchanged.
            // A user_id with no stored row updates 0 rows and yields false.
            result_id = db.update(TABLE_NAME, cv, "user_id = ?", new String[]{bean.getUserID()});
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
    public boolean delete(Account bean) {
        SQLiteDatabase db = DBManager.getInstance().getDBHelper().getWritableDatabase();
        db.beginTransaction();
        int result_id = -1;
        try {
            // Deleting a user_id that is not stored removes 0 rows and returns false rather than
            // throwing.
            result_id = db.delete(TABLE_NAME, "user_id = ?", new String[]{bean.getUserID()});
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


    public Account query(String userID) {
        Cursor cursor = null;
        Account bean = null;
        SQLiteDatabase db = DBManager.getInstance().getDBHelper().getReadableDatabase();
        try {
            cursor = db.rawQuery(QUERY_SQL, new String[]{userID});
            // A fresh cursor sits before the first row, so moveToNext reads the first and only
            // match.
            if (cursor.moveToNext()) {
                bean = new Account();
                bean.setUserID(cursor.getString(0));
                bean.setUserAccount(cursor.getString(1));
                bean.setUserPassword(cursor.getString(2));
                return bean;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached both when no row matches and when the query throws, so null does not tell the
        // two apart.
        return null;
    }

    @Override
    public List<Account> queryAll() {
        List<Account> list = new ArrayList<>();
        SQLiteDatabase db = DBManager.getInstance().getDBHelper().getReadableDatabase();
        Cursor cursor = null;
        try {
            // Null selection arguments are fine here because QUERY_ALL_SQL has no placeholders.
            cursor = db.rawQuery(QUERY_ALL_SQL, null);
            while (cursor.moveToNext()) {
                Account bean = new Account();
                bean.setUserID(cursor.getString(0));
                bean.setUserAccount(cursor.getString(1));
                bean.setUserPassword(cursor.getString(2));
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Rows read before an exception stay in the list, so an error can yield a partial result.
        return list;
    }


}
