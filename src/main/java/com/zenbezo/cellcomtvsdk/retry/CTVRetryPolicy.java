/*
 * Holds one delay per allowed retry and a counter of the retries used so far. Each retry call
 * takes the next delay and runs the callback either after blocking the calling thread or through a
 * delayed post to the SDK main handler. The callback must be set before the first retry, otherwise
 * retry returns false. release cancels the pending post and detaches the callback, so nothing runs
 * afterwards. The counter is never reset, so one instance counts the retries of one operation.
 */
package com.zenbezo.cellcomtvsdk.retry;

import android.os.Handler;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts the retries of one operation: each accepted retry waits its delay and then hands the
 * retry data back through IRetryPolicyCallback.executeRetry, on the main thread unless
 * returnToSameThread was called.
 */
public class CTVRetryPolicy {

    public interface IRetryPolicyCallback {
        void executeRetry(Object data);
    }

    /**
     * Entry i is the wait before retry i+1, so the list size is the number of retries allowed.
     */
    private final List<Long> mDelaysMillis;
    private int mRetryAmount;
    private boolean mSameThread;
    private IRetryPolicyCallback mCallback;
    /**
     * Only the most recently posted runnable is kept, and it is the one release removes.
     */
    private Runnable mPending;

    private CTVRetryPolicy(List<Long> delaysMillis) {
        mDelaysMillis = delaysMillis;
    }

    /**
     * Every retry gets the same delay; create(3, 500) allows three retries 500 ms apart, and an
     * amount of zero or less gives a policy whose retry always returns false.
     */
    public static CTVRetryPolicy create(int amount, int delayMillis) {
        List<Long> delays = new ArrayList<>();
        for (int i = 0; i < amount; i++) {
            delays.add((long) delayMillis);
        }
        return new CTVRetryPolicy(delays);
    }

    /** One retry for each entry, waiting that many seconds. */
    public static CTVRetryPolicy create(List<Integer> delaysSec) {
        List<Long> delays = new ArrayList<>();
        if (delaysSec != null) {
            for (Integer sec : delaysSec) {
                // A null entry means no wait; seconds become milliseconds as a long, so 2 becomes
                // 2000.
                delays.add(sec == null ? 0L : sec * 1000L);
            }
        }
        return new CTVRetryPolicy(delays);
    }

    public static CTVRetryPolicy getDefaultPolicy() {
        KCustomConfigManager config = KCustomConfigManager.getInstance();
        // The configured seconds are turned into milliseconds, and both values are truncated to
        // int.
        return create((int) config.getGeneralNumberOfRetries(), (int) (config.getGeneralTimeBetweenRetriesInSec() * 1000));
    }

    public void setRetryPolicyCallback(IRetryPolicyCallback callback) {
        mCallback = callback;
    }

    public void returnToSameThread() {
        mSameThread = true;
    }

    public int getRetryAmount() {
        return mRetryAmount;
    }

    public boolean retry() {
        return retry(null);
    }

    /** Returns false once all retries are used (or after release); the caller then reports the failure. */
    public boolean retry(final Object data) {
        if (mCallback == null || mRetryAmount >= mDelaysMillis.size()) {
            return false;
        }
        final long delay = mDelaysMillis.get(mRetryAmount);
        // The counter is incremented before waiting, so an interrupted same-thread retry still
        // uses its slot; with delays of 0 and 2000 ms the first retry waits 0, the second waits
        // 2000, and the third returns false.
        mRetryAmount++;
        if (mSameThread) {
            try {
                // The caller's thread is blocked for the whole delay.
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
            // The callback is read again after the wait, so a release during the sleep stops the
            // retry.
            IRetryPolicyCallback callback = mCallback;
            if (callback != null) {
                callback.executeRetry(data);
            }
            return true;
        }
        mPending = new Runnable() {
            @Override
            public void run() {
                // mPending is cleared first, so a later release does not try to remove a post that
                // has already run.
                mPending = null;
                IRetryPolicyCallback callback = mCallback;
                if (callback != null) {
                    callback.executeRetry(data);
                }
            }
        };
        CellcomTvSDK.getMainHandler().postDelayed(mPending, delay);
        return true;
    }

    public void release() {
        Handler handler = CellcomTvSDK.getMainHandler();
        if (mPending != null && handler != null) {
            handler.removeCallbacks(mPending);
        }
        mPending = null;
        mCallback = null;
    }
}
