/*
 * Shows a week of past broadcasts as three parts: a looping strip of channel icons, a list of the
 * last seven days and a child fragment holding the chosen channel's programs. initViews builds
 * both lists, moves the strip to the last watched channel and, once the strip has settled, creates
 * a PastWeekProgramsFragment for that channel inside programs_container. Each scroll of the strip
 * removes that child and shows the progress bar. When the strip goes idle, the centred channel is
 * enlarged and a fresh child is loaded after a short delay. Focus moves between strip, days and
 * programs through the layout's listener callbacks, and the highlight selector is shown only while
 * the strip has focus.
 */
package com.zenbezo.cellcomtv.fragments;

import android.app.Fragment;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.activities.MainActivity;
import com.zenbezo.cellcomtv.adapters.PastWeekDaysRecyclerAdapter;
import com.zenbezo.cellcomtv.adapters.PastWeekViewPagerChannelsAdapter;
import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;
import com.zenbezo.cellcomtv.views.CTVProgressBar;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.focus_managers.FocusManageablePastWeekRelativeLayout;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVDataManager;
import com.zenbezo.cellcomtvsdk.models.CTVPastWeekDayItem;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class PastWeekFragment extends Fragment implements ViewPager.OnPageChangeListener,
        FocusManageablePastWeekRelativeLayout.PastWeekFocusListener, IMainFocusReceivedListener, PastWeekDaysRecyclerAdapter.PastWeekDaysListener {

    public static final String TAG = "PastWeekFragment";

    /**
     * A fixed 24 hours, used only to place yesterday's item; the older days are found with
     * Calendar day arithmetic instead.
     */
    private static final long ONE_DAY_IN_MILLIS = 86400000;
    private FocusManageablePastWeekRelativeLayout mFocusManageableLayout;
    private ViewPager mViewPager;
    private RecyclerView mDaysRecyclerView;
    private FrameLayout mProgramsContainer;
    private ImageView mProgramsTopShadow;
    private ImageView mHighlightSelector;
    private CTVProgressBar mProgress;
    private CTVTextView mEveryThingAiredOnChannelTextView;
    private PastWeekDaysRecyclerAdapter mDaysRecyclerAdapter;
    private PastWeekViewPagerChannelsAdapter mPastWeekViewPagerChannelsAdapter;
    /**
     * Cleared while the strip is dragging or settling; the delayed channel load reads it, so a
     * load scheduled before a new scroll is dropped.
     */
    private boolean mIsChannelsStripIdle = true;
    /**
     * Serves both as the icon enlarge duration and as the delay before the chosen channel's
     * programs load, so loading waits the length of the animation.
     */
    private static final long ENLARGE_CHANNEL_ICON_DURATION = 300;
    /**
     * Seven items from today backwards; the same list is handed to each programs fragment, so its
     * indices are the day indices used by setSelectedDay.
     */
    private ArrayList<CTVPastWeekDayItem> mDaysList;
    private ArrayList<CTVSubscribedChannel> mChannelsList;

    public static PastWeekFragment newInstance() {
        PastWeekFragment fragment = new PastWeekFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_past_week, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Order matters: the days adapter is built before the channel check, but the recycler only
     * gets its layout manager and adapter, and focus only moves to the strip, when at least one
     * channel survives filtering.
     */
    private void initViews(View view) {
        mFocusManageableLayout = (FocusManageablePastWeekRelativeLayout) view.findViewById(R.id.focus_manageable_layout);
        mFocusManageableLayout.setListener(this);
        mViewPager = (ViewPager) view.findViewById(R.id.channels_view_pager);
        mHighlightSelector = (ImageView) view.findViewById(R.id.channel_view_pager_highlight_selector);
        mDaysRecyclerView = (RecyclerView) view.findViewById(R.id.days_recycler_view);
        mProgramsContainer = (FrameLayout) view.findViewById(R.id.programs_container);
        mProgress = (CTVProgressBar) view.findViewById(R.id.loading_programs_progress);
        mEveryThingAiredOnChannelTextView = (CTVTextView) view.findViewById(R.id.everything_aired_on_channel_text_view);
        mProgramsTopShadow = (ImageView) view.findViewById(R.id.programs_top_shadow);

        constructDaysList();
        mDaysRecyclerAdapter = new PastWeekDaysRecyclerAdapter();
        mDaysRecyclerAdapter.setData(mDaysList);
        mDaysRecyclerAdapter.setListener(this);

        // Positions in the pager adapter are mapped back into this filtered, reversed list by
        // modulo in implementChannelChosenAfterDelayAndConfirmedIdle.
        mChannelsList = filterAndReverseChannels((ArrayList<CTVSubscribedChannel>) CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList());
        // With no channels nothing would ever load, so the progress bar is hidden and setup stops
        // here.
        if (mChannelsList.isEmpty()) {
            toggleProgressBar(false);
            return;
        }
        mPastWeekViewPagerChannelsAdapter = new PastWeekViewPagerChannelsAdapter(mChannelsList);
        mViewPager.setAdapter(mPastWeekViewPagerChannelsAdapter);

        // The pager's current item sits 4 positions before the highlighted channel, so the strip
        // is moved to the reported position minus 4 and onPageScrollStateChanged adds the 4 back;
        // for example, a reported 504 makes the current item 500.
        final int desiredChannelOriginalPosition = mPastWeekViewPagerChannelsAdapter.getChannelMiddlePosition(CTVSharedPrefsManager.getInstance().getLastWatchedChannelId(), true);
        mViewPager.setCurrentItem(desiredChannelOriginalPosition - 4, true);

        mDaysRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDaysRecyclerView.setAdapter(mDaysRecyclerAdapter);
        // Deferred to a later message on the SDK's main handler rather than run inside initViews,
        // and skipped if the fragment has been detached by then.
        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    mPastWeekViewPagerChannelsAdapter.enlargeItemAtPosition(desiredChannelOriginalPosition, ENLARGE_CHANNEL_ICON_DURATION);
                    onChannelChosen(desiredChannelOriginalPosition);
                }
            }
        });
        goToChannels();
    }

    /**
     * The loop starts at the list size, 2, so i runs from 2 to 6 and adds five more days. Each
     * pass resets the calendar to midnight before stepping back i days, so i = 2 gives the day
     * before yesterday, labelled by its weekday name.
     */
    private void constructDaysList() {
        mDaysList = new ArrayList<>();
        long midnightMillis = CTVTimeUtils.getStartOfDayRoundedHour(System.currentTimeMillis());
        CTVPastWeekDayItem today = new CTVPastWeekDayItem(midnightMillis, App.getAppContext().getString(R.string.past_week_today));
        CTVPastWeekDayItem yesterday = new CTVPastWeekDayItem(midnightMillis - ONE_DAY_IN_MILLIS, App.getAppContext().getString(R.string.past_week_yesterday));
        mDaysList.add(today);
        mDaysList.add(yesterday);
        final Calendar calendar = Calendar.getInstance();
        for (int i = mDaysList.size(); i < 7; i++) {
            calendar.setTimeInMillis(midnightMillis);
            calendar.add(Calendar.DAY_OF_YEAR, -i);
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            CTVPastWeekDayItem day = new CTVPastWeekDayItem(calendar.getTimeInMillis(), CTVTimeUtils.convertDayOfWeekToDaysString(dayOfWeek));
            mDaysList.add(day);
        }
    }

    /**
     * Public so the child programs fragment can drive it; the null check covers calls made before
     * the views are found.
     */
    public void toggleProgressBar(boolean isToShow) {
        if (mProgress != null) {
            if (isToShow) {
                mProgress.setVisibility(View.VISIBLE);
            } else {
                mProgress.setVisibility(View.GONE);
            }
        }
    }

    private void toggleHighlightSelector(boolean isToShow) {
        if (isToShow) {
            mHighlightSelector.setVisibility(View.VISIBLE);
        } else {
            mHighlightSelector.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Keeps a channel only if it has a scheduler channel id, is subscribed and does not block
     * backscroll. Inserting at index 0 reverses the order, so an input of A, B, C with all passing
     * gives C, B, A. An empty input yields an empty list.
     */
    private ArrayList<CTVSubscribedChannel> filterAndReverseChannels(ArrayList<CTVSubscribedChannel> subscribedChannelsWithProgramsList) {
        ArrayList<CTVSubscribedChannel> workingList = new ArrayList<>();
        for (CTVSubscribedChannel ctvSubscribedChannel : subscribedChannelsWithProgramsList) {
            if (!TextUtils.isEmpty(ctvSubscribedChannel.getChannel().getAttributes().getSchedulerChannelId()) && ctvSubscribedChannel.getChannel().isSubscribed() && !ctvSubscribedChannel.getChannel().getAttributes().isBlockBackscroll()) {
                workingList.add(0, ctvSubscribedChannel);
            }
        }
        return workingList;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is attached only while resumed, so scroll changes while paused don't
        // trigger channel loads.
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mViewPager.removeOnPageChangeListener(this);
    }

    @Override
    public boolean onUnhandledUp() {
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    /**
     * Runs on every state change. Any shown programs fragment is removed first and the progress
     * bar shown, so old programs never stay beside a moving strip. On idle, the item at current +
     * 4 is enlarged and chosen; while dragging or settling, all items are minimised. The idle flag
     * is set last, but the chosen load only reads it after its delay.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        PastWeekProgramsFragment programsFragment = (PastWeekProgramsFragment) getChildFragmentManager().findFragmentByTag(PastWeekProgramsFragment.getTAG());
        if (programsFragment != null) {
            toggleProgressBar(true);
            getChildFragmentManager().beginTransaction().remove(programsFragment).commit();
        }
        final int currentPosition = mViewPager.getCurrentItem() + 4;
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            mPastWeekViewPagerChannelsAdapter.enlargeItemAtPosition(currentPosition, ENLARGE_CHANNEL_ICON_DURATION);
            onChannelChosen(currentPosition);
        } else {
            mPastWeekViewPagerChannelsAdapter.minimizeAllItems(currentPosition);
        }
        mIsChannelsStripIdle = state == ViewPager.SCROLL_STATE_IDLE;
    }

    /**
     * Returns focus to the last selected day's row if its view holder is still available,
     * otherwise to the list as a whole.
     */
    @Override
    public void goToDaysRecyclerView() {
        if (mDaysRecyclerAdapter.getLastSelectedItemViewHolder() != null) {
            mDaysRecyclerAdapter.getLastSelectedItemViewHolder().itemView.requestFocus();
        } else {
            mDaysRecyclerView.requestFocus();
        }
        toggleHighlightSelector(false);
    }

    @Override
    public void goToPrograms() {
        PastWeekProgramsFragment programsFragment = (PastWeekProgramsFragment) getChildFragmentManager().findFragmentByTag(PastWeekProgramsFragment.getTAG());
        if (programsFragment != null) {
            toggleProgramsShadow(false);
            programsFragment.scrollToFirstItem();
            mProgramsContainer.requestFocus();
            toggleHighlightSelector(false);
        }
    }

    @Override
    public void goToChannels() {
        mViewPager.requestFocus();
        toggleHighlightSelector(true);
    }

    @Override
    public void goToTopBar() {
        ((MainActivity) getActivity()).goToTopBar();
        toggleHighlightSelector(false);
    }

    @Override
    public boolean onMainFocusReceived() {
        mViewPager.requestFocus();
        toggleHighlightSelector(true);
        return true;
    }

    @Override
    public void onDayFocused() {
        int selectedDay = mDaysRecyclerAdapter.getLastSelectedItemPosition();
        PastWeekProgramsFragment programsFragment = (PastWeekProgramsFragment) getChildFragmentManager().findFragmentByTag(PastWeekProgramsFragment.getTAG());
        if (programsFragment != null) {
            programsFragment.setSelectedDay(selectedDay);
        }
    }


    /**
     * Waits ENLARGE_CHANNEL_ICON_DURATION, then loads only if still attached and the strip is
     * still idle; a drag within that window cancels this load, and the next idle state schedules a
     * new one.
     */
    private void onChannelChosen(final int rawPositionOfEndlessArray) {
        CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded() && mIsChannelsStripIdle) {
                    implementChannelChosenAfterDelayAndConfirmedIdle(rawPositionOfEndlessArray);
                }
            }
        }, ENLARGE_CHANNEL_ICON_DURATION);
    }

    private void implementChannelChosenAfterDelayAndConfirmedIdle(int rawPositionOfEndlessArray) {
        // Pager positions belong to an endless array, so they wrap into the channel list; with 12
        // channels, position 500 maps to 500 % 12 = 8.
        int safePosition = rawPositionOfEndlessArray % mChannelsList.size();

        // Resets the days list to today, matching setSelectedDay(0) on the new child;
        // findViewHolderForAdapterPosition returns null when row 0 isn't laid out.
        mDaysRecyclerAdapter.selectToday((PastWeekDaysRecyclerAdapter.ViewHolder) mDaysRecyclerView.findViewHolderForAdapterPosition(0));

        CTVSubscribedChannel channel = mChannelsList.get(safePosition);
        PastWeekProgramsFragment programsFragment = PastWeekProgramsFragment.newInstance(
                channel == null ? "" : channel.getChannelId(), mDaysList);
        programsFragment.setSelectedDay(0);
        // Replacing under the shared tag keeps a single programs fragment in the container, which
        // the findFragmentByTag lookups rely on; state loss is allowed because this runs from a
        // delayed post that may arrive after state is saved.
        this.getChildFragmentManager().beginTransaction().replace(R.id.programs_container, programsFragment, PastWeekProgramsFragment.getTAG()).commitAllowingStateLoss();
        String theChannelName = channel.getChannel().getName().trim();
        mEveryThingAiredOnChannelTextView.setText(getResources().getString(R.string.past_week_everything_aired_on) + theChannelName);
    }

    /**
     * Acts only while attached.
     */
    public void toggleProgramsShadow(boolean showShadow) {
        if (isAdded())
            mProgramsTopShadow.setVisibility(showShadow ? View.VISIBLE : View.GONE);
    }
}
