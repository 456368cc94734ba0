/*
 * Shows advertisement entries as recipe-style tiles in the item_device_pickup_recipes layout.
 * Glide loads each thumbnail URL into the cover image, and the title fills the text view.
 */
package com.branoro.ai.toshiba.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.retrofit.BestArtBean;

public class DeviceNewsAdapter extends BaseQuickAdapter<BestArtBean.AdvertisementBean, BaseViewHolder> {

    private Context mContext;

    public DeviceNewsAdapter(Context context) {
        super(R.layout.item_device_pickup_recipes);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BestArtBean.AdvertisementBean item) {
        Glide.with(mContext).load(item.getThumbnailURL()).into((ImageView) helper.getView(R.id.iv_type_cover));
        TextView tvContent = helper.getView(R.id.tv_content);
        tvContent.setText(item.getTitle());
        ImageView imgNew = helper.getView(R.id.img_new);
        ImageView imgTag = helper.getView(R.id.img_type);
        // Both badges are hidden on every bind, so a recycled row never keeps a badge from another
        // adapter's use of this layout.
        imgNew.setVisibility(View.GONE);
        imgTag.setVisibility(View.GONE);
    }
}
