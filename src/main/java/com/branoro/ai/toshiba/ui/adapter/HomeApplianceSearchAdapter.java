/*
 * Lists UserDeviceBean appliances as single-choice rows. Each row shows an icon chosen from the
 * appliance type string, the name, model number and place, plus a radio mark and background tint
 * for the one selected row. The selected row is the index in mPosition, which starts at 0 and
 * changes only through defaultCheck. Taps do not change the selection here; they go to the base
 * class listener, so the caller decides whether to call defaultCheck.
 */
package com.branoro.ai.toshiba.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.UserDeviceBean;
import com.branoro.ai.toshiba.databinding.ItemHomeApplianceSearchBinding;

import javax.inject.Inject;

public class HomeApplianceSearchAdapter extends BaseRecyclerViewAdapter<UserDeviceBean, HomeApplianceSearchAdapter.ItemViewHolder> {

    /**
     * Index of the checked row; the first row is checked until defaultCheck is called.
     */
    private int mPosition = 0;

    @Inject
    public HomeApplianceSearchAdapter(Context context) {
        super(context);
    }

    @Override
    protected ItemViewHolder createViewHolder(View view, int viewType) {
        return new ItemViewHolder(view);
    }

    @Override
    protected void setItemView(ItemViewHolder holder, UserDeviceBean itemData, int position) {
        final TextView tvName = holder.getBinding().tvName;
        final TextView tv_MASH = holder.getBinding().tvMash;
        final TextView tv_Position = holder.getBinding().tvPosition;
        // A row with no appliance type gets no icon.
        ImageView imgIcon = holder.getBinding().imgIcon;
        if (itemData.getApplianceType() != null) {
            // Each type string maps to one icon, and 0xDB and 0xDA share the same one; any other
            // string matches no case and loads nothing.
            switch (itemData.getApplianceType()){
                case "0xAC":
                    Glide.with(mContext).load(R.mipmap.icon_ac).into(imgIcon);
                    break;
                case "0xBF":
                    Glide.with(mContext).load(R.mipmap.icon_bf).into(imgIcon);
                    break;
                case "0xCA":
                    Glide.with(mContext).load(R.mipmap.icon_ca).into(imgIcon);
                    break;
                case "0xDB":
                case "0xDA":
                    Glide.with(mContext).load(R.mipmap.icon_db).into(imgIcon);
                    break;
                case "0xEA":
                    Glide.with(mContext).load(R.mipmap.icon_ea).into(imgIcon);
                    break;
            }
        } else {
            Glide.clear(imgIcon);
        }
            tvName.setText(itemData.getApplianceName());
            tv_MASH.setText(itemData.getModelNumber());
            tv_Position.setText(itemData.getPlace());

            // Worked example: with mPosition 2, row 2 gets radio_box_on on color_FDF5F5 and every
            // other row gets radio_box_off on white. Both states are set on each bind, so a
            // recycled row is reset.
            if (position == mPosition) {
                Glide.with(mContext).load(R.mipmap.radio_box_on).into(holder.getBinding().imgCheck);
                holder.getBinding().rlBg.setBackgroundColor(mContext.getResources().getColor(R.color.color_FDF5F5));
            } else {
                Glide.with(mContext).load(R.mipmap.radio_box_off).into(holder.getBinding().imgCheck);
                holder.getBinding().rlBg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
            // The listener sits on itemContainer but reports holder.itemView with the position
            // from bind time.
            holder.getBinding().itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(holder.itemView, position, itemData);
                    }
                }
            });
    }

    /**
     * Moves the check mark. notifyDataSetChanged rebinds all rows, so the old row redraws
     * unchecked and the new one checked; moving from 0 to 3 turns row 0 off and row 3 on.
     */
    public void defaultCheck(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected int getItemIdByViewType(int viewType) {
        return R.layout.item_home_appliance_search;
    }

    class ItemViewHolder extends BaseDataBindingViewHolder<ItemHomeApplianceSearchBinding> {
        public ItemViewHolder(View view) {
            super(view);
        }
    }
}
