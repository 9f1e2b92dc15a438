/*
 * Leanback presenter for large promotional cards that show a channel or a VOD asset. Channels and
 * titled VOD assets are bound at once. A VOD asset with no title is first shown with the data it
 * has, then completed by a network fetch: a details request when it has an id, otherwise a
 * controller query using an id derived from its VOD tree. Each ViewHolder listens for its own
 * fetch, swaps in the fetched asset while keeping the original's type, poster and big size, and
 * rebinds. Unbind cancels a controller fetch and clears the held asset.
 */
package com.zenbezo.cellcomtv.presenters;

import android.content.Context;
import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.Presenter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.utils.Utils;
import com.zenbezo.cellcomtv.views.JumboCardView;
import com.zenbezo.cellcomtvsdk.data.assets.CTVAssetsManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.CTVAbsAsset;
import com.zenbezo.cellcomtvsdk.models.CTVChannelItem;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVFetchAssetsController;
import com.zenbezo.cellcomtvsdk.utils.CTVDataUtils;

import java.util.ArrayList;
import java.util.List;

public class JumboCardPresenter extends Presenter
{
    private static final String TAG = "JumboCardPresenter";
    private static final long TIME_STAMP_FOR_CACHE_DISABLE = System.currentTimeMillis();
    /**
     * Reassigned from the application context each time a view is created, and used by Glide in
     * bindVodCardView.
     */
    private static Context mContext;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent)
    {
        mContext = App.getAppContext();
        JumboCardView cardView = new JumboCardView(mContext);
        
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        
        return new ViewHolder(cardView);
    }
    
    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item)
    {
        // Channel items are bound without being stored in mVodAsset and start no fetch.
        if (item instanceof CTVChannelItem)
        {
            ((ViewHolder) viewHolder).bindVodCardView(viewHolder, (CTVChannelItem) item);
            
            return;
        }
        
        if (item instanceof CTVVodAsset)
        {
            ViewHolder holder = ((ViewHolder) viewHolder);
            holder.mVodAsset = (CTVVodAsset) item;
            
            // A null or empty title marks an asset that still needs its details; binding it first
            // keeps the card from staying blank while the fetch runs.
            if (holder.mVodAsset.getTitle() == null || holder.mVodAsset.getTitle().equals("") )
            {
                holder.bindVodCardView(viewHolder, holder.mVodAsset);
                
                if (holder.mVodAsset.getId() != null)
                {
                    // The details call takes a list, so the single asset is wrapped in one.
                    ArrayList<CTVVodAsset> items = new ArrayList<>();
                    items.add(holder.mVodAsset);
                    CTVAssetsManager utils = new CTVAssetsManager();
                    items.get(0).setAssetType(holder.mVodAsset.getAssetType());
                    items.get(0).setVodTreeId(holder.mVodAsset.getVodTreeId());
                    // The holder receives onFetchDetailsForAssetComplete. This request is not
                    // stored, so onUnbindViewHolder cannot cancel it; a late result is ignored
                    // unless it matches the asset the holder still shows.
                    utils.fetchDetailsForAssets(items, holder, true);
                }
                else
                {
                    // With no id, an id is derived from the asset's VOD tree id and queried with
                    // results sorted by expiration date, latest first.
                    String id = CTVDataUtils.getENHIdFromVodTreeID(holder.mVodAsset);
                    
                    // The controller is kept on the holder so onUnbindViewHolder can cancel it if
                    // the view is recycled first.
                    holder.mCTVFetchAssetsController = new CTVFetchAssetsController(id, "EXPIRATION_DATE", "DESCENDING");
                    holder.mCTVFetchAssetsController.setListener(holder);
                    holder.mCTVFetchAssetsController.start();
                }
            }
            else
            {
                holder.bindVodCardView(viewHolder, holder.mVodAsset);
            }
        }
    }
    
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder)
    {
        ViewHolder holder = ((ViewHolder) viewHolder);
        
        // Cancelling the controller and detaching its listener stop a recycled holder from
        // rebinding with a result meant for the previous item.
        if (holder.mCTVFetchAssetsController != null)
        {
            holder.mCTVFetchAssetsController.cancel();
            holder.mCTVFetchAssetsController.setListener(null);
            holder.mCTVFetchAssetsController = null;
        }
        
        // Clearing the asset makes onFetchDetailsForAssetComplete drop any details that arrive
        // after unbind.
        holder.mVodAsset = null;
    }

    static class ViewHolder extends Presenter.ViewHolder implements ICTVResponse<List<CTVVodAsset>>, CTVAssetsManager.CTVFetchDetailsForAssetsCallback
    {
        private JumboCardView mCardView;
        private int mJumboImageWidth;
        private int mJumboImageHeight;
        private CTVFetchAssetsController mCTVFetchAssetsController;
        private CTVVodAsset mVodAsset;

        public ViewHolder(View view) {
            super(view);
            mCardView = (JumboCardView) view;
        }

        public JumboCardView getCardView() {
            return mCardView;
        }

        /**
         * Sizes the card, sets its label and header, then loads the scaled image. It reads only
         * the item passed in, so callers can pass either the bound item or a freshly fetched
         * replacement.
         */
        private void bindVodCardView(Presenter.ViewHolder viewHolder, CTVAbsAsset item)
        {
            boolean isChannelItem = item instanceof CTVChannelItem;
            ViewHolder holder = (ViewHolder) viewHolder;
            
            RelativeLayout relativeLayout = (RelativeLayout) holder.getCardView().findViewById(R.id.jumbo_main_layout);
            BaseCardView.LayoutParams layoutParams = (BaseCardView.LayoutParams) relativeLayout.getLayoutParams();
            
            // The height is fixed and the width depends on isJumboBig; both feed the scaled image
            // URL below, so big and small cards request different image sizes.
            mJumboImageHeight = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.jumbo_card_height);
            
            if (item.isJumboBig())
            {
                mJumboImageWidth = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.jumbo_card_width_big);
                layoutParams.width = mJumboImageWidth;
                relativeLayout.setLayoutParams(layoutParams);
            }
            else
            {
                // small
                mJumboImageWidth = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.jumbo_card_width_small);
                layoutParams.width = mJumboImageWidth;
                relativeLayout.setLayoutParams(layoutParams);
            }
            
            //set label text
            if (isChannelItem)
            {
                holder.getCardView().setTitleText(((CTVChannelItem) item).getName());
            }
            else if (item instanceof CTVVodAsset)
            {
                // Fetched details take priority for the title. If a VOD asset has neither details
                // nor a title, the label keeps whatever the view last showed.
                if (((CTVVodAsset)item).getVodDetails() != null)
                {
                    holder.getCardView().setTitleText(Utils.parseAndSetTitleText(((CTVVodAsset)item).getVodDetails().getTitle(), (CTVVodAsset)item));
                }
                else if (((CTVVodAsset)item).getTitle() != null)
                {
                    holder.getCardView().setTitleText(Utils.parseAndSetTitleText(((CTVVodAsset)item).getTitle(), (CTVVodAsset)item));
                }
            }
            else
            {
                // Assets that are neither channels nor VOD get an empty label, and url stays null
                // for them.
                holder.getCardView().setTitleText("");
            }
            
            if (item.getJumboHeaderTitle() != null)
            {
                holder.getCardView().getHeaderTitleView().setText(item.getJumboHeaderTitle());
                holder.getCardView().getHeaderTitleView().setVisibility(View.VISIBLE);
            }
            else
            {
                holder.getCardView().getHeaderTitleView().setVisibility(View.GONE);
            }

            ImageView mainImage = holder.getCardView().getMainImageView();
            String url = null;

            if (isChannelItem)
            {
                url = CTVUrlFactory.getImageScaleUrl(item.getPosterUrl(), mJumboImageWidth, mJumboImageHeight);
            }
            else if (item instanceof CTVVodAsset)
            {
                // VOD cards use the jumbo poster from the details when they exist, otherwise the
                // asset's generic poster.
                if (((CTVVodAsset) item).getVodDetails() != null)
                {
                    url = CTVUrlFactory.getImageScaleUrl(((CTVVodAsset) item).getVodDetails().getJumboPosterUrl(), mJumboImageWidth, mJumboImageHeight);
                }
                else
                {
                    url = CTVUrlFactory.getImageScaleUrl(item.getPosterUrl(), mJumboImageWidth, mJumboImageHeight);
                }
            }
            
            int placeHolderDrawable;
            
            if (item.isJumboBig())
            {
                placeHolderDrawable = R.drawable.jumbo_placeholder_big;
            }
            else
            {
                placeHolderDrawable = R.drawable.jumbo_placeholder_small;
            }

            mainImage.setBackgroundColor(App.getAppContext().getResources().getColor(R.color.jumbo_placeholder_background));


            // The placeholder is loaded as a thumbnail request, so it appears while the scaled
            // image loads and is replaced once that image arrives.
            Glide.with(mContext)
                    .load(url)
                    .thumbnail(Glide.with(App.getAppContext()).load(placeHolderDrawable).centerCrop())
                    .into(mainImage);
        }

        @Override
        public void onSuccess(CTVResponse<List<CTVVodAsset>> response)
        {
            // Only the first asset of the query result is used; a null or empty response leaves
            // the card as it was first bound.
            if (response != null && response.getResponse() != null && response.getResponse().size() > 0)
            {
                CTVVodAsset vod = response.getResponse().get(0);
                // Type, header title and poster come from the original asset so the card keeps its
                // row's look. The size can only be raised to big here, never cleared.
                vod.setAssetType(mVodAsset.getAssetType());
                vod.setJumboHeaderTitle(mVodAsset.getJumboHeaderTitle());
                vod.setPosterUrl(mVodAsset.getPosterUrl());
                
                if (mVodAsset.isJumboBig())
                {
                    vod.setJumboBig(true);
                }
                
                mVodAsset = vod;
                
                bindVodCardView(this, mVodAsset);
            }
        }
        
        @Override
        public void onFetchDetailsForAssetComplete(List<CTVVodAsset> items, Object payload)
        {
            if (items != null && items.size() > 0)
            {
                CTVVodAsset vodAsset = items.get(0);
                // The match is by id alone. A holder that was unbound, or rebound to an asset
                // without an id, drops the result.
                if (mVodAsset == null || mVodAsset.getId() == null || !mVodAsset.getId().equals(vodAsset.getId()))
                {
                    return;
                }
                vodAsset.setAssetType(mVodAsset.getAssetType());
                // Unlike onSuccess, this path does not copy the header title.
                vodAsset.setPosterUrl(mVodAsset.getPosterUrl());
                
                if (mVodAsset.isJumboBig())
                {
                    vodAsset.setJumboBig(true);
                }
                
                mVodAsset = vodAsset;
                
                bindVodCardView(this, mVodAsset);
            }
        }
    
        /**
         * Errors are ignored, so the card keeps the data it was first bound with.
         */
        @Override
        public void onError(CTVResponseType responseType, Throwable t) {

        }
    }
}
