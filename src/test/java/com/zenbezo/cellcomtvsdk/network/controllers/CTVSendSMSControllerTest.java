package com.zenbezo.cellcomtvsdk.network.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManagerTest;
import com.zenbezo.cellcomtvsdk.enums.CTVClientType;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/** The SMS endpoint is reached under the base URL setting. */
@RunWith(RobolectricTestRunner.class)
public class CTVSendSMSControllerTest {

    @Test
    public void sendsTheSmsRequestToTheBackEnd() throws Exception {
        Backend.start();
        CellcomTvSDK.init(RuntimeEnvironment.getApplication(), CTVClientType.TV).baseUrl(Backend.legacyBaseUrl());
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<CTVResponseType> result = new AtomicReference<>();
        new CTVSendSMSController("0501234567", 2, "he").setListener(new ICTVResponse() {
            @Override public void onSuccess(CTVResponse response) {
                result.set(response.getResponseType());
                done.countDown();
            }
            @Override public void onError(CTVResponseType type, Throwable t) { done.countDown(); }
        }).start();
        CTVMusicManagerTest.await(done);
        assertEquals(CTVResponseType.SEND_SMS, result.get());
        assertTrue(Backend.received("sms").toString().contains("0501234567"));
    }
}
