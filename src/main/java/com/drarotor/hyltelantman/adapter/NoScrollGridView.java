/*
 * A GridView that measures itself tall enough to show every row instead of scrolling, for use
 * inside another scrolling list.
 */
package com.drarotor.hyltelantman.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 让高度展开到全部内容，不在内部滚动
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// The size is Integer.MAX_VALUE shifted right by two because a MeasureSpec keeps its mode
		// in the top two bits; AT_MOST then lets the grid take as much height as its rows need.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
