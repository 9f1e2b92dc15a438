/*
 * Base for the Kaltura request controllers: it builds the shared Retrofit client, holds the typed
 * request body and pauses requests whose response carries error code 500016. Each constructor call
 * rebuilds the static Retrofit instance, which subclasses read through buildKalturaRetrofit() when
 * start() runs. A paused controller registers with KalturaSessionManager instead of passing the
 * response on. In onAnonymousComplete it writes the new ks into its body and calls start() again,
 * sending the same request once more.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network.controllers;

import com.google.gson.GsonBuilder;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.AbsCTVController;
import com.zenbezo.cellcomtvsdk.network.controllers.DnsSelector;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public abstract class AbsCTVKalturaController<T, RB extends AbsKalturaRequestBody>
		extends AbsCTVController<T> implements KalturaSessionManager.KsRefreshCallback {

	// shared by all Kaltura controllers, rebuilt by resetRetrofit()
	private static Retrofit sKalturaRetrofit;

	protected RB mBody;

	/**
	 * Field initializers run before the constructor body, so the pool exists when resetRetrofit()
	 * first uses it; it keeps up to 5 idle connections for 10 seconds each.
	 */
	ConnectionPool pool = new ConnectionPool(5, 10000, TimeUnit.MILLISECONDS);

	public AbsCTVKalturaController() {
		resetRetrofit();
	}

	/**
	 * Replaces the shared static instance, so every controller calling buildKalturaRetrofit()
	 * afterwards gets this client; read, connect and write timeouts all use mTimeout.
	 */
	public void resetRetrofit() {

		OkHttpClient.Builder builder = new OkHttpClient.Builder()
				.readTimeout(mTimeout, TimeUnit.MILLISECONDS)
				.connectTimeout(mTimeout, TimeUnit.MILLISECONDS)
				.connectionPool(pool)
				.dns(new DnsSelector())
				.writeTimeout(mTimeout, TimeUnit.MILLISECONDS);

		if (CellcomTvSDK.isPrivateLoggingInterceptor()) {
			HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
			interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
			builder.addInterceptor(interceptor);
		}

		// Sets Content-Type to application/json on each outgoing network request, replacing any
		// value already present.
		builder.networkInterceptors().add(new Interceptor() {
			@Override
			public okhttp3.Response intercept(Chain chain) throws IOException {
				Request original = chain.request();

				Request.Builder requestBuilder = original.newBuilder();
				requestBuilder.header("Content-Type", "application/json");

				Request request = requestBuilder.build();
				return chain.proceed(request);
			}
		});

		// The scalars converter is registered first, so String and primitive types go to it and
		// other types fall to the lenient Gson converter.
		sKalturaRetrofit = new Retrofit.Builder()
				.client(builder.build())
				.baseUrl(CellcomTvSDK.getKalturaBaseUrl())
				.addConverterFactory(ScalarsConverterFactory.create())
				.addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
				.build();
	}

	protected Retrofit buildKalturaRetrofit() {
		return sKalturaRetrofit;
	}


	@Override
	public void onResponse(Call<T> call, retrofit2.Response<T> response) {
		if (response.body() instanceof AbsKalturaResponse) {
			AbsKalturaResponse r = (AbsKalturaResponse) response.body();
			// expired session: pause this request until the ks is refreshed
			if (r.hasError() && r.getResult().getError().getCode().equals("500016")) {
				CTVLogUtils.d("KalturaSessionManager", mBody.toString() + " Paused");
				// Only one refresh runs at a time; a controller arriving during one just queues
				// its callback.
				if (!KalturaSessionManager.getInstance().refreshKsInProgress()) {
					KalturaSessionManager.getInstance().refreshKsToken(this);
				} else {
					KalturaSessionManager.getInstance().addKsRefreshCallback(this);
				}
				// Returning here skips super.onResponse, so the listener hears nothing until the
				// refresh ends.
				return;
			}
		}
		super.onResponse(call, response);
	}

	@Override
	public void cancel() {
		// Cancelling the call and clearing the listener together make later subclass callbacks
		// return early.
		if (mCall != null) {
			mCall.cancel();
		}

		if (mListener != null) {
			mListener = null;
		}
	}

	@Override
	public void onAnonymousComplete(String ks) {
		CTVLogUtils.d("KalturaSessionManager", mBody.toString() + " Resumed");
		mBody.setKs(ks);
		start();
	}

	@Override
	public void onAnonymousFailed(CTVResponseType type, Throwable error) {
		deliverError(error);
	}
}
