/*
 * Shows the current time as HH:mm in a text view from its layout. startClock writes the time at
 * once and again on every ACTION_TIME_TICK broadcast, which the system sends each minute, through
 * a receiver registered on the application context. stopClock unregisters that receiver, so each
 * startClock needs a later stopClock for the receiver to be released.
 */
package com.zenbezo.cellcomtv.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;

import java.text.SimpleDateFormat;

public class ClockView extends RelativeLayout {

    /**
     * 24-hour hours and minutes, in the default locale and time zone.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("HH:mm");

    private CTVTextView mClockTxt;
    private BroadcastReceiver tickReceiver;

    public ClockView(Context context) {
        super(context);
        init(null);
    }

    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.clock_view, this);
        mClockTxt = (CTVTextView) findViewById(R.id.txt_info_bar_title_view_clock);
        // In the layout editor, or without XML attributes, the layout's own text size and color
        // are kept.
        if (isInEditMode() || attrs == null) {
            return;
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ClockView);
        try {
            // Zero means the attribute was not set, so the value is left alone; as a result, a
            // fully transparent color of 0 cannot be chosen this way.
            float textSize = a.getDimensionPixelSize(R.styleable.ClockView_clockTextSize, 0);
            if (textSize != 0) {
                mClockTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

            int textColor = a.getColor(R.styleable.ClockView_clockTextColor, 0);
            if (textColor != 0) {
                mClockTxt.setTextColor(textColor);
            }
        } catch (Exception ignored) {
        } finally {
            a.recycle();
        }
    }

    public void setClockTxt(long time) {
        if (mClockTxt != null) {
            mClockTxt.setText(getFormattedClockTime(time));
        }
    }


    private String getFormattedClockTime(long time) {
        return DATE_FORMAT.format(time);
    }

    public void startClock() {
        // Stopping first keeps a second startClock call from leaving an earlier receiver
        // registered.
        stopClock();

        setClockTxt(System.currentTimeMillis());

        tickReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (TextUtils.equals(intent.getAction(), Intent.ACTION_TIME_TICK)) {
                    setClockTxt(System.currentTimeMillis());
                }
            }
        };

        App.getAppContext().registerReceiver(tickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    public void stopClock() {
        if (tickReceiver != null) {
            App.getAppContext().unregisterReceiver(tickReceiver);
        }
        tickReceiver = null;
    }
}
