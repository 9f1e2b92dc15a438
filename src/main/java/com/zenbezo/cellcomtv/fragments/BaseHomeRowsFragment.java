/*
 * Builds and keeps up a Leanback home screen of card rows, all read from the SDK's data and
 * session singletons. The rows are a jumbo row at the top, a live channels row, an optional
 * continue-watching row after it, and one VOD row per home-page category. loadRows assembles the
 * rows once the activity exists. After that, onResume, the channel callbacks and the
 * continue-watch callback refill the live and continue-watching adapters in place instead of
 * rebuilding the list. The jumbo row advances itself through a Handler every eight seconds while
 * focus is away from it, and mJumboMovementActivated records whether a tick is queued. Clicks send
 * VOD assets, channels and channel items to playback, Netflix, login or the parent fragment's
 * asset screen, and the clicked asset is remembered so focus can return to it.
 */
package com.zenbezo.cellcomtv.fragments;

import com.zenbezo.cellcomtvsdk.enums.CTVNetflixType;
import com.zenbezo.cellcomtv.data.NetflixManager;
import android.os.Bundle;
import android.os.Handler;
import androidx.leanback.app.RowsFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.BaseOnItemViewClickedListener;
import androidx.leanback.widget.BaseOnItemViewSelectedListener;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.activities.AbsBaseActivity;
import com.zenbezo.cellcomtv.activities.MainActivity;
import com.zenbezo.cellcomtv.interfaces.IFragmentBackPressed;
import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;
import com.zenbezo.cellcomtv.models.CustomListRow;
import com.zenbezo.cellcomtv.models.RowArrayObjectAdapter;
import com.zenbezo.cellcomtv.presenters.CustomListRowPresenter;
import com.zenbezo.cellcomtv.presenters.CustomRowHeaderPresenter;
import com.zenbezo.cellcomtv.presenters.JumboCardPresenter;
import com.zenbezo.cellcomtv.presenters.LiveCardPresenter;
import com.zenbezo.cellcomtv.presenters.VodCardPresenter;
import com.zenbezo.cellcomtvsdk.data.CTVContinueWatchManager;
import com.zenbezo.cellcomtvsdk.data.CTVDataManager;
import com.zenbezo.cellcomtvsdk.data.CTVSessionManager;
import com.zenbezo.cellcomtvsdk.enums.CTVAssetType;
import com.zenbezo.cellcomtvsdk.models.CTVAbsAsset;
import com.zenbezo.cellcomtvsdk.models.CTVAbsChannel;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItem;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItemWithAssets;
import com.zenbezo.cellcomtvsdk.models.CTVChannelItem;
import com.zenbezo.cellcomtvsdk.models.CTVPromotion;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;
import com.zenbezo.cellcomtvsdk.models.CTVUnsubscribedChannel;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.services.ApplicationHelper;
import com.zenbezo.cellcomtvsdk.utils.CTVDataUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BaseHomeRowsFragment extends RowsFragment
    implements CustomListRowPresenter.RowItemCallbacks, BaseOnItemViewSelectedListener, BaseOnItemViewClickedListener,
               CTVDataManager.CTVDataManagerChannelsCallback, IMainFocusReceivedListener,
               CTVContinueWatchManager.IContinueWatchedCallback, IFragmentBackPressed
{

    /**
     * Delay in milliseconds between automatic jumbo-row advances; each runnable tick re-posts
     * itself with this delay.
     */
    private static final long JUMBO_AUTO_SCROLL_INTERVAL = 8000L;
    public static final String TAG = "BaseHomeRowsFragment";
    /**
     * Card adapter behind the live channels row. Every loadRows call creates a new one, and
     * setChannels empties and refills it; setChannels does nothing while it is still null.
     */
    private RowArrayObjectAdapter liveCardRowAdapter;

    /**
     * Outer adapter of rows. The first loadRows creates it and hands it to setAdapter; later calls
     * clear and refill it. The jumbo row is added first, so an index above 0 for the live row
     * means the live row is present.
     */
    protected ArrayObjectAdapter mRowsAdapter;

    private Handler mJumboHandler;

    /**
     * Row view holder of the jumbo row, set and cleared through getJumboViewHolder; the
     * auto-scroll runnable returns early while it is null.
     */
    private ListRowPresenter.ViewHolder mJumboViewHolder;
    /**
     * Index of the selected jumbo card. Both the runnable and the grid's selection listener update
     * it, so auto-scroll resumes from whichever card the user left selected.
     */
    private int currentJumboPosition = 0;
    private RowArrayObjectAdapter mContinueWatchRowAdapter;
    /**
     * Last VOD asset clicked. onItemSelected uses it to scroll its row back to that asset; it is
     * cleared once found or when main focus is received.
     */
    private CTVVodAsset mPreviousAsset;

    private CustomListRow liveListRow;
    /**
     * Login state seen at the last check; lets onResume detect a login that happened while this
     * screen was in the background.
     */
    private boolean mWasLoggedIn = false;
    /**
     * Set by a VOD click and cleared by onMainFocusReceived. While true, onItemSelected requests
     * focus on the selected item and restores the previous asset's position.
     */
    private boolean mShouldRequestFocus = false;

    /**
     * True while the selected row is at index 0 of mRowsAdapter; onUnhandledUp returns it.
     */
    boolean mFirstRowSelected = false;
    /**
     * Set once the main focus callback arrives and never cleared in this class. While true,
     * onRowItemSelected keeps jumbo auto-scroll off, and onResume skips restarting it if the jumbo
     * row is selected.
     */
    private boolean mPageHasFocus = false;
    /**
     * Whether a runnable tick is queued, as tracked here. toggleJumboMovement only acts when the
     * requested state differs from this flag.
     */
    private boolean mJumboMovementActivated = false;
    /**
     * Armed on each view creation and consumed by the first jumbo bind, so the jumbo row takes
     * focus once per view rather than on every rebind.
     */
    private boolean mRequestFocusForFirstItemInJumbo;

    /**
     * Creates the fragment with an empty argument bundle; no arguments are read back in this
     * class.
     */
    public static BaseHomeRowsFragment newInstance()
    {
        BaseHomeRowsFragment fragment = new BaseHomeRowsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Registering both listeners routes row clicks and selections to onItemClicked and
        // onItemSelected; onDestroy unregisters them.
        setOnItemViewClickedListener(this);
        setOnItemViewSelectedListener(this);

        // The no-argument Handler binds to the Looper of the thread running onCreate, so ticks run
        // on that thread alongside the views they move.
        mJumboHandler = new Handler();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Records the login state before building rows, so that onResume treats only a later
        // change as a new login.
        if (CTVSessionManager.getInstance().isLoggedIn()) mWasLoggedIn = true;
        loadRows();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        mRequestFocusForFirstItemInJumbo = true;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Registers for channel callbacks while visible; onPause and onDestroyView remove the
        // registration. The callbacks themselves refill the live row through setChannels.
        CTVDataManager.getInstance().addChannelsListeners(this);
        CTVDataManager.getInstance().checkAndUpdateChannelsEPG();

        ((MainActivity) getActivity()).toggleProgressMain(false);

        boolean refreshFromNetwork = false;
        boolean broadcastChanged = false;

        // A login happened while away, so the live row switches from unsubscribed to subscribed
        // channels. The continue-watching row is inserted right after the live row only when its
        // adapter was empty before. The index check needs the live row already in the list, behind
        // the jumbo row at index 0.
        if (!mWasLoggedIn && CTVSessionManager.getInstance().isLoggedIn())
        {
            mWasLoggedIn = true;
            setChannels();
            if (loadContinueWatchRow())
            {
                int index = mRowsAdapter.indexOf(liveListRow);
                if (index > 0)
                {
                    HeaderItem listRowHeader = new HeaderItem(getResources().getString(R.string.continue_watch_category));
                    CustomListRow chosenRow = new CustomListRow(listRowHeader, mContinueWatchRowAdapter, 1, null);
                    mRowsAdapter.add(index + 1, chosenRow);
                }
            }
            refreshFromNetwork = true;
            broadcastChanged = true;
        }

        // The continue-watch list is requested again unless a login was just handled and the
        // manager reports unchanged data with assets present. Each completion or error handler
        // removes the callback again.
        if (CTVSessionManager.getInstance().isLoggedIn())
        {
            if (!refreshFromNetwork || CTVContinueWatchManager.getInstance().isDataHasChanged() ||
                !CTVContinueWatchManager.getInstance().hasAssets())
            {
                CTVLogUtils.e(TAG, "refreshing continue watch list...");
                CTVContinueWatchManager.getInstance().addCallBack(this);
                CTVContinueWatchManager.getInstance().getContinueWatchListAsync(true);
            }
        }

        // Without a new login, the existing live cards are only rebound so their views refresh.
        // After a login, setChannels has just refilled them.
        if (!broadcastChanged && liveCardRowAdapter != null && liveCardRowAdapter.unmodifiableList().size() > 0)
            liveCardRowAdapter.notifyItemRangeChanged(0, liveCardRowAdapter.unmodifiableList().size());

        // Auto-scroll restarts unless the jumbo row at position 0 is selected while the page holds
        // focus. If this is skipped, the flag stays false from onPause, so a later
        // toggleJumboMovement(true) can still post.
        if (getSelectedPosition() != 0 || !mPageHasFocus)
        {
            mJumboHandler.postDelayed(mJumboRunnable, JUMBO_AUTO_SCROLL_INTERVAL);
            mJumboMovementActivated = true;
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Stops the auto-scroll and marks it inactive, so the next resume or toggle posts a fresh
        // tick instead of a second one.
        mJumboHandler.removeCallbacks(mJumboRunnable);
        mJumboMovementActivated = false;

        CTVDataManager.getInstance().removeChannelsListeners(this);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        CTVDataManager.getInstance().removeChannelsListeners(this);
    }

    @Override
    public void onDestroy()
    {
        // Detaches the row listeners and the jumbo grid's callbacks so they stop calling back into
        // this fragment.
        setOnItemViewClickedListener(null);
        setOnItemViewSelectedListener(null);

        mJumboHandler = null;

        if (mJumboViewHolder != null)
        {
            mJumboViewHolder.getGridView().setOnChildSelectedListener(null);
            mJumboViewHolder.setOnItemViewSelectedListener(null);
        }

        mJumboViewHolder = null;

        super.onDestroy();
    }

    public void loadRows()
    {
        // Without home-page categories the category rows cannot be built, so an AbsBaseActivity
        // host resets the app and no rows are added.
        if (CTVDataManager.getInstance().getHomePageCategories() == null && getActivity() instanceof AbsBaseActivity)
        {
            ((AbsBaseActivity) getActivity()).resetApp();
            return;
        }

        CustomRowHeaderPresenter headerPresenter =
            new CustomRowHeaderPresenter(R.color.text_pink, 20);
        CustomListRowPresenter listRowPresenter = new CustomListRowPresenter(FocusHighlight.ZOOM_FACTOR_LARGE, this, headerPresenter);

        // Only the first call hands the adapter to the fragment. Later calls clear and refill the
        // same adapter, so the list view stays bound to it.
        boolean runInitialLayout = false;

        if (mRowsAdapter == null)
        {
            mRowsAdapter = new ArrayObjectAdapter(listRowPresenter);
            runInitialLayout = true;
        }
        else
        {
            mRowsAdapter.clear();
        }

        HeaderItem headerItem = new HeaderItem(getResources().getString(R.string.channels));

        LiveCardPresenter cardPresenter = new LiveCardPresenter();
        // A new live adapter replaces the old one; setChannels below fills it before the live row
        // wraps it.
        liveCardRowAdapter = new RowArrayObjectAdapter(cardPresenter, CustomListRow.ROW_TYPE_LIVE);
        liveCardRowAdapter.setEmptyViewWidth(1);

        HeaderItem continueWatchHeader = new HeaderItem(getResources().getString(R.string.continue_watch_category));
        VodCardPresenter continueWatchCardPresenter = new VodCardPresenter();
        continueWatchCardPresenter.setDisableTitleView(true);
        // Continue-watching cards are shown with their title view disabled.
        mContinueWatchRowAdapter = new RowArrayObjectAdapter(continueWatchCardPresenter, 1);
        mContinueWatchRowAdapter.setEmptyViewWidth(1);

        HeaderItem jumboListRowHeader = new HeaderItem(getResources().getString(R.string.channels));

        Presenter jumboCardPresenter = new JumboCardPresenter();
        RowArrayObjectAdapter jumboRowAdapter = new RowArrayObjectAdapter(jumboCardPresenter, CustomListRow.ROW_TYPE_JUMBO);
        jumboRowAdapter.setRightFocus(false);

        CustomListRow jumboListRow;

        Presenter vodCardPresenter = new VodCardPresenter();

        // Jumbo assets may be absent. The jumbo row is still added, empty, so it keeps index 0 in
        // the row order.
        if (CTVDataManager.getInstance().getJumboAssets() != null)
        {
            for (CTVAbsAsset asset : CTVDataManager.getInstance().getJumboAssets()) jumboRowAdapter.add(asset);
        }

        jumboListRow = new CustomListRow(jumboListRowHeader, jumboRowAdapter, CustomListRow.ROW_TYPE_JUMBO, null);
        // Row order built here: jumbo, live channels, continue watching when it has items, then
        // one row per home-page category.
        mRowsAdapter.add(jumboListRow);

        setChannels();

        liveListRow = new CustomListRow(headerItem, liveCardRowAdapter, CustomListRow.ROW_TYPE_LIVE, null);
        mRowsAdapter.add(liveListRow);

        // Its return value is ignored here; the row is added only if the adapter ends up
        // non-empty.
        loadContinueWatchRow();

        if (mContinueWatchRowAdapter.unmodifiableList().size() > 0)
        {
            CustomListRow continueRow = new CustomListRow(continueWatchHeader, mContinueWatchRowAdapter, 1, null);
            mRowsAdapter.add(continueRow);
        }

        // Each category becomes a VOD row of its assets, and its header is looked up in the VOD
        // category tree.
        for (CTVCategoryItemWithAssets categoryItem : CTVDataManager.getInstance().getHomePageCategories())
        {
            RowArrayObjectAdapter listRowAdapter = new RowArrayObjectAdapter(vodCardPresenter, CustomListRow.ROW_TYPE_VOD);
            listRowAdapter.setEmptyViewWidth(1);

            for (CTVVodAsset asset : categoryItem.getAssets())
            {
                listRowAdapter.add(asset);
            }

            String title = "";

            // Searches the top-level categories for a header, stopping at the first non-empty
            // title. Ids containing "VodCategory" are matched by their second "/" segment, which
            // must contain "TL" and appear within the top-level id; for example "VodCategory/TL5"
            // matches a top-level id containing "TL5". A failed check skips the child search for
            // that category. Other ids are compared exactly with each child's id. A match gives
            // "Parent title: item title", and no match leaves the header empty.
            for (CTVCategoryItem category : CTVDataManager.getInstance().getVodCategoryTree().getCategories())
            {
                if (categoryItem.getCategoryItem().getId().contains("VodCategory"))
                {
                    String[] split = categoryItem.getCategoryItem().getId().split("\\/");

                    if (split == null || split.length <= 1 || split[1] == null ||
                            !split[1].contains("TL") ||
                            category.getId() == null || !category.getId().contains(split[1]))
                        continue;

                    title = category.getTitle() + ": " + categoryItem.getCategoryItem().getTitle();

                    if(!TextUtils.isEmpty(title)) break;
                }

                if(category.hasChildren())
                {
                    for (CTVCategoryItem subCategory : category.getCategories())
                    {
                        if (!TextUtils.equals(subCategory.getId(), categoryItem.getCategoryItem().getId()))
                            continue;

                        title = category.getTitle() + ": " + categoryItem.getCategoryItem().getTitle();

                        break;
                    }
                }

                if(!TextUtils.isEmpty(title)) break;
            }

            HeaderItem cardHeader;
            cardHeader = new HeaderItem(title);

            CustomListRow chosenRow;
            // The category item travels with the row so that a click can resolve the asset's
            // category from it.
            chosenRow = new CustomListRow(cardHeader, listRowAdapter, CustomListRow.ROW_TYPE_VOD, categoryItem.getCategoryItem());

            mRowsAdapter.add(chosenRow);
        }

        if (runInitialLayout)
            setAdapter(mRowsAdapter);
    }

    private void setChannels()
    {
        List<CTVAbsChannel> channelsList = new ArrayList<>();

        // Nothing to fill before loadRows has created the adapter.
        if (liveCardRowAdapter == null) return;

        // Existing cards are removed first, so repeated callbacks replace the row's contents
        // rather than append to them.
        if (liveCardRowAdapter.unmodifiableList().size() > 0)
        {
            liveCardRowAdapter.removeItems(0, liveCardRowAdapter.unmodifiableList().size());
        }

        // Logged in, the row shows filtered and sorted subscribed channels; logged out, it shows
        // unsubscribed channels in list order.
        if (CTVSessionManager.getInstance().isLoggedIn())
        {
            if(CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList() != null)
            {
                ArrayList<CTVAbsChannel> sortedList = new ArrayList<>();

                for (CTVSubscribedChannel channel : CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList())
                {
                    channelsList.addAll(CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList());

                    // Subscribed channels whose description contains "NETFLIX" are kept without
                    // consulting the promotions.
                    if(channel.getChannel().getDescription().contains("NETFLIX"))
                    {
                        sortedList.add(channel);
                        continue;
                    }

                    Map<String, CTVPromotion> channelPromotions = CTVDataManager.getInstance().getChannelsPromotions();

                    // When any promotions exist, only channels with a promotion entry are shown,
                    // each taking the promotion's sort order. With no promotions, every subscribed
                    // channel is shown.
                    if(channelPromotions != null && channelPromotions.size() > 0)
                    {
                        CTVPromotion promo = channelPromotions.get(channel.getChannelId());

                        if (promo != null)
                        {
                            channel.setMsortOrder(promo.getSortOrder());
                            sortedList.add(channel);
                        }
                    }
                    else
                    {
                        sortedList.add(channel);
                    }
                }

                // Collections.sort needs the channels to be mutually comparable; the resulting
                // order comes from their compareTo.
                Collections.sort(sortedList);

                for (CTVAbsChannel item : sortedList)
                {
                    liveCardRowAdapter.add(item);
                }

                channelsList.addAll(sortedList);
            }
        }
        else
        {
            if(CTVDataManager.getInstance().getUnSubscribeChannelsWithProgramsList() != null)
            {
                for (CTVUnsubscribedChannel channel : CTVDataManager.getInstance().getUnSubscribeChannelsWithProgramsList())
                {
                    liveCardRowAdapter.add(channel);
                }

                channelsList.addAll(CTVDataManager.getInstance().getUnSubscribeChannelsWithProgramsList());
            }
        }

        liveCardRowAdapter.notifyItemRangeChanged(0, liveCardRowAdapter.unmodifiableList().size());
    }

    /**
     * Refills the continue-watching adapter from the manager. Returns true only when the adapter
     * was empty and now receives assets, which tells callers to insert the row into mRowsAdapter
     * themselves. Returns false when logged out, when the manager has no assets, when the contents
     * are unchanged, or when a row that already had items was refreshed.
     */
    private boolean loadContinueWatchRow()
    {
        if (mContinueWatchRowAdapter == null)
        {
            return false;
        }

        boolean firstLoad = false;

        boolean shouldAddRow = mContinueWatchRowAdapter.unmodifiableList().size() > 0;

        if (CTVSessionManager.getInstance().isLoggedIn() && CTVContinueWatchManager.getInstance().hasAssets())
        {
            List<CTVVodAsset> assets = CTVContinueWatchManager.getInstance().getVodAssetsList();
            // Works on a copy so that reversing and removing items below leave the manager's list
            // untouched.
            assets = new ArrayList<>(assets);

            if (!shouldAddRow)
            {
                firstLoad = true;
            }

            if (shouldAddRow)
            {
                // The row holds the manager's list in reverse, so a reversed copy is compared with
                // the current cards. If they are equal, the method returns without rebuilding.
                List<CTVVodAsset> continueWatchCurrentList = mContinueWatchRowAdapter.unmodifiableList();
                final ArrayList<CTVVodAsset> continueWatchList = new ArrayList<>(assets);
                Collections.reverse(continueWatchList);


                if (CTVDataUtils.isListAreEquals(continueWatchCurrentList, continueWatchList))
                {
                    return firstLoad;
                }

                mContinueWatchRowAdapter.removeItems(0, mContinueWatchRowAdapter.unmodifiableList().size());
            }

            // Reversed before display: a manager list [A, B, C] becomes [C, B, A]. If B has a new
            // episode, the sort below then gives [C, A, B].
            Collections.reverse(assets);

            assets = sortNewContinueToWatchAssets(assets);

            for (CTVVodAsset asset : assets)
            {
                mContinueWatchRowAdapter.add(asset);
            }

            mContinueWatchRowAdapter.notifyItemRangeChanged(0, mContinueWatchRowAdapter.unmodifiableList().size());
        }

        return firstLoad;
    }

    /**
     * Moves assets flagged as new episodes to the end, keeping the relative order within each
     * group; the list passed in is modified and returned.
     */
    private List<CTVVodAsset> sortNewContinueToWatchAssets(List<CTVVodAsset> assetsList)
    {
        List<CTVVodAsset> newEpisodeAssets = new ArrayList<>();

        // Moves assets with a new episode to the end of the list
        Iterator<CTVVodAsset> iterator = assetsList.iterator();
        while (iterator.hasNext())
        {
            CTVVodAsset asset = iterator.next();
            if(asset.isNewEpisode())
            {
                newEpisodeAssets.add(asset);
                iterator.remove();
            }
        }

        assetsList.addAll(newEpisodeAssets);
        return assetsList;
    }

    /**
     * Auto-scroll tick. It advances the jumbo selection by one, wrapping from the last card to the
     * first, and re-posts itself; with 3 cards and position 2, the next position is 0. It stops
     * re-posting once the fragment is detached or the jumbo holder is gone.
     */
    private Runnable mJumboRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (isAdded())
            {
                if (mJumboViewHolder == null) return;

                int newPosition;

                if(currentJumboPosition == mJumboViewHolder.getBridgeAdapter().getItemCount() - 1)
                {
                    newPosition = 0;
                }
                else
                {
                    newPosition = currentJumboPosition + 1;
                }

                currentJumboPosition = newPosition;
                mJumboViewHolder.getGridView().setSelectedPositionSmooth(currentJumboPosition);
                mJumboHandler.postDelayed(mJumboRunnable, JUMBO_AUTO_SCROLL_INTERVAL);
            }
        }
    };

    public static String getTAG()
    {
        return TAG;
    }

    /**
     * Auto-scroll runs only when a row other than the jumbo row is selected and the page has not
     * received main focus; every other selection stops it.
     */
    @Override
    public void onRowItemSelected(RowPresenter.ViewHolder rowViewHolder, boolean withPip)
    {
        if(getSelectedPosition() != 0 && !mPageHasFocus)
        {
            toggleJumboMovement(true);
        }
        else
        {
            toggleJumboMovement(false);
        }
    }

    /**
     * Posts or cancels the tick only on a state change, so repeated activation never queues a
     * second runnable; nothing happens while detached.
     */
    private void toggleJumboMovement(boolean shouldActivate)
    {
        if(isAdded())
        {
            if(mJumboMovementActivated != shouldActivate)
            {
                if (shouldActivate)
                {
                    mJumboHandler.postDelayed(mJumboRunnable, JUMBO_AUTO_SCROLL_INTERVAL);
                    mJumboMovementActivated = true;
                }
                else
                {
                    mJumboHandler.removeCallbacks(mJumboRunnable);
                    mJumboMovementActivated = false;
                }
            }
        }
    }

    /**
     * Presenter callback: a true flag delivers the jumbo row's holder for binding, and false
     * releases it.
     */
    @Override
    public void getJumboViewHolder(ListRowPresenter.ViewHolder viewHolder, boolean isSharedVideoView)
    {
        if (isSharedVideoView)
        {
            onBindJumboViewHolder(viewHolder);
        }
        else
        {
            onUnBindJumboViewHolder();
        }
    }

    private void onBindJumboViewHolder(ListRowPresenter.ViewHolder viewHolder)
    {
        mJumboViewHolder = viewHolder;
        mJumboViewHolder.setOnItemViewSelectedListener(this);

        // Keeps currentJumboPosition in step with manual navigation, so the next automatic tick
        // continues from the user's card.
        mJumboViewHolder.getGridView().setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener()
        {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition)
            {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                currentJumboPosition = position;
            }
        });

        if(mRequestFocusForFirstItemInJumbo)
        {
            mRequestFocusForFirstItemInJumbo = false;
            mJumboViewHolder.view.requestFocus();
        }
    }

    /**
     * Expects a holder bound earlier; clears its callbacks and drops the reference, which makes
     * the runnable stop re-posting.
     */
    private void onUnBindJumboViewHolder()
    {
        mJumboViewHolder.getGridView().setOnChildSelectedListener(null);
        mJumboViewHolder.setOnItemViewSelectedListener(null);
        mJumboViewHolder = null;
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row)
    {
        if (!isAdded()) return;

        // Tracked for onUnhandledUp.
        if (mRowsAdapter.indexOf(row) == 0) mFirstRowSelected = true;
        else mFirstRowSelected = false;

        // Focus restoration only follows a VOD click, until main focus is received again.
        if (!mShouldRequestFocus) return;

        if (itemViewHolder != null) itemViewHolder.view.requestFocus();

        // When the remembered asset is in the selected row, that row's grid jumps to its index and
        // the asset is forgotten. Otherwise the asset is kept for a later selection.
        if (mPreviousAsset != null)
        {
            CustomListRow listRow = (CustomListRow) row;
            ArrayObjectAdapter adapter = (ArrayObjectAdapter) listRow.getAdapter();
            int index = adapter.indexOf(mPreviousAsset);

            if (index > -1 && index < adapter.size())
            {
                mPreviousAsset = null;

                ListRowPresenter.ViewHolder viewholder = (ListRowPresenter.ViewHolder) rowViewHolder;
                viewholder.getGridView().scrollToPosition(index);
            }
        }
    }

    /**
     * Checks connectivity first, then dispatches on item type. An offline click only reports the
     * connectivity error, and only when the host is an AbsBaseActivity.
     */
    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                              RowPresenter.ViewHolder rowViewHolder, Object row)
    {
        if (!isAdded())
            return;

        if(!CTVConnectivityManager.getInstance().isConnectionAvailable() && getActivity() instanceof AbsBaseActivity)
        {
            ((AbsBaseActivity)getActivity()).handleInternetConnectivityError();
        }
        else if (item != null)
        {
            if (item instanceof CTVVodAsset)
            {
                // Remembering the asset and arming mShouldRequestFocus lets its row restore its
                // position when this screen is selected again.
                mPreviousAsset = (CTVVodAsset) item;
                mShouldRequestFocus = true;

                // A missing type is replaced with UNKNONW, which falls through to the default
                // branch.
                if (mPreviousAsset.getAssetType() == null)
                    mPreviousAsset.setAssetType(CTVAssetType.UNKNONW);

                if (mPreviousAsset.getAssetType() == CTVAssetType.NETFLIX)
                {
                    NetflixManager.getInstance().openNetflix(getActivity(), CTVNetflixType.TYPE_HOME_PAGE_APP_NETFLIX);
                }
                else if (mPreviousAsset.getAssetType() == CTVAssetType.PLAYOUT)
                {
                    ((MainActivity) getActivity()).startPlay(mPreviousAsset, false);
                }
                else
                {
                    switch (mPreviousAsset.getAssetType())
                    {
                        // Seasons open with the episode chosen from the manager's episode list for
                        // that season.
                        case SEASON:

                            List<CTVVodAsset> seasonsList = CTVContinueWatchManager.getInstance().getEpisodeToPresent();
                            CTVCategoryItem categoryItem = CTVDataUtils.getCatagoryItemFromAsset(mPreviousAsset);
                            CTVVodAsset episodeToPresent = CTVDataUtils.getLastEpisodeForSeason(mPreviousAsset, seasonsList);
                            startVodAssetFragment(mPreviousAsset, categoryItem, episodeToPresent);
                            break;

                        default:

                            CTVCategoryItem assetCategoryItem = null;

                            // Movies get no category. Other types in the jumbo row take their
                            // category from the asset alone; elsewhere it is derived together with
                            // the row's category item.
                            if(mPreviousAsset.getAssetType() != CTVAssetType.MOVIE)
                            {
                                CustomListRow listRow = (CustomListRow) row;

                                assetCategoryItem = (listRow.getmRowType() == CustomListRow.ROW_TYPE_JUMBO)
                                        ? CTVDataUtils.getCatagoryItemFromAsset(mPreviousAsset)
                                        : CTVDataUtils.getCatagoryItemFromAsset(mPreviousAsset, listRow.getCategoryItem());
                            }

                            startVodAssetFragment(mPreviousAsset, assetCategoryItem, null);
                            break;
                    }
                }
            }
            else if (item instanceof CTVAbsChannel)
            {
                ((MainActivity) getActivity()).startPlay((CTVAbsChannel) item);
            }
            else if (item instanceof CTVChannelItem)
            {
                // Logged-out users are sent to login. Logged-in users play the subscribed channel
                // with the same id, and nothing happens when no id matches.
                if (CTVSessionManager.getInstance().isLoggedIn())
                {
                    CTVSubscribedChannel subscribedChannel = getSubscribedChannelFromChannelItem((CTVChannelItem)item);

                    if(subscribedChannel != null) ((MainActivity)getActivity()).startPlay(subscribedChannel);
                }
                else
                {
                    ((MainActivity) getActivity()).startLogin(null);
                }
            }
        }
    }

    /**
     * Linear search of the subscribed channels by channel id; returns null when the list is absent
     * or nothing matches.
     */
    private CTVSubscribedChannel getSubscribedChannelFromChannelItem(CTVChannelItem channelItem)
    {
        List<CTVSubscribedChannel> subscribedChannels = CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList();

        if(subscribedChannels != null)
        {
            for (CTVSubscribedChannel subscribedChannel : subscribedChannels)
            {
               if(TextUtils.equals(subscribedChannel.getChannelId(), channelItem.getChannelId()))
               {
                   return subscribedChannel;
               }
            }
        }

        return null;
    }

    /**
     * Delegates only when the parent is a BaseHomeFragment; otherwise the click opens no asset
     * screen.
     */
    private void startVodAssetFragment(CTVVodAsset asset, CTVCategoryItem categoryItem, CTVVodAsset nextEpisodeInSeason)
    {
        if(getParentFragment() instanceof BaseHomeFragment)
            ((BaseHomeFragment)getParentFragment()).startVodAssetFragment(asset, categoryItem, nextEpisodeInSeason);
    }

    /**
     * Both channel callbacks rebuild the live row whether or not the request succeeded, but only
     * while the fragment is attached.
     */
    @Override
    public void onUnSubscribedChannelsCompleted(boolean success)
    {
        if(isAdded()) setChannels();
    }

    @Override
    public void onSubscribedChannelsCompleted(boolean success, boolean withPrograms)
    {
        if(isAdded()) setChannels();
    }

    /**
     * Stops auto-scroll if the jumbo row is selected and drops any pending focus restore. It
     * returns false in every case.
     */
    @Override
    public boolean onMainFocusReceived()
    {
        mPageHasFocus = true;

        if(getSelectedPosition() == 0)
        {
            toggleJumboMovement(false);
        }

        mPreviousAsset = null;
        mShouldRequestFocus = false;

        return false;
    }

    /**
     * Restarts auto-scroll when an up key goes unhandled on the first row, and returns true only
     * in that case.
     */
    @Override
    public boolean onUnhandledUp()
    {
        if(mFirstRowSelected)
        {
            toggleJumboMovement(true);
        }

        return mFirstRowSelected;
    }

    /**
     * Key hooks that return false unconditionally, leaving left, right and back presses
     * unconsumed.
     */
    public boolean onLeftClick(KeyEvent event)
    {
        return false;
    }

    public boolean onRightClick(KeyEvent event)
    {
        return false;
    }

    @Override
    public boolean onBackPressed()
    {
        return false;
    }

    /**
     * Unregisters first, matching the registration made in onResume. The row is inserted after the
     * live row only on a first load and while the fragment is attached.
     */
    @Override
    public void onContinueWatchedComplete(List<CTVVodAsset> assetsList)
    {
        CTVContinueWatchManager.getInstance().removeCallBack(this);
        if (loadContinueWatchRow() && isAdded())
        {
            int index = mRowsAdapter.indexOf(liveListRow);
            if (index > 0)
            {
                HeaderItem listRowHeader = new HeaderItem(getResources().getString(R.string.continue_watch_category));
                CustomListRow chosenRow = new CustomListRow(listRowHeader, mContinueWatchRowAdapter, 1, null);
                mRowsAdapter.add(index + 1, chosenRow);
            }
        }
    }

    /**
     * The failure paths only unregister, leaving the continue-watching row as it was.
     */
    @Override
    public void onContinueWatchedError(Throwable throwable)
    {
        CTVContinueWatchManager.getInstance().removeCallBack(this);
    }

    @Override
    public void onPreferencesFailed()
    {
        CTVContinueWatchManager.getInstance().removeCallBack(this);
    }

}
