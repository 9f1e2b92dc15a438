/*
 * Schedules two callbacks on the SDK main handler: an inactivity timeout, armed as soon as the
 * helper is built using the interval from preferences, and an awake-popup trigger armed by
 * startAwakePopupTimer. The listener must be set before either delay elapses, because both
 * runnables call it without a null check.
 */
package com.zenbezo.cellcomtv.helpers;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;

public class AwakePopupHelper
{
	private long mTimeoutInterval;
	private Runnable mCountDownTimerRunnable;
	private Runnable mShowAwakePopupRunnable;
	
	private AwakePopupCallbacks mListener;
	
	public AwakePopupHelper()
	{
		mTimeoutInterval = CTVPreferencesManager.getInstance().getPlayerInactiveTimeout();
		
		mCountDownTimerRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				mListener.timeoutTimerFinished();
			}
		};
		
		CellcomTvSDK.getMainHandler().postDelayed(mCountDownTimerRunnable, mTimeoutInterval);
	}
	
	public void setListener(AwakePopupCallbacks listener)
	{
		mListener = listener;
	}
	
	public void resetAwakePopupTimer()
	{
		if (mShowAwakePopupRunnable != null)
		{
			CellcomTvSDK.getMainHandler().removeCallbacks(mShowAwakePopupRunnable);
		}
		
		if (mCountDownTimerRunnable != null)
		{
			CellcomTvSDK.getMainHandler().removeCallbacks(mCountDownTimerRunnable);
			// Removing before posting restarts the full interval, so each call pushes the timeout
			// back; after killTimers the null check skips this and the timeout stays off.
			CellcomTvSDK.getMainHandler().postDelayed(mCountDownTimerRunnable, mTimeoutInterval);
		}
	}
	
	public void killTimers()
	{
		if (mCountDownTimerRunnable != null)
		{
			CellcomTvSDK.getMainHandler().removeCallbacks(mCountDownTimerRunnable);
			mCountDownTimerRunnable = null;
		}
		
		if (mShowAwakePopupRunnable != null)
		{
			CellcomTvSDK.getMainHandler().removeCallbacks(mShowAwakePopupRunnable);
			mShowAwakePopupRunnable = null;
		}
	}
	
	public void startAwakePopupTimer(long delayMillis)
	{
		mShowAwakePopupRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				mListener.showAwakePopup();
			}
		};
		
		CellcomTvSDK.getMainHandler().postDelayed(mShowAwakePopupRunnable, delayMillis);
	}
	
	public interface AwakePopupCallbacks
	{
		public void timeoutTimerFinished();
		public void showAwakePopup();
	}
}
