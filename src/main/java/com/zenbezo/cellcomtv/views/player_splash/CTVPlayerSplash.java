/*
 * A splash screen for the player that shows a logo, title and run time, with a bottom popup for
 * loading and error states. The popup's button and exit events are passed on to a
 * PlayerSplashCallback set by the host. The popup's listeners are attached on window attach and
 * cleared on detach. A logo is either blurred on a worker thread, which fills both the blurred
 * backdrop and the logo, or loaded directly with Glide. The other public methods pass their calls
 * on to the popup after a null check.
 */
package com.zenbezo.cellcomtv.views.player_splash;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.ErrorButtonType;
import com.zenbezo.cellcomtv.threads.CTVBlurImageThread;
import com.zenbezo.cellcomtv.views.CTVBottomPopup;
import com.zenbezo.cellcomtvsdk.interfaces.CTVError;

public class CTVPlayerSplash extends FrameLayout implements CTVBlurImageThread.BlurImageFetcherCallback, CTVBottomPopup.BottomPopupCallback, CTVBottomPopup.IExitPlayerCallback
{
	/**
	 * Set by the host and may be null, in which case popup button clicks and exit requests are
	 * dropped.
	 */
	protected PlayerSplashCallback mCallback;
	protected TextView mTitleTextView;
	protected TextView mRunTimeTextView;
	protected ImageView mLogoImage;
	protected ImageView mBlurImage;
	protected CTVBottomPopup mBottomPopup;
	
	public CTVPlayerSplash(@NonNull Context context)
	{
		super(context);
		init();
	}
	
	public CTVPlayerSplash(@NonNull Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}
	
	public CTVPlayerSplash(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}
	
	/**
	 * Every constructor runs this, so the child views are looked up before any setter is called.
	 */
	private void init()
    {
		inflate(getContext(), R.layout.vod_player_splash_layout, this);
		mBottomPopup = findViewById(R.id.player_splash_bottom_popup);
		mLogoImage = findViewById(R.id.iv_splash_channel_logo);
		mTitleTextView = findViewById(R.id.tv_splash_title);
		mRunTimeTextView = findViewById(R.id.tv_splash_run_time);
		mBlurImage = findViewById(R.id.player_splash_blur_image);
	}
	
	@Override
	protected void onAttachedToWindow()
    {
		super.onAttachedToWindow();
		
		// Set here and cleared in onDetachedFromWindow, so the popup's callbacks point at this
		// view only while it is attached.
		if (mBottomPopup != null)
		{
			mBottomPopup.setCallback(this);
			mBottomPopup.setExitCallback(this);
		}
	}
	
	@Override
	protected void onDetachedFromWindow()
    {
		super.onDetachedFromWindow();
		
		if (mBottomPopup != null)
        {
			mBottomPopup.setCallback(null);
			mBottomPopup.setExitCallback(null);
		}
	}
	
	public void setLogoImage(String logoUrl, boolean setBlur)
	{
		if (setBlur)
		{
			// The thread gets the application context rather than this view's context, and it is
			// asked to report back on the UI thread because onBlurImageComplete changes views; it
			// works at 300 by 300 with a radius of 25.
			CTVBlurImageThread blurImageThread = new CTVBlurImageThread(App.getAppContext(), logoUrl);
			blurImageThread.setCallback(this);
			blurImageThread.setReturnToUIThread(true);
			blurImageThread.setWidth(300);
			blurImageThread.setHeight(300);
			blurImageThread.setRadius(25);
			blurImageThread.start();
		}
		else
		{
			// Without blur, the logo view is resized to fixed dimensions first, and the
			// placeholder drawable is shown as a thumbnail until the URL loads.
			mLogoImage.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.npvr_splash_image_width);
			mLogoImage.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.npvr_splash_image_height);
			
			Glide.with(App.getAppContext())
					.load(logoUrl)
					.dontAnimate()
					.thumbnail(Glide.with(App.getAppContext())
					.load(R.drawable.past_week_channel_placeholder)
					.fitCenter()).into(mLogoImage);
		}
	}
	
	public void setTitle(String title)
	{
		if (mTitleTextView != null)
		{
			mTitleTextView.setText(title);
		}
	}
	
	public void setContinueWatchSplash(boolean continueWatching)
	{
		if (mBottomPopup != null)
		{
			mBottomPopup.setContinueWatchSplash(continueWatching);
		}
	}
	
	public void setRunTime(String runTime)
	{
		if (mRunTimeTextView != null)
		{
			mRunTimeTextView.setText(runTime);
		}
	}
	
	public void toggleLoading(boolean showLoading)
	{
		if (mBottomPopup != null)
		{
			mBottomPopup.toggleProgress(showLoading);
		}
	}
	
	@Override
	public void onBlurImageComplete(Drawable logoDrawable, Drawable blurDrawable, Object tag)
	{
		// The thread can finish after this view has left the window, and its result is then
		// dropped.
		if (isAttachedToWindow())
		{
			mBlurImage.setBackground(blurDrawable);
			mLogoImage.setImageDrawable(logoDrawable);
		}
	}
	
	public void setError(String text, String buttonText, CTVError error)
	{
		// Loading is hidden first so the error takes its place, and then the exit timer starts and
		// focus moves to the popup button so key presses reach it.
		toggleLoading(false);
		if (mBottomPopup != null)
        {
			mBottomPopup.setError(error, text, buttonText);
			mBottomPopup.startExitPlayerTimer();
			mBottomPopup.getButton().requestFocus();
		}
	}
	
	public void setCallback(PlayerSplashCallback playerSplashCallback)
	{
		mCallback = playerSplashCallback;
	}
	
	@Override
	public void onPopupHidden()
    {
	
	}
	
	@Override
	public void onMainButtonClicked(ErrorButtonType errorButtonType, String text)
    {
		if (mCallback != null)
        {
			// Only the button type is passed on; the text argument is dropped.
			mCallback.onBottomPopupButtonClicked(errorButtonType);
		}
	}
	
	public void reportErrorToLog()
	{
		if (mBottomPopup != null)
        {
			mBottomPopup.reportErrorToLog();
		}
	}

	public boolean isErrorExist() {
		// False when there is no popup.
		return mBottomPopup != null && mBottomPopup.hasError();
	}

	@Override
	public void exitPlayer()
    {
		if (mCallback != null)
        {
			mCallback.exitPlayer();
		}
	}
	
	public void cancelTimers()
	{
		if (mBottomPopup != null)
        {	
			mBottomPopup.cancelTimers();			
		}
	}
	
	public boolean consumeKeyEvent(KeyEvent event)
	{
		if (mBottomPopup != null)
		{
			// Returns false when there is no popup, so the caller handles the key itself.
			return mBottomPopup.consumeKeyEvent(event);
		}
		
		return false;
	}
	
	public void reset()
	{
		if (mBottomPopup != null)
		{
			mBottomPopup.reset();
		}
	}
	
	/**
	 * Implemented by the host to get the popup button type and requests to exit the player.
	 */
	public interface PlayerSplashCallback
	{
		public void onBottomPopupButtonClicked(ErrorButtonType errorButtonType);
		public void exitPlayer();
	}
}
