/*
 * Binds DeviceInfo items into item_my_devices rows on top of BaseRecyclerViewAdapter, showing each
 * device name and forwarding row taps. The base class supplies the data, mContext and
 * onItemClickListener. This class adds only the holder, the layout choice and the per-row binding.
 */
package com.branoro.ai.toshiba.ui.adapter;

import android.content.Context;
import android.view.View;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.DeviceInfo;
import com.branoro.ai.toshiba.databinding.ItemMyDevicesBinding;

import javax.inject.Inject;

public class FindDevicesAdapter extends BaseRecyclerViewAdapter<DeviceInfo, FindDevicesAdapter.ItemViewHolder> {

    @Inject
    public FindDevicesAdapter(Context context) {
        super(context);
    }

    @Override
    protected ItemViewHolder createViewHolder(View view, int viewType) {
        return new ItemViewHolder(view);
    }

    @Override
    protected void setItemView(ItemViewHolder holder, DeviceInfo deviceInfo, int position) {
            holder.getBinding().tvText.setText(deviceInfo.getDeviceName());
            // Each bind replaces the previous listener, so position and deviceInfo are those of
            // this holder's latest bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are dropped while no listener is set.
                    if (onItemClickListener != null){
                        onItemClickListener.onClick(holder.itemView,position,deviceInfo);
                    }
                }
            });

    }

    @Override
    protected int getItemIdByViewType(int viewType) {
        // Every viewType maps to this one layout.
        return R.layout.item_my_devices;
    }

    class ItemViewHolder extends BaseDataBindingViewHolder<ItemMyDevicesBinding> {
        public ItemViewHolder(View view) {
            super(view);
        }
    }
}
