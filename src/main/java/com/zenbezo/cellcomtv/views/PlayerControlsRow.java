/*
 * Shows a horizontal row of player playback buttons and turns their clicks into calls on an
 * OnPlaybackControlClickedListener. Each time the row is attached, init looks up the child views,
 * wires every button's clicks to this class and puts focus on play/pause. Two fields carry state
 * between clicks: mCurrentlyPlayingMode, which picks the play or pause icon, and mFastSeekFactor,
 * a signed seek speed. The view references are cleared on detach, so the public methods that use
 * them return early while the row is detached.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbezo.cellcomtv.R;

/**
 * a class the presents the player playback controls in the bottom of the screen while playing live/vod (dpad mode)
 *
 */
public class PlayerControlsRow extends LinearLayout implements View.OnClickListener {

    // listener for the playback control clicks
    public interface OnPlaybackControlClickedListener {
        void onPlayVideoClicked();
        void onPauseVideoClicked();
        void onPlayNextClicked();
        void onPlayPreviousClicked();
        /**
         * factor is positive here, from 1 up to MAX_FAST_SEEK_FACTOR; pressing again at the cap
         * sends the same value again.
         */
        void onFastForwardClicked(int factor);
        /**
         * factor is negative here, from -1 down to -MAX_FAST_SEEK_FACTOR.
         */
        void onFastRewindClicked(int factor);
        /**
         * Fired by resetFastSeek, which also runs before every play/pause, next and previous click
         * is handled.
         */
        void onResetFastSeek();
    }

    private OnPlaybackControlClickedListener mListener;
    private ImageView mImagePlayPause;

    /**
     * true means the pause icon is shown. It starts true, so the first attach shows pause, and it
     * keeps its value across detach and reattach.
     */
    private boolean mCurrentlyPlayingMode = true;
    private TextView mTxtFastForwardFactor, mTxtFastRewindFactor;
    /**
     * Signed: above zero means fast forward, below zero means rewind, zero means no fast seek;
     * onClick keeps it within plus or minus MAX_FAST_SEEK_FACTOR.
     */
    private int mFastSeekFactor = 0;
    private static final int MAX_FAST_SEEK_FACTOR = 4;

    public PlayerControlsRow(Context context) {
        super(context);
    }

    public PlayerControlsRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerControlsRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The layout is inflated on the first attach only; view references and click listeners are
        // set up again each time the row is attached.
        init(getContext());
    }

    /**
     * init layout
     */
    private void init(Context context) {
        setOrientation(HORIZONTAL);
        // Fixed left-to-right so the rewind/forward and previous/next order does not flip under a
        // right-to-left locale.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
        setGravity(Gravity.CENTER);
        if (findViewById(R.id.btn_play_pause) == null) {
            inflate(context, R.layout.player_controls_row, this);
        }

        findViewById(R.id.btn_play_pause).setOnClickListener(this);
        // Focus goes back to play/pause on every attach, so D-pad navigation always starts from
        // it.
        findViewById(R.id.btn_play_pause).requestFocus();
        findViewById(R.id.btn_forward).setOnClickListener(this);
        findViewById(R.id.btn_rewind).setOnClickListener(this);
        findViewById(R.id.btn_skip_next).setOnClickListener(this);
        findViewById(R.id.btn_skip_previous).setOnClickListener(this);

        mTxtFastForwardFactor = findViewById(R.id.text_forward_factor);
        mTxtFastRewindFactor = findViewById(R.id.text_rewind_factor);
        mTxtFastForwardFactor.setVisibility(View.GONE);
        mTxtFastRewindFactor.setVisibility(View.GONE);

        mImagePlayPause = findViewById(R.id.image_play_pause);

        // Applies the remembered mode to the newly found icon; false keeps the listener from being
        // told about a play or pause the user did not press.
        togglePlayPause(mCurrentlyPlayingMode, false);
    }



    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared so a detached row holds no child references; onClick, togglePlayPause and
        // resetFastSeek check isAttachedToWindow before they use them.
        mImagePlayPause = null;
        mTxtFastForwardFactor = null;
        mTxtFastRewindFactor = null;

    }

    public void setListener(OnPlaybackControlClickedListener listener) {
        mListener = listener;
    }

    /**
     * Ignored while detached. The inflated buttons are kept across reattach, so a visibility set
     * while attached stays in place.
     */
    public void setDisplaySkipButtons(boolean visible) {
        if (isAttachedToWindow()) {
            findViewById(R.id.btn_skip_next).setVisibility(visible? View.VISIBLE : View.GONE);
            findViewById(R.id.btn_skip_previous).setVisibility(visible? View.VISIBLE : View.GONE);
        }
    }

    public void resetPlayControlFocus() {
        if (isAttachedToWindow()) {
            findViewById(R.id.btn_play_pause).requestFocus();
        }
    }

    @Override
    public void onClick(View view) {
        if(!isAttachedToWindow()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_play_pause:
                // The reset runs first, so the listener gets onResetFastSeek before the play or
                // pause callback.
                resetFastSeek();
                togglePlayPause(!mCurrentlyPlayingMode, true);
                break;
            case R.id.btn_forward:
                if (mListener != null) {
                    // Switching from rewind to forward starts again from zero; for example a
                    // factor of -3 becomes 0 and then 1. From 0, repeated presses give 1, 2, 3, 4,
                    // 4.
                    if (mFastSeekFactor < 0) {
                        mFastSeekFactor = 0;
                    }
                    if (mFastSeekFactor != MAX_FAST_SEEK_FACTOR) {
                        mFastSeekFactor++;
                    }
                    mListener.onFastForwardClicked(mFastSeekFactor);
                    mTxtFastForwardFactor.setText("FF_" + mFastSeekFactor);
                    mTxtFastRewindFactor.setText(null);
                }
                break;
            case R.id.btn_skip_previous:
                resetFastSeek();
                if (mListener != null) {
                    mListener.onPlayPreviousClicked();
                }
                break;
            case R.id.btn_skip_next:
                resetFastSeek();
                if (mListener != null) {
                    mListener.onPlayNextClicked();
                }
                break;
            case R.id.btn_rewind:
                if (mListener != null) {
                    // Mirrors the forward case: a factor of 2 becomes 0 and then -1, and repeated
                    // presses stop at -4.
                    if (mFastSeekFactor > 0) {
                        mFastSeekFactor = 0;
                    }
                    if (mFastSeekFactor != -MAX_FAST_SEEK_FACTOR) {
                        mFastSeekFactor--;
                    }
                    mListener.onFastRewindClicked(mFastSeekFactor);
                    // The label shows the signed value, for example "RW_-2", and the forward label
                    // is cleared so only one direction shows text.
                    mTxtFastRewindFactor.setText("RW_" + mFastSeekFactor);
                    mTxtFastForwardFactor.setText(null);
                }
                break;
        }
    }

    /**
     * Returns before changing anything while detached, so the mode flag is not updated then.
     * isFromUserSelection only decides whether the listener is called.
     */
    public void togglePlayPause(boolean isPlaying, boolean isFromUserSelection) {
        if(!isAttachedToWindow()) {
            return;
        }
        if (isPlaying) {
            mImagePlayPause.setImageResource(R.drawable.lb_ic_pause);
            mCurrentlyPlayingMode = true;
        } else {
            mImagePlayPause.setImageResource(R.drawable.lb_ic_play);
            mCurrentlyPlayingMode = false;
        }
        if (isFromUserSelection) {
            if (mListener != null) {
                if (isPlaying) {
                    mListener.onPlayVideoClicked();
                } else {
                    mListener.onPauseVideoClicked();
                }
            }
        }
    }

    /**
     * The factor is zeroed and the listener told even while detached; only the label clearing
     * needs the views, so only that waits for the row to be attached.
     */
    public void resetFastSeek() {
        mFastSeekFactor = 0;
        if(isAttachedToWindow()) {
            mTxtFastForwardFactor.setText(null);
            mTxtFastRewindFactor.setText(null);
        }
        if (mListener != null) {
            mListener.onResetFastSeek();
        }
    }
}
