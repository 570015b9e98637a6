package com.drarotor.hyltelantman.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * A Spinner that also tells its item selected listener when the item already selected is picked
 * again, which a Spinner keeps to itself.
 */
public class ReSpinner extends Spinner {

    public ReSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelection(int position) {
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position);
        if (sameSelected && getOnItemSelectedListener() != null) {
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position,
                    getSelectedItemId());
        }
    }
}
