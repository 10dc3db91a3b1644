/*
 * Clips an image view's drawing to a rectangle with 6 dp corners, and rebuilds the clip path from
 * the current size on every draw.
 */
package com.dalvitor.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose content is clipped to rounded corners.
 */
public class RoundCornerImageView extends AppCompatImageView {
    private final Path mPath = new Path();
    private final float mRadius;

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 6 dp to pixels; for example, at density 2.0 the radius is 12 px.
        mRadius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        mPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mRadius, mRadius, Path.Direction.CW);
        // Clipping before super.onDraw makes the image itself draw only inside the rounded shape.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }
}
