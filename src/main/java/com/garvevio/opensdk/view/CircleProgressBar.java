/*
 * Draws a spinning loading ring: a full circle stroked with a sweep gradient that fades from
 * transparent to opaque cyan, turned a little further on each frame. onMeasure fixes a square size
 * and the arc rectangle. onDraw builds the gradient from that rectangle on first use and rotates
 * the canvas by startAngle. An ObjectAnimator feeds startAngle through setStartAngle, which
 * invalidates the view. The animation starts when a visibility change reports VISIBLE, and it is
 * cancelled on any other visibility or on detach.
 */
package com.garvevio.opensdk.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.garvevio.opensdk.util.ViewUtil;

public class CircleProgressBar extends View {
    private final RectF arcRect = new RectF();
    private SweepGradient gradient;
    /**
     * Half the stroke width. The stroke is centered on the arc path, so insetting the arc
     * rectangle by this amount keeps the whole stroke inside the view bounds instead of clipping
     * it at the edges.
     */
    private float strokeInset;
    private int viewSize;
    private int viewWidth;
    private int viewHeight;
    private ObjectAnimator animator;
    private float startAngle = 0f;
    private Paint paint;

    public CircleProgressBar(Context context) {
        super(context);
        initView(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        float strokeSize = ViewUtil.dp(context, 3);
        strokeInset = strokeSize / 2f;

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeSize);

        // The animator finds the property by name and calls setStartAngle on each frame, so
        // renaming that setter silently stops the spin. Going from 0 to 360 degrees over 1000 ms,
        // with a linear interpolator and infinite repeats, gives one even turn per second.
        animator = ObjectAnimator.ofFloat(this, "startAngle", 0f, 360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
    }

    public void startAnimation() {
        animator.start();
    }

    public void stopAnimation() {
        animator.cancel();
    }

    public float getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The gradient is built lazily because its center comes from arcRect, which is only set in
        // onMeasure. It is kept afterwards, so a later size change still uses the first center.
        if (gradient == null) {
            gradient = new SweepGradient(
                    arcRect.centerX(),
                    arcRect.centerY(),
                    new int[]{Color.parseColor("#0000c6e6"), Color.parseColor("#ff00c6e6")},
                    null
            );
            paint.setShader(gradient);
        }
        // The arc is a closed 360-degree circle, so rotating the canvas about its center visibly
        // turns only the gradient. That moving fade is what makes the ring appear to spin.
        canvas.rotate(startAngle, arcRect.centerX(), arcRect.centerY());
        canvas.drawArc(arcRect, 0, 360, false, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        viewHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // Takes the smaller side so the view is square; for example, 200 by 120 px becomes 120 by
        // 120.
        viewSize = Math.min(viewWidth, viewHeight);
        setMeasuredDimension(viewSize, viewSize);

        // With a 6 px stroke the inset is 3, so a 120 px view gets an arc rectangle from 3 to 117
        // on both axes.
        arcRect.set(strokeInset, strokeInset, viewSize - strokeInset, viewSize - strokeInset);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }
}
