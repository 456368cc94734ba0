/*
 * Model for profile editing whose init hook does nothing.
 */
package com.branoro.ai.toshiba.ui.activity.account.userinfo;

 public class UserInfoModel implements UserInfoContract.Model {


    @Override
    public void init() {

    }
}
