/*
 * Base RecyclerView adapter for the info bar's horizontal row. It holds the click listener for
 * subclasses, provides setData overloads that throw unless overridden, and leaves item lookup and
 * the per-holder click, record, back and description actions to subclasses. The view type marks
 * the last position.
 */
package com.zenbezo.cellcomtv.kaltura.fragments;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.cellcomtv.kaltura.interfaces.KIPlayerInfoBarClicked;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;

import java.util.List;

public abstract class KAbsInfoBarHorizontalAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected KIPlayerInfoBarClicked mInfoBarClickListener;

    public void setData(List<KalturaMediaAsset> vodData) {
        throw new RuntimeException("Must be overridden in sub class");
    }

    public void setData(KalturaMediaAsset channelData, String language, String nikudot, int channelsCount, int mHorizontalRowCount) {
        throw new RuntimeException("Must be overridden in sub class");
    }

    public abstract Object getCurrentItem(int position);

    public abstract void toggleFullDescriptionInCell(boolean expand, RecyclerView.ViewHolder holder, boolean useAnimations);

    public void setInfoBarClickListener(KIPlayerInfoBarClicked infoBarClicked) {
        mInfoBarClickListener = infoBarClicked;
    }

    public abstract boolean forceRecordCurrentDisplayingProgram(RecyclerView.ViewHolder holder, KIPlayerInfoBarClicked.PlayerInfoBarClickType currentRecordClickedType);

    public abstract boolean consumeHorizontalClick(RecyclerView.ViewHolder holder, boolean focusReturnedFromInfoBar);

    public abstract boolean consumeInfoBarBackPress(RecyclerView.ViewHolder holder);

    public abstract boolean performInfoBarClick(RecyclerView.ViewHolder holder);

    @Override
    public int getItemViewType(int position) {
        // With 5 items, position 4 gets type 1 and positions 0 to 3 get type 0. With no items the
        // last index is -1, so no position gets type 1.
        if (position == getItemCount() - 1) {
            return 1;
        } else {
            return 0;
        }
    }
}
