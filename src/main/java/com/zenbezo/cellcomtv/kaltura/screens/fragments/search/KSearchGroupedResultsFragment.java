/*
 * Shows one group of media assets as rows. newInstance puts the list in the arguments bundle and
 * onCreate reads it back, so the list is restored whenever the fragment is recreated from its
 * arguments. onCreateView installs an empty rows adapter and inflates the group layout.
 * onViewCreated then asks the main activity to block its background player.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.search;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.fragments.BaseRowsFragment;
import com.zenbezo.cellcomtv.kaltura.screens.main.KBaseMainActivity;
import com.zenbezo.cellcomtv.presenters.CustomListRowPresenter;
import com.zenbezo.cellcomtv.presenters.CustomRowHeaderPresenter;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;

import java.util.ArrayList;

public class KSearchGroupedResultsFragment extends BaseRowsFragment {
    public static final String TAG = KSearchGroupedResultsFragment.class.getSimpleName();
    private static final String GROUP_RESULTS = "extra_group_results_bundle";

    private ArrayList<KalturaMediaAsset> mGroupResults;
    private ArrayObjectAdapter mRowsAdapter;

    public static KSearchGroupedResultsFragment newInstance(ArrayList<KalturaMediaAsset> groupedResults) {
        KSearchGroupedResultsFragment fragment = new KSearchGroupedResultsFragment();

        Bundle args = new Bundle();
        // The list is stored as a Serializable, since an ArrayList does not implement Parcelable.
        args.putSerializable(GROUP_RESULTS, groupedResults);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast matches the putSerializable call in newInstance. Without those arguments,
        // mGroupResults is null.
        mGroupResults = (ArrayList<KalturaMediaAsset>) getArguments().getSerializable(GROUP_RESULTS);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The rows adapter is created empty here, and nothing in this file adds rows to it.
        CustomListRowPresenter padingPresenter = new CustomListRowPresenter(3, null, new CustomRowHeaderPresenter(R.color.text_white, 14));
        padingPresenter.setOffset(0);
        mRowsAdapter = new ArrayObjectAdapter(padingPresenter);
        setAdapter(mRowsAdapter);

        // Returns the inflated layout instead of the base class view. attachToRoot is false
        // because the fragment manager attaches the view itself.
        return inflater.inflate(R.layout.search_group_assets_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

        // The player is blocked only when the host is KBaseMainActivity; other hosts are left
        // alone.
        if (getActivity() instanceof KBaseMainActivity) {
            ((KBaseMainActivity)getActivity()).blockBackgroundPlayer(true);
        }
    }

    private void initViews(View view) {
    }

}
