/*
 * Picasso target for a rating view's icon. When the image loads, it scales the bitmap through
 * view.scaleDown with 100 and true. It then sets the scaled image on each answer view in the
 * container, on the UI thread. A failed load only logs, and the placeholder callback does nothing.
 */
package com.valnolio.inthegametv

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.LinearLayout

import androidx.core.view.children

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/**
 * Picasso callback that fills every answer view in the rating view's container with one shared
 * image.
 */
class ITGRatingViewIconTarget(private val view: ITGRatingView): Target {

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
        // The message falls back from the localized text to the plain message and then to an empty
        // string, so a null exception still logs.
        Log.e(ITGRatingViewIconTarget::class.simpleName, "Failed to load image ${e?.localizedMessage ?: e?.message ?: ""}")
    }

    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
        Log.d(ITGRatingViewIconTarget::class.simpleName, "Did load image")
        // A null bitmap, or a null result from scaleDown, leaves the answers without an image.
        bitmap?.let { bmp ->
            view.scaleDown(bmp, 100F, true)?.let { scaledBmp ->
                (view.context as? Activity)?.runOnUiThread {
                    // Every child of container must be an ITGRatingAnswerView, or the cast throws.
                    view.findViewById<LinearLayout>(R.id.container).children.forEach { (it as ITGRatingAnswerView).setImage(scaledBmp) }
                }
            }
        }
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) { }
}
