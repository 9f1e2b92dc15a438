/*
 * Shows channels as horizontal rows, one per channel group, each headed by the group name and
 * holding live cards. loadRows builds the rows from the channel groups held by the custom configs
 * manager. It runs at view creation or, if configs are still loading, once
 * onCustomConfigsCompleted reports success. Channel-load callbacks and a login detected in
 * onResume rebuild the rows. While resumed, the fragment listens for channel updates, requests an
 * EPG check and refetches subscribed channels when the refresh manager asks. The last clicked
 * channel is remembered so that a later selection in a row containing it moves past it, and the
 * first-row flag answers onUnhandledUp.
 */
package com.zenbezo.cellcomtv.fragments;

import android.os.Bundle;
import androidx.leanback.app.RowsFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.BaseOnItemViewClickedListener;
import androidx.leanback.widget.BaseOnItemViewSelectedListener;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;
import android.view.View;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.activities.AbsBaseActivity;
import com.zenbezo.cellcomtv.activities.MainActivity;
import com.zenbezo.cellcomtv.enums.ErrorButtonType;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.fragments.dialogs.CTVAbsErrorDialogFragment;
import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;
import com.zenbezo.cellcomtv.models.CustomListRow;
import com.zenbezo.cellcomtv.models.RowArrayObjectAdapter;
import com.zenbezo.cellcomtv.presenters.CustomListRowPresenter;
import com.zenbezo.cellcomtv.presenters.CustomRowHeaderPresenter;
import com.zenbezo.cellcomtv.presenters.LiveCardPresenter;
import com.zenbezo.cellcomtv.views.CTVTabBar;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVCustomConfigsManager;
import com.zenbezo.cellcomtvsdk.data.CTVDataManager;
import com.zenbezo.cellcomtvsdk.data.CTVRefreshManager;
import com.zenbezo.cellcomtvsdk.data.CTVSessionManager;
import com.zenbezo.cellcomtvsdk.models.CTVAbsChannel;
import com.zenbezo.cellcomtvsdk.models.CTVChannelsGroup;
import com.zenbezo.cellcomtvsdk.models.CTVChannelsGroupWithChannels;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.utils.CTVDataUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.List;

public class ChannelsGroupedFragment extends RowsFragment implements BaseOnItemViewClickedListener, BaseOnItemViewSelectedListener,
  CTVCustomConfigsManager.CTVCustomConfigsCallback, IMainFocusReceivedListener,
  CTVDataManager.CTVDataManagerChannelsCallback, CTVAbsErrorDialogFragment.ErrorDialogCallbacks {

  //---------------------------------------- Variables -------------------------------------------------------------------

  private final static String TAG = ChannelsGroupedFragment.class.getSimpleName();

  private ArrayObjectAdapter mRowsAdapter;
  /**
   * True while the selected row of the vertical grid is position 0. It is updated on every
   * selection and returned by onUnhandledUp.
   */
  boolean mFirstRowSelected = false;
  private boolean mWasLoggedIn = false;
  private boolean mShouldRequestFocus = true;

  /**
   * The last clicked channel. It is cleared once found in a selected row, or when
   * onMainFocusReceived finds no view.
   */
  private CTVAbsChannel mPreviousAsset;

  //---------------------------------------- Construction & initialization -----------------------------------------------

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set in onCreate and cleared in onDestroy, so the listeners stay in place when the view is
    // recreated.
    setOnItemViewClickedListener(this);
    setOnItemViewSelectedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ((MainActivity) getActivity()).toggleProgressMain(true);
    if (CTVSessionManager.getInstance().isLoggedIn()) {
      mWasLoggedIn = true;
    }
    // While configs are loading, the fragment waits for onCustomConfigsCompleted rather than
    // building rows from an unfinished group list. The listener is removed in onDestroyView.
    if (CTVCustomConfigsManager.getInstance().isInProgress()) {
      CTVCustomConfigsManager.getInstance().addCustomConfigListener(this);
    } else {
      loadRows();
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    boolean iForceUpdateChannels = false;
    // Detects a login that happened while this fragment was not resumed and rebuilds the rows
    // once. Otherwise the existing rows are rebound so they redraw with current data.
    if (!mWasLoggedIn && CTVSessionManager.getInstance().isLoggedIn()) {
      iForceUpdateChannels = true;
      mWasLoggedIn = true;

      loadRows();
    }

    if (!iForceUpdateChannels) {
      if (mRowsAdapter != null && mRowsAdapter.size() > 0) {
        mRowsAdapter.notifyItemRangeChanged(0, mRowsAdapter.size());
      }
    }

    // Added here and removed in onPause, so channel callbacks, each of which rebuilds all rows,
    // arrive only while the fragment is resumed.
    CTVDataManager.getInstance().addChannelsListeners(this);
    CTVDataManager.getInstance().checkAndUpdateChannelsEPG();
    CTVTabBar.setShouldTopBarActOnFocus(true);

    // A refetch result comes back through onSubscribedChannelsCompleted, which calls loadRows.
    if (CTVRefreshManager.getInstance().checkAppRefreshState()) {
      CTVLogUtils.d(TAG, "Refresh channels");
      CTVDataManager.getInstance().fetchSubscribedChannels(true, false);
    }

    focusFirstRowFragmentItem();
  }

  void focusFirstRowFragmentItem() {
    // Posted so the request runs after the current main-thread work. By then the view may already
    // be destroyed, which is why getView is checked for null.
    CellcomTvSDK.getMainHandler().post(new Runnable() {
      @Override
      public void run() {
        View iView = getView();
        if (iView != null) {
          iView.requestFocus();
        }
      }
    });
  }

  @Override
  public void onPause() {
    super.onPause();
    CTVDataManager.getInstance().removeChannelsListeners(this);
    CTVTabBar.setShouldTopBarActOnFocus(false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    CTVCustomConfigsManager.getInstance().removedCustomConfigListener(this);
    // Dropped with the view. onResume's null check skips the rebind until loadRows creates a new
    // adapter.
    mRowsAdapter = null;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    setOnItemViewClickedListener(null);
    setOnItemViewSelectedListener(null);
  }

  //---------------------------------------- Callbacks -----------------------------------------------------------------

  @Override
  public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
    if (!isAdded()) {
      return;
    }

    if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
      if (getActivity() instanceof AbsBaseActivity) {
        ((AbsBaseActivity)getActivity()).handleInternetConnectivityError();
      }

      return;
    }

    // Remembered so that onItemSelected can move the selection past this channel when a row
    // containing it is next selected.
    mPreviousAsset = (CTVAbsChannel) item;

    if ((item == null) || (!(item instanceof CTVAbsChannel))) {
      return;
    }

    ((MainActivity) getActivity()).startPlay((CTVAbsChannel) item);
  }

  @Override
  public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
    if (!isAdded()) {
      return;
    }

    if (getVerticalGridView().getSelectedPosition() == 0) {
      mFirstRowSelected = true;
    } else {
      mFirstRowSelected = false;
    }

    if (mPreviousAsset != null) {
      // loadRows adds only CustomListRow rows, which is what this cast relies on.
      CustomListRow customListRow = (CustomListRow) row;
      ArrayObjectAdapter arrayObjectAdapter = (ArrayObjectAdapter) customListRow.getAdapter();
      // Example: the remembered channel sits at index 3 of a 10-channel row. The index is in
      // range, so the channel is cleared and the row scrolls smoothly to position 4. If the
      // channel is not in this row (index -1), it is kept for a later selection.
      int index = arrayObjectAdapter.indexOf(mPreviousAsset);

      if (index > -1 && index < arrayObjectAdapter.unmodifiableList().size()) {
        mPreviousAsset = null;
        ((ListRowPresenter.ViewHolder) rowViewHolder).getGridView().setSelectedPositionSmooth(index + 1);
      }
    }
  }

  @Override
  public void onCustomConfigsCompleted(boolean success) {

    if (isAdded()) {
      // On failure, the connectivity error is shown and no rows are built. In that case the
      // progress indicator turned on in onViewCreated is not switched off here.
      if (success) {
        loadRows();
      } else {
        if (getActivity() instanceof AbsBaseActivity) {
          ((AbsBaseActivity)getActivity()).handleInternetConnectivityError();
        }
      }
    }
  }

//---------------------------------------- Helpers -------------------------------------------------------------------

  private void loadRows() {
    List<CTVChannelsGroup> iChannelsGroups = CTVCustomConfigsManager.getInstance().getChannelsGroups();
    // A null or empty group list builds nothing and reports the loading failure to the activity.
    if (iChannelsGroups!= null && iChannelsGroups.size()!= 0) {
      CustomListRowPresenter iLiveListRowPresenter = new CustomListRowPresenter(FocusHighlight.ZOOM_FACTOR_MEDIUM, null, new CustomRowHeaderPresenter(R.color.text_pink, 20));
      mRowsAdapter = new ArrayObjectAdapter(iLiveListRowPresenter);

      boolean isLoggedIn = CTVSessionManager.getInstance().isLoggedIn();
      // The grouping depends on the login state. Groups that are null, or whose channel list is
      // null or empty, are skipped, so no row is ever empty.
      List<CTVChannelsGroupWithChannels> iChannelsGroupWithChannelsList = CTVDataUtils.getChannelsGroupsWithParentId(iChannelsGroups, isLoggedIn);

      if (iChannelsGroupWithChannelsList != null) {
          for (CTVChannelsGroupWithChannels iChannelsGroupWithChannels : iChannelsGroupWithChannelsList) {
            if (iChannelsGroupWithChannels != null && iChannelsGroupWithChannels.getChannels() != null && iChannelsGroupWithChannels.getChannels().size() > 0) {
              HeaderItem iHeaderItem = new HeaderItem(iChannelsGroupWithChannels.getChannelsGroup().getName());
              LiveCardPresenter iCardPresenter = new LiveCardPresenter();
              RowArrayObjectAdapter iListRowAdapter = new RowArrayObjectAdapter(iCardPresenter, CustomListRow.ROW_TYPE_LIVE);
              iListRowAdapter.setEmptyViewWidth(1);

              for (CTVAbsChannel iChannel : iChannelsGroupWithChannels.getChannels()) {
                iListRowAdapter.add(iChannel);
              }
              CustomListRow iListRow = new CustomListRow(iHeaderItem, iListRowAdapter, CustomListRow.ROW_TYPE_LIVE, null);
              mRowsAdapter.add(iListRow);
            }
          }
      }

      // Replaces any previous rows adapter. It is set even when no group had channels, which
      // leaves the list empty.
      setAdapter(mRowsAdapter);
      ((MainActivity) getActivity()).toggleProgressMain(false);
    } else {
      ((MainActivity) getActivity()).reportChannelsGroupedLoadingFailed();
    }
  }

  @Override
  public boolean onMainFocusReceived() {
    // Returns true once focus is requested on the existing view. With no view, it forgets the
    // remembered channel and returns false.
    if (getView() != null) {
      getView().requestFocus();
      return true;
    } else {
      mPreviousAsset = null;
      return false;
    }
  }

  @Override
  public boolean onUnhandledUp() {
    // True only when the top row is selected.
    return mFirstRowSelected;
  }

  @Override
  public void onUnSubscribedChannelsCompleted(boolean success) {
    // The success flag is ignored, and the rows are rebuilt from the current data.
    if (isAdded()) {
      loadRows();
    }
  }

  @Override
  public void onSubscribedChannelsCompleted(boolean success, boolean patchChanged) {
    if (isAdded()) {
      loadRows();
    }
  }

  @Override
  public void onErrorButtonClicked(ErrorButtonType iErrorButtonType, ErrorType iErrorType) {
    // Only a retry pressed while offline shows the connectivity error again. A retry while online,
    // or any other button, does nothing here.
    if (iErrorButtonType == ErrorButtonType.RETRY_PRESSED) {
      if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
        if (getActivity() instanceof AbsBaseActivity) {
          ((AbsBaseActivity)getActivity()).handleInternetConnectivityError();
        }

        return;
      }
    }
  }

  @Override
  public void onErrorDialogCanceled(ErrorType iErrorType) {}
}
