/*
 * Shows recordings as a single horizontal, non-cyclic row of cards inside a rows fragment. A
 * caller supplies the recordings through setRecordingsArrayList, and loadRows rebuilds the whole
 * row from that list, either when the view is created or when the list arrives while the fragment
 * is added. When the list is null or empty, the row holds one placeholder asset instead. Card
 * clicks and long clicks arrive from KNPVRCardPresenter through this fragment's listener methods
 * and are passed on to the callback set with setOnNPVRRowFragmentItemClickListener. deleteNPVRItem
 * removes an asset from the row and then, on the main handler, marks the card that moved into its
 * place as selected.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.npvr_rows;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRowView;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.fragments.BaseRowsFragment;
import com.zenbezo.cellcomtv.models.CustomListRow;
import com.zenbezo.cellcomtv.models.RowArrayObjectAdapter;
import com.zenbezo.cellcomtv.presenters.CustomListRowPresenter;
import com.zenbezo.cellcomtv.presenters.CustomRowHeaderPresenter;
import com.zenbezo.cellcomtv.presenters.KNPVRCardPresenter;
import com.zenbezo.cellcomtv.views.NPVRCardView;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.util.ArrayList;
import java.util.Objects;

public class KNPVRRowFragment extends BaseRowsFragment implements KNPVRCardPresenter.KNPVRListener {

    public static final String TAG = KNPVRRowFragment.class.getSimpleName();
    private ArrayList<KalturaMediaAsset> mRecordingsArrayList;
    private ArrayObjectAdapter mRowsAdapter;
    private RowArrayObjectAdapter mNPVRRowAdapter;
    private OnNPVRRowFragmentItemCallback mOnNPVRRowFragmentItemClickListener;
    private KNPVRCardPresenter mNpvrCardPresenter;
    private KNPVRCardPresenter.NPVRCardViewHolder mLastSelectedProgramVH;

    public static KNPVRRowFragment newInstance() {
        return new KNPVRRowFragment();
    }

    public KNPVRRowFragment() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadRows();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setRecordingsArrayList(ArrayList<KalturaMediaAsset> recordingsArrayList) {
        // A null list is ignored and the previous one kept; when the fragment is not yet added,
        // the stored list is picked up by loadRows in onViewCreated.
        if (recordingsArrayList == null) return;
        mRecordingsArrayList = recordingsArrayList;
        if (isAdded()) {
            loadRows();
        }
    }

    public boolean hasAssets() {
        // Requires a list to have been set first, since mRecordingsArrayList starts as null.
        return !mRecordingsArrayList.isEmpty();
    }

    public void updateWatchedProgramTitle(KalturaMediaAsset recordingAsset) {
        // The asset must be in the list, found by equals; the row is then refilled from the whole
        // list so the flagged card is bound again.
        int recordingAssetIndex = mRecordingsArrayList.indexOf(recordingAsset);
        mRecordingsArrayList.get(recordingAssetIndex).setBeingWatched(true);
        mNPVRRowAdapter.clear();
        mNPVRRowAdapter.addAll(0, mRecordingsArrayList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mNpvrCardPresenter != null) {
            // Detaches this fragment from the presenter when the view goes away; loadRows creates
            // a fresh presenter the next time.
            mNpvrCardPresenter.setListener(null);
            mNpvrCardPresenter = null;
        }
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
        // A null holder, meaning selection was cleared, keeps the previous value; the cast holds
        // because every card in this row comes from KNPVRCardPresenter.
        if (itemViewHolder != null)
            mLastSelectedProgramVH = (KNPVRCardPresenter.NPVRCardViewHolder) itemViewHolder;
        super.onItemSelected(itemViewHolder, item, rowViewHolder, row);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void loadRows() {

        // Row presenter with no focus zoom, whose header presenter receives the white text color
        // and the value 18.
        CustomListRowPresenter listRowPresenter = new CustomListRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE, null, new CustomRowHeaderPresenter(R.color.text_white, 18));
        mRowsAdapter = new ArrayObjectAdapter(listRowPresenter);


        mNpvrCardPresenter = new KNPVRCardPresenter();
        mNpvrCardPresenter.setListener(this);
        mNPVRRowAdapter = new RowArrayObjectAdapter(mNpvrCardPresenter, 4);
        mNPVRRowAdapter.setCyclic(false);

        // Each call builds a new presenter, new adapters and calls setAdapter, so the row is
        // replaced rather than updated in place.
        if (mRecordingsArrayList != null && mRecordingsArrayList.size() != 0) {

            for (KalturaMediaAsset asset : mRecordingsArrayList) {
                mNPVRRowAdapter.add(asset);
            }
        } else {
            // placeholder card shown when there are no recordings
            KalturaMediaAsset recordingMediaAsset = new KalturaMediaAsset();
            recordingMediaAsset.setRecordingType("SINGLE");
            mNPVRRowAdapter.add(recordingMediaAsset);
        }

        HeaderItem rowHeaderItem = null;
        // The header text comes from the dictionary key only while attached to an activity;
        // otherwise the row has no header.
        if(this.getActivity()!=null) {
            rowHeaderItem = new HeaderItem(KDataUtils.getStringByKey("npvr_recordings_from_last_week"));
        }

        CustomListRow listRow = new CustomListRow(rowHeaderItem, mNPVRRowAdapter, 4);
        mRowsAdapter.add(listRow);

        setAdapter(mRowsAdapter);
    }

    @Override
    public void onNPVRItemClick(KalturaMediaAsset media) {
        // Clicks are dropped when no callback has been set.
        if (mOnNPVRRowFragmentItemClickListener != null) {
            mOnNPVRRowFragmentItemClickListener.onNPVRRowFragmentItemClicked(media);
        }
    }

    @Override
    public void onNPVRItemLongClicked(Presenter.ViewHolder itemViewHolder) {
        if (mOnNPVRRowFragmentItemClickListener != null) {
            mOnNPVRRowFragmentItemClickListener.onNPVRRowFragmentItemLongClicked(itemViewHolder);
        }
    }

    public interface OnNPVRRowFragmentItemCallback {
        void onNPVRRowFragmentItemClicked(KalturaMediaAsset npvr);

        void onNPVRRowFragmentItemLongClicked(Presenter.ViewHolder itemViewHolder);
    }

    public void deleteNPVRItem(KalturaMediaAsset mediaAsset) {
        if (mNPVRRowAdapter != null) {
            for (int i = 0; i < mNPVRRowAdapter.size(); i++) {
                KalturaMediaAsset cardAsset = (KalturaMediaAsset) mNPVRRowAdapter.get(i);

                // Objects.equals is null-safe and uses the asset's equals; only the first match is
                // removed because of the break below.
                if (Objects.equals(mediaAsset, cardAsset)) {
                    NPVRCardView currentNPVRCardView = getCardViewByIndex(i);
                    if (currentNPVRCardView != null) {
                        // Clears the selected look on the removed card's view before that view is
                        // recycled for another item.
                        currentNPVRCardView.setSelected(false);
                    }

                    mNPVRRowAdapter.remove(cardAsset);
                    // Rebinds every remaining position because items after i shift left by one,
                    // e.g. removing index 1 of 4 moves the former index 2 card to index 1.
                    mNPVRRowAdapter.notifyArrayItemRangeChanged(0, mNPVRRowAdapter.size());

                    // An emptied row has nothing left to select.
                    if (mNPVRRowAdapter.size() < 1) {
                        break;
                    }

                    // Copy of i, since the loop variable is not effectively final and cannot be
                    // captured by the Runnable.
                    int currentPosition = i;

                    // select the card that took the removed card's place once the row is laid out again
                    CellcomTvSDK.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // The posted check runs after the adapter change is laid out, so the
                            // index now refers to the card that moved in.
                            Pair<KalturaMediaAsset, Integer> nextItem = findNextItem(currentPosition);
                            NPVRCardView nextCardView = getCardViewByIndex(nextItem.second);

                            if (nextCardView != null) {
                                nextCardView.setSelected(true);
                            }
                        }
                    });

                    break;
                }
            }
        }
    }

    private NPVRCardView getCardViewByIndex(int index) {
        // Finds the row view of the selected row, then the grid's holder at that layout position;
        // returns null when that card has no laid-out view.
        ListRowView listRowView = (ListRowView) findRowViewHolderByPosition(getSelectedPosition()).view;
        RecyclerView.ViewHolder selectedVH = listRowView.getGridView().findViewHolderForLayoutPosition(index);
        if (selectedVH != null && selectedVH.itemView instanceof NPVRCardView) {
            return (NPVRCardView) selectedVH.itemView;
        }
        return null;
    }

    private Pair<KalturaMediaAsset, Integer> findNextItem(int lastItemIndex) {
        // Pairs the asset at the given index with the index itself; deleteNPVRItem only uses the
        // index.
        KalturaMediaAsset itemToSelect = (KalturaMediaAsset) mNPVRRowAdapter.get(lastItemIndex);
        if (itemToSelect == null) {
            return findNextItem(lastItemIndex);
        }
        return new Pair<>(itemToSelect, lastItemIndex);
    }

    /**
     * A null listener is allowed, in which case clicks and long clicks are dropped.
     */
    public void setOnNPVRRowFragmentItemClickListener(OnNPVRRowFragmentItemCallback listener) {
        mOnNPVRRowFragmentItemClickListener = listener;
    }

}
