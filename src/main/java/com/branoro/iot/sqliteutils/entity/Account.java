/*
 * Plain data holder for one row of the account table. It pairs a user ID with a login account name
 * and a password, each a String that starts null and is read and written only through its getter
 * and setter.
 */
package com.branoro.iot.sqliteutils.entity;

/**
 * Table account: a user's login account and password (UserAccountDao).
 */
public class Account {

    private String userID;
    private String userAccount;
    private String userPassword;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

}
