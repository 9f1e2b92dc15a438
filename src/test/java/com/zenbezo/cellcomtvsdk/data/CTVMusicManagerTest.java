/*
 * Tests the music manager against the local back end that Backend starts. Setup builds the SDK on
 * the back end's URLs and resets the controllers. It then hands the custom config manager a config
 * whose volume URL points at a base-URLs JSON on that back end. One test loads the base domains
 * and then the root menu over the network, and waits on latches that a listener counts down. The
 * other passes an already parsed root menu straight to onSuccess and waits only for the root-menu
 * callback. The static await helper is also used by other test classes.
 */
package com.zenbezo.cellcomtvsdk.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVClientType;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.enums.CTVVolumeErrorType;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeRootMenu;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.AbsCTVController;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/** Music: base domains from the configured address, then the root menu and its genre packages; a root menu without a genre entry is reported too. */
@RunWith(RobolectricTestRunner.class)
public class CTVMusicManagerTest {

    @Before
    public void pointAtBackEnd() {
        Backend.start();
        CellcomTvSDK.init(RuntimeEnvironment.getApplication(), CTVClientType.TV)
                .baseUrl(Backend.legacyBaseUrl()).kalturaBaseUrl(Backend.kalturaBaseUrl());
        AbsCTVController.resetRetrofit(0, true);
        HashMap<String, Object> config = new HashMap<>();
        // loadBaseDomains reads this address, which is why the first test expects the promotions
        // URL to start with Backend.baseUrl().
        config.put("cellcom.screens.volume.url", Backend.baseUrl() + "/music/baseUrls.json");
        config.put("cellcom.mbox.featureEnable", true);
        // Calling onSuccess with a CUSTOM_CONFIGS response puts these values in place as if the
        // config request had come back, so no config fetch is made.
        KCustomConfigManager.getInstance().onSuccess(new CTVResponse<>(CTVResponseType.CUSTOM_CONFIGS, config, "custom_config"));
    }

    /**
     * Polls at most 200 rounds of 50 ms each, so it gives up after roughly 10 seconds of waiting
     * (200 × 50 ms), plus the time the callbacks take. It then fails with "timed out" unless the
     * latch reached zero.
     */
    public static void await(CountDownLatch latch) throws InterruptedException {
        for (int i = 0; i < 200 && latch.getCount() > 0; i++) {
            // Under Robolectric's paused main looper, callbacks posted to the main thread run only
            // when the looper is idled, so without this step the latch could never count down.
            shadowOf(Looper.getMainLooper()).idle();
            latch.await(50, TimeUnit.MILLISECONDS);
        }
        assertTrue("timed out", latch.getCount() == 0);
    }

    /**
     * Only the base-domain and root-menu-success callbacks count down. A login failure or volume
     * error is ignored here, so it shows up as a timeout in await, not as its own failure.
     */
    private static void listen(CTVMusicManager manager, CountDownLatch domains, CountDownLatch rootMenu) {
        manager.addMusicManagerListener(new CTVMusicManager.OnMusicManagerCallback() {
            @Override public void onMusicUserLoginSuccess() { }
            @Override public void onMusicUserLoginFailed() { }
            @Override public void onRootMenuSuccess() { rootMenu.countDown(); }
            @Override public void onBaseDomainReceived() { domains.countDown(); }
            @Override public void onVolumeError(CTVVolumeErrorType errorType, Throwable throwable) { }
        });
    }

    @Test
    public void loadsBaseDomainsThenRootMenuWithGenres() throws Exception {
        final CountDownLatch domains = new CountDownLatch(1);
        final CountDownLatch rootMenu = new CountDownLatch(1);
        CTVMusicManager manager = CTVMusicManager.getInstance();
        listen(manager, domains, rootMenu);

        manager.loadBaseDomains();
        // Loading is asynchronous, so the base domains are read only after the callback has fired.
        await(domains);
        assertTrue(manager.getBaseDomains().getPromotions_url().startsWith(Backend.baseUrl()));

        // The root menu is requested only once the base domains are in, the order this test keeps.
        manager.loadMusicRootMenu();
        await(rootMenu);
        assertFalse(manager.getGenereRootMenuCategories().isEmpty());
    }

    @Test
    public void aRootMenuWithoutAGenreEntryIsReported() throws Exception {
        final CountDownLatch rootMenu = new CountDownLatch(1);
        CTVMusicManager manager = CTVMusicManager.getInstance();
        // The domains latch is never awaited in this test; it only satisfies listen.
        listen(manager, new CountDownLatch(1), rootMenu);

        // the root menu as the back end sends it, its only package a promotion one
        manager.onSuccess(new CTVResponse<>(CTVResponseType.VOLUME_ROOT_MENU, new Gson().fromJson(
                "{\"Content\":[{\"Id\":31,\"Name\":\"Promoted playlists\",\"Type\":\"PromotionPackage\"}]}",
                CTVVolumeRootMenu.class), null));
        // The test passes as soon as onRootMenuSuccess fires for a menu that holds only a
        // promotion package.
        await(rootMenu);
    }
}
