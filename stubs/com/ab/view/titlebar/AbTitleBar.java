// Stand-in for the AndBase library (com.ab): AbTitleBar, the title bar that AbActivity puts above its layout.
package com.ab.view.titlebar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A horizontal bar: logo, left text, the title (text and its image) in the middle, right views.
 * The logo and the left text show once they are given something; the title image shows only
 * while a page has set one (setTitleVisibility(false) takes it away again, the text stays).
 * setTitleTextDropDown makes a tap on the title open a window under it.
 */
public class AbTitleBar extends LinearLayout {

    private ImageView logoView;
    private TextView leftTextView;
    private LinearLayout titleLayout;
    private TextView titleTextView;
    private ImageView titleImageView;
    private LinearLayout rightLayout;
    private PopupWindow popupWindow;

    public AbTitleBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(48));
        int pad = dp(8);
        setPadding(pad, 0, pad, 0);

        logoView = new ImageView(context);
        logoView.setVisibility(GONE);
        addView(logoView, new LayoutParams(dp(40), dp(40)));

        leftTextView = new TextView(context);
        leftTextView.setVisibility(GONE);
        leftTextView.setGravity(Gravity.CENTER_VERTICAL);
        addView(leftTextView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout titleArea = new LinearLayout(context);
        titleArea.setGravity(Gravity.CENTER);
        addView(titleArea, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(HORIZONTAL);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        titleArea.addView(titleLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        titleTextView = new TextView(context);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleLayout.addView(titleTextView);
        titleImageView = new ImageView(context);
        titleImageView.setVisibility(GONE);
        titleLayout.addView(titleImageView, new LayoutParams(dp(24), dp(24)));

        rightLayout = new LinearLayout(context);
        rightLayout.setOrientation(HORIZONTAL);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(rightLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    public void setTitleBarBackground(int resId) {
        setBackgroundResource(resId);
    }

    public void setTitleBarBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * Gravity of the title within the space between the left and right parts, and of the right
     * views within theirs.
     */
    public void setTitleBarGravity(int titleGravity, int rightGravity) {
        ((LinearLayout) titleLayout.getParent()).setGravity(titleGravity);
        rightLayout.setGravity(rightGravity);
    }

    public void setLogo(int resId) {
        logoView.setImageResource(resId);
        logoView.setVisibility(VISIBLE);
    }

    public ImageView getLogoView() {
        return logoView;
    }

    public void setLogoOnClickListener(View.OnClickListener listener) {
        logoView.setOnClickListener(listener);
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    public void setLeftTextViewValue(String text) {
        leftTextView.setText(text);
        leftTextView.setVisibility(VISIBLE);
    }

    public void setLeftTextViewVisibility(boolean visible) {
        leftTextView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLeftTextViewTextColor(int color) {
        leftTextView.setTextColor(color);
    }

    public void setLeftTextViewTextSize(float size) {
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTitleText(String text) {
        titleTextView.setText(text);
    }

    public void setTitleText(int resId) {
        titleTextView.setText(resId);
    }

    public void setTitleTextColor(int color) {
        titleTextView.setTextColor(color);
    }

    public void setTitleTextBackgroundResource(int resId) {
        titleTextView.setBackgroundResource(resId);
    }

    /**
     * The image beside the title text, the mark of a title that opens a drop-down.
     */
    public void setTitleImg(int resId) {
        titleImageView.setImageResource(resId);
        titleImageView.setVisibility(VISIBLE);
    }

    /**
     * Shows or takes away the title's image; the title text itself always stays.
     */
    public void setTitleVisibility(boolean visible) {
        titleImageView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitleTextOnClickListener(View.OnClickListener listener) {
        titleLayout.setOnClickListener(listener);
        titleLayout.setClickable(listener != null);
    }

    /**
     * A tap on the title opens a window holding view just under the title bar.
     */
    public void setTitleTextDropDown(View view) {
        hideWindow();
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        window.setOutsideTouchable(true);
        popupWindow = window;
        setTitleTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!window.isShowing()) {
                    window.showAsDropDown(AbTitleBar.this);
                }
            }
        });
    }

    public void hideWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void addRightView(View view) {
        rightLayout.addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void clearRightView() {
        rightLayout.removeAllViews();
    }
}
