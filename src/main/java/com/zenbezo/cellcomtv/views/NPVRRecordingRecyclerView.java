/*
 * Hosts a RecyclerView that lists network recordings of one NPVRRecordingType and steers D-pad
 * focus within it and out of it. The type comes from the recordingType XML attribute or from
 * setData, and the list goes to NPVRRecordingsRecyclerAdapter, whose watch, delete and expand
 * callbacks come back here. Watch and delete are forwarded with the current type to
 * OnRecordingButtonClicked, and an expansion scrolls its row into view. Moves that leave the list,
 * to the buttons or upward, go through OnFocusChangeFromNPVRRecyclerCallback. focusSearch and the
 * focus helpers pick which row or expanded cell gets focus after deletions, back presses and
 * returns from other areas.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.adapters.NPVRRecordingsRecyclerAdapter;
import com.zenbezo.cellcomtv.enums.NPVRRecordingType;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.comparators.CTVRecordingComparator;
import com.zenbezo.cellcomtvsdk.models.CTVRecording;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NPVRRecordingRecyclerView extends FrameLayout implements NPVRRecordingsRecyclerAdapter.OnRecordingItemClicked {

    private RecyclerView mNPVRRecordingRecyclerView;
    private NPVRRecordingsRecyclerAdapter mNPVRRecordingsRecyclerAdapter;
    private NPVRRecordingType mRecordingType;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * The caller's list is kept by reference, so sorting in setData and removal in
     * notifyItemRemoved change that same list.
     */
    private List<CTVRecording> mRecordings;

    private OnRecordingButtonClicked mListener;

    public interface OnRecordingButtonClicked {
        public void onRecordingWatchButtonClicked(CTVRecording recording, int position, NPVRRecordingType type);
        public void onRecordingDeleteButtonClicked(CTVRecording recording, int position, NPVRRecordingType type);
    }

    private OnFocusChangeFromNPVRRecyclerCallback mFocusChangeFromNPVRRecyclerListener;

    public interface OnFocusChangeFromNPVRRecyclerCallback {
        public void onFocusChangedToTL();
        public void goToButtons();
    }

    public NPVRRecordingRecyclerView(Context context) {
        super(context);
        init(null);
    }

    public NPVRRecordingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public NPVRRecordingRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        inflate(App.getAppContext(), R.layout.npvr_recording_recycler_view, this);
        mRecordings = new ArrayList<>();

        //Grab our custom attribute settings set in xml
        if (!isInEditMode() && attrs != null) {
            // Skipped in the layout editor and when no attributes are given. The attribute value
            // is an index into NPVRRecordingType.values(): -1 means unset and leaves the type null
            // until setData, and any failure, such as an out-of-range index, is ignored. The
            // TypedArray is recycled in finally whether or not parsing succeeds.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NPVRRecordingRecyclerView);
            try {
                int recordingType = a.getInt(R.styleable.NPVRRecordingRecyclerView_recordingType, -1);

                if (recordingType != -1) {
                    mRecordingType = NPVRRecordingType.values()[recordingType];
                }

            } catch (Exception e) {

            } finally {
                a.recycle();
            }
        }
        mNPVRRecordingRecyclerView = (RecyclerView) findViewById(R.id.recordings_expandable_listview);
        mLinearLayoutManager = new LinearLayoutManager(App.getAppContext());
        mNPVRRecordingRecyclerView.setLayoutManager(mLinearLayoutManager);
        mNPVRRecordingsRecyclerAdapter = new NPVRRecordingsRecyclerAdapter();
        mNPVRRecordingsRecyclerAdapter.setAdapterItemClicked(this);
        mNPVRRecordingRecyclerView.setAdapter(mNPVRRecordingsRecyclerAdapter);

        // The adapter starts with the empty list and the XML type, so it can be bound before any
        // data arrives.
        mNPVRRecordingsRecyclerAdapter.setData(mRecordings, mRecordingType);

    }

    public void setData(List<CTVRecording> recordings, NPVRRecordingType type) {
        setData(recordings, type, false);
    }

    public void setData(List<CTVRecording> recordings, NPVRRecordingType type, boolean shouldSort) {
        mRecordingType = type;
        mRecordings = recordings;
        if (shouldSort) {
            // CTVRecordingComparator(true) sorts the given list in place.
            Collections.sort(mRecordings, new CTVRecordingComparator(true));
        }
        mNPVRRecordingsRecyclerAdapter.setData(mRecordings, mRecordingType);
    }

    public List<CTVRecording> getRecordingsData() {
        return mRecordings;
    }

    public boolean isEmpty() {
        if (mRecordings == null || mRecordings.isEmpty()) {
            return true;
        }
        return false;
    }

    public void setOnFocusChangeFromNPVRRecyclerListener(OnFocusChangeFromNPVRRecyclerCallback listener) {
        mFocusChangeFromNPVRRecyclerListener = listener;
    }

    public void onRecyclerFocusAndCellExpanded() {
        // Prefers the expanded cell when the adapter has one; otherwise it scrolls to the top and
        // focuses the first visible row.
        if (mNPVRRecordingsRecyclerAdapter != null && mNPVRRecordingsRecyclerAdapter.hasVisibleCell()) {
            mNPVRRecordingsRecyclerAdapter.setFocusToExpandedCell();
        } else {
            focusToFirstRecording();
        }
    }

    public void setListener(OnRecordingButtonClicked listener) {
        mListener = listener;
    }

    public void removeListener(){
        mListener = null;
    }

    @Override
    public void onRecordingWatchClicked(CTVRecording recording, int position) {
        if (mListener != null)
            mListener.onRecordingWatchButtonClicked(recording, position, mRecordingType);
    }

    @Override
    public void onRecordingDeleteClicked(CTVRecording recording, int position) {
        if(mListener!= null){
            mListener.onRecordingDeleteButtonClicked(recording, position, mRecordingType);
        }
    }

    public void requestFocusToNextItem(int position) {
        if (mNPVRRecordingRecyclerView == null) {
            return;
        }
        // Used after a delete. It focuses the row now at the removed position if it has a view
        // holder, otherwise the row above it, otherwise it hands focus to the buttons through the
        // callback. Deleting the last of four rows (position 3) leaves no holder at 3, so row 2
        // gets focus. When the list is empty, series lists leave focus untouched, while other
        // types go to the buttons.
        if (mNPVRRecordingRecyclerView.findViewHolderForAdapterPosition(position) != null) {
            //In case we have more items to focus

            mNPVRRecordingRecyclerView.findViewHolderForAdapterPosition(position).itemView.requestFocus();
        }
        else {
            if (mNPVRRecordingRecyclerView.getAdapter().getItemCount() > 0) {
                //the last item was deleted, so try to focus on the item above it

                if (position - 1 >= 0) {
                    mNPVRRecordingRecyclerView.findViewHolderForAdapterPosition(position-1).itemView.requestFocus();
                }
                else {
                    //no item above to focus, so focus the buttons
                    if (mFocusChangeFromNPVRRecyclerListener != null) {
                        mFocusChangeFromNPVRRecyclerListener.goToButtons();
                    }
                }
            }
            else if (mFocusChangeFromNPVRRecyclerListener != null && mRecordingType != NPVRRecordingType.SERIES_RECORDING){
                //we have no items to focus, so focus the buttons
                mFocusChangeFromNPVRRecyclerListener.goToButtons();
            }
        }
    }

    @Override
    public void onRecordingCellExpand(int position) {
        // Only brings the expanded row on screen; scrollToPosition does not focus it.
        if (mLinearLayoutManager != null)
            mLinearLayoutManager.scrollToPosition(position);
    }

    public void requestFocusToItem() {
        if (mNPVRRecordingRecyclerView != null && mNPVRRecordingRecyclerView.isShown()) {
            NPVRRecordingsRecyclerAdapter adapter = (NPVRRecordingsRecyclerAdapter)mNPVRRecordingRecyclerView.getAdapter();
            // Does nothing while the list is not shown. An expanded cell takes focus only if it is
            // on screen; otherwise focus goes to the first row, so returning to the list never
            // lands on an off-screen cell.
            if (adapter.hasVisibleCell()) {
                if (adapter.isExpandedCellVisible()) {
                    adapter.setFocusToExpandedCell();
                }
                else {
                    focusToFirstRecording();
                }
            }
            else {
                focusToFirstRecording();
            }
        }
    }

    /**
     * Returns true when an expanded cell was open and has now been closed, letting the caller
     * consume the back press; false means nothing was open.
     */
    public boolean closeVisibleCellWhenBackPressed() {
        NPVRRecordingsRecyclerAdapter adapter = mNPVRRecordingsRecyclerAdapter;
        boolean isVisibleCellClosed = false;

        if (adapter != null) {
            if (adapter.hasVisibleCell()) {
                adapter.closeVisibleCellWhenBackPressed();
                isVisibleCellClosed = true;
            }
        }

        return isVisibleCellClosed;
    }

    private void focusToFirstRecording() {
        if (mNPVRRecordingRecyclerView != null) {
            // Scrolling to 0 first makes the first recording the first visible row, which
            // focusToFirstVisibleEpisode then focuses.
            mNPVRRecordingRecyclerView.scrollToPosition(0);
            focusToFirstVisibleEpisode();
        }
    }

    public void focusToFirstVisibleEpisode() {
        if (mNPVRRecordingRecyclerView != null && mNPVRRecordingRecyclerView.getAdapter().getItemCount() > 0) {
            // Focus is requested 50 ms later on the main handler so the layout after a scroll or
            // data change can place the rows first. The isAttachedToWindow check skips the request
            // if the view has left the window in the meantime.
            CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAttachedToWindow()) {
                        int firstVisiblePosition = ((LinearLayoutManager) mNPVRRecordingRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                        mNPVRRecordingRecyclerView.getLayoutManager().findViewByPosition(firstVisiblePosition).requestFocus();
                    }
                }
            }, 50);
        }
    }

    public void notifyItemRemoved(int position) {
        if (mNPVRRecordingsRecyclerAdapter != null) {
            // Removes from the shared list before notifying the adapter. The range change then
            // rebinds the rows from that position on, so they pick up their new positions.
            mRecordings.remove(position);
            mNPVRRecordingsRecyclerAdapter.notifyItemRemoved(position);
            mNPVRRecordingsRecyclerAdapter.notifyItemRangeChanged(position, mNPVRRecordingsRecyclerAdapter.getItemCount());
        }
    }

    @Override
    public View focusSearch(View focused, int direction) {
        switch (direction) {
            // Downward moves are trapped at the list.
            case View.FOCUS_DOWN:
                return focused;
            // Right hands focus to the buttons through the callback and keeps the current view
            // focused.
            case View.FOCUS_RIGHT:
                if (mFocusChangeFromNPVRRecyclerListener != null)
                    mFocusChangeFromNPVRRecyclerListener.goToButtons();
                return focused;
            case View.FOCUS_UP:
                Object pos = focused.getTag(R.integer.npvr_button_position_tag);
                Object tag = focused.getTag(R.integer.npvr_button_type_tag);
                // Only a FUTURE_RECORDING button in row 0, identified by the tags
                // NPVRRecordingExpandedView sets, passes an upward move to onFocusChangedToTL. A
                // missing position tag counts as -1, so for that view the normal upward search
                // runs.
                if ((tag != null) && (tag == NPVRRecordingType.FUTURE_RECORDING)) {
                    int position = pos!=null?(int)pos:-1;
                    if (position == 0) {
                        if (mFocusChangeFromNPVRRecyclerListener != null)
                            mFocusChangeFromNPVRRecyclerListener.onFocusChangedToTL();
                        return focused;
                    } else {
                        break;
                    }
                }
                break;
        }

        return super.focusSearch(focused, direction);

    }
}
