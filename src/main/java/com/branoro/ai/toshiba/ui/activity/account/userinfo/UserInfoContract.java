/*
 * Defines the profile-editing contract. The model has an init hook, the view can show a loading
 * dialog and receive a success flag, and the presenter base class bound to that view is filled in
 * with init and a profile update call.
 */
package com.branoro.ai.toshiba.ui.activity.account.userinfo;

import com.branoro.ai.toshiba.base.BaseModel;
import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseView;
import com.branoro.ai.toshiba.constant.Constants;

/**
 * 功能描述：用户信息修改 契约类
 */
 public interface UserInfoContract {

    interface Model extends BaseModel {
        // 初始化界面
        void init();
    }

    interface View extends BaseView {

        // 修改用户信息结果
        void showModifySuccess(Boolean bSuccess);

    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void init();

        /**
         * Implementations send the update and report the outcome to the bound view through
         * showModifySuccess.
         */
        public abstract void modifyUserInfo(String loginAccount, //登录账号
                                   Constants.SexType sexType,//用户性别
                                   String appHeadSculpture,
                                   String nick,//用户昵称
                                   String birthday,//出生年月
                                   String height,//身高
                                   String weight,//体重
                                   String stayProvince,//所在地
                                   String sign,//个性签名
                                   String btoothId,
                                   String btoothKey);

    }
}
