/*
 * A centered horizontal row for the player info bar that inflates its own layout and shows a
 * localized record or cancel-record label. Every constructor runs init, so the padding, layout and
 * text view are in place before any caller uses the view. setRecordStatus keeps the stored flag
 * and the label in step, and isRecorded reads the flag back.
 */
package com.zenbezo.cellcomtv.views.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

public class InfoBarRecordButtonView extends LinearLayout
{
    private boolean mIsRecorded;
    private TextView mTextView;

    public InfoBarRecordButtonView(Context context)
    {
        super(context);

        init();
    }

    public InfoBarRecordButtonView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init();
    }

    public InfoBarRecordButtonView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init()
    {
        setOrientation(LinearLayout.HORIZONTAL);

        // Forced left-to-right so the order of the children does not flip under a right-to-left
        // locale.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);

        setGravity(Gravity.CENTER);

        // The same horizontal padding goes on both sides, with none on top or bottom.
        int paddingSides = getResources().getDimensionPixelSize(R.dimen.new_player_info_bar_epg_record_button_padding);

        setPadding(paddingSides,0,paddingSides,0);

        inflate(getContext(), R.layout.info_bar_record_button, this);

        mTextView = (TextView) findViewById(R.id.text_record_status);

        // Starts in the not-recorded state, so the record label shows from the start.
        setRecordStatus(false);
    }

    public void setRecordStatus(boolean isRecorded)
    {
        mIsRecorded = isRecorded;

        // The flag is stored even if the text view was not found, so isRecorded still matches the
        // last call.
        if (mTextView != null)
        {
            if (isRecorded)
            {
                mTextView.setText(KDataUtils.getStringByKey("player_info_bar_cancel_record"));
            }
            else
            {
                mTextView.setText(KDataUtils.getStringByKey("player_info_bar_record"));
            }
        }
    }

    public boolean isRecorded()
    {
        return mIsRecorded;
    }
}
