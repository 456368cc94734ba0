package com.branoro.ai.toshiba.data.db.entities;

/**
 * A row of USER_INFO_ENTITY; the table keeps only its key.
 */
public class UserInfoEntity {

    /**
     * Boxed, so a row built with the no-argument constructor has a null id.
     */
    private Long id;

    public UserInfoEntity() {
    }

    public UserInfoEntity(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
