/*
 * Shows a list of DeviceTypeBean entries in a RecyclerView, each row built from
 * item_appliance_category with a name and an optional image. setDataList swaps in a list and
 * triggers a full rebind. getItemCount and onBindViewHolder then read that same list, and the
 * nested holder copies one bean onto its bound views.
 */
package com.branoro.ai.toshiba.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.DeviceTypeBean;
import com.branoro.ai.toshiba.databinding.ItemApplianceCategoryBinding;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DeviceTypeAdapter extends RecyclerView.Adapter<BaseDataBindingViewHolder> {

    private Context mContext;
    /**
     * Starts empty, so getItemCount is 0 before any data arrives; later it is replaced by the
     * caller's own list object rather than a copy.
     */
    private List<DeviceTypeBean> mDataList = new ArrayList<>();

    @Inject
    public DeviceTypeAdapter(Context context) {
        mContext = context;
    }

    @Override
    public BaseDataBindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder class and layout.
        return new ImageItemViewHolder(parent, R.layout.item_appliance_category);
    }

    @Override
    public void onBindViewHolder(BaseDataBindingViewHolder holder, int position) {
            // Holders from onCreateViewHolder are always ImageItemViewHolder; the size check skips
            // binding while the list is still empty.
            if (holder instanceof ImageItemViewHolder && mDataList.size() != 0) {
                ((ImageItemViewHolder) holder).setHolderData(mDataList.get(position), position);
            }
    }

    public void setDataList(List<DeviceTypeBean> data) {
        // A null or empty list is ignored, and the rows already shown stay on screen.
        if (data != null){
            if (data.size() == 0){
                return;
            }
            mDataList = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    static class ImageItemViewHolder extends BaseDataBindingViewHolder<ItemApplianceCategoryBinding> {

        public ImageItemViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        public void setHolderData(DeviceTypeBean data, int position) {
            getBinding().tvDevicesCategory.setText(data.getName());
            // Resource id 0 is not a valid resource, so a bean with 0 leaves the image view
            // untouched.
            if (data.getImageView() != 0){
                getBinding().ivTypeCover.setImageResource(data.getImageView());
            }
        }
    }

}
