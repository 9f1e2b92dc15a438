/*
 * Tracks the selected page in mCurrentTopBarItemsSelected across three targets: the logo for home,
 * the search button, and the category tabs inside the TopBarFragment. Clicks and goToPage pass
 * through goToHomePage, goToSearchPage or the fragment's click, which report to the listener as a
 * new selection or a reselection, while scrollAndSelectPage changes the same state silently.
 * Anything that touches the tab row first checks isTabRowReady, because the host attaches the
 * fragment and it may not be bound yet. A global focus listener sends focus arriving from below to
 * the selected item.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.TopBarSelectedType;
import com.zenbezo.cellcomtv.fragments.BaseTopBarFragment;
import com.zenbezo.cellcomtv.fragments.TopBarFragment;
import com.zenbezo.cellcomtv.models.TopBarCategoryItem;
import com.zenbezo.cellcomtv.utils.Utils;
import com.zenbezo.cellcomtv.views.focus_managers.FocusManageableTopBarRelativeLayout;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

/**
 * Top bar of the older main screen: the home logo, the search button, a clock and the row of
 * category tabs, which is a TopBarFragment the host attaches into tab_bar_frame_layout.
 */
public class CTVTabBar extends FocusManageableTopBarRelativeLayout implements View.OnClickListener,
        View.OnFocusChangeListener, BaseTopBarFragment.TopBarNavigationCallback, Utils.ExpandCollapseCallback,
        ViewTreeObserver.OnGlobalFocusChangeListener {

    private static final String TAG = "CTVTabBar";
    public static final int TAB_BAR_ANIMATION_DURATION = 200;

    /**
     * While true, focus that enters the bar from the page below lands on the selected tab.
     * Screens turn it off while they move focus about themselves.
     */
    private static boolean sShouldTopBarActOnFocus = true;

    private TopBarFragment mTopBarFragment;
    private ImageView mBtnLogo;
    private CTVTextView mSearchBtn;
    private ClockView mClockView;
    /**
     * null means nothing is selected: requestFocusToTopBar then does nothing, and any goToPage
     * counts as a new selection.
     */
    private TopBarSelectedType mCurrentTopBarItemsSelected;
    private TopBarCallbacks mListener;
    private boolean mAnimationIsRunning;

    public interface TopBarCallbacks {
        void onTopBarItemClicked(TopBarSelectedType type, TopBarCategoryItem item, boolean requiresLogin);

        void onTopBarItemReselected(TopBarSelectedType type);

        void attachTopBarToContainer(TopBarFragment fragment);

        void onConnectivityError(String error);
    }

    public CTVTabBar(Context context) {
        super(context);
        initView();
    }

    public CTVTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CTVTabBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // inflate adds the layout's children to this view itself, so the findViewById calls below
        // search inside the bar.
        inflate(getContext(), R.layout.ctv_tab_bar, this);
        mBtnLogo = findViewById(R.id.tab_bar_logo);
        mSearchBtn = findViewById(R.id.tab_bar_search_btn);
        mClockView = findViewById(R.id.clock_view);
        findViewById(R.id.search_left_drawable).setVisibility(View.GONE);
        mBtnLogo.setOnClickListener(this);
        mBtnLogo.setOnFocusChangeListener(this);
        mSearchBtn.setOnClickListener(this);
        mSearchBtn.setOnFocusChangeListener(this);
    }

    /**
     * Static, so the setting applies to every CTVTabBar instance at once, including ones created
     * later.
     */
    public static void setShouldTopBarActOnFocus(boolean shouldTopBarActOnFocus) {
        sShouldTopBarActOnFocus = shouldTopBarActOnFocus;
    }

    /**
     * The first listener set also gets the tab row to attach; the row is created once per bar.
     */
    public void setListener(TopBarCallbacks listener) {
        // Setting null only clears mListener; the fragment already created, and its callback to
        // this bar, stay in place.
        mListener = listener;
        if (listener != null && mTopBarFragment == null) {
            mTopBarFragment = TopBarFragment.newInstance();
            mTopBarFragment.setListener(this);
            listener.attachTopBarToContainer(mTopBarFragment);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on every attach and removed on detach, so a detached bar leaves no listener on the
        // view tree.
        getViewTreeObserver().addOnGlobalFocusChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        // The clock is stopped on detach; nothing here starts it again on attach, which is left to
        // toggleClockViewRegistration(true).
        toggleClockViewRegistration(false);
        super.onDetachedFromWindow();
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        View tabRow = findViewById(R.id.tab_bar_frame_layout);
        // Acts only when focus moves from outside the whole bar into the tab row, such as pressing
        // up from the page onto some tab; moves within the bar, or onto logo or search, are left
        // alone.
        if (sShouldTopBarActOnFocus && oldFocus != null && newFocus != null
                && !isInside(oldFocus, this) && isInside(newFocus, tabRow)) {
            // Moves focus from whichever tab the system picked to the item that is selected.
            requestFocusToTopBar();
        }
    }

    private static boolean isInside(View view, View ancestor) {
        // Walks up the parent chain; the loop ends when getParent returns something that is not a
        // View, such as the view root, or null.
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    public void toggleClockViewRegistration(boolean state) {
        if (mClockView != null) {
            if (state) {
                mClockView.startClock();
            } else {
                mClockView.stopClock();
            }
        }
    }

    @Override
    public void onClick(View view) {
        setPreviousTLPosition(-1);
        if (view == mBtnLogo) {
            goToHomePage();
        } else if (view == mSearchBtn) {
            goToSearchPage();
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Focus grows the view to 120 percent and losing it restores normal size; the search
        // button also switches to the black face while focused.
        float scale = hasFocus ? 1.2f : 1.0f;
        view.setScaleX(scale);
        view.setScaleY(scale);
        if (view == mSearchBtn) {
            mSearchBtn.setTypeface(hasFocus ? CTVTextView.CTVFontTypeface.CTV_BLACK.getFontTypeface()
                    : CTVTextView.CTVFontTypeface.CTV_REGULAR.getFontTypeface());
        }
    }

    private void goToHomePage() {
        // Only a change of page calls onTopBarItemClicked; pressing home while it is selected
        // calls onTopBarItemReselected instead. Either way the tab row then loses its selection.
        if (mCurrentTopBarItemsSelected != TopBarSelectedType.HOME) {
            mSearchBtn.setSelected(false);
            mBtnLogo.setSelected(true);
            mCurrentTopBarItemsSelected = TopBarSelectedType.HOME;
            if (mListener != null) {
                mListener.onTopBarItemClicked(TopBarSelectedType.HOME, null, false);
            }
        } else if (mListener != null) {
            mListener.onTopBarItemReselected(TopBarSelectedType.HOME);
        }
        clearTabSelection();
    }

    private void goToSearchPage() {
        // Without a connection the search page is not opened and the selection stays as it was.
        if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
            if (mListener != null) {
                mListener.onConnectivityError(CTVErrorNumber.ERROR_429.getString());
            }
            return;
        }
        // Same rule as home: a new selection reports a click, a repeated one reports a
        // reselection.
        if (mCurrentTopBarItemsSelected != TopBarSelectedType.SEARCH) {
            mBtnLogo.setSelected(false);
            mSearchBtn.setSelected(true);
            mCurrentTopBarItemsSelected = TopBarSelectedType.SEARCH;
            if (mListener != null) {
                mListener.onTopBarItemClicked(TopBarSelectedType.SEARCH, null, false);
            }
        } else if (mListener != null) {
            mListener.onTopBarItemReselected(TopBarSelectedType.SEARCH);
        }
        clearTabSelection();
    }

    private void clearTabSelection() {
        // Scrolls the row back to the first tab and clears its highlight, because logo or search
        // now owns the selection.
        if (isTabRowReady()) {
            mTopBarFragment.scrollToPosition(0);
            mTopBarFragment.setSelectedItem(null);
        }
    }

    private boolean isTabRowReady() {
        // The fragment must exist, be added to its host and have its row adapter; otherwise every
        // call into the row is skipped.
        return mTopBarFragment != null && mTopBarFragment.isAdded() && mTopBarFragment.getTopBarRowAdapter() != null;
    }

    @Override
    public void onTopBarNavigationItemClicked(TopBarCategoryItem categoryItem, int position, boolean isLoginRequired, boolean isClickOnLastPosition) {
        // categoryItem must not be null, since its type is read before anything else.
        TopBarSelectedType type = categoryItem.getTopBarSelectedType();
        // A tab that needs login is not selected: the host sends the user to log in first.
        if (!isLoginRequired) {
            // A click on the tab that is already selected, reported with isClickOnLastPosition,
            // becomes only a reselection and never reaches onTopBarItemClicked.
            if (isClickOnLastPosition && mCurrentTopBarItemsSelected == type) {
                if (mListener != null) {
                    mListener.onTopBarItemReselected(type);
                }
                return;
            }
            // The clicked position goes to the fragment, then logo and search lose their selected
            // look and the tab's type becomes the selection.
            setPreviousTLPosition(position);
            mBtnLogo.setSelected(false);
            mSearchBtn.setSelected(false);
            mCurrentTopBarItemsSelected = type;
        }
        // Login-required tabs still reach the listener, with the flag true and the current
        // selection unchanged.
        if (mListener != null) {
            mListener.onTopBarItemClicked(type, categoryItem, isLoginRequired);
        }
    }

    public void notifyDataSetChanged() {
        if (isTabRowReady()) {
            mTopBarFragment.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the tab row, then opens the given page again; null only rebuilds the row.
     */
    public void updateData(TopBarSelectedType lastComponent) {
        setPreviousTLPosition(-1);
        if (isTabRowReady()) {
            // The row is reloaded only when ready; otherwise this step is skipped.
            mTopBarFragment.loadRows();
        }
        if (lastComponent != null) {
            // Cleared so that the page opens as a new selection rather than a reselection.
            mCurrentTopBarItemsSelected = null;
            goToPage(lastComponent);
        }
    }

    public void setCurrentTopBarItemsSelected(TopBarSelectedType currentTopBarItemsSelected) {
        mCurrentTopBarItemsSelected = currentTopBarItemsSelected;
    }

    public boolean isHomeSelected() {
        return mCurrentTopBarItemsSelected == TopBarSelectedType.HOME;
    }

    public boolean isSearchSelected() {
        return mCurrentTopBarItemsSelected == TopBarSelectedType.SEARCH;
    }

    public void goToPage(final TopBarSelectedType selectedType) {
        CTVLogUtils.d(TAG, "goToPage " + selectedType);
        // A GONE view cannot take focus, so the bar is shown first for the focus requests below;
        // INVISIBLE is left as it is.
        if (getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
        }
        // selectedType must not be null: switching on a null enum throws NullPointerException.
        switch (selectedType) {
            case HOME:
                goToHomePage();
                mBtnLogo.requestFocus();
                break;
            case SEARCH:
                goToSearchPage();
                mSearchBtn.requestFocus();
                break;
            default:
                // The tab row may still be binding, so the tab is clicked a moment later.
                CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int position = getTabPosition(selectedType);
                        if (position >= 0) {
                            mTopBarFragment.clickOnLastSelectedCategory(position);
                        } else if (selectedType != TopBarSelectedType.HOME) {
                            goToPage(TopBarSelectedType.HOME);
                        }
                    }
                }, 20);
                break;
        }
    }

    private int getTabPosition(TopBarSelectedType selectedType) {
        if (!isTabRowReady()) {
            return -1;
        }
        // Linear search in adapter order: items that are not TopBarCategoryItem are skipped and
        // the first matching type wins, so a match at index 2 after a header at 0 returns 2.
        for (int i = 0; i < mTopBarFragment.getTopBarRowAdapter().size(); i++) {
            Object item = mTopBarFragment.getTopBarRowAdapter().get(i);
            if (item instanceof TopBarCategoryItem && ((TopBarCategoryItem) item).getTopBarSelectedType() == selectedType) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Marks the page as selected and scrolls the row to it without telling the listener.
     */
    public void scrollAndSelectPage(TopBarSelectedType selectedType) {
        switch (selectedType) {
            case HOME:
                mSearchBtn.setSelected(false);
                mBtnLogo.setSelected(true);
                mCurrentTopBarItemsSelected = selectedType;
                clearTabSelection();
                break;
            case SEARCH:
                mBtnLogo.setSelected(false);
                mSearchBtn.setSelected(true);
                mCurrentTopBarItemsSelected = selectedType;
                clearTabSelection();
                break;
            default:
                // An unknown tab, or a row not yet ready, leaves the selection and the looks
                // unchanged; unlike goToPage there is no fallback to home.
                int position = getTabPosition(selectedType);
                if (position >= 0) {
                    mBtnLogo.setSelected(false);
                    mSearchBtn.setSelected(false);
                    mCurrentTopBarItemsSelected = selectedType;
                    mTopBarFragment.setCategorySelectedByIndex(position);
                }
                break;
        }
    }

    public void requestFocusToTopBar() {
        // With nothing selected, focus stays where it is.
        if (mCurrentTopBarItemsSelected == null) {
            return;
        }
        switch (mCurrentTopBarItemsSelected) {
            case HOME:
                mBtnLogo.requestFocus();
                break;
            case SEARCH:
                mSearchBtn.requestFocus();
                break;
            default:
                if (isTabRowReady()) {
                    mTopBarFragment.requestFocusForCurrentItem();
                }
                break;
        }
    }

    public boolean scrollToLastPosition() {
        // false when the row is not ready; otherwise whatever the fragment reports.
        return isTabRowReady() && mTopBarFragment.scrollToLastPosition();
    }

    private void setPreviousTLPosition(int position) {
        if (mTopBarFragment != null) {
            mTopBarFragment.setPreviousTLPosition(position);
        }
    }

    /**
     * collapse and expand are ignored while an animation runs; onAnimationComplete clears the flag.
     */
    public void collapse() {
        if (mAnimationIsRunning) {
            return;
        }
        mAnimationIsRunning = true;
        Utils.collapse(this, TAB_BAR_ANIMATION_DURATION, 0, this);
    }

    public void expand(int height) {
        if (mAnimationIsRunning) {
            return;
        }
        mAnimationIsRunning = true;
        Utils.expand(this, TAB_BAR_ANIMATION_DURATION, height, this);
    }

    @Override
    public void onAnimationComplete() {
        mAnimationIsRunning = false;
    }
}
