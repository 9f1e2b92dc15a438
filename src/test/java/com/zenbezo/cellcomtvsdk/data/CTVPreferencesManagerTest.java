/*
 * Saves a parental PIN through CTVPreferencesManager against the local Backend, then loads the
 * preferences again and checks that the same PIN comes back. The setup order matters: Backend is
 * started first, the SDK is initialised with its legacy base URL, and only then are the Retrofit
 * instances of both controllers reset. Each asynchronous step is bridged by a one-count latch that
 * either the success or the failure callback releases. An AtomicBoolean records which callback
 * fired, so a failure ends the wait instead of hanging and is then caught by the assertion.
 */
package com.zenbezo.cellcomtvsdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVClientType;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.network.controllers.AbsCTVController;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.AbsCTVPrivateController;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/** The subscriber's preferences on the older back end: a value written is read back by a fresh load. */
@RunWith(RobolectricTestRunner.class)
public class CTVPreferencesManagerTest {

    @Test
    public void savedPinComesBackFromTheServer() throws Exception {
        Backend.start();
        CellcomTvSDK.init(RuntimeEnvironment.getApplication(), CTVClientType.TV).baseUrl(Backend.legacyBaseUrl());
        // The reset comes after baseUrl has been set on the SDK, so the reset happens with that
        // URL already in place.
        AbsCTVController.resetRetrofit(0, true);
        AbsCTVPrivateController.resetRetrofit();
        CTVPreferencesManager manager = CTVPreferencesManager.getInstance();

        // The latch is released from both callbacks, so the wait ends on failure as well as on
        // success.
        final CountDownLatch saved = new CountDownLatch(1);
        final AtomicBoolean savedOk = new AtomicBoolean();
        manager.addOnSetPreferencesCompleteCallback(new CTVPreferencesManager.OnSetPreferencesComplete() {
            @Override public void onSetPreferencesCompleteSuccessfully() { savedOk.set(true); saved.countDown(); }
            @Override public void onSetPreferencesCompleteFailed() { saved.countDown(); }
        });
        manager.setParentalPinCode("4321");
        // The await helper is borrowed from CTVMusicManagerTest and blocks until one of the
        // callbacks has counted the latch down.
        CTVMusicManagerTest.await(saved);
        assertTrue(savedOk.get());

        final CountDownLatch loaded = new CountDownLatch(1);
        final AtomicBoolean loadedOk = new AtomicBoolean();
        // A second callback set is registered for the load; the favourite and last-watched
        // callbacks are left empty because only the preferences result matters here.
        manager.addPreferencesCallbacks(new CTVPreferencesManager.onPreferencesComplete() {
            @Override public void onGetPreferencesComplete() { loadedOk.set(true); loaded.countDown(); }
            @Override public void onGetPreferencesFailed(Throwable throwable) { loaded.countDown(); }
            @Override public void onGetFavoriteComplete(List<CTVVodAsset> vodAssets) { }
            @Override public void onGetLastWatched(List<CTVVodAsset> vodAssets) { }
        });
        manager.loadPreferences();
        CTVMusicManagerTest.await(loaded);
        assertTrue(loadedOk.get());
        // The getter is read only after the load latch has been released, so it reflects what
        // loadPreferences brought back.
        assertEquals("4321", manager.getParentalPinCode());
    }
}
