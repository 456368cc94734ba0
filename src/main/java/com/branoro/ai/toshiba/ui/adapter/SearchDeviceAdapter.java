/*
 * Lists DeviceInfo results as single-choice rows of item_search_devices. Each row shows an icon
 * chosen from the device type string, the device name and a radio mark that is on only for the row
 * at mPosition. defaultCheck moves the mark and redraws all rows. Tapping a row passes its
 * bind-time position and item to the base class listener, leaving selection to the caller.
 */
package com.branoro.ai.toshiba.ui.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.DeviceInfo;
import com.branoro.ai.toshiba.databinding.ItemSearchDevicesBinding;

import javax.inject.Inject;

public class SearchDeviceAdapter extends BaseRecyclerViewAdapter<DeviceInfo, SearchDeviceAdapter.ItemViewHolder> {

    /**
     * Index of the marked row; the first row starts marked.
     */
    private int mPosition = 0;

    @Inject
    public SearchDeviceAdapter(Context context) {
        super(context);
    }

    @Override
    protected ItemViewHolder createViewHolder(View view, int viewType) {
        return new ItemViewHolder(view);
    }

    @Override
    protected void setItemView(ItemViewHolder holder, DeviceInfo deviceInfo, int position) {
        // 0xDB and 0xDA share one icon; type strings outside these cases load no icon.
        switch (deviceInfo.getDeviceType()){
            case "0xAC":
                Glide.with(mContext).load(R.mipmap.icon_ac).into(holder.getBinding().imgIcon);
                break;
            case "0xBF":
                Glide.with(mContext).load(R.mipmap.icon_bf).into(holder.getBinding().imgIcon);
                break;
            case "0xCA":
                Glide.with(mContext).load(R.mipmap.icon_ca).into(holder.getBinding().imgIcon);
                break;
            case "0xDB":
            case "0xDA":
                Glide.with(mContext).load(R.mipmap.icon_db).into(holder.getBinding().imgIcon);
                break;
            case "0xEA":
                Glide.with(mContext).load(R.mipmap.icon_ea).into(holder.getBinding().imgIcon);
                break;


        }

        // Both branches set the mark, so a recycled holder is reset. Worked example: with
        // mPosition 1, row 1 gets radio_box_on, and rows 0 and 2 get radio_box_off.
        if (position == mPosition) {
            Glide.with(mContext).load(R.mipmap.radio_box_on).into(holder.getBinding().imgCheck);
        }else{
            Glide.with(mContext).load(R.mipmap.radio_box_off).into(holder.getBinding().imgCheck);
        }
        holder.getBinding().tvText.setText(deviceInfo.getDeviceName());
        // The listener is attached to itemContainer, but the reported view is holder.itemView.
        holder.getBinding().itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null){
                    onItemClickListener.onClick(holder.itemView,position,deviceInfo);
                }
            }
        });

    }

    /**
     * notifyDataSetChanged rebinds every row, so both the previously marked row and the new one
     * redraw.
     */
    public void defaultCheck(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected int getItemIdByViewType(int viewType) {
        return R.layout.item_search_devices;
    }

    class ItemViewHolder extends BaseDataBindingViewHolder<ItemSearchDevicesBinding> {
        public ItemViewHolder(View view) {
            super(view);
        }
    }
}
