/*
 * Collects up to three typed digits for direct channel entry and, after a pause, asks
 * ChannelThumbCallback to tune. Each digit restarts a single CountDownTimer. When the timer
 * finishes, the shared channelThumbAction field decides between tuneToChannel and hiding. The
 * listener reads the number through getEnteredChannelNumber and can call showChannelThumbError,
 * which shows error text and hides after the error delay. setListener must be called before a TUNE
 * timer finishes.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;

public class CTVChannelThumb extends ConstraintLayout {
	ConstraintLayout thumbContainer;
	ImageView thumbBackground;
	CTVTextView thumbTitle;
	CTVTextView thumbChannelNumber;
	CTVTextView thumbError;
	
	/**
	 * Entry stops accepting digits once the number has this many characters.
	 */
	private static final int MAXIMUM_CHANNEL_NUMBER_LENGTH = 3;
	
	/**
	 * Delays in milliseconds, read once at construction by initValues.
	 */
	private Integer CHANNEL_THUMB_INPUT_TIME;
	private Integer CHANNEL_THUMB_FULL_INPUT_TIME;
	private Integer CHANNEL_THUMB_ERROR_TIME;
	
	private CountDownTimer timer;
	private ChannelThumbAction channelThumbAction;
	
	ChannelThumbCallback listener;
	
	public CTVChannelThumb(Context context) {
		super(context);
		initView(null);
	}
	
	public CTVChannelThumb(Context context, AttributeSet attrs) {
		super(context,attrs);
		initView(attrs);
	}
	
	public CTVChannelThumb(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context,attrs,defStyleAttr);
		initView(attrs);
	}
	
	private void initView(AttributeSet attrs) {
		inflate(getContext(), R.layout.layout_channel_thumb, this);
		setFocusable(false);
		initValues();
		initViews();
	}
	
	/**
	 * Each configured value falls back when absent: input 1500 ms, error 2000 ms, full input 500
	 * ms.
	 */
	private void initValues() {
		if(KCustomConfigManager.getInstance().getChannelThumbInputTime() != null) {
			CHANNEL_THUMB_INPUT_TIME = KCustomConfigManager.getInstance().getChannelThumbInputTime();
		}else {
			CHANNEL_THUMB_INPUT_TIME = 1500;
		}
		if(KCustomConfigManager.getInstance().getChannelThumbErrorTime() != null) {
			CHANNEL_THUMB_ERROR_TIME = KCustomConfigManager.getInstance().getChannelThumbErrorTime();
		}else {
			CHANNEL_THUMB_ERROR_TIME = 2000;
		}
		if(KCustomConfigManager.getInstance().getChannelThumbFullInputTime() != null) {
			CHANNEL_THUMB_FULL_INPUT_TIME = KCustomConfigManager.getInstance().getChannelThumbFullInputTime();
		}else {
			CHANNEL_THUMB_FULL_INPUT_TIME = 500;
		}
	}
		
	private void initViews() {
		thumbContainer = (ConstraintLayout) findViewById(R.id.tuneToChannelContainer);
		thumbBackground = (ImageView) findViewById(R.id.thumbBackground);
		thumbTitle = (CTVTextView) findViewById(R.id.thumbChannelTitle);
		thumbChannelNumber = (CTVTextView) findViewById(R.id.channelNumberField);
		thumbError = (CTVTextView) findViewById(R.id.channelError);
		
		thumbContainer.setVisibility(GONE);
		
		thumbTitle.setText(KDataManager.getInstance().getDictionary("tune_to_channel_title"));
		thumbError.setText(KDataManager.getInstance().getDictionary("tune_to_channel_error"));
	}
	
	/**
	 * enterChannelNumber
	 * @param digit
	 * enters the char representation of a digit into the channel number
	 */
	public void enterChannelNumber(String digit) {
		// The first digit opens the thumb. A digit typed while the error shows clears it and the
		// old number, so entry starts fresh.
		if(!isVisible()) {
			showChannelThumb();
		}
		
		if(isErrorVisible()) {
			resetViews();
		}
		
		String currentNumber = thumbChannelNumber.getText().toString();
		
		// Example: typing 1 then 2 gives "12", and each digit restarts the 1500 ms wait. Typing 5
		// gives "125", whose 1500 ms timer the check below at once replaces with 500 ms. A fourth
		// digit is not appended, but it restarts the 500 ms wait.
		if (currentNumber.length() < MAXIMUM_CHANNEL_NUMBER_LENGTH) {
			thumbChannelNumber.setText(currentNumber + digit);
			
			startThumbCountDownTimer(CHANNEL_THUMB_INPUT_TIME);
			channelThumbAction = ChannelThumbAction.TUNE;
			
		}
		
		if (thumbChannelNumber.getText().toString().length() == MAXIMUM_CHANNEL_NUMBER_LENGTH) {
			startThumbCountDownTimer(CHANNEL_THUMB_FULL_INPUT_TIME);
			channelThumbAction = ChannelThumbAction.TUNE;
		}
		
	}
	
	private void resetViews() {
		thumbError.setVisibility(GONE);
		thumbTitle.setVisibility(VISIBLE);
		thumbChannelNumber.setVisibility(VISIBLE);
		thumbChannelNumber.setText("");
	}
	
	private boolean isErrorVisible() {
		return (thumbError.getVisibility() == VISIBLE);
	}
	
	/**
	 * Cancels the previous timer so at most one tune or dismiss is pending. The 100 ms tick does
	 * nothing.
	 */
	private void startThumbCountDownTimer(long millisInFuture) {
		if (timer != null) {
			timer.cancel();
		}
		
		timer = new CountDownTimer(millisInFuture, 100) {
			@Override
			public void onTick(long l) {
			}
			
			@Override
			public void onFinish() {
				// The action is read when the timer finishes, so it is whatever was set last.
				switch (channelThumbAction) {
					case TUNE:
						listener.tuneToChannel();
						break;
					case DISMISS:
						hideChannelThumb();
						break;
				}
			}
		}.start();
	}
	
	/**
	 * Also resets the entry layout, so the next digit starts in input mode with an empty number.
	 */
	public void hideChannelThumb() {
		thumbContainer.setVisibility(GONE);
		thumbError.setVisibility(GONE);
		thumbTitle.setVisibility(VISIBLE);
		thumbChannelNumber.setVisibility(VISIBLE);
		thumbChannelNumber.setText("");
	}
	
	/**
	 * Replaces the entry views with the error text. After the error delay, DISMISS hides the
	 * thumb.
	 */
	public void showChannelThumbError() {
		thumbContainer.setVisibility(VISIBLE);
		thumbTitle.setVisibility(GONE);
		thumbChannelNumber.setVisibility(GONE);
		thumbError.setVisibility(VISIBLE);
		channelThumbAction = ChannelThumbAction.DISMISS;
		
		startThumbCountDownTimer(CHANNEL_THUMB_ERROR_TIME);
	}
	
	/**
	 * Stops any pending tune or dismiss and hides at once.
	 */
	public void cancel() {
		if (timer != null) {
			timer.cancel();
		}
		hideChannelThumb();
	}
	
	public boolean isVisible() {
		return (thumbContainer.getVisibility() == VISIBLE);
	}
	
	private void showChannelThumb() {
		thumbContainer.setVisibility(VISIBLE);
	}
	
	/**
	 * Valid only while at least one digit is shown. Leading zeros drop out: "007" gives 7.
	 */
	public int getEnteredChannelNumber() {
		return Integer.parseInt(thumbChannelNumber.getText().toString());
	}
	
	public void setListener(ChannelThumbCallback listener) {
		this.listener = listener;
	}
	
	//The channel thumb should be able to either tune to a channel
	//after it's finished or just dismiss itself if not needed anymore
	private enum ChannelThumbAction {
		TUNE,
		DISMISS
	}
	
	public interface ChannelThumbCallback {
		void tuneToChannel();
	}
}
