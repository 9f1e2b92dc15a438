/*
 * Holds one top-bar tab: its category, tab type, position and selection state, which the top-bar
 * presenter reads when binding. Position and selection can change and default to 0 and false.
 */
package com.zenbezo.cellcomtv.models;

import com.zenbezo.cellcomtv.enums.TopBarSelectedType;
import com.zenbezo.cellcomtvsdk.data.CTVSessionManager;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItem;

public class TopBarCategoryItem {

	private int mPosition;
	private CTVCategoryItem mCategoryItem;
	private TopBarSelectedType mTopBarSelectedType;
	private boolean mSelected;
	/**
	 * Set once from the constructor; no setter changes it.
	 */
	private boolean mSubscribedTab;

	public TopBarCategoryItem(CTVCategoryItem categoryItem, TopBarSelectedType topBarSelectedType, boolean isSubscriptionTab) {
		mCategoryItem = categoryItem;
		mTopBarSelectedType = topBarSelectedType;
		mSubscribedTab = isSubscriptionTab;
	}

	public int getPosition() {
		return mPosition;
	}

	public void setPosition(int position) {
		this.mPosition = position;
	}

	public CTVCategoryItem getCategoryItem() {
		return mCategoryItem;
	}

	public void setCategoryItem(CTVCategoryItem categoryItem) {
		this.mCategoryItem = categoryItem;
	}

	public TopBarSelectedType getTopBarSelectedType() {
		return mTopBarSelectedType;
	}

	public void setTopBarSelectedType(TopBarSelectedType topBarSelectedType) {
		this.mTopBarSelectedType = topBarSelectedType;
	}

	public boolean isSelected() {
		return mSelected;
	}

	public void setSelected(boolean selected) {
		this.mSelected = selected;
	}

	/**
	 * Login is required only for a subscription tab while the session reports no logged-in user.
	 * The session is checked on every call, so the result follows the user logging in or out.
	 */
	public boolean isLoginRequired() {
		return mSubscribedTab && !CTVSessionManager.getInstance().isLoggedIn();
	}
}
