/*
 * Generic list adapter. Subclasses supply a layout per view type, build a holder from the inflated
 * view and fill it for each item. The base class inflates the layout, binds each position to the
 * matching element of mDataList and reports the list size. The list is kept by reference, and an
 * item click listener is stored for subclasses to call.
 */
package com.branoro.ai.toshiba.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 所有列表统一的adapter
 */

public abstract class BaseRecyclerViewAdapter<T, VH extends BaseDataBindingViewHolder> extends
        RecyclerView.Adapter<VH> {

    protected List<T> mDataList;
    protected Context mContext;

    OnItemClickListener onItemClickListener = null;

    public BaseRecyclerViewAdapter(Context context) {
        this.mContext = context;
    }

    public BaseRecyclerViewAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.mDataList = datas;
    }

    /**
     * @param viewType 通过 getItemViewType() 返回的值
     * @return R.layout....
     */
    protected abstract int getItemIdByViewType(int viewType);

    protected abstract VH createViewHolder(View view, int viewType);

    protected abstract void setItemView(VH holder, T item, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH viewHolder = null;
        // Any failure while inflating or creating the holder is printed and null is returned. The
        // new holder is also stored as the parent's tag, replacing the previous one.
        try {
            int viewId = this.getItemIdByViewType(viewType);
            View view = LayoutInflater.from(this.mContext).inflate(viewId, parent, false);
            viewHolder = this.createViewHolder(view, viewType);
            parent.setTag(viewHolder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Needs a non-null list; getItemCount reports 0 items when the list is null, so binding is
        // not reached then.
        setItemView(holder, mDataList.get(position), position);
    }

    protected void notifyItemRangeChanged1(int positionStart, int positionEnd) {
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public void setData(List<T> datas) {
        // Only replaces the list reference and sends no change notification, so the caller has to
        // trigger the refresh.
        mDataList = datas;
    }

    public List<T> getDatas() {
        return mDataList;
    }

    protected String getString(int resId) {
        return mContext.getString(resId);
    }


    /**
     * item点击事件接口
     */
    public interface OnItemClickListener<T> {
        // 此方法传的position数据类型为int，在对应实现之时，请注意转换一下
        void onClick(View view, int position, T data);
    }

    /**
     * 给item添加点击事件
     */
    public void addOnItemClickListener(OnItemClickListener listener) {
        // A null listener is ignored, so an existing listener cannot be cleared through this
        // method.
        if (listener != null) {
            this.onItemClickListener = listener;
        }
    }
}
