/*
 * Lists the user's premium channel packages as focusable rows, and a click on a row reports its
 * package through KPremiumChannelsAdapterCallback. Each bind looks up the purchased subscription
 * by id in KDataManager. When cancellation of that subscription is blocked, the price description
 * is appended to the name, the remove label is replaced and dimmed, and clicks are ignored.
 * Packages whose external id contains "basic" in any letter case never show the remove controls
 * and never report clicks.
 */
package com.zenbezo.cellcomtv.kaltura.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.utils.Utils;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaSubscriptionObject;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.util.ArrayList;
import java.util.List;

public class KPremiumChannelsAdapter extends RecyclerView.Adapter<KPremiumChannelsAdapter.PremiumChannelsViewHolder> {
    private List<KalturaMediaAsset> mData = new ArrayList<>();
    private KPremiumChannelsAdapterCallback mCallback;

    public KPremiumChannelsAdapter(KPremiumChannelsAdapterCallback callback) {
        mCallback = callback;
        this.notifyDataSetChanged();
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * show here; data must not be null, because addAll is called on it directly.
     */
    public void setData(List<KalturaMediaAsset> data) {
        mData.clear();
        mData.addAll(data);
        this.notifyDataSetChanged();
    }

    @Override
    public PremiumChannelsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list_item_premium_channel, parent, false);
        return new PremiumChannelsViewHolder(view, mCallback);
    }

    @Override
    public void onBindViewHolder(@NonNull PremiumChannelsViewHolder holder, int position) {
        // Positions index the list directly, without the wrapping used by the info bar adapter.
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Only the row container listens for clicks and focus, so the remove icon and label react
     * through the container's focus rather than on their own.
     */
    public static class PremiumChannelsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnFocusChangeListener {
        private final static String BASIC = "basic";
        private ViewGroup mContainer;
        private CTVTextView mChannelName;
        private ImageView mRemoveIcon;
        private CTVTextView mRemoveButton;
        private ImageView mSeparatorLine;
        private ImageView mSeparatorBottomLine;
        private KalturaMediaAsset mSubscriptionInfo;
        private KalturaSubscriptionObject mPurchasedSubscription;

        private KPremiumChannelsAdapterCallback mCallback;

        private PremiumChannelsViewHolder(View itemView, KPremiumChannelsAdapterCallback callback) {
            super(itemView);
            mCallback = callback;

            mContainer = itemView.findViewById(R.id.rl_channels_package_container);
            mChannelName = itemView.findViewById(R.id.tv_premium_channel_name);
            mRemoveIcon = itemView.findViewById(R.id.ic_remove_premium_channel);
            mRemoveButton = itemView.findViewById(R.id.tv_remove_premium_channel);
            mSeparatorLine = itemView.findViewById(R.id.iv_premium_channel_line_separator);

            mContainer.setOnClickListener(this);
            mContainer.setOnFocusChangeListener(this);
        }

        private void bind(KalturaMediaAsset subscriptionInfo) {
            this.mSubscriptionInfo = subscriptionInfo;

            // The lookup result may be null, and every later use checks for null before reading
            // cancellation state.
            mPurchasedSubscription = KDataManager.getInstance().getSubscriptionById(mSubscriptionInfo.getPurchasedSubscription());

            String channelsName = mSubscriptionInfo.getName() != null ? mSubscriptionInfo.getName() : "";

            if (mPurchasedSubscription != null && mPurchasedSubscription.isCancellationBlocked()) {
                // For a locked package, the name and price are joined with a space, giving a label
                // such as "Sports" followed by the price description.
                channelsName = channelsName + " " + Utils.getPriceDescription(mPurchasedSubscription, mSubscriptionInfo.getLanguage(), null);
            }

            mChannelName.setText(channelsName);

            // Only the row at adapter position 0 shows the separator line.
            mSeparatorLine.setVisibility(getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);

            // remove button behaviour for locked packages
            if (mPurchasedSubscription != null && mPurchasedSubscription.isCancellationBlocked()) {
                mRemoveButton.setText(KDataUtils.getStringByKey("purchase_remove_imposible"));
                mRemoveButton.setAlpha(0.5f);
            }
        }

        /**
         * Lowercases the external id before matching, so an id such as "Basic_Pack" counts as
         * basic.
         */
        private boolean isBasic() {
            if (mSubscriptionInfo.getExternalId().toLowerCase().contains(BASIC)) {
                return true;
            }
            return false;
        }

        @Override
        public void onClick(View v) {
            // A click is reported only when a callback exists, the package is not basic, and there
            // is either no purchased subscription or its cancellation is not blocked.
            if (mCallback != null && !isBasic() && (mPurchasedSubscription == null || !mPurchasedSubscription.isCancellationBlocked())) {
                mCallback.onChannelsPackageClick(mSubscriptionInfo);
            }
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // On focus, a non-basic row shows its remove controls with the icon at half opacity
            // when cancellation is blocked; losing focus, or being basic, hides both controls.
            if (hasFocus && !isBasic()) {
                mRemoveButton.setVisibility(View.VISIBLE);
                mRemoveIcon.setVisibility(View.VISIBLE);

                if (mPurchasedSubscription != null && mPurchasedSubscription.isCancellationBlocked()) {
                    mRemoveIcon.setAlpha(0.5f);
                } else {
                    mRemoveIcon.setAlpha(1f);
                }

            } else {
                mRemoveButton.setVisibility(View.GONE);
                mRemoveIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Implemented by the host, which receives the package of a clicked row that is not basic and
     * not locked.
     */
    public interface KPremiumChannelsAdapterCallback {
        void onChannelsPackageClick(KalturaMediaAsset channelsPackageItem);
    }
}
