/*
 * Shows a floating panel of alert messages and hides it as those alerts expire. Alert lists arrive
 * in three ways: through the event bus (NEW_MESSAGE_ARRIVED and PAKAAR_STATUS_IS_UPDATED), from
 * KDataManager's cached list when the view is created, or from a bundled pakaar.json asset that
 * startMocks loads 15 seconds later when no list is cached. Every path ends in updateAlertList,
 * which drops expired alerts and shows the panel only when the feature is enabled, active in
 * shared prefs, the user is logged in and alerts remain; otherwise it fades the panel out.
 * setPakaMessages sorts the alerts and starts a CountDownTimer that runs until the first alert's
 * finish time, rechecking each second. setPosition aligns the panel left or right.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.pakaar;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.screens.player.KPlayerActivity;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AwsAllert;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AwsMessageNew;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class PakaarFragment extends Fragment implements EventObserver {

    public static final String TAG = PakaarFragment.class.getSimpleName();
    /**
     * Delay in milliseconds before startMocks loads the bundled alert list.
     */
    private static final int TIME_FOR_FIRST_ALLERT = 15000;
    /**
     * Current countdown; it is replaced by each startRunTimeCheck and cancelled when the list
     * empties or the messages are rebuilt.
     */
    CountDownTimer mCountDownTimer;
    /**
     * Working alert list, filtered in place by checkForAllMessagesTimeInList and shared with
     * KDataManager when it comes from an event or the asset.
     */
    AwsMessageNew mAlertList;
    private ConstraintLayout mPakaarContainer;
    private RecyclerView mPakaarRecycleView;
    private PakaarAdapter mAdapter;
    private CTVTextView pakaarTitle;
    private int COUNTER = 1000;
    public KalturaMediaAsset lastAsset;
    /**
     * When true, updateAlertList reapplies left alignment after every update.
     */
    boolean isShouldBeLeft = false;

    public static PakaarFragment newInstance() {
        return new PakaarFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventsBus.getInstance().registerEvent(EventType.PAKAAR_STATUS_IS_UPDATED, this);
        EventsBus.getInstance().registerEvent(EventType.NEW_MESSAGE_ARRIVED, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventsBus.getInstance().unregisterEvent(EventType.PAKAAR_STATUS_IS_UPDATED, this);
        EventsBus.getInstance().unregisterEvent(EventType.NEW_MESSAGE_ARRIVED, this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pakaar_fragment, container, false);
    }

    public void startMocks() {

        // Schedules the asset load only when no list is cached or the cached one is empty.
        if (KDataManager.getInstance().getAlertList() == null || KDataManager.getInstance().getAlertList().getAlert().size() == 0) {
            CellcomTvSDK.getMainHandler().postDelayed(mAddOneInList, TIME_FOR_FIRST_ALLERT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mPakaarContainer = view.findViewById(R.id.pakaar_container);
        // The panel starts hidden until updateAlertList decides to show it.
        mPakaarContainer.setVisibility(View.INVISIBLE);
        mPakaarRecycleView = view.findViewById(R.id.pakaar_recycler_view);
        pakaarTitle = view.findViewById(R.id.pakaarTitle);
        mPakaarRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new PakaarAdapter();
        mPakaarRecycleView.setAdapter(mAdapter);
        super.onViewCreated(view, savedInstanceState);
        // Restores a cached list so alerts already received appear again on a recreated view.
        if (KDataManager.getInstance().getAlertList() != null && KDataManager.getInstance().getAlertList().getAlert().size() > 0) {
            mAlertList = KDataManager.getInstance().getAlertList();
            updateAlertList();
        }
    }

    public void updateAlertList() {
        if (mAlertList != null)
            pakaarTitle.setText(mAlertList.getTitle());
        // An empty list hides the panel and stops the countdown straight away.
        if (mAlertList != null && mAlertList.getAlert().size() <= 0) {
            if (mPakaarContainer != null)
                mPakaarContainer.setVisibility(View.INVISIBLE);
            if (mCountDownTimer != null)
                mCountDownTimer.cancel();
        }

        // Expired alerts are dropped before the visibility check, so a list holding only expired
        // alerts ends up empty and the panel fades.
        checkForAllMessagesTimeInList();
        // If any of the five conditions fails, the panel's alpha is animated to 0 over 1000 ms
        // instead of its visibility changing; the show branch resets alpha to 1.
        if (KCustomConfigManager.getInstance().isPakaarEnabled() && CTVSharedPrefsManager.getInstance().isPakaarActive() && KalturaSessionManager.getInstance().isLoggedIn() && mAlertList != null && mAlertList.getAlert().size() > 0) {
            setPakaMessages();
            mPakaarContainer.setAlpha(1);
            mPakaarContainer.setVisibility(View.VISIBLE);

        } else {
            ObjectAnimator animation = ObjectAnimator.ofFloat(mPakaarContainer, "alpha", 0f);
            animation.setDuration(1000);
            animation.start();
        }

        if (isShouldBeLeft) {
            setPosition(true);
        }
    }

    public void setPakaMessages() {
        try {
            // The catch covers the case where no countdown has been created yet and
            // mCountDownTimer is still null.
            mCountDownTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mAlertList != null && mAlertList.getAlert().size() > 0) {
            try {
                if (getActivity() != null) {
                    // runOnUiThread runs the block at once when already on the UI thread and posts
                    // it otherwise, so the view changes happen on the UI thread whichever thread
                    // called.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPakaarRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            // A new adapter each time, so the list is bound again in full.
                            mAdapter = new PakaarAdapter();
                            mPakaarRecycleView.setAdapter(mAdapter);
                            // Sorts in place using AwsAllert's natural order; startClock times the
                            // countdown from the alert at index 0 after this sort.
                            Collections.sort(mAlertList.getAlert());
                            mAdapter.setData(mAlertList);
                            mPakaarContainer.setVisibility(View.VISIBLE);
                            startClock();

                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mPakaarContainer.setVisibility(View.INVISIBLE);
        }
    }

    public void startRunTimeCheck(long timeToCheck) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Ticks every 1000 ms for the given total; each tick removes at most one expired
                // alert through checkCloseMessege.
                mCountDownTimer = new CountDownTimer(timeToCheck, 1000) {
                    public void onTick(long millisUntilFinished) {
                        checkCloseMessege();

                        // Stops ticking once the list is empty.
                        if (mAlertList != null && mAlertList.getAlert().size() <= 0) {
                            mPakaarContainer.setVisibility(View.INVISIBLE);
                            mCountDownTimer.cancel();
                            return;
                        }

                    }

                    public void onFinish() {
                        // One last check when the full time has run out.
                        checkCloseMessege();
                    }
                };
                mCountDownTimer.start();
            }
        });
    }

    private void checkCloseMessege() {
        KalturaSessionManager.getInstance().getUserCustomerType();
        // Removes the first expired alert and calls updateAlertList, which filters the rest and
        // restarts the countdown through setPakaMessages; returning at once avoids iterating
        // further over a list just modified, which risks ConcurrentModificationException.
        for (AwsAllert alert : mAlertList.getAlert()) {
            if (!alert.isAllertTimeIsCorrect()) {
                mAlertList.getAlert().remove(alert);
                updateAlertList();
                return;
            }

        }
        if (mAlertList != null && mAlertList.getAlert().size() <= 0) {
            mPakaarContainer.setVisibility(View.INVISIBLE);
            mCountDownTimer.cancel();
        }
    }

    private boolean isTestOrDrill(String messagePakaar) {
        // Returns true when the message contains any string from the dictionary array; with no
        // array there is no filter and the result is false.
        ArrayList<String> alertsFilterList = KDataManager.getInstance().getDictionaryArray("pikud_alerts_filter_array");
        if (alertsFilterList != null) {
            for (String filterString : alertsFilterList) {
                if (messagePakaar.contains(filterString)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void startClock() {
        if (mAlertList != null && mAlertList.getAlert().size() > 0) {
            Date currentTime = new Date();
            // Milliseconds until the first alert finishes; e.g. a finish 90,000 ms from now gives
            // a 90-second countdown, while zero or a negative value starts none.
            long timeToEnd = mAlertList.getAlert().get(0).getfinshedTimeAsDate().getTime() - currentTime.getTime();
            if (timeToEnd > 0) {
                startRunTimeCheck(timeToEnd);
            }
        }
    }

    private void checkForAllMessagesTimeInList() {
        // Collects the alerts that pass isAllertTimeIsCorrect and installs them as a new list, so
        // only those are kept and nothing is removed during iteration.
        List<AwsAllert> removeList = new ArrayList<>();
        if (mAlertList != null && mAlertList.getAlert() != null && mAlertList.getAlert().size() > 0) {
            for (AwsAllert alert : mAlertList.getAlert()) {
                if (alert.isAllertTimeIsCorrect()) {
                    removeList.add(alert);
                }
            }

            mAlertList.setAlert(removeList);
        }
    }

    @Override
    public void onEvent(EventType eventType, Object data) {
        switch (eventType) {
            case NEW_MESSAGE_ARRIVED:
            case PAKAAR_STATUS_IS_UPDATED:
                // Data of another type keeps the current list but still reevaluates the panel,
                // e.g. after the active flag changes.
                if (data instanceof AwsMessageNew) {
                    mAlertList = (AwsMessageNew) data;
                    KDataManager.getInstance().setAlertList(mAlertList);
                }
                updateAlertList();
                break;
        }
    }

    private Runnable mAddOneInList = new Runnable() {
        @Override
        public void run() {
            // The delayed post may fire after the fragment is detached, when its views must not be
            // touched.
            if (!isAdded())
                return;

            String json_realpikud = KDataUtils.loadJSONFromAsset("pakaar.json");
            Gson g = new Gson();
            // Parses the bundled asset with Gson and replaces whatever list was held.
            AwsMessageNew set = g.fromJson(json_realpikud, AwsMessageNew.class);
            mAlertList = set;
            updateAlertList();
            KDataManager.getInstance().setAlertList(mAlertList);
        }
    };


    public void setShouldBeLeft(boolean isShouldBeLeft) {
        this.isShouldBeLeft = isShouldBeLeft;
    }

    public void setPosition(boolean isShouldBeLeft) {
        try {
            // The field keeps the requested side, but inside KPlayerActivity the local is forced
            // to true so the panel always sits on the left there.
            this.isShouldBeLeft = isShouldBeLeft;

            if (mPakaarContainer != null) {
                if (getActivity() instanceof KPlayerActivity) {
                    isShouldBeLeft = true;
                }
                CTVLogUtils.d("on message arrived :", isShouldBeLeft + "");
                // Copies the current size into new RelativeLayout params, adds one alignment rule
                // and a 70 dp top margin.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mPakaarContainer.getLayoutParams());
                lp.addRule(isShouldBeLeft ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.topMargin = pxFromDp(getActivity(), 70);
                mPakaarContainer.setLayoutParams(lp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int pxFromDp(final Context context, final float dp) {
        float scale = 1;
        try {
            // Multiplies by the display density, e.g. 70 dp at density 2.0 gives 140 px; if the
            // lookup fails, 0 is returned.
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception ex) {
            return 0;
        }
        return (int) (dp * scale);
    }

}
