/*
 * Shows the action buttons of an asset page in a RecyclerView, renders each AssetButtonItem as a
 * text button and passes clicks to a listener. Season buttons (OPEN_SEASON_PAGE) carry a selected
 * flag. Binding a selected season colours it pink, pulls focus to it and records it in
 * previousSelectedButtonItem and previousSelectedButtonPosition. onClick moves that selection by
 * clearing the recorded item and rebinding both rows through notifyItemChanged, and onFocusChange
 * recolours selected buttons as focus comes and goes. The favourite helpers rewrite the type of
 * the first add or remove favourite button and rebind only that row.
 */
package com.zenbezo.cellcomtv.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.AssetBtnType;
import com.zenbezo.cellcomtv.enums.AssetPageButtonGroupType;
import com.zenbezo.cellcomtv.interfaces.IAssetButtonClickedListener;
import com.zenbezo.cellcomtv.models.AssetButtonItem;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KFavoriteManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;

import java.util.ArrayList;
import java.util.List;

public class AssetButtonsAdapter extends RecyclerView.Adapter<AssetButtonsAdapter.ViewHolder>
        implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Replaced as a whole by setData and may be null after setData(null), which getItemCount
     * treats as an empty list.
     */
    private List<AssetButtonItem> mButtons;
    private IAssetButtonClickedListener mListener;
    /**
     * Season button currently marked selected, with its adapter position in the next field, where
     * -1 means none is recorded; both are set by binding and by onClick, and onClick reads them
     * back to clear the old selection.
     */
    private AssetButtonItem previousSelectedButtonItem;
    private int previousSelectedButtonPosition = -1;
    /**
     * Read only in onCreateViewHolder, so it affects only view holders created after it is set.
     */
    private boolean mHodorMode;

    public AssetButtonsAdapter() {
        mButtons = new ArrayList<>();
    }

    public void setHodorMode(boolean hodorMode) {
        mHodorMode = hodorMode;
    }

    @NonNull @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        if (mHodorMode) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ctv_hodor_button_recycler_view, viewGroup, false);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ctv_button_recycler_view, viewGroup, false);
        }

        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private CTVTextView mBtn;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);

            mBtn = itemView.findViewById(R.id.btn_recycler);
        }

    }

    public void setAssetButtonClickedListener(IAssetButtonClickedListener listener) {
        mListener = listener;
    }

    public void removeAssetButtonClickedListener() {
        mListener = null;
    }

    /**
     * The given list is kept as is rather than copied, and notifyDataSetChanged rebinds every row
     * against it.
     */
    public void setData(List<AssetButtonItem> items) {
        mButtons = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        AssetButtonItem item = mButtons.get(i);
        viewHolder.mBtn.setText(item.toString());
        viewHolder.mBtn.setOnFocusChangeListener(this);
        viewHolder.mBtn.setOnClickListener(this);
        // The item itself is the view's default tag, which onClick and onFocusChange read back to
        // find the button that was pressed or focused.
        viewHolder.mBtn.setTag(item);

        // Keyed tags store the group, this row's position and the current item count on the view;
        // onClick reads the position tag.
        viewHolder.mBtn.setTag(R.integer.vod_asset_page_button_type_tag, AssetPageButtonGroupType.SESSON);
        viewHolder.mBtn.setTag(R.integer.vod_asset_page_button_position_tag, i);
        viewHolder.mBtn.setTag(R.integer.vod_asset_page_button_item_count_tag, getItemCount());

        // Only season buttons are recoloured when bound; other types are not touched here.
        if (item.getType() == AssetBtnType.OPEN_SEASON_PAGE) {
            if (item.isSelected()) {
                viewHolder.mBtn.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_pink));
                // Requesting focus on a selected season means that rebinding after a click leaves
                // focus on the newly chosen season.
                viewHolder.mBtn.requestFocus();
                previousSelectedButtonItem = mButtons.get(i);
                previousSelectedButtonPosition = i;
            } else {
                viewHolder.mBtn.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_white));
            }
        }
    }

    @Override
    public int getItemCount() {
        return mButtons != null ? mButtons.size() : 0;
    }

    /**
     * Linear scan that returns the first non-null item whose asset's season number equals
     * seasonNumber; a null seasonNumber never matches, so the result is then null.
     */
    public AssetButtonItem getButtonByAssetSeason(String seasonNumber) {
        if (mButtons != null) {
            for (AssetButtonItem item : mButtons) {
                if (item != null) {
                    if (item.getmKalturaAsset() != null &&
                            item.getmKalturaAsset().getSeasonNumber() != null &&
                            item.getmKalturaAsset().getSeasonNumber().equals(seasonNumber)) {
                        return item;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Same scan, but matches on the asset external id; returns null when either the list or the
     * given asset is null.
     */
    public AssetButtonItem getButtonByAssetSeason(KalturaMediaAsset kalturaMediaAsset) {
        if (mButtons != null && kalturaMediaAsset != null) {
            for (AssetButtonItem item : mButtons) {
                if (item != null) {
                    if (item.getmKalturaAsset() != null &&
                            item.getmKalturaAsset().getExternalId().equals(kalturaMediaAsset.getExternalId())) {
                        return item;
                    }
                }
            }
        }

        return null;
    }




    @Override
    public void onClick(final View view) {
        AssetButtonItem item = (AssetButtonItem)view.getTag();
        if (previousSelectedButtonItem != null && item.getType() != AssetBtnType.WATCH_TRAILER){
            previousSelectedButtonItem.setSelected(false);
            if (previousSelectedButtonPosition!=-1) {
                notifyItemChanged(previousSelectedButtonPosition);
            }
        }

        // Trailer clicks keep the remembered season, so the next click clears that season.
        if (item.getType() != AssetBtnType.WATCH_TRAILER) {
            previousSelectedButtonItem = (AssetButtonItem)view.getTag();
        }
        int position = -1;
        if(view.getTag(R.integer.vod_asset_page_button_position_tag) != null){
            position = (int)(view.getTag(R.integer.vod_asset_page_button_position_tag));
            if (item.getType() != AssetBtnType.WATCH_TRAILER) {
                previousSelectedButtonPosition = position;
            }
        }

        if (item.getType() == AssetBtnType.OPEN_SEASON_PAGE) {
            item.setSelected(true);
            notifyItemChanged(position);
        }

        if (mListener != null) {
            // The listener always receives 0 as its second argument from this adapter.
            mListener.onButtonClicked( (AssetButtonItem)view.getTag(), 0);
        }
    }

    @Override
    public void onFocusChange(View view,  boolean hasFocus) {
        // Trailer buttons are set to white on every focus change. A selected button is white while
        // focused and pink otherwise, so the pink marks the chosen season once focus moves away.
        AssetButtonItem item = (AssetButtonItem)view.getTag();
        if (item.getType() == AssetBtnType.WATCH_TRAILER) {
            ((CTVTextView)view).setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_white));
        }

        if (item.isSelected()) {
            if (hasFocus) {
                ((CTVTextView)view).setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_white));
            } else {
                ((CTVTextView)view).setTextColor(ContextCompat.getColor(App.getAppContext(),R.color.text_pink));
            }
        }
    }

    public int getPreviousSelectedButtonPosition(){
        return previousSelectedButtonPosition;
    }

    /**
     * Returns the index of the first selected item, or -1 if none is selected. With resetPrevious
     * it also clears the recorded item's selected flag and forgets that item without notifying, so
     * the row keeps its colour until it is rebound; previousSelectedButtonPosition is left
     * unchanged.
     */
    public int getPreviousSelectedButtonIndex(boolean resetPrevious) {
        for (int i = 0; i < mButtons.size(); i++) {
            AssetButtonItem item = mButtons.get(i);
            if (item.isSelected()) {
                if (resetPrevious) {
                    if (previousSelectedButtonItem != null) {
                        previousSelectedButtonItem.setSelected(false);
                        previousSelectedButtonItem = null;
                    }
                }

                return i;
            }
        }

        return -1;
    }

    /**
     * Sets the first add or remove favourite button to match KFavoriteManager's state for its
     * asset, rebinds that row through indexOf, and stops after that first match.
     */
    public void toggleFavoriteButton() {
        for (AssetButtonItem item : mButtons) {
            if (item.getType() == AssetBtnType.REMOVE_FROM_FAVORITE || item.getType() == AssetBtnType.ADD_TO_FAVORITE) {
                if (KFavoriteManager.getInstance().isAssetFavorite(item.getmKalturaAsset())) {
                    item.setType(AssetBtnType.REMOVE_FROM_FAVORITE);
                } else {
                    item.setType(AssetBtnType.ADD_TO_FAVORITE);
                }

                notifyItemChanged(mButtons.indexOf(item));
                break;
            }
        }
    }

    /**
     * Works like toggleFavoriteButton, except that assets whose type description is exactly
     * "Episode" are checked with isEpisodeFavorite instead of isAssetFavorite.
     */
    public void toggleKalturaFavoriteButton() {
        for (AssetButtonItem item : mButtons) {
            if (item.getType() == AssetBtnType.REMOVE_FROM_FAVORITE || item.getType() == AssetBtnType.ADD_TO_FAVORITE) {

                boolean isItemFavorite;
                if (item.getmKalturaAsset().getTypeDescription().equals("Episode")) {
                    isItemFavorite = KFavoriteManager.getInstance().isEpisodeFavorite(item.getmKalturaAsset());
                } else {
                    isItemFavorite = KFavoriteManager.getInstance().isAssetFavorite(item.getmKalturaAsset());
                }

                if (isItemFavorite) {
                    item.setType(AssetBtnType.REMOVE_FROM_FAVORITE);
                } else {
                    item.setType(AssetBtnType.ADD_TO_FAVORITE);
                }

                notifyItemChanged(mButtons.indexOf(item));
                break;
            }
        }
    }

    /**
     * Sets the first favourite button from the caller's flag instead of asking KFavoriteManager.
     */
    public void toggleAssetFav(boolean isFavorite) {
        for (AssetButtonItem item : mButtons) {
            if (item.getType() == AssetBtnType.REMOVE_FROM_FAVORITE || item.getType() == AssetBtnType.ADD_TO_FAVORITE) {
                if (isFavorite) {
                    item.setType(AssetBtnType.REMOVE_FROM_FAVORITE);
                } else {
                    item.setType(AssetBtnType.ADD_TO_FAVORITE);
                }

                notifyItemChanged(mButtons.indexOf(item));
                break;
            }
        }
    }
}
