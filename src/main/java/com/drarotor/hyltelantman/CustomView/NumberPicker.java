package com.drarotor.hyltelantman.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A number picker of a "+" button, the value's text and a "-" button. The buttons step the value
 * by one and wrap from the maximum to the minimum and back; each step tells the value change
 * listener. setValue sets the value without telling it.
 */
public class NumberPicker extends LinearLayout {

    /**
     * Told of each change the "+" and "-" buttons make.
     */
    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    /**
     * Told when scrolling of the values starts (touch 1, fling 2) and stops (idle 0).
     */
    public interface OnScrollListener {
        void onScrollStateChange(NumberPicker view, int scrollState);
    }

    private int mMinValue = 0;
    private int mMaxValue = 0;
    private int mValue = 0;
    private String[] mDisplayedValues;
    private OnValueChangeListener mOnValueChangeListener;
    private TextView mValueText;

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        Button increment = new Button(context);
        increment.setText("+");
        increment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeValue(mValue >= mMaxValue ? mMinValue : mValue + 1);
            }
        });
        mValueText = new TextView(context);
        mValueText.setGravity(Gravity.CENTER);
        mValueText.setTextSize(20);
        Button decrement = new Button(context);
        decrement.setText("-");
        decrement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeValue(mValue <= mMinValue ? mMaxValue : mValue - 1);
            }
        });
        addView(increment);
        addView(mValueText);
        addView(decrement);
        updateText();
    }

    private void changeValue(int value) {
        int oldValue = mValue;
        setValue(value);
        if (mOnValueChangeListener != null && oldValue != mValue) {
            mOnValueChangeListener.onValueChange(this, oldValue, mValue);
        }
    }

    private void updateText() {
        int index = mValue - mMinValue;
        if (mDisplayedValues != null && index < mDisplayedValues.length) {
            mValueText.setText(mDisplayedValues[index]);
        } else {
            mValueText.setText(String.valueOf(mValue));
        }
    }

    public void setMinValue(int minValue) {
        mMinValue = minValue;
        if (mMaxValue < minValue) {
            mMaxValue = minValue;
        }
        setValue(mValue);
    }

    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
        if (mMinValue > maxValue) {
            mMinValue = maxValue;
        }
        setValue(mValue);
    }

    public void setValue(int value) {
        mValue = Math.max(mMinValue, Math.min(mMaxValue, value));
        updateText();
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Texts shown instead of the numbers, the first one for the minimum value.
     */
    public void setDisplayedValues(String[] displayedValues) {
        mDisplayedValues = displayedValues;
        updateText();
    }

    public void setOnValueChangedListener(OnValueChangeListener onValueChangedListener) {
        mOnValueChangeListener = onValueChangedListener;
    }
}
