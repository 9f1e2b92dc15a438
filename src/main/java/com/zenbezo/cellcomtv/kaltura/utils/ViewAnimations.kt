/*
 * Extension helpers that run short alpha and y animations through each view's
 * ViewPropertyAnimator, cancelling any running animation first so a new call replaces the old one.
 */
package com.zenbezo.cellcomtv.kaltura.utils

import android.view.View

private const val DEFAULT_ANIMATION_DURATION = 300L

/**
 * Shows the view and fades it in from transparent.
 */
fun View.fadeIn(duration: Long = DEFAULT_ANIMATION_DURATION) {
    // Cancelling keeps a pending fadeOut from hiding the view after this call.
    animate().cancel()
    // A view that is already visible keeps its current alpha and fades up from there.
    if (visibility != View.VISIBLE) {
        alpha = 0f
        visibility = View.VISIBLE
    }
    animate().alpha(1f).setDuration(duration).withEndAction(null)
}

/**
 * Fades the view out; it is made invisible at the end, keeping its place in the layout.
 */
fun View.fadeOut(duration: Long = DEFAULT_ANIMATION_DURATION) {
    animate().cancel()
    animate().alpha(0f).setDuration(duration).withEndAction { visibility = View.INVISIBLE }
}

/**
 * Slides the view vertically from one y position to another.
 */
fun View.animateLocationYChange(fromY: Float, toY: Float, duration: Long = DEFAULT_ANIMATION_DURATION) {
    animate().cancel()
    // The view jumps to fromY first.
    y = fromY
    animate().y(toY).setDuration(duration)
}

/**
 * Slides coveringView up to the top of coveredView, over it.
 */
fun animationViewCoverOtherOnTop(coveredView: View, coveringView: View, duration: Long = DEFAULT_ANIMATION_DURATION) {
    // Raises coveringView in its parent's drawing order so it is drawn over coveredView.
    coveringView.bringToFront()
    coveringView.animate().cancel()
    coveringView.animate().y(coveredView.y).setDuration(duration)
}
