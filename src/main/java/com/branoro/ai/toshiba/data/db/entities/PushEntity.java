/*
 * Holds one stored push as plain fields: the empty, key-only and full constructors fill none, one
 * or all of them, and every getter and setter reads or writes its field directly with no checks or
 * conversion.
 */
package com.branoro.ai.toshiba.data.db.entities;

/**
 * A received push message as stored in PUSH_ENTITY for one user; isRead and status take the PushMessage values.
 */
public class PushEntity {

    private Long id;
    private Integer pushId;
    private String userId;
    /**
     * Boxed Integer, like isRead, so it stays null after the empty or key-only constructor;
     * unboxing such a null into an int throws NullPointerException.
     */
    private Integer status;
    private Integer isRead;
    private String content;
    /**
     * The setter stores and the getter returns the caller's Date object itself, so changing that
     * object later changes this entity too.
     */
    private java.util.Date createTime;

    public PushEntity() {
    }

    public PushEntity(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the field order; status and isRead are both Integer, so passing them
     * swapped still compiles.
     */
    public PushEntity(Long id, Integer pushId, String userId, Integer status, Integer isRead, String content, java.util.Date createTime) {
        this.id = id;
        this.pushId = pushId;
        this.userId = userId;
        this.status = status;
        this.isRead = isRead;
        this.content = content;
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getPushId() {
        return pushId;
    }

    public void setPushId(Integer pushId) {
        this.pushId = pushId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getIsRead() {
        return isRead;
    }

    public void setIsRead(Integer isRead) {
        this.isRead = isRead;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public java.util.Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(java.util.Date createTime) {
        this.createTime = createTime;
    }

}
