/*
 * Home rows screen whose behavior all comes from KBaseHomeRowsFragment; this subclass adds only a
 * factory method.
 */
package com.zenbezo.cellcomtv.kaltura.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbezo.cellcomtv.kaltura.screens.fragments.home_rows.KBaseHomeRowsFragment;

public class KHomeRowsFragment extends KBaseHomeRowsFragment {

    public static KHomeRowsFragment newInstance() {
        KHomeRowsFragment f = new KHomeRowsFragment();
        // An empty Bundle is attached so getArguments() on the new fragment is non-null.
        Bundle args = new Bundle();

        f.setArguments(args);

        return f;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

    }


}
