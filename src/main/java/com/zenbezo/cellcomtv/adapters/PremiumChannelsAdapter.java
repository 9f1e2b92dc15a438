/*
 * Shows premium subscription packages as a focusable list, one row per entry with the service
 * name. Focusing a row's container reveals its remove icon and label, and losing focus hides them
 * again. Clicking the container hands that row's currently bound subscription to the callback.
 * setData copies the given entries into the adapter's own list, so later edits to the caller's
 * list are not shown until setData is called again.
 */
package com.zenbezo.cellcomtv.adapters;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.models.CTVSubscriptionInfo;

import java.util.ArrayList;
import java.util.List;

public class PremiumChannelsAdapter extends RecyclerView.Adapter<PremiumChannelsAdapter.PremiumChannelsViewHolder> {

    /**
     * Owned list that is never reassigned; it starts empty so getItemCount is 0 before setData.
     */
    private List<CTVSubscriptionInfo> mData = new ArrayList<>();
    private PremiumChannelsAdapterCallback mCallback;

    public interface PremiumChannelsAdapterCallback{
        void onChannelsPackageClick(CTVSubscriptionInfo subscriptionInfo);
    }

    public PremiumChannelsAdapter(PremiumChannelsAdapterCallback callback){
        this.mCallback = callback;
        notifyDataSetChanged();
    }

    /**
     * Clears and then copies every entry, so the adapter holds no reference to the caller's list.
     */
    public void setData(List<CTVSubscriptionInfo> data){
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PremiumChannelsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_premium_channel, parent, false);
        // Each holder receives the callback at creation, so all rows report to the one passed to
        // the constructor.
        return new PremiumChannelsViewHolder(view, mCallback);
    }

    @Override
    public void onBindViewHolder(@NonNull PremiumChannelsViewHolder holder, int position) {
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Static, so holders keep no adapter reference and get the callback passed in explicitly.
     */
    public static class PremiumChannelsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnFocusChangeListener{

        /**
         * Replaced on every bind, so a recycled holder reports the row it currently shows when
         * clicked.
         */
        private CTVSubscriptionInfo mSubscriptionInfo;
        private PremiumChannelsAdapterCallback mCallback;

        private ViewGroup mContainer;
        private CTVTextView mChannelName;
        private ImageView mRemoveIcon;
        private CTVTextView mRemoveButton;
        private ImageView mSeparatorBottomLine;
        private ImageView mSeparatorLine;

        private PremiumChannelsViewHolder(View itemView, PremiumChannelsAdapterCallback callback) {
            super(itemView);
            this.mCallback = callback;
            mContainer = (ViewGroup) itemView.findViewById(R.id.rl_channels_package_container);
            mChannelName = (CTVTextView) itemView.findViewById(R.id.tv_premium_channel_name);
            mRemoveIcon = (ImageView) itemView.findViewById(R.id.ic_remove_premium_channel);
            mRemoveButton = (CTVTextView) itemView.findViewById(R.id.tv_remove_premium_channel);
            mSeparatorLine = (ImageView) itemView.findViewById(R.id.iv_premium_channel_line_separator);

            mContainer.setOnClickListener(this);
            mContainer.setOnFocusChangeListener(this);
        }

        private void bind(CTVSubscriptionInfo item){
            this.mSubscriptionInfo = item;
            // A subscription without service info shows an empty name instead of failing.
            String subscriptionInfoName = mSubscriptionInfo.getServiceInfo() != null ? mSubscriptionInfo.getServiceInfo().getName() : "";
            mChannelName.setText(subscriptionInfoName);
            // The separator line is shown only on the row at adapter position 0 and hidden on all
            // others, which also resets recycled holders.
            mSeparatorLine.setVisibility(getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            // With a null callback a click does nothing.
            if(mCallback != null){
                mCallback.onChannelsPackageClick(mSubscriptionInfo);
            }
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The remove icon and label are visible only while the container holds focus.
            if(hasFocus){
                mRemoveButton.setVisibility(View.VISIBLE);
                mRemoveIcon.setVisibility(View.VISIBLE);
            }else{
                mRemoveButton.setVisibility(View.GONE);
                mRemoveIcon.setVisibility(View.GONE);
            }
        }
    }
}
