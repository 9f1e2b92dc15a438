/*
 * Shows an expandable detail panel for one network-recorder recording: title, date, description
 * with running time, channel image and Watch, Delete and Cancel-series buttons. The panel inflates
 * its layout once and caches the child views. The caller sets the recording, type, position and
 * item count, then calls show(), which fills the views from those fields and animates the panel
 * in. Button clicks go to one OnRecordingClick listener, always with the stored position, and the
 * Cancel-series button also asks KNPVRManager for the series' record id to relabel itself.
 */
package com.zenbezo.cellcomtv.kaltura.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.NPVRRecordingType;
import com.zenbezo.cellcomtv.kaltura.utils.Utils;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KNPVRManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.kaltura.utils.KChannelsProgramsUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.util.Date;

public class KNPVRRecordingExpandedView extends LinearLayout implements View.OnClickListener {

    private KalturaMediaAsset mCTVRecording;
    private NPVRRecordingType mRecordingType;
    private ImageView mIcon;
    private CTVTextView mRecordingTitle;
    private CTVTextView mRecordingDate;
    private CTVTextView mRecordingDay;
    private CTVTextView mRecordingTime;
    private CTVTextView mRecordingFailed;
    private CTVTextView mRecordingDescription;
    private CTVTextView mRecordingWatchButton;
    private CTVTextView mRecordingDeleteButton;
    private CTVTextView mRecordingCancelRecordButton;
    private OnRecordingClick mListener;
    /**
     * Index reported to every listener callback and stored as a tag on each button.
     */
    private int mCurrentRecordingPosition;
    /**
     * Only written into the button tags; nothing in this view reads it back.
     */
    private int mRecordingsItemCount;
    private boolean mIsInflated = false;

    /**
     * Target size for the scaled channel image, read once per instance from application resources.
     */
    private final int mNPVRImageWidth = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.npvr_card_image_width);
    private final int mNPVRImageHeight = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.npvr_card_image_height);

    public interface OnRecordingClick {
        void OnWatchClicked(int position);
        void OnDeleteClicked(int position);
        void OnCancelSerieClicked(int position);
    }

    public KNPVRRecordingExpandedView(Context context) {
        super(context);
        init();
    }

    public KNPVRRecordingExpandedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KNPVRRecordingExpandedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public KNPVRRecordingExpandedView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setOnSingleRecordingButtonClickListener(OnRecordingClick listener) {
        mListener = listener;
    }

    /**
     * Every constructor calls this. The flag stops a second call from adding another copy of the
     * layout, but views and listeners are looked up again on each call.
     */
    public void init() {
        if (!mIsInflated) {
            mIsInflated = true;
            inflate(App.getAppContext(), R.layout.npvr_recording_expanded_view, this);
            setOrientation(LinearLayout.VERTICAL);
        }
        initViews();
        initListeners();
    }

    public void initViews() {

        mIcon = findViewById(R.id.npvr_recording_icon);

        mRecordingTitle = findViewById(R.id.npvr_recording_title);
        mRecordingDate = findViewById(R.id.npvr_recording_date);
        mRecordingDay = findViewById(R.id.npvr_recording_day);
        mRecordingTime = findViewById(R.id.npvr_recording_time);
        mRecordingFailed = findViewById(R.id.npvr_recording_failed);
        mRecordingDescription = findViewById(R.id.npvr_recording_description);
        mRecordingWatchButton = findViewById(R.id.npvr_recording_watch_btn);
        mRecordingDeleteButton = findViewById(R.id.npvr_recording_delete_btn);
        mRecordingCancelRecordButton = findViewById(R.id.npvr_recording_cancel_series);
        // No recording is set during construction, so content is filled later by show().
        if (mCTVRecording != null) {
            initViewsContent();
        }
    }

    public void initListeners() {
        mRecordingWatchButton.setOnClickListener(this);
        mRecordingDeleteButton.setOnClickListener(this);
        mRecordingCancelRecordButton.setOnClickListener(this);
    }

    /**
     * Needs setData() to have set a non-null recording, because it reads the recording's name,
     * dates and flags without a null check.
     */
    public void initViewsContent() {

        // Each button carries the type, position and count as tags, so code that receives only the
        // button view can read them from the view itself.
        mRecordingWatchButton.setTag(R.integer.npvr_button_type_tag, mRecordingType);
        mRecordingWatchButton.setTag(R.integer.npvr_button_position_tag, mCurrentRecordingPosition);
        mRecordingWatchButton.setTag(R.integer.npvr_button_item_count_tag, mRecordingsItemCount);

        mRecordingDeleteButton.setTag(R.integer.npvr_button_type_tag, mRecordingType);
        mRecordingDeleteButton.setTag(R.integer.npvr_button_position_tag, mCurrentRecordingPosition);
        mRecordingDeleteButton.setTag(R.integer.npvr_button_item_count_tag, mRecordingsItemCount);

        mRecordingCancelRecordButton.setTag(R.integer.npvr_button_type_tag, mRecordingType);
        mRecordingCancelRecordButton.setTag(R.integer.npvr_button_position_tag, mCurrentRecordingPosition);
        mRecordingCancelRecordButton.setTag(R.integer.npvr_button_item_count_tag, mRecordingsItemCount);

        // Title example: name "News " with subtitle "Evening" gives "News - Evening". A blank or
        // null subtitle adds nothing, and a recording being watched also gets a space and the eye
        // icon appended.
        String title = mCTVRecording.getName().trim();
        String metaSubTitle = mCTVRecording.getMetaSubTitle();

        //if metaSubTitle = null or empty then the title dont have a suffix
        if((metaSubTitle != null) && (!metaSubTitle.trim().isEmpty())) {
            title += " - " + metaSubTitle.trim();
        }
        String suffix = "";
        if(mCTVRecording.isBeingWatched()) {
            suffix = " "+ Utils.convertUnicodeToIcon("eye");
            title += suffix;
        }

        mRecordingTitle.setText(title);
        mRecordingDate.setText(CTVTimeUtils.convertDateToFormattedDate(mCTVRecording.getStartDate()));

        String description = mCTVRecording.getDescription();
        // Newlines become spaces so the description reads as one paragraph. A null description
        // becomes an empty string.
        description = description == null ? "" : description.trim().replaceAll("\n", " ");

        String duration = "";
        // A non-empty duration string from the asset wins. Otherwise the dates, which are in
        // milliseconds, are turned into seconds: an end 5,400,000 after the start gives "5400". If
        // either date is zero or less, the duration stays empty and no running time is appended.
        if(mCTVRecording.getDuration() != null && !mCTVRecording.getDuration().isEmpty())
            duration = mCTVRecording.getDuration();
        else if(mCTVRecording.getEndDate() > 0 && mCTVRecording.getStartDate() > 0)
            duration = ((mCTVRecording.getEndDate() - mCTVRecording.getStartDate()) / 1000)+"";

        if (!duration.isEmpty()) {
            description += " (" + convertDurationMillisToMinutes(duration) + ")";
        }

        mRecordingDescription.setText(description);

        String imageUrl = KChannelsProgramsUtils.getProgramImageUrl(String.valueOf(mCTVRecording.getEpgChannelId()));
        // An empty image URL becomes null rather than being passed to the scaling call. Otherwise
        // the URL is rewritten to request the card's pixel size.
        if (!TextUtils.isEmpty(imageUrl) && imageUrl != null)
            imageUrl = CTVKalturaUrlFactory.getKalturaImageScaleUrl(imageUrl, mNPVRImageWidth, mNPVRImageHeight);
        else
            imageUrl = null;
        // The placeholder drawable is loaded as a thumbnail request alongside the channel image.
        Glide.with(App.getAppContext())
                .load(imageUrl).
                thumbnail(Glide.with(App.getAppContext())
                        .load(R.drawable.series_cell_placeholder)
                        .centerCrop())
                .into(mIcon);


        // Both times use the program-time format; the end time is written before the start time.
        // The text is set only for past recordings.
        String timeTitle = CTVTimeUtils.DATE_FORMAT_PROGRAM_TIME.format(new Date(mCTVRecording.getEndDate())) + " - " +
                CTVTimeUtils.DATE_FORMAT_PROGRAM_TIME.format(new Date(mCTVRecording.getStartDate()));
        // A failed recording shows the failure label and hides Watch. The type checks below can
        // hide Watch again for future recordings.
        if (mCTVRecording.isRecordingFailed()) {
            mRecordingFailed.setVisibility(VISIBLE);
            mRecordingWatchButton.setVisibility(GONE);
        } else {
            mRecordingFailed.setVisibility(GONE);
            mRecordingWatchButton.setVisibility(VISIBLE);
        }
        if (mRecordingType == NPVRRecordingType.PAST_RECORDINGS) {
            mRecordingTime.setText(timeTitle);
            mRecordingDay.setVisibility(GONE);
        }

        // Future recordings can't be watched yet, so Watch and the time are hidden and Delete is
        // relabeled with the dismiss string.
        if (mRecordingType == NPVRRecordingType.FUTURE_RECORDING) {
            mRecordingTime.setVisibility(GONE);
            mRecordingWatchButton.setVisibility(GONE);
            mRecordingDeleteButton.setText(KDataUtils.getStringByKey("npvr_btn_dismiss_recording"));

            //show recording cancel button only on future dates, of multiple or series recordings
            if (KNPVRManager.getInstance().getGroupedSeriesRecordings() != null &&
                    mCTVRecording.getSeriesId() != null && !mCTVRecording.getSeriesId().isEmpty() &&
                    KNPVRManager.getInstance().isCurrentRecordSeries(mCTVRecording)) {
                mRecordingCancelRecordButton.setVisibility(VISIBLE);
                // A non-empty record id on the grouped series marks it active and shows the cancel
                // label. An empty id shows the keep label.
                handleRecordingBtn(!TextUtils.isEmpty(KNPVRManager.getInstance().getGroupedSerieForRecord(mCTVRecording).getRecordId()));
            } else {
                mRecordingCancelRecordButton.setVisibility(GONE);
            }

            mRecordingDay.setVisibility(VISIBLE);
            mRecordingDay.setText((CTVTimeUtils.convertDateToDaysOfWeek(mCTVRecording.getStartDate())));
        }

        if (mRecordingType == NPVRRecordingType.SERIES_RECORDING) {
            mRecordingDay.setVisibility(VISIBLE);
            mRecordingDay.setText((CTVTimeUtils.convertDateToDaysOfWeek(mCTVRecording.getStartDate())));
        }
    }

    //change cancel recording button text
    public void handleRecordingBtn(boolean show) {
        if (show) {
            KNPVRManager.getInstance().getGroupedSerieForRecord(mCTVRecording).setActive(true);
            mRecordingCancelRecordButton.setText(KDataUtils.getStringByKey("npvr_btn_cancel_recording_series"));
        } else {
            KNPVRManager.getInstance().getGroupedSerieForRecord(mCTVRecording).setActive(false);
            mRecordingCancelRecordButton.setText(KDataUtils.getStringByKey("npvr_btn_keep_recording_series"));
        }
    }

    /**
     * Divides the given number by 60, so "5400" becomes "90" followed by the localized minutes
     * word. Text that isn't a number returns an empty string instead of throwing.
     */
    private String convertDurationMillisToMinutes(String durationMillis) {
        String minutes = "";
        try {
            int msToMin = (int)(Long.parseLong(durationMillis) / 60);
            minutes = msToMin + " " + KDataUtils.getStringByKey("player_epg_runtime_minutes");
        } catch (NumberFormatException ignore) {
        }

        return minutes;
    }

    /**
     * Starts fully transparent and collapsed to zero height, pinned at the top edge, then fades in
     * while growing downward. Content is refreshed on every call, so the setters must run before
     * this.
     */
    public void show() {
        this.setAlpha(0f);
        this.setScaleY(0f);
        this.setPivotY(0);
        this.setVisibility(VISIBLE);
        initViewsContent();

        // Focus goes to Watch when it is visible for past or series recordings, and to Delete
        // otherwise, because hidden Watch buttons can't take focus.
        if (mRecordingType == NPVRRecordingType.PAST_RECORDINGS || mRecordingType == NPVRRecordingType.SERIES_RECORDING) {
            if (mRecordingWatchButton.getVisibility() == VISIBLE) {
                mRecordingWatchButton.requestFocus();
            } else {
                mRecordingDeleteButton.requestFocus();
            }
        } else {
            mRecordingDeleteButton.requestFocus();
        }
        this.animate().alpha(1f).scaleY(1f).start();
    }

    public void hide() {
        this.setVisibility(GONE);
    }

    /**
     * Only stores the values; nothing is shown until show() runs.
     */
    public void setData(KalturaMediaAsset recording, NPVRRecordingType recordingType) {
        mCTVRecording = recording;
        mRecordingType = recordingType;
    }

    public void setCurrentRecordingPosition(int currentPosition) {
        mCurrentRecordingPosition = currentPosition;
    }

    public void setRecordingsItemCount(int itemCount) {
        mRecordingsItemCount = itemCount;
    }

    @Override
    public void onClick(View v) {

        // Every branch does nothing when no listener has been set.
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
            case R.id.npvr_recording_cancel_series:
                if (mListener != null) {
                    mListener.OnCancelSerieClicked(mCurrentRecordingPosition);
                    // Runs after the listener has been notified, so it reads the record id as the
                    // listener left it. Here an empty id selects the cancel label and marks the
                    // group active.
                    if (KNPVRManager.getInstance().getGroupedSerieForRecord(mCTVRecording) != null)
                    handleRecordingBtn(TextUtils.isEmpty(KNPVRManager.getInstance().getGroupedSerieForRecord(mCTVRecording).getRecordId()));
                }
                break;

        }
    }

    /**
     * Returns the index last set through setCurrentRecordingPosition().
     */
    public int getCurrentRecordingPosition() {
        return mCurrentRecordingPosition;
    }

    public void requestFocusToItem() {
        // Moves focus straight to the Watch button, whether or not it is currently visible.
        mRecordingWatchButton.requestFocus();
    }

    /**
     * Uses the Watch button's isShown(), which is true only when that button and all its ancestors
     * are visible. It returns false for failed or future recordings even while the panel is open.
     */
    public boolean isViewVisable(){
        return mRecordingWatchButton.isShown();
    }

}
