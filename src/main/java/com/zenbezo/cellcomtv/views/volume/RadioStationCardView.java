/*
 * Shows a focusable leanback card with a radio station's image and title, inflated from its own
 * layout at construction. When the card is attached, an image whose alpha is 0 fades in over the
 * platform's short animation time. Detaching cancels any fade and restores full alpha. Selection
 * swaps the background of the image's container between a selected and an unselected drawable.
 */
package com.zenbezo.cellcomtv.views.volume;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.BaseCardView;

import com.zenbezo.cellcomtv.R;

public class RadioStationCardView extends BaseCardView {

	private ImageView mImageView;
	private TextView mTitleView;
	private RelativeLayout mImageViewLayout;
	/**
	 * True only between attach and detach; fadeIn animates only while it is set.
	 */
	private boolean mAttachedToWindow;

	public RadioStationCardView(Context context) {
		this(context, null);
	}

	public RadioStationCardView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RadioStationCardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		buildCustomCardView();
	}

	private void buildCustomCardView() {
		setFocusable(true);
		// Focusable in touch mode too, so the card can take focus and show selection without a
		// D-pad.
		setFocusableInTouchMode(true);

		inflate(getContext(), R.layout.view_radio_station_card, this);

		mImageView = (ImageView) findViewById(R.id.radio_station_main_image);
		mTitleView = (TextView) findViewById(R.id.radio_station_main_text);
		mImageViewLayout = (RelativeLayout) findViewById(R.id.radio_station_main_image_layout);
	}


	/**
	 * Returns the main image view used by this widget.  Modifications to the returned view
	 * are reflected on-screen.
	 *
	 * @return The main image view.
	 */
	public final ImageView getMainImageView() {
		return mImageView;
	}

	private void fadeIn() {
		// When the card is not attached, alpha stays 0 and onAttachedToWindow starts the fade
		// later.
		mImageView.setAlpha(0);
		if (mAttachedToWindow) {
			mImageView
					.animate()
					.alpha(1)
					.setDuration(
							mImageView.getResources().getInteger(
									android.R.integer.config_shortAnimTime));
		}
	}

	/**
	 * Sets the title text and makes the title view visible.
	 *
	 * @param text The text to be displayed in the title View.
	 */
	public void setTitleText(CharSequence text) {
		if (mTitleView == null) {
			return;
		}
		mTitleView.setText(text);
		mTitleView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		mAttachedToWindow = true;
		// Only an image left fully transparent is faded in.
		if (mImageView.getAlpha() == 0) {
			fadeIn();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		mAttachedToWindow = false;
		mImageView.animate().cancel();
		// Full alpha is restored so a card detached mid-fade is not left partly transparent when
		// reused.
		mImageView.setAlpha(1f);
		super.onDetachedFromWindow();
	}

	@Override
	public boolean hasOverlappingRendering() {
		// Returning false lets alpha changes draw without an offscreen layer.
		return false;
	}

	@Override
	public void setSelected(boolean selected){
		super.setSelected(selected);


		if(selected){
			// The selected card uses a different drawable from the unselected state.
			mImageViewLayout.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.vod_card_image_background_selected));
		}
		else{
			mImageViewLayout.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.radio_station_card_image_background_unselected));
		}

	}
}
