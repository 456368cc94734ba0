/*
 * Base RecyclerView holder that binds its item view with data binding once and hands that binding
 * back cast to T.
 */
package com.branoro.ai.toshiba.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseDataBindingViewHolder<T extends ViewDataBinding> extends RecyclerView
        .ViewHolder {

    /**
     * This initializer runs after super has set itemView, so it binds whichever view the
     * constructor passed on. The ViewGroup-only constructor passes the parent itself as the item
     * view.
     */
    private ViewDataBinding viewDataBinding = DataBindingUtil.bind(itemView);

    public BaseDataBindingViewHolder(View itemView) {
        super(itemView);
    }

    public BaseDataBindingViewHolder(ViewGroup parent) {
        super(parent);
    }

    public BaseDataBindingViewHolder(ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public T getBinding() {
        return (T) viewDataBinding;
    }

}
