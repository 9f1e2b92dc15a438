/*
 * Slides a pause indicator in from the left and back out, optionally showing an elapsed-time
 * label. show moves it to translation 0 and hide moves it left by its own width, both over the
 * same duration. mShow records the requested state at once, before the animation finishes.
 * updateTimer formats the time elapsed since a start timestamp as minutes and seconds.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbezo.cellcomtv.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CTVPauseIcon extends ConstraintLayout {

    public static final int ENTRANCE_ANIMATION_DURATION = 200;

    private CTVTextView mTimerTextView;

    private boolean mShow;

    public CTVPauseIcon(Context context) {
        super(context);
        initView();
    }

    public CTVPauseIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }
    public CTVPauseIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }
    public void initView()  {

        inflate(getContext(), R.layout.layout_pause_icon, this);

        mTimerTextView = findViewById(R.id.tv_pause_icon_timer);
    }

    public void show(){
        show(false);
    }

    public void show(boolean showTimer){
        if(showTimer){
            mTimerTextView.setVisibility(VISIBLE);
        }else {
            mTimerTextView.setVisibility(GONE);
        }
        animate().translationX(0).setDuration(ENTRANCE_ANIMATION_DURATION).start();
        mShow = true;
    }

    public void hide(){
        // Uses the current width, so before layout the width is 0 and the view does not move.
        animate().translationX(-getWidth()).setDuration(ENTRANCE_ANIMATION_DURATION).start();
        mShow = false;
    }

    public boolean isShow() {
        return mShow;
    }

    /**
     * A start time of zero or below leaves the text unchanged. For example, 125,000 ms elapsed
     * gives 2 minutes and 125 - 120 = 5 seconds, shown as "02:05-". Minutes are not capped, so 75
     * minutes show as "75".
     */
    public void updateTimer(long startTime) {
        if (startTime > 0) {
            long millis = System.currentTimeMillis() - startTime;
            long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
            long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis));
            String minutesString = String.format(Locale.getDefault(), "%02d", minutes);
            String secondsString = String.format(Locale.getDefault(), "%02d", seconds);
            String IOMText = minutesString + ":" + secondsString + "-";
            mTimerTextView.setText(IOMText);
        }
    }

}
