/*
 * Shows channels as a vertical grid of live cards. The grid is filled from the data manager with
 * subscribed channels when the session is logged in, and with unsubscribed channels otherwise.
 * newInstance passes the column count in the arguments bundle, and onCreate applies it to the grid
 * presenter. onViewCreated registers for channel-load callbacks and builds the adapter, and each
 * completion callback rebuilds it. onResume rebuilds the adapter if the user logged in since the
 * last build and otherwise only rebinds the existing cards; click and select listeners are
 * attached only between onResume and onPause.
 */
package com.zenbezo.cellcomtv.fragments;

import android.os.Bundle;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import android.view.View;

import com.zenbezo.cellcomtv.activities.AbsBaseActivity;
import com.zenbezo.cellcomtv.activities.MainActivity;
import com.zenbezo.cellcomtv.presenters.CustomVerticalGridPresenter;
import com.zenbezo.cellcomtv.presenters.LiveCardPresenter;
import com.zenbezo.cellcomtvsdk.data.CTVDataManager;
import com.zenbezo.cellcomtvsdk.data.CTVSessionManager;
import com.zenbezo.cellcomtvsdk.models.CTVAbsChannel;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;
import com.zenbezo.cellcomtvsdk.models.CTVUnsubscribedChannel;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;

import java.util.List;

public class ChannelsFragment extends AbsCTVVerticalGridFragment
    implements OnItemViewClickedListener, CTVDataManager.CTVDataManagerChannelsCallback {

//---------------------------------------- Variables -------------------------------------------------------------------

  private static final String TAG = ChannelsFragment.class.getSimpleName();
  /**
   * Records whether the adapter was last built for a logged-in session, so onResume can spot a
   * login that happened while this fragment was not resumed. Nothing here ever sets it back to
   * false.
   */
  private boolean mWasLoggedIn = false;

//---------------------------------------- Construction & initialization -----------------------------------------------
  public static ChannelsFragment newInstance(int iNumberOfColumns) {
    ChannelsFragment iChannelsFragment = new ChannelsFragment();
    Bundle args = new Bundle();
    // The key must match the one read in onCreate.
    args.putInt("number_of_columns", iNumberOfColumns);
    iChannelsFragment.setArguments(args);
    return iChannelsFragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Must run before setupFragment, which reads mNumberOfColumns when configuring the grid
    // presenter.
    setNumberOfColumns(getArguments().getInt("number_of_columns"));
    setupFragment();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Registered here and removed in onDestroyView, so channel callbacks arrive only while the
    // view exists.
    CTVDataManager.getInstance().addChannelsListeners(this);

    if (CTVSessionManager.getInstance().isLoggedIn()) {
      mWasLoggedIn = true;
    }
    setupAdapter();
    ((MainActivity) getActivity()).toggleProgressMain(true);
  }

  @Override
  public void onResume() {
    super.onResume();

    ((MainActivity) getActivity()).toggleProgressMain(false);

    // if the user logged in meanwhile - rebuild the adapter with the subscribed channels.
    boolean iForceUpdateChannels = false;
    // Example: the fragment is built while logged out (flag false), and the user logs in elsewhere
    // and returns. The condition is true, the grid is rebuilt with subscribed channels and the
    // flag is set, so the rebuild happens only once.
    if (!mWasLoggedIn && CTVSessionManager.getInstance().isLoggedIn()) {
      iForceUpdateChannels = true;
      mWasLoggedIn = true;

      setupAdapter();
    }

    if (!iForceUpdateChannels) {
      // Without a rebuild, every card is rebound so it redraws with current data. The fresh
      // adapter from a rebuild needs no rebinding.
      if (mAdapter != null && mAdapter.size() > 0) {
        mAdapter.notifyItemRangeChanged(0, mAdapter.size());
      }
    }

    setOnItemViewClickedListener(this);
    setOnItemViewSelectedListener(this);
  }

  @Override
  public void onPause() {
    super.onPause();

    // Cleared so that clicks and selections made while paused do not reach the handlers.
    setOnItemViewClickedListener(null);
    setOnItemViewSelectedListener(null);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    CTVDataManager.getInstance().removeChannelsListeners(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    mAdapter = null;
  }

  private void setupFragment() {
    CustomVerticalGridPresenter iRowPresenter = new CustomVerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_LARGE, 0);
    iRowPresenter.setNumberOfColumns(mNumberOfColumns);
    setGridPresenter(iRowPresenter);
  }

  private void setupAdapter() {
    // Each call creates a new adapter that replaces the previous one. A null list from the data
    // manager leaves the grid empty.
    mAdapter = new ArrayObjectAdapter(new LiveCardPresenter());
    if (CTVSessionManager.getInstance().isLoggedIn()) {
      List<CTVSubscribedChannel> iSubscriptionChannels = CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList();
      if (iSubscriptionChannels != null) {
        for (CTVSubscribedChannel iSubChannel : iSubscriptionChannels) {
          mAdapter.add(iSubChannel);
        }
      }
    } else {
      List<CTVUnsubscribedChannel> iUnSubscriptionChannels = CTVDataManager.getInstance().getUnSubscribeChannelsWithProgramsList();
      if (iUnSubscriptionChannels != null) {
        for (CTVUnsubscribedChannel iSubChannel : iUnSubscriptionChannels) {
          mAdapter.add(iSubChannel);
        }
      }
    }

    setAdapter(mAdapter);
  }

  @Override
  public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
    if (!isAdded()) {
      return;
    }

    // When there is no connection, the activity shows its connectivity error and nothing is
    // played.
    if (!CTVConnectivityManager.getInstance().isConnectionAvailable() && getActivity() instanceof AbsBaseActivity) {
      ((AbsBaseActivity)getActivity()).handleInternetConnectivityError();

      return;
    }

    if ((item == null) || (!(item instanceof CTVAbsChannel))) {
      return;
    }

    ((MainActivity)getActivity()).startPlay((CTVAbsChannel)item);
  }

  //---------------------------------------- Callbacks -----------------------------------------------------------------

  @Override
  public void onUnSubscribedChannelsCompleted(boolean success) {
    // The success flag is ignored, and the adapter is rebuilt from whatever lists the data manager
    // holds. The isAdded guard avoids touching a detached fragment.
    if (isAdded()) {
      setupAdapter();
    }
  }

  @Override
  public void onSubscribedChannelsCompleted(boolean success, boolean patchChanged) {
    if (isAdded()) {
      setupAdapter();
    }
  }

}
