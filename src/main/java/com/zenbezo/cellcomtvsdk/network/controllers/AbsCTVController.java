/*
 * Base class for the SDK's Retrofit request controllers. A subclass's start builds a call on the
 * shared Retrofit instance and enqueues this object as its callback, and the base class then
 * routes the outcome. A non-successful response or a failure is first offered to the retry policy,
 * whose callback runs start again; otherwise error details are recorded and the response goes to
 * the one-argument onResponse hook. A failure, unless the internet check is skipped, first starts
 * a connection check with this object as its listener, and the check's answer decides which
 * throwable reaches the onFailure hook. After the final outcome the listener, call, saved error
 * and retry policy are cleared, and the shared client goes back to the configured timeout.
 */
package com.zenbezo.cellcomtvsdk.network.controllers;

import android.util.Log;

import com.google.gson.GsonBuilder;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.exceptions.CTVMissingInternetConnection;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KEPAManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.retry.CTVRetryPolicy;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class AbsCTVController<T> implements Callback<T>, CTVRetryPolicy.IRetryPolicyCallback, ICTVResponse {

    private static final String TAG = "AbsCTVController";
    /**
     * Shared by every controller and replaced by resetRetrofit, so a timeout change made by one
     * controller applies to the calls that the others build afterwards.
     */
    private static Retrofit sRetrofit;
    private CTVRetryPolicy mRetryPolicy;

    public boolean mUsingRetry;
    protected Call<T> mCall;
    /**
     * Text reported with the request URL to KEPAManager; it comes from the error body, a Kaltura
     * result error or the failure's toString.
     */
    protected String mErrorBody = null;
    protected ICTVResponse mListener;
    private Object mExtra;

    private boolean mSkipInternetCheck;

    /**
     * Timeout in milliseconds of the client inside sRetrofit, shared by all controllers; it is -1
     * only until the static initializer runs.
     */
    protected static long mTimeout = -1;
    /**
     * Failure held while the connection check runs, so onSuccess can deliver it once the check
     * says the network is up.
     */
    private Throwable mOriginalError;

    static {
        // The builder below sets an initial 60-second client, and resetRetrofit then replaces it
        // with a client that uses the configured timeout.
        sRetrofit = new Retrofit.Builder()
                .baseUrl(CellcomTvSDK.getBaseUrl())
                .client(getOkHttpClient())
                .addConverterFactory(
                        GsonConverterFactory.create(
                                new GsonBuilder()
                                        .setLenient()
                                        .create()
                        )
                )
                .build();
        resetRetrofit(KCustomConfigManager.getInstance().getTimeoutForXhr(), true);
    }

    public AbsCTVController() {
        // Passing the current shared timeout leaves the client unchanged, unless that timeout is
        // 0; then it is swapped for the configured XHR timeout, and the client is rebuilt if that
        // value differs.
        resetRetrofit(mTimeout);
    }

    public AbsCTVController(long timeout) {
        // Rebuilds the shared client when this timeout differs from the current one, which changes
        // it for every controller until the next reset.
        resetRetrofit(timeout);
    }

    @Override
    public void executeRetry(Object response) {
        // Called by the retry policy: the client is rebuilt with the retry timeout before start
        // creates and enqueues a fresh call.
        resetRetrofit(KCustomConfigManager.getInstance().getTimeoutForXhrRetry(), false);
        start();
    }

    public static void resetRetrofit(long timeout) {
        resetRetrofit(timeout, false);
    }

    public static void resetRetrofit(long timeout, boolean sessionInitialization) {
        // A timeout of 0 means the configured XHR timeout. For example, with a shared timeout of
        // 4000 and a configured 10000, resetRetrofit(0) rebuilds the client with 10000.
        if (timeout == 0) {
            timeout = KCustomConfigManager.getInstance().getTimeoutForXhr();
        }
        if (mTimeout == timeout && !sessionInitialization) // rebuild only when the timeout changed or a rebuild is forced
        {
            return;
        }

        mTimeout = timeout;
        Log.d(TAG, "resetRetrofit: timeout = " + mTimeout);
        final OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder()
                .readTimeout(mTimeout, TimeUnit.MILLISECONDS)
                .connectTimeout(mTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(mTimeout, TimeUnit.MILLISECONDS)
                .dns(new DnsSelector())
                .retryOnConnectionFailure(false);

        // Full body logging is added only when the SDK enables its private logging interceptor.
        if (CellcomTvSDK.isPrivateLoggingInterceptor()) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            okHttpClient.addInterceptor(interceptor);
        }

        sRetrofit = new Retrofit.Builder()
                .client(okHttpClient.build())
                .baseUrl(CellcomTvSDK.getBaseUrl())
                .addConverterFactory(
                        GsonConverterFactory.create(
                                new GsonBuilder()
                                        .setLenient()
                                        .create()
                        )
                ).build();

        okHttpClient.networkInterceptors().add(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                okhttp3.Request original = chain.request();
                okhttp3.Request.Builder requestBuilder = original.newBuilder();
                requestBuilder.header("Content-Type", "application/json");
                return chain.proceed(requestBuilder.build());
            }
        });
    }

    /**
     * Builds the client used only by the static initializer: 60-second read and connect timeouts,
     * plus a body-level logger whose output is discarded.
     */
    private static OkHttpClient getOkHttpClient() {
        final OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        okHttpClient.readTimeout(60, TimeUnit.SECONDS);
        okHttpClient.connectTimeout(60, TimeUnit.SECONDS);
        okHttpClient.dns(new DnsSelector());

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
            }
        });
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        okHttpClient.addInterceptor(interceptor);

        return okHttpClient.build();
    }

    /**
     * Returns whichever instance is current, so subclasses call it inside start, after any timeout
     * change, rather than keeping the result.
     */
    protected Retrofit buildRetrofit() {
        return sRetrofit;
    }

    /**
     * Builds a separate client on each call with OkHttp's default timeouts rather than the shared
     * one. The map is read again on every request, and header replaces any header of the same name
     * already on the request.
     */
    protected Retrofit buildRetrofitWithHeader(final Map<String, String> headers) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.dns(new DnsSelector());
        httpClient.addInterceptor (new Interceptor () {
            @Override
            public okhttp3.Response intercept (Chain chain) throws IOException {
                Request original = chain.request ();
                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder ();

                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    requestBuilder.header (entry.getKey(), entry.getValue());
                }

                requestBuilder.method (original.method (), original.body ());
                Request request = requestBuilder.build ();
                return chain.proceed (request);
            }
        });

        OkHttpClient client = httpClient.build ();

        return new Retrofit.Builder()
                .client(client)
                .baseUrl(CellcomTvSDK.getBaseUrl())
                .addConverterFactory(
                        GsonConverterFactory.create(
                                new GsonBuilder()
                                        .setLenient()
                                        .create()
                        )
                ).build();
    }

    public abstract void start();

    /** Blocking variant, for the controllers that offer one. */
    public T startSync() {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " has no synchronous call");
    }

    protected Object getExtra() {
        return mExtra;
    }

    /**
     * The extra object is passed back inside the CTVResponse that the subclasses build; the method
     * returns this for chaining.
     */
    public AbsCTVController<T> setExtra(Object extra) {
        mExtra = extra;
        return this;
    }

    /**
     * When this is set, a failure skips both the retry and the connection check and goes straight
     * to deliverError.
     */
    public void setSkipInternetCheck() {
        mSkipInternetCheck = true;
    }

    public void setSkipInternetCheck(boolean skipInternetCheck) {
        this.mSkipInternetCheck = skipInternetCheck;
    }

    public void setUsingRetry(boolean usingRetry) {
        setUsingRetry(usingRetry, CTVRetryPolicy.getDefaultPolicy());
    }

    /**
     * The policy must not be null, since this controller registers itself as its callback; the
     * policy stays attached until the call finishes or is cancelled.
     */
    public void setUsingRetry(boolean usingRetry, CTVRetryPolicy policy) {
        this.mUsingRetry = usingRetry;
        this.mRetryPolicy = policy;
        this.mRetryPolicy.setRetryPolicyCallback(this);
    }

    /**
     * Returns 0 when no policy is set, including after releaseRetry has run.
     */
    public int getRetryPolicyRetryAmaount() {
        if (this.mRetryPolicy != null) return this.mRetryPolicy.getRetryAmount();
        else return 0;
    }

    public final AbsCTVController<T> setListener(final ICTVResponse listener) {
        mListener = listener;
        return this;
    }

    /**
     * The listener is cleared before the call is cancelled, so subclasses, which check the
     * listener before reporting, forward nothing afterwards.
     */
    public void cancel() {
        mListener = null;
        if (mCall != null) {
            mCall.cancel();
        }
        mCall = null;
        mOriginalError = null;
        releaseRetry();
    }

    /**
     * False once a result has been delivered or the call cancelled, because mCall is then null.
     */
    public final boolean isExecuted() {
        return mCall != null && mCall.isExecuted();
    }

    public abstract void onResponse(final retrofit2.Response<T> response);

    public abstract void onFailure(final Throwable t);

    @Override
    public void onResponse(final Call<T> call, final retrofit2.Response<T> response) {
        // When the policy accepts a retry, this response is dropped: nothing reaches the subclass,
        // and the state is kept for the repeated call.
        if (mUsingRetry && !response.isSuccessful()) {
            if (retry()) {
                return;
            }
        }
        initErrorBody(call,response);
        onResponse(response);
        // Clearing after the hook means the listener gets one result per call, and
        // resetRetrofit(0) undoes any retry or connection-check timeout.
        mListener = null;
        mCall = null;
        mOriginalError = null;
        releaseRetry();
        resetRetrofit(0); // default time out
    }

    /**
     * For a non-2xx status the raw error text is stored. For a 2xx body that is an
     * AbsKalturaResponse carrying an error, that error's text is stored. A failure to read the
     * body is only printed.
     */
    private void initErrorBody(final Call<T> call, final retrofit2.Response<T> response) {
        if (!response.isSuccessful()) {
            try {
                // peek() leaves the body unread for the subclass's onResponse.
                mErrorBody = response.errorBody().source().peek().readUtf8();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            T body = response.body();
            if (body instanceof AbsKalturaResponse) {
                AbsKalturaResponse kalturaResponse = (AbsKalturaResponse) body;
                if (kalturaResponse.hasError()) {
                    mErrorBody = kalturaResponse.getResult().getError().toString();
                }
            }
        }

        if (mErrorBody != null) {
            String apiUrl = call.request().url().toString();
            KEPAManager.getInstance().setErrorDetails(apiUrl, mErrorBody);
        }
    }


    @Override
    public final void onFailure(final Call<T> call, final Throwable t) {
        // Retrying here also needs the internet check to be on, so a controller that skips it
        // reports its failure at once.
        if (mUsingRetry && !mSkipInternetCheck) {
            if (retry()) {
                return;
            }
        }
        try {
            mErrorBody = t.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!mSkipInternetCheck) {
            try {
                String apiUrl = call.request().url().toString();
                KEPAManager.getInstance().setErrorDetails(apiUrl, mErrorBody);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The connection check reports back through onSuccess or onError below, which finish the
        // delivery; the original throwable is kept until then.
        if (!mSkipInternetCheck) {
            mOriginalError = t;
            CTVCheckConnectionController controller = new CTVCheckConnectionController();
            controller.setListener(this);
            controller.start();
        } else {
            deliverError(t);
        }
    }

    protected void deliverError(final Throwable t) {
        onFailure(t);
        mListener = null;
        mCall = null;
        mOriginalError = null;
        releaseRetry();
        resetRetrofit(0); // default time out
    }

    /**
     * The network is reachable, so the failure is not a connectivity problem, and the original
     * throwable is delivered.
     */
    @Override
    public void onSuccess(final CTVResponse response) {
        deliverError(mOriginalError);
    }

    /**
     * The check failed, so the subclass gets CTVMissingInternetConnection instead of the original
     * throwable.
     */
    @Override
    public void onError(final CTVResponseType type, final Throwable t) {
        deliverError(new CTVMissingInternetConnection());
    }

    /**
     * Releases the policy and drops it, so retry returns false and the retry amount reads 0 until
     * setUsingRetry is called again.
     */
    private void releaseRetry() {
        if (mRetryPolicy != null) {
            mRetryPolicy.release();
            mRetryPolicy = null;
        }
    }

    public boolean retry() {
        return mRetryPolicy != null && mRetryPolicy.retry();
    }
}
