/*
 * Base for table access objects. A subclass names its table and supplies its CREATE statement, and
 * in return gets table rebuilding and a delete-all from this class.
 */
package com.branoro.iot.sqliteutils.dao;

import android.database.sqlite.SQLiteDatabase;

import com.branoro.iot.sqliteutils.DBManager;

import java.util.List;

public abstract class BaseDao<Entity> {

    /**
     * The first placeholder takes the table name and the second takes the comma-separated column
     * definitions.
     */
    static final String CREATE_TABLE = "CREATE TABLE '%s'(%s)";

    protected BaseDao() {
    }

    public abstract boolean add(Entity entity);

    public abstract boolean update(Entity entity);

    public abstract boolean delete(Entity entity);

    public boolean deleteAll() {
        // Needs DBManager.initDatabase to have run; otherwise the helper is null and this throws
        // before the transaction starts.
        SQLiteDatabase db = DBManager.getInstance().getDBHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            int count = db.delete(getTableName(), null, null);
            if (count <= 0) {
                return false;
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    public abstract List<Entity> queryAll();

    protected abstract String getTableName();

    protected abstract String getCreateTableSql();

    public void onCreateTable(SQLiteDatabase db) {
        // Dropping first lets one call serve both first creation and a version change; any
        // existing rows are lost.
        db.execSQL(String.format("DROP TABLE IF EXISTS '%s'", this.getTableName()));
        db.execSQL(this.getCreateTableSql());
    }
}
