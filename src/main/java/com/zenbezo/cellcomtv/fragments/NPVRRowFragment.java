/*
 * Shows the user's NPVR recordings as a single horizontal Leanback row. The caller hands over the
 * recordings before the view is created, and loadRows builds one CustomListRow from them; a dummy
 * item fills the row when there are none. Card clicks and long clicks come from NPVRCardPresenter
 * and are forwarded to the registered callback. deleteNPVRItem removes a recording and then
 * selects a nearby card on the main handler, or restores the dummy item when the row becomes
 * empty. The presenter's listener is cleared when the view is destroyed.
 */
package com.zenbezo.cellcomtv.fragments;

import android.os.Bundle;
import androidx.leanback.app.RowsFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ListRowView;
import androidx.leanback.widget.Presenter;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Pair;
import android.view.View;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.models.CustomListRow;
import com.zenbezo.cellcomtv.models.NPVRItem;
import com.zenbezo.cellcomtv.models.RowArrayObjectAdapter;
import com.zenbezo.cellcomtv.presenters.CustomListRowPresenter;
import com.zenbezo.cellcomtv.presenters.CustomRowHeaderPresenter;
import com.zenbezo.cellcomtv.presenters.NPVRCardPresenter;
import com.zenbezo.cellcomtv.views.NPVRCardView;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;

import java.util.ArrayList;
import java.util.Objects;

public class NPVRRowFragment extends RowsFragment implements NPVRCardPresenter.NPVRListener {

    private static final String TAG = NPVRRowFragment.class.getSimpleName();

    private ArrayObjectAdapter mRowsAdapter;
    /**
     * This list is read only in loadRows, so it must be set before onViewCreated; changes made
     * later appear only when the rows are rebuilt.
     */
    private ArrayList<NPVRItem> mRecordingsArrayList;
    /**
     * This callback is optional; while it is null, clicks and long clicks are dropped.
     */
    private OnNPVRRowFragmentItemCallback mOnNPVRRowFragmentItemClickListener;
    private NPVRCardPresenter mNpvrCardPresenter;
    private RowArrayObjectAdapter mNPVRRowAdapter;

    public NPVRRowFragment() {

    }

    public static NPVRRowFragment newInstance() {
        return new NPVRRowFragment();
    }

    public void setRecordingsArrayList(ArrayList<NPVRItem> recordingsArrayList) {
        mRecordingsArrayList = recordingsArrayList;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The rows are rebuilt each time the view is created, so a recreated view reads
        // mRecordingsArrayList again.
        loadRows();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mNpvrCardPresenter != null) {
            // The presenter's reference back to this fragment is dropped with the view.
            mNpvrCardPresenter.setListener(null);
            mNpvrCardPresenter = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void loadRows() {
        CustomRowHeaderPresenter headerPresenter = new CustomRowHeaderPresenter(R.color.text_white, 18);
        CustomListRowPresenter listRowPresenter = new CustomListRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE, null, headerPresenter);
        mRowsAdapter = new ArrayObjectAdapter(listRowPresenter);

        mNpvrCardPresenter = new NPVRCardPresenter();
        mNpvrCardPresenter.setListener(this);
        mNPVRRowAdapter = new RowArrayObjectAdapter(mNpvrCardPresenter, CustomListRow.ROW_TYPE_NPVR, 5);
        mNPVRRowAdapter.setEmptyViewsCount(3);
        mNPVRRowAdapter.setCyclic(false);

        // A null or empty list yields a single NPVRItem(0, null), so the row still shows a card.
        if (mRecordingsArrayList != null && mRecordingsArrayList.size() != 0) {
            // Set data to row adapater
            for (NPVRItem item : mRecordingsArrayList) {
                mNPVRRowAdapter.add(item);
            }
        }
        else {
            // Add only dummy item
            mNPVRRowAdapter.add(new NPVRItem(0, null));
        }

        HeaderItem headerItem = new HeaderItem(getResources().getString(R.string.npvr_recordings_from_last_week));
        // This is the only row, at index 0, which getCardViewByIndex depends on.
        mRowsAdapter.add(new CustomListRow(headerItem, mNPVRRowAdapter, CustomListRow.ROW_TYPE_NPVR, null));

        setAdapter(mRowsAdapter);
    }

    @Override
    public void onNPVRItemClick(NPVRItem item) {
        if (mOnNPVRRowFragmentItemClickListener != null)
            mOnNPVRRowFragmentItemClickListener.onNPVRRowFragmentItemClicked(item);
    }

    @Override
    public void onNPVRItemLongClicked(Presenter.ViewHolder cardViewHolder) {
        if (mOnNPVRRowFragmentItemClickListener != null)
            mOnNPVRRowFragmentItemClickListener.onNPVRRowFragmentItemLongClicked(cardViewHolder);
    }

    /**
     * Removes the first item equal to the given one by Objects.equals. If no item matches, or the
     * rows have not been built, nothing changes.
     */
    public void deleteNPVRItem(NPVRItem deletedNPVRItem) {

        if (mNPVRRowAdapter != null) {
            for (int i = 0; i < mNPVRRowAdapter.size(); i++) {
                NPVRItem item = (NPVRItem) mNPVRRowAdapter.get(i);
                if (Objects.equals(deletedNPVRItem, item)) {
                    NPVRCardView selectedView = getCardViewByIndex(i);
                    if (selectedView != null) {
                        selectedView.setSelected(false);
                    }
                    mNPVRRowAdapter.remove(item);
                    // The whole range is refreshed because every item after the removed one has
                    // shifted down by one.
                    mNPVRRowAdapter.notifyArrayItemRangeChanged(0, mNPVRRowAdapter.size());

                    // The index is copied into a final variable for use inside the anonymous
                    // Runnable.
                    final int currentPosition = i;

                    if (mNPVRRowAdapter.size() >= 1) {
                        // Choose the next item to select. Loop if needed
                        CellcomTvSDK.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                Pair<NPVRItem, Integer> pair = findNextItem(currentPosition);
                                NPVRCardView newSelectedView = getCardViewByIndex(pair.second);
                                if (newSelectedView != null) {
                                    newSelectedView.setSelected(true);
                                }
                            }
                        });
                    }
                    else {
                        // Removing the last recording puts back the same dummy item that loadRows
                        // uses for an empty list.
                        mNPVRRowAdapter.add(new NPVRItem(0, null));
                        mNPVRRowAdapter.notifyItemRangeChanged(0, mNPVRRowAdapter.size());
                    }
                    break;
                }
            }
        }
    }

    /**
     * Finds the card view at a layout position in the first row's horizontal grid. It returns null
     * when that position has no view holder, such as a card not laid out, or when the view is not
     * an NPVRCardView.
     */
    private NPVRCardView getCardViewByIndex(int position) {
        View view = findRowViewHolderByPosition(0).view;
        ListRowView rowView = (ListRowView) view;
        HorizontalGridView gridView = rowView.getGridView();
        RecyclerView.ViewHolder gridViewHolder = gridView.findViewHolderForLayoutPosition(position);
        if (gridViewHolder != null) {
            if (gridViewHolder.itemView instanceof NPVRCardView) {
                return (NPVRCardView) gridViewHolder.itemView;
            }
        }
        return null;
    }

    /**
     * Indexes above 3 step back by one, so a deletion at 6 tries 5; at 3 or below the same index
     * is tried, and that slot now holds the item that moved up. The search recurses while the item
     * found is null or empty.
     */
    private Pair<NPVRItem, Integer> findNextItem(int selectedIndex) {
        if (selectedIndex > 3) {
            selectedIndex = selectedIndex - 1;
        }

        NPVRItem item = (NPVRItem) mNPVRRowAdapter.get(selectedIndex);
        if (item != null && !item.isEmpty()) {
            return new Pair<>(item, selectedIndex);
        }
        else {
            // Keep searching
            return findNextItem(selectedIndex);
        }
    }

    /**
     * Any previous callback is replaced; passing null stops forwarding.
     */
    public void setOnNPVRRowFragmentItemClickListener(OnNPVRRowFragmentItemCallback onNPVRRowFragmentItemClickListener) {
        mOnNPVRRowFragmentItemClickListener = onNPVRRowFragmentItemClickListener;
    }

    public interface OnNPVRRowFragmentItemCallback {
        void onNPVRRowFragmentItemClicked(NPVRItem item);
        void onNPVRRowFragmentItemLongClicked(Presenter.ViewHolder cardViewHolder);
    }
}
