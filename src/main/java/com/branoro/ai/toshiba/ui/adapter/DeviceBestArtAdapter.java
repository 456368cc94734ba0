/*
 * Fills recommendation tiles with a thumbnail, a title capped at three lines and a badge chosen
 * from the item's category. The new and type badges are hidden, and only the icon badge is shown.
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

public class DeviceBestArtAdapter extends BaseQuickAdapter<BestArtBean.RecommendListBean, BaseViewHolder> {
    private Context mContext;

    public DeviceBestArtAdapter(Context context) {
        super(R.layout.item_device_pickup_recipes);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BestArtBean.RecommendListBean item) {
        Glide.with(mContext).load(item.getThumbnailURL()).into((ImageView) helper.getView(R.id.iv_type_cover));
        TextView tvTips = (TextView) helper.getView(R.id.tv_content);
        tvTips.setMaxLines(3);
        tvTips.setText(item.getTitle());
        ImageView imgNew = (ImageView) helper.getView(R.id.img_new);
        ImageView imgType = (ImageView) helper.getView(R.id.img_type);
        ImageView imgIcon = (ImageView) helper.getView(R.id.img_icon);
        imgNew.setVisibility(View.GONE);
        imgType.setVisibility(View.GONE);
        imgIcon.setVisibility(View.VISIBLE);
        int resId = -1;
        // Categories are matched by substring in this order and the first match wins. "CA12" gets
        // the fridge badge, a category holding both "AC" and "CA" gets the AC badge, and anything
        // unmatched falls back to badge_iolife.
        if (item.getCategory().contains("AC")) {
            resId = R.mipmap.badge_ac;
        } else if (item.getCategory().contains("BF")) {
            resId = R.mipmap.badge_oven;
        } else if (item.getCategory().contains("CA")) {
            resId = R.mipmap.badge_fridge;
        } else if (item.getCategory().contains("DB") || item.getCategory().contains("DA")) {
            resId = R.mipmap.badge_washer;
        } else if (item.getCategory().contains("EA")) {
            resId = R.mipmap.badge_ea;
        } else {
            resId = R.mipmap.badge_iolife;
        }
        Glide.with(mContext).load(resId).into(imgIcon);
    }
}
