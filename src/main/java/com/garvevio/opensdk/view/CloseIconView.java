package com.garvevio.opensdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.garvevio.opensdk.util.ViewUtil;

/**
 * Close control that draws a grey cross inside its padding, so the padding widens the touch area
 * without growing the icon.
 */
public class CloseIconView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CloseIconView(Context context) {
        super(context);
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(ViewUtil.dp(context, 2));
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        canvas.drawLine(left, top, right, bottom, paint);
        canvas.drawLine(left, bottom, right, top, paint);
    }
}
