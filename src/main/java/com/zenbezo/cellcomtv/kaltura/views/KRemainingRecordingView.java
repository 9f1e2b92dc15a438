/*
 * Shows household recording quota in two ways: as a line of remaining hours out of total hours,
 * and as a row of seven boxes whose visible count reflects the used share. Nothing is inflated
 * until setRecordingsBoxStatus is called. Each call stores the quota result, inflates the layout
 * the first time only, then finds the views again and refreshes the text and boxes.
 */
package com.zenbezo.cellcomtv.kaltura.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.HouseholdQuotaActionGetResult;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

public class KRemainingRecordingView extends FrameLayout {

    /**
     * Guards createView so the layout is inflated once and reused on later refreshes.
     */
    private boolean mIsInflated = false;
    private View mView;
    private HouseholdQuotaActionGetResult mCTVRecordingsBoxStatus;
    private CTVTextView mRemainingTime;
    private CTVTextView mTotalTime;
    private static final int NUMBER_OF_BOXES = 7;

    public KRemainingRecordingView(Context context) {
        super(context);
    }

    public KRemainingRecordingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KRemainingRecordingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public KRemainingRecordingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void createView() {
        if (!mIsInflated) {
            mIsInflated = true;
            mView = inflate(App.getAppContext(), R.layout.npvr_quota_view, this);
        }

        initView(mView);
        setViewContent();
    }

    private void initView(View view) {
        mRemainingTime = view.findViewById(R.id.remaining_time);
        mTotalTime = view.findViewById(R.id.total_time);

        int totalPinkBoxesToShow = calculateQuotaPinkBoxes();

        // Boxes are found by the string tags "0" to "6" in the layout; the first
        // totalPinkBoxesToShow are visible and the rest keep their space as invisible.
        for (int i = 0; i < NUMBER_OF_BOXES; i++) {
            ImageView boxView = view.findViewWithTag(String.valueOf(i));
            if (i < totalPinkBoxesToShow) {
                boxView.setVisibility(VISIBLE);
            } else {
                boxView.setVisibility(INVISIBLE);
            }
        }
    }

    public void setRecordingsBoxStatus(HouseholdQuotaActionGetResult recordingsBoxStatus) {
        this.mCTVRecordingsBoxStatus = recordingsBoxStatus;
        createView();
    }

    private void setViewContent() {
        String strText = calculateQuotaText();
        // The combined text is split on commas. The first piece goes to the remaining-time view
        // and the second to the total-time view, so the localized strings must put at least one
        // comma into it.
        String[] strArray = strText.split(",");
        mRemainingTime.setText(strArray[0]);
        mTotalTime.setText(strArray[1]);
    }

    /**
     * Quota values are treated as seconds and converted to rounded hours; the local availableQuota
     * holds the used amount. For a total of 36000 with 18000 available, used is 18000, so the text
     * reads 5 of 10 hours. A null status or a zero total leaves both numbers at 0.
     */
    private String calculateQuotaText() {
        int availableHours = 0;
        int initialHours = 0;
        if (mCTVRecordingsBoxStatus != null) {
            long initialQuota = mCTVRecordingsBoxStatus.getTotalQuota();
            long availableQuota = initialQuota - mCTVRecordingsBoxStatus.getAvailableQuota();
            if (initialQuota != 0) {
                initialHours = Math.round((((float) initialQuota / 60) / 60));
                if (availableQuota != 0) {
                    availableHours = Math.round((((float)initialQuota - (float)availableQuota) / 60) / 60);                }
                else {
                    // When nothing is used, the full total is shown as the remaining value.
                    availableHours = initialHours;
                }

                if (availableHours < 0) {
                    availableHours = 0;
                }
            }
        }

        String prefix = KDataUtils.getStringByKey("npvr_quota_text_remaining") + " ";
        String middle = " " + KDataUtils.getStringByKey("npvr_quota_text_hours_from") + " ";
        String suffix = " " + KDataUtils.getStringByKey("npvr_quota_text_hours");
        return prefix + availableHours + middle + initialHours + suffix;
    }

    /**
     * Works in whole hours from integer division and gives the used share of seven boxes. With 10
     * hours total and 5 available, 5 are used, and 5/10 × 7 = 3.5 rounds to 4 boxes. No usage, or
     * a null status, shows no boxes.
     */
    private int calculateQuotaPinkBoxes() {
        if (mCTVRecordingsBoxStatus == null) {
            return 0;
        }
        long initialQuota;
        long availableQuota;
        initialQuota = mCTVRecordingsBoxStatus.getTotalQuota();
        initialQuota = (initialQuota / 60) / 60;
        availableQuota = mCTVRecordingsBoxStatus.getAvailableQuota();
        availableQuota = (availableQuota / 60) / 60;
        availableQuota = initialQuota - availableQuota;

        if (availableQuota == 0) {
            return 0;
        } else {
            float curQuota = (float) availableQuota;
            float percents = (curQuota / initialQuota);
            return Math.round(percents * NUMBER_OF_BOXES);
        }
    }
}
