package com.zenbezo.cellcomtv.kaltura.activities.main;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zenbezo.cellcomtv.kaltura.screens.main.KBaseMainViewModel;

/**
 * Main-activity view model that adds nothing to KBaseMainViewModel and only passes the Application
 * to it.
 */
public class KMainActivityViewModel extends KBaseMainViewModel {
    public KMainActivityViewModel(@NonNull Application application) {
        super(application);
    }
}
