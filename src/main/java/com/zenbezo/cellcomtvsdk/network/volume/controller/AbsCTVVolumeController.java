/*
 * Base class for one-shot asynchronous calls to the music service. A subclass builds a Retrofit
 * client with one of the three builder methods inside start(), stores the call in mCall and
 * enqueues it with itself as the callback. The subclass's onResponse or onFailure reports to
 * mListener first and then calls the base version, which drops both the listener and the call, so
 * each controller serves a single request. Callers set the listener, and optionally an extra
 * value, before start(); cancel() clears the listener so a late callback reports nothing.
 */
package com.zenbezo.cellcomtvsdk.network.volume.controller;

import com.google.gson.GsonBuilder;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.DnsSelector;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public abstract class AbsCTVVolumeController<T> implements Callback<T> {

    /**
     * Shared by every controller instance and replaced on each buildRetrofit call; each build also
     * creates a fresh OkHttp client, so no client is reused between requests.
     */
    private static Retrofit sRetrofit;
    /**
     * Shared across all instances and replaced on every buildRetrofitWithHeader call.
     */
    private static OkHttpClient.Builder sOkBuilder;

    /**
     * Set by start() and cleared when the call finishes or is cancelled, so isExecuted() and
     * cancel() act only on the call in flight.
     */
    protected Call<T> mCall;

    /**
     * Caller-supplied value passed back inside every successful CTVResponse, letting a listener
     * tell apart several requests of the same response type.
     */
    private Object mExtra;

    protected ICTVResponse mListener;

    public abstract void start();

    /**
     * Builds a JSON client whose Gson is lenient, so slightly malformed JSON in responses is still
     * parsed; when the SDK's private logging flag is set, the client also logs full request and
     * response bodies.
     */
    protected Retrofit buildRetrofit(String baseUrl) {
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        if (CellcomTvSDK.isPrivateLoggingInterceptor()) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            okBuilder.addInterceptor(loggingInterceptor);
            okBuilder.dns(new DnsSelector());
        }

        sRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okBuilder.build())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .setLenient().create()))
                .build();
        return sRetrofit;
    }

    /**
     * Builds a client for XML responses; if setting up the custom client throws, it falls back to
     * Retrofit's default client without the DNS selector.
     */
    protected Retrofit buildRetrofitWithXmlConverter(String baseUrl) {
        try {
            OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
            okBuilder.dns(new DnsSelector());
            return new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okBuilder.build())
                    .addConverterFactory(SimpleXmlConverterFactory.create())
                    .build();
        } catch (Exception e) {
            return new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(SimpleXmlConverterFactory.create())
                    .build();
        }
    }


    /**
     * Every request through this client gets each entry of headers set, replacing any header of
     * the same name the request already carried. The map is read on each request rather than
     * copied, so later changes to it would reach later requests.
     */
    protected Retrofit buildRetrofitWithHeader(String baseUrl, final Map<String, String> headers) {

        sOkBuilder = new OkHttpClient.Builder();
        sOkBuilder.dns(new DnsSelector());

        sOkBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder();


                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    requestBuilder.header(entry.getKey(), entry.getValue());
                }


                // Keeps the original method and body, so the interceptor changes only the headers.
                requestBuilder.method(original.method(), original.body());

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });

        OkHttpClient client = sOkBuilder.build();

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(client);

        return builder.baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .setLenient().create()))
                .build();
    }

    protected Object getExtra() {
        return mExtra;
    }

    public AbsCTVVolumeController<T> setExtra(Object extra) {
        mExtra = extra;
        return this;
    }

    /**
     * Sets the response listener.
     *
     * @param listener - listener
     */
    public final AbsCTVVolumeController<T> setListener(ICTVResponse listener) {
        mListener = listener;
        return this;
    }

    /**
     * Cancel the request and drop the listener.
     */
    public final void cancel() {
        // The listener is cleared before cancelling because Retrofit reports a cancelled call
        // through onFailure, and subclasses report only to a non-null listener, so the caller gets
        // no error for its own cancel.
        mListener = null;
        if (mCall != null) {
            mCall.cancel();
        }
        mCall = null;
    }

    /**
     * check the call is executed.
     *
     * @return true if there is a call and it was executed
     */
    public final boolean isExecuted() {
        return mCall != null && mCall.isExecuted();
    }

    @Override
    public void onResponse(Call<T> call, retrofit2.Response<T> response) {
        // Runs after the subclass has notified its listener; once both fields are cleared, a later
        // start() would send a request but report nothing unless a new listener is set.
        mListener = null;
        mCall = null;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        mListener = null;
        mCall = null;
    }

}
