/*
 * Renders a laid-out view into a new off-screen ARGB bitmap.
 */
package com.zenbezo.cellcomtvsdk.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Image helpers for the screens.
 */
public class CTVImageUtils {

    /** Draws the view, at its current size, into a new bitmap; null when it has no size yet. */
    public static Bitmap loadBitmapFromView(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 takes four bytes per pixel, so a 1920 by 1080 view needs about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
