/*
 * Mutable Serializable holder whose nullable list carries ListBean notification entries.
 */
package com.branoro.ai.toshiba.bean

import java.io.Serializable

class PushSysNotifyInfo : Serializable {

    /**
     * Stays null until assigned, so readers must handle null as well as an empty list.
     */
    var list: List<ListBean>? = null

    class ListBean : Serializable {

        /**
         * Int fields start at 0 and String fields at null until set.
         */
        var pushId: Int = 0
        var title: String? = null
        var abstractText: String? = null
        var detailedText: String? = null
        var summaryWebsite: String? = null
        var detailedWebsite: String? = null
        var createTime: String? = null
        var readState: Int = 0
        var totalSize: Int = 0
        var userId: Int = 0
    }
}
