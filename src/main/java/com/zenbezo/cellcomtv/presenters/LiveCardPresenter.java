/*
 * Builds leanback cards for live channels. onCreateViewHolder makes a focusable LiveCardView, and
 * onBindViewHolder stores the channel in the holder. For a non-empty channel it fills the card
 * with the scaled channel image, the current program's title and its progress; for an empty
 * channel it hides the card's parts. The first non-empty holder that is bound gets focus and is
 * kept for getFirstNonEmptyViewHolder. onViewAttachedToWindow sizes the card from the holder's
 * channel, so it relies on a bind having set that channel before the view is attached.
 */
package com.zenbezo.cellcomtv.presenters;

import android.content.Context;
import androidx.leanback.widget.Presenter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.utils.Utils;
import com.zenbezo.cellcomtv.views.LiveCardView;
import com.zenbezo.cellcomtvsdk.models.CTVAbsChannel;
import com.zenbezo.cellcomtvsdk.models.CTVEPGProgram;
import com.zenbezo.cellcomtvsdk.models.CTVEmptyChannel;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

/**
 * Presenter that creates {@link LiveCardView} cards for channels and binds them on demand.
 */
public class LiveCardPresenter extends Presenter {

    private static final String TAG = "LiveCardPresenter";

    /**
     * Pixel sizes are read once per presenter instance and passed with the channel image URL to
     * CTVUrlFactory.getImageScaleUrl, so the requested image matches the card.
     */
    private final int mLiveImageWidth =
            App.getAppContext().getResources().getDimensionPixelSize(R.dimen.live_image_width);
    private final int mLiveImageHeight =
            App.getAppContext().getResources().getDimensionPixelSize(R.dimen.live_image_height);

    /**
     * Static, so every instance shares it; it is set to the application context each time a view
     * is created, and binding uses it for Glide.
     */
    private static Context mContext;


    /**
     * Set only by the first bind of a non-empty channel whose holder has a view. Nothing here
     * resets it, including onUnbindViewHolder, so it keeps pointing at that holder after its view
     * is recycled.
     */
    private Presenter.ViewHolder mFirstNonEmptyViewHolder;


    @Override
    public void onViewAttachedToWindow(Presenter.ViewHolder viewHolder) {
        // Empty channels pass true so setEmptyViewWidth may apply the channel's own width;
        // non-empty channels pass false and always get the regular live size.
        if (viewHolder instanceof LiveCardPresenter.ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            if (holder.getChannel().isEmpty()) {
                holder.setEmptyViewWidth(true);
            } else {
                holder.setEmptyViewWidth(false);
            }
        }
        super.onViewAttachedToWindow(viewHolder);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {

        // The application context is used rather than the parent's context, and the same context
        // is later used for Glide.
        mContext = App.getAppContext();
        LiveCardView cardView = new LiveCardView(mContext);
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);

        return new ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object asset) {

        CTVAbsChannel channel = (CTVAbsChannel) asset;
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.setChannel(channel);

        // An empty channel still takes a slot in the row but is shown blank; see toggleVisibility.
        if(!channel.isEmpty()) {
            if(viewHolder.view != null) {
                // Only the first non-empty bind asks for focus, so scrolling the row later does
                // not move focus again.
                if(mFirstNonEmptyViewHolder == null) {
                    mFirstNonEmptyViewHolder = viewHolder;
                    viewHolder.view.requestFocus();
                }
            }

            // Visibility and focusability are restored here because a recycled view may last have
            // shown an empty channel.
            holder.toggleVisibility(true);

            ImageView mainImageView = holder.getCardView().getMainImageView();
            String imageUrl  = CTVUrlFactory.getImageScaleUrl(channel.getImageUrl(), mLiveImageWidth, mLiveImageHeight);
            CTVEPGProgram program = channel.getCurrentProgram();
            // getTitle receives the localized fake-program title as its fallback text.
            holder.getCardView().setTitleText(program.getTitle(App.getAppContext().getString(R.string.epg_fake_program_title)));
            // Fake programs show zero progress; real ones compute progress from start time and
            // duration through Utils.calculateProgressViewProgress.
            if (program.isFakeProgram()) {
                holder.getCardView().setProgressBar(0);
            } else {
                holder.getCardView().setProgressBar(Utils.calculateProgressViewProgress(program.getStartTime(), program.getDuration()));
            }

            // The placeholder drawable is loaded as a thumbnail while the scaled URL loads;
            // dontAnimate swaps the image in without a transition.
            Glide.with(mContext)
                    .load(imageUrl)
                    .dontAnimate()
                    .thumbnail(Glide.with(App.getAppContext()).load(R.drawable.series_cell_placeholder).centerCrop())
                    .into(mainImageView);

        }
        else {
            // Hides the contents and makes the card unclickable and unfocusable, so D-pad focus
            // passes over it.
            holder.toggleVisibility(false);
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    /**
     * Return the first non empty ViewHolder in the set adapter
     */
    public Presenter.ViewHolder getFirstNonEmptyViewHolder(){
        return mFirstNonEmptyViewHolder;
    }

    /**
     * The ViewHolder for the {@link LiveCardPresenter}.
     */
    public static class ViewHolder extends Presenter.ViewHolder {

        private LiveCardView mCardView;

        public CTVAbsChannel mChannel;



        public ViewHolder(View view) {
            super(view);
            mCardView = (LiveCardView) view;
        }

        public void setChannel(CTVAbsChannel channel) {
            this.mChannel = channel;
        }

        public void setAsset(CTVAbsChannel asset) {
            this.mChannel = asset;
        }

        public CTVAbsChannel getChannel() {
            return mChannel;
        }

        public LiveCardView getCardView() {
            return mCardView;
        }


        // Empty channels with a known width take that width; everything else gets the regular live card size.
        private void setEmptyViewWidth(boolean asLiveGuide) {
            ViewGroup.LayoutParams params = view.getLayoutParams();

            // The custom width applies only when all four checks hold: an empty-channel type, the
            // empty flag from the caller, a non-zero width, and existing layout params.
            if (mChannel instanceof CTVEmptyChannel && asLiveGuide
                    && mChannel.getEmptyViewCardWidth() != 0 && params != null) {
                params.width = mChannel.getEmptyViewCardWidth();
                int height = (int) App.getAppContext().getResources().getDimension(R.dimen.empty_card_overall_layout_height);
                params.height = height;
                view.setLayoutParams(params);
            }
            else if (mChannel instanceof CTVAbsChannel) {
                // Layout params can be null before the view has been added to a parent; in that
                // case the size is left unchanged.
                if (params != null) {
                    params.width = (int) App.getAppContext().getResources().getDimension(R.dimen.live_layout_width);
                    params.height = (int) App.getAppContext().getResources().getDimension(R.dimen.live_layout_height);
                    view.setLayoutParams(params);
                }
            }
        }

        /**
         * Uses INVISIBLE rather than GONE, so a hidden card keeps its place in the row layout,
         * while its focus and click flags follow the same switch.
         */
        public void toggleVisibility(boolean isVisible){
            getCardView().getMainImageView().setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
            getCardView().getProgressBar().setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
            getCardView().getImageViewLayout().setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
            getCardView().getTitleView().setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
            getCardView().setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
            getCardView().getTitleView().setFocusable(isVisible);
            getCardView().setClickable(isVisible);
            getCardView().setFocusable(isVisible);
            getCardView().setFocusableInTouchMode(isVisible);
        }

    }
}
