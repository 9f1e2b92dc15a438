/*
 * Decides D-pad focus moves on the asset page from tags set on the focused button. Season and
 * episode buttons carry a group type tag and a position tag, and season buttons also carry an item
 * count. Moves that leave a group are reported to the listener and focus stays on the current
 * view, while moves inside a list fall to the default search. Buttons without a group tag are
 * matched by id instead, and with no listener set every move uses the default search.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.AssetPageButtonGroupType;
import com.zenbezo.cellcomtv.interfaces.IAssetFragmentManageableLayout;
import com.zenbezo.cellcomtv.interfaces.IOnFocusChangedBetweenViewsCallback;

public class FocusManageableAssetPageLinearLayout extends LinearLayout implements IAssetFragmentManageableLayout {

    private IOnFocusChangedBetweenViewsCallback mOnFocusChangedBetweenViewsListener;

    public FocusManageableAssetPageLinearLayout(Context context) {
        super(context);
    }

    public FocusManageableAssetPageLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusManageableAssetPageLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        if (mOnFocusChangedBetweenViewsListener != null) {
            Object buttonType = focused.getTag(R.integer.vod_asset_page_button_type_tag);
            if (buttonType != null && buttonType instanceof AssetPageButtonGroupType) {
                switch ((AssetPageButtonGroupType)buttonType) {
                    case SESSON:
                        // A missing position tag leaves -1, so up from such a button never counts
                        // as leaving the top of the list.
                        int currentSessonButtonPositionTagValue = -1;
                        Object sessonButtonPositionTag = focused.getTag(R.integer.vod_asset_page_button_position_tag);
                        if (sessonButtonPositionTag != null) {
                            currentSessonButtonPositionTagValue = ((Integer) sessonButtonPositionTag).intValue();
                        }
                        // Up from the first season is reported as leaving the seasons, and down
                        // from the last season keeps focus without reporting. Any other direction,
                        // such as left or right, is always reported and keeps focus. Other up or
                        // down moves reach the default search.
                        switch (direction) {
                            case View.FOCUS_UP: {
                                if (currentSessonButtonPositionTagValue == 0) {
                                    mOnFocusChangedBetweenViewsListener.onFocusChangedFromSeason(direction);
                                    return focused;
                                }
                            }
                            break;
                            case View.FOCUS_DOWN: {
                                int itemCountTagValue = -1;
                                Object itemCountTagValueTag = focused.getTag(R.integer.vod_asset_page_button_item_count_tag);
                                if (itemCountTagValueTag != null) {
                                    itemCountTagValue = ((Integer) itemCountTagValueTag).intValue();
                                }
                                // With 4 seasons, down from position 3 stays put (3 == 4 - 1),
                                // while down from position 2 goes on to the default search and
                                // reaches the next season.
                                if (currentSessonButtonPositionTagValue == itemCountTagValue - 1) {
                                    return focused;
                                }
                            }
                            break;
                            default: {
                                mOnFocusChangedBetweenViewsListener.onFocusChangedFromSeason(direction);
                                return focused;
                            }
                        }
                    break;
                    case EPISODE:
                        switch (direction) {
                            case View.FOCUS_UP: {
                                int currentEpisodeButtonPositionTagValue = -1;
                                Object episodePositionTag = focused.getTag(R.integer.vod_asset_page_button_position_tag);
                                if (episodePositionTag != null) {
                                    currentEpisodeButtonPositionTagValue = ((Integer) episodePositionTag).intValue();
                                }
                                if (currentEpisodeButtonPositionTagValue == 0) {
                                    // Up from the first episode is reported through the season
                                    // callback, not the episode one. Up from a later episode uses
                                    // the default search, and every other direction is reported
                                    // through onFocusChangedFromEpisode.
                                    mOnFocusChangedBetweenViewsListener.onFocusChangedFromSeason(direction);
                                    return focused;
                                }
                            }
                            break;
                            default: {
                                mOnFocusChangedBetweenViewsListener.onFocusChangedFromEpisode(direction);
                                return focused;
                            }
                        }
                    break;
                    case EXPANDED_EPISODE:
                        // Expanded episodes report every direction and never use the default
                        // search.
                        mOnFocusChangedBetweenViewsListener.onFocusChangedFromExpandedEpisode(direction);
                        return focused;
                }
            } else {
                // Untagged buttons: these three ids each report the move and keep focus, and any
                // other view uses the default search.
                if (focused.getId() == R.id.btn_add_to_fav_season) {
                    mOnFocusChangedBetweenViewsListener.onFocusChangedFromFavorite(direction);
                    return focused;
                }
                else if (focused.getId() == R.id.btn_watch_episode) {
                    mOnFocusChangedBetweenViewsListener.onFocusChangedFromSVODButton(direction);
                    return focused;
                }
                else if (focused.getId() == R.id.btn_fav) {
                    mOnFocusChangedBetweenViewsListener.onFocusChangedFromSVODFavorite(direction);
                    return focused;
                }
            }
        }
        return super.focusSearch(focused, direction);
    }

    @Override
    public void setOnFocusChangedBetweenViews(IOnFocusChangedBetweenViewsCallback listener) {
        mOnFocusChangedBetweenViewsListener = listener;
    }

    /**
     * The older asset page's listener, which has no favourite or SVOD buttons to leave.
     */
    public interface OnFocusChangedBetweenViewsCallback extends IOnFocusChangedBetweenViewsCallback {
        /**
         * With these empty defaults, focus on the favourite and SVOD buttons still stays in place,
         * because focusSearch returns the focused view, but nothing else happens.
         */
        @Override
        default void onFocusChangedFromFavorite(int byDirection) {
        }

        @Override
        default void onFocusChangedFromSVODButton(int byDirection) {
        }

        @Override
        default void onFocusChangedFromSVODFavorite(int byDirection) {
        }
    }
}
