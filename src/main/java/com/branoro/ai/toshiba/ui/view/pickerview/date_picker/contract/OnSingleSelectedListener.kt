/*
 * Callback that receives the selected items from all three linked wheel levels (parent, child and
 * grandchild) together in one call.
 */
package com.branoro.ai.toshiba.ui.view.pickerview.date_picker.contract

import com.branoro.ai.toshiba.weex.bean.DataWheelViewBeanItem

/** 父子孙 三位以选中为条件联动
 * 父子孙 三选一返回
 */
interface OnSingleSelectedListener {
    fun onSingleDataSelected(
        single: DataWheelViewBeanItem,
        singleSub: DataWheelViewBeanItem,
        singleThree: DataWheelViewBeanItem
    )
}
