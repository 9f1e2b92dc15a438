/*
 * Counts down the remaining block time for a blocked user and, when it ends on a LoginActivity
 * host, clears the stored block timestamp, opens the login fragment and dismisses itself. The
 * timer is created and started while the views are set up, using the timestamp kept by
 * CTVSharedPrefsManager.
 */
package com.zenbezo.cellcomtv.kaltura.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.activities.LoginActivity;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

public class KBlockedUserDialogFragment extends DialogFragment {

    private CTVTextView mTimerTextView;

    private CountDownTimer mCountDownTimer;

    public static KBlockedUserDialogFragment newInstance() {
        return new KBlockedUserDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.k_blocked_user_dialog_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initViews(view);
        super.onViewCreated(view, savedInstanceState);
    }

    protected void initViews(View view) {
        mTimerTextView = view.findViewById(R.id.blocked_user_timer);
        initViewContent();
    }

    protected void initViewContent() {
        // the user stays blocked for 5 minutes from the stored timestamp
        long timeMillis = CTVSharedPrefsManager.getInstance().getBlockedUserTimestamp() + (5 * 60 * 1000) - System.currentTimeMillis();

        // Ticks once per second; the field keeps a reference to the started timer.
        mCountDownTimer = new CountDownTimer(timeMillis, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 239999 ms shows as 239 seconds.
                int seconds = (int) (millisUntilFinished / 1000);
                mTimerTextView.setText(CTVTimeUtils.getRemainingTimeFromProgressString(seconds));
            }

            public void onFinish() {
                //Go to login screen.
                if (getActivity() != null && getActivity() instanceof LoginActivity) {
                    CTVSharedPrefsManager.getInstance().setBlockedUserTimestamp(0);
                    ((LoginActivity) getActivity()).openLoginFragment();
                    dismiss();
                }
            }
        }.start();

    }

}
