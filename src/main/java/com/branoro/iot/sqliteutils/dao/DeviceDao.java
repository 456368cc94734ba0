/*
 * Maps Device objects to rows of the device table, with one row per serial number and the device
 * id also required to be unique. Writes run in a transaction that is committed only when the
 * insert, update or delete touched a row. Any other outcome, including a caught exception, rolls
 * back and returns false. Reads run raw SELECT * queries and copy columns by position, so the
 * column order in getCreateTableSql must stay in step with the indexes 0 to 11 used by every read
 * method.
 */
package com.branoro.iot.sqliteutils.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.branoro.iot.sqliteutils.DBManager;
import com.branoro.iot.sqliteutils.entity.Device;

import java.util.ArrayList;
import java.util.List;

public class DeviceDao extends BaseDao<Device> {

    private static final String TABLE_NAME = "device";

    /**
     * Built once at class load; the ? is bound to the serial number as an argument rather than
     * pasted into the SQL text.
     */
    private static final String QUERY_SQL = String.format("SELECT * FROM '%s' WHERE device_sn = ?", TABLE_NAME);
    private static final String QUERY_ALL_SQL = String.format("SELECT * FROM '%s'", TABLE_NAME);
    /**
     * Same query keyed on device_id, which the schema declares UNIQUE, so it matches at most one
     * row.
     */
    private static final String QUERY_SQL_BY_DEVICE_ID = String.format("SELECT * FROM '%s' WHERE device_id = ?", TABLE_NAME);

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected String getCreateTableSql() {
        // device_sn is the primary key and device_id is UNIQUE. NOT NULL on name and type makes an
        // insert with either one missing fail. The two online flags are declared BOOLEAN but
        // receive the text values true or false from add and update.
        final String allKeysAndTypes = "'device_sn' TEXT PRIMARY KEY NOT NULL," +
                "'device_id' TEXT NOT NULL UNIQUE," +
                "'device_name' TEXT NOT NULL," +
                "'device_ssid' TEXT ," +
                "'device_type' TEXT NOT NULL," +
                "'device_subtype' TEXT ," +
                "'device_protocol_version' TEXT ," +
                "'is_lan_online' BOOLEAN NOT NULL," +
                "'is_wan_online' BOOLEAN NOT NULL," +
                "'device_description' TEXT," +
                "'device_master_id' TEXT," +
                "'model_name' TEXT";
        return String.format(CREATE_TABLE, TABLE_NAME, allKeysAndTypes);
    }

    @Override
    public boolean add(Device entity) {

        // Checked before the database is opened, so a missing key never starts a transaction; for
        // example, a device with a serial but an empty id returns false at once.
        if (TextUtils.isEmpty(entity.getDeviceSN()) || TextUtils.isEmpty(entity.getDeviceID())) {
            return false;
        }

        SQLiteDatabase db = DBManager.getInstance().getDBHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();

            final String deviceSN = TextUtils.isEmpty(entity.getDeviceSN()) ? "" : entity.getDeviceSN();
            values.put("device_sn", deviceSN);
            values.put("device_id", entity.getDeviceID());
            values.put("device_name", entity.getDeviceName());
            values.put("device_ssid", entity.getDeviceSSID());
            values.put("device_type", entity.getDeviceType());
            values.put("device_subtype", entity.getDeviceSubtype());
            values.put("device_protocol_version", entity.getDeviceProtocolVersion());
            // Stored as the strings true and false; the readers turn them back with
            // Boolean.parseBoolean, which yields false for null or any other text.
            values.put("is_lan_online", entity.isLanOnline() ? "true" : "false");
            values.put("is_wan_online", entity.isWanOnline() ? "true" : "false");
            values.put("device_description", entity.getDeviceDescription());
            values.put("device_master_id", entity.getMasterID());
            values.put("model_name", entity.getModelName());

            // insert reports failure as -1, for example when device_sn or device_id already exists
            // or name or type is null. Row ids start at 1, so zero or less means nothing was
            // written.
            if (db.insert(TABLE_NAME, null, values) <= 0) {
                return false;
            }

            // Reached only after a row was inserted; every earlier return leaves the transaction
            // unmarked, so endTransaction rolls it back.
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
    public boolean update(Device entity) {
        SQLiteDatabase db = DBManager.getInstance().getDBHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            // Writes every column, including the key it matches on. A device_id already used by
            // another row breaks the UNIQUE constraint; the exception is caught below and false is
            // returned.
            final String deviceSN = TextUtils.isEmpty(entity.getDeviceSN()) ? "" : entity.getDeviceSN();
            values.put("device_sn", deviceSN);
            values.put("device_id", entity.getDeviceID());
            values.put("device_name", entity.getDeviceName());
            values.put("device_ssid", entity.getDeviceSSID());
            values.put("device_type", entity.getDeviceType());
            values.put("device_subtype", entity.getDeviceSubtype());
            values.put("device_protocol_version", entity.getDeviceProtocolVersion());
            values.put("is_lan_online", entity.isLanOnline() ? "true" : "false");
            values.put("is_wan_online", entity.isWanOnline() ? "true" : "false");
            values.put("device_description", entity.getDeviceDescription());
            values.put("device_master_id", entity.getMasterID());
            values.put("model_name", entity.getModelName());

            // Zero rows means no device has this serial; that is reported as false and no row is
            // inserted instead.
            int count = db.update(TABLE_NAME, values, "device_sn=?", new String[]{entity.getDeviceSN()});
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
    public boolean delete(Device entity) {
        SQLiteDatabase db = DBManager.getInstance().getDBHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            // Matches on the serial alone; the entity's other fields are not consulted.
            int count = db.delete(TABLE_NAME, "device_sn=?", new String[]{entity.getDeviceSN()});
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
     * An empty table gives a count of 0, so this returns false and commits nothing.
     */
    @Override
    public boolean deleteAll() {
        SQLiteDatabase db = DBManager.getInstance().getDBHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            int count = db.delete(TABLE_NAME, null, null);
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

    public boolean delete(String deviceId) {
        SQLiteDatabase db = DBManager.getInstance().getDBHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            int count = db.delete(TABLE_NAME, "device_sn=?", new String[]{deviceId});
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
    public List<Device> queryAll() {
        // Returns an empty list for an empty table; if a row fails to read, the rows copied before
        // it are still returned.
        SQLiteDatabase db = DBManager.getInstance().getDBHelper().getReadableDatabase();
        Cursor cursor = null;
        List<Device> deviceInfoEntityList = new ArrayList<>();

        try {
            cursor = db.rawQuery(QUERY_ALL_SQL, null);
            while (cursor.moveToNext()) {
                Device entity = new Device();
                // Indexes follow the column order of the CREATE statement, which SELECT * keeps: 0
                // is device_sn, 6 is the protocol version and 11 is model_name.
                entity.setDeviceSN(cursor.getString(0));
                entity.setDeviceID(cursor.getString(1));
                entity.setDeviceName(cursor.getString(2));
                entity.setDeviceSSID(cursor.getString(3));
                entity.setDeviceType(cursor.getString(4));
                entity.setDeviceSubtype(cursor.getString(5));
                entity.setDeviceProtocolVersion(cursor.getString(6));
                entity.setLanOnline(Boolean.parseBoolean(cursor.getString(7)));
                entity.setWanOnline(Boolean.parseBoolean(cursor.getString(8)));
                entity.setDeviceDescription(cursor.getString(9));
                entity.setMasterID(cursor.getString(10));
                entity.setModelName(cursor.getString(11));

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

    public Device query(String deviceSN) {
        // A null or empty serial returns null without opening the database.
        if (TextUtils.isEmpty(deviceSN)) {
            return null;
        }

        SQLiteDatabase db = DBManager.getInstance().getDBHelper().getReadableDatabase();
        Cursor cursor = null;
        Device entity = null;

        try {
            cursor = db.rawQuery(QUERY_SQL, new String[]{deviceSN});
            // The serial is the primary key, so at most one row exists. Returning from inside the
            // loop still runs the finally block and closes the cursor.
            while (cursor.moveToNext()) {
                entity = new Device();
                entity.setDeviceSN(cursor.getString(0));
                entity.setDeviceID(cursor.getString(1));
                entity.setDeviceName(cursor.getString(2));
                entity.setDeviceSSID(cursor.getString(3));
                entity.setDeviceType(cursor.getString(4));
                entity.setDeviceSubtype(cursor.getString(5));
                entity.setDeviceProtocolVersion(cursor.getString(6));
                entity.setLanOnline(Boolean.parseBoolean(cursor.getString(7)));
                entity.setWanOnline(Boolean.parseBoolean(cursor.getString(8)));
                entity.setDeviceDescription(cursor.getString(9));
                entity.setMasterID(cursor.getString(10));
                entity.setModelName(cursor.getString(11));
                return entity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Reached when no row matched or a read threw.
        return null;
    }

    public Device queryByDeviceID(String deviceId) {
        SQLiteDatabase db = DBManager.getInstance().getDBHelper().getReadableDatabase();
        Cursor cursor = null;
        Device entity = null;

        try {
            // There is no empty-argument check here, unlike query. Because device_id is UNIQUE,
            // the first row is the only one.
            cursor = db.rawQuery(QUERY_SQL_BY_DEVICE_ID, new String[]{deviceId});
            while (cursor.moveToNext()) {
                entity = new Device();
                entity.setDeviceSN(cursor.getString(0));
                entity.setDeviceID(cursor.getString(1));
                entity.setDeviceName(cursor.getString(2));
                entity.setDeviceSSID(cursor.getString(3));
                entity.setDeviceType(cursor.getString(4));
                entity.setDeviceSubtype(cursor.getString(5));
                entity.setDeviceProtocolVersion(cursor.getString(6));
                entity.setLanOnline(Boolean.parseBoolean(cursor.getString(7)));
                entity.setWanOnline(Boolean.parseBoolean(cursor.getString(8)));
                entity.setDeviceDescription(cursor.getString(9));
                entity.setMasterID(cursor.getString(10));
                entity.setModelName(cursor.getString(11));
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

    public String getProtocolVersion(String deviceId) {
        SQLiteDatabase db = DBManager.getInstance().getDBHelper().getReadableDatabase();
        String protocolVersion = null;

        // try-with-resources closes the cursor whether a row is found or an exception is caught.
        try (Cursor cursor = db.rawQuery(QUERY_SQL_BY_DEVICE_ID, new String[]{deviceId})) {
            if (cursor.moveToNext()) {
                Device entity = new Device();
                entity.setDeviceSN(cursor.getString(0));
                entity.setDeviceID(cursor.getString(1));
                entity.setDeviceName(cursor.getString(2));
                entity.setDeviceSSID(cursor.getString(3));
                entity.setDeviceType(cursor.getString(4));
                entity.setDeviceSubtype(cursor.getString(5));
                entity.setDeviceProtocolVersion(cursor.getString(6));
                entity.setLanOnline(Boolean.parseBoolean(cursor.getString(7)));
                entity.setWanOnline(Boolean.parseBoolean(cursor.getString(8)));
                entity.setDeviceDescription(cursor.getString(9));
                entity.setMasterID(cursor.getString(10));
                entity.setModelName(cursor.getString(11));

                // Taken from column 6. It stays null when no device has this id, when the stored
                // value is null, or when the query throws.
                protocolVersion = entity.getDeviceProtocolVersion();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return protocolVersion;
    }
}
