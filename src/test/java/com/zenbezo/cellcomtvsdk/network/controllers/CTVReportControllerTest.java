package com.zenbezo.cellcomtvsdk.network.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManagerTest;
import com.zenbezo.cellcomtvsdk.enums.CTVClientType;
import com.zenbezo.cellcomtvsdk.enums.CTVEPAReportType;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVExternalReport;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/** The external report reaches the report endpoint under the base URL setting, with its type. */
@RunWith(RobolectricTestRunner.class)
public class CTVReportControllerTest {

    @Test
    public void postsTheReportWithItsType() throws Exception {
        // Started before legacyBaseUrl is read; its return value is not needed here.
        Backend.start();
        CellcomTvSDK.init(RuntimeEnvironment.getApplication(), CTVClientType.TV).baseUrl(Backend.legacyBaseUrl());
        // Both callbacks count down, so an error ends the wait at once; result then stays null and
        // the assertEquals below fails.
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<CTVResponseType> result = new AtomicReference<>();
        new CTVReportController(new CTVExternalReport("apps", "Prime Video").ToJson(), CTVEPAReportType.amzEvent)
                .setListener(new ICTVResponse() {
                    @Override public void onSuccess(CTVResponse response) {
                        result.set(response.getResponseType());
                        done.countDown();
                    }
                    @Override public void onError(CTVResponseType type, Throwable t) { done.countDown(); }
                }).start();
        CTVMusicManagerTest.await(done);
        assertEquals(CTVResponseType.SEND_EXTERNAL_RESOURCES_REPORT, result.get());
        // Only the last recorded report is checked, so reports recorded earlier in the same run
        // don't affect the result.
        List<String> reports = Backend.received("report");
        String report = reports.get(reports.size() - 1);
        // The report's first constructor argument is expected as title, its second as type, and
        // the enum constant's name as reportType.
        assertTrue(report, report.contains("\"title\":\"apps\"") && report.contains("\"type\":\"Prime Video\"")
                && report.contains("\"reportType\":\"amzEvent\""));
    }
}
