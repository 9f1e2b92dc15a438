/*
 * Runs a TV-style top navigation bar with a home logo button, a search button, a clock and a
 * KBaseTopBarView row of category items, and keeps track of the current entry in
 * mCurrentTopBarItemsSelected. Clicks on the logo or search button, and category clicks reported
 * back by the row through the TabBarListener callback, update that selection and are passed to a
 * KTopBarCallbacks listener as clicked or reselected events. Row callbacks, click and focus
 * listeners and the clock are wired in onAttachedToWindow and released in onDetachedFromWindow,
 * which also nulls mTopBarView, so most entry points check attachment or null first. goToPage,
 * scrollAndSelectPage and updateData restore a selection from code, partly through delayed
 * main-handler posts, while collapse and expand animate the bar's height.
 */
package com.zenbezo.cellcomtv.kaltura.screens.topBar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.models.KTopBarCategoryItem;
import com.zenbezo.cellcomtv.utils.Utils;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.ClockView;
import com.zenbezo.cellcomtv.views.FocusManageableTopBarFrameLayout;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.enums.TopBarSelectedType;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

/**
 * The bar is its own click, focus, animation-complete and tab-row listener, so every one of these
 * callbacks lands on this one instance and shares its selection state.
 */
public class KTabBar extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener, FocusManageableTopBarFrameLayout.OnFocusChangeBetweenViews, Utils.ExpandCollapseCallback, KBaseTopBarView.TabBarListener {
    private static final String TAG = "KTabBar";
    private KBaseTopBarView mTopBarView;
    private ImageView mBtnLogo;
    private CTVTextView mSearchBtn;
    private ImageView mSearchLockedImage;
    private RelativeLayout mSearchBtnLayout;
    /**
     * Set by collapse and expand and cleared only in onAnimationComplete; while it is true,
     * further collapse or expand calls are dropped rather than queued.
     */
    private boolean mAnimationIsRunning;
    /**
     * Null means nothing is selected; updateData sets it to null so goToHomePage and
     * goToSearchPage take their "another tab" branch, and requestFocusToTopBar does nothing while
     * it is null.
     */
    private TopBarSelectedType mCurrentTopBarItemsSelected;
    private KTopBarCallbacks mListener;
    private ClockView mClockView;

    public KBaseTopBarView getTopBarView() {
        return mTopBarView;
    }

    /**
     * Passed as the animation duration to both Utils.collapse and Utils.expand.
     */
    public static final int TAB_BAR_ANIMATION_DURATION = 200;
    public static final int CINEMA_ID = 5468;

    /**
     * Implemented by the hosting screen; onTabBarLostFocusDown returning true keeps focus where it
     * is when the user moves down out of the bar.
     */
    public interface KTopBarCallbacks {
        void onTopBarItemClicked(TopBarSelectedType type, KTopBarCategoryItem topBarCategoryItem, boolean restoreScreen);
        void onTopBarItemReselected(TopBarSelectedType type);
        void onConnectivityError(String error);
        boolean onTabBarLostFocusDown();
    }

    public KTabBar(Context context) {
        super(context);
        initView();
    }

    public KTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Shared by both constructors; inflating into this layout lets findViewById resolve the
     * children below, and the string tags give those children a name that can be looked up by tag.
     */
    private void initView() {
        inflate(getContext(), R.layout.k_tab_bar, this);
        mSearchBtnLayout = findViewById(R.id.tab_bar_search_btn_layout);
        mSearchBtnLayout.setTag("tab_bar_search_btn_layout");

        mSearchBtn = findViewById(R.id.tab_bar_search_btn);
        mSearchBtn.setTag("tab_bar_search_btn");

        mSearchLockedImage = findViewById(R.id.search_left_drawable);

        mBtnLogo = findViewById(R.id.tab_bar_logo);
        mBtnLogo.setTag("tab_bar_logo");

        // Despite its name, this hides the lock image and gives the search button its fixed width
        // before anything is shown.
        toggleSearchLockedImage();

        setBackgroundResource(R.drawable.menu_bg);

        // init BaseTopBarView
        mTopBarView = (KBaseTopBarView) findViewById(R.id.tab_bar_frame_layout);

        mClockView = findViewById(R.id.clock_view);

        // The clock starts at construction; after a detach stops it, onAttachedToWindow starts it
        // again only through its null check on mTopBarView.
        toggleClockViewRegistration(true);
    }

    /**
     * Each call hides the lock image, sets the search button to the fixed dimension width and lets
     * the enclosing layout wrap it; updateData repeats this on every refresh.
     */
    private void toggleSearchLockedImage() {
        mSearchLockedImage.setVisibility(View.GONE);
        mSearchBtn.getLayoutParams().width = (int) getResources().getDimension(R.dimen.ctv_search_btn_width);
        mSearchBtn.requestLayout();
        mSearchBtnLayout.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
        mSearchBtnLayout.requestLayout();
    }

    /**
     * Starts hidden as INVISIBLE with home selected; goToPage only reveals the bar when it is
     * GONE, so making it visible from INVISIBLE is left to the caller.
     */
    public void initTabBar() {
        setVisibility(View.INVISIBLE);
        mCurrentTopBarItemsSelected = TopBarSelectedType.HOME;
        mBtnLogo.setSelected(true);
    }

    public void setListener(KTopBarCallbacks listener) {
        this.mListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Forces the bar's height from a dimension each time it is attached; this relies on the
        // parent having already assigned layout params.
        getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.top_bar_animate_height);

        // mTopBarView is nulled on detach, so a reattach must look the row up again and restart
        // the clock.
        if (mTopBarView == null) {
            mTopBarView = (KBaseTopBarView) findViewById(R.id.tab_bar_frame_layout);
            toggleClockViewRegistration(true);
        }
        // Routes category clicks from the row to onTopBarNavigationItemClicked and search-button
        // lookups to getSearchButtonView.
        mTopBarView.setCallback(this);

        mBtnLogo.setOnClickListener(this);
        mBtnLogo.setOnFocusChangeListener(this);
        mSearchBtn.setOnClickListener(this);
        mSearchBtn.setOnFocusChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // After this, getTopBarView returns null, and the null-checked helpers that use the row
        // become no-ops until the next attach.
        mTopBarView.setCallback(null);
        mTopBarView = null;

        mBtnLogo.setOnClickListener(null);
        mBtnLogo.setOnFocusChangeListener(null);
        mSearchBtn.setOnClickListener(null);
        mSearchBtn.setOnFocusChangeListener(null);

        toggleClockViewRegistration(false);
    }

    /**
     * True starts the clock and false stops it; does nothing if the layout had no clock view.
     */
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

        // Clicks arriving after detach are ignored; the remembered row position is reset to -1
        // before either page method sets it to 0 through scrollToTabBarFirstPosition.
        if (!isAttachedToWindow()) return;
        setPreviousTLPosition(-1);
        switch (view.getId()) {

            case R.id.tab_bar_frame_layout:
                CTVLogUtils.d(TAG, "onClick KTabBar");
                break;

            case R.id.tab_bar_logo:
                goToHomePage();
                break;

            case R.id.tab_bar_search_btn:
                FireBaseAnalyticsManager.getInstance().setMainMenuEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_MENU_SEARCH);
                goToSearchPage();
                break;

            default:
                break;
        }
    }

    /**
     * When offline, reports the ERROR_429 string and leaves the selection unchanged. Otherwise, if
     * another tab was current, it notifies onTopBarItemClicked, posts the visual selection and
     * records SEARCH at once; if search was already current, it notifies onTopBarItemReselected.
     * Both paths then scroll the row to its start and clear the row's selection.
     */
    private void goToSearchPage() {
        if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
            if (mListener != null) {
                mListener.onConnectivityError(CTVErrorNumber.ERROR_429.getString());
            }
            return;
        }

        if (mCurrentTopBarItemsSelected != TopBarSelectedType.SEARCH) { // another tab is selected
            if (mListener != null) {
                mListener.onTopBarItemClicked(TopBarSelectedType.SEARCH, null, false);
            }

            // Posting delays the button state change until after the current message, by which
            // time the view may be detached, hence the attachment check inside.
            CellcomTvSDK.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (isAttachedToWindow()) {
                        mSearchBtn.setScaleX(1.0f);
                        mSearchBtn.setScaleY(1.0f);
                        mSearchBtn.setSelected(true);
                        mBtnLogo.setSelected(false);
                    }
                }
            });
            mCurrentTopBarItemsSelected = TopBarSelectedType.SEARCH;

        } else { // "Search" tab is already selected
            if (mListener != null) {
                mListener.onTopBarItemReselected(TopBarSelectedType.SEARCH);
            }
        }
        scrollToTabBarFirstPosition();
        mTopBarView.setSelectedItem(null);
    }

    /**
     * Mirrors goToSearchPage without a connectivity check, and it swaps the button selection at
     * once instead of posting it.
     */
    private void goToHomePage() {
        if (mCurrentTopBarItemsSelected != TopBarSelectedType.HOME) { // another tab is selected
            mSearchBtn.setSelected(false);
            mBtnLogo.setSelected(true);
            if (mListener != null) {
                mListener.onTopBarItemClicked(TopBarSelectedType.HOME, null, false);
            }
            mCurrentTopBarItemsSelected = TopBarSelectedType.HOME;
        } else { // "Home" tab is already selected
            if (mListener != null) {
                mListener.onTopBarItemReselected(TopBarSelectedType.HOME);
            }
        }
        scrollToTabBarFirstPosition();
        mTopBarView.setSelectedItem(null);
    }

    /**
     * Focus only changes scale, 1.2 when focused and 1.0 otherwise; the search button also
     * switches between the black and regular typefaces.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        if(!isAttachedToWindow()) return;
        switch (view.getId()) {
            case R.id.tab_bar_logo:
                toggleHomeButtonState(b);
                break;

            case R.id.tab_bar_search_btn:
                toggleSearchButtonState(b);
                break;

            default:
                break;
        }
    }

    private void toggleHomeButtonState(boolean hasFocus) {
        if (hasFocus) {
            mBtnLogo.setScaleX(1.2f);
            mBtnLogo.setScaleY(1.2f);
        } else {
            mBtnLogo.setScaleX(1.0f);
            mBtnLogo.setScaleY(1.0f);
        }
    }

    private void toggleSearchButtonState(boolean hasFocus) {
        if (hasFocus) {
            mSearchBtn.setScaleX(1.2f);
            mSearchBtn.setScaleY(1.2f);
            mSearchBtn.setTypeface(CTVTextView.CTVFontTypeface.CTV_BLACK.getFontTypeface());
        } else {
            mSearchBtn.setScaleX(1.0f);
            mSearchBtn.setScaleY(1.0f);
            mSearchBtn.setTypeface(CTVTextView.CTVFontTypeface.CTV_REGULAR.getFontTypeface());
        }
    }

    @Override
    public void changeFocus(int focus) {
    }

    /**
     * Refreshes the row and then notifies its adapter of a change starting at 0 and covering the
     * adapter's full size, for example 0 and 6 for six items.
     */
    public void notifyDataSetChanged() {
        if(mTopBarView != null) {
            mTopBarView.notifyDataSetChanged();
            mTopBarView.getTopBarRowAdapter().notifyArrayItemRangeChanged(0, mTopBarView.getTopBarRowAdapter().size());
        }
    }

    /**
     * Restores the bar after returning to a screen. For category types, the last selected item's
     * position is checked against the adapter size: for example, position 3 with 6 items is
     * re-clicked 10 ms later, while -1 or 6 falls back to home. A null lastComponent only
     * refreshes the search width and resets the row position.
     */
    public void updateData(TopBarSelectedType lastComponent) {

        toggleSearchLockedImage();
        setPreviousTLPosition(-1);

        if (lastComponent != null) {
            // Clearing the selection makes goToHomePage and goToSearchPage report a fresh click
            // instead of a reselection.
            mCurrentTopBarItemsSelected = null;
            switch (lastComponent){
                case HOME:
                    goToPage(TopBarSelectedType.HOME);
                    break;

                case SEARCH:
                    goToPage(TopBarSelectedType.SEARCH);
                    break;

                case FAVORITES:
                case LAST_WATCHED:
                case CHANNELS:
                case SETTINGS:
                case TOP_LEVEL_CATEGORY: {
                    final int prevPosition = mTopBarView.getPreviousSelectedCategoryItem().getPosition();
                    if (prevPosition > -1 && prevPosition < mTopBarView.getTopBarRowAdapter().size()) {
                        // Reselect the last category shortly after; fall back to home if that fails
                        CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The delay may outlast the view's attachment, after which
                                // mTopBarView is null.
                                if (mTopBarView == null) {
                                    return;
                                }
                                boolean selectedLastTopLevelCategory = mTopBarView.clickOnLastSelectedCategory(prevPosition);
                                // If the row could not click the remembered category, home becomes
                                // the selection instead.
                                if (!selectedLastTopLevelCategory) {
                                    goToPage(TopBarSelectedType.HOME);
                                }
                            }
                        }, 10);
                    } else {
                        goToPage(TopBarSelectedType.HOME);
                    }
                    break;
                }
                default:
                    break;
            }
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

    /**
     * Does nothing while detached and reveals the bar only from GONE. HOME and SEARCH act at once
     * and take focus. The listed category types are looked up 20 ms later in the adapter, and the
     * first item whose type matches is clicked; CHANNELS and TOP_LEVEL_CATEGORY fall to default
     * and change nothing.
     */
    public void goToPage(final TopBarSelectedType selectedType) {

        CTVLogUtils.d(TAG, "===> goToPage" + selectedType);

        if (!isAttachedToWindow()) return;

        if (getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
        }

        switch (selectedType){
            case HOME:
                scrollToTabBarFirstPosition();
                goToHomePage();
                mBtnLogo.requestFocus();
                break;

            case SEARCH:
                scrollToTabBarFirstPosition();
                goToSearchPage();
                mSearchBtn.requestFocus();
                break;

            case NPVR:
            case FAVORITES:
            case PAST_WEEK:
            case LAST_WATCHED:
            case SETTINGS:
            case APPLICATIONS:
                CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if ((mTopBarView == null) || (mTopBarView.getTopBarRowAdapter() == null)) {
                            return;
                        }

                        int itemCount = mTopBarView.getTopBarRowAdapter().size();
                        // going over all top bar objects to find the page to switch 2 in case of TL categories
                        for (int i = 0; i < itemCount; i++) {
                            Object item = mTopBarView.getTopBarRowAdapter().get(i);
                            if (item instanceof KTopBarCategoryItem) {
                                KTopBarCategoryItem index = (KTopBarCategoryItem) item;
                                if (index.getTopBarSelectedType() == selectedType) {
                                    // Tapping on the Kaltura category.
                                    mTopBarView.clickOnLastSelectedCategory(i);
                                    // Passing false for restore makes the handler record the
                                    // position, deselect logo and search, and update the current
                                    // selection before notifying the listener.
                                    onTopBarNavigationItemClicked(index, i, false, false, 0);
                                    break;
                                }
                            }
                        }
                    }
                }, 20);
                break;

            default:
                break;
        }

    }

    /**
     * HOME and SEARCH simulate a real click, so onClick runs its full path, including listener
     * notification and, for search, the analytics event. Other types only mark the first matching
     * row item as selected, without notifying the listener.
     */
    public void scrollAndSelectPage(TopBarSelectedType selectedType) {

        if (!isAttachedToWindow()) return;

        switch (selectedType) {

            case HOME:
                mBtnLogo.performClick();
                mBtnLogo.requestFocus();
                scrollToTabBarFirstPosition();
                break;

            case SEARCH:
                mSearchBtn.performClick();
                mSearchBtn.requestFocus();
                scrollToTabBarFirstPosition();
                break;

            default:
            {
                if ((mTopBarView == null) || (mTopBarView.getTopBarRowAdapter() == null)) {
                    return;
                }

                int itemCount = mTopBarView.getTopBarRowAdapter().size();
                // going over all top bar objects to find the page to switch 2 in case of TL categories
                for (int i = 0; i < itemCount; i++) {
                    Object item = mTopBarView.getTopBarRowAdapter().get(i);
                    if (item instanceof KTopBarCategoryItem) {
                        KTopBarCategoryItem index = (KTopBarCategoryItem) item;
                        if (index.getTopBarSelectedType() == selectedType) {
                            mBtnLogo.setSelected(false);
                            mSearchBtn.setSelected(false);
                            mCurrentTopBarItemsSelected = selectedType;
                            CTVLogUtils.d(TAG, "position is: " + i + " type is : " + selectedType);
                            mTopBarView.setSelectedItem(index);
                            // Only these three types store the item's index as the previous row
                            // position; the other types leave the previous position unchanged.
                            if (selectedType.equals(TopBarSelectedType.CHANNELS) || selectedType.equals(TopBarSelectedType.APPLICATIONS) || selectedType.equals(TopBarSelectedType.PAST_WEEK)) {
                                mTopBarView.setPreviousTLPosition(i);
                            }
                            mTopBarView.setSelectedPosition(i);
                            break;
                        }
                    }
                }
                break;
            }
        }
    }


    /**
     * Returns focus to whichever entry is current; category selections are delegated to the row's
     * current item.
     */
    public void requestFocusToTopBar() {
        if (mCurrentTopBarItemsSelected == null) return;

        if (!isAttachedToWindow()) return;

        switch (mCurrentTopBarItemsSelected) {

            case HOME:
                mBtnLogo.requestFocus();
                break;
            case SEARCH:
                mSearchBtn.requestFocus();
                break;
            default:
                mTopBarView.requestFocusForCurrentItem();
                break;
        }

    }

    /**
     * Scrolls the row back to its first item and records 0 as the previous position, so later
     * restores start from there.
     */
    private void scrollToTabBarFirstPosition() {
        if (mTopBarView != null) {
            mTopBarView.scrollToPosition(0);
            mTopBarView.setPreviousTLPosition(0);
        }
    }

    /**
     * Returns false when the row is gone, otherwise whatever the row reports.
     */
    public boolean scrollToLastPosition() {
        return mTopBarView != null && mTopBarView.scrollToLastPosition();
    }

    /**
     * Hides both buttons at once with alpha 0, then animates the height down to 0;
     * onAnimationComplete re-enables later calls.
     */
    public void collapse() {
        if (mAnimationIsRunning) {
            return;
        }

        mAnimationIsRunning = true;

        mSearchBtn.setAlpha(0);
        mBtnLogo.setAlpha(0);
        Utils.collapse(this, TAB_BAR_ANIMATION_DURATION, 0, this);
    }

    /**
     * Makes both buttons opaque first, then animates the bar up to the given height.
     */
    public void expand(int height) {
        if (mAnimationIsRunning) {
            return;
        }

        mAnimationIsRunning = true;

        mSearchBtn.setAlpha(1);
        mBtnLogo.setAlpha(1);

        Utils.expand(this, TAB_BAR_ANIMATION_DURATION, height, this);
    }

    /**
     * Returns -1 as the "no position" value when the row is not available.
     */
    public int getPreviousTLPosition() {
        if (mTopBarView != null){
            return mTopBarView.getPreviousTLPosition();
        }
        return -1;
    }

    public KTopBarCategoryItem getLastCategoryItem(){
        if(mTopBarView != null){
            return mTopBarView.getPreviousSelectedCategoryItem();
        }
        return null;
    }

    public void setPreviousTLPosition(int position) {
        if (mTopBarView != null) {
            mTopBarView.setPreviousTLPosition(position);
        }
    }

    @Override
    public void onAnimationComplete() {
        mAnimationIsRunning = false;
    }

    @Override
    public View getSearchButtonView() {
        return mSearchBtn;
    }

    /**
     * Called by the row on a category click. A normal click records the position, deselects logo
     * and search and marks the selection as a generic category; a restore leaves all selection
     * state untouched. The item's component type is then mapped to a specific type and passed to
     * the listener with the restore flag.
     */
    @Override
    public void onTopBarNavigationItemClicked(KTopBarCategoryItem topBarCategoryItem, int position, boolean isRestorePosition, boolean keepCategorySelectionState, int categoryPosition) {

        if (!isAttachedToWindow()) return;

        if (!isRestorePosition) {

            setPreviousTLPosition(position);

            mBtnLogo.setSelected(false);
            mSearchBtn.setSelected(false);
            mCurrentTopBarItemsSelected = TopBarSelectedType.TOP_LEVEL_CATEGORY;

        }

        if (mListener != null) {

            // The component type is read only when a listener is set, so with no listener the
            // selection stays TOP_LEVEL_CATEGORY.
            String componentType = topBarCategoryItem.getCategoryItem().getComponentType();
            TopBarSelectedType customType = TopBarSelectedType.TOP_LEVEL_CATEGORY;
            // Matching is by substring in this fixed order and the first match wins; a component
            // type matching none of them stays TOP_LEVEL_CATEGORY, and only some matches log an
            // analytics menu event.
            if (componentType.contains(TopBarSelectedType.CHANNELS.getKalturaName())) {
                FireBaseAnalyticsManager.getInstance().setMainMenuEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_MENU_CHANNEL);
                customType = TopBarSelectedType.CHANNELS;
            } else if (componentType.contains(TopBarSelectedType.FAVORITES.getKalturaName())) {
                customType = TopBarSelectedType.FAVORITES;
            } else if (componentType.contains(TopBarSelectedType.NPVR.getKalturaName())) {
                FireBaseAnalyticsManager.getInstance().setMainMenuEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_MENU_RECORDING);
                customType = TopBarSelectedType.NPVR;
            } else if (componentType.contains(TopBarSelectedType.VOLUME.getKalturaName())) {
                FireBaseAnalyticsManager.getInstance().setMainMenuEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_MENU_MUSIC);
                customType = TopBarSelectedType.VOLUME;
            } else if (componentType.contains(TopBarSelectedType.PAST_WEEK.getKalturaName())) {
                FireBaseAnalyticsManager.getInstance().setMainMenuEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_MENU_24_7);
                customType = TopBarSelectedType.PAST_WEEK;
            } else if (componentType.contains(TopBarSelectedType.SETTINGS.getKalturaName())) {
                FireBaseAnalyticsManager.getInstance().setMainMenuEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_MENU_SETTINGS);
                customType = TopBarSelectedType.SETTINGS;
            } else if (componentType.contains(TopBarSelectedType.APPLICATIONS.getKalturaName())) {
                customType = TopBarSelectedType.APPLICATIONS;
            } else if (componentType.contains(TopBarSelectedType.CINEMA.getKalturaName())) {
                FireBaseAnalyticsManager.getInstance().setMainMenuEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_MENU_TVOD);
                customType = TopBarSelectedType.CINEMA;
            }

            // An item typed as settings is reported as SETTINGS whatever its component type string
            // contains.
            if (topBarCategoryItem.getTopBarSelectedType() == TopBarSelectedType.SETTINGS) {
                customType = TopBarSelectedType.SETTINGS;
            }

            if (!isRestorePosition) {
                mCurrentTopBarItemsSelected = customType;
            }

            mListener.onTopBarItemClicked(customType, topBarCategoryItem, isRestorePosition);

        }
    }

    /**
     * Custom D-pad routing: left from search goes to the row, left from the logo goes to search,
     * right from the logo and up always keep the current focus. Down keeps focus only when the
     * listener consumes it; every other case uses the default search.
     */
    @Override
    public View focusSearch(View focused, int direction) {
        View view = null;
        if (direction == View.FOCUS_LEFT) {
            if (focused.getId() == R.id.tab_bar_search_btn) {
                view = mTopBarView;
            }
            if (focused.getId() == R.id.tab_bar_logo) {
                view = mSearchBtn;
            }
        } else if (direction == View.FOCUS_UP) {
            return focused;
        } else if (direction == View.FOCUS_DOWN) {
            // When the listener returns true, down is consumed and focus stays on the current
            // view; otherwise the default focus search runs.
            if (null != mListener && mListener.onTabBarLostFocusDown()) {
                return focused;
            }
        }else if (direction == View.FOCUS_RIGHT){
            if (focused.getId() == R.id.tab_bar_logo) {
                view = focused;
            }
        }

        if (view != null) {
            return view;
        } else {
            return super.focusSearch(focused, direction);
        }
    }
}
