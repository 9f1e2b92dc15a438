/*
 * Produces a blurred bitmap with RenderScript's intrinsic blur. The public helpers always go
 * through the private Builder with radius and scale set to zero, and the setters replace zero with
 * the defaults. Callers therefore get a bitmap at the original size, blurred at radius 25. The
 * Builder scales the source, copies it as the output, runs the blur from one allocation into the
 * other and releases all RenderScript objects before returning.
 */
package com.zenbezo.cellcomtvsdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class CTVBlurBitmaps {

    public static Bitmap getBlurredBitmap(Context context, Bitmap originalImageBitmap) {
        return new Builder()
                .setRadius(0)
                .setScale(0)
                .with(context)
                .setOriginalBitmap(originalImageBitmap)
                .get();
    }

    public static BitmapDrawable getBlurredBitmapDrawable(Context context, Bitmap originalImageBitmap) {
        return new BitmapDrawable(context.getResources(), getBlurredBitmap(context, originalImageBitmap));
    }

    private static class Builder {
        private static final float DEFAULT_BITMAP_SCALE = 1f;
        private static final float DEFAULT_BLUR_RADIUS = 25f;

        private Context context;
        private float scale;
        private float radius;

        private Bitmap originalImage;

        public Builder with(Context context) {
            this.context = context;
            return this;
        }

        public Builder setOriginalBitmap(Bitmap originalImage) {
            this.originalImage = originalImage;
            return this;
        }

        /**
         * Zero is treated as unset and replaced by 25, the largest radius ScriptIntrinsicBlur
         * accepts.
         */
        public Builder setRadius(float radius) {
            this.radius = radius;
            if (radius == 0) {
                this.radius = DEFAULT_BLUR_RADIUS;
            }
            return this;
        }

        /**
         * Zero is treated as unset and becomes 1, which keeps the full size.
         */
        public Builder setScale(float scale) {
            this.scale = scale;
            if (scale == 0) {
                this.scale = DEFAULT_BITMAP_SCALE;
            }
            return this;
        }

        public Bitmap get() {
            // Scale applies to both sides with rounding; for example, 200x100 at 0.5 becomes
            // 100x50, and the result keeps that reduced size.
            int width = Math.round(originalImage.getWidth() * scale);
            int height = Math.round(originalImage.getHeight() * scale);

            Bitmap inputBitmap = Bitmap.createScaledBitmap(originalImage, width, height, false);
            // The output starts as a copy of the scaled input, so both allocations share the same
            // size and pixel layout.
            Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

            // Requires with() and setOriginalBitmap() to have been called with non-null values
            // first.
            RenderScript rs = RenderScript.create(context);
            // U8_4 means four unsigned bytes per pixel, the layout of 32-bit ARGB bitmaps.
            ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
            Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
            theIntrinsic.setRadius(radius);
            theIntrinsic.setInput(tmpIn);
            theIntrinsic.forEach(tmpOut);
            // The blur writes into the output allocation, so copyTo is needed to bring the pixels
            // back into the bitmap.
            tmpOut.copyTo(outputBitmap);
            // Native RenderScript objects are released here, so only the output bitmap outlives
            // the call.
            tmpIn.destroy();
            tmpOut.destroy();
            theIntrinsic.destroy();
            rs.destroy();

            return outputBitmap;
        }
    }
}
