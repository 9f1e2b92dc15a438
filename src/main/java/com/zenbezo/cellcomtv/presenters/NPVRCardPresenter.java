/*
 * Builds cards for network recordings. onBindViewHolder stores the NPVRItem in the holder and
 * handles three cases. A filled item with a recording shows its title, with an eye icon while it
 * is being watched, along with duration, day/date/time, a colour picked from its position, the
 * channel image, and click and long-click handlers that forward to NPVRListener. A non-empty item
 * without a recording shows a purple "no recordings" card with its handlers removed, and an empty
 * item is hidden. Failed recordings are dimmed and labelled.
 */
package com.zenbezo.cellcomtv.presenters;

import android.content.Context;
import androidx.leanback.widget.Presenter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.models.NPVRItem;
import com.zenbezo.cellcomtv.utils.Utils;
import com.zenbezo.cellcomtv.views.NPVRCardView;
import com.zenbezo.cellcomtvsdk.data.CTVDataManager;
import com.zenbezo.cellcomtvsdk.models.CTVRecording;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

import java.util.List;

public class NPVRCardPresenter extends Presenter {

    private static final String TAG = "NPVRCardPresenter";

    /**
     * Static and shared by all instances. It is set in onCreateViewHolder, and
     * convertDurationMillisToMinutes and setCardColor depend on it, so a view must be created
     * before any bind.
     */
    private static Context mContext;

    private final int mNPVRImageWidth =
            App.getAppContext().getResources().getDimensionPixelSize(R.dimen.npvr_card_image_width);
    private final int mNPVRImageHeight =
            App.getAppContext().getResources().getDimensionPixelSize(R.dimen.npvr_card_image_height);

    /**
     * The click handlers call this without a null check, so setListener must be called before the
     * user can click a card.
     */
    private NPVRListener mListener;

    public void setListener(NPVRListener listener) {
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        mContext = App.getAppContext();
        NPVRCardView cardView = new NPVRCardView(mContext);
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);

        return new NPVRCardViewHolder(cardView);
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, Object o) {
        // The item must be an NPVRItem; any other type makes this cast throw ClassCastException.
        final NPVRItem npvrItem = (NPVRItem) o;
        NPVRCardViewHolder holder = (NPVRCardViewHolder) viewHolder;
        holder.setNPVRItem(npvrItem);

        if(!npvrItem.isEmpty()) {
            // Visibility is restored first because a recycled view may last have been hidden for
            // an empty item.
            holder.toggleVisibility(true);

            CTVRecording ctvRecording = npvrItem.getCTVRecording();

            if(ctvRecording != null) {

                CTVRecording recording = npvrItem.getCTVRecording();
               String titleTxt = recording.getProgramInfo().getName().trim();
                // For a recording being watched, a space and the icon text from
                // Utils.convertUnicodeToIcon("eye") are appended to the trimmed name.
                if(recording.isBeingWatched()) {
                    String icon = Utils.convertUnicodeToIcon("eye");
                    titleTxt = titleTxt + " " + icon;
                }
                holder.getCardView().getTitleTextView().setText(titleTxt);
                // A recording without ABR details gets an empty duration, which the converter
                // turns into an empty label.
                String duration = recording.getAbrDetails() == null ? "" : recording.getAbrDetails().getDuration();
                holder.getCardView().getDurationTextView().setText(convertDurationMillisToMinutes(duration));
                // All three parts come from the same show start time and are joined as "day, date,
                // time".
                String dayDateTime = String.format("%s, %s, %s",
                        CTVTimeUtils.convertDateToDaysOfWeek(recording.getShowStartTime()),
                        CTVTimeUtils.convertDateToDaysAndMonths(recording.getShowStartTime()),
                        CTVTimeUtils.convertDateToHoursAndMinutes(recording.getShowStartTime()));
                holder.getCardView().getDayDateTimeTextView().setText(dayDateTime);

                // The colour cycles over five gradients by list position; see setCardColor.
                setCardColor(holder.getCardView(), npvrItem.getPosition());

                String npvrId = recording.getChannelId();
                // Scans every subscribed channel for a scheduler channel id that equals the
                // recording's channel id. A later match overwrites an earlier one, and if none
                // matches, imageUrl stays null when it reaches the scaling call.
                List<CTVSubscribedChannel> channelList = CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList();
                String imageUrl = null;
                for(CTVSubscribedChannel channel : channelList) {
                    if(npvrId.equals(channel.getChannel().getAttributes().getSchedulerChannelId())) {
                        imageUrl = channel.getImageUrl() ;
                    }
                }

                String scaledUrl = CTVUrlFactory.getImageScaleUrl(imageUrl, mNPVRImageWidth, mNPVRImageHeight);
                ImageView mainImageView = holder.getCardView().getMainImageView();
                Glide.with(mContext)
                        .load(scaledUrl)
                        .thumbnail(Glide.with(App.getAppContext()).load(R.drawable.series_cell_placeholder).centerCrop())
                        .into(mainImageView);

                // Listeners are set again on every bind so a recycled view acts on the current
                // item and holder. The no-recordings branch clears them, so a view reused
                // there keeps none of its old ones.
                viewHolder.view.setOnLongClickListener(new View.OnLongClickListener() {
                    // Starts the card's long-press animation, then hands the holder to the
                    // listener. Returning true consumes the event, so no click fires after it.
                    @Override
                    public boolean onLongClick(View v) {

                        ((NPVRCardViewHolder) viewHolder).getCardView().toggleAnimation(true);
                        mListener.onNPVRItemLongClicked(viewHolder);
                        return true;
                    }
                });
                viewHolder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The handler captures the final npvrItem of this bind, so a click reports
                        // the item currently shown.
                        mListener.onNPVRItemClick(npvrItem);
                    }
                });

                // Failed recordings are drawn at 30% opacity with the failure label visible. The
                // else branch restores full opacity and hides the label, which a recycled view
                // needs.
                if (npvrItem.getCTVRecording().isRecrordingFailed()) {
                    holder.getCardView().getFrameLayout().setAlpha(0.3f);
                    holder.getCardView().getFailedRecordingTextView().setVisibility(View.VISIBLE);
                } else {
                    holder.getCardView().getFrameLayout().setAlpha(1f);
                    holder.getCardView().getFailedRecordingTextView().setVisibility(View.GONE);
                }

            } else {
                // A non-empty item without a recording becomes a placeholder card with the
                // localized "no recordings" title.
                String no_recordings = App.getAppContext().getString(R.string.npvr_no_recordings);
                holder.getCardView().getTitleTextView().setText(no_recordings);
                // A fixed position of 3 selects the purple gradient in setCardColor.
                setCardColor(holder.getCardView(), 3);
                holder.getCardView().getMainImageView().setImageDrawable(null);
                holder.getCardView().getDayDateTimeTextView().setText("");
                holder.getCardView().getDurationTextView().setText("");
                holder.getCardView().getFailedRecordingTextView().setText("");
                viewHolder.view.setOnClickListener(null);
                viewHolder.view.setOnLongClickListener(null);
            }
        } else {
            // Empty items are hidden and made unclickable and unfocusable, but they keep their
            // slot in the row.
            holder.toggleVisibility(false);
        }

    }

    /**
     * Integer-divides the parsed value by 60 and adds the localized minutes label; for example
     * "5400" becomes "90 " plus the label, and "89" becomes "1 ". Empty or null input returns an
     * empty string, and a non-numeric string makes Long.parseLong throw NumberFormatException.
     */
    private String convertDurationMillisToMinutes(String duration) {
        if (TextUtils.isEmpty(duration)) {
            return "";
        }
        int minutes = (int) (Long.parseLong(duration) / 60);
        return minutes + " " + mContext.getString(R.string.player_epg_runtime_minutes);
    }

    private void setCardColor(NPVRCardView cardView, int position) {
        // Position modulo 5 picks one of five styles; for example, position 7 gives 2, which is
        // pink. A negative position gives a negative remainder that matches no case, so the card
        // keeps its previous colour.
        int positionInPattern = position % 5;

        switch(positionInPattern) {
            case 0:
                cardView.getFrameLayout().setBackground(mContext.getDrawable(R.drawable.npvr_gradient_yellow));
                cardView.getLongPressXImageView().setImageResource(R.drawable.npvr_yellow_x);
                // The colour name is stored as the inner card view's tag, next to the matching
                // gradient and long-press X image.
                cardView.getCardView().setTag("yellow");
                break;
            case 1:
                cardView.getFrameLayout().setBackground(mContext.getDrawable(R.drawable.npvr_gradient_red));
                cardView.getLongPressXImageView().setImageResource(R.drawable.npvr_red_x);
                cardView.getCardView().setTag("red");
                break;
            case 2:
                cardView.getFrameLayout().setBackground(mContext.getDrawable(R.drawable.npvr_gradient_pink));
                cardView.getLongPressXImageView().setImageResource(R.drawable.npvr_pink_x);
                cardView.getCardView().setTag("pink");
                break;
            case 3:
                cardView.getFrameLayout().setBackground(mContext.getDrawable(R.drawable.npvr_gradient_purple));
                cardView.getLongPressXImageView().setImageResource(R.drawable.npvr_purple_x);
                cardView.getCardView().setTag("purple");
                break;
            case 4:
                cardView.getFrameLayout().setBackground(mContext.getDrawable(R.drawable.npvr_gradient_cyan));
                cardView.getLongPressXImageView().setImageResource(R.drawable.npvr_cyan_x);
                cardView.getCardView().setTag("cyan");
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }

    /**
     * Holds the card view and the item last bound to it, so the listener can read the item from a
     * long-clicked holder.
     */
    public static class NPVRCardViewHolder extends Presenter.ViewHolder {

        private NPVRCardView mCardView;
        private NPVRItem mNPVRItem;

        public NPVRCardViewHolder(View view) {
            super(view);
            mCardView = (NPVRCardView) view;
        }

        public NPVRCardView getCardView() {
            return mCardView;
        }

        public NPVRItem getNPVRItem() {
            return mNPVRItem;
        }

        public void setNPVRItem(NPVRItem mNPVRItem) {
            this.mNPVRItem = mNPVRItem;
        }


        /**
         * Switches the card and each of its parts between VISIBLE and INVISIBLE, together with its
         * click and focus flags, so a hidden card is skipped by focus but keeps its space.
         */
        public void toggleVisibility(boolean isVisible){
            getCardView().getMainImageView().setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
            getCardView().getDayDateTimeTextView().setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
            getCardView().getDurationTextView().setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
            getCardView().getTitleTextView().setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
            getCardView().getCardView().setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
            getCardView().getFrameLayout().setVisibility(isVisible? View.VISIBLE : View.INVISIBLE);
            getCardView().setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
            getCardView().setClickable(isVisible);
            getCardView().setFocusable(isVisible);
            getCardView().setFocusableInTouchMode(isVisible);
        }
    }

    /**
     * A click delivers the bound item; a long click delivers the whole holder, whose card has
     * already started its animation.
     */
    public interface NPVRListener {
        void onNPVRItemClick(NPVRItem npvrItem);
        void onNPVRItemLongClicked(ViewHolder viewHolder);
    }
}
