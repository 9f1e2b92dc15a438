/*
 * Asks the viewer whether to keep watching a series, and closes by itself after a configured
 * timeout. onCreateView reads the series name from the arguments and posts a timer on the main
 * handler. When the timer fires, it marks the popup as timed out, tells the callback, and
 * schedules a dismiss one second later. A button click records the choice and dismisses the popup.
 * onDismiss cancels both pending runnables, reports the choice only if no timeout happened, and
 * then drops the callback, so the host hears at most one of the two callback methods.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.fragments.dialogs.FullScreenDialogFragment;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

public class SeriesAwakePopupDialogFragment extends FullScreenDialogFragment implements View.OnClickListener {

    /**
     * The arguments key under which newInstance stores the series name, so the Fragment framework
     * keeps it across recreation.
     */
    public final static String EXTRA_SERIES_NAME_TITLE = "seriesName";

    private CTVTextView mTitle;
    private CTVTextView mContinueWatchingButton;
    private CTVTextView mBackButton;

    private SeriesAwakePopupDialogFragmentCallback mCallback;

    private String mSeriesName;
    private String mDescriptionText;
    /**
     * Stays false unless Continue is clicked; onDismiss passes it to the callback.
     */
    private boolean mKeepWatching;

    private Runnable mPopupTimer;
    private Runnable mDismissRunnable;

    /**
     * In milliseconds, as postDelayed uses it; read from the custom config each time the view is
     * created.
     */
    private long mTimeoutInterval;

    /**
     * Once true, onDismiss skips the dismissed callback, because the host was already told of the
     * timeout.
     */
    private boolean mPopupTimedOut = false;

    public static SeriesAwakePopupDialogFragment newInstance(String seriesName){
        SeriesAwakePopupDialogFragment dialogFragment = new SeriesAwakePopupDialogFragment();

        Bundle extra = new Bundle();
        extra.putString(EXTRA_SERIES_NAME_TITLE, seriesName);

        dialogFragment.setArguments(extra);

        return dialogFragment;
    }

    public void setListener(SeriesAwakePopupDialogFragmentCallback listener){
        mCallback = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if(getArguments() != null && getArguments().containsKey(EXTRA_SERIES_NAME_TITLE)){
            mSeriesName = (String)getArguments().get(EXTRA_SERIES_NAME_TITLE);
        }

        // Example: with an interval of 30000, the timed-out callback runs after 30 s and the popup
        // closes at 31 s, unless it is dismissed earlier.
        mTimeoutInterval = KCustomConfigManager.getInstance().getAwakePopupTimeout();

        mPopupTimer = new Runnable() {
            @Override
            public void run() {
                mPopupTimedOut = true;
                // A popup that the system recreated has no callback until its host sets one again.
                if (mCallback != null) {
                    mCallback.onSeriesAwakePopupDialogFragmentTimedOut();
                }
                // close the popup one second after reporting the timeout
                CellcomTvSDK.getMainHandler().postDelayed(mDismissRunnable, 1000L);
            }
        };

        mDismissRunnable = new Runnable() {
            @Override
            public void run() {
                // The timeout can come after the user left the app and its state was saved.
                dismissAllowingStateLoss();
            }
        };

        CellcomTvSDK.getMainHandler().postDelayed(mPopupTimer, mTimeoutInterval);

        return inflater.inflate(R.layout.series_awake_popup_dialog_fragment, container, false);
    }

    @Override
    protected void initViews(View rootView) {
        mTitle = rootView.findViewById(R.id.series_awake_popup_next_program_title);
        mContinueWatchingButton = rootView.findViewById(R.id.series_awake_popup_continue_watching_button);
        mBackButton = rootView.findViewById(R.id.series_awake_popup_back_button);
    }

    @Override
    protected void initListeners() {
        mContinueWatchingButton.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
    }

    @Override
    protected void initViewContent() {
        // An empty name leaves the title text from the layout.
        if(!mSeriesName.isEmpty()){
            // With the name News, the title is the localized prompt followed by "News" in double
            // quotes and a question mark.
            String title = KDataUtils.getStringByKey("series_awake_popup_title") + "\"" + mSeriesName + "\"?";
            mTitle.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.series_awake_popup_continue_watching_button:
                // Set before dismiss because onDismiss reads it when reporting the choice.
                mKeepWatching = true;
                dismiss();
                break;
            case R.id.series_awake_popup_back_button:
                mKeepWatching = false;
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // Stops a pending timeout so it cannot fire after a user choice, and a queued dismiss so it
        // cannot run on a popup whose screen is already gone.
        CellcomTvSDK.getMainHandler().removeCallbacks(mPopupTimer);
        CellcomTvSDK.getMainHandler().removeCallbacks(mDismissRunnable);

        // After a timeout, this dismissal was triggered by mDismissRunnable, or by a click within
        // that one second, and neither reports a choice.
        if(!mPopupTimedOut && mCallback != null){
            mCallback.onSeriesAwakePopupDialogFragmentDismissed(mKeepWatching);
        }

        // Cleared so that nothing is reported a second time once the popup has closed.
        mCallback = null;

        super.onDismiss(dialog);
    }

    public static final String TAG = SeriesAwakePopupDialogFragment.class.getSimpleName();

    /**
     * For each shown popup, at most one of these is called: Dismissed with the user's choice, or
     * TimedOut.
     */
    public interface SeriesAwakePopupDialogFragmentCallback{
        void onSeriesAwakePopupDialogFragmentDismissed(boolean cont);
        void onSeriesAwakePopupDialogFragmentTimedOut();
    }
}
