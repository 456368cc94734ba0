/*
 * Stores a display name for each device type in a two-column table keyed by device_type. Writes
 * follow the same transaction pattern as the device table: a write commits only when a row was
 * touched, and otherwise rolls back and returns false. Lookup by type ignores ASCII letter case
 * while the write methods do not. As a result, query can find a row that delete, given the same
 * string, leaves in place.
 */
package com.branoro.iot.sqliteutils.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.branoro.iot.sqliteutils.DBManager;
import com.branoro.iot.sqliteutils.entity.DeviceTypeName;

import java.util.ArrayList;
import java.util.List;

public class DeviceTypeNameDao extends BaseDao<DeviceTypeName> {

    private static final String TABLE_NAME = "device_type_name";
    /**
     * COLLATE NOCASE on the comparison makes query with fan find a row stored as Fan. The primary
     * key itself keeps binary collation, so Fan and FAN can both be stored.
     */
    private static final String QUERY_SQL = String.format("SELECT * FROM '%s' WHERE device_type = ? COLLATE NOCASE", TABLE_NAME);
    private static final String QUERY_ALL_SQL = String.format("SELECT * FROM '%s'", TABLE_NAME);

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected String getCreateTableSql() {
        // Column 0 is device_type and column 1 is the name; queryAll and query read them by these
        // positions.
        final String allKeysAndTypes = "'device_type' TEXT PRIMARY KEY NOT NULL," +
                "'device_type_name' TEXT NOT NULL";
        return String.format(CREATE_TABLE, TABLE_NAME, allKeysAndTypes);
    }

    @Override
    public boolean add(DeviceTypeName entity) {
        SQLiteDatabase db = DBManager.getInstance().getDBHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();

            values.put("device_type", entity.getDeviceType());
            values.put("device_type_name", entity.getDeviceTypeName());

            // Returns -1 when the type already exists or either value is null, since both columns
            // are NOT NULL.
            if (db.insert(TABLE_NAME, null, values) <= 0) {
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

    @Override
    public boolean update(DeviceTypeName entity) {
        SQLiteDatabase db = DBManager.getInstance().getDBHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            // The key is rewritten with its own value, so only the name actually changes; a type
            // with no matching row gives a count of 0 and false.
            values.put("device_type", entity.getDeviceType());
            values.put("device_type_name", entity.getDeviceTypeName());
            int count = db.update(TABLE_NAME, values, "device_type=?", new String[]{entity.getDeviceType()});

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

    @Override
    public boolean delete(DeviceTypeName entity) {
        SQLiteDatabase db = DBManager.getInstance().getDBHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            // Matching is exact and case-sensitive. No row means count 0 and false.
            int count = db.delete(TABLE_NAME, "device_type=?", new String[]{entity.getDeviceType()});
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

    /**
     * Returns the first matching row or null. When two stored types differ only in case, SQLite
     * decides which row comes first.
     */
    public DeviceTypeName query(String deviceType) {
        SQLiteDatabase db = DBManager.getInstance().getDBHelper().getReadableDatabase();
        Cursor cursor = null;
        DeviceTypeName entity = null;

        try {
            cursor = db.rawQuery(QUERY_SQL, new String[]{deviceType});
            while (cursor.moveToNext()) {
                entity = new DeviceTypeName();
                entity.setDeviceType(cursor.getString(0));
                entity.setDeviceTypeName(cursor.getString(1));
                return entity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    @Override
    public List<DeviceTypeName> queryAll() {
        SQLiteDatabase db = DBManager.getInstance().getDBHelper().getReadableDatabase();
        Cursor cursor = null;
        List<DeviceTypeName> deviceInfoEntityList = new ArrayList<>();

        try {
            cursor = db.rawQuery(QUERY_ALL_SQL, null);
            while (cursor.moveToNext()) {
                DeviceTypeName entity = new DeviceTypeName();
                entity.setDeviceType(cursor.getString(0));
                entity.setDeviceTypeName(cursor.getString(1));

                deviceInfoEntityList.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return deviceInfoEntityList;
    }
}
