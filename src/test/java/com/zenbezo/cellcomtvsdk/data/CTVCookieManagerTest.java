/*
 * Checks that the cookie manager singleton builds a header from the session cookie and the device
 * ID, and that clearing only the session makes the header invalid.
 */
package com.zenbezo.cellcomtvsdk.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CTVCookieManagerTest {

    @After
    public void clear() {
        // The manager is a singleton, so clearing after each test keeps the empty starting state
        // that the first assertion relies on.
        CTVCookieManager.getInstance().clearCookies();
    }

    @Test
    public void cookieHeaderCarriesSessionAndDeviceUntilTheSessionIsCleared() {
        CTVCookieManager cookies = CTVCookieManager.getInstance();
        assertFalse(cookies.isCookieStringValid());

        cookies.setDigestSessionCookie("JSESSIONID=abc123; Path=/; HttpOnly");
        cookies.setDeviceID("device-7");

        assertTrue(cookies.isCookieStringValid());
        String header = cookies.getCookieString();
        assertTrue(header, header.startsWith("JSESSIONID=abc123; "));
        assertTrue(header, header.endsWith("; device=device-7"));

        cookies.clearOnlyCoockie();
        assertFalse(cookies.isCookieStringValid());
    }
}
