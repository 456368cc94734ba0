/*
 * Maps PluginEntity objects to rows of the PLUGIN_ENTITY SQLite table for greenDAO. greenDAO calls
 * bindValues when it writes a row and readKey or readEntity when it loads one. The Properties
 * ordinals, the CREATE TABLE columns, the bind positions and the cursor offsets all follow one
 * order, from 0 to 14. Adding or moving a column therefore means changing all four together, and
 * PluginEntity's full constructor as well. The static createTable, dropTable and renameTable
 * helpers work on the schema directly and need no dao instance.
 */
package com.branoro.ai.toshiba.data.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.branoro.ai.toshiba.data.db.entities.PluginEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * db table dao
 */
public class PluginEntityDao extends AbstractDao<PluginEntity, Long> {

    public static final String TABLENAME = "PLUGIN_ENTITY";

    /**
     * Properties of entity PluginEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name.
         * The ordinal is also the cursor offset used in readEntity, so Id must stay at 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AppType = new Property(1, String.class, "appType", false, "APP_TYPE");
        public final static Property VersionCode = new Property(2, String.class, "versionCode", false, "VERSION_CODE");
        public final static Property VersionName = new Property(3, String.class, "versionName", false, "VERSION_NAME");
        public final static Property Des = new Property(4, String.class, "des", false, "DES");
        public final static Property PackageSize = new Property(5, String.class, "packageSize", false, "PACKAGE_SIZE");
        public final static Property UpdateTime = new Property(6, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Url = new Property(7, String.class, "url", false, "URL");
        public final static Property Imposed = new Property(8, String.class, "imposed", false, "IMPOSED");
        public final static Property ConfigPurge = new Property(9, String.class, "configPurge", false, "CONFIG_PURGE");
        public final static Property AppEnterprise = new Property(10, String.class, "appEnterprise", false, "APP_ENTERPRISE");
        public final static Property AppModel = new Property(11, String.class, "appModel", false, "APP_MODEL");
        public final static Property Title = new Property(12, String.class, "title", false, "TITLE");
        public final static Property CreateTime = new Property(13, String.class, "createTime", false, "CREATE_TIME");
        /**
         * IsDemo is a String property over a TEXT column, not a boolean, so queries on it compare
         * strings.
         */
        public final static Property IsDemo = new Property(14, String.class, "isDemo", false, "IS_DEMO");
    }

    public PluginEntityDao(DaoConfig config) {
        super(config);
    }

    public PluginEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'PLUGIN_ENTITY'
        // (...), which does nothing when the table already exists. With false, execSQL throws if
        // the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are listed in Properties order. '_id' INTEGER PRIMARY KEY is SQLite's rowid
        // alias, so a row inserted with a NULL id gets a fresh key from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "'PLUGIN_ENTITY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'APP_TYPE' TEXT," + // 1: appType
                "'VERSION_CODE' TEXT," + // 2: versionCode
                "'VERSION_NAME' TEXT," + // 3: versionName
                "'DES' TEXT," + // 4: des
                "'PACKAGE_SIZE' TEXT," + // 5: packageSize
                "'UPDATE_TIME' TEXT," + // 6: updateTime
                "'URL' TEXT," + // 7: url
                "'IMPOSED' TEXT," + // 8: imposed
                "'CONFIG_PURGE' TEXT," + // 9: configPurge
                "'APP_ENTERPRISE' TEXT," + // 10: appEnterprise
                "'APP_MODEL' TEXT," + // 11: appModel
                "'TITLE' TEXT," + // 12: title
                "'CREATE_TIME' TEXT," + // 13: createTime
                "'IS_DEMO' TEXT);"); // 14: isDemo
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // For example, dropTable(db, true) runs DROP TABLE IF EXISTS 'PLUGIN_ENTITY'. With false,
        // a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PLUGIN_ENTITY'";
        db.execSQL(sql);
    }

    /**
     * Renames the table to PLUGIN_ENTITY_BAK so that DaoMaster.movePluginTable can copy its rows
     * into the new table after an upgrade; an older backup is dropped first.
     */
    public static void renameTable(SQLiteDatabase db) {
        // The drop has to come first because ALTER TABLE ... RENAME TO fails when a table with the
        // target name already exists.
        db.execSQL("DROP TABLE IF EXISTS 'PLUGIN_ENTITY_BAK'");
        db.execSQL("ALTER TABLE 'PLUGIN_ENTITY' RENAME TO 'PLUGIN_ENTITY_BAK'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PluginEntity entity) {
        // The statement is reused from one entity to the next. Without clearing it, a null field
        // here would keep the previous entity's value instead of being written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves position 1 unbound, so it is written as NULL and SQLite assigns the
        // rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String appType = entity.getAppType();
        if (appType != null) {
            // Bind positions start at 1 and equal the property ordinal plus one. For example,
            // appType has ordinal 1 and binds at position 2.
            stmt.bindString(2, appType);
        }

        String versionCode = entity.getVersionCode();
        if (versionCode != null) {
            stmt.bindString(3, versionCode);
        }

        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(4, versionName);
        }

        String des = entity.getDes();
        if (des != null) {
            stmt.bindString(5, des);
        }

        String packageSize = entity.getPackageSize();
        if (packageSize != null) {
            stmt.bindString(6, packageSize);
        }

        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(7, updateTime);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(8, url);
        }

        String imposed = entity.getImposed();
        if (imposed != null) {
            stmt.bindString(9, imposed);
        }

        String configPurge = entity.getConfigPurge();
        if (configPurge != null) {
            stmt.bindString(10, configPurge);
        }

        String appEnterprise = entity.getAppEnterprise();
        if (appEnterprise != null) {
            stmt.bindString(11, appEnterprise);
        }

        String appModel = entity.getAppModel();
        if (appModel != null) {
            stmt.bindString(12, appModel);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(13, title);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(14, createTime);
        }

        String isDemo = entity.getIsDemo();
        if (isDemo != null) {
            // isDemo has ordinal 14 and binds at position 15, the last column, which matches the
            // fifteen columns in createTable.
            stmt.bindString(15, isDemo);
        }

    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key is read at
        // offset + 0. A NULL key returns null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public PluginEntity readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL before it is read, so a NULL id becomes null instead of
        // the 0 that getLong would give. The arguments follow the constructor's parameter order,
        // ordinals 0 to 14.
        PluginEntity entity = new PluginEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appType
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // versionCode
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // versionName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // des
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // packageSize
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // updateTime
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // url
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // imposed
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // configPurge
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // appEnterprise
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // appModel
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // title
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // createTime
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // isDemo
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PluginEntity entity, int offset) {
        // Fills an existing entity in place. Every field is overwritten, including fields whose
        // column is NULL, which become null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVersionCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVersionName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDes(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPackageSize(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdateTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImposed(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setConfigPurge(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAppEnterprise(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAppModel(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTitle(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreateTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsDemo(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    @Override
    protected Long updateKeyAfterInsert(PluginEntity entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity, so the object in memory carries its
        // new key once the insert completes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PluginEntity entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @return always true, entities of this table can be updated.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
