/*
 * Shows a player error at the bottom of the screen, either as a progress spinner or as an error
 * number, title and button, and files each error as a report with KEPAManager. setError fills the
 * views and reports at once. show makes the popup visible and can post a delayed dismiss on the
 * SDK main handler. hide cancels that dismiss, hides the view and then calls
 * BottomPopupCallback.onPopupHidden. Button clicks and confirm or back keys both send
 * CANCEL_PRESSED with the current error string. The exit-player timer is separate and only
 * cancelTimers stops it.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.ErrorButtonType;
import com.zenbezo.cellcomtv.factory.ErrorReportFactory;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.interfaces.CTVError;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KEPAManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.KErrorReport;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.text.SimpleDateFormat;

public class CTVBottomPopup extends FrameLayout implements View.OnClickListener {
	private static final String TAG = CTVBottomPopup.class.getSimpleName();
	/**
	 * Formats report start and end times as year-month-day followed by a 24-hour time.
	 */
	protected static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	/**
	 * Milliseconds used for both the slide-in of show and the slide-out of hide.
	 */
	public static final int ENTRANCE_ANIMATION_DURATION = 300;

	/**
	 * Both the button click and the confirm or back keys call onMainButtonClicked with
	 * CANCEL_PRESSED.
	 */
	public interface BottomPopupCallback {
		void onPopupHidden();
		void onMainButtonClicked(ErrorButtonType errorButtonType, String param);
	}
	
	public interface IExitPlayerCallback {
		void exitPlayer();
	}

	private ViewGroup mContentContainer;
	private CTVTextView mErrorNumberTextView;
	private CTVTextView mTitle;
	private CTVTextView mBottomText;
	private CTVTextView mButton;
	private CTVProgressBar mProgressBar;
	
	/**
	 * When both error fields are set, getErrorString returns this one's string.
	 */
	private CTVError mError;
	private String mErrorString;

	private BottomPopupCallback mCallback;
	/**
	 * Records how the last show ran, so that hide() with no argument leaves the same way.
	 */
	private boolean mAnimated;
	
	/**
	 * Posted by startDismissTimer. The attachment check keeps a late run from hiding a view that
	 * is already off screen.
	 */
	private Runnable mDismissRunnable = new Runnable() {

		@Override
		public void run() {
			if (isAttachedToWindow()) {
				hide();
			}
		}
	};
	
	/**
	 * Posted by startExitPlayerTimer. hide does not cancel it, so it can still fire after the
	 * popup is gone.
	 */
	private Runnable mExitRunnable = new Runnable() {

		@Override
		public void run() {
			if (isAttachedToWindow()) {
				exitPlayer();
			}
		}
	};
	/**
	 * Set by show. It stays 0 until the first show, and a report then carries no start time.
	 */
	private long mErrorStartTime;
	private IExitPlayerCallback mExitPlayerCallback;
	/**
	 * When true, progress mode also shows the splash text under the spinner.
	 */
	private boolean mContinueWatchSplash;

	private void exitPlayer() {
		if (mExitPlayerCallback != null) {
			mExitPlayerCallback.exitPlayer();
		}
	}

	public CTVBottomPopup(Context context) {
		super(context);
		init();
	}

	public CTVBottomPopup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CTVBottomPopup(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Inflates the layout into this frame and caches its children. Only the main button gets a
	 * click listener.
	 */
	private void init() {
		inflate(getContext(), R.layout.bottom_popup_layout, this);

		mContentContainer = (ViewGroup) findViewById(R.id.bottom_popup_content_container);
		mErrorNumberTextView = (CTVTextView) findViewById(R.id.tv_bottom_popup_error_number);
		mTitle = (CTVTextView) findViewById(R.id.bottom_popup_title);
		mBottomText = (CTVTextView) findViewById(R.id.bottom_popup_text);
		mButton = (CTVTextView) findViewById(R.id.bottom_popup_button);
		mProgressBar = (CTVProgressBar) findViewById(R.id.bottom_popup_progress_bar);

		mButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.bottom_popup_button) {
			if (mCallback != null) {
				mCallback.onMainButtonClicked(ErrorButtonType.CANCEL_PRESSED, getErrorString());
			}
		}
	}

	/**
	 * A CTVError takes precedence over a plain error string when both are set;
	 * setError(String, ...) clears mError only when given a non-null number.
	 */
	private String getErrorString() {
		if(mError != null) {
			return mError.getString();
		}else if(mErrorString != null) {
			return mErrorString;
		}
		return null;
	}

	/**
	 * Progress mode hides the error number and content and shows the bar. The bottom text is shown
	 * only for the continue-watch splash. Leaving progress mode clears the bottom text only when
	 * the splash flag is set.
	 */
	public void toggleProgress(boolean inProgress) {
		if (inProgress) {
			mErrorNumberTextView.setVisibility(View.GONE);
			mContentContainer.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			if(mContinueWatchSplash && mBottomText != null) {
				mBottomText.setText(KDataUtils.getStringByKey("player_splash_bottom_text"));
				mBottomText.setVisibility(View.VISIBLE);
			}else{
				mBottomText.setText("");
				mBottomText.setVisibility(View.GONE);
			}
		} else {
			mErrorNumberTextView.setVisibility(View.VISIBLE);
			mContentContainer.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
			if(mContinueWatchSplash && mBottomText != null) {
				mBottomText.setText("");
				mBottomText.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * A null errorNumber changes no views and leaves mError as it was. In that case an earlier
	 * CTVError still wins in getErrorString and is reported again.
	 */
	public void setError(String errorNumber, String title, String button) {
		toggleProgress(false);
		mErrorString = errorNumber;
		if (mErrorString != null) {
			mError = null;
			setErrorNumber(errorNumber);
			setTitle(title);
			setButton(button);
		}
		// Runs even when errorNumber is null. It reports only if some error string remains.
		reportErrorToLog();
	}

	/**
	 * mErrorString is not cleared here. A null error falls back to the previous plain string.
	 */
	public void setError(CTVError error, String title, String button) {
		toggleProgress(false);
		mError = error;
		if (mError != null) {
			setErrorNumber(error.getString());
			setTitle(title);
			setButton(button);
		}
		reportErrorToLog();
	}

	private void setErrorNumber(String number) {
		if (mErrorNumberTextView != null) {
			// Null or empty text removes the error number line entirely (GONE).
			if (!TextUtils.isEmpty(number)) {
				mErrorNumberTextView.setText(number);
				mErrorNumberTextView.setVisibility(View.VISIBLE);
			} else {
				mErrorNumberTextView.setText(null);
				mErrorNumberTextView.setVisibility(View.GONE);
			}
		}
	}
	
	private void setTitle(String title) {
		if (mTitle != null) {
			mTitle.setText(title);
		}
	}

	private void setButton(String button) {
		if (mButton != null) {
			mButton.setText(button);
		}
	}

	public void setCallback(BottomPopupCallback callback) {
		mCallback = callback;
	}

	public CTVTextView getButton() {
		return mButton;
	}
	
	// ******* DISMISS TIMER *******

	private void startDismissTimer() {
		// The delay comes from KDataUtils. It runs on the SDK main handler, so mDismissRunnable
		// executes there.
		long delayMs = KDataUtils.getRandomDismissTimeDurationMs();
		CTVLogUtils.d(TAG, "dismiss delay time: " + delayMs + "ms");
		CellcomTvSDK.getMainHandler().postDelayed(mDismissRunnable, delayMs);
	}
	
	/**
	 * Same random delay source as the dismiss timer. Only cancelTimers removes this timer.
	 */
	public void startExitPlayerTimer() {
		long delayMs = KDataUtils.getRandomDismissTimeDurationMs();
		CTVLogUtils.d(TAG, "exit player delay time: " + delayMs + "ms");
		CellcomTvSDK.getMainHandler().postDelayed(mExitRunnable, delayMs);
	}

	private void cancelDismissTimer() {
		CellcomTvSDK.getMainHandler().removeCallbacks(mDismissRunnable);
	}

	private void cancelExitPlayerTimer() {
		CellcomTvSDK.getMainHandler().removeCallbacks(mExitRunnable);
	}

	// ******* SHOW / HIDE *******

	public void show() {
		show(false, true);
	}
	
	/**
	 * Show the bottom popup
	 * @param animated - true if to show "with motion"
	 * @param autoDismiss - True to auto dismiss the popup after a random delay
	 */
	public void show(boolean animated, boolean autoDismiss) {
		// Stamps the report start time that a later reportErrorToLog will use.
		mErrorStartTime = System.currentTimeMillis();
		// Hides any splash text left from progress mode.
		mBottomText.setVisibility(View.GONE);
		//start dismiss timer
		if (autoDismiss) {
			startDismissTimer();
		}
		
		mAnimated = animated;
		if (!animated) {
			setVisibility(View.VISIBLE);
			setAlpha(1.0f);
			setTranslationY(0);
		} else {
			// Starts transparent and shifted down by the popup height, then slides up and fades in
			// over 300 ms.
			setAlpha(0.0f);
			setVisibility(View.VISIBLE);
			setTranslationY(getResources().getDimensionPixelSize(R.dimen.bottom_popup_height));
			animate().translationY(0).alpha(1.0f).setDuration(ENTRANCE_ANIMATION_DURATION).start();
		}
	}

	public void hide() {
		hide(mAnimated);
	}

	/**
	 * Hide the bottom popup
	 *
	 * @param animated - true if to hide "with motion"
	 */
	public void hide(boolean animated) {
		// Removes a pending auto-dismiss so it cannot call hide a second time.
		cancelDismissTimer();
		if (!animated) {
			setVisibility(View.GONE);
			if (mCallback != null) {
				mCallback.onPopupHidden();
			}
		} else {
			int height = getResources().getDimensionPixelSize(R.dimen.bottom_popup_height);
			// onPopupHidden fires only after the slide-out ends. If the view is detached by then,
			// it stays visible and the callback is skipped.
			animate().translationY(height).alpha(0.0f).setDuration(ENTRANCE_ANIMATION_DURATION).withEndAction(new Runnable() {

				@Override
				public void run() {
					if (isAttachedToWindow()) {
						setVisibility(View.GONE);
						if (mCallback != null) {
							mCallback.onPopupHidden();
						}
					}
				}
			}).start();
		}
	}
	
	// ******* ERROR LOGGING *******

	public void reportErrorToLog() {
		String errorString = getErrorString();
		if (errorString != null) {
			CTVLogUtils.d(TAG, "BottomPopup: ReportErrorToEPA: " + errorString);
			// A pending report from elsewhere is reused. Otherwise a new report is built with this
			// error number and marked as having a popup.
			KErrorReport errorReport = KEPAManager.getInstance().getPendingErrorReport();
			if (errorReport == null) {
				errorReport = new ErrorReportFactory.Builder()
						.setErrorNumber(errorString)
						.setHasPopUp(true)
						.kbuild();
			}

			// Clears the pending slot so the same report is not reused for the next error.
			KEPAManager.getInstance().setPendingErrorReport(null);
			
			if (mErrorStartTime != 0) {
				errorReport.setStartTime(DATE_FORMAT.format(mErrorStartTime));
			}
			// The end time is the moment of reporting, not when the popup hides.
			errorReport.setEndTime(DATE_FORMAT.format(System.currentTimeMillis()));
			
			KEPAManager.getInstance().addErrorReport(errorReport);

			// Each setError with an error string queues a report and then flushes all queued
			// reports.
			KEPAManager.getInstance().sendAllErrorsReports();
		}
	}

	// ******* KEY EVENTS *******

	/**
	 * Handle key events from parent screen
	 * @param keyEvent - the key event
	 * @return - true if event was consumed, false otherwise
	 */
	public boolean consumeKeyEvent(KeyEvent keyEvent) {
		// Confirm and back keys are consumed on both key down and key up. The callback fires only
		// on ACTION_UP while the popup is shown, so one press triggers it once. Seek and D-pad
		// keys are consumed with no action. All other keys return false.
		boolean consumed;
		
		switch (keyEvent.getKeyCode()) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_ESCAPE:
		case KeyEvent.KEYCODE_BACK:
			consumed = true;
			
			if (keyEvent.getAction() == KeyEvent.ACTION_UP && isShown()) {
				if (mCallback != null) {
					mCallback.onMainButtonClicked(ErrorButtonType.CANCEL_PRESSED, getErrorString());
				}
			}
			
			break;
		case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
		case KeyEvent.KEYCODE_MEDIA_REWIND:
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
			consumed = true;
			break;
		default:
			consumed = false;
			break;
		}
		
		return consumed;
	}
	
	
	/**
	 * True when either a CTVError or a plain error string is held.
	 */
	public boolean hasError() {
		return getErrorString() != null;
	}
	
	public void setExitCallback(IExitPlayerCallback exitPlayerCallback) {
		mExitPlayerCallback = exitPlayerCallback;
	}
	
	/**
	 * The only place the exit-player timer is cancelled.
	 */
	public void cancelTimers() {
		cancelDismissTimer();
		cancelExitPlayerTimer();
	}
	
	/**
	 * Clears the texts and both error fields. It does not hide the popup or cancel timers.
	 */
	public void reset() {
		setErrorNumber(null);
		setTitle(null);
		setButton(null);
		mError = null;
		mErrorString = null;
	}

	public void setContinueWatchSplash(boolean continueWatchSplash) {
		mContinueWatchSplash = continueWatchSplash;
	}
}
