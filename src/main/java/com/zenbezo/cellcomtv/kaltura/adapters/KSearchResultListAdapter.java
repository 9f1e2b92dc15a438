/*
 * Shows program search results, each row with a shared icon, the program name with an optional
 * subtitle, and the start date and hour. setData copies the given assets and stores one icon URL
 * used by every row. Each bind loads the icon with the context from setCurrentContext, so that
 * context has to be set before rows bind with a non-null icon URL. A row click reports the bound
 * asset and its bind-time position to the listener.
 */
package com.zenbezo.cellcomtv.kaltura.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class KSearchResultListAdapter extends RecyclerView.Adapter<KSearchResultListAdapter.KSearchResultListViewHolder> {

    private List<KalturaMediaAsset> mData = new ArrayList<>();
    private KSearchResultListAdapter.KSearchresultListInterface mListener;
    /**
     * One URL for all rows, replaced on each setData call.
     */
    private String mUrlIcon;
    private Context mCurrentContext;


    public interface KSearchresultListInterface {
        void onProgramSelected(KalturaMediaAsset program, int position);
    }

    public KSearchResultListAdapter(KSearchresultListInterface listener) {
        mListener = listener;
        notifyDataSetChanged();
    }

    /**
     * The assets are copied into the adapter's list; the caller's list is not kept.
     */
    public void setData(List<KalturaMediaAsset> data, String iconsUrl) {
        mData.clear();
        mData.addAll(data);

        mUrlIcon = iconsUrl;
        notifyDataSetChanged();
    }

    public void setCurrentContext(Context currentContext) {
        mCurrentContext = currentContext;
    }

    @Override
    public KSearchResultListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_result_program_item, parent, false);
        return new KSearchResultListViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(KSearchResultListViewHolder holder, int position) {
        holder.bind(mData.get(position), mUrlIcon, position);
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Non-static, so bind can read the adapter's mCurrentContext.
     */
    class KSearchResultListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnFocusChangeListener {
        private KSearchresultListInterface mListener;
        private ImageView mProgramIcon;
        private CTVTextView mProgramName;
        private CTVTextView mProgramDate;
        private CTVTextView mProgramHour;
        /**
         * Set only in bind, so it is the position the listener receives on click.
         */
        private int mPosition;

        private KalturaMediaAsset mKalturaMediaAsset;


        public KSearchResultListViewHolder(View itemView, KSearchresultListInterface listener) {
            super(itemView);
            mListener = listener;
            itemView.setOnClickListener(this);

            mProgramIcon = itemView.findViewById(R.id.search_result_item_channel_icon);
            mProgramName = itemView.findViewById(R.id.search_result_item_channel_program_name);
            mProgramDate = itemView.findViewById(R.id.search_result_item_channel_program_date);
            mProgramHour = itemView.findViewById(R.id.search_result_item_channel_program_hour);

        }

        private void bind(KalturaMediaAsset program, String urlIcon, int position) {
            mKalturaMediaAsset = program;
            mPosition = position;
            // With a null URL no load starts and the image view keeps whatever it showed before.
            if (urlIcon != null) {
                Glide.with(mCurrentContext).asBitmap().load(urlIcon).into(mProgramIcon);

            }

            // The name is trimmed and a subtitle is appended after " - " only when non-blank, e.g.
            // "News " with " Part 2" gives "News - Part 2".
            String programNameString = mKalturaMediaAsset.getName().trim();
            String programSubTitle = mKalturaMediaAsset.getMetaSubTitle();

            if (programSubTitle != null && programSubTitle.trim().length() > 0) {
                mProgramName.setText(programNameString + " - " + programSubTitle.trim());

            } else {
                mProgramName.setText(programNameString);
            }
            // Date and hour are both derived from the same start date through CTVTimeUtils.
            mProgramDate.setText(CTVTimeUtils.getShortDate(mKalturaMediaAsset.getStartDate()));
            mProgramHour.setText(CTVTimeUtils.getOnlyHour(mKalturaMediaAsset.getStartDate()));
        }


        @Override
        public void onClick(View view) {
            if (mListener != null) {
                mListener.onProgramSelected(mKalturaMediaAsset, mPosition);
            }
        }


        @Override
        public void onFocusChange(View view, boolean hasFocus) {

        }
    }


}
