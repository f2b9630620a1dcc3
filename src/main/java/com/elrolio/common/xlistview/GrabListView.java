/*
 * A ListView that, given an AT_MOST height of Integer.MAX_VALUE >> 2, makes itself tall enough for
 * every row, so a scroll view around it scrolls the whole list instead of the list scrolling
 * itself.
 */
package com.elrolio.common.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 里的 ListView, 量出全部行的高度
 */
public class GrabListView extends ListView {

    public GrabListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting by 2 keeps the size within the 30 bits a MeasureSpec holds for size, as the top
        // two bits carry the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
