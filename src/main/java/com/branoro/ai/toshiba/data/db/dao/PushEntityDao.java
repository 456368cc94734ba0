/*
 * Maps PushEntity objects to the PUSH_ENTITY table for greenDAO, following the same pattern as
 * PluginEntityDao. The Properties ordinals, the columns, the bind positions and the cursor offsets
 * all run in one order, from 0 to 6. Integer fields are written with bindLong and read back with
 * getInt. createTime is stored as epoch milliseconds from Date.getTime() and rebuilt with new
 * Date(long). A null field is written as NULL and reads back as null.
 */
package com.branoro.ai.toshiba.data.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.branoro.ai.toshiba.data.db.entities.PushEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * db table dao
 */
public class PushEntityDao extends AbstractDao<PushEntity, Long> {

    public static final String TABLENAME = "PUSH_ENTITY";

    /**
     * Properties of entity PushEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * pushId, status and isRead are boxed Integers, so a NULL column can come back as null
         * rather than 0.
         */
        public final static Property PushId = new Property(1, Integer.class, "pushId", false, "PUSH_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property Status = new Property(3, Integer.class, "status", false, "STATUS");
        public final static Property IsRead = new Property(4, Integer.class, "isRead", false, "IS_READ");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        /**
         * CREATE_TIME is an INTEGER column that holds Date.getTime(). For example, a Date 1000 ms
         * after the epoch is stored as 1000.
         */
        public final static Property CreateTime = new Property(6, java.util.Date.class, "createTime", false, "CREATE_TIME");
    }

    public PushEntityDao(DaoConfig config) {
        super(config);
    }

    public PushEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists true makes this call do nothing when the table already exists. With false,
        // execSQL throws in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'PUSH_ENTITY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'PUSH_ID' INTEGER," + // 1: pushId
                "'USER_ID' TEXT," + // 2: userId
                "'STATUS' INTEGER," + // 3: status
                "'IS_READ' INTEGER," + // 4: isRead
                "'CONTENT' TEXT," + // 5: content
                "'CREATE_TIME' INTEGER);"); // 6: createTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PUSH_ENTITY'";
        db.execSQL(sql);
    }


    @Override
    protected void bindValues(SQLiteStatement stmt, PushEntity entity) {
        // Clearing matters because the statement is reused; otherwise an unset field would keep
        // the previous row's binding.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer pushId = entity.getPushId();
        if (pushId != null) {
            // bindLong widens the Integer to a long. Reading it back with getInt is lossless,
            // because the stored value came from an int.
            stmt.bindLong(2, pushId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(4, status);
        }

        Integer isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(5, isRead);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }

        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // Only the instant is stored, as milliseconds. No time zone is kept.
            stmt.bindLong(7, createTime.getTime());
        }

    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public PushEntity readEntity(Cursor cursor, int offset) {
        // createTime is rebuilt with new Date(millis) only when its column is not NULL, so a
        // missing time stays null instead of becoming the epoch.
        PushEntity entity = new PushEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // pushId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // status
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // isRead
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
                cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)) // createTime
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PushEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPushId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setIsRead(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
    }

    @Override
    protected Long updateKeyAfterInsert(PushEntity entity, long rowId) {
        // Writes the assigned rowid back into the entity after an insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PushEntity entity) {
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
