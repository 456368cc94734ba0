/*
 * Maps UserProfileEntity objects to and from the USER_PROFILE_ENTITY SQLite table for greenDAO's
 * AbstractDao, which calls these hooks. createTable and dropTable manage the schema, bindValues
 * fills insert and update statements, readKey and readEntity turn cursor rows back into entities,
 * and updateKeyAfterInsert writes the generated row id into the entity. All of them share one
 * column order: the Properties ordinals 0–5, the CREATE TABLE column order, bind indexes 1–6 and
 * cursor offsets +0 to +5 must stay aligned. Adding or moving a column therefore means changing
 * every one of them.
 */
package com.branoro.ai.toshiba.data.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.branoro.ai.toshiba.data.db.entities.UserProfileEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 *db table dao
 */
public class UserProfileEntityDao extends AbstractDao<UserProfileEntity, Long> {

    /**
     * The SQL strings below repeat this table name literally instead of using the constant, so a
     * rename must change both.
     */
    public static final String TABLENAME = "USER_PROFILE_ENTITY";

    /**
     * Properties of entity UserProfileEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a field name, a primary-key flag and a
         * column name; Id is the only key, and it maps to the '_id' column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property AccessToken = new Property(2, String.class, "accessToken", false, "ACCESS_TOKEN");
        public final static Property LoginAccount = new Property(3, String.class, "loginAccount", false, "LOGIN_ACCOUNT");
        public final static Property LoginPassword = new Property(4, String.class, "loginPassword", false, "LOGIN_PASSWORD");
        public final static Property LoginPassword32 = new Property(5, String.class, "loginPassword32", false, "LOGIN_PASSWORD32");
    }

    public UserProfileEntityDao(DaoConfig config) {
        super(config);
    }

    public UserProfileEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With an empty prefix, both the table and the index statements fail if the objects
        // already exist; the same prefix is reused so all three statements behave alike.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // '_id' INTEGER PRIMARY KEY makes the column an alias of SQLite's rowid, so a row inserted
        // with a NULL id gets a fresh value assigned.
        db.execSQL("CREATE TABLE " + constraint + "'USER_PROFILE_ENTITY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USER_ID' TEXT," + // 1: userId
                "'ACCESS_TOKEN' TEXT," + // 2: accessToken
                "'LOGIN_ACCOUNT' TEXT," + // 3: loginAccount
                "'LOGIN_PASSWORD' TEXT," + // 4: loginPassword
                "'LOGIN_PASSWORD32' TEXT);"); // 5: loginPassword32
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_USER_PROFILE_ENTITY_LOGIN_PASSWORD_DESC " +
                "ON USER_PROFILE_ENTITY" +
                " (LOGIN_PASSWORD);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_USER_PROFILE_ENTITY_LOGIN_PASSWORD32_DESC " +
                "ON USER_PROFILE_ENTITY" +
                " (LOGIN_PASSWORD32);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER_PROFILE_ENTITY'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UserProfileEntity entity) {
        // Statements are reused, so clearing first matters: any field skipped below as null would
        // otherwise keep a previous entity's value instead of being bound as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one more than the Properties ordinal; a null id leaves the
            // column NULL so that SQLite picks the rowid.
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String accessToken = entity.getAccessToken();
        if (accessToken != null) {
            stmt.bindString(3, accessToken);
        }

        String loginAccount = entity.getLoginAccount();
        if (loginAccount != null) {
            stmt.bindString(4, loginAccount);
        }

        String loginPassword = entity.getLoginPassword();
        if (loginPassword != null) {
            stmt.bindString(5, loginPassword);
        }

        String loginPassword32 = entity.getLoginPassword32();
        if (loginPassword32 != null) {
            stmt.bindString(6, loginPassword32);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which is non-zero when the
        // row comes from a join; the key is column offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public UserProfileEntity readEntity(Cursor cursor, int offset) {
        // The isNull checks map SQL NULL to Java null instead of relying on what the getter
        // returns for a NULL column.
        UserProfileEntity entity = new UserProfileEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // accessToken
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // loginAccount
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // loginPassword
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // loginPassword32
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserProfileEntity entity, int offset) {
        // Fills an existing entity in place, using the same column order as the constructor form,
        // and overwrites every field, setting null where a column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccessToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLoginAccount(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLoginPassword(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLoginPassword32(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected Long updateKeyAfterInsert(UserProfileEntity entity, long rowId) {
        // rowId is the value returned by the insert; storing it lets a later update or delete of
        // this same object target the right row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserProfileEntity entity) {
        // A null entity gives a null key instead of an exception; an unsaved entity with no id
        // also gives null.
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
