/*
 * Shows an "are you still watching" popup naming the upcoming program, with a continue-watching
 * button. When the view is created it reads the title and description from the arguments and
 * schedules a timeout on the SDK main handler, using the awake-popup timeout from
 * KCustomConfigManager. If the timeout fires, the callback hears "timed out" and the dialog
 * dismisses itself one second later. A press of the button, or any other dismissal before the
 * timeout, instead reports "dismissed." The mPopupTimedOut flag ensures only one of the two is
 * reported.
 */
package com.zenbezo.cellcomtv.fragments.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

public class AwakePopupDialogFragment extends FullScreenDialogFragment implements View.OnClickListener {

    public static final String TAG = AwakePopupDialogFragment.class.getSimpleName();

    public static final String EXTRA_UPCOMING_PROGRAM_TITLE = "upcomingProgramTitle";
    public static final String EXTRA_UPCOMING_PROGRAM_DESCRIPTION = "upcomingProgramDescription";
    private CTVTextView mNextProgramTitle;
    private CTVTextView mNextProgramDescription;
    private CTVTextView mContinueWatchingButton;

    private AwakePopupDialogFragmentCallback mCallback;

    private String mUpcomingProgramTitle;
    private String mUpcomingProgramDescription;

    private CTVTextView mHeaderTitle;

    private Runnable mPopupTimer;
    private Runnable mDismissRunnable;
    private long mTimeoutInterval;

    /**
     * Set by the timeout runnable so onDismiss can tell a timeout from a user dismissal.
     */
    private boolean mPopupTimedOut = false;

    public AwakePopupDialogFragment() {
        // Required empty public constructor
    }

    public static AwakePopupDialogFragment newInstance(String upcomingProgramTitle, String upcomingProgramDescription) {

        AwakePopupDialogFragment fragment = new AwakePopupDialogFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_UPCOMING_PROGRAM_TITLE, upcomingProgramTitle);
        args.putString(EXTRA_UPCOMING_PROGRAM_DESCRIPTION, upcomingProgramDescription);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(AwakePopupDialogFragmentCallback listener) {
        mCallback = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mUpcomingProgramTitle = (String) getArguments().get(EXTRA_UPCOMING_PROGRAM_TITLE);
        mUpcomingProgramDescription = (String) getArguments().get(EXTRA_UPCOMING_PROGRAM_DESCRIPTION);

        // Used as a postDelayed delay, so the configured value is in milliseconds.
        mTimeoutInterval = KCustomConfigManager.getInstance().getAwakePopupTimeout();

        mPopupTimer = new Runnable() {
            @Override
            public void run() {

                mPopupTimedOut = true;

                // The callback is called here without a null check, so setListener must be called
                // before the timeout can fire.
                mCallback.onAwakePopupDialogFragmentTimedOut();

                // Dismissal trails the timeout notice by 1000 ms: with a 60000 ms timeout, the
                // notice comes at 60 s and the dismissal at 61 s.
                CellcomTvSDK.getMainHandler().postDelayed(mDismissRunnable, 1000);
            }
        };

        mDismissRunnable = new Runnable() {
            @Override
            public void run() {

                // The state-loss variant lets the delayed dismissal go through even if the host
                // has already saved its state.
                dismissAllowingStateLoss();
            }
        };

        // The countdown starts when the view is created, not when the dialog becomes visible.
        CellcomTvSDK.getMainHandler().postDelayed(mPopupTimer, mTimeoutInterval);

        return inflater.inflate(R.layout.awake_popup_dialog_fragment, container, false);
    }

    @Override
    protected void initViews(View view) {
        mNextProgramTitle = view.findViewById(R.id.awake_popup_next_program_title);
        mNextProgramDescription = view.findViewById(R.id.awake_popup_next_program_description);
        mContinueWatchingButton = view.findViewById(R.id.awake_popup_continue_watching_button);
        mHeaderTitle = view.findViewById(com.cellcom.cellcom_tv.R.id.login_bar_title);
    }

    @Override
    protected void initListeners() {
        mContinueWatchingButton.setOnClickListener(this);
    }

    @Override
    protected void initViewContent() {

        mNextProgramTitle.setText(mUpcomingProgramTitle);

        String programDescription = "";

        if (mUpcomingProgramDescription != null) {
            // Newlines become spaces after trimming, so "Part one\nPart two\n" shows as "Part one
            // Part two"; a null description shows as empty text.
            programDescription = mUpcomingProgramDescription.trim().replaceAll("\\n", " ");
        }

        mNextProgramDescription.setText(programDescription);

        mHeaderTitle.setText(KDataUtils.getStringByKey("awake_popup_header_title"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.awake_popup_continue_watching_button:
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        // Cancels a pending timeout so it cannot fire after the popup is gone.
        CellcomTvSDK.getMainHandler().removeCallbacks(mPopupTimer);

        // After a timeout, the resulting self-dismissal does not also report a user dismissal.
        if (!mPopupTimedOut) {
            mCallback.onAwakePopupDialogFragmentDismissed();
        }

        // Clearing the callback drops the reference to the host once the popup is finished.
        mCallback = null;

        super.onDismiss(dialog);
    }

    public interface AwakePopupDialogFragmentCallback {

        void onAwakePopupDialogFragmentDismissed();

        void onAwakePopupDialogFragmentTimedOut();
    }
}
