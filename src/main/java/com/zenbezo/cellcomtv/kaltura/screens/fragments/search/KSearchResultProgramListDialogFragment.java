/*
 * Shows a full-screen dialog listing the programs of one group asset, which arrives through the
 * arguments bundle, under a title built from the first program's name. The list is sorted by start
 * date and given to a KSearchResultListAdapter, which reports taps back to this fragment. A tap
 * records the row position and forwards the program to the listener set with setListener. When the
 * dialog resumes, the recorded row is scrolled into view and focused once, and the record is then
 * cleared.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.fragments.dialogs.FullScreenDialogFragment;
import com.zenbezo.cellcomtv.kaltura.adapters.KSearchResultListAdapter;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaGroupMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class KSearchResultProgramListDialogFragment extends FullScreenDialogFragment implements KSearchResultListAdapter.KSearchresultListInterface {

    /**
     * Callback through which the host receives the program picked from the list.
     */
    interface KSearchResultProgramListDialogFragmentInterface{
        void onShowProgramVodInfo(KalturaMediaAsset programItem);
    }

    private final static String EXTRA_KEY_GROUP_ASSET = "extra_key_group_asset";

    public final static String TAG = "KSearchResultProgramListDialogFragment";

    private CTVTextView mTitle;
    private RecyclerView mRecyclerView;
    private KSearchResultListAdapter mAdapter;
    private KalturaGroupMediaAsset mGroupAsset;
    private KSearchResultProgramListDialogFragmentInterface mListener;
    /**
     * Adapter position of the last selected row; 0 means there is nothing to restore, so a
     * selection of the first row is never restored.
     */
    private int mPreviousAssetPosition = 0;

    public KSearchResultProgramListDialogFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null){
            // Stays null when there are no arguments, so initViewContent depends on the fragment
            // having been built with newInstance.
            mGroupAsset = getArguments().getParcelable(EXTRA_KEY_GROUP_ASSET);
        }
    }

    public static KSearchResultProgramListDialogFragment newInstance(KalturaGroupMediaAsset groupAsset){

        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_KEY_GROUP_ASSET, groupAsset);

        KSearchResultProgramListDialogFragment fragment = new KSearchResultProgramListDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(KSearchResultProgramListDialogFragmentInterface listener){
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_result_program_list_fragment, container, false);
    }

    @Override
    public void onResume() {
        // Posted to the main handler so the scroll runs after onResume has returned rather than
        // inside it.
        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                scrollToLastPosition();
            }
        });
        super.onResume();
    }

    /*
        scroll the RecycleView to the position where it is after it comes back from vod
     */
    public void scrollToLastPosition(){
        // Acts only when the RecyclerView exists and a position above 0 was recorded; resetting
        // the position to 0 afterwards means the restore happens once per selection.
        if (mPreviousAssetPosition > 0 && mRecyclerView != null) {
            mRecyclerView.scrollToPosition(mPreviousAssetPosition);
            mRecyclerView.smoothScrollToPosition(mPreviousAssetPosition);
            // A view holder exists only for a row that is already laid out; when there is none,
            // the list still scrolls but no row takes focus.
            if (mRecyclerView.findViewHolderForAdapterPosition(mPreviousAssetPosition) != null) {
                mRecyclerView.findViewHolderForAdapterPosition(mPreviousAssetPosition);
                Objects.requireNonNull(mRecyclerView.findViewHolderForAdapterPosition(mPreviousAssetPosition)).itemView.requestFocus();
            }
            mPreviousAssetPosition = 0;
        }
    }

    @Override
    protected void initViews(View rootView) {
        mTitle = rootView.findViewById(R.id.search_program_list_title);

        mRecyclerView = rootView.findViewById(R.id.search_program_list_result);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new KSearchResultListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initViewContent() {

        // The title is the localized prefix, a space, then the name of the program at index 0
        // before sorting; an empty program list throws an IndexOutOfBoundsException here.
        mTitle.setText(KDataUtils.getStringByKey("search_result_list_title"));
        mTitle.append(" ");
        mTitle.append(mGroupAsset.getProgramList().get(0).getName());

        List<KalturaMediaAsset> programList = mGroupAsset.getProgramList();
        // Sorts the group's own list in place; the comparator casts both start dates to int and
        // subtracts p1's from p2's, so the larger value lands earlier.
        Collections.sort(programList, (p1, p2) -> (int) p2.getStartDate() - (int) p1.getStartDate());
        // Without a channel, the adapter gets a null poster URL.
        if (mGroupAsset.getChannel() != null){
            mAdapter.setData(programList, mGroupAsset.getChannel().getPosterUrl());
        } else {
            mAdapter.setData(programList, null);
        }
        // Uses mAdapter, which initViews creates, so initViews must have run before this method.
        mAdapter.setCurrentContext(getContext());
        mRecyclerView.requestFocus();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onProgramSelected(KalturaMediaAsset program, int itemPosition) {
        // Stored before the callback so scrollToLastPosition can return to this row when the
        // dialog resumes; mListener must be set before any selection.
        mPreviousAssetPosition = itemPosition;
        mListener.onShowProgramVodInfo(program);
    }
}
