/*
 * Two RecyclerView item decorations: one reserves a ten-dp margin around each card, the other
 * reserves and paints a one-pixel divider. Each getItemOffsets works from the child's adapter
 * position. CommonListItemDecoration's onDraw paints only into the gap its getItemOffsets left, so
 * both methods must agree on which rows get a line.
 */
package com.branoro.ai.toshiba.ui.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ai.toshiba.R;
import com.branoro.iot.sdk.utils.DisplayUtil;

/**
 * Item spacing of the app's vertical lists.
 */
public class Decoration {

    /**
     * Card lists (my devices, upgrades): a margin around every card, the full one above the first.
     */
    public static class MyDeviceListItemDecoration extends RecyclerView.ItemDecoration {
        private final int margin;

        public MyDeviceListItemDecoration(Context context) {
            // Converted to pixels once, so the margin stays fixed for the life of the decoration.
            margin = DisplayUtil.dip2px(context, 10);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // A view that is being removed reports -1 here, so it is never treated as the first
            // item.
            int position = parent.getChildAdapterPosition(view);
            outRect.left = margin;
            outRect.right = margin;
            // Only the first item gets a top margin; every later card relies on the bottom margin
            // of the card above, so neighbouring cards sit one margin apart, not two.
            outRect.top = position == 0 ? margin : 0;
            outRect.bottom = margin;
        }
    }

    /**
     * Plain lists (shared users): a one-pixel line under every row but the last.
     */
    public static class CommonListItemDecoration extends RecyclerView.ItemDecoration {
        private final Paint paint = new Paint();
        private final int dividerHeight = 1;

        public CommonListItemDecoration(Context context) {
            paint.setColor(ContextCompat.getColor(context, R.color.textColorSecondary));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
            // With 5 items, positions 0 to 3 get a 1 px bottom gap and position 4 gets none; with
            // no adapter the count is 0, so no position passes the test.
            outRect.bottom = position < count - 1 ? dividerHeight : 0;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                // Skips the last row so the drawing matches the offsets; a child at position -1 is
                // below count - 1 and still gets a line.
                if (parent.getChildAdapterPosition(child) >= count - 1) {
                    continue;
                }
                // The line fills the 1 px gap directly under the child's bottom edge and spans the
                // child's width.
                float top = child.getBottom();
                c.drawRect(child.getLeft(), top, child.getRight(), top + dividerHeight, paint);
            }
        }
    }
}
