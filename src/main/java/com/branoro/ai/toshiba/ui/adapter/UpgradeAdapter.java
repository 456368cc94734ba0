/*
 * Binds Info items into item_my_devices rows, each with an icon picked from the appliance type
 * code, the appliance name and a fixed red next arrow. A click on the row's itemContainer is sent
 * to the base class's onItemClickListener together with the position and item.
 */
package com.branoro.ai.toshiba.ui.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.Info;
import com.branoro.ai.toshiba.databinding.ItemMyDevicesBinding;

import javax.inject.Inject;

public class UpgradeAdapter extends BaseRecyclerViewAdapter<Info, UpgradeAdapter.ItemViewHolder> {

    @Inject
    public UpgradeAdapter(Context context) {
        super(context);
    }

    @Override
    protected ItemViewHolder createViewHolder(View itemView, int viewType) {
        return new ItemViewHolder(itemView);
    }

    @Override
    protected void setItemView(final ItemViewHolder itemViewHolder, final Info itemData, final int position) {
        final ItemMyDevicesBinding binding = itemViewHolder.getBinding();
        String applianceType = itemData.getApplianceType();
        // Uses the same mapping as SelectDeviceTypeAdapter: exact string matches, one shared icon
        // for "0xDA" and "0xDB", and no change to the image for any other code.
        switch (applianceType) {
            case "0xAC":
                Glide.with(mContext).load(R.mipmap.icon_ac).into(binding.imgIcon);
                break;
            case "0xCA":
                Glide.with(mContext).load(R.mipmap.icon_ca).into(binding.imgIcon);
                break;
            case "0xBF":
                Glide.with(mContext).load(R.mipmap.icon_bf).into(binding.imgIcon);
                break;
            case "0xEA":
                Glide.with(mContext).load(R.mipmap.icon_ea).into(binding.imgIcon);
                break;
            case "0xDA":
            case "0xDB":
                Glide.with(mContext).load(R.mipmap.icon_db).into(binding.imgIcon);
                break;
        }
        // Marking the text view as selected lets a marquee-ellipsized TextView scroll; whether it
        // does depends on the layout's ellipsize setting.
        binding.tvText.setSelected(true);
        binding.tvText.setText(itemData.getApplianceName());
        Glide.with(mContext)
                .load(R.mipmap.ic_arrow_next_red)
                .into(binding.imgArrowRight);
        // itemContainer is both the click target and the view passed to the listener. The position
        // and item are the ones captured at this bind.
        binding.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onClick(binding.itemContainer, position, itemData);
            }
        });
    }

    @Override
    protected int getItemIdByViewType(int viewType) {
        return R.layout.item_my_devices;
    }

    public class ItemViewHolder extends BaseDataBindingViewHolder<ItemMyDevicesBinding> { 

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
