/*
 * Decides once, at construction, whether the device's MediaDrm for the fixed scheme needs
 * provisioning, and when run as a thread, fetches and installs a provisioning response.
 * getInstance returns one shared instance but does not start it, and isProvisioned reports the
 * flag. Only L3 devices are probed, by opening and closing a session. When that fails with
 * NotProvisionedException, provisioned stays false so that run does the work. run builds the
 * signed request, sends it until a response arrives, and releases the MediaDrm at the end.
 */
package com.telvanex.drm.impl;

import android.media.DeniedByServerException;
import android.media.MediaDrm;
import android.media.NotProvisionedException;
import android.os.Build;

import com.telvanex.common.VOUtils;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * This class is only used for provisioning the device.
 */
final class ProvisionThread extends Thread {
    
    // Widevine scheme UUID
    private final static UUID schemeUuid = new UUID(-1301668207276963122L, -6645017420763422227L);

    private static ProvisionThread instance = null;
    private boolean provisioned = false;
    private MediaDrm drm = null;
    
    /**
     * Retries every 2 seconds, with no limit, while the response or its data is null, and ignores
     * interrupts. A DeniedByServerException returns at once.
     */
    private void provision(final String serviceURL) {
        boolean done = false;
        
        while (!done) {
            VOUtils.RequestResponse response = VOUtils.sendHTTPRequest(serviceURL, "POST", null, null, false);
            
            if (response != null && response.data != null) {
                try {
                    this.drm.provideProvisionResponse(response.data);
                    done = true;
                } catch (DeniedByServerException e) {
                    // Can't do anything anymore, well just stop.
                    return;
                }
            }
            
            if (!done) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                }
            }
        }
    }
    
    private ProvisionThread() {
        if (VOUtils.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                this.drm = new MediaDrm(schemeUuid);
                
                if (this.drm.getPropertyString("securityLevel").equals("L3")) {
                    boolean notProvisioned = false;
                    
                    try {
                        byte[] tmp = this.drm.openSession();
                        this.drm.closeSession(tmp);
                    } catch (NotProvisionedException e) {
                        notProvisioned = true;
                    } catch (Exception e) { // NOSONAR
                        // Any other session failure leaves provisioned false with drm kept, so run
                        // will still attempt provisioning.
                        return;
                    }
                    
                    if (notProvisioned) {
                        // Provisioning is left to run()
                        return;
                    }
                }

                // No need to try provisioning.
                this.provisioned = true;
            } catch (Exception e) { // NOSONAR
                // Couldn't create. Don't even need to try provisioning anyway...
                this.provisioned = true;
            }
        } else {
            this.provisioned = true;
        }
    }

    /**
     * The class lock makes concurrent first calls share one instance. Since a Thread can start
     * only once, this instance can be run a single time.
     */
    public static ProvisionThread getInstance() {
        synchronized (ProvisionThread.class) {
            if (instance == null) {
                instance = new ProvisionThread();
            }
        }
        
        return instance;
    }
    
    synchronized public boolean isProvisioned() {
        return this.provisioned;
    }
    
    @Override
    public void run() {
        if (this.drm != null) {
            if (!this.provisioned) {
                try {
                    MediaDrm.ProvisionRequest request = this.drm.getProvisionRequest();
                    // The signed request bytes are decoded with the platform charset and appended
                    // to the default URL as a query parameter. provisioned becomes true once
                    // provision returns, including after a server denial, while an
                    // IllegalStateException leaves it false.
                    this.provision(request.getDefaultUrl() + "&signedRequest=" + new String(request.getData(), Charset.defaultCharset()));
                    this.provisioned = true;
                } catch (IllegalStateException exc) {
                    // Provisioning not possible at the moment
                }
            }
            
            // The MediaDrm is released after the attempt whatever its outcome.
            this.drm.release();
        }
    }
}
