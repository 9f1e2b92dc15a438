/*
 * Shows a recording-storage quota as "remaining of total hours" text and a row of seven box
 * images, where the number of visible boxes follows the occupied share of the total.
 * setRecordingsBoxStatus stores the status and calls createView, which inflates the layout once.
 * On each call it then rebinds the views, sets box visibility and fills the text. The text is
 * built as one string and split on a comma: the first part goes to the remaining field and the
 * second to the total field.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtvsdk.models.CTVRecordingsBoxStatus;

public class RemainingRecordingView extends FrameLayout {

    private CTVTextView mRemainingTime;
    private CTVTextView mTotalTime;
    private View mView;
    /**
     * Stays null until setRecordingsBoxStatus is called; while null the text shows 0 of 0 and no
     * boxes are visible.
     */
    private CTVRecordingsBoxStatus mCTVRecordingsBoxStatus;
    private static final int NUMBER_OF_BOXES = 7;
    private boolean mIsInflated = false;

    public RemainingRecordingView(Context context) {
        super(context);
    }
    public RemainingRecordingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RemainingRecordingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RemainingRecordingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void createView(){
        // Guards against inflating a second copy of the layout into this frame when the status is
        // set again; the lookup and fill steps below still run on every call.
        if(!mIsInflated){
            mIsInflated= true;
            mView = inflate(App.getAppContext(), R.layout.npvr_quota_view,this);
        }

        initView(mView);
        setViewContent();
    }

    private void initView(View view){
        mRemainingTime = (CTVTextView) view.findViewById(R.id.remaining_time);
        mTotalTime = (CTVTextView) view.findViewById(R.id.total_time);

        int pinkBoxes = calculateQuotaPinkBoxes();

        for (int a=0; a<NUMBER_OF_BOXES; a++)
        {

            // Boxes are found by the tags "0" to "6" in the layout, one per loop index.
            ImageView boxImageView = (ImageView)view.findViewWithTag(String.valueOf(a));

            if(a<pinkBoxes)
            {
                boxImageView.setVisibility(View.VISIBLE);
            }

            else
            {
                boxImageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setRecordingsBoxStatus(CTVRecordingsBoxStatus ctvRecordingsBoxStatus){
        mCTVRecordingsBoxStatus = ctvRecordingsBoxStatus;
        createView();
    }

    private void setViewContent(){
        String quota = calculateQuotaText();

        String [] array = quota.split(",");
        mRemainingTime.setText(array[0]);
        mTotalTime.setText(array[1]);
    }

    private String calculateQuotaText(){
        String remainingRecString;

        int remainingRec=0;
        int stringIntRecordings=0;

        if(mCTVRecordingsBoxStatus != null){

            long total = mCTVRecordingsBoxStatus.getTotal();
            long occupied = mCTVRecordingsBoxStatus.getOccupied();

            if (total != 0){

                // Counts are divided by 60 and rounded: total 600 and occupied 150 give 10 total
                // and round(7.5) = 8 remaining.
                stringIntRecordings = Math.round((float)total/60);

                if (occupied != 0){
                    float tempCalc = ((float)total - (float)occupied)/60;
                    remainingRec = Math.round(tempCalc);

                    // Clamped so that occupied values above total never show a negative remaining
                    // count.
                    if(remainingRec < 0){
                        remainingRec= 0;
                    }
                }
                else{

                    remainingRec = stringIntRecordings;
                }
            }
        }

        remainingRecString = App.getAppContext().getString(R.string.npvr_quota_text_remaining) + " ";
        remainingRecString+= remainingRec;
        remainingRecString+= " " +App.getAppContext().getString(R.string.npvr_quota_text_hours_from) + " ";
        remainingRecString+= stringIntRecordings + " " +App.getAppContext().getString(R.string.npvr_quota_text_hours);

        return remainingRecString;
    }

    private int calculateQuotaPinkBoxes(){

        if(mCTVRecordingsBoxStatus == null){
            return 0;
        }

        long total = mCTVRecordingsBoxStatus.getTotal();
        long occupied = mCTVRecordingsBoxStatus.getOccupied();

        int numOfPinkBoxes = 0;

        // With occupied 150 of 600, 0.25 × 7 = 1.75 rounds to 2 boxes. A total of 0 with nonzero
        // occupied makes the float division infinite, so all seven boxes show.
        if (occupied != 0){
            float division = (float)occupied/(float)total;
            float temp = division * NUMBER_OF_BOXES;
            numOfPinkBoxes =  Math.round(temp);
        }

        return numOfPinkBoxes;
    }
}
