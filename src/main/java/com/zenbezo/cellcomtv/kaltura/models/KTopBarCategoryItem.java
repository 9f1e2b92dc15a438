/*
 * Wraps one category shown in the top bar with its view state. It holds the category result, its
 * top bar type, selected and locked flags, a position and whether the tab is for subscribers. It
 * also derives whether a login is needed and which poster image to show.
 */
package com.zenbezo.cellcomtv.kaltura.models;

import com.zenbezo.cellcomtvsdk.enums.TopBarSelectedType;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KOttCategoryResult;

public class KTopBarCategoryItem {
    private KOttCategoryResult mCategoryItem;
    private TopBarSelectedType mTopBarSelectedType;
    /**
     * Not set by the constructor, so a new item starts unselected until setSelected(true) is
     * called.
     */
    private boolean mSelected;
    private boolean mSubscribedTab;
    /**
     * Also starts false; only setLocked changes it.
     */
    private boolean mLocked;
    private int mPosition;

    public KTopBarCategoryItem(KOttCategoryResult categoryItem, TopBarSelectedType topBarSelectedType, boolean subscribedTab, int position) {
        mCategoryItem = categoryItem;
        mTopBarSelectedType = topBarSelectedType;
        mSubscribedTab = subscribedTab;
        mPosition = position;

    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    public KOttCategoryResult getCategoryItem() {
        return mCategoryItem;
    }

    public void setCategoryItem(KOttCategoryResult mCategoryItem) {
        this.mCategoryItem = mCategoryItem;
    }

    public TopBarSelectedType getTopBarSelectedType() {
        return mTopBarSelectedType;
    }

    public void setTopBarSelectedType(TopBarSelectedType mTopBarSelectedType) {
        this.mTopBarSelectedType = mTopBarSelectedType;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean mSelected) {
        this.mSelected = mSelected;
    }

    /**
     * Checks the session on every call rather than caching it, so the answer follows login and
     * logout. Example: a subscribed tab gives true while logged out and false once logged in, and
     * a non-subscribed tab always gives false.
     */
    public boolean isLoginRequired() {
        return mSubscribedTab && !KalturaSessionManager.getInstance().isLoggedIn();
    }

    public boolean isLocked() {
        return mLocked;
    }

    public void setLocked(boolean locked) {
        this.mLocked = locked;
    }

    public String getPosterUrl() {
        // Uses only the first image of the category. It returns null when there is no category or
        // the image list is empty, so callers must handle a missing poster.
        if (mCategoryItem != null && mCategoryItem.getImages().size() > 0) {
            return mCategoryItem.getImages().get(0).getUrl();
        }

        return null;
    }
}
