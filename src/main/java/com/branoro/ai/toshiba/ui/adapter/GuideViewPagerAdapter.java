/*
 * Pages a ViewPager through an array of layout resource ids, one page per id. instantiateItem
 * inflates the layout, adds it to the container and returns the view itself as the page key.
 * isViewFromObject matches by identity, and destroyItem removes that same view.
 */
package com.branoro.ai.toshiba.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import javax.inject.Inject;

public class GuideViewPagerAdapter extends PagerAdapter {
    private int[] dataList;
    private Context mContext;

    @Inject
    GuideViewPagerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // With no array set, the pager has zero pages.
        return dataList == null ? 0 : dataList.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent; addView then attaches it to the pager.
        View inflate = LayoutInflater.from(mContext).inflate(dataList[position], null);
        container.addView(inflate);
        return inflate;
    }

    public void setDataList(int[] dataList) {
        // Stores the array as given and does not notify the pager of the change.
        this.dataList = dataList;
    }
}
