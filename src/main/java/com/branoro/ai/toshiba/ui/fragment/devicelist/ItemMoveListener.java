/*
 * Callback contract for drag-to-reorder in a RecyclerView: swapping two positions, supplying
 * movement flags, and ending a drag.
 */
package com.branoro.ai.toshiba.ui.fragment.devicelist;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemMoveListener {
    // 交换位置监听方法
    boolean onItemMove(int fromPosition,int toPosition);
    // 动效设置回调
    int onMovement(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
    // 手势拖动结束
    void onItemClearView();
}
