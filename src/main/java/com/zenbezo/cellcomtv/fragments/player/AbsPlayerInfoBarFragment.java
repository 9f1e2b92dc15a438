/*
 * Fills the fading info bar with content: an image, title, subtitle, description and a seek bar. A
 * once-a-second tick follows the current EPG program. init(PlayerMode, ...) shows the layout,
 * starts the tick and, on the next pre-draw, places the bar above the bottom edge and passes its
 * shown and hidden Y positions to setAnimationView. In LIVE and PLAYLIST modes, each tick compares
 * the host PlayerActivity's current program with the one shown and rewrites the text when it
 * changes.
 */
package com.zenbezo.cellcomtv.fragments.player;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.activities.PlayerActivity;
import com.zenbezo.cellcomtv.enums.PlayerMode;
import com.zenbezo.cellcomtv.utils.EPGInfoUtils;
import com.zenbezo.cellcomtvsdk.models.CTVEPGProgram;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

import java.util.Date;

public abstract class AbsPlayerInfoBarFragment extends AbsFadingPlayerInfoFragment {

    private View mLayoutMain;
    private ImageView mImageView;
    private TextView mTitle;
    private TextView mSubTitle;
    private TextView mDescription;
    private SeekBar mSeekBar;
    protected PlayerMode mPlayerMode;
    protected CTVEPGProgram mCurrentProgram;
    private Handler mTickHandler;
    /**
     * Reposts itself every 1000 ms whether or not the fragment is attached; only removeCallbacks
     * in stopProgressAutomation or onDestroyView ends the loop.
     */
    private Runnable mTickRunnable = new Runnable() {
        @Override
        public void run() {
            if (isAdded()) {
                onTick();
            }
            mTickHandler.postDelayed(this, TICK_UPDATE_PERIOD);
        }
    };
    private static final long TICK_UPDATE_PERIOD = 1000;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTickHandler = new Handler();
        mLayoutMain = view.findViewById(R.id.layout_main);
        mImageView = (ImageView) view.findViewById(R.id.image);
        mTitle = (TextView) view.findViewById(R.id.txt_title);
        mSubTitle = (TextView) view.findViewById(R.id.txt_sub_title);
        mDescription = (TextView) view.findViewById(R.id.txt_description);
        mSeekBar = (SeekBar) view.findViewById(R.id.seek_bar);

        mLayoutMain.setVisibility(View.GONE);
    }

    @Override
    protected void resetPlayerControlsRowFocus() {

    }

    public void setInfoImage(String url) {
        // Shows the centre-cropped placeholder drawable as a thumbnail until the image at the URL
        // arrives.
        Glide.with(this).load(url).thumbnail(Glide.with(App.getAppContext()).load(R.drawable.series_cell_placeholder).centerCrop()).into(mImageView);
    }

    public void setTextData(String title, String subTitle, String description) {
        // Each text is trimmed, its newlines become spaces, and null becomes an empty string. For
        // example, "Evening news" followed by a newline and "Part 2" shows as "Evening news Part
        // 2".
        mTitle.setText(title == null ? "" : title.trim().replaceAll("\n", " "));

        // With no subtitle, its row is hidden and the description gets four lines instead of
        // three.
        if (TextUtils.isEmpty(subTitle)) {
            mSubTitle.setVisibility(View.GONE);

            mDescription.setLines(4);
            mDescription.setMaxLines(4);
        } else {
            mSubTitle.setVisibility(View.VISIBLE);
            mSubTitle.setText(subTitle == null ? "" : subTitle.trim().replaceAll("\n", " "));

            mDescription.setLines(3);
            mDescription.setMaxLines(3);
        }

        mDescription.setText(description == null ? "" : description.trim().replaceAll("\n", " "));
    }

    public void onTick() {
        if (isAdded() && getActivity() != null && getActivity() instanceof PlayerActivity) {
            PlayerActivity playerActivity = (PlayerActivity) getActivity();
            if (mPlayerMode == PlayerMode.LIVE || mPlayerMode == PlayerMode.PLAYLIST) {
                final CTVEPGProgram program = playerActivity.getCurrentProgram();
                // This is a reference comparison, so the text is rewritten only when the activity
                // returns a different program object.
                if (mCurrentProgram != program) {
                    mCurrentProgram = program;
                    setEpgData(mCurrentProgram);
                }
            }
        }

    }

    public void init(PlayerMode playerMode, Object playerCallingUrl, final CTVEPGProgram currentProgram, CTVVodAsset currentAsset) {
        if (isAdded()) {
            mPlayerMode = playerMode;
            mCurrentProgram = currentProgram;

            startProgressAutomation();

            mLayoutMain.setVisibility(View.VISIBLE);
            // Example: a 1080 px fragment, a 300 px bar and a 40 px bottom spacing give a shown Y
            // of 740, and the hidden Y passed on is 1080.
            mLayoutMain.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    mLayoutMain.getViewTreeObserver().removeOnPreDrawListener(this);
                    int height = getView().getHeight();
                    int infoBarY = (height - mLayoutMain.getHeight()) -
                            getResources().getDimensionPixelSize(R.dimen.player_info_bar_spacing_from_bottom);
                    // The base class already set this view's alpha to 0, so the bar sits here
                    // invisibly until tickle() fades it in.
                    mLayoutMain.setY(infoBarY);
                    setAnimationView(mLayoutMain, infoBarY, height);
                    return true;
                }
            });
        }
    }

    protected void setEpgData(CTVEPGProgram currentProgram) {
        if (currentProgram != null) {
            // The subtitle is the end time, then " - ", then the start time. A null program leaves
            // the previous text in place.
            String date = CTVTimeUtils.DATE_FORMAT_PROGRAM_TIME.format(new Date(currentProgram.getEndTime())) + " - " +
                            CTVTimeUtils.DATE_FORMAT_PROGRAM_TIME.format(new Date(currentProgram.getStartTime()));
            setTextData(currentProgram.getTitle(getString(R.string.epg_fake_program_title)), date, EPGInfoUtils.getProgramDescription(currentProgram));
        }
    }

    private void startProgressAutomation() {
        // Removing first keeps at most one tick loop running, however often playback resumes.
        mTickHandler.removeCallbacks(mTickRunnable);
        mTickHandler.postDelayed(mTickRunnable, TICK_UPDATE_PERIOD);
    }

    private void stopProgressAutomation() {
        if (mTickHandler != null) {
            mTickHandler.removeCallbacks(mTickRunnable);
        }
    }

    public void togglePlaybackState(boolean shouldPlay) {
        if (shouldPlay) {
            startProgressAutomation();
        } else {
            stopProgressAutomation();
        }
    }

    public void updateProgress(int progress, int duration) {
        if (isAdded()) {
            // Max is set first because ProgressBar clamps progress to the current max. With an old
            // max of 100, setting progress 500 first would store 100.
            mSeekBar.setMax(duration);
            mSeekBar.setProgress(progress);
        }
    }

    @Override
    public void clear() {
        // A null mode makes onTick skip its program refresh.
        mPlayerMode = null;

        if (isAdded()) {
            mLayoutMain.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLayoutMain = null;
        mImageView = null;
        mTitle = null;
        mSubTitle = null;
        mDescription = null;
        mSeekBar = null;

        // The handler exists only after onViewCreated; removing the callback here ends the
        // self-reposting tick.
        if(mTickHandler != null) {
            mTickHandler.removeCallbacks(mTickRunnable);
            mTickHandler = null;
        }
    }

}
