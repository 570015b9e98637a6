/*
 * Builds a selection listener that recolors the selected item's view, the one the Spinner
 * displays, to R.color.text2_color.
 */
package com.drarotor.hyltelantman.util;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.drarotor.hyltelantman.R;

public class SpinnerUtils {


    /**
     * 统一 Spinner 的字色
     */
    public static AdapterView.OnItemSelectedListener changeTextColor() {
        // Each call gives a new listener; views that are not TextViews, and having no selection,
        // leave everything unchanged.
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    textView.setTextColor(textView.getContext().getResources().getColor(R.color.text2_color));
                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
    }
}
