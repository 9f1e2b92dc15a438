/*
 * Binds a fixed run of text buttons whose label depends only on the position's parity. The adapter
 * holds no data, so the list never changes size and binding cannot run out of items.
 */
package com.zenbezo.cellcomtv.adapters.player;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.databinding.ListItemMultiRecordButtonBinding;

/**
 * The record choices strip of the info bar: program and series buttons alternate, even positions
 * record the program and odd ones the series. The strip is long so that it can be moved either way
 * from its middle.
 */
public class MultiRecordButtonAdapter extends RecyclerView.Adapter<MultiRecordButtonAdapter.ViewHolder> {

    /**
     * Positions run from 0 to 99, so the strip always starts on a program button at 0 and ends on
     * a series button at 99.
     */
    private static final int ITEM_COUNT = 100;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ListItemMultiRecordButtonBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Example: position 50, the middle of the 100, is even and shows the program label;
        // position 51 shows the series label.
        holder.mBinding.textRecordButton.setText(position % 2 == 0
                ? R.string.player_info_bar_record_program : R.string.player_info_bar_record_series);
    }

    @Override
    public int getItemCount() {
        return ITEM_COUNT;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ListItemMultiRecordButtonBinding mBinding;

        ViewHolder(ListItemMultiRecordButtonBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }
}
