/*
 * Supplies Leanback cards for live channels, in either a regular or a rounded style. The style is
 * fixed when each view is built. On bind, each LiveViewHolder looks up the channel's current
 * program and fills in its title, zap number and progress. If the title is missing it asks
 * KDataManager to refresh that channel's EPG. Rounded cards also get a most-watched background and
 * a last-watched label, and the channel logo is loaded through Glide last. The context and image
 * sizes are static, so every presenter and holder shares them.
 */
package com.zenbezo.cellcomtv.kaltura.presenters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.interfaces.ILiveCardView;
import com.zenbezo.cellcomtv.kaltura.utils.Utils;
import com.zenbezo.cellcomtv.views.LiveCardView;
import com.zenbezo.cellcomtv.views.RoundedLiveCardView;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.kaltura.utils.KChannelsProgramsUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

public class KalturaLiveCardPresenter extends Presenter {
    public enum LiveCardPresenterType {
        REGULAR, ROUNDED
    }
    private static final String TAG = KalturaLiveCardPresenter.class.getSimpleName();
    private boolean mHideTitleOnLeft;
    /**
     * Static so the static LiveViewHolder can reach it in setImage; it is set only in
     * onCreateViewHolder, so it holds a value only once a view has been created.
     */
    private static Context mContext;
    private LiveCardPresenterType mPresenterType = LiveCardPresenterType.REGULAR;
    /**
     * Static and shared by every presenter: each constructor overwrites both sizes with the same
     * dimension resources.
     */
    private static int mLiveImageWidth;
    private static int mLiveImageHeight;

    public KalturaLiveCardPresenter(boolean hideTitleOnLeft) {
        mHideTitleOnLeft = hideTitleOnLeft;
        mLiveImageWidth = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.live_image_width);
        mLiveImageHeight = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.live_image_height);
    }

    /**
     * Only affects views created after the call, because getInitiatedCardView reads the type when
     * it builds each view.
     */
    public void setPresenterType(LiveCardPresenterType type){
        mPresenterType = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The application context, not the parent's, is stored and used both for new card views
        // and for Glide in setImage.
        mContext = App.getAppContext();
        return getInitiatedCardView();
    }

    private ViewHolder getInitiatedCardView() {
        LiveCardView liveCardView;
        RoundedLiveCardView roundedLiveCardView;

        // Any type other than REGULAR builds a RoundedLiveCardView. The holder records the type so
        // that bind and toggleVisibility later cast to the matching view class.
        if(mPresenterType == LiveCardPresenterType.REGULAR) {
            liveCardView = new LiveCardView(mContext, mHideTitleOnLeft);
            liveCardView.setFocusable(true);
            liveCardView.setFocusableInTouchMode(true);
            return new LiveViewHolder(liveCardView, mPresenterType);
        } else {
            roundedLiveCardView = new RoundedLiveCardView(mContext);
            roundedLiveCardView.setFocusable(true);
            roundedLiveCardView.setFocusableInTouchMode(true);
            return new LiveViewHolder(roundedLiveCardView, mPresenterType);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Items must be KalturaMediaAsset; any other type throws ClassCastException here.
        KalturaMediaAsset channel = (KalturaMediaAsset) item;
        LiveViewHolder holder = (LiveViewHolder) viewHolder;
        holder.bind(channel);
    }

    /**
     * Nothing is cleared on unbind; a holder keeps its channel until the next bind replaces it.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }

    public static class LiveViewHolder extends Presenter.ViewHolder {
        private ILiveCardView mCardView;
        private LiveCardPresenterType mPresenterType;
        public KalturaMediaAsset mChannel;

        public LiveViewHolder(View view, LiveCardPresenterType presenterType) {
            super(view);
            // The view must implement ILiveCardView or this cast throws.
            mCardView = (ILiveCardView) view;
            mPresenterType = presenterType;
        }

        public LiveCardPresenterType getPresenterType(){
            return mPresenterType;
        }

        public KalturaMediaAsset getChannel() {
            return mChannel;
        }

        /**
         * The main image always follows the flag; regular cards also show or hide their progress
         * bar and title. The whole card then follows it as well, along with clickable and
         * focusable, so hidden cards cannot take D-pad focus.
         */
        public void toggleVisibility(boolean visible){
            if (mCardView != null) {
                mCardView.getMainImageView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                if(mPresenterType == LiveCardPresenterType.REGULAR) {
                    mCardView.getProgressBar().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                    mCardView.getTitleView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                } else if(mPresenterType == LiveCardPresenterType.ROUNDED) {
                    ((RoundedLiveCardView)mCardView).toggleViewOpacity(false);
                }
                ((View)mCardView).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                ((View)mCardView).setClickable(visible);
                ((View)mCardView).setFocusable(visible);
                ((View)mCardView).setFocusableInTouchMode(visible);
            }
        }

        public void bind(KalturaMediaAsset channel) {
            mChannel = channel;
            // Runs before anything else so that a recycled holder that was hidden earlier is shown
            // again.
            toggleVisibility(true);
            if (mCardView != null) {
                KalturaMediaAsset program = KChannelsProgramsUtils.getCurrentProgramByChannelId(channel.getExternalIds());

                // Missing program title: refresh this channel's EPG
                if((program.isFake() && program.getTitle() == null) || (program.getTitle()!= null && program.getTitle().isEmpty())) {
                    // Clears the force-update flag before asking for a refresh of just this
                    // channel.
                    KDataManager.getInstance().setForceUpdate(false);
                    KDataManager.getInstance().forceUpdateSingleChannelEPG(mChannel, true);
                }

                mCardView.setTitleText(program.getTitle(KDataUtils.getStringByKey("epg_fake_program_title")));
                mCardView.setZapNumberViewValue(mChannel.getChannelNumber());

                // A fake program on a regular card shows an empty bar. Rounded cards still compute
                // progress from the dates, even for a fake program.
                if(program.isFake() && mPresenterType == LiveCardPresenterType.REGULAR) {
                    mCardView.setProgressBar(0);
                } else {
                    // Progress is computed from the start time and the duration; for example,
                    // start 1000 and end 4600 pass a duration of 3600.
                    mCardView.setProgressBar(Utils.calculateProgressViewProgress(program.getStartDate(), program.getEndDate() - program.getStartDate()));
                }


                if (getPresenterType() == LiveCardPresenterType.ROUNDED) {
                    ((RoundedLiveCardView) mCardView).setChannelBackground(channel.getMostWatchedSortOrder() > -1);
                    boolean isLastWatchedChannel = false;
                    String lastWatchedChannelId = CTVSharedPrefsManager.getInstance().getLastWatchedChannelId();
                    // The label is shown only when a last-watched id is stored and the session is
                    // logged in. TextUtils.equals also copes with a null external id.
                    if (lastWatchedChannelId != null && KalturaSessionManager.getInstance().isLoggedIn()) {
                        isLastWatchedChannel = TextUtils.equals(channel.getExternalId(), lastWatchedChannelId);
                    }
                    ((RoundedLiveCardView) mCardView).toggleCurrentPlayingLabel(isLastWatchedChannel);
                }

                setImage();
            }
        }

        private void setImage() {
            try {
                // The logo URL is requested already scaled to the shared live image size.
                String imageUrl = CTVKalturaUrlFactory.getKalturaImageScaleUrl(mChannel.getLogoUrl(), mLiveImageWidth, mLiveImageHeight);
                // The placeholder drawable is loaded as a center-cropped thumbnail, and
                // dontAnimate skips the crossfade when the logo arrives.
                Glide.with(mContext).
                        load(imageUrl).
                        dontAnimate().
                        thumbnail(Glide.with(App.getAppContext()).
                                load(R.drawable.series_cell_placeholder).centerCrop()).
                        into(mCardView.getMainImageView());
            } catch (Exception e) {
                // Any failure while building the URL or starting the load is printed and
                // swallowed, so bind still completes.
                e.printStackTrace();
            }
        }
    }
}
