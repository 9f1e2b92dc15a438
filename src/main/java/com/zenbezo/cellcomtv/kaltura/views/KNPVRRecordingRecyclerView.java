/*
 * Shows a vertical list of recordings of one NPVRRecordingType inside a FrameLayout and routes
 * D-pad focus into and out of it. The adapter reports row clicks back through
 * OnRecordingItemClicked, and this view passes them to the outer OnRecordingButtonClicked listener
 * with its recording type added. mRecordings is the list last handed to the adapter; the watch and
 * remove paths change it in place and then notify the adapter, so both see the same rows. Focus
 * leaves the list only through OnFocusChangeFromNPVRRecyclerCallback: right goes to the buttons,
 * up from the first future recording calls onFocusChangedToTL, and down keeps focus where it is.
 */
package com.zenbezo.cellcomtv.kaltura.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.NPVRRecordingType;
import com.zenbezo.cellcomtv.kaltura.adapters.KNPVRRecordingsRecyclerAdapter;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;

import java.util.ArrayList;
import java.util.List;

public class KNPVRRecordingRecyclerView extends FrameLayout implements KNPVRRecordingsRecyclerAdapter.OnRecordingItemClicked {

    /**
     * Set from the recordingType XML attribute or by setData, and passed along with each forwarded
     * click; it stays null when neither supplies it.
     */
    private NPVRRecordingType mRecordingType;
    private RecyclerView mNPVRRecordingRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private OnRecordingButtonClicked mListener;
    /**
     * After setData this is the caller's own list reference, so removals and watch flags made here
     * also change that list.
     */
    private List<KalturaMediaAsset> mRecordings;
    public KNPVRRecordingsRecyclerAdapter mNPVRRecordingsRecyclerAdapter;
    private OnFocusChangeFromNPVRRecyclerCallback mFocusChangeFromNPVRRecyclerListener;

    public interface OnRecordingButtonClicked {
        void onRecordingWatchButtonClicked(KalturaMediaAsset mediaAsset, int position, NPVRRecordingType recordingType);
        void onRecordingDeleteButtonClicked(KalturaMediaAsset mediaAsset, int position, NPVRRecordingType recordingType);
        void onRecordingSeriesDeleteButtonClicked(KalturaMediaAsset mediaAsset, int position, NPVRRecordingType recordingType);
    }

    public interface OnFocusChangeFromNPVRRecyclerCallback {
        void goToButtons();
        void onFocusChangedToTL();
    }

    public KNPVRRecordingRecyclerView(Context context) {
        super(context);
        init(null);
    }

    public KNPVRRecordingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public KNPVRRecordingRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Inflates the layout, reads the optional recording type and wires the adapter with an empty
     * list; each constructor runs it once.
     */
    private void init(AttributeSet attrs) {
        inflate(App.getAppContext(), R.layout.npvr_recording_recycler_view, this);
        mRecordings = new ArrayList<>();
        // Attribute reading is skipped in the layout editor. The enum ordinal comes from XML,
        // where -1 means the attribute is absent, and an out-of-range index is swallowed by the
        // catch, which leaves the type null.
        if (!isInEditMode()) {
            if (attrs != null) {
                TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.NPVRRecordingRecyclerView);
                try {
                    int npvrType = ta.getInt(R.styleable.NPVRRecordingRecyclerView_recordingType, -1);
                    if (npvrType != -1) {
                        mRecordingType = NPVRRecordingType.values()[npvrType];
                    }
                } catch (Exception ignored) {
                } finally {
                    ta.recycle();
                }
            }
        }

        mNPVRRecordingRecyclerView = findViewById(R.id.recordings_expandable_listview);
        mLinearLayoutManager = new LinearLayoutManager(App.getAppContext());
        mNPVRRecordingRecyclerView.setLayoutManager(mLinearLayoutManager);
        mNPVRRecordingsRecyclerAdapter = new KNPVRRecordingsRecyclerAdapter();
        // The adapter calls back into this view for watch, delete, series delete and cell
        // expansion.
        mNPVRRecordingsRecyclerAdapter.setAdapterItemClicked(this);
        mNPVRRecordingRecyclerView.setAdapter(mNPVRRecordingsRecyclerAdapter);
        mNPVRRecordingsRecyclerAdapter.setData(mRecordings,mRecordingType);
    }

    public void setData(List<KalturaMediaAsset> recordings, NPVRRecordingType type) {
        setData(recordings,type,false);
    }

    /**
     * Replaces the list and type together; the list reference is stored as is, so later watch and
     * remove calls act on the caller's list.
     */
    public void setData(List<KalturaMediaAsset> recordings, NPVRRecordingType type, boolean forceFullDetails) {
        mRecordingType = type;
        mRecordings = recordings;
        mNPVRRecordingsRecyclerAdapter.setData(recordings,mRecordingType);
    }

    public List<KalturaMediaAsset> getRecordingsData() {
        return mRecordings;
    }

    /**
     * A null list counts as empty, the same as a list with no items.
     */
    public boolean isEmpty() {
        return mRecordings == null || mRecordings.isEmpty();
    }

    public void setOnFocusChangeFromNPVRRecyclerListener(OnFocusChangeFromNPVRRecyclerCallback listener) {
        mFocusChangeFromNPVRRecyclerListener = listener;
    }

    /**
     * If the adapter reports an open cell, focus goes into it; otherwise the list scrolls to the
     * top and its first visible row gets focus after a short delay.
     */
    public void onRecyclerFocusAndCellExpanded() {
        if (mNPVRRecordingsRecyclerAdapter != null && mNPVRRecordingsRecyclerAdapter.hasVisibleCell()) {
            mNPVRRecordingsRecyclerAdapter.setFocusToExpandedCell();
        } else {
            focusToFirstRecording();
        }
    }

    public void setListener(OnRecordingButtonClicked listener) {
        this.mListener = listener;
    }

    public void removeListener() {
        mListener = null;
    }

    /**
     * Notifies the listener first, then flags the clicked row as being watched and rebinds only
     * that row; position must be a valid index into mRecordings or get throws.
     */
    @Override
    public void onRecordingWatchClicked(KalturaMediaAsset mediaAsset, int position) {
        if (mListener != null) {
            mListener.onRecordingWatchButtonClicked(mediaAsset,position, mRecordingType);
        }

        mRecordings.get(position).setBeingWatched(true);
        mNPVRRecordingsRecyclerAdapter.setData(mRecordings,mRecordingType);
        mNPVRRecordingsRecyclerAdapter.notifyItemChanged(position);
    }

    /**
     * Only forwards the click; the list is not changed here, and rows are taken out through
     * notifyItemRemoved.
     */
    @Override
    public void onRecordingDeleteClicked(KalturaMediaAsset mediaAsset, int position) {
        if (mListener != null) {
            mListener.onRecordingDeleteButtonClicked(mediaAsset,position, mRecordingType);
        }
    }

    @Override
    public void onRecordingSeriesDeleteClicked(KalturaMediaAsset mediaAsset, int position) {
        if (mListener != null) {
            mListener.onRecordingSeriesDeleteButtonClicked(mediaAsset,position, mRecordingType);
        }
    }

    /**
     * Moves focus to the row at position, falling back to the row above it or to the outside
     * buttons. For example, with three rows and no bound holder for position 3, row 2 gets focus;
     * with position 0 and no holder in a non-empty list, goToButtons is called.
     */
    public void requestFocusToNextItem(int position) {

        if(mNPVRRecordingRecyclerView == null){
            return;
        }

        if (mNPVRRecordingRecyclerView.findViewHolderForAdapterPosition(position) != null) {
            mNPVRRecordingRecyclerView.findViewHolderForAdapterPosition(position).itemView.requestFocus();
        } else {
            // When the list has items but the requested row has no holder, the row above is
            // tried; it is focused only when it has a bound holder.
            if (mNPVRRecordingRecyclerView.getAdapter().getItemCount() > 0) {
                if (position-1 >= 0) {
                    RecyclerView.ViewHolder holder = mNPVRRecordingRecyclerView.findViewHolderForAdapterPosition(position-1);
                    if (holder != null) {
                        holder.itemView.requestFocus();
                    }
                } else if (mFocusChangeFromNPVRRecyclerListener != null) {
                    mFocusChangeFromNPVRRecyclerListener.goToButtons();
                }
            } else if (mFocusChangeFromNPVRRecyclerListener != null && mRecordingType != NPVRRecordingType.SERIES_RECORDING) {
                mFocusChangeFromNPVRRecyclerListener.goToButtons();
            }
        }
    }

    /**
     * Scrolls so the expanded row is brought on screen.
     */
    @Override
    public void onRecordingCellExpand(int expandedItemPosition) {
        if (mLinearLayoutManager != null) {
            mLinearLayoutManager.scrollToPosition(expandedItemPosition);
        }
    }

    /**
     * Does nothing while the list is not shown. Unlike onRecyclerFocusAndCellExpanded, an open
     * cell gets focus only when the adapter also reports it visible; in every other case the list
     * goes to the top and focuses its first visible row.
     */
    public void requestFocusToItem() {
        if(mNPVRRecordingRecyclerView != null && mNPVRRecordingRecyclerView.isShown()){
            KNPVRRecordingsRecyclerAdapter adapter = (KNPVRRecordingsRecyclerAdapter) mNPVRRecordingRecyclerView.getAdapter();
            if (adapter.hasVisibleCell()) {
                if (adapter.isExpandedCellVisible()) {
                    adapter.setFocusToExpandedCell();
                } else {
                    focusToFirstRecording();
                }
            } else {
                focusToFirstRecording();
            }
        }
    }

    /**
     * Lets a back-key handler close an open cell first and learn from the result whether anything
     * was open.
     */
    public boolean closeVisibleCellWhenBackPressed() {
        //returns true if closed cell, or false if not
        if (mNPVRRecordingsRecyclerAdapter != null && mNPVRRecordingsRecyclerAdapter.hasVisibleCell()) {
            mNPVRRecordingsRecyclerAdapter.closeVisibleCellWhenBackPressed();
            return true;
        } else {
            return false;
        }
    }

    private void focusToFirstRecording() {
        if(mNPVRRecordingRecyclerView != null){
            mNPVRRecordingRecyclerView.scrollToPosition(0);

            focusToFirstVisibleEpisode();
        }
    }

    /**
     * Focuses the row at idx only when it is currently laid out; an off-screen row is not scrolled
     * to, so the call then does nothing.
     */
    public void focusToSpecificRecording(int idx) {
        if(mNPVRRecordingRecyclerView != null){
            if (mNPVRRecordingRecyclerView.getLayoutManager().findViewByPosition(idx) != null) {
                mNPVRRecordingRecyclerView.getLayoutManager().findViewByPosition(idx).requestFocus();
            }
        }
    }

    /**
     * Runs the lookup 50 ms later on the main handler so that a scrollToPosition issued just
     * before has been laid out. The attach check skips the work if the view left the window
     * meanwhile, and a null view, as for position -1 when nothing is visible, is ignored.
     */
    public void  focusToFirstVisibleEpisode() {
        if (mNPVRRecordingRecyclerView != null && mNPVRRecordingRecyclerView.getAdapter().getItemCount() > 0) {
            CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(isAttachedToWindow()) {
                        int pos = ((LinearLayoutManager) mNPVRRecordingRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                        View firstView = mNPVRRecordingRecyclerView.getLayoutManager().findViewByPosition(pos);
                        if (firstView != null) {
                            firstView.requestFocus();
                        }
                    }
                }
            },50);
        }
    }

    /**
     * Removes the row from mRecordings, which the adapter was given, then notifies the removal and
     * rebinds the rows from position onward so they pick up their new positions. For instance,
     * removing row 1 of 4 makes the old rows 2 and 3 rebind as 1 and 2.
     */
    public void notifyItemRemoved(int position) {
        if (mNPVRRecordingsRecyclerAdapter != null) {
            mRecordings.remove(position);
            mNPVRRecordingsRecyclerAdapter.notifyItemRemoved(position);
            mNPVRRecordingsRecyclerAdapter.notifyItemRangeChanged(position, mNPVRRecordingsRecyclerAdapter.getItemCount());
        }
    }

    /**
     * Overrides D-pad movement for any focused descendant. Down returns the focused view, which
     * keeps focus where it is; right calls goToButtons and also keeps focus; left and other
     * directions use the normal search.
     */
    @Override
    public View focusSearch(View focused, int direction) {
        switch (direction) {
            case View.FOCUS_DOWN:
                return focused;
            case View.FOCUS_UP:
                // Rows carry their position and recording type as view tags; moving up from
                // anything but the first future recording uses the normal search.
                Object position = focused.getTag(R.integer.npvr_button_position_tag);
                Object type = focused.getTag(R.integer.npvr_button_type_tag);
                if (type != null && type == NPVRRecordingType.FUTURE_RECORDING) {
                    // A missing position tag becomes -1, so it never matches the first row.
                    int position_int = position != null ? (int) position : -1;
                    if (position_int == 0) {
                        // moving up from the first future recording leaves the list
                        if (mFocusChangeFromNPVRRecyclerListener != null) {
                            mFocusChangeFromNPVRRecyclerListener.onFocusChangedToTL();
                        }
                        return focused;
                    } else {
                        return super.focusSearch(focused,direction);
                    }
                } else {
                    return super.focusSearch(focused,direction);
                }
            case View.FOCUS_RIGHT:
                if (mFocusChangeFromNPVRRecyclerListener != null) {
                    mFocusChangeFromNPVRRecyclerListener.goToButtons();
                }
                return focused;
            default:
            case View.FOCUS_LEFT:
                return super.focusSearch(focused,direction);
        }
    }
}
