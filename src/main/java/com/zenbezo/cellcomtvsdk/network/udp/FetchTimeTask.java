/*
 * Fetches the current time from an NTP server on a background thread and hands it to a callback
 * through the main handler. run queries the server once; when no time comes back it asks the retry
 * policy, which calls executeRetry and so run again, and only when the policy declines is the
 * result, or null, posted. dispatchResult delivers at most once: it clears the callback and
 * releases the policy, so a later run no longer retries.
 */
package com.zenbezo.cellcomtvsdk.network.udp;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.retry.CTVRetryPolicy;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Date;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;

public class FetchTimeTask extends Thread implements CTVRetryPolicy.IRetryPolicyCallback {
    private String mServerAddress;

    public interface FetchTimeTaskCallbacks {
        void onTimeReceived(Date ntpTime);
    }

    private CTVRetryPolicy mRetryPolicy;
    private FetchTimeTaskCallbacks mCallback;

    public FetchTimeTask(String serverAddress) {
        mServerAddress = serverAddress;

        mRetryPolicy = CTVRetryPolicy.create(3, 5000);
        mRetryPolicy.setRetryPolicyCallback(this);
        mRetryPolicy.returnToSameThread();
    }

    /**
     * Must be set before start, since dispatchResult reads it later on the main thread and drops
     * the result when it is null.
     */
    public void setCallback(FetchTimeTaskCallbacks callback) {
        mCallback = callback;
    }

    @Override
    public void run() {
        // get the NTP time
        Date ntpTime = null;
        NTPUDPClient client = new NTPUDPClient();
        try {
            client.open();
            // Without this timeout getTime could block forever on a lost UDP reply; a timeout
            // raises an IOException, which leaves ntpTime null and leads to a retry.
            client.setSoTimeout(5000);

            InetAddress serverAddress = InetAddress.getByName(mServerAddress);
            TimeInfo timeInfo = client.getTime(serverAddress);
            // The server's transmit timestamp is the server time when the reply was sent.
            ntpTime = new Date(timeInfo.getMessage().getTransmitTimeStamp().getTime());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            client.close();
        }

        if (ntpTime == null && mRetryPolicy != null) {
            CTVLogUtils.e("TEST", "ntp date is Null");
            if (mRetryPolicy != null && mRetryPolicy.retry()) {
                // retry execution was activated, so we return
                return;
            }
        }

        // return the requested time to the calling thread, either the actual time
        // if retrieved, or null if not
        Date finalNTPTime = ntpTime;

        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                dispatchResult(finalNTPTime);
            }
        });
    }

    private void dispatchResult(Date ntpTime) {
        if (mCallback != null) {
            mCallback.onTimeReceived(ntpTime);
            mCallback = null;
        }

        if (mRetryPolicy != null) {
            mRetryPolicy.release();
            mRetryPolicy = null;
        }
    }

    @Override
    public void executeRetry(Object argument) {
        run();
    }
}
