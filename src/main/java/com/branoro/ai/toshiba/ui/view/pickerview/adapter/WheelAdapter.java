package com.branoro.ai.toshiba.ui.view.pickerview.adapter;

public interface WheelAdapter<T> {
    /**
     * 获取相应下标的要显示的数据
     *
     * @param index 下标
     * @return 相应的数据
     */
    T getItem(int index);

    /**
     * 返回总共的数据条数
     */
    int getItemsCount();

    /**
     * Gives the position of an item, the reverse of getItem.
     */
    int indexOf(T t);
}
