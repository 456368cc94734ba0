/*
 * Binds a list of DeviceTypeBean items into item_appliance_category rows, each with an icon chosen
 * by the bean's appliance type code and its name. The base adapter inflates the layout that
 * getItemIdByViewType returns and wraps it in an ImageItemViewHolder through createViewHolder. It
 * then calls setItemView for each row, and a row click goes to the base class's
 * onItemClickListener.
 */
package com.branoro.ai.toshiba.ui.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.DeviceTypeBean;
import com.branoro.ai.toshiba.databinding.ItemApplianceCategoryBinding;

import javax.inject.Inject;

public class SelectDeviceTypeAdapter  extends  BaseRecyclerViewAdapter<DeviceTypeBean, SelectDeviceTypeAdapter.ImageItemViewHolder>{

    @Inject
    public SelectDeviceTypeAdapter(Context context) {
        super(context);
    }

    @Override
    protected ImageItemViewHolder createViewHolder(View itemView, int viewType) {
        return new ImageItemViewHolder(itemView);
    }


    @Override
    protected void setItemView(ImageItemViewHolder holder, DeviceTypeBean deviceTypeBean, int position) {
        // A null bean skips all binding, so a recycled row keeps whatever it showed before.
        if (deviceTypeBean == null) return;
        String applianceType = deviceTypeBean.getApplianceType();
        // Codes are matched as exact strings, and "0xDA" and "0xDB" share one icon. Any other code
        // loads nothing, so the image view keeps its previous content.
        switch (applianceType) {
            case "0xAC":
                Glide.with(mContext).load(R.mipmap.icon_ac).into(holder.getBinding().ivTypeCover);
                break;
            case "0xCA":
                Glide.with(mContext).load(R.mipmap.icon_ca).into(holder.getBinding().ivTypeCover);
                break;
            case "0xBF":
                Glide.with(mContext).load(R.mipmap.icon_bf).into(holder.getBinding().ivTypeCover);
                break;
            case "0xEA":
                Glide.with(mContext).load(R.mipmap.icon_ea).into(holder.getBinding().ivTypeCover);
                break;
            case "0xDA":
            case "0xDB":
                Glide.with(mContext).load(R.mipmap.icon_db).into(holder.getBinding().ivTypeCover);
                break;
        }
        holder.getBinding().tvDevicesCategory.setText(deviceTypeBean.getName());
        // The listener captures the position and bean from this bind, so a click reports the
        // values the row was last bound with.
        holder.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no listener has been registered, clicks are ignored.
                if (onItemClickListener == null) {
                    return;
                }
                onItemClickListener.onClick(v, position, deviceTypeBean);
            }
        });


    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty, giving zero rows.
        if (mDataList == null){
            return 0;
        }
        return mDataList.size();
    }

    @Override
    protected int getItemIdByViewType(int viewType) {
        return R.layout.item_appliance_category;
    }

    /**
     * Gives setItemView a binding typed to the layout that getItemIdByViewType returns.
     */
    class ImageItemViewHolder extends BaseDataBindingViewHolder<ItemApplianceCategoryBinding> {
        public ImageItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
