package com.wuhenzhizao.titlebar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wuhenzhizao.titlebar.R;

/**
 * Stand-in for com.wuhenzhizao CommonTitleBar (not served by the registry), with the members the
 * app calls: a back button on the left, a title in the centre and a text action on the right. The
 * layouts set them with centerText, rightText and showLeft (res/values/attrs.xml).
 */
public class CommonTitleBar extends RelativeLayout {
    private final ImageButton mLeftImageButton;
    private final TextView mCenterTextView;
    private final TextView mRightTextView;

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);

        mLeftImageButton = new ImageButton(context);
        mLeftImageButton.setImageResource(R.drawable.abc_ic_ab_back_material);
        mLeftImageButton.setBackgroundColor(0);
        mLeftImageButton.setPadding(padding, 0, padding, 0);
        mLeftImageButton.setVisibility(a.getBoolean(R.styleable.CommonTitleBar_showLeft, true) ? VISIBLE : GONE);
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        left.addRule(ALIGN_PARENT_LEFT);
        addView(mLeftImageButton, left);

        mCenterTextView = new TextView(context);
        mCenterTextView.setText(a.getString(R.styleable.CommonTitleBar_centerText));
        mCenterTextView.setTextColor(0xFF333333);
        mCenterTextView.setTextSize(18);
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        center.addRule(CENTER_IN_PARENT);
        addView(mCenterTextView, center);

        mRightTextView = new TextView(context);
        mRightTextView.setText(a.getString(R.styleable.CommonTitleBar_rightText));
        mRightTextView.setTextColor(0xFFE8573C);
        mRightTextView.setPadding(padding, padding, padding, padding);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        right.addRule(ALIGN_PARENT_RIGHT);
        right.addRule(CENTER_VERTICAL);
        addView(mRightTextView, right);
        a.recycle();
    }

    public ImageButton getLeftImageButton() {
        return mLeftImageButton;
    }

    public TextView getCenterTextView() {
        return mCenterTextView;
    }

    public TextView getRightTextView() {
        return mRightTextView;
    }
}
