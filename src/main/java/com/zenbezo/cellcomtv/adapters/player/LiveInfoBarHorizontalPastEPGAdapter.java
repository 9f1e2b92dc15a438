/*
 * Feeds a horizontal list with one channel's programs, preceded by a blank header cell at position
 * 0. Every later position shows the program at position minus one, with its title, time range,
 * colored date label and arrow. setData copies the channel's program list and keeps the channel.
 * addPastProgramsToData then rereads that channel's list and takes as many entries from its front
 * as the list has grown, prepending them. updateFuturePrograms rebuilds everything by copying the
 * whole list again.
 */
package com.zenbezo.cellcomtv.adapters.player;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.utils.EPGInfoUtils;
import com.zenbezo.cellcomtvsdk.models.CTVEPGProgram;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

import java.util.ArrayList;
import java.util.Date;

public class LiveInfoBarHorizontalPastEPGAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type used only for position 0, the header.
     */
    private static final int EMPTY_HOLDER = 0;

    private static final int PAST_PROGRAM_HOLDER = 1;

    /**
     * Kept so that later calls can reread the channel's current program list.
     */
    private CTVSubscribedChannel mChannel;

    /**
     * A copy of the channel's list, so later growth of that list shows only after
     * addPastProgramsToData or updateFuturePrograms.
     */
    private ArrayList<CTVEPGProgram> mData;

    public void setData(CTVSubscribedChannel channel) {
        mChannel = channel;
        // A null channel, missing list or empty list all give an empty copy; the header cell is
        // still shown.
        if (channel == null || channel.getProgramList() == null || channel.getProgramList().size() == 0) {
            this.mData = new ArrayList<>();
        } else {
            mData = new ArrayList<>(channel.getProgramList());
        }
        notifyDataSetChanged();
    }

    public void addPastProgramsToData() {
        if (mChannel == null) {
            return;
        }

        if (mData == null) {
            mData = new ArrayList<>();
        }

        int currentCount = mData.size();
        // A channel with no program list adds nothing, as setData treats it as empty.
        if (mChannel.getProgramList() == null) {
            return;
        }
        // For example, 10 programs copied and a channel list now holding 15 gives 5; the first 5
        // entries go in at index 0. A list that is the same size or smaller inserts nothing.
        int countToInsert = mChannel.getProgramList().size() - currentCount;
        if (countToInsert > 0) {
            mData.addAll(0, mChannel.getProgramList().subList(0, countToInsert));
            notifyItemRangeInserted(0, countToInsert);
        }
    }

    /**
     * Replaces the copy wholesale and notifies a full data change, unlike the range insert above.
     */
    public void updateFuturePrograms() {
        setData(mChannel);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the two constants returns null; getItemViewType only produces
        // those two.
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case PAST_PROGRAM_HOLDER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_info_bar_live_past_program, parent, false);
                viewHolder = new PastProgramViewHolder(view);
                break;
            case EMPTY_HOLDER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_info_bar_past_program_empty_item, parent, false);
                viewHolder = new EmptyViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof PastProgramViewHolder) {
            PastProgramViewHolder holder = (PastProgramViewHolder) viewHolder;
            if (mData == null) {
                return;
            }
            // Skips the header: position 1 reads mData index 0.
            position = position - 1;
            CTVEPGProgram data = mData.get(position);
            holder.itemView.setTag(data);
            // Passes the fake-program title string into getTitle, then trims the result and turns
            // newlines into spaces so it shows on one line.
            String title = data.getTitle(App.getAppContext().getString(R.string.epg_fake_program_title));
                if (title != null) {
                    title = title.trim().replaceAll("\n", " ");
                } else {
                    title = "";
                }
                String time = "";
                // Fake programs keep an empty time text.
                if (!data.isFakeProgram()) {
                    // The text is built from the end time, then " - ", then the start time, both
                    // in the SDK's program-time format.
                    time = CTVTimeUtils.DATE_FORMAT_PROGRAM_TIME.format(new Date(data.getEndTime())) + " - " + CTVTimeUtils.DATE_FORMAT_PROGRAM_TIME.format(new Date(data.getStartTime()));
                }

            holder.mTextDetailsHolderProgramName.setText(title);
            holder.mTextDetailsHolderTime.setText(time);
            EPGInfoUtils.ProgramDateIndicator programDateIndicator = EPGInfoUtils.getProgramDateIndicator(data);
            // FAKE hides the arrow. Every other indicator shows it, takes the label's color and
            // text from the indicator, and picks the arrow drawable in the switch below.
            if (programDateIndicator == EPGInfoUtils.ProgramDateIndicator.FAKE) {
                holder.mArrowRight.setVisibility(View.GONE);
            } else {
                holder.mArrowRight.setVisibility(View.VISIBLE);
                holder.mTextProgramTimeLabel.setTextColor(programDateIndicator.getColor());
                holder.mTextProgramTimeLabel.setText(programDateIndicator.getDateDisplay());
                switch (programDateIndicator){
                    case PAST:
                        holder.mArrowRight.setImageResource(R.drawable.arrow_right_blue);
                        break;
                    case CURRENT:
                        holder.mArrowRight.setImageResource(R.drawable.arrow_right_pink);
                        break;
                    case FUTURE:
                        holder.mArrowRight.setImageResource(R.drawable.arrow_right_green);
                        break;
                }
            }


        }

    }

    @Override
    public int getItemCount() {
        // One more than the program count for the header; 5 programs give 6 items.
        return mData.size() + 1; //+1 for header
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return EMPTY_HOLDER;
        } else {
            return PAST_PROGRAM_HOLDER;
        }
    }

    /**
     * Holds the views filled in onBindViewHolder for a program cell.
     */
    private class PastProgramViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mArrowRight;
        private final TextView mTextProgramTimeLabel;
        private TextView mTextDetailsHolderTime;
        private TextView mTextDetailsHolderProgramName;

        PastProgramViewHolder(View itemView) {
            super(itemView);
            mTextDetailsHolderTime = (TextView) itemView.findViewById(R.id.text_details_holder_time);
            mTextDetailsHolderProgramName = (TextView) itemView.findViewById(R.id.text_details_holder_program_name);
            mArrowRight = (ImageView) itemView.findViewById(R.id.past_program_arrow_right);
            mTextProgramTimeLabel = (TextView) itemView.findViewById(R.id.text_program_time_label);
        }
    }

    /**
     * Header cell; its layout is inflated and nothing is bound to it.
     */
    private class EmptyViewHolder extends RecyclerView.ViewHolder {

        EmptyViewHolder(View itemView) {
            super(itemView);
        }

    }
}
