/*
 * A ListView that lays out every row at its full height, so it never scrolls on its own.
 */
package com.eldevex.microatmsdk.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that measures to the height of all its rows, so the screen around it scrolls instead.
 */
public class MATMNonScrollableListView extends ListView {

    public MATMNonScrollableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec of Integer.MAX_VALUE >> 2 lets the rows take all the height they need,
        // and the shift keeps that size within a MeasureSpec's size bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        // Writes the measured height back into the layout params, so the parent sizes the list to
        // all of its rows.
        getLayoutParams().height = getMeasuredHeight();
    }
}
