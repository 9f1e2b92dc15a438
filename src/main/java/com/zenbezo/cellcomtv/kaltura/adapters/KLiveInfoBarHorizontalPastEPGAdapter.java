/*
 * Lists a channel's programs in a horizontal row, starting with a blank first cell. setData looks
 * up the channel's programs by its external ids through KChannelsProgramsUtils and refreshes the
 * list; addPastProgramsToData and updateFuturePrograms both repeat that lookup for the stored
 * channel. Position 0 uses the empty holder and each later position maps to mData[position - 1],
 * so the item count is one more than the number of programs. Each program cell shows its title, a
 * time range, and a label and arrow chosen from its EPGInfoUtils date indicator.
 */
package com.zenbezo.cellcomtv.kaltura.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.utils.EPGInfoUtils;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.utils.KChannelsProgramsUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

import java.util.ArrayList;
import java.util.Date;

public class KLiveInfoBarHorizontalPastEPGAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType: the blank first cell and the program cells.
     */
    private static final int EMPTY_HOLDER = 0;
    private static final int PAST_PROGRAM_HOLDER = 1;

    private ArrayList<KalturaMediaAsset> mData;
    private KalturaMediaAsset mChannel;

    /**
     * Must run before the list is laid out, since getItemCount reads mData and both refresh
     * methods reuse mChannel.
     */
    public void setData(KalturaMediaAsset channel) {
        mChannel = channel;
        mData = KChannelsProgramsUtils.getProgramsByChannelId(mChannel.getExternalIds());
        notifyDataSetChanged();
    }

    public void addPastProgramsToData() {
        setData(mChannel);
    }

    public void updateFuturePrograms() {
        setData(mChannel);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType can only be EMPTY_HOLDER or PAST_PROGRAM_HOLDER, since both come from
        // getItemViewType.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case EMPTY_HOLDER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_info_bar_past_program_empty_item, parent, false);
                holder = new EmptyViewHolder(view);
                break;
            case PAST_PROGRAM_HOLDER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_info_bar_live_past_program, parent, false);
                holder = new PastProgramViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PastProgramViewHolder) {
            PastProgramViewHolder pastHolder = (PastProgramViewHolder) holder;

            // Guards the index lookup below when the channel has no programs.
            if (mData.isEmpty()) {
                return;
            }

            // Shifts by one to skip the blank first cell: with 3 programs, positions 1 to 3 show
            // mData[0] to mData[2].
            KalturaMediaAsset kalturaMediaAsset = mData.get(position - 1);
            // The program asset is stored as the item view's tag, so it can be read from the view
            // alone.
            holder.itemView.setTag(kalturaMediaAsset);

            // A missing title shows as empty; the title is trimmed and its line breaks become
            // spaces.
            String programTitle = kalturaMediaAsset.getTitle() == null ? "" : kalturaMediaAsset.getTitle().trim().replaceAll("\n", " ");
            // Joins the formatted end date, " - ", and the formatted start date, using the shared
            // program-time format.
            String programTime = CTVTimeUtils.DATE_FORMAT_PROGRAM_TIME.format(new Date(kalturaMediaAsset.getEndDate())) + " - " + CTVTimeUtils.DATE_FORMAT_PROGRAM_TIME.format(new Date(kalturaMediaAsset.getStartDate()));

            pastHolder.mTextDetailsHolderProgramName.setText(programTitle);
            pastHolder.mTextDetailsHolderTime.setText(programTime);

            EPGInfoUtils.ProgramDateIndicator programDateIndicator = EPGInfoUtils.getProgramDateIndicator(kalturaMediaAsset);

            // FAKE entries hide the arrow and leave the time label unchanged.
            if (programDateIndicator == EPGInfoUtils.ProgramDateIndicator.FAKE) {
                pastHolder.mArrowRight.setVisibility(View.GONE);
            } else {
                pastHolder.mArrowRight.setVisibility(View.VISIBLE);

                pastHolder.mTextProgramTimeLabel.setTextColor(programDateIndicator.getColor());
                pastHolder.mTextProgramTimeLabel.setText(programDateIndicator.getDateDisplay());

                // The arrow colour follows the indicator; any other value keeps the arrow's
                // previous image.
                switch (programDateIndicator) {
                    case PAST:
                        pastHolder.mArrowRight.setImageResource(R.drawable.arrow_right_blue);
                        break;
                    case CURRENT:
                        pastHolder.mArrowRight.setImageResource(R.drawable.arrow_right_pink);
                        break;
                    case FUTURE:
                        pastHolder.mArrowRight.setImageResource(R.drawable.arrow_right_green);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra item for the blank first cell, so 3 programs give 4 items.
        return mData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? EMPTY_HOLDER : PAST_PROGRAM_HOLDER;
    }

    private class PastProgramViewHolder extends RecyclerView.ViewHolder {

        private TextView mTextDetailsHolderTime;
        private TextView mTextDetailsHolderProgramName;
        private final ImageView mArrowRight;
        private final TextView mTextProgramTimeLabel;

        PastProgramViewHolder(View itemView) {
            super(itemView);

            mTextDetailsHolderTime = itemView.findViewById(R.id.text_details_holder_time);
            mTextDetailsHolderProgramName = itemView.findViewById(R.id.text_details_holder_program_name);
            mArrowRight = itemView.findViewById(R.id.past_program_arrow_right);
            mTextProgramTimeLabel = itemView.findViewById(R.id.text_program_time_label);
        }
    }

    private class EmptyViewHolder extends RecyclerView.ViewHolder {

        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
