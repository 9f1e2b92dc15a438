/*
 * Declares the HTTP calls the SDK makes, for Retrofit to turn into an implementation. Most methods
 * take the full address through @Url, which overrides the base URL, so callers build URLs
 * elsewhere and pass them in; only getNetworkData and getServerConfiguration use fixed paths. Each
 * method returns an unexecuted Call that runs on execute() or enqueue(). A Call runs once only, so
 * a retry needs clone(). Bodies and replies are converted by whatever converters the Retrofit
 * instance is built with.
 */
package com.zenbezo.cellcomtvsdk.network;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KFallbackResponse;
import com.zenbezo.cellcomtvsdk.models.CTVChannelItem;
import com.zenbezo.cellcomtvsdk.models.CTVEPGProgram;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVRemoveDeviceRequestBody;
import com.zenbezo.cellcomtvsdk.models.CTVAccountResponse;
import com.zenbezo.cellcomtvsdk.models.CTVCDSItem;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItem;
import com.zenbezo.cellcomtvsdk.models.CTVCountry;
import com.zenbezo.cellcomtvsdk.models.CTVDevice;
import com.zenbezo.cellcomtvsdk.models.CTVEquipment;
import com.zenbezo.cellcomtvsdk.models.CTVLanguage;
import com.zenbezo.cellcomtvsdk.models.CTVPlayOutUrl;
import com.zenbezo.cellcomtvsdk.models.CTVPreference;
import com.zenbezo.cellcomtvsdk.models.CTVPromotion;
import com.zenbezo.cellcomtvsdk.models.CTVRecordingsSubcriberDetailsResponse;
import com.zenbezo.cellcomtvsdk.models.CTVRecordingsSubscriber;
import com.zenbezo.cellcomtvsdk.models.CTVRecordingsSubscriberSeries;
import com.zenbezo.cellcomtvsdk.models.CTVSearchRequestBody;
import com.zenbezo.cellcomtvsdk.models.CTVServerConfiguration;
import com.zenbezo.cellcomtvsdk.models.CTVUrlToPlay;
import com.zenbezo.cellcomtvsdk.models.CTVVODDetails;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVAddDeviceRequestBody;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVBookmarkRequestBody;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVCancelSeriesRecordingRequestBody;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVContinuesSeriesRecordingRequestBody;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVDRMRequestBody;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVDeleteRecordedProgramRequestBody;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVLoginRequestBody;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVMakeProgramRecordingRequestBody;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVRecordingBookmarkRequestBody;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVRegisterDeviceRequestBody;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVRentVODConfirmRequestBody;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVRentVODRequestBody;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVSendSMSRequestBody;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVSetEquipmentRequestBody;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVSetPreferencesRequestBody;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVStartSeriesRecordingRequestBody;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVSubmitSubscriptionRequestBody;
import com.zenbezo.cellcomtvsdk.models.responses.CTVCDSResponse;
import com.zenbezo.cellcomtvsdk.models.responses.CTVCustomConfigResponse;
import com.zenbezo.cellcomtvsdk.models.responses.CTVDRMResponse;
import com.zenbezo.cellcomtvsdk.models.responses.CTVEPGResponse;
import com.zenbezo.cellcomtvsdk.models.responses.CTVNetflixTokenResponse;
import com.zenbezo.cellcomtvsdk.models.responses.CTVPastProgramUrlResponse;
import com.zenbezo.cellcomtvsdk.models.responses.CTVRecordProgramResponse;
import com.zenbezo.cellcomtvsdk.models.responses.CTVRentVODConfirmResponse;
import com.zenbezo.cellcomtvsdk.models.responses.CTVRentVODResponse;
import com.zenbezo.cellcomtvsdk.models.responses.CTVSearchResponse;
import com.zenbezo.cellcomtvsdk.models.responses.CTVSubscriptionInfoResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVConstants;
import com.zenbezo.cellcomtvsdk.models.responses.CTVCheckConnectionResponse;
import com.zenbezo.cellcomtvsdk.models.responses.CTVExternalReportResponse;
import com.zenbezo.cellcomtvsdk.models.responses.CTVGetEULAResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface CTVApi {

    @GET
    Call<CTVGetEULAResponse> getEULA(@Url HttpUrl url);

    @GET
    Call<CTVCheckConnectionResponse> checkConnection(@Url String url);

    /**
     * The URL is supplied whole by the caller, and the reply is parsed into the fallback response
     * model.
     */
    @GET
    Call<KFallbackResponse> checkIfUseLegacyServer(@Url String url);

    /**
     * Call<String> returns the body as text, so the Retrofit instance needs a converter that can
     * produce String. The same holds for the other String replies below.
     */
    @GET
    Call<String> getEventsCollection(@Url String url);

    /**
     * The leading slash makes /json an absolute path: it replaces any path in the base URL and
     * keeps only the base URL's scheme and host. ResponseBody skips conversion, so the caller
     * reads the raw body and must close it.
     */
    @GET("/json")
    Call<ResponseBody> getNetworkData();

    /**
     * The header overrides the content type the converter would set. The array of maps becomes a
     * JSON array body, and Void discards any reply body.
     */
    @Headers("Content-Type:application/json; charset=UTF-8")
    @POST
    Call<Void> sendEPAError(@Url String url, @Body HashMap[] errorData);

    /**
     * Uses the same header as sendEPAError, but sends one map instead of an array.
     */
    @Headers("Content-Type:application/json; charset=UTF-8")
    @POST
    Call<Void> sendEPAReport(@Url String url, @Body HashMap eventData);

    /**
     * Sends the log entries as an array of maps, like sendEPAError.
     */
    @Headers("Content-Type:application/json; charset=UTF-8")
    @POST
    Call<Void> sendEventLog(@Url String url, @Body HashMap[] eventLogData);

    /**
     * The reply is a JSON object whose keys map to channel items, and the converter builds a
     * HashMap keyed by those names.
     */
    @GET
    Call<HashMap<String, CTVChannelItem>> getAllChannels(@Url String url);

    @GET
    Call<CTVEPGProgram> getProgramInfo(@Url String url);

    /**
     * The reply body is ignored, so only the status code and headers reach the caller.
     */
    @GET
    Call<Void> callDefaultGateway(@Url String url);

    @GET
    Call<String> getHodorEnabled(@Url String url);

    /**
     * Unlike the three report calls above, no Content-Type header is forced here, so the converter
     * chooses it.
     */
    @POST
    Call<CTVExternalReportResponse> postNetflixReport(@Url String url, @Body HashMap body);

    @POST
    Call<Void> removeDevice(@Url String url, @Body CTVRemoveDeviceRequestBody body);

    // Public calls of the older back end.

    @GET(CTVConstants.ApiPaths.APP_CURRENT_VERSION)
    Call<CTVServerConfiguration> getServerConfiguration();

    @GET
    Call<CTVCustomConfigResponse> getCustomConfigs(@Url String url);

    /**
     * The reply is a JSON object whose keys each hold a list of countries; callers pick a list by
     * key. getLanguagesList below has the same shape.
     */
    @GET
    Call<Map<String, List<CTVCountry>>> getCountriesList(@Url String url);

    @GET
    Call<Map<String, List<CTVLanguage>>> getLanguagesList(@Url String url);

    @GET
    Call<List<CTVPromotion>> loadPromotion(@Url String url);

    @GET
    Call<CTVEPGResponse> getChannelProgramList(@Url String url);

    @GET
    Call<List<CTVVodAsset>> getAssetsForCategory(@Url String url);

    @GET
    Call<CTVCategoryItem> getVodCategoryTree(@Url String url);

    @GET
    Call<CTVVODDetails> getVodDetails(@Url String url);

    /**
     * A POST with a free-form map body, whose reply is read as a plain list of strings.
     */
    @POST
    Call<ArrayList<String>> getFilterOffering(@Url String url, @Body Map<String, Object> body);

    /**
     * Overloaded: this GET form carries the whole query in the URL, while the next one POSTs a
     * request body. Both parse the same search reply.
     */
    @GET
    Call<CTVSearchResponse> sendSearch(@Url String url);

    @POST
    Call<CTVSearchResponse> sendSearch(@Url String url, @Body CTVSearchRequestBody body);

    @POST
    Call<CTVCDSResponse> sendCDS(@Url String url, @Body CTVCDSItem body);

    @POST
    Call<Void> sendSMS(@Url String url, @Body CTVSendSMSRequestBody body);

    // Private calls (session cookie and digest) of the older back end.

    @GET
    Call<List<CTVDevice>> getSubscriptionDevices(@Url String url);

    /**
     * The reply is parsed as one device object.
     */
    @POST
    Call<CTVDevice> addDevice(@Url String url, @Body CTVAddDeviceRequestBody body);

    @POST
    Call<Void> registerDevice(@Url String url, @Body CTVRegisterDeviceRequestBody body);

    @GET
    Call<CTVAccountResponse> getSubscriptionAccounts(@Url String url);

    /**
     * The reply body is discarded, so the outcome is visible only in the status code and headers.
     */
    @POST
    Call<Void> loginUser(@Url String url, @Body CTVLoginRequestBody body);

    @GET
    Call<List<CTVEquipment>> getEquipmentInformationList(@Url String url);

    /**
     * This POST returns the same list type as the GET above it.
     */
    @POST
    Call<List<CTVEquipment>> setEquipmentInformationList(@Url String url, @Body CTVSetEquipmentRequestBody body);

    @GET
    Call<CTVSubscriptionInfoResponse> getSubscriptionInfo(@Url String url);

    @GET
    Call<String> getCanUpdateSubscription(@Url String url);

    @POST
    Call<String> getSubmitSubscription(@Url String url, @Body CTVSubmitSubscriptionRequestBody body);

    @GET
    Call<CTVPreference> getPreferences(@Url String url);

    @POST
    Call<CTVPreference> setPreferences(@Url String url, @Body CTVSetPreferencesRequestBody body);

    /**
     * Posts the DRM request body and parses the reply as a DRM response.
     */
    @POST
    Call<CTVDRMResponse> getDRMToken(@Url String url, @Body CTVDRMRequestBody body);

    @GET
    Call<CTVNetflixTokenResponse> getNetflixToken(@Url String url);

    /**
     * No model class is declared for this reply, so it stays a generic map of names to values;
     * callers read values by key and cast them.
     */
    @GET
    Call<Map<String, Object>> getPlaybackInfo(@Url String url);

    @GET
    Call<CTVUrlToPlay> getUrlToPlay(@Url String url);

    @POST
    Call<Void> setVodBookmark(@Url String url, @Body CTVBookmarkRequestBody body);

    @GET
    Call<ArrayList<CTVVodAsset>> getRentals(@Url String url);

    @POST
    Call<CTVRentVODResponse> rentVOD(@Url String url, @Body CTVRentVODRequestBody body);

    @POST
    Call<CTVRentVODConfirmResponse> rentVODConfirm(@Url String url, @Body CTVRentVODConfirmRequestBody body);

    // Recordings (NPVR) and catch-up of the older back end.

    @GET
    Call<CTVRecordingsSubscriber> getRecordingSubscriber(@Url String url);

    @GET
    Call<CTVRecordingsSubcriberDetailsResponse> getRecordingsSubcriberDetailsResponse(@Url String url);

    @GET
    Call<CTVRecordingsSubscriberSeries> getSeriesRecordings(@Url String url);

    /**
     * A GET whose inputs all travel in the URL; the reply is parsed as a record-program response.
     */
    @GET
    Call<CTVRecordProgramResponse> recordProgramRequest(@Url String url);

    @POST
    Call<Void> makeProgramRecordingRequest(@Url String url, @Body CTVMakeProgramRecordingRequestBody body);

    @POST
    Call<Void> deleteRecordedProgram(@Url String url, @Body CTVDeleteRecordedProgramRequestBody body);

    @POST
    Call<Void> setBookmarkForRecording(@Url String url, @Body CTVRecordingBookmarkRequestBody body);

    @POST
    Call<Void> startSeriesRecording(@Url String url, @Body CTVStartSeriesRecordingRequestBody body);

    @POST
    Call<Void> continuesSeriesRecording(@Url String url, @Body CTVContinuesSeriesRecordingRequestBody body);

    /**
     * Uses PUT with a body, unlike the bodiless DELETE that follows.
     */
    @PUT
    Call<Void> cancelSeriesRecording(@Url String url, @Body CTVCancelSeriesRecordingRequestBody body);

    /**
     * A DELETE with no body: the URL alone says what to remove.
     */
    @DELETE
    Call<Void> deleteAllSeriesRecordings(@Url String url);

    @GET
    Call<CTVPlayOutUrl> getPlayOutUrl(@Url String url);

    @GET
    Call<CTVPastProgramUrlResponse> getPastProgramUrl(@Url String url);

}
