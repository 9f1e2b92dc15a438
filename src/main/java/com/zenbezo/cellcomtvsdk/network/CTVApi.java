package com.zenbezo.cellcomtvsdk.network;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KFallbackResponse;
import com.zenbezo.cellcomtvsdk.models.CTVChannelItem;
import com.zenbezo.cellcomtvsdk.models.CTVEPGProgram;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVRemoveDeviceRequestBody;
import com.zenbezo.cellcomtvsdk.models.responses.CTVCheckConnectionResponse;
import com.zenbezo.cellcomtvsdk.models.responses.CTVExternalReportResponse;
import com.zenbezo.cellcomtvsdk.models.responses.CTVGetEULAResponse;

import java.util.HashMap;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface CTVApi {

    @GET
    Call<CTVGetEULAResponse> getEULA(@Url HttpUrl url);

    @GET
    Call<CTVCheckConnectionResponse> checkConnection(@Url String url);

    @GET
    Call<KFallbackResponse> checkIfUseLegacyServer(@Url String url);

    @GET
    Call<String> getEventsCollection(@Url String url);

    /**
     * Relative path resolved against the Retrofit base URL, so the result depends on which base
     * URL built this service.
     */
    @GET("/json")
    Call<ResponseBody> getNetworkData();

    /**
     * Sends an array of maps, so the body is a JSON array rather than an object.
     */
    @Headers("Content-Type:application/json; charset=UTF-8")
    @POST
    Call<Void> sendEPAError(@Url String url, @Body HashMap[] errorData);

    @Headers("Content-Type:application/json; charset=UTF-8")
    @POST
    Call<Void> sendEPAReport(@Url String url, @Body HashMap eventData);

    @Headers("Content-Type:application/json; charset=UTF-8")
    @POST
    Call<Void> sendEventLog(@Url String url, @Body HashMap eventLogData);

    /**
     * The reply is a JSON object keyed by string, each value parsed as a channel item.
     */
    @GET
    Call<HashMap<String, CTVChannelItem>> getAllChannels(@Url String url);

    @GET
    Call<CTVEPGProgram> getProgramInfo(@Url String url);

    /**
     * Void ignores the body; only success or failure of the request matters.
     */
    @GET
    Call<Void> callDefaultGateway(@Url String url);

    @GET
    Call<String> getHodorEnabled(@Url String url);

    @POST
    Call<CTVExternalReportResponse> postNetflixReport(@Url String url, @Body HashMap body);

    @POST
    Call<Void> removeDevice(@Url String url, @Body CTVRemoveDeviceRequestBody body);

}
