/*
 * Shows a premium package overview: the number of packages the user already has and a list of
 * packages they have not bought. initViewContent reads the entitled list and the full catalogue
 * from the KDataManager singleton, drops assets whose external id contains "basic", counts the
 * entitled ones and fills the adapter with catalogue entries not in the entitled list. Listeners
 * and the KALTURA_ENTILTEMENT_COMPLETE bus registration are added on each onResume and removed on
 * each onPause, and that event rebuilds the content. Clicks on the purchased tile or on a list
 * item go to a PremiumPackagesClickCallback set through setListener.
 */
package com.zenbezo.cellcomtv.kaltura.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.adapters.KPremiumPackagesAdapter;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.FocusManageablePremiumPackagesFrameLayout;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;

import java.util.ArrayList;
import java.util.List;

public class KPremiumPackagesFragment extends Fragment implements FocusManageablePremiumPackagesFrameLayout.PremiumPackagesFocusListener, KPremiumPackagesAdapter.KPremiumPackagesAdapterCallback, EventObserver, View.OnClickListener {

    public static final String TAG = "KPremiumPackagesFragment";

    private RecyclerView mPremiumNewPackagesView;
    private LinearLayout mPremiumNewPackagesViewTitle;
    private LinearLayout mExistingPackagesView;
    private CTVTextView mPackagesCount;
    private KPremiumPackagesAdapter mAdapter;
    private FocusManageablePremiumPackagesFrameLayout mPremiumPackagesFrameLayout;
    /**
     * Null until setListener is called; until then, clicks on the tile or on list items do
     * nothing.
     */
    private KPremiumPackagesFragment.PremiumPackagesClickCallback mCallback;


    public static KPremiumPackagesFragment newInstance() {
        Bundle args = new Bundle();

        KPremiumPackagesFragment fragment = new KPremiumPackagesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_premium_packages, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initViewContent();
    }

    /**
     * The adapter is attached here, before initViewContent fills it, so
     * goToUnPurchasedPackagesView can rely on getAdapter returning it.
     */
    protected void initView(View view) {
        mPremiumPackagesFrameLayout = view.findViewById(R.id.packages_list_layout);
        mPremiumNewPackagesView = view.findViewById(R.id.premium_package_recycler_view);
        mPremiumNewPackagesViewTitle = view.findViewById(R.id.new_premium_packages_title);
        mExistingPackagesView = view.findViewById(R.id.settings_premium_purchased_layout);
        mAdapter = new KPremiumPackagesAdapter(this);
        mPremiumNewPackagesView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPremiumNewPackagesView.setAdapter(mAdapter);
        mPackagesCount = view.findViewById(R.id.settings_premium_packages_count);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners are attached on every resume, not once at view creation, to pair with removal
        // in onPause.
        initListeners();
    }

    protected void initListeners() {
        mPremiumPackagesFrameLayout.setListener(this);
        mExistingPackagesView.setOnClickListener(this);
        EventsBus.getInstance().registerEvent(EventType.KALTURA_ENTILTEMENT_COMPLETE, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        removeListeners();
    }

    private void removeListeners() {
        mPremiumPackagesFrameLayout.setListener(null);
        mExistingPackagesView.setOnClickListener(null);
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_ENTILTEMENT_COMPLETE, this);
    }

    /**
     * Example: entitled [Basic, Sports] and catalogue [Basic, Sports, Movies] give a count of 1
     * and an unpurchased list of [Movies]. Membership is checked with List.contains, so it depends
     * on how KalturaMediaAsset defines equality.
     */
    protected void initViewContent() {
        //purchased
        ArrayList<KalturaMediaAsset> userPackages = (ArrayList<KalturaMediaAsset>) KDataManager.getInstance().getKalturaEntitledAssetActionList();
        List<KalturaMediaAsset> purchasedPackages = new ArrayList<>();
        if ( !userPackages.isEmpty()) {
            for (KalturaMediaAsset kalturaMediaAsset : userPackages) {
                if ( !kalturaMediaAsset.getExternalId().toLowerCase().contains("basic")) {
                    purchasedPackages.add(kalturaMediaAsset);
                }
            }
        }
        // An empty entitled list leaves the count at 0.
        mPackagesCount.setText(String.valueOf(purchasedPackages.size()));

        //not purchased
        ArrayList<KalturaMediaAsset> packages = (ArrayList<KalturaMediaAsset>) KDataManager.getInstance().getAssetActionList();
        List<KalturaMediaAsset> notPurchasedPackages = new ArrayList<>();
        // A null catalogue is treated like an empty one, giving an empty list and a hidden title.
        if (packages != null) {
            if ( !packages.isEmpty()) {
                for (KalturaMediaAsset kalturaMediaAsset : packages) {
                    if ( !userPackages.contains(kalturaMediaAsset) && !kalturaMediaAsset.getExternalId().toLowerCase().contains("basic")) {
                        notPurchasedPackages.add(kalturaMediaAsset);
                    }
                }
            }
        }
        mAdapter.setData(notPurchasedPackages);
        // Focus is placed on the purchased-packages tile on every rebuild, including rebuilds
        // triggered by the bus event.
        mExistingPackagesView.requestFocus();
        if (notPurchasedPackages.isEmpty()) {
            // INVISIBLE rather than GONE, so the title keeps its space in the layout.
            mPremiumNewPackagesViewTitle.setVisibility(View.INVISIBLE);
        } else {
            mPremiumNewPackagesViewTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View goToPurchasedPackagesView() {
        return mExistingPackagesView;
    }

    @Override
    public View goToUnPurchasedPackagesView() {
        // Returns null instead of the list when the adapter has no items, so an empty list is
        // never offered as a focus target.
        if (mPremiumNewPackagesView.getAdapter().getItemCount() > 0) {
            return mPremiumNewPackagesView;
        } else {
            return null;
        }
    }


    @Override
    public void onChannelsPackageClick(KalturaMediaAsset channelsPackage) {
        if (mCallback != null) {
            mCallback.unPurchasedPackageClicked(channelsPackage);
        }
    }

    public void setListener(PremiumPackagesClickCallback listener) {
        mCallback = listener;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.settings_premium_purchased_layout:
                if (mCallback != null) {
                    mCallback.purchasedPackagesViewClicked();
                }
                break;
        }
    }

    @Override
    public void onEvent(EventType event_type, Object obj) {
        switch (event_type) {
            case KALTURA_ENTILTEMENT_COMPLETE:
                // Rebuilds the count and the list from the data manager whenever entitlements
                // finish loading while the fragment is resumed.
                initViewContent();
                break;
        }
    }

    /**
     * Implemented by the host to open the purchased-packages screen or to start buying a listed
     * package.
     */
    public interface PremiumPackagesClickCallback {
        void purchasedPackagesViewClicked();

        void unPurchasedPackageClicked(KalturaMediaAsset package1);

    }
}
