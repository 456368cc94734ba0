/*
 * Shows each SharedUser's email in an item_shared_user row. While delete mode is on, the row also
 * shows a delete button whose click sends the row's root view, position and user to
 * onItemClickListener. setDeleteStatus flips the mode, and setItemView reads it on every bind. A
 * per-view cache of rocking rotation animators backs a shake effect.
 */
package com.branoro.ai.toshiba.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.SharedUser;
import com.branoro.ai.toshiba.databinding.ItemSharedUserBinding;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class SharedUserAdapter extends BaseRecyclerViewAdapter<SharedUser, SharedUserAdapter.ItemViewHolder> {

    @Inject
    public SharedUserAdapter(Context context) {
        super(context);
    }
    /**
     * Holds one animator per row view, keyed by the view; an entry stays until cancelShake removes
     * it.
     */
    Map<View, ObjectAnimator> animatorMap = new HashMap<>();

    private boolean deleteStatus;

    @Override
    protected ItemViewHolder createViewHolder(View itemView, int viewType) {
        return new ItemViewHolder(itemView);
    }

    @Override
    protected void setItemView(final ItemViewHolder itemViewHolder, final SharedUser data, final int position) {
        final ItemSharedUserBinding binding = itemViewHolder.getBinding();
        binding.tvUserEmail.setText(data.getEmail());
        // GONE rather than INVISIBLE, so the hidden button takes no space in the row.
        binding.btnDelete.setVisibility(deleteStatus ? View.VISIBLE : View.GONE);

        if (deleteStatus) {
            binding.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener == null) {
                        return;
                    }
                    onItemClickListener.onClick(binding.getRoot(), position, data);
                }
            });
        }

    }

    private ObjectAnimator getItemShakeAnimator(View itemView){
        ObjectAnimator animator = animatorMap.get(itemView);
        if (animator == null){
            // The view rocks between -2 and 2 degrees, 100 ms per sweep, and reverses direction on
            // each repeat. With Integer.MAX_VALUE repeats it keeps swinging until it is cancelled.
            animator = ObjectAnimator.ofFloat(itemView, "rotation", -2.f, 2.f);
            animator.setDuration(100);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setRepeatCount(Integer.MAX_VALUE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animatorMap.put(itemView, animator);
        }
        return animator;
    }

    private void cancelShake(View itemView){
        ObjectAnimator animator = animatorMap.get(itemView);
        if (animator != null){
            if (animator.isRunning()){
                animator.cancel();
            }
            // Dropping the entry means the next getItemShakeAnimator call builds a fresh animator
            // for this view. invalidate asks the view to redraw.
            animatorMap.remove(itemView);
            itemView.invalidate();
        }
    }

    @Override
    protected int getItemIdByViewType(int viewType) {
        return R.layout.item_shared_user;
    }

    /**
     * Only stores the flag; rows already on screen change only when they are bound again.
     */
    public void setDeleteStatus(boolean deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public class ItemViewHolder extends BaseDataBindingViewHolder<ItemSharedUserBinding>{

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
