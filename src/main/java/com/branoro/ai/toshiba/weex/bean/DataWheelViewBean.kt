/*
 * Holds DataWheelViewBeanItem entries in an ArrayList; each override below only forwards to
 * ArrayList, so lookups and removals compare items with their equals method.
 */
package com.branoro.ai.toshiba.weex.bean

/**
 * 存储选择后的数据的实体类
 */
class DataWheelViewBean : ArrayList<DataWheelViewBeanItem>() {
    override fun contains(element: DataWheelViewBeanItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: DataWheelViewBeanItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: DataWheelViewBeanItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: DataWheelViewBeanItem): Boolean {
        return super.remove(element)
    }

    /**
     * An index outside 0 until size throws IndexOutOfBoundsException, as ArrayList does.
     */
    override fun removeAt(index: Int): DataWheelViewBeanItem {
        return super.removeAt(index)
    }

}
