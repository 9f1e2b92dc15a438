/*
 * Shows a cinema VOD asset's details line, description, actors, director, subtitles, expiry
 * message and rent label inside a ConstraintLayout. For a Kaltura asset, createView inflates the
 * layout once and setKalturaViewContent builds the texts, calling setKalturaRentedLabel for the
 * rent line. For a rented non-SVOD movie, that label first starts a get-context request. onSuccess
 * then stores the returned view life cycle as the asset's remaining time and draws the label
 * again. mUpdatedRemainingTime links the two passes: the first pass sets it and fetches, and the
 * pass from onSuccess shows the time and clears it. For a CTVVodAsset, the other overload fills
 * the same views itself after inflation.
 */
package com.zenbezo.cellcomtv.views;

import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtv.utils.VODAssetInfoUtils;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.utils.KVODAssetInfoUtils;
import com.zenbezo.cellcomtv.kaltura.utils.Utils;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.GetContextResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KGetContextResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaFile;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.GetContextController;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

public class VODCinemaAssetDescriptionView extends ConstraintLayout implements ICTVResponse {

    private KalturaMediaAsset mKalturaAsset;
    /**
     * setKalturaRentedLabel uses this to choose between the rent offer text and the remaining
     * rental time; the CTVVodAsset path only stores it.
     */
    private boolean mRented;

    private View mView;
    private CTVTextView mDetails;
    private CTVTextView mDescription;
    private CTVTextView mActres;
    private CTVTextView mDirector;
    private CTVTextView mSubtitles;
    private CTVTextView mRentTime;
    private ImageView mRentTimeIcon;
    private ImageView mDolbyIcon;
    private CTVTextView mExpiryDate;


    private boolean mIsInflated = false;
    /**
     * True while a get-context request started by setKalturaRentedLabel is awaited. A rented label
     * is shown only on a pass where this is already true, and it is cleared afterwards. Example:
     * it starts false, the first pass sets it true and fetches, and onSuccess with a non-empty
     * time runs the label again, which shows the time and resets the flag to false.
     */
    private boolean mUpdatedRemainingTime;


    public VODCinemaAssetDescriptionView(Context context) {
        super(context);
    }

    public VODCinemaAssetDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VODCinemaAssetDescriptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setVodAsset(KalturaMediaAsset vodAsset, boolean rented) {
        mKalturaAsset = vodAsset;
        mRented = rented;
        createView();
    }


    /**
     * The older cinema page's asset. Rented or not, the texts come from the asset's details; the
     * rent time label is left hidden, as that page shows the rent state on its own button.
     */
    public void setVodAsset(CTVVodAsset vodAsset, boolean rented) {
        mKalturaAsset = null;
        mRented = rented;
        // With no Kaltura asset this only inflates the layout, once, as for the Kaltura page.
        createView();
        // When the asset is null, nothing below runs, so the views keep whatever they showed
        // before.
        if (vodAsset == null) return;

        StringBuilder details = new StringBuilder();
        // Example: year "2019", a null rating, genre "Drama", an empty country and a null run time
        // give "2019 | Drama", because the separator is added only once the builder already holds
        // a part.
        for (String part : new String[]{VODAssetInfoUtils.getYearString(vodAsset), VODAssetInfoUtils.getRatingString(vodAsset),
                VODAssetInfoUtils.getGenreString(vodAsset), VODAssetInfoUtils.getCountryString(vodAsset),
                VODAssetInfoUtils.getRunTimeString(vodAsset, false)}) {
            // A part is dropped when it is null, empty or contains the text "null" anywhere.
            if (part != null && !part.isEmpty() && !part.contains("null")) {
                details.append(details.length() > 0 ? " | " : "").append(part);
            }
        }
        mDetails.setText(details);
        mDetails.setVisibility(VISIBLE);
        showOrHide(mDescription, VODAssetInfoUtils.getDescriptionString(vodAsset));
        showOrHide(mActres, VODAssetInfoUtils.getActersString(vodAsset));
        showOrHide(mDirector, VODAssetInfoUtils.getDirectorsString(vodAsset));
        showOrHide(mSubtitles, VODAssetInfoUtils.getInfoString(vodAsset));
        showOrHide(mExpiryDate, VODAssetInfoUtils.getMessageString(vodAsset));
        // Hidden explicitly because setKalturaViewContent does not touch these views on this path,
        // and an earlier rented Kaltura asset may have made the icon visible.
        mRentTime.setVisibility(GONE);
        mRentTimeIcon.setVisibility(GONE);
    }

    /**
     * Used by the CTVVodAsset path: unlike the Kaltura path's null checks, an empty text also
     * hides the row.
     */
    private static void showOrHide(CTVTextView view, String text) {
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
            view.setVisibility(VISIBLE);
        } else {
            view.setVisibility(GONE);
        }
    }

    private void createView() {
        // Inflates only on the first call, so repeated setVodAsset calls reuse the same layout.
        if (!mIsInflated) {
            // inflate attaches the layout to this view, so the child views are looked up once,
            // right afterwards.
            mView = inflate(App.getAppContext(), R.layout.vod_cinema_asset_description_view, this);
            initView(mView);
            mIsInflated = true;
        }
        // Runs on every call, but it returns at once when no Kaltura asset is set, which is how
        // the CTVVodAsset overload can reuse createView.
        setKalturaViewContent();
    }


    private void initView(View itemView) {
        mDetails = (CTVTextView) itemView.findViewById(R.id.vod_cinema_asset_description_details_id);
        mDescription = (CTVTextView) itemView.findViewById(R.id.vod_cinema_asset_description_id);
        mActres = (CTVTextView) itemView.findViewById(R.id.vod_cinema_asset_description_actors_id);
        mDirector = (CTVTextView) itemView.findViewById(R.id.vod_cinema_asset_description_director_id);
        mSubtitles = (CTVTextView) itemView.findViewById(R.id.vod_cinema_asset_description_subtitles_id);
        mRentTime = (CTVTextView) itemView.findViewById(R.id.vod_cinema_asset_description_time_to_rent_id);
        mRentTimeIcon = (ImageView) itemView.findViewById(R.id.vod_cinema_asset_description_time_to_rent_clock_image_id);
        mDolbyIcon = (ImageView) itemView.findViewById(R.id.iv_dolby_icon);

        mExpiryDate = (CTVTextView) itemView.findViewById(R.id.vod_cinema_asset_description_expiry_date_id);
    }

    private void setKalturaViewContent() {

        if(mKalturaAsset == null) return;

        StringBuilder details = new StringBuilder();
        String detailPartyString;
        detailPartyString = mKalturaAsset.getYear();

        // The year begins the details line without a separator, and each later part is added with
        // " | " in front of it.
        if(detailPartyString != null && !detailPartyString.isEmpty() && !detailPartyString.contains("null")){
            details.append(detailPartyString);
        }

        detailPartyString = KVODAssetInfoUtils.getRatingString(mKalturaAsset);
        if(detailPartyString != null && !detailPartyString.isEmpty() && !detailPartyString.contains("null")){
            details.append(" | ").append(detailPartyString);
        }

        detailPartyString = KVODAssetInfoUtils.getGenreString(mKalturaAsset);
        if(detailPartyString != null && !detailPartyString.isEmpty() && !detailPartyString.contains("null")){
            details.append(" | ").append(detailPartyString);
        }

        detailPartyString = KVODAssetInfoUtils.getCountryString(mKalturaAsset);
        if(detailPartyString != null && !detailPartyString.isEmpty() && !detailPartyString.contains("null")){
            details.append(" | ").append(detailPartyString);
        }

        detailPartyString = KVODAssetInfoUtils.getRunTimeString(mKalturaAsset, false);
        if(detailPartyString != null && !detailPartyString.isEmpty() && !detailPartyString.contains("null")){
            details.append(" | ").append(detailPartyString);
        }


        String title = KVODAssetInfoUtils.getTitleString(mKalturaAsset, true);
        String description = KVODAssetInfoUtils.getDescriptionString(mKalturaAsset);
        String director = KVODAssetInfoUtils.getDirectorsString(mKalturaAsset);
        String actres = KVODAssetInfoUtils.getActersString(mKalturaAsset);
        String info = KVODAssetInfoUtils.getInfoString(mKalturaAsset);
        String remainingTime;
        // Updates the rent label and may start a get-context request whose result redraws the
        // label later.
        setKalturaRentedLabel();
        remainingTime = KVODAssetInfoUtils.getMessageString(mKalturaAsset);

        // Always shown, even when every part was skipped and the builder is empty.
        mDetails.setText(details);
        mDetails.setVisibility(VISIBLE);
        if (description != null) {
            mDescription.setText(description);
            mDescription.setVisibility(VISIBLE);
        } else {
            mDescription.setVisibility(View.GONE);
        }
        if (actres != null) {
            mActres.setVisibility(VISIBLE);
            mActres.setText(actres);
        } else {
            mActres.setVisibility(GONE);
        }
        if (director != null) {
            mDirector.setVisibility(VISIBLE);
            mDirector.setText(director);
        } else {
            mDirector.setVisibility(GONE);
        }

        // The info string goes into the subtitles row.
        if(info != null) {
            mSubtitles.setVisibility(VISIBLE);
            mSubtitles.setText(info);
        } else {
            mSubtitles.setVisibility(GONE);
        }

        // The message row is hidden for an empty text as well as for null.
        if (!TextUtils.isEmpty(remainingTime)) {
            mExpiryDate.setText(remainingTime);
            mExpiryDate.setVisibility(VISIBLE);
        }
        else {
            mExpiryDate.setVisibility(GONE);
        }

    }

    private void setKalturaRentedLabel() {

        if(mKalturaAsset == null) return;

        String remainingTimeString;

        // only non-SVOD movies get a rent label
        if(!mKalturaAsset.isSvod() && mKalturaAsset.isMovie()) {
            if(mRented) {
                // vod rented by user
                if (mKalturaAsset.getRemainingTime() == null || mKalturaAsset.getRemainingTime().isEmpty() || !mUpdatedRemainingTime) {
                    mUpdatedRemainingTime = true;
                    KalturaMediaFile mediaFile = mKalturaAsset.getMediaFile();
                    // Without a media file no request is made, yet the flag stays set, so the next
                    // draw shows any remaining time already stored.
                    if (mediaFile != null) {
                        fetchAssetGetContext(String.valueOf(mediaFile.getId()));
                    }
                    // The label keeps its previous text until onSuccess draws it again.
                    return;
                } else {

                    remainingTimeString = Utils.removeSecondsFromRemainingTime(mKalturaAsset.getRemainingTime());

                    // The label reads as the left-time text, the trimmed time and then the hours
                    // text, each taken by key from KDataUtils and joined with spaces.
                    remainingTimeString = KDataUtils.getStringByKey("cimema_left_time_title_description") + " " + remainingTimeString +
                            " " + KDataUtils.getStringByKey("cinema_hours_string_description");

                    mRentTimeIcon.setVisibility(VISIBLE);
                }
            } else {
                // vod that can be rented
                remainingTimeString = KDataUtils.getStringByKey("cinema_rent_title_description");
                mRentTimeIcon.setVisibility(GONE);
            }
            // Cleared once a label is set, so the next draw of a rented asset fetches again.
            mUpdatedRemainingTime = false;
            mRentTime.setText(remainingTimeString);
        }
    }

    /**
     * Stores the view life cycle as the asset's remaining time and, when it is not empty, redraws
     * the label, this time on the display branch.
     */
    @Override
    public void onSuccess(CTVResponse response) {
        switch (response.getResponseType()){
            case KALTURA_GET_CONTEXT:
                // Other payload types are ignored, and the flag stays set.
                if(response.getResponse() instanceof GetContextResponse){
                    KGetContextResult result = ((GetContextResponse)response.getResponse()).getResult();
                    // Stored even when empty, so the asset's remaining time always reflects the
                    // latest response.
                    mKalturaAsset.setRemainingTime(result.getViewLifeCycle());
                    if (!TextUtils.isEmpty(result.getViewLifeCycle())) {
                        setKalturaRentedLabel();
                    } else {
                        // Reset so that the next draw starts a new request instead of waiting on
                        // this one.
                        mUpdatedRemainingTime = false;
                    }
                }
                break;
        }
    }

    @Override
    public void onError(CTVResponseType type, Throwable throwable) {

    }


    /**
     * Each call creates its own controller with this view as the listener, and the answer arrives
     * through onSuccess or onError.
     */
    public void fetchAssetGetContext(String fileId){
        GetContextController controller = new GetContextController(fileId);
        controller.setListener(this);
        controller.start();
    }
}
