/*
 * Wraps whichever PAL SDK the app ships in an AdPalManager chosen at run time. initOnSameThread
 * decides the version by probing class names, and init only logs the outcome. generateAdPalSession
 * turns the manager's callback-based nonce request into a blocking call: it registers a one-shot
 * callback, starts the request, then waits on a latch up to a fixed timeout.
 */
package tv.zenmetor.smartlib.ad;

import android.content.Context;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import tv.zenmetor.smartlib.ad.pal.AdPalManager;
import tv.zenmetor.smartlib.ad.pal.AdPalManager16_3_4;
import tv.zenmetor.smartlib.ad.pal.AdPalManager17_1_0;
import tv.zenmetor.smartlib.ad.pal.AdPalManagerCallback;
import tv.zenmetor.smartlib.ad.pal.AdPalSession;
import tv.zenmetor.smartlib.engine.CoreEngine;
import tv.zenmetor.smartlib.engine.manager.LoggerManager;

/**
 * Picks the PAL SDK version found at run time (17.1.0 NonceLoader, else 16.3.4 NonceGenerator) and
 * makes ad sessions (nonces) for the engine's "waitNonce" jobs. Without the SDK no session is made.
 */
public class InternalAdManager {
    private static final String TAG = "BpkInternalAdManager";
    /**
     * Upper bound of 5000 ms, i.e. 5 s, that a caller blocks per nonce request.
     */
    private static final long NONCE_TIMEOUT_MS = 5000;

    public final Context context;
    public final CoreEngine engine;
    /**
     * Stays null when neither SDK class exists or before initOnSameThread runs; nonce requests
     * then return null at once.
     */
    public AdPalManager adPalManager;

    public InternalAdManager(Context context, CoreEngine engine) {
        this.context = context;
        this.engine = engine;
    }

    /** Finds the PAL SDK on the caller's thread (the SDK wants the main thread). */
    public void initOnSameThread() {
        // The newer loader class is probed first, so an app carrying both classes gets the 17.1.0
        // manager.
        if (isClassPresent("com.google.ads.interactivemedia.pal.NonceLoader")) {
            adPalManager = new AdPalManager17_1_0(context);
        } else if (isClassPresent("com.google.ads.interactivemedia.pal.NonceGenerator")) {
            adPalManager = new AdPalManager16_3_4(context);
        } else {
            LoggerManager.getInstance().printInfoLogs(TAG, "PAL SDK not found, ad sessions disabled");
        }
    }

    public void init() {
        LoggerManager.getInstance().printDebugLogs(TAG, "ad manager ready: " + (adPalManager != null));
    }

    public AdPalManager getAdPalManager() {
        return adPalManager;
    }

    /**
     * Asks PAL for a nonce and waits for it. The asynchronous flag only tells where the job
     * runs; both wait here for the answer, at most NONCE_TIMEOUT_MS.
     */
    public AdPalSession generateAdPalSession(boolean asynchronous) {
        // The field is read once into a local so the null check and later calls use the same
        // manager.
        AdPalManager manager = adPalManager;
        if (manager == null) {
            return null;
        }
        // Count of one: either the success or the failure callback releases the wait.
        CountDownLatch latch = new CountDownLatch(1);
        AtomicReference<AdPalSession> result = new AtomicReference<>();
        AdPalManagerCallback callback = new AdPalManagerCallback() {
            @Override
            public void onPalSessionGeneration(AdPalSession adPalSession) {
                result.set(adPalSession);
                latch.countDown();
            }

            @Override
            public void onPalSessionGenerationFailure(Exception exception) {
                LoggerManager.getInstance().printWarnLogs(TAG, "nonce generation failed: " + exception);
                latch.countDown();
            }
        };
        // Registering before the request starts means an answer delivered immediately is not
        // missed.
        manager.registerPalManagerCallback(callback);
        try {
            manager.generateAdPalSession();
            // On timeout the wait simply returns and result stays empty, so the method returns
            // null.
            latch.await(NONCE_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller; the result is whatever had arrived,
            // usually null.
            Thread.currentThread().interrupt();
        } finally {
            // Removed in every case, so an answer arriving after the timeout reaches no one and is
            // dropped.
            manager.unregisterPalManagerCallback(callback);
        }
        return result.get();
    }

    public void release() {
        if (adPalManager != null) {
            adPalManager.release();
        }
    }

    /**
     * Class.forName also initialises the class when found; a missing class gives false instead of
     * an exception.
     */
    private static boolean isClassPresent(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
