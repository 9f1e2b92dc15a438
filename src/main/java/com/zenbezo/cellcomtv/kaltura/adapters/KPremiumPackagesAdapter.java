/*
 * Shows premium subscription packages as focusable rows, each with a name, a one-line description,
 * a scaled 16x9 poster and a price text. setData copies the given assets into the adapter's own
 * list and refreshes it. Each holder's bind looks the price up through the subscriptions held by
 * KDataManager. When the asset has extra subscriptions, bind shows the lowest price found as a
 * "from" price. Otherwise it shows the monthly price of the asset's own subscription. A click goes
 * to the callback unless the asset's external id contains "basic", and the description is visible
 * only while the row's container has focus.
 */
package com.zenbezo.cellcomtv.kaltura.adapters;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.utils.Utils;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaMetaData;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaSubscriptionObject;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.util.ArrayList;
import java.util.List;

public class KPremiumPackagesAdapter extends RecyclerView.Adapter<KPremiumPackagesAdapter.PremiumPackagesViewHolder> {

    /**
     * Owned by the adapter: setData copies elements in rather than keeping the caller's list, so
     * later edits to that list change nothing until setData runs again.
     */
    private List<KalturaMediaAsset> mData = new ArrayList<>();
    private KPremiumPackagesAdapterCallback mCallback;

    public interface KPremiumPackagesAdapterCallback {
        void onChannelsPackageClick(KalturaMediaAsset subscriptionId);
    }

    public KPremiumPackagesAdapter(KPremiumPackagesAdapterCallback channelsPackagesAdapterCallback) {
        mCallback = channelsPackagesAdapterCallback;
        // The list is still empty here, so this refresh draws no rows.
        notifyDataSetChanged();
    }

    /**
     * The old rows are cleared before copying, so a null argument would throw from addAll after
     * the list was already emptied.
     */
    public void setData(List<KalturaMediaAsset> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public PremiumPackagesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_premium_package, parent, false);
        return new PremiumPackagesViewHolder(view, mCallback);
    }

    @Override
    public void onBindViewHolder(PremiumPackagesViewHolder holder, int position) {
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class PremiumPackagesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnFocusChangeListener {
        private KPremiumPackagesAdapterCallback mCallback;
        private KalturaMediaAsset mSubscriptionInfo;
        private ImageView mPackagePoster;
        private CTVTextView mPackageName, mPackagePrice, mPackageDescription;
        private ViewGroup mContainer;
        private ImageView mSeparatorLine;

        /**
         * Compared against the lowercased external id, so "Basic" or "BASIC" also match.
         */
        private static final String BASIC = "basic";

        /**
         * Poster size in pixels, read once per process from the app context and passed with the
         * poster URL to build the scaled image URL.
         */
        private static final int IMAGE_WIDTH = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.settings_premium_width);
        private static final int IMAGE_HEIGHT = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.settings_premium_height);

        private PremiumPackagesViewHolder(View itemView, KPremiumPackagesAdapterCallback callback) {
            super(itemView);

            mCallback = callback;

            mContainer = itemView.findViewById(R.id.premium_package_container);
            mPackageName = itemView.findViewById(R.id.tv_premium_package_name);
            mPackagePoster = itemView.findViewById(R.id.premium_package_poster);
            mPackagePrice = itemView.findViewById(R.id.tv_premium_package_price);
            mPackageDescription = itemView.findViewById(R.id.tv_premium_package_description);
            mSeparatorLine = itemView.findViewById(R.id.iv_premium_channel_line_separator);

            // Click and focus are handled on the inner container, so that view, not the whole
            // item, must take focus for the description toggle and the callback to fire.
            mContainer.setOnClickListener(this);
            mContainer.setOnFocusChangeListener(this);
        }

        private void bind(KalturaMediaAsset premiumChannelsTvPackage) {
            mSubscriptionInfo = premiumChannelsTvPackage;

            String name = mSubscriptionInfo.getName() != null ? mSubscriptionInfo.getName() : "";

            mPackageName.setText(name);

            // Cut to one line with a trailing ellipsis; the full text is never shown in the row.
            mPackageDescription.setEllipsize(TextUtils.TruncateAt.END);
            mPackageDescription.setMaxLines(1);
            mPackageDescription.setText(mSubscriptionInfo.getDescription());

            Glide.with(App.getAppContext())
                    .load(CTVKalturaUrlFactory.getKalturaImageScaleUrl(premiumChannelsTvPackage.getPosterUrl("16x9"),
                            IMAGE_WIDTH, IMAGE_HEIGHT))
                    .into(mPackagePoster);

            // Only the first row shows the separator; the else branch hides it again on recycled
            // rows.
            if (getAdapterPosition() == 0) {
                mSeparatorLine.setVisibility(View.VISIBLE);
            } else {
                mSeparatorLine.setVisibility(View.GONE);
            }


            ArrayList<KalturaMediaMetaData> extraSubscriptions = mSubscriptionInfo.getExtraSubscriptions();

            // Any parse or null failure in the price block is logged and the price text is cleared,
            // so no price from the row's previous binding stays on screen.
            try {
                float minPrice ;

                // Start from the asset's own price; the lookups below can only replace or lower
                // it.
                minPrice = mSubscriptionInfo.getPrice();
                KalturaSubscriptionObject subscriptionObject = KDataManager.getInstance().getSubscriptionById(mSubscriptionInfo.getLongSubscriptionId());
                // If the subscription known to KDataManager has a "name" entry in its price map,
                // that value replaces the asset price, e.g. asset price 30 and entry "25.9" give
                // minPrice 25.9; a non-numeric entry throws into the catch below.
                if (subscriptionObject != null && subscriptionObject.getPrice().get("name")!=null){
                    minPrice = Float.parseFloat(KDataManager.getInstance().getSubscriptionById(mSubscriptionInfo.getLongSubscriptionId()).getPrice().get("name").toString());
                }

                if (extraSubscriptions != null && extraSubscriptions.size() > 0) {
                    // lowest price among the extra subscriptions is shown as "from" price
                    for (KalturaMediaMetaData metaData : extraSubscriptions) {
                        // Each extra subscription's metadata value is used as a subscription id,
                        // and its price string, when non-empty and lower, replaces minPrice, e.g.
                        // 25.9 with extras "19.9" and "29.9" ends at 19.9.
                        KalturaSubscriptionObject kalturaSubscriptionObject = KDataManager.getInstance()
                                .getSubscriptionById(metaData.getValue());


                        if(Utils.getPackagePrice(kalturaSubscriptionObject,false) != null && !Utils.getPackagePrice(kalturaSubscriptionObject,false).equals(""))
                            if(Float.parseFloat(Utils.getPackagePrice(kalturaSubscriptionObject,false))< minPrice)
                                minPrice = Float.parseFloat(Utils.getPackagePrice(kalturaSubscriptionObject,false));
                    }


                    // The float is turned back into a string and formatted by Utils, then the
                    // whole price is enlarged by 1.35x.
                    SpannableString ss  = new SpannableString(Utils.getPriceEntiereString(String.valueOf(minPrice)));
                    ss.setSpan(new RelativeSizeSpan(1.35f), 0,ss.length(), 0);

                    mPackagePrice.setText(KDataUtils.getStringByKey("different_from") + ss + " "+ KDataUtils.getStringByKey("sheqel_sign"));
                }else {
                    // Without extras, the price string comes straight from Utils for the asset's
                    // own subscription rather than from minPrice, followed by the currency sign
                    // and the per-month text.
                    SpannableString ss  = new SpannableString(Utils.getPackagePrice( KDataManager.getInstance().getSubscriptionById(mSubscriptionInfo.getLongSubscriptionId()),false));
                    ss.setSpan(new RelativeSizeSpan(1.35f), 0,ss.length(), 0);
                    mPackagePrice.setText(ss  +" "+ KDataUtils.getStringByKey("sheqel_sign") + " "+ KDataUtils.getStringByKey("for_month"));

                }



            } catch (Exception e) {
                e.printStackTrace();
                mPackagePrice.setText("");
            }
        }

        private boolean isBasic() {
            // A null external id would throw here, and the click would then fail instead of being
            // ignored.
            if (mSubscriptionInfo.getExternalId().toLowerCase().contains(BASIC)) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onClick(View view) {
            // Basic packages swallow the click, so only non-basic packages reach the callback.
            if (mCallback != null && !isBasic()) {
                mCallback.onChannelsPackageClick(mSubscriptionInfo);
            }
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                mPackageDescription.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the description's layout space, so rows don't change height as
                // focus moves.
                mPackageDescription.setVisibility(View.INVISIBLE);
            }
        }
    }
}
