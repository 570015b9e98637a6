// Stand-in for the AndBase library (com.ab): AbActivity, an activity whose content sits under an AbTitleBar.
package com.ab.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ab.view.titlebar.AbTitleBar;

/**
 * A support FragmentActivity that puts its title bar above the layout given to setAbContentView.
 * mInflater is the activity's own inflater, so layouts with fragment tags inflate through it.
 */
public class AbActivity extends FragmentActivity {

    public LayoutInflater mInflater;

    private AbTitleBar mAbTitleBar;
    private FrameLayout mContentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = getLayoutInflater();
        mAbTitleBar = new AbTitleBar(this);
    }

    /**
     * The title bar on top, the layout below it filling the rest of the window.
     */
    public void setAbContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(mAbTitleBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mContentLayout = new FrameLayout(this);
        root.addView(mContentLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mInflater.inflate(layoutResID, mContentLayout, true);
        setContentView(root);
    }

    public AbTitleBar getTitleBar() {
        return mAbTitleBar;
    }
}
