/*
 * Gives the buttons of an inflated radio group segmented-control backgrounds: one drawable for the
 * first child, another for the last, and a third for every child in between.
 */
package com.eldevex.microatmsdk.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.eldevex.microatmsdk.R;

public class ADRadioGroup extends RadioGroup {

    public ADRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs after XML inflation, so only the inflated children are styled. Three children give
     * first, middle, last; with two the loop is skipped and only first and last are set; a lone
     * child gets the middle drawable; with none nothing changes.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        int totalItems = super.getChildCount();
        if (totalItems > 1) {
            super.getChildAt(0).setBackgroundResource(R.drawable.segment_first);

            for (int i = 1; i < (totalItems - 1); i++) {
                super.getChildAt(i).setBackgroundResource(R.drawable.segment_middle);
            }

            super.getChildAt((totalItems - 1))
                    .setBackgroundResource(R.drawable.segment_last);
        } else if (totalItems == 1) {
            super.getChildAt(0).setBackgroundResource(R.drawable.segment_middle);
        }
    }
}
