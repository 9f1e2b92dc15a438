/*
 * Overrides focus movement for an asset page whose buttons carry tags for their group (SESSON,
 * EPISODE or EXPANDED_EPISODE), their position and the item count. focusSearch reads these tags
 * from the focused view. At group edges, or for directions that leave a group, it reports the move
 * to an IOnFocusChangedBetweenViewsCallback and keeps focus where it is, so the callback decides
 * what gets focus next. Views without a group tag, and any view while no callback is set, use the
 * normal ConstraintLayout search.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.AssetPageButtonGroupType;
import com.zenbezo.cellcomtv.interfaces.IAssetFragmentManageableLayout;
import com.zenbezo.cellcomtv.interfaces.IOnFocusChangedBetweenViewsCallback;

public class FocusManageableHodorAssetPageConstraintLayout extends ConstraintLayout implements IAssetFragmentManageableLayout {

    private IOnFocusChangedBetweenViewsCallback mOnFocusChangedBetweenViewsListener;

    public FocusManageableHodorAssetPageConstraintLayout(Context context) {
        super(context);
    }

    public FocusManageableHodorAssetPageConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusManageableHodorAssetPageConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View focusSearch(View focused, int direction) {

        if (mOnFocusChangedBetweenViewsListener != null) {

            // Tags are stored under resource ids used as keys; the position and count tags must
            // hold Integers for the casts below, and a missing one reads as -1.
            Object assetPageButtonGroupTypeTag = focused.getTag(R.integer.vod_asset_page_button_type_tag);
            if (assetPageButtonGroupTypeTag != null && assetPageButtonGroupTypeTag instanceof AssetPageButtonGroupType) {

                AssetPageButtonGroupType buttonGroup = (AssetPageButtonGroupType) assetPageButtonGroupTypeTag;

                switch (buttonGroup) {
                    case SESSON:

                        Object buttonPositionTag = focused.getTag(R.integer.vod_asset_page_button_position_tag);
                        int buttonPosition = buttonPositionTag != null ? (int) buttonPositionTag : -1;

                        // Up from the first season button (position 0) leaves the list through the
                        // callback; from any other position, including a missing -1, it moves
                        // within the list.
                        if (direction == FOCUS_UP) {
                            if (buttonPosition != 0)
                                return super.focusSearch(focused, direction);

                            mOnFocusChangedBetweenViewsListener.onFocusChangedFromSeason(direction);

                            return focused;
                        } else if (direction == FOCUS_DOWN) {

                            Object buttonItemCountTag = focused.getTag(R.integer.vod_asset_page_button_item_count_tag);
                            int buttonItemsCount = buttonItemCountTag != null ? (int) buttonItemCountTag : -1;

                            // Down from the last button keeps focus without calling back: with 3
                            // items, position 2 equals 3 - 1, so focus stays. A missing count
                            // gives -2, so down searches normally.
                            if (buttonPosition != buttonItemsCount - 1)
                                return super.focusSearch(focused, direction);

                            return focused;
                        }

                        // Left, right and any other direction from a season button go to the
                        // season callback.
                        mOnFocusChangedBetweenViewsListener.onFocusChangedFromSeason(direction);
                        return focused;
                    case EPISODE:

                        // Up from the first episode uses the season callback and up from a later
                        // one searches normally; down, left and right always go to the episode
                        // callback.
                        if (direction == FOCUS_UP) {

                            buttonPositionTag = focused.getTag(R.integer.vod_asset_page_button_position_tag);
                            buttonPosition = buttonPositionTag != null ? (int) buttonPositionTag : -1;

                            if (buttonPosition != 0)
                                return super.focusSearch(focused, direction);

                            mOnFocusChangedBetweenViewsListener.onFocusChangedFromSeason(direction);

                            return focused;
                        }

                        mOnFocusChangedBetweenViewsListener.onFocusChangedFromEpisode(direction);

                        return focused;
                    // Expanded episodes hand every direction to the callback and keep focus.
                    case EXPANDED_EPISODE:
                        mOnFocusChangedBetweenViewsListener.onFocusChangedFromExpandedEpisode(direction);
                        return focused;
                }
            }
        }

        return super.focusSearch(focused, direction);
    }

    @Override
    public void setOnFocusChangedBetweenViews(IOnFocusChangedBetweenViewsCallback callback) {
        mOnFocusChangedBetweenViewsListener = callback;
    }
}
