/*
 * Binds device rows given as raw maps into item_my_devices, reading the keys applianceName and
 * applianceType. A row is filled only when applianceName is present; its applianceType string then
 * picks an icon, and the name becomes the label. Every row, filled or not, forwards taps with its
 * map to the base class listener. The constructor takes an Activity as its context.
 */
package com.branoro.ai.toshiba.ui.adapter;

import android.app.Activity;
import android.text.TextPaint;
import android.view.View;

import com.bumptech.glide.Glide;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.databinding.ItemMyDevicesBinding;

import java.util.Map;

import javax.inject.Inject;

public class MyDevicesAdapter extends BaseRecyclerViewAdapter<Map, MyDevicesAdapter.ItemViewHolder> {

    TextPaint textPaint = new TextPaint();

    @Inject
    public MyDevicesAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected ItemViewHolder createViewHolder(View view, int viewType) {
        return new ItemViewHolder(view);
    }

    @Override
    protected void setItemView(ItemViewHolder holder, Map deviceInfo, int position) {
        ItemMyDevicesBinding binding = holder.getBinding();
        // If the map lacks applianceName or holds null for it, the row gets neither icon nor
        // label.
        if (deviceInfo.get("applianceName") != null) {

            // String.valueOf turns a missing type into the text "null", which matches no case, so
            // no icon is loaded and no exception is thrown.
            switch (String.valueOf(deviceInfo.get("applianceType"))) {
                case "0xAC":
                    Glide.with(mContext).load(R.mipmap.icon_ac).into(binding.imgIcon);

                    break;
                case "0xBF":
                    Glide.with(mContext).load(R.mipmap.icon_bf).into(binding.imgIcon);

                    break;
                case "0xCA":
                    Glide.with(mContext).load(R.mipmap.icon_ca).into(binding.imgIcon);

                    break;
                case "0xDB":
                case "0xDA":
                    Glide.with(mContext).load(R.mipmap.icon_db).into(binding.imgIcon);

                    break;
                case "0xEA":
                    Glide.with(mContext).load(R.mipmap.icon_ea).into(binding.imgIcon);

                    break;
            }

            // Concatenating with an empty string converts the value to its string form.
            String applianceName = deviceInfo.get("applianceName") + "";

            // A TextView runs marquee scrolling only while selected, so this lets a long name
            // scroll if the layout uses marquee.
            holder.getBinding().tvText.setSelected(true);
            binding.tvText.setText(applianceName);

        }

        holder.getBinding().itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reports itemContainer as the clicked view and the raw map as the item.
                    onItemClickListener.onClick(holder.getBinding().itemContainer, position, deviceInfo);
                }
            }
        });

    }

    @Override
    protected int getItemIdByViewType(int viewType) {
        return R.layout.item_my_devices;
    }

    public class ItemViewHolder extends BaseDataBindingViewHolder<ItemMyDevicesBinding> {
        public ItemViewHolder(View view) {
            super(view);
        }
    }
}
