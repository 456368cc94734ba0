/*
 * Spaces the items of a RecyclerView as a two-column grid. Even positions sit on the left and odd
 * positions on the right, each with the full margin on its outer side and half a margin on its
 * inner side. The top is always half a margin, and only the last row gets the full margin at the
 * bottom.
 */
package com.branoro.ai.toshiba.ui.fragment.demodevicelist;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ai.toshiba.util.HelperLog;
import com.branoro.iot.sdk.utils.DisplayUtil;

public class DemoDeviceListDecoration extends RecyclerView.ItemDecoration {
    private  double marginUnit=0;
    private Context mContext;
    public DemoDeviceListDecoration(Context context){
        this.mContext=context;
        // marginUnit already holds pixels, and getItemOffsets uses it directly for the
        // final offsets.
        marginUnit=DisplayUtil.dip2px(context,6);
        HelperLog.e("marginUnit="+marginUnit);
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (outRect == null) {
            return;
        }
        // With marginUnit 18, leftRight is 18 and topBottom is 9, so position 4 gets left 18 and
        // right 9, and position 5 gets left 9 and right 18. A view with no adapter position yields
        // -1, and -1 % 2 is -1 in Java, so it is laid out like an odd position.
        // parent.getAdapter() must be non-null here.
        int totalCount=parent.getAdapter().getItemCount();
        int currentPosition=parent.getChildAdapterPosition(view);
        int leftRight= (int) marginUnit;
        int topBottom=(int)(marginUnit/2);
        outRect.left=(currentPosition%2)==0 ? leftRight :topBottom;
        outRect.right=(currentPosition%2)==0 ? topBottom :leftRight;
        outRect.top=topBottom;
        // the last row gets the full margin at the bottom
        if(totalCount%2==0){
            outRect.bottom=(currentPosition==totalCount-1)||(currentPosition==totalCount-2)?leftRight:topBottom;
        }else{
            outRect.bottom=(currentPosition==totalCount-1)?leftRight:topBottom;
        }
    }
}
