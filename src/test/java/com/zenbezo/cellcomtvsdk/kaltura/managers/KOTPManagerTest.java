/*
 * Walks the two OTP steps, using a fresh OTPManager for each step. Step one sends the ID and phone
 * and must return a LoginStep1Result, whose ticket id is kept. The code sent to that phone is then
 * read from Backend.otpCode. Step two sends the ID, phone, code and ticket and must return a
 * non-empty list.
 */
package com.zenbezo.cellcomtvsdk.kaltura.managers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.LoginStep1Result;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class KOTPManagerTest {

    @BeforeClass
    public static void pointAtStandIn() {
        KStandIn.configure();
    }

    private static final String ID = "123456782";
    private static final String PHONE = "0501234567";

    /** ID and phone bring an SMS code; the code brings the subscribers to log in with. */
    @Test
    public void otpStepsLeadToTheSubscribers() {
        // Only a session is started; both OTP steps run before any login.
        KStandIn.startSession();
        Object step1 = KStandIn.await(EventType.OTP_STEP_ONE_SEND, new Runnable() {
            @Override
            public void run() {
                new OTPManager().sendOtpStep1(ID, PHONE, false);
            }
        });
        // The payload's string form is the failure message, so an unexpected payload shows what
        // actually came back.
        assertTrue(String.valueOf(step1), step1 instanceof LoginStep1Result);
        final String ticket = ((LoginStep1Result) step1).getBody().getTicketId();
        // The code is read only after step one's event, so the request that produces it has
        // already been handled.
        final String code = Backend.otpCode(PHONE);
        assertNotNull(code);

        Object step2 = KStandIn.await(EventType.OTP_STEP_TWO_SEND, new Runnable() {
            @Override
            public void run() {
                new OTPManager().sendOtpStep2(ID, PHONE, code, ticket);
            }
        });
        // The payload's string form is again the failure message; a non-empty list means there are
        // subscribers to log in with.
        assertTrue(String.valueOf(step2), step2 instanceof List);
        assertFalse(((List<?>) step2).isEmpty());
    }
}
