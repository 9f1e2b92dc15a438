/*
 * Runs a catch-up screen with three parts: a looping strip of channels in a ViewPager, a list of
 * the last seven days, and a child programs fragment for the chosen channel. Channels come from
 * KChannelsManager. If none are cached yet, the fragment registers for
 * KALTURA_CHANNEL_PT_COMPLETE, starts a fetch, and builds the strip in onEvent. Only channels with
 * catch-up enabled are shown. When the strip stops scrolling, a 300 ms delayed check replaces the
 * programs fragment and resets the day list to today. The listener callbacks move focus between
 * the strip, the days, the programs and the top bar.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.past_week;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
import com.zenbezo.cellcomtv.kaltura.adapters.KPastWeekDaysRecyclerAdapter;
import com.zenbezo.cellcomtv.kaltura.adapters.KPastWeekViewPagerChannelsAdapter;
import com.zenbezo.cellcomtv.kaltura.screens.main.KBaseMainActivity;
import com.zenbezo.cellcomtv.views.CTVProgressBar;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.focus_managers.FocusManageablePastWeekRelativeLayout;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KChannelsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.models.CTVPastWeekDayItem;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class KPastWeekFragment extends Fragment implements ViewPager.OnPageChangeListener, FocusManageablePastWeekRelativeLayout.PastWeekFocusListener, IMainFocusReceivedListener, KPastWeekDaysRecyclerAdapter.PastWeekDaysListener, EventObserver {

    public static final String TAG = "KPastWeekFragment";

    /**
     * Animation length passed to each enlargeItemAtPosition call, both for the first selection and
     * after each scroll settles.
     */
    private static final long ENLARGE_CHANNEL_ICON_DURATION = 300;
    /**
     * Evaluates in int arithmetic to 86,400,000, which fits below Integer.MAX_VALUE, so nothing
     * overflows before it is widened to long.
     */
    private static final long ONE_DAY_IN_MILLIS = 24 * 60 * 60 * 1000;
    /**
     * Becomes false while the strip is dragged or settling. The delayed runnable in
     * onChannelChosen reads it 300 ms later and drops the choice if scrolling has started again.
     */
    private boolean mChannelsStripIdle = true;

    private CTVTextView mEveryThingAiredOnChannelTextView;
    private CTVProgressBar mProgress;
    private ViewPager mViewPager;
    private LinearLayout mDivider;
    private ImageView mHighlightSelector;
    private RecyclerView mDaysRecyclerView;
    private KPastWeekDaysRecyclerAdapter mDaysRecyclerAdapter;
    private ImageView mDaysUpArrow;
    private KPastWeekViewPagerChannelsAdapter mPastWeekViewPagerChannelsAdapter;
    private FrameLayout mProgramsContainer;
    private FocusManageablePastWeekRelativeLayout mFocusManageableLayout;
    /**
     * Holds the catch-up-enabled subset that the adapter shows. It stays null until
     * initViewContent runs: onResume uses that to tell the content is not built yet, and
     * isPageEmpty guards on it.
     */
    private List<KalturaMediaAsset> mFilteredChannels;

    public static KPastWeekFragment newInstance() {
        KPastWeekFragment fragment =  new KPastWeekFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.k_fragment_past_week, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Puts the hosting main activity into its START layout, darkens the player behind this
        // screen and passes true to toggleTopBar.
        if (getActivity() instanceof KBaseMainActivity) {
            ((KMainActivity) getActivity()).toggleLayoutState(KBaseMainActivity.MainLayoutState.START);
            ((KMainActivity) getActivity()).darkenBackgroundPlayer(true);
            ((KMainActivity) getActivity()).toggleTopBar(true);
        }
        if (getActivity() instanceof KBaseMainActivity) {
            ((KBaseMainActivity) getActivity()).setPositionToPakaar(true);
        }
    }

    // Logic Functions
    // -----------------------------------------------------------------------------------------------------

    private void initViews(View view) {
        mFocusManageableLayout = view.findViewById(R.id.focus_manageable_layout);
        mViewPager = view.findViewById(R.id.channels_view_pager);
        mHighlightSelector = view.findViewById(R.id.channel_view_pager_highlight_selector);
        mDaysRecyclerView = view.findViewById(R.id.days_recycler_view);
        mProgramsContainer = view.findViewById(R.id.programs_container);
        mProgress = view.findViewById(R.id.loading_programs_progress);
        mEveryThingAiredOnChannelTextView = view.findViewById(R.id.everything_aired_on_channel_text_view);
        mDaysUpArrow = view.findViewById(R.id.days_up_arrow);
        mDivider = view.findViewById(R.id.channels_divider_layout);
        // Must come before setAdapter and initListeners, because this call is what creates
        // mDaysRecyclerAdapter.
        constructDaysList();
        mDaysRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDaysRecyclerView.setAdapter(mDaysRecyclerAdapter);
        initListeners();
        List<KalturaMediaAsset> channels = KChannelsManager.getInstance().getPastWeekChannels();
        // With no cached channels, the observer is registered before the fetch starts so the
        // completion event has a receiver. Otherwise the strip is built at once.
        if (channels == null || (channels != null && channels.size() == 0)) {
            EventsBus.getInstance().registerEvent(EventType.KALTURA_CHANNEL_PT_COMPLETE, this);
            KChannelsManager.getInstance().fetchChannelsPT();
        } else {
            initViewContent(channels);
            goToChannels();
        }

    }

    /**
     * The event carries no list, so the channels are read back from the manager's cache.
     */
    @Override
    public void onEvent(EventType event, Object sender) {
        switch (event) {
            case KALTURA_CHANNEL_PT_COMPLETE:
                List<KalturaMediaAsset> channelArray = KChannelsManager.getInstance().getPastWeekChannels();
                initViewContent(channelArray);
                goToChannels();
                break;
        }
    }


    /**
     * Keeps the channels whose isEnableCatchUp is true and logs the rest. An empty result still
     * gets an adapter, but isPageEmpty then stops every later channel choice.
     */
    private void initViewContent(List<KalturaMediaAsset> channels) {
        mFilteredChannels = new ArrayList<>();
        for (KalturaMediaAsset asset : channels) {
                if (asset.isEnableCatchUp()) {
                    mFilteredChannels.add(asset);
                } else {
                    CTVLogUtils.e(TAG, asset.getName() + " channel has filter out");
                }
        }

        mPastWeekViewPagerChannelsAdapter = new KPastWeekViewPagerChannelsAdapter(mFilteredChannels);
        mViewPager.setAdapter(mPastWeekViewPagerChannelsAdapter);

        final int desiredChannelOriginalPosition;
        String channelID = CTVSharedPrefsManager.getInstance().getLastWatchedChannelId();
        // The strip loops, so this is a raw position in the adapter's repeated list. The current
        // page is set four slots earlier because the chosen channel sits four slots after the
        // current item (see onPageScrollStateChanged). Example: middle position 1004 gives current
        // item 1000.
        desiredChannelOriginalPosition = mPastWeekViewPagerChannelsAdapter.getChannelMiddlePosition(channelID, true);
        mViewPager.setCurrentItem(desiredChannelOriginalPosition - 4, true);

        // Enlarge and choose the last watched channel on the next main loop pass.
        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    mPastWeekViewPagerChannelsAdapter.enlargeItemAtPosition(desiredChannelOriginalPosition, ENLARGE_CHANNEL_ICON_DURATION);
                    KPastWeekFragment.this.onChannelChosen(desiredChannelOriginalPosition);
                }
            }
        });
    }

    /**
     * Builds seven entries: "today" and "yesterday" get their own labels, and the loop labels the
     * remaining five by weekday name. Example: if today is Wednesday, index 2 is Monday.
     */
    private void constructDaysList() {
        ArrayList<CTVPastWeekDayItem> dates = new ArrayList<>();

        // Start of today, rounded to the hour.
        long today = CTVTimeUtils.getStartOfDayRoundedHour(System.currentTimeMillis());
        // Add today and yesterday with their own labels.
        dates.add(new CTVPastWeekDayItem(today, KDataUtils.getStringByKey("past_week_today")));
        dates.add(new CTVPastWeekDayItem(today - ONE_DAY_IN_MILLIS, KDataUtils.getStringByKey("past_week_yesterday")));
        Calendar calendar = Calendar.getInstance();

        // Add the other days from calendar.
        for (int dayIndex = dates.size(); dayIndex < 7; ++dayIndex) {
            // The calendar is reset to today on each pass because add mutates it, so each offset
            // counts from today rather than piling up.
            calendar.setTimeInMillis(today);
            calendar.add(Calendar.DAY_OF_YEAR, (-1) * dayIndex);
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            dates.add(new CTVPastWeekDayItem(calendar.getTimeInMillis(), CTVTimeUtils.convertDayOfWeekToDaysString(dayOfWeek)));
        }

        mDaysRecyclerAdapter = new KPastWeekDaysRecyclerAdapter();
        mDaysRecyclerAdapter.setData(dates);
    }

    private void initListeners() {
        mDaysRecyclerAdapter.setListener(this);
        mFocusManageableLayout.setListener(this);
    }

    /**
     * Checks for null because this method is public and may be called before initViews has set
     * mProgress.
     */
    public void toggleProgressBar(boolean show) {
        if (mProgress != null) {
            if (show) {
                mProgress.setVisibility(View.VISIBLE);
                Log.d(TAG, "toggleProgressBar: progress bar on");
            } else {
                mProgress.setVisibility(View.GONE);
                Log.d(TAG, "toggleProgressBar: progress bar off");
            }
        }
    }

    private void toggleHighlightSelector(boolean show) {
        if (show) {
            mHighlightSelector.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the selector keeps its layout space and nothing
            // around it shifts.
            mHighlightSelector.setVisibility(View.INVISIBLE);
        }
    }

    // End Logical Functions

// Fragment Life Cycle Functions
// -----------------------------------------------------------------------------------------------------

    @Override
    public void onResume() {
        super.onResume();
        FireBaseAnalyticsManager.getInstance().setScreenView(KalturaConstants.FireBaseKeyScreen.KEY_EVENT_247_CAT);
        FireBaseAnalyticsManager.getInstance().setCustomEvent(KalturaConstants.FireBaseKeyEvent.KEY_EVENT_247_CAT);
        // Added here and removed in onPause, so scroll changes are handled only while the fragment
        // is resumed.
        mViewPager.addOnPageChangeListener(this);

        // Null means initViewContent has not run, for example when the fetch completed while
        // paused. The cache is checked again, or the observer is re-registered; unregistering
        // first avoids a duplicate registration.
        if (mFilteredChannels == null) {
            List<KalturaMediaAsset> channels = KChannelsManager.getInstance().getPastWeekChannels();
            if (channels != null && channels.size() > 0) {
                initViewContent(channels);
                goToChannels();
            } else {
                EventsBus.getInstance().unregisterEvent(EventType.KALTURA_CHANNEL_PT_COMPLETE, this);
                EventsBus.getInstance().registerEvent(EventType.KALTURA_CHANNEL_PT_COMPLETE, this);
            }
        }

        mProgramsContainer.requestFocus();
    }

    private boolean isPageEmpty() {
        boolean isEmpty = false;
        if (mFilteredChannels == null || mFilteredChannels.isEmpty()) {
            isEmpty = true;
        }
        return isEmpty;
    }


    @Override
    public void onPause() {
        super.onPause();

        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_CHANNEL_PT_COMPLETE, this);

        mViewPager.removeOnPageChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the position stored in KDataManager to -1 when this screen is destroyed.
        KDataManager.getInstance().setPastProgramPosition(-1);
    }

    private KPastWeekProgramsFragment getProgramsFragment() {
        // Finds the child by the same tag used in the replace inside
        // implementChannelChosenAfterDelayAndConfirmedIdle.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(KPastWeekProgramsFragment.getTAG());

        if (fragment instanceof KPastWeekProgramsFragment)
            return (KPastWeekProgramsFragment) fragment;

        return null;
    }

// End Fragment Life Cycle Functions

// Interface functions

// ViewPager Listener Methods area
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int i) {
    }


    @Override
    public void onPageScrollStateChanged(int scrollState) {
        // Any scroll state change drops the current programs fragment and shows the progress bar.
        // A new programs fragment is added only after the strip is idle and the delay has passed.
        final KPastWeekProgramsFragment fragment = getProgramsFragment();
        if (fragment != null) {
            toggleProgressBar(true);
            getChildFragmentManager().beginTransaction().remove(fragment).commit();
        }

        // The +4 mirrors the -4 in initViewContent. Example: current item 1000 selects raw
        // position 1004.
        final int position = mViewPager.getCurrentItem() + 4;
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            mPastWeekViewPagerChannelsAdapter.enlargeItemAtPosition(position, ENLARGE_CHANNEL_ICON_DURATION);
            onChannelChosen(position);
        } else {
            // Animate all items into minimized mode.
            mPastWeekViewPagerChannelsAdapter.minimizeAllItems(position);
        }

        // Set after onChannelChosen posts its runnable; the runnable reads the flag 300 ms later,
        // so a drag that starts in between cancels the choice.
        mChannelsStripIdle = (scrollState == ViewPager.SCROLL_STATE_IDLE);
    }
// END ViewPager Listener area

    @Override
    public void goToDaysRecyclerView() {
        // Returns focus to the last selected day if its view holder exists, otherwise to the list
        // as a whole.
        if(mDaysRecyclerAdapter.getLastSelectedItemViewHolder() != null) {
            mDaysRecyclerAdapter.getLastSelectedItemViewHolder().itemView.requestFocus();
        } else {
            mDaysRecyclerView.requestFocus();
        }

        toggleHighlightSelector(false);
    }

    @Override
    public void goToPrograms() {
        KPastWeekProgramsFragment programsFragment = getProgramsFragment();
        if (programsFragment != null) {
            // When the channel has no programs, focus bounces instead: from the strip to the days,
            // or from the days back to the strip.
            if (programsFragment.isEmpty()) {
                if (mViewPager.hasFocus()) {
                    goToDaysRecyclerView();
                } else if (mDaysRecyclerView.hasFocus()) {
                    goToChannels();
                }
            } else {
                programsFragment.scrollToFirstItem();
                mProgramsContainer.requestFocus();
                toggleHighlightSelector(false);
            }
        }
    }

    private void toggleChannelsPager(boolean show) {
        if (mViewPager != null && mDivider != null && mDaysUpArrow != null) {
            if (show) {
                mViewPager.setVisibility(View.VISIBLE);
                mDivider.setVisibility(View.VISIBLE);
                mDaysUpArrow.setVisibility(View.GONE);
                toggleHighlightSelector(true);
            } else {
                mViewPager.setVisibility(View.GONE);
                mDivider.setVisibility(View.GONE);
                mDaysUpArrow.setVisibility(View.VISIBLE);
                toggleHighlightSelector(false);
            }

        }
    }

    @Override
    public void goToChannels() {
        mViewPager.requestFocus();
        toggleHighlightSelector(true);
    }

    @Override
    public void goToTopBar() {
        toggleHighlightSelector(false);
        if (getActivity() instanceof KBaseMainActivity) {
            ((KBaseMainActivity) getActivity()).goToTopBar();
        }
    }

    @Override
    public boolean onUnhandledUp() {
        return false;
    }

    @Override
    public boolean onMainFocusReceived() {
        mViewPager.requestFocus();
        toggleHighlightSelector(true);
        return true;
    }


    @Override
    public void onDayFocused() {
        // Passes the day list's selected position to the current programs fragment, if one is
        // attached.
        int position = mDaysRecyclerAdapter.getLastSelectedItemPosition();

        KPastWeekProgramsFragment fragment = getProgramsFragment();
        if (fragment != null) {
            fragment.setSelectedDay(position);
        }
    }

    @Override
    public void onDayClicked() {
        goToPrograms();
    }

    /**
     * Debounces selection: the channel is applied only if the fragment is still added and the
     * strip is still idle after 300 ms.
     */
    private void onChannelChosen(final int rawPositionOfEndlessArray) {
        CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded() && mChannelsStripIdle) {
                    implementChannelChosenAfterDelayAndConfirmedIdle(rawPositionOfEndlessArray);
                }
            }
        }, 300);
    }

    private void implementChannelChosenAfterDelayAndConfirmedIdle(int rawPositionOfEndlessArray) {
        if(isPageEmpty()) {
            return;
        }

        // Maps the raw looping position into the filtered list. Example: 1004 % 10 = 4 with ten
        // channels.
        int positionInArray = rawPositionOfEndlessArray % mFilteredChannels.size();

        // Each new channel choice resets the day selection to the first entry, which is today.
        mDaysRecyclerAdapter.selectToday((KPastWeekDaysRecyclerAdapter.ViewHolder) mDaysRecyclerView.findViewHolderForAdapterPosition(0));

        KalturaMediaAsset mediaAsset = mFilteredChannels.get(positionInArray);
        if (mediaAsset == null) {
            return;
        }

        KPastWeekProgramsFragment fragment = KPastWeekProgramsFragment.newInstance(mediaAsset);
        // commitAllowingStateLoss lets this run from the delayed runnable even if the fragment's
        // state was already saved.
        getChildFragmentManager().beginTransaction().replace(R.id.programs_container, fragment, KPastWeekProgramsFragment.getTAG()).commitAllowingStateLoss();
        String channelName = mediaAsset.getName();
        // The heading changes only for a non-empty name; otherwise the previous text stays.
        if (!TextUtils.isEmpty(channelName)) {
            channelName = channelName.trim();
            mEveryThingAiredOnChannelTextView.setText(KDataUtils.getStringByKey("past_week_everything_aired_on") + channelName);
        }
    }

// End Interface Functions

}
