/*
 * Shows the expanded detail panel for one network recording: title, date, description with
 * runtime, channel image, time or weekday, and Watch and Delete buttons. Callers store the
 * recording and its NPVRRecordingType with setData, and the row position and item count with their
 * setters. They then call show, which fills the views through initViewsContent and animates the
 * panel open. show must follow setData, because initViewsContent reads the recording without a
 * null check. Each button carries the type, position and count as tags, which
 * NPVRRecordingRecyclerView.focusSearch reads to decide upward focus, and button clicks reach the
 * OnRecordingClick listener with the stored position.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.NPVRRecordingType;
import com.zenbezo.cellcomtv.utils.Utils;
import com.zenbezo.cellcomtvsdk.data.CTVDataManager;
import com.zenbezo.cellcomtvsdk.models.CTVRecording;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

import java.util.Date;

public class NPVRRecordingExpandedView extends LinearLayout implements View.OnClickListener {

    public NPVRRecordingExpandedView(Context context) {
        super(context);
        init();
    }

    public NPVRRecordingExpandedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NPVRRecordingExpandedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public NPVRRecordingExpandedView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private CTVRecording mCTVRecording;
    private NPVRRecordingType mRecordingType;

    private CTVTextView mRecordingTitle, mRecordingTime, mRecordingDate, mRecordingDescription, mRecordingDay, mRecordingFailed;
    private CTVTextView mRecordingWatchButton, mRecordingDeleteButton;
    private ImageView mIcon;
    /**
     * Guards init so the layout is inflated into this view only once, even if init runs again.
     */
    private boolean mIsInflated = false;

    private int mCurrentRecordingPosition;
    private OnRecordingClick mListener;

    private int mRecordingsItemCount;

    // NPVR image height and width
    private final int mNPVRImageWidth = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.npvr_card_image_width);
    private final int mNPVRImageHeight = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.npvr_card_image_height);

    public void setOnSingleRecordingButtonClickListener(OnRecordingClick listener) {
        mListener = listener;
    }

    public void init() {
        // Every constructor calls init before any recording is set, so at that point initViews
        // only looks up the child views and skips filling content.
        if (!mIsInflated) {
            mIsInflated = true;
            inflate(App.getAppContext(), R.layout.npvr_recording_expanded_view, this);
            setOrientation(VERTICAL);
        }
        initViews();
        initListeners();
    }

    public void initViews() {
        mIcon = (ImageView) findViewById(R.id.npvr_recording_icon);
        mRecordingTitle = (CTVTextView) findViewById(R.id.npvr_recording_title);
        mRecordingDate = (CTVTextView) findViewById(R.id.npvr_recording_date);
        mRecordingDay = (CTVTextView) findViewById(R.id.npvr_recording_day);
        mRecordingTime = (CTVTextView) findViewById(R.id.npvr_recording_time);
        mRecordingFailed = (CTVTextView) findViewById(R.id.npvr_recording_failed);
        mRecordingDescription = (CTVTextView) findViewById(R.id.npvr_recording_description);
        mRecordingWatchButton = (CTVTextView) findViewById(R.id.npvr_recording_watch_btn);
        mRecordingDeleteButton = (CTVTextView) findViewById(R.id.npvr_recording_delete_btn);

        if (mCTVRecording != null) {
            initViewsContent();
        }
    }

    public void initListeners() {
        mRecordingWatchButton.setOnClickListener(this);
        mRecordingDeleteButton.setOnClickListener(this);
    }

    public void initViewsContent() {
        // The three tags tell list focus handling which kind of recording and which row a focused
        // button belongs to. They are rewritten on every call, so they match the latest setData,
        // position and count.
        mRecordingWatchButton.setTag(R.integer.npvr_button_type_tag, mRecordingType);
        mRecordingWatchButton.setTag(R.integer.npvr_button_position_tag,mCurrentRecordingPosition);
        mRecordingWatchButton.setTag(R.integer.npvr_button_item_count_tag,mRecordingsItemCount);

        mRecordingDeleteButton.setTag(R.integer.npvr_button_type_tag, mRecordingType);
        mRecordingDeleteButton.setTag(R.integer.npvr_button_position_tag,mCurrentRecordingPosition);
        mRecordingDeleteButton.setTag(R.integer.npvr_button_item_count_tag,mRecordingsItemCount);

        // set Title
        String title = mCTVRecording.getProgramInfo().getName();
        if (mCTVRecording.isBeingWatched()) {
            title += " " + Utils.convertUnicodeToIcon("eye");
        }
        mRecordingTitle.setText(title);

        // set Subtitle date
        String date = CTVTimeUtils.convertDateToFormattedDate(mCTVRecording.getShowStartTime());
        mRecordingDate.setText(date);

        // set description
        String description = mCTVRecording.getProgramInfo().getProgramDescription();
        // A null description becomes empty. Otherwise it is trimmed and its line breaks become
        // spaces, so "  Evening News\nLive " turns into "Evening News Live" before the runtime is
        // appended in parentheses. With no ABR details the duration is "", so the parentheses stay
        // empty: " ()".
        if (description == null) {
            description = "";
        }
        else {
            description = description.trim().replaceAll("\n", " ");
        }
        description += " (" + convertDurationMillisToMinutes(mCTVRecording.getAbrDetails() == null ? "" :
                mCTVRecording.getAbrDetails().getDuration()) + ")";
        mRecordingDescription.setText(description);

        // set image
        String imageUrl = null;
        String channelId = mCTVRecording.getChannelId();

        // Scans every subscribed channel for the recording's scheduler channel id, and if several
        // match, the last one's image wins. With no channel list or no match, the scaler receives
        // a null URL.
        if (CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList() != null) {
            for (CTVSubscribedChannel subChannel : CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList()) {
                if (channelId.equals(subChannel.getChannel().getAttributes().getSchedulerChannelId())) {
                    imageUrl = subChannel.getImageUrl();
                }
            }
        }
        imageUrl = CTVUrlFactory.getImageScaleUrl(imageUrl, mNPVRImageWidth, mNPVRImageHeight);

        // The placeholder drawable is loaded as a thumbnail, so the card shows it until the
        // channel image arrives.
        Glide.with(App.getAppContext()).load(imageUrl)
                .thumbnail(Glide.with(App.getAppContext())
                        .load(R.drawable.series_cell_placeholder)
                        .centerCrop())
                .into(mIcon);

        // set time
        String endTime = CTVTimeUtils.DATE_FORMAT_PROGRAM_TIME.format(new Date(mCTVRecording.getEndTime()));
        String startTime = CTVTimeUtils.DATE_FORMAT_PROGRAM_TIME.format(new Date(mCTVRecording.getStartTime()));
        String time = endTime + " - " + startTime;

        // A failed recording shows the failure label and hides the Watch button, which makes show
        // move focus to Delete.
        if (mCTVRecording.isRecrordingFailed()) {
            mRecordingFailed.setVisibility(View.VISIBLE);
            mRecordingWatchButton.setVisibility(View.GONE);
        }
        else {
            mRecordingFailed.setVisibility(View.GONE);
            mRecordingWatchButton.setVisibility(View.VISIBLE);
        }

        if (mRecordingType == NPVRRecordingType.PAST_RECORDINGS) {
            mRecordingTime.setText(time);
            mRecordingDay.setVisibility(View.GONE);
        }

        // Future recordings hide the Watch button whatever their failure state, relabel Delete as
        // dismiss, and show the weekday in place of the time.
        if (mRecordingType == NPVRRecordingType.FUTURE_RECORDING) {
            mRecordingTime.setVisibility(View.GONE);
            mRecordingWatchButton.setVisibility(View.GONE);
            mRecordingDeleteButton.setText(App.getAppContext().getString(R.string.npvr_btn_dismiss_recording));
            mRecordingDay.setVisibility(View.VISIBLE);
            mRecordingDay.setText(CTVTimeUtils.convertDateToDaysOfWeek(mCTVRecording.getShowStartTime()));
        }

        // Series recordings only add the weekday; their time text is not set here.
        if (mRecordingType == NPVRRecordingType.SERIES_RECORDING) {
            mRecordingDay.setVisibility(View.VISIBLE);
            mRecordingDay.setText(CTVTimeUtils.convertDateToDaysOfWeek(mCTVRecording.getShowStartTime()));
        }

    }

    /**
     * Parses the string as a whole number and divides by 60 with truncation, so "3600" gives "60"
     * plus the runtime label and "90" gives "1". Null, empty or non-numeric input throws
     * NumberFormatException and yields an empty string.
     */
    private String convertDurationMillisToMinutes(String durationMillis) {
        String retVal = "";
        try {
            long diff = Long.parseLong(durationMillis);
            int minutesDiff = (int) (diff / 60);
            retVal += minutesDiff + " " + App.getAppContext().getString(R.string.player_epg_runtime_minutes);
        } catch (NumberFormatException e) {
            // An unparsable duration yields an empty string
        }
        return retVal;
    }

    public void show() {
        // Starts fully transparent and flattened, with the pivot at the top, so the animation
        // below unfolds the panel downward.
        this.setAlpha(0f);
        this.setScaleY(0f);
        this.setPivotY(0);
        this.setVisibility(View.VISIBLE);

        // Content is refreshed on every show, so the panel reflects the latest setData, position
        // and count. This must come before the focus choice below, which depends on the Watch
        // button visibility set here.
        initViewsContent();

        // Past and series panels focus Watch when it is visible and Delete otherwise; future
        // panels always start on Delete.
        if (mRecordingType == NPVRRecordingType.PAST_RECORDINGS || mRecordingType == NPVRRecordingType.SERIES_RECORDING) {
            if (mRecordingWatchButton.getVisibility() == View.VISIBLE) {
                mRecordingWatchButton.requestFocus();
            } else {
                mRecordingDeleteButton.requestFocus();
            }
        } else {
            mRecordingDeleteButton.requestFocus();

        }

        CTVTabBar.setShouldTopBarActOnFocus(true);
        this.animate()
                .alpha(1f)
                .scaleY(1f)
                .start();
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void setData(CTVRecording recording, NPVRRecordingType type) {
        mCTVRecording = recording;
        mRecordingType = type;
    }

    @Override
    public void onClick(View v) {
        // Both buttons report the position set by setCurrentRecordingPosition, not an index worked
        // out from the view.
        switch (v.getId()) {
            case R.id.npvr_recording_watch_btn:
                if (mListener != null) {
                    mListener.OnWatchClicked(mCurrentRecordingPosition);
                }
                break;
            case R.id.npvr_recording_delete_btn:
                if (mListener != null) {
                    mListener.OnDeleteClicked(mCurrentRecordingPosition);
                }
                break;
        }
    }

    public void setCurrentRecordingPosition(int position) {
        mCurrentRecordingPosition = position;
    }


    public void setRecordingsItemCount(int recordingsItemCount) {
        mRecordingsItemCount = recordingsItemCount;
    }

    public int getCurrentRecordingPosition() {
        return mCurrentRecordingPosition;
    }

    public void requestFocusToItem() {
        mRecordingWatchButton.requestFocus();
    }

    public interface OnRecordingClick {
        void OnWatchClicked(int position);
        void OnDeleteClicked(int position);
    }

    /**
     * Reports whether the Watch button and all its ancestors are visible, so a panel for a failed
     * or future recording returns false even while open.
     */
    public boolean isViewVisable() {
        return mRecordingWatchButton.isShown();
    }

}
