package com.zenbezo.cellcomtvsdk.network.controllers;

import static org.junit.Assert.assertEquals;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManagerTest;
import com.zenbezo.cellcomtvsdk.enums.CTVClientType;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.retry.CTVRetryPolicy;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/** The connectivity check, reached through the base URL setting, and its retries when nothing answers. */
@RunWith(RobolectricTestRunner.class)
public class CTVCheckConnectionControllerTest {

    @Before
    public void pointAtBackEnd() {
        Backend.start();
        CellcomTvSDK.init(RuntimeEnvironment.getApplication(), CTVClientType.TV)
                .baseUrl(Backend.legacyBaseUrl()).kalturaBaseUrl(Backend.kalturaBaseUrl());
    }

    private static CTVResponseType check(CTVRetryPolicy policy) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<CTVResponseType> result = new AtomicReference<>();
        CTVCheckConnectionController controller = new CTVCheckConnectionController();
        if (policy != null) {
            // as the screens' connectivity checks do
            controller.setUsingRetry(true, policy);
            controller.setSkipInternetCheck(false);
        }
        controller.setListener(new ICTVResponse() {
            @Override public void onSuccess(CTVResponse response) {
                result.set(response.getResponseType());
                done.countDown();
            }
            @Override public void onError(CTVResponseType type, Throwable t) {
                result.set(null);
                done.countDown();
            }
        });
        controller.start();
        CTVMusicManagerTest.await(done);
        return result.get();
    }

    @Test
    public void onlineWhenTheBackEndAnswers() throws Exception {
        assertEquals(CTVResponseType.CHECK_CONNECTION, check(null));
    }

    @Test
    public void retriesEachDelayOfThePolicyThenReportsOffline() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        CellcomTvSDK.init(RuntimeEnvironment.getApplication(), CTVClientType.TV).baseUrl("http://127.0.0.1:" + closedPort + "/");
        CTVRetryPolicy policy = CTVRetryPolicy.create(Arrays.asList(0, 0));
        assertEquals(null, check(policy));
        assertEquals(2, policy.getRetryAmount());
    }
}
