/*
 * Pairs the screen with its presenter: search and shareMyDevice report back through backStatus and
 * backIndex.
 */
package com.branoro.ai.toshiba.ui.activity.findusers;

import android.os.Bundle;

import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseView;

/**
 * Describe: 查找用户
 */

public interface FindUserContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void search(String key);

        public abstract void shareMyDevice(String uId, String applianceId, String userEmail);
    }

    interface View extends BaseView {
        /**
         * Receives the found user's data, or null when the search failed.
         */
        void backStatus(Bundle b);

        void backIndex(String str);
    }
}
