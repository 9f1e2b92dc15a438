/*
 * Binds VOD assets to VodCardView cards and fetches any missing data asynchronously before drawing
 * them. A bind with a non-empty asset takes one of three paths. If poster or title is missing, it
 * fetches through CTVFetchAssetsController. If details are missing, it sends a details request
 * through CTVAssetsManager. Otherwise it renders directly. Both callbacks replace the holder's
 * asset and bind again. Empty assets become invisible, non-focusable placeholders, and
 * onViewAttachedToWindow sizes cards by asset type. onUnbindViewHolder cancels and detaches the
 * pending fetch and clears the details target.
 */
package com.zenbezo.cellcomtv.presenters;

import android.content.Context;
import android.graphics.Color;
import androidx.leanback.widget.Presenter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.utils.Utils;
import com.zenbezo.cellcomtv.views.VodCardView;
import com.zenbezo.cellcomtvsdk.data.CTVCinemaManager;
import com.zenbezo.cellcomtvsdk.data.assets.CTVAssetsManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.CTVEmptyVODAsset;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVFetchAssetsController;
import com.zenbezo.cellcomtvsdk.utils.CTVDataUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class VodCardPresenter extends Presenter {

    private static final String TAG = VodCardPresenter.class.getSimpleName();
    /**
     * Static and reassigned in every onCreateViewHolder, so it is set before initViewContent first
     * uses it in any holder.
     */
    private static Context mContext;
    private boolean disableTitleView;

    /**
     * When true, the next non-empty asset bound requests focus and the flag is cleared, so at most
     * one card takes focus per setting.
     */
    public boolean mShouldRequestFocusForFirstNonEmptyItem;

    /**
     * Both flags are passed to each VodCardView created; the no-argument constructor leaves cyclic
     * on and cinema off.
     */
    private boolean mCyclic = true;
    private boolean mIsCinema = false;

    public VodCardPresenter() {}

    public VodCardPresenter(boolean isCycle, boolean isCinema) {
        mCyclic = isCycle;
        mIsCinema = isCinema;
    }

    public void setShouldRequestFocusForFirstNonEmptyItem(
            boolean shouldRequestFocusForFirstNonEmptyItem) {
        mShouldRequestFocusForFirstNonEmptyItem = shouldRequestFocusForFirstNonEmptyItem;
    }

    public void setDisableTitleView(boolean disableTitleView) {
        this.disableTitleView = disableTitleView;
    }

    @Override
    public VodCardViewHolder onCreateViewHolder(ViewGroup parent) {
        mContext = App.getAppContext();
        VodCardView cardView = new VodCardView(mContext, mCyclic, mIsCinema);
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);

        return new VodCardViewHolder(cardView);
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder viewHolder) {
        if (viewHolder instanceof VodCardViewHolder) {
            VodCardViewHolder vodCardViewHolder = (VodCardViewHolder) viewHolder;
            // Only empty assets may get their own width; setEmptyViewWidth decides when they fall
            // back to the standard size.
            if (vodCardViewHolder.mAsset.isEmpty()) {
                vodCardViewHolder.setEmptyViewWidth(true);
            } else vodCardViewHolder.setEmptyViewWidth(false);
        }
        super.onViewAttachedToWindow(viewHolder);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {
        if (holder instanceof VodCardViewHolder) {
            VodCardViewHolder vodCardViewHolder = (VodCardViewHolder) holder;
            CTVVodAsset asset = (CTVVodAsset) item;

            // The flag survives binds of empty assets, so focus goes to the first real card even
            // when placeholders come before it.
            if (mShouldRequestFocusForFirstNonEmptyItem && !asset.isEmpty()) {
                vodCardViewHolder.bindVodCardView(asset, disableTitleView, true);
                mShouldRequestFocusForFirstNonEmptyItem = false;
            } else {
                vodCardViewHolder.bindVodCardView(asset, disableTitleView, false);
            }
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        // Unchecked cast: this presenter must only be given VodCardViewHolder instances.
        VodCardViewHolder opViewHolder = (VodCardViewHolder) viewHolder;
        if (opViewHolder.mCTVFetchAssetsController != null) {
            opViewHolder.mCTVFetchAssetsController.cancel();
            opViewHolder.mCTVFetchAssetsController.setListener(null);
            opViewHolder.mCTVFetchAssetsController = null;
        }
        // With the target cleared, a details answer that arrives after unbind fails the identity
        // check in onFetchDetailsForAssetComplete.
        opViewHolder.mDetailsRequestAsset = null;
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder viewHolder) {
        super.onViewDetachedFromWindow(viewHolder);
    }

    static class VodCardViewHolder extends ViewHolder
            implements ICTVResponse<List<CTVVodAsset>>,
            CTVAssetsManager.CTVFetchDetailsForAssetsCallback {
        private VodCardView mCardView;
        private CTVVodAsset mAsset;
        private boolean mDisableTitleView;
        private CTVFetchAssetsController mCTVFetchAssetsController;
        /**
         * The asset last sent for details. Answers are applied only if they return this same
         * object, which discards answers meant for an asset bound earlier.
         */
        private CTVVodAsset mDetailsRequestAsset;

        private int mImageWidth;
        private int mImageHeight;

        public VodCardViewHolder(View view) {
            super(view);
            mCardView = (VodCardView) view;

            mImageWidth = App.getAppContext().getResources()
                    .getDimensionPixelSize(R.dimen.vod_image_width);
            mImageHeight = App.getAppContext().getResources()
                    .getDimensionPixelSize(R.dimen.vod_image_height);
        }

        private void bindVodCardView(CTVVodAsset asset, boolean disableTitleView,
                boolean requestFocus) {
            // The asset and title flag are stored first because initViewContent and the async
            // callbacks read them from the fields.
            setAsset(asset);
            setDisableTitleView(disableTitleView);

            if (!asset.isEmpty()) {
                if (requestFocus) {
                    if (super.view != null) {
                        super.view.requestFocus();
                    }
                }
                // A non-empty asset may land in a holder last used for an empty one, so visibility
                // and focusability are restored on each bind.
                toggleVisibility(true);
                getCardView().setNewEpisodeIconVisibility(false);

                // A missing poster or title means the asset is incomplete. It is drawn with what
                // it has, then refetched by the ID derived from its tree ID, and the results are
                // handled in onSuccess.
                if (mAsset.getPosterUrl() == null || mAsset.getTitle() == null) {
                    initViewContent();

                    String enhId = CTVDataUtils.getENHIdFromVodTreeID(mAsset);
                    // The controller is kept on the holder so that onUnbindViewHolder can cancel
                    // it and remove its listener.
                    mCTVFetchAssetsController = new CTVFetchAssetsController(enhId,
                            "EXPIRATION_DATE",
                            "DESCENDING");
                    mCTVFetchAssetsController.setListener(this);
                    mCTVFetchAssetsController.start();
                } else {
                    // Assets with poster and title but no details get a single-item details
                    // request, tagged with the extra that onFetchDetailsForAssetComplete matches.
                    if (mAsset.getVodDetails() == null) {
                        initViewContent();
                        List<CTVVodAsset> ctvVodAssetList = new ArrayList<>();
                        ctvVodAssetList.add(mAsset);
                        CTVAssetsManager assetsManager = new CTVAssetsManager();
                        assetsManager.setExtra("extra_load_vod_details");
                        mDetailsRequestAsset = mAsset;
                        assetsManager.fetchDetailsForAssets(ctvVodAssetList, this, true);
                    } else {
                        initViewContent();
                    }
                }
            } else {
                toggleVisibility(false);
            }
            // Runs on every path, so each card is redrawn from the current asset even when it was
            // already drawn above; for empty assets this is the only draw.
            initViewContent();
        }

        /**
         * Draws title, poster, and price or rental state from the bound asset, preferring its
         * details object when present. imageUrl stays empty when no poster URL applies and is
         * still passed to Glide with the placeholder thumbnail.
         */
        private void initViewContent() {
            ImageView imageView = getCardView().getMainImageView();
            getCardView().setBackgroundColor(Color.TRANSPARENT);

            String imageUrl = "";

            // Without details, the poster URL is only built when the title view is enabled, unlike
            // the details branch below.
            if (mAsset.getVodDetails() == null) {
                if (!mDisableTitleView) {
                    if (mAsset.getTitle() != null) {
                        getCardView().setTitleText(
                                Utils.parseAndSetTitleText(mAsset.getTitle(), mAsset));
                    } else {
                        getCardView().setTitleText("");
                    }

                    if (mAsset.getPosterUrl() != null) {
                        imageUrl = CTVUrlFactory
                                .getImageScaleUrl(mAsset.getPosterUrl(), mImageWidth, mImageHeight);
                    }
                }
            } else {
                if (!mDisableTitleView) {
                    if (mAsset.getVodDetails().getTitle() != null) {
                        getCardView().setTitleText(
                                Utils.parseAndSetTitleText(mAsset.getVodDetails().getTitle(),
                                        mAsset));
                    } else {
                        getCardView().setTitleText("");
                    }
                }

                if (mAsset.getVodDetails().getPosterUrl() != null) {
                    imageUrl = CTVUrlFactory
                            .getImageScaleUrl(mAsset.getVodDetails().getPosterUrl(),
                                    mImageWidth, mImageHeight);
                }

                // Pricing applies only to TVOD assets: unrented ones show a price, and rented ones
                // show the time left until the rented copy expires.
                if (CTVDataUtils.isAssetTvod(mAsset)) {
                    if (!CTVCinemaManager.isVodAssetRented(mAsset)) {
                        // getPrice is truncated to an int index, so 2.0 becomes 2; a negative
                        // index leaves the price view as it was.
                        int priceIndex = (int) mAsset.getVodDetails().getPrice();
                        if (priceIndex >= 0) {
                            String price =
                                    CTVDataUtils.getRealPriceStringByPriceIndex(priceIndex);
                            if (price != null) {
                                getCardView().setPurchased(false);
                                getCardView().setPrice(price);
                            } else {
                                getCardView().setPrice("");
                            }
                        }
                    } else {
                        // Rental state comes from the asset returned by getRentedAsset, not the
                        // bound one; if it or its expiry is null, nothing on the card changes.
                        CTVVodAsset goodVodAsset = CTVCinemaManager.getRentedAsset(mAsset);
                        if (goodVodAsset != null && goodVodAsset.getExpires() != null) {
                            String remainingTime =
                                    CTVTimeUtils.getDiffFromNow(goodVodAsset.getExpires());
                            if (remainingTime != null) {
                                getCardView().setPurchased(true);
                                getCardView().setRemainingTime(remainingTime);
                            } else {
                                // A null difference shows as 00:00, and setPurchased is not called
                                // in that case.
                                getCardView().setRemainingTime("00:00");
                            }
                        }
                    }
                }
            }

            Glide.with(mContext)
                    .load(imageUrl)
                    .thumbnail(Glide
                            .with(App.getAppContext())
                            .load(R.drawable.series_cell_placeholder)
                            .centerCrop())
                    .into(imageView);
        }

        private void setEmptyViewWidth(boolean shouldSet) {
            ViewGroup.LayoutParams lp = super.view.getLayoutParams();
            // An empty asset with a non-zero configured width gets that width and the empty-card
            // height when shouldSet is true. Since mAsset is declared CTVVodAsset, any other
            // non-null asset with layout params gets the standard VOD size. That includes an empty
            // one with width 0 or shouldSet false.
            if (mAsset instanceof CTVEmptyVODAsset
                    && shouldSet
                    && mAsset.getEmptyViewCardWidth() != 0
                    && lp != null) {
                lp.width = mAsset.getEmptyViewCardWidth();
                lp.height = (int) App.getAppContext().getResources()
                        .getDimension(R.dimen.empty_card_overall_layout_height);
                super.view.setLayoutParams(lp);
            } else if (mAsset instanceof CTVVodAsset && lp != null) {
                lp.width = (int) App.getAppContext().getResources()
                        .getDimension(R.dimen.vod_layout_width);
                lp.height = (int) App.getAppContext().getResources()
                        .getDimension(R.dimen.vod_layout_height);
                super.view.setLayoutParams(lp);
            }
        }

        public void toggleVisibility(boolean visible) {
            // INVISIBLE rather than GONE keeps the card's space in the row, so empty placeholders
            // still hold their slot.
            getCardView().getMainImageView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            getCardView().getImageViewLayout().setVisibility(
                    visible ? View.VISIBLE : View.INVISIBLE);
            getCardView().getTitleView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            getCardView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);

            getCardView().setClickable(visible);
            getCardView().setFocusable(visible);
            getCardView().setFocusableInTouchMode(visible);

            // The title view is never focusable or clickable, so focus and clicks land on the card
            // itself.
            getCardView().getTitleView().setFocusable(false);
            getCardView().getTitleView().setClickable(false);
            getCardView().getTitleView().setFocusableInTouchMode(false);
        }

        public void setAsset(CTVVodAsset asset) {
            mAsset = asset;
        }

        public void setDisableTitleView(boolean disableTitleView) {
            mDisableTitleView = disableTitleView;
        }

        public CTVVodAsset getAsset() {
            return mAsset;
        }

        public VodCardView getCardView() {
            return mCardView;
        }

        @Override
        public void onFetchDetailsForAssetComplete(List<CTVVodAsset> assets, Object extra) {
            if (extra instanceof String) {
                String s = (String) extra;
                switch (s) {
                    case "extra_load_vod_details":
                        // The identity comparison with mDetailsRequestAsset drops answers for an
                        // asset that was unbound or replaced since the request. The returned
                        // object becomes the bound asset and is drawn again.
                        if (assets != null && !assets.isEmpty() && assets.get(0) == mDetailsRequestAsset) {
                            mAsset = assets.get(0);
                            bindVodCardView(mAsset, mDisableTitleView, false);
                        }
                        break;
                }
            }
        }

        @Override
        public void onSuccess(CTVResponse<List<CTVVodAsset>> response) {
            // Only the first asset of the response is used; it takes the current asset's type
            // before replacing it.
            CTVVodAsset asset = response.getResponse().get(0);
            asset.setAssetType(mAsset.getAssetType());
            mAsset = asset;
            // If the fetched asset still lacks details, the same tagged details request as in
            // bindVodCardView follows, and redrawing waits for onFetchDetailsForAssetComplete.
            if (mAsset.getVodDetails() == null) {
                List<CTVVodAsset> list = new ArrayList<>();
                list.add(mAsset);
                CTVAssetsManager assetsManager = new CTVAssetsManager();
                assetsManager.setExtra("extra_load_vod_details");
                mDetailsRequestAsset = mAsset;
                assetsManager.fetchDetailsForAssets(list, this, true);
            } else {
                // The response extra, when boolean, is used as the disable-title flag
                boolean disableTitleView;
                if (response.getExtra() instanceof Boolean) {
                    disableTitleView = (boolean) response.getExtra();
                } else {
                    disableTitleView = false;
                }
                bindVodCardView(mAsset, disableTitleView, false);
            }
        }

        @Override
        public void onError(CTVResponseType ctvResponse, Throwable error) {

        }
    }
}
