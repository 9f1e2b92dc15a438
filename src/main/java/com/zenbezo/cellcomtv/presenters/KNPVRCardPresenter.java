/*
 * Binds recorded-program assets to NPVRCardView cards in a leanback row and forwards clicks to a
 * KNPVRListener. An asset with an id fills in the title, watched marker, duration, start day and
 * time, and the failed-recording look. It also gets a background picked from its recording
 * position and a channel logo found by matching its EPG channel id against the channel list. An
 * asset without an id becomes a "no recordings" card with no click handlers, and any other item
 * hides the card. The static context is set in onCreateViewHolder and used by binding and by
 * setCardColor, so a view holder must be created before any bind.
 */
package com.zenbezo.cellcomtv.presenters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.utils.Utils;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.NPVRCardView;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KChannelsManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.util.List;

/**
 * KNPVRCardPresenter -
 * A presenter for showing recorded items in a NPVRCardView.
 */
public class KNPVRCardPresenter extends Presenter {

    public final static String TAG = KNPVRCardPresenter.class.getSimpleName();
    /**
     * Must be set before a card is clicked or long-clicked, because the click handlers call it
     * directly.
     */
    private KNPVRListener mListener;
    /**
     * Static, so it is shared by every instance; it always holds the application context.
     */
    private static Context mContext;
    /**
     * Target pixel size passed to the image-scaling URL for the channel logo; it is read once per
     * presenter.
     */
    private final int mNPVRImageWidth;
    private final int mNPVRImageHeight;

    /**
     * Click callbacks: a short click passes the bound asset, and a long click passes the whole
     * holder, which exposes the asset and the card.
     */
    public interface KNPVRListener{
        void onNPVRItemClick(KalturaMediaAsset asset);
        void onNPVRItemLongClicked(ViewHolder viewHolder);
    }

    public void setListener(KNPVRListener listener){
        mListener = listener;
    }

    public KNPVRCardPresenter() {
        mNPVRImageWidth = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.npvr_card_image_width);
        mNPVRImageHeight = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.npvr_card_image_height);
    }

    /**
     * The holder keeps the bound asset so that a listener given the holder on long click can read
     * which recording was pressed.
     */
    public static class NPVRCardViewHolder extends ViewHolder{
        private NPVRCardView mCardView;
        private KalturaMediaAsset mKalturaNPVRItem;

        public NPVRCardViewHolder(View view){
            super(view);
            mCardView = (NPVRCardView)view;
        }

        public NPVRCardView getCardView(){
            return mCardView;
        }

        public KalturaMediaAsset geKalturatNPVRItem() {
            return mKalturaNPVRItem;
        }

        public void setKalturaNPVRItem(KalturaMediaAsset item) {
            mKalturaNPVRItem = item;
        }

        /**
         * Hides with INVISIBLE, not GONE, so a hidden card keeps its slot size in the row. Turning
         * off clicking and focus keeps D-pad navigation from landing on a hidden card.
         */
        public void toggleVisibility(boolean visible){
            getCardView().getMainImageView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            getCardView().getDayDateTimeTextView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            getCardView().getDurationTextView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            getCardView().getTitleTextView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            getCardView().getCardView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            getCardView().getFrameLayout().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            getCardView().setVisibility(!visible ? View.INVISIBLE : View.VISIBLE);

            getCardView().setClickable(visible);
            getCardView().setFocusable(visible);
            getCardView().setFocusableInTouchMode(visible);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Also assigns the static context used by binding and setCardColor; every later bind
        // depends on this assignment.
        mContext = App.getAppContext();

        NPVRCardView view = new NPVRCardView(mContext);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        return new NPVRCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, Object item) {

        // Items that are not assets, including null, fall to the last branch and hide the card.
        if (item instanceof KalturaMediaAsset) {
            KalturaMediaAsset npvrItem = (KalturaMediaAsset) item;

            NPVRCardViewHolder npvrViewHolder = (NPVRCardViewHolder)viewHolder;
            npvrViewHolder.setKalturaNPVRItem(npvrItem);

            // A recycled holder may have been hidden by an earlier non-asset bind, so visibility
            // is restored on every asset bind.
            npvrViewHolder.toggleVisibility(true);

            String id = npvrItem.getId();
            String posterURL = null;
            String title;

            // An asset with a null id is the marker for an empty recordings list.
            if (id != null) {

                // Requires a non-null name on any asset that has an id.
                title = npvrItem.getName().trim();
                String seriesName = npvrItem.getMetaSubTitle();

                // Example: a name of "News" with a subtitle of " Ep 3 " gives the title "News - Ep
                // 3"; a blank subtitle leaves "News".
                if (seriesName != null  && !seriesName.trim().isEmpty()) {
                    title = title.trim() + " - " + seriesName.trim();
                }

                // The indicator is set on every bind, both ways, so a recycled card never keeps a
                // stale eye icon.
                CTVTextView watchedIndicatorTextView = ((NPVRCardViewHolder) viewHolder).getCardView().getNpvrWatchedIndicatorCTV();
                if(npvrItem.isBeingWatched()) {
                    watchedIndicatorTextView.setVisibility(View.VISIBLE);
                    watchedIndicatorTextView.setText(Utils.convertUnicodeToIcon("eye"));
                } else {
                    watchedIndicatorTextView.setVisibility(View.GONE);
                }

                ((NPVRCardViewHolder) viewHolder).getCardView().getTitleTextView().setText(title);


                // NPVR duration:
                String durationAsString = (npvrItem.getEndDate() - npvrItem.getStartDate()) / 1000L + "";
                ((NPVRCardViewHolder) viewHolder).getCardView().getDurationTextView().setText( CTVTimeUtils.convertDurationMillisToMinutes(durationAsString));

                // NPVR date & time:
                ((NPVRCardViewHolder) viewHolder).getCardView().getDayDateTimeTextView().setText( String.format("%s, %s, %s", CTVTimeUtils.convertDateToDaysOfWeek(npvrItem.getStartDate()), CTVTimeUtils.convertDateToDaysAndMonths(npvrItem.getStartDate()), CTVTimeUtils.convertDateToHoursAndMinutes(npvrItem.getStartDate())));

                // Set the card background base on the item position:
                setCardColor(((NPVRCardViewHolder) viewHolder).getCardView(),npvrItem.getRecordingPosition());

                // Find the channel logo:
                String epgChnannelId = String.valueOf(npvrItem.getEpgChannelId());
                // A linear scan over all channels in which a later match overwrites an earlier
                // one. With no match, posterURL stays null and is passed to the URL factory as
                // null.
                List<KalturaMediaAsset> recordedChannelInfo =  KChannelsManager.getInstance().getUnfilteredChannelsList();
                for (int i = 0; i < recordedChannelInfo.size(); i++) {
                    if(TextUtils.equals(epgChnannelId,recordedChannelInfo.get(i).getExternalIds())){
                        posterURL = recordedChannelInfo.get(i).getLogoUrl();
                    }
                }

                // Load item image:
                String scaledImageUrl = CTVKalturaUrlFactory.getKalturaImageScaleUrl(posterURL,mNPVRImageWidth,mNPVRImageHeight);
                // The placeholder drawable loads as a Glide thumbnail and is shown until the
                // scaled logo arrives.
                ImageView cardImage = ((NPVRCardViewHolder)viewHolder).getCardView().getMainImageView();
                Glide.with(mContext).load(scaledImageUrl)
                        .thumbnail(Glide.with(App.getAppContext()).load(R.drawable.series_cell_placeholder).centerCrop())
                        .into(cardImage);

                // For long click:
                viewHolder.view.setOnLongClickListener(new View.OnLongClickListener() {
                    // Returning true consumes the long press, so no short click follows it. The
                    // card animation starts before the listener is told.
                    @Override
                    public boolean onLongClick(final View v) {

                        ((NPVRCardViewHolder)viewHolder).getCardView().toggleAnimation(true);

                        mListener.onNPVRItemLongClicked(viewHolder);
                        return true;
                    }
                });

                // For short click:
                viewHolder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Captures the asset from this bind; a later bind of the same view
                        // replaces this listener.
                        mListener.onNPVRItemClick(npvrItem);
                    }
                });


                // Set failed recording:
                if(npvrItem.isRecordingFailed()){
                    ((NPVRCardViewHolder)viewHolder).getCardView().getFrameLayout().setAlpha(0.3f);
                    ((NPVRCardViewHolder)viewHolder).getCardView().getFailedRecordingTextView().setVisibility(View.VISIBLE);

                } else {
                    ((NPVRCardViewHolder)viewHolder).getCardView().getFrameLayout().setAlpha(1f);
                    ((NPVRCardViewHolder)viewHolder).getCardView().getFailedRecordingTextView().setVisibility(View.GONE);
                }

            } else { // No recordings:
                // Inset a text indicating that there are no recordings:
                ((NPVRCardViewHolder) viewHolder).getCardView().getTitleTextView().setText(KDataUtils.getStringByKey("npvr_no_recordings"));
                // Position 3 selects the purple style, because 3 % 5 = 3.
                setCardColor(((NPVRCardViewHolder) viewHolder).getCardView(), 3);
                ((NPVRCardViewHolder) viewHolder).getCardView().getMainImageView().setImageDrawable(null);
                ((NPVRCardViewHolder) viewHolder).getCardView().getDayDateTimeTextView().setText("");
                ((NPVRCardViewHolder) viewHolder).getCardView().getDurationTextView().setText("");
                ((NPVRCardViewHolder) viewHolder).getCardView().getFailedRecordingTextView().setText("");
                // Clears the handlers left by an earlier bind of this recycled view, so the empty
                // card does nothing when pressed.
                viewHolder.view.setOnClickListener(null);
                viewHolder.view.setOnLongClickListener(null);
            }
        } else { // An empty item:
            // Hide all items:
            ((NPVRCardViewHolder)viewHolder).toggleVisibility(false);
        }
    }

    /**
     * Cycles five styles by position modulo 5; for example, position 7 gives 7 % 5 = 2, which is
     * pink. A negative position gives a negative remainder that matches no case and leaves the
     * card's previous style in place. The tag records the chosen color name on the inner card
     * view.
     */
    private void setCardColor(NPVRCardView card, int itemId) {

        ImageView xBackgroundImage = card.getLongPressXImageView();

        switch (itemId%5){
            case 0:     // Yellow
                card.getFrameLayout().setBackground(mContext.getDrawable(R.drawable.npvr_gradient_yellow));
                xBackgroundImage.setImageResource(R.drawable.npvr_yellow_x);
                card.getCardView().setTag("yellow");
                break;

            case 1:     // Red
                card.getFrameLayout().setBackground(mContext.getDrawable(R.drawable.npvr_gradient_red));
                xBackgroundImage.setImageResource(R.drawable.npvr_red_x);
                card.getCardView().setTag("red");
                break;

            case 2:     // Pink
                card.getFrameLayout().setBackground(mContext.getDrawable(R.drawable.npvr_gradient_pink));
                xBackgroundImage.setImageResource(R.drawable.npvr_pink_x);
                card.getCardView().setTag("pink");
                break;

            case 3:     // Purple
                card.getFrameLayout().setBackground(mContext.getDrawable(R.drawable.npvr_gradient_purple));
                xBackgroundImage.setImageResource(R.drawable.npvr_purple_x);
                card.getCardView().setTag("purple");
                break;

            case 4:     // Cyan
                card.getFrameLayout().setBackground(mContext.getDrawable(R.drawable.npvr_gradient_cyan));
                xBackgroundImage.setImageResource(R.drawable.npvr_cyan_x);
                card.getCardView().setTag("cyan");
                break;
        }
    }

    /**
     * Only the long-click listener is removed; the click listener stays until the next bind
     * replaces or clears it.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

        // Remove the onLongClickListener:
        viewHolder.view.setOnLongClickListener(null);
    }
}
