/*
 * Base for horizontal info-bar adapters: subclasses supply the item lookup and the holder-driven
 * actions (description toggle, horizontal click, info-bar click, forced recording, back press),
 * and a shared click listener is stored for them. Two setData overloads exist, and a subclass
 * overrides whichever its data needs.
 */
package com.zenbezo.cellcomtv.adapters.player;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.cellcomtv.interfaces.IPlayerInfoBarClicked;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;

import java.util.List;

public abstract class AbsInfoBarHorizontalAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected IPlayerInfoBarClicked mInfoBarClickListener;

    /**
     * Throws unless overridden, so callers must use only the overload their concrete subclass
     * implements.
     */
    public void setData(List<CTVVodAsset> mcmVodAssets) {
        throw new RuntimeException("Must be overridden in sub class");
    }

    /**
     * Same rule as the list overload: calling it on a subclass that does not override it throws a
     * RuntimeException.
     */
    public void setData(CTVSubscribedChannel subscribedChannel, String filterKey, String categoryId, int subtitle, int seasonNum) {
        throw new RuntimeException("Must be overridden in sub class");
    }

    public abstract Object getCurrentItem(int itemId);

    public void setInfoBarClickListener(IPlayerInfoBarClicked mInfoBarClickListener) {
        this.mInfoBarClickListener = mInfoBarClickListener;
    }

    public abstract void toggleFullDescriptionInCell(boolean fullDescription, RecyclerView.ViewHolder holder, boolean recordingNotification);

    public abstract boolean consumeHorizontalClick(RecyclerView.ViewHolder holder, boolean isRight);

    @Override
    public int getItemViewType(int position) {
        // Only the last position gets type 1; with zero items the check compares against -1, so no
        // position matches.
        if (position == getItemCount() - 1){
            return 1;
        }
        return 0;
    }

    public abstract boolean performInfoBarClick(RecyclerView.ViewHolder holder);

    public abstract boolean forceRecordCurrentDisplayingProgram(RecyclerView.ViewHolder holder, IPlayerInfoBarClicked.PlayerInfoBarClickType playerInfoBarClickType);

    public abstract boolean consumeInfoBarBackPress(RecyclerView.ViewHolder holder);
}
