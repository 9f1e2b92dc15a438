/*
 * Shows the top-level navigation categories as a horizontal Leanback row of cards. When the view
 * is attached, loadRows reads the root categories from KDataManager, drops or maps each component
 * type to a TopBarSelectedType, and binds the resulting items through an ItemBridgeAdapter. The
 * card presenter reports clicks back to onTopBarItemClicked, which records the selection and
 * forwards it to the TabBarListener together with mCount, the number of left/right focus moves
 * since the last forwarded click. Focus restoration relies on mPreviousSelectedCategoryItem,
 * matched by title, and on mPreviousTLPosition, which only callers of setPreviousTLPosition set.
 */
package com.zenbezo.cellcomtv.kaltura.screens.topBar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.zenbezo.cellcomtv.kaltura.models.KTopBarCategoryItem;
import com.zenbezo.cellcomtv.kaltura.presenters.KTopBarCardPresenter;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.TopBarSelectedType;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KOttCategoryResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KParameterForBrand;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;

import java.util.List;

public class KBaseTopBarView extends HorizontalGridView implements OnItemViewClickedListener, KTopBarCardPresenter.TopBarCardPresenterCallback {

    /**
     * Created once in initView with the card presenter; loadRows clears and refills this same
     * instance, so the card presenter and its callback are wired only once.
     */
    private ArrayObjectAdapter mAdapter;
    private KTopBarCategoryItem mPreviousSelectedCategoryItem;

    /**
     * Adapter index to scroll back to; -1 means none has been stored, which disables the scroll
     * fallbacks.
     */
    private int mPreviousTLPosition = -1;

    private TabBarListener mCallback;
    /**
     * Incremented on every left or right focus search and reset to zero only after a click has
     * been forwarded to a non-null listener.
     */
    private int mCount = 0;

    public ArrayObjectAdapter getTopBarRowAdapter() {
        return mAdapter;
    }

    public KBaseTopBarView(Context context) {
        super(context);
        initView();
    }

    public KBaseTopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public KBaseTopBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * index counts only the items actually added, so each item's position equals its adapter
     * position. For example, the categories mainPT, livePT, appsPT (apps page not allowed) and
     * settingsPT give livePT index 0 and settingsPT index 1.
     */
    public void loadRows() {
        mAdapter.clear();
        int index = 0;
        List<KOttCategoryResult> categories = KDataManager.getInstance().getRootCategories();
        if (categories == null) return;
        for (KOttCategoryResult category : categories) {
            if (category.getComponentType().contains("mainPT") || category.getComponentType().contains("searchPT")) {  // don't add them
                continue;
            }
            boolean displaysActualList = true;
            TopBarSelectedType type = TopBarSelectedType.TOP_LEVEL_CATEGORY;
            // The switch matches the exact type string, while the skip above uses contains.
            // galleryPT and unknown types keep TOP_LEVEL_CATEGORY but are flagged as not
            // displaying the actual list.
            switch (category.getComponentType()) {
                case "livePT": {
                    type = TopBarSelectedType.CHANNELS;
                    displaysActualList = false;
                    break;
                }
                case "channelPT": {
                    type = TopBarSelectedType.PAST_WEEK;
                    break;
                }
                case "recordingsPT": {
                    type = TopBarSelectedType.NPVR;
                    break;
                }
                case "VolumePT": {
                    type = TopBarSelectedType.VOLUME;
                    break;
                }
                case "appsPT": {
                    if (shouldAddAppsPage()) {
                        type = TopBarSelectedType.APPLICATIONS;
                        displaysActualList = false;
                    } else {
                        continue;
                    }
                    break;
                }
                case "settingsPT": {
                    type = TopBarSelectedType.SETTINGS;
                    break;
                }
                case "tvodPT": {
                    if (shouldAddCinemaPage()) {
                        type = TopBarSelectedType.CINEMA;
                        displaysActualList = false;
                    } else {
                        continue;
                    }
                    break;
                }
                case "galleryPT": {
                    displaysActualList = false;
                    break;
                }
                default: {
                    displaysActualList = false;
                    break;
                }
            }
            KTopBarCategoryItem item = new KTopBarCategoryItem(category, type, displaysActualList, index);

            mAdapter.add(item);
            index++;
        }


        // A new bridge adapter is set on every call, so re-attaching the view rebuilds the row
        // from the current data.
        ItemBridgeAdapter topBarRowAdapter = new ItemBridgeAdapter(mAdapter);
        setAdapter(topBarRowAdapter);
    }

    public void setCallback(TabBarListener callback) {
        this.mCallback = callback;
    }

    private void initView() {
        KTopBarCardPresenter cardPresenter = new KTopBarCardPresenter();
        cardPresenter.setCallback(this);
        mAdapter = new ArrayObjectAdapter(cardPresenter);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        loadRows();
    }

    public int getPreviousTLPosition() {
        return mPreviousTLPosition;
    }

    public void setPreviousTLPosition(int previousTLPosition) {
        this.mPreviousTLPosition = previousTLPosition;
    }

    /**
     * Scans only the card views currently laid out. With no previous selection it focuses the
     * first child and stops. Otherwise it focuses every child whose title is contained in the
     * previous item's trimmed name, so the last such match keeps the focus. Any exception, such as
     * a child that is not a card, is swallowed and that child is skipped.
     */
    public void requestFocusForCurrentItem() {
        boolean foundTitle = false;
        for (int i = 0; i < getChildCount(); i++) {
            try {
                KBaseTopBarCardView currChild = (KBaseTopBarCardView) getChildAt(i);
                if (mPreviousSelectedCategoryItem == null) { // we don't know previous item
                    ((KBaseTopBarCardView) getChildAt(0)).requestFocus();
                    return;
                } else if (mPreviousSelectedCategoryItem != null && mPreviousSelectedCategoryItem.getCategoryItem().getName().trim().contains(currChild.getTitleView().getText().toString().trim())) {
                    currChild.requestFocus();
                    foundTitle = true;
                }
            } catch (Exception e) {

            }
        }

        // When no visible card matched, it scrolls to the stored position and retries on the main
        // handler, so the retry runs after the scroll has had a chance to lay out the target card.
        if (!foundTitle && mPreviousTLPosition != -1) {
            scrollToPosition(mPreviousTLPosition);
            CellcomTvSDK.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    requestFocusForCurrentItem();
                }
            });
        }
    }

    /**
     * Returns true when a stored position exists, and scrolls only if that position is not already
     * the selected item's position. Otherwise it scrolls to the start and returns false.
     */
    public boolean scrollToLastPosition() {
        if (mPreviousTLPosition != -1) {
            if (!isCurrentPosition(mPreviousTLPosition)) {
                scrollToPosition(mPreviousTLPosition);
            }
            return true;
        } else {
            scrollToPosition(0);
            return false;
        }
    }

    /**
     * Compares against the selected item's adapter position; with nothing selected it is never
     * current.
     */
    public boolean isCurrentPosition(int position) {
        if (getPreviousSelectedCategoryItem() == null) {
            return false;
        }
        return getPreviousSelectedCategoryItem().getPosition() == position;
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {

    }

    public KTopBarCategoryItem getPreviousSelectedCategoryItem() {
        return mPreviousSelectedCategoryItem;
    }

    public boolean clickOnLastSelectedCategory(int position) {
        return true;
    }

    public void showLockCategoryDialog() {

    }

    /**
     * Notifies the whole range so that every card rebinds and can reflect its selected flag.
     */
    public void notifyDataSetChanged() {
        mAdapter.notifyArrayItemRangeChanged(0, mAdapter.size());
    }

    /**
     * Clears the flag on the old item before setting it on the new one, so at most one item held
     * here is marked selected. Passing null clears the selection.
     */
    public void setSelectedItem(KTopBarCategoryItem item) {
        if (this.mPreviousSelectedCategoryItem != null) {
            this.mPreviousSelectedCategoryItem.setSelected(false);
        }
        this.mPreviousSelectedCategoryItem = item;
        if (this.mPreviousSelectedCategoryItem != null) {
            this.mPreviousSelectedCategoryItem.setSelected(true);
        }
        notifyDataSetChanged();
    }

    /**
     * The apps page is added only when the "applications" brand entry exists, its brand type is
     * allowed, and its rails-to-hide list contains "appsPT".
     */
    private boolean shouldAddAppsPage() {
        KParameterForBrand appsInfo = KalturaSessionManager.getInstance().getFeaturesPerDeviceBrand().get("applications");

        return appsInfo != null && appsInfo.isBrandTypeAllowed() && appsInfo.getRailsToHide().contains("appsPT");
    }

    /**
     * The same three conditions apply to the "tvod" entry and the "tvodPT" rail.
     */
    private boolean shouldAddCinemaPage() {
        KParameterForBrand cinemaInfo = KalturaSessionManager.getInstance().getFeaturesPerDeviceBrand().get("tvod");

        return cinemaInfo != null && cinemaInfo.isBrandTypeAllowed() && cinemaInfo.getRailsToHide().contains("tvodPT");
    }


    @Override
    public View focusSearch(View focused, int direction) {
        View foundView = null;
        switch (direction) {
            case View.FOCUS_LEFT:
                mCount++;
                break;
            case View.FOCUS_RIGHT:
                mCount++;
                // The cast assumes every focused child in this row is a top-bar card.
                KBaseTopBarCardView card = (KBaseTopBarCardView) focused;
                // moving right from the channels item jumps to the search button
                if (card.getType().equals(TopBarSelectedType.CHANNELS)) {
                    if (mCallback != null) {
                        foundView = mCallback.getSearchButtonView();
                    }
                }
                break;
        }
        // A null listener or a search button that is not found falls back to the grid's normal
        // focus search.
        if (foundView != null) {
            return foundView;
        } else {
            return super.focusSearch(focused, direction);
        }
    }

    @Override
    public void onTopBarItemClicked(KTopBarCategoryItem item) {

        // Clicks are ignored while there is no connection, so neither the selection nor mCount
        // changes.
        if (CTVConnectivityManager.getInstance().isConnectionAvailable() == false) {
            return;
        }

        if (item.isLocked()) {
            showLockCategoryDialog();
        } else {
            boolean reselected = false;
            // Items that require login leave the current selection untouched, so reselected stays
            // false for them. reselected is true only when the same instance is clicked twice.
            if (!item.isLoginRequired()) {
                reselected = mPreviousSelectedCategoryItem == item;
                setSelectedItem(item);
            }
            if (mCallback != null) {
                mCallback.onTopBarNavigationItemClicked(item, item.getPosition(), item.isLoginRequired(), reselected, mCount);
                // The count is reset only after it has been delivered; without a listener the
                // focus moves keep accumulating.
                mCount = 0;
            }
        }
    }

    /**
     * Implemented by the host to receive navigation clicks and to supply the view that receives
     * focus when moving right from the channels card.
     */
    public interface TabBarListener {
        void onTopBarNavigationItemClicked(KTopBarCategoryItem selectedCategoryItem, int position, boolean isLoginCategory, boolean wasSelectedAlready, int count);

        View getSearchButtonView();
    }
}
