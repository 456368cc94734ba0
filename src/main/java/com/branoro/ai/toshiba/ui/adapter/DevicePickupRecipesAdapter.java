/*
 * Shows recommended recipes in the item_device_pickup_recipes layout. Glide loads each thumbnail
 * URL into the cover, a "new" badge follows the isNew field, a source badge is chosen by sourceId,
 * and the recipe name fills the text view.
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
import com.branoro.ai.toshiba.bean.retrofit.RecommendBean;

import javax.inject.Inject;

public class DevicePickupRecipesAdapter extends BaseQuickAdapter<RecommendBean.DataBean.HealthDataBean, BaseViewHolder> {

    private Context mContext;

    /**
     * The Context given here is used for every Glide request this adapter makes.
     */
    @Inject
    public DevicePickupRecipesAdapter(Context context) {
        super(R.layout.item_device_pickup_recipes);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendBean.DataBean.HealthDataBean item) {

        Glide.with(mContext).load(item.getRecipeThumb()).into((ImageView) helper.getView(R.id.iv_type_cover));
        ImageView imgNew = helper.getView(R.id.img_new);

        // Only the value 1 shows the badge; any other value hides it, so recycled rows are reset.
        if(item.getIsNew() == 1){
            imgNew.setVisibility(View.VISIBLE);
        }else{
            imgNew.setVisibility(View.GONE);
        }
        // A null sourceId becomes "", because a switch on a null String throws
        // NullPointerException.
        String sourceType = item.getSourceId() == null ? "" : item.getSourceId();
        ImageView imgTag = helper.getView(R.id.img_type);

        // Only "2" and "3" load an icon. Other ids, and a null id, leave whatever the recycled
        // view showed.
        switch (sourceType){
            case "2":
                Glide.with(mContext).load(R.mipmap.icon_bf).into(imgTag);
                break;
            case "3":
                Glide.with(mContext).load(R.mipmap.icon_recipe).into(imgTag);
                break;
        }

        TextView tvContent = helper.getView(R.id.tv_content);
        String recipeName = item.getRecipeName();
        tvContent.setText(recipeName);
    }
}
