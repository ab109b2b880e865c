package com.garvevio.opensdk.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class ViewUtil {
    /**
     * Converts dp to pixels for the display's density, rounded to the nearest pixel.
     */
    public static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * A solid rounded rectangle of the given ARGB colour and corner radius in pixels.
     */
    public static Drawable roundedBackground(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
