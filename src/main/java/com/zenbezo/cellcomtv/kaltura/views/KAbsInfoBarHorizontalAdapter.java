/*
 * Base adapter for a horizontal info-bar row. It gives the last position view type 1 and every
 * other position type 0. It holds the click listener for subclasses and declares the per-holder
 * hooks that callers route item lookup, recording, clicks, back presses and description toggling
 * through.
 */
package com.zenbezo.cellcomtv.kaltura.views;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.cellcomtv.interfaces.IPlayerInfoBarClicked;
import com.zenbezo.cellcomtv.kaltura.interfaces.KIPlayerInfoBarClicked;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;

import java.util.List;

public abstract class KAbsInfoBarHorizontalAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    @Override
    public int getItemViewType(int position) {
        // With 5 items, position 4 gets type 1 and positions 0 to 3 get type 0. With no items the
        // target is -1, which matches no real position.
        return position == getItemCount()-1 ? 1 : 0;
    }

    /**
     * Stays null until setInfoBarClickListener is called; subclasses read it directly.
     */
    protected KIPlayerInfoBarClicked mInfoBarClickListener;

    public void setInfoBarClickListener(KIPlayerInfoBarClicked listener) {
        mInfoBarClickListener = listener;
    }

    /**
     * The default throws, so a subclass fed through an overload it does not override fails at once
     * instead of silently showing nothing.
     */
    public void setData(List<KalturaMediaAsset> epg) {
        throw new RuntimeException("Must be overridden in sub class");
    }

    public void setData(KalturaMediaAsset channel, String logoUrl, String channelName, int selectedPosition, int scrollFromPosition) {
        throw new RuntimeException("Must be overridden in sub class");
    }

    public abstract Object getCurrentItem(int adapterPosition);

    public abstract boolean forceRecordCurrentDisplayingProgram(RecyclerView.ViewHolder holder, IPlayerInfoBarClicked.PlayerInfoBarClickType actionType);

    public abstract boolean consumeHorizontalClick(RecyclerView.ViewHolder holder, boolean keyWasPress);

    public abstract boolean consumeInfoBarBackPress(RecyclerView.ViewHolder holder);

    public abstract boolean performInfoBarClick(RecyclerView.ViewHolder holder);

    /**
     * Toggle between short and long description in this item
     *
     * @param showFullDescription true to show full description
     * @param holder              the view holder of the item
     * @param animate             true to animate the change
     */
    public abstract void toggleFullDescriptionInCell(boolean showFullDescription, RecyclerView.ViewHolder holder, boolean animate);

}
