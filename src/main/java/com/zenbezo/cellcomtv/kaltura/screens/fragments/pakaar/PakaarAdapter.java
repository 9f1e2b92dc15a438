/*
 * Lists alert titles in a RecyclerView, one list_item_pakaar row per AwsAllert, with each title
 * bound into a text view. The caller replaces the whole list through setData, which copies the
 * alerts out of an AwsMessageNew.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.pakaar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AwsAllert;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AwsMessageNew;

import java.util.ArrayList;
import java.util.List;

public class PakaarAdapter extends RecyclerView.Adapter<PakaarAdapter.PakaarViewHolder> {
    /**
     * Owned by the adapter; setData clears and refills it in place instead of keeping the caller's
     * list.
     */
    private List<AwsAllert> mData = new ArrayList<>();

    // inflates the row layout from xml when needed
    @Override
    public PakaarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_item_pakaar, parent, false);
        return new PakaarViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(PakaarViewHolder holder, int position) {
        holder.bind(mData.get(position));
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    // stores and recycles views as they are scrolled off screen
    public static class PakaarViewHolder extends RecyclerView.ViewHolder {
        CTVTextView pakaatItemTextView;

        AwsAllert pakaarAllert;

        public PakaarViewHolder(View itemView) {
            super(itemView);
            pakaatItemTextView = itemView.findViewById(R.id.pakaar_title_item);
        }

        private void bind(AwsAllert pakaarAllert) {
            this.pakaarAllert = pakaarAllert;
            pakaatItemTextView.setText(pakaarAllert.getTitle());
        }
    }

    public void setData(AwsMessageNew awsMessage) {
        mData.clear();
        // getAlert must return a non-null list, since addAll is called on it directly.
        mData.addAll(awsMessage.getAlert());
        notifyItemRangeChanged(0, mData.size() - 1);
    }
}
