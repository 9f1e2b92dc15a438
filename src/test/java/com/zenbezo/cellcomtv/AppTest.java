package com.zenbezo.cellcomtv;

import static org.junit.Assert.assertEquals;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @BeforeClass
    public static void pointAtBackEnd() {
        System.setProperty(App.BACKEND_URL_SETTING, "http://127.0.0.1:18080");
    }

    @Test
    public void onCreatePointsTheSdkAtTheBackEndSetting() {
        assertEquals("http://127.0.0.1:18080/", CellcomTvSDK.getBaseUrl());
        assertEquals("http://127.0.0.1:18080/api_v3/service/", CellcomTvSDK.getKalturaBaseUrl());
        assertEquals("http://127.0.0.1:18080/api_v3/service/", CellcomTvSDK.getKalturaLocalBaseUrl());
    }
}
