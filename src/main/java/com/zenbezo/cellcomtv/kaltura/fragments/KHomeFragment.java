package com.zenbezo.cellcomtv.kaltura.fragments;

import com.zenbezo.cellcomtv.kaltura.screens.fragments.home.KBaseHomeFragment;

/**
 * Home tab of the main screen. Built by KBaseHomeFragment.newInstance; everything it does lives in
 * KBaseHomeFragment and KBaseHomeViewModel.
 */
public class KHomeFragment extends KBaseHomeFragment {
}
