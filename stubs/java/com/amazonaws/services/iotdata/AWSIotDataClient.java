/**
 * Stand-in for the AWS IoT SDK (MQTT and device shadow), a service that cannot be had here.
 * Reads a thing's shadow from the stand-in back end: GET {endpoint}/things/{thing}/shadow
 * answers the shadow document.
 */
package com.amazonaws.services.iotdata;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.services.iotdata.model.GetThingShadowRequest;
import com.amazonaws.services.iotdata.model.GetThingShadowResult;

import java.io.IOException;
import java.nio.ByteBuffer;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AWSIotDataClient {

    private final AWSCredentials mCredentials;
    private final OkHttpClient mHttpClient = new OkHttpClient();
    private String mEndpoint;

    public AWSIotDataClient(AWSCredentials credentials) {
        mCredentials = credentials;
    }

    /**
     * The region is ignored; the endpoint set below is always used.
     */
    public void setRegion(Region region) {
    }

    public void setEndpoint(String endpoint) {
        mEndpoint = endpoint;
    }

    /**
     * The credentials only gate this call and sign nothing, unlike the SDK client, which signs
     * each request.
     */
    public GetThingShadowResult getThingShadow(GetThingShadowRequest request) {
        if (mCredentials == null) {
            throw new IllegalStateException("not signed in");
        }
        HttpUrl base = HttpUrl.parse(mEndpoint.startsWith("http") ? mEndpoint : "http://" + mEndpoint);
        HttpUrl url = base.newBuilder().addPathSegment("things").addPathSegment(request.getThingName()).addPathSegment("shadow").build();
        try (Response response = mHttpClient.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IllegalStateException("shadow of " + request.getThingName() + ": HTTP " + response.code());
            }
            return new GetThingShadowResult(ByteBuffer.wrap(response.body().bytes()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
