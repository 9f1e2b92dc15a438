/*
 * Tests the session manager through KStandIn, which is configured once for the whole class. Each
 * test first opens a session or logs in through KStandIn and then starts a manager call. It then
 * waits in one of two ways. waitUntil polls a Callable until it is true and takes a label for the
 * wait. await runs a Runnable and returns the payload of the named EventType. The device tests
 * read that payload as a list of device objects. The error-report test compares the reports the
 * Backend received under "epa" before and after sending one.
 */
package com.zenbezo.cellcomtvsdk.kaltura.data.drm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KEPAManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KStandIn;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaDevice;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class KalturaSessionManagerTest {

    @BeforeClass
    public static void pointAtStandIn() {
        KStandIn.configure();
    }

    /** serveByDevice, custom configs, update check, anonymous login and the category tree. */
    @Test
    public void startKalturaLoginOpensAnAnonymousSessionWithTheCategoryTree() {
        KStandIn.startSession();

        assertNotNull(KalturaSessionManager.getInstance().getKs());
        // The id is looked up by parent and child name and then read back through getCategoryById,
        // so the assertion checks that the loaded tree links the two.
        int liveRow = KDataManager.getInstance().getIDCategoryChildByName("mainPT", "liveRT");
        assertEquals("liveRT", KDataManager.getInstance().getCategoryById(liveRow).getComponentType());
        // the system lists that the session loads (countries come as a list of code and name)
        KStandIn.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return KDataManager.getInstance().getCountry("IL") != null;
            }
        }, "countries");
        assertEquals("Israel", KDataManager.getInstance().getCountry("IL"));
    }

    /**
     * Casts the raw event payload to a List and each element to a device. A payload of any other
     * shape throws ClassCastException instead of returning false. Elements whose udid is null
     * never match, because udid.equals(null) is false.
     */
    private static boolean hasDevice(Object devices, String udid) {
        for (Object device : (List<?>) devices) {
            if (udid.equals(((KalturaDevice) device).getUdid())) return true;
        }
        return false;
    }

    /** After a login the household's devices are listed, and a removed one is gone. */
    @Test
    public void loggedInUserListsAndRemovesDevices() {
        KStandIn.login();
        // The same Runnable fetches the list both before and after the removal, so the two device
        // lists can be compared.
        Runnable list = new Runnable() {
            @Override
            public void run() {
                KalturaSessionManager.getInstance().getListDevices(true);
            }
        };
        Object devices = KStandIn.await(EventType.KALTURA_DEVICE_LIST, list);
        assertTrue(hasDevice(devices, "stb-living-room"));
        assertTrue(hasDevice(devices, "phone-dana"));

        KStandIn.await(EventType.KALTURA_REMOVE_DEVICE, new Runnable() {
            @Override
            public void run() {
                KalturaSessionManager.getInstance().removeDevice("phone-dana");
            }
        });
        // This list is fetched only after the removal event has arrived, so it reflects the
        // household after the removal.
        assertFalse(hasDevice(KStandIn.await(EventType.KALTURA_DEVICE_LIST, list), "phone-dana"));
    }

    /** Removing a device that the household does not hold ends in the removal's error, not in its success. */
    @Test
    public void removingADeviceTheHouseholdDoesNotHoldReportsTheError() {
        KStandIn.login();
        // No assertion follows; the test relies on KStandIn.await getting the error event, not the
        // success one.
        KStandIn.await(EventType.KALTURA_REMOVE_DEVICE_ERROR, new Runnable() {
            @Override
            public void run() {
                KalturaSessionManager.getInstance().removeDevice("no-such-device");
            }
        });
    }

    /** An error report names this device; a device without an activation time gives 0 for it. */
    @Test
    public void errorReportNamesADeviceWithoutActivationTime() {
        KStandIn.startSession();
        String udid = CTVSharedPrefsManager.getInstance().getUserUniqueID();
        // The stored device uses this install's unique ID, so the equipmentId in the report is
        // built from it.
        CTVSharedPrefsManager.getInstance().setKalturaDevice(new KalturaDevice(udid, "Living room TV",
                KalturaSessionManager.getInstance().getClientTypeBrandId()));
        // The count is taken before sending, so the new report sits at index before even when
        // earlier tests left reports behind.
        final int before = Backend.received("epa").size();
        KEPAManager.getInstance().sendErrorReportOtp(Backend.baseUrl() + "/otp/login", 500, "busy");
        KStandIn.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Backend.received("epa").size() > before;
            }
        }, "the error report");
        String report = Backend.received("epa").get(before);
        // For a udid "abc" and user id 42, the expected value is "AndroidTV-abc-42-0"; the
        // trailing 0 stands for the missing activation time.
        String equipmentId = "AndroidTV-" + udid + "-" + KalturaSessionManager.getInstance().getUserId() + "-0";
        // The report body is passed as the message, so a failure prints the whole report.
        assertTrue(report, report.contains("\"equipmentId\":\"" + equipmentId + "\""));
    }
}
