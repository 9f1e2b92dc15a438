/*
 * Declares every call to the OTT back end as a Retrofit method. None fixes a path, so each takes
 * its full endpoint through @Url and, in all but one case, a request object that the Retrofit
 * converter serializes as the POST body. A Retrofit instance creates the implementation. Each
 * returned Call does nothing until execute or enqueue runs it, and it runs only once unless
 * cloned. Methods typed Call<String> hand back the body as a String rather than as a mapped
 * object.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network;

import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.AWSGetClientConfigurationBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.AddTokenRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.DeleteTokenRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.EntitlementActionListRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.FavoriteActionAddBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.FavoriteActionDeleteBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.FavoriteActionListBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.InboxMessageActionUpdateBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.InboxmessageActionListBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KAddBookmarkRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KAddRecordBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KAnonymousLoginRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KAssetActionGetRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KAssetActionListRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KAssetFileGetContextRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KAssetHistoryActionCleanBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KAssetHistoryActionListBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KAuthenticateProfileRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KBookmarkRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KCancelSubscriptionRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KCategoryTreeRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KDevicePushTokenRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KGetContextRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KHouseholdDeviceActionAddBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KHouseholdDeviceDeleteBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KHouseholdDeviceListBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KLoginRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KOttCategoryRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KPayPerViewRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KPersonalListAddRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KPersonalListDeleteRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KPersonalListRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KPinGetRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KPinUpdateRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KPlaybackContextRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KProductPriceRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KPushNotificationsGetStateBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KPushNotificationsUpdateStateBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KRecordActionBulkDeleteBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KRecordActionCancelBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KRecordActionDeleteBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KRecordActionListBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KReportPhoneNumberBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KSeriesRecordingActionDeleteBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KSeriesScheduledRecordCancelBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KServeByDeviceRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KStartSessionRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KSubscriptionActionListRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KTransactionPurchaseRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KUserActionGetRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.KUserActionUpdateDynamicDataRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.RevokeSessionRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.SendSmsRequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AWSGetClientConfigurationResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AWSRegisterResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AddTokenResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AnonymousLoginResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionGetResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetFileContextResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetHistoryActionCleanResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetHistoryActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetPlaybackContextResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.BookmarkResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.EntitlementActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.FavoriteActionAddResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.FavoriteActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.GetContextResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.HouseholdDeviceActionAddResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.HouseholdDeviceActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.HouseholdQuotaActionGetResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.InboxmessageActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KAddRecordingResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KAuthenticateProfileResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KCancelSubscriptionResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KCategoryTreeResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KOttCategoryResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KPersonalListAddResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KPersonalListDeleteResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KPersonalListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KTransactionPurchaseResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.LoginResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.PayPerViewResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.PinActionGetResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.PinActionUpdateResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.ProductPriceResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.PushNotificationsStateGetResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.RecordingActionBulkDeleteResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.RecordingActionCancelResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.RecordingActionDeleteResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.RecordingActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.SeriesRecordingActionDeleteResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.ServeByDeviceResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.StartSessionResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.SubscriptionActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.UserActionGetResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.UserActionUpdateDynamicDataResponse;
import java.util.HashMap;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit interface of the OTT back end. Every action is a POST of a JSON body to the full URL
 * that CTVKalturaUrlFactory builds (or that the caller got from the configuration).
 */
public interface CTVKalturaApi {

    /**
     * Posts a KAddBookmarkRequestBody; the reply comes back as a String, so the caller must
     * inspect it with no mapped result to rely on.
     */
    @POST
    Call<String> addBookmark(@Url String url, @Body KAddBookmarkRequestBody body);

    /**
     * Adds a recording; despite the Get suffix it is a POST, and the reply maps to
     * KAddRecordingResponse.
     */
    @POST
    Call<KAddRecordingResponse> addRecordingGet(@Url String url, @Body KAddRecordBody body);

    /**
     * Posts the token to add; the reply maps to AddTokenResponse, while deleteToken below answers
     * with a plain String.
     */
    @POST
    Call<AddTokenResponse> addToken(@Url String url, @Body AddTokenRequestBody body);

    /**
     * Posts the anonymous-login body and maps the reply to AnonymousLoginResponse; nothing is sent
     * until the Call is executed or enqueued.
     */
    @POST
    Call<AnonymousLoginResponse> anonymousLogin(@Url String url, @Body KAnonymousLoginRequestBody body);

    /**
     * Posts an asset get request; the reply maps to AssetActionGetResponse, not the list reply
     * below.
     */
    @POST
    Call<AssetActionGetResponse> assetActionGet(@Url String url, @Body KAssetActionGetRequestBody body);

    /**
     * Same URL-plus-body shape as the get above, but mapped to AssetActionListResponse.
     */
    @POST
    Call<AssetActionListResponse> assetActionList(@Url String url, @Body KAssetActionListRequestBody body);

    /**
     * Posts a profile authentication body; the reply maps to KAuthenticateProfileResponse.
     */
    @POST
    Call<KAuthenticateProfileResponse> authenticateProfile(@Url String url, @Body KAuthenticateProfileRequestBody body);

    /**
     * Posts AWSGetClientConfigurationBody and maps the reply to AWSGetClientConfigurationResponse.
     */
    @POST
    Call<AWSGetClientConfigurationResponse> awsGetClientConfiguration(@Url String url, @Body AWSGetClientConfigurationBody body);

    /**
     * Reuses AWSGetClientConfigurationBody as its request, so a field change there alters both
     * this call and the one above; the reply maps to AWSRegisterResponse.
     */
    @POST
    Call<AWSRegisterResponse> awsRegister(@Url String url, @Body AWSGetClientConfigurationBody body);

    /**
     * Posts a token deletion; the reply stays a String, so success is judged from the HTTP status
     * or the text.
     */
    @POST
    Call<String> deleteToken(@Url String url, @Body DeleteTokenRequestBody body);

    /**
     * Sends the device push token body; the reply stays a String.
     */
    @POST
    Call<String> devicePushToken(@Url String url, @Body KDevicePushTokenRequestBody body);

    /**
     * Posts an entitlement list request; the reply maps to EntitlementActionListResponse.
     */
    @POST
    Call<EntitlementActionListResponse> entitelementActionList(@Url String url, @Body EntitlementActionListRequestBody body);

    /**
     * Adds a favourite; unlike the delete below, the reply is mapped, to
     * FavoriteActionAddResponse.
     */
    @POST
    Call<FavoriteActionAddResponse> favoriteActionAdd(@Url String url, @Body FavoriteActionAddBody body);

    /**
     * Removes a favourite; the reply stays a String with no mapped fields.
     */
    @POST
    Call<String> favoriteActionDelete(@Url String url, @Body FavoriteActionDeleteBody body);

    /**
     * Lists favourites; the reply maps to FavoriteActionListResponse.
     */
    @POST
    Call<FavoriteActionListResponse> favoriteActionList(@Url String url, @Body FavoriteActionListBody body);

    /**
     * Takes KAssetFileGetContextRequestBody and maps AssetFileContextResponse. getAssetFileContext
     * below uses different types.
     */
    @POST
    Call<AssetFileContextResponse> fileContext(@Url String url, @Body KAssetFileGetContextRequestBody body);

    /**
     * Despite its name, this uses the generic KGetContextRequestBody and GetContextResponse, not
     * the asset-file types of fileContext.
     */
    @POST
    Call<GetContextResponse> getAssetFileContext(@Url String url, @Body KGetContextRequestBody body);

    /**
     * Posts a history clean request; the reply maps to AssetHistoryActionCleanResponse.
     */
    @POST
    Call<AssetHistoryActionCleanResponse> getAssetHistoryActionClean(@Url String url, @Body KAssetHistoryActionCleanBody body);

    /**
     * Posts a history list request; the reply maps to AssetHistoryActionListResponse.
     */
    @POST
    Call<AssetHistoryActionListResponse> getAssetHistoryActionList(@Url String url, @Body KAssetHistoryActionListBody body);

    /**
     * Reads bookmarks through KBookmarkRequestBody into BookmarkResponse, while adding one through
     * addBookmark returns only a String.
     */
    @POST
    Call<BookmarkResponse> getBookmarks(@Url String url, @Body KBookmarkRequestBody body);

    /**
     * Despite the get prefix this is a POST, sending a subscription cancellation and mapping
     * KCancelSubscriptionResponse.
     */
    @POST
    Call<KCancelSubscriptionResponse> getCancelSubscription(@Url String url, @Body KCancelSubscriptionRequestBody body);

    /**
     * Posts a category tree request; the reply maps to KCategoryTreeResponse.
     */
    @POST
    Call<KCategoryTreeResponse> getCategoryTree(@Url String url, @Body KCategoryTreeRequestBody body);

    /**
     * The only GET and the only call with no body; the reply lands in an untyped HashMap, so
     * callers look values up by key and cast them.
     */
    @GET
    Call<HashMap<String, Object>> getGeneralHashMap(@Url String url);

    /**
     * Posts an OTT category request; the reply maps to KOttCategoryResponse.
     */
    @POST
    Call<KOttCategoryResponse> getOttCategory(@Url String url, @Body KOttCategoryRequestBody body);

    /**
     * Reads the personal list; personalListAdd and personalListDelete below change it.
     */
    @POST
    Call<KPersonalListResponse> getPersonalList(@Url String url, @Body KPersonalListRequestBody body);

    /**
     * Posts a playback context request; the reply maps to AssetPlaybackContextResponse, distinct
     * from both file-context calls above.
     */
    @POST
    Call<AssetPlaybackContextResponse> getPlaybackContext(@Url String url, @Body KPlaybackContextRequestBody body);

    /**
     * Reads push notification state as PushNotificationsStateGetResponse;
     * updatePushNotificationsState writes it and gets back only a String.
     */
    @POST
    Call<PushNotificationsStateGetResponse> getPushNotificationsState(@Url String url, @Body KPushNotificationsGetStateBody body);

    /**
     * Posts a purchase transaction; the reply maps to KTransactionPurchaseResponse.
     */
    @POST
    Call<KTransactionPurchaseResponse> getTransactionPurchase(@Url String url, @Body KTransactionPurchaseRequestBody body);

    /**
     * Adds a household device; its body type is also the request of householdQuotaActionGett.
     */
    @POST
    Call<HouseholdDeviceActionAddResponse> householdDeviceActionAdd(@Url String url, @Body KHouseholdDeviceActionAddBody body);

    /**
     * Removes a household device; the reply stays a String.
     */
    @POST
    Call<String> householdDeviceActionDelete(@Url String url, @Body KHouseholdDeviceDeleteBody body);

    /**
     * Lists household devices as HouseholdDeviceActionListResponse.
     */
    @POST
    Call<HouseholdDeviceActionListResponse> householdDeviceActionList(@Url String url, @Body KHouseholdDeviceListBody body);

    /**
     * Sends KHouseholdDeviceActionAddBody, the same body type as householdDeviceActionAdd, and
     * maps the reply to HouseholdQuotaActionGetResponse.
     */
    @POST
    Call<HouseholdQuotaActionGetResponse> householdQuotaActionGett(@Url String url, @Body KHouseholdDeviceActionAddBody body);

    /**
     * Lists inbox messages as InboxmessageActionListResponse.
     */
    @POST
    Call<InboxmessageActionListResponse> inboxmessageActionList(@Url String url, @Body InboxmessageActionListBody body);

    /**
     * Updates an inbox message; the reply stays a String.
     */
    @POST
    Call<String> inboxmessageActionUpdate(@Url String url, @Body InboxMessageActionUpdateBody body);

    /**
     * Posts KLoginRequestBody; the reply maps to LoginResponse, separate from anonymousLogin and
     * authenticateProfile above.
     */
    @POST
    Call<LoginResponse> login(@Url String url, @Body KLoginRequestBody body);

    /**
     * Posts a pay-per-view request; the reply maps to PayPerViewResponse.
     */
    @POST
    Call<PayPerViewResponse> payPerView(@Url String url, @Body KPayPerViewRequestBody body);

    /**
     * Adds to the personal list; the reply maps to KPersonalListAddResponse.
     */
    @POST
    Call<KPersonalListAddResponse> personalListAdd(@Url String url, @Body KPersonalListAddRequestBody body);

    /**
     * Removes from the personal list with a mapped reply, unlike favoriteActionDelete's String
     * reply.
     */
    @POST
    Call<KPersonalListDeleteResponse> personalListDelete(@Url String url, @Body KPersonalListDeleteRequestBody body);

    /**
     * Reads a PIN; the reply maps to PinActionGetResponse.
     */
    @POST
    Call<PinActionGetResponse> pinActionGet(@Url String url, @Body KPinGetRequestBody body);

    /**
     * Updates a PIN; the reply maps to PinActionUpdateResponse.
     */
    @POST
    Call<PinActionUpdateResponse> pinActionUpdate(@Url String url, @Body KPinUpdateRequestBody body);

    /**
     * Posts a product price request; the reply maps to ProductPriceResponse.
     */
    @POST
    Call<ProductPriceResponse> productPrice(@Url String url, @Body KProductPriceRequestBody body);

    /**
     * Bulk-deletes recordings in a single POST; the reply maps to
     * RecordingActionBulkDeleteResponse.
     */
    @POST
    Call<RecordingActionBulkDeleteResponse> recordingActionBulkDeleteGet(@Url String url, @Body KRecordActionBulkDeleteBody body);

    /**
     * Cancels a recording. Its response type is shared with seriesScheduledRecordingCancelGet, so
     * changing that type affects both.
     */
    @POST
    Call<RecordingActionCancelResponse> recordingActionCancelGet(@Url String url, @Body KRecordActionCancelBody body);

    /**
     * Deletes a recording; the reply maps to RecordingActionDeleteResponse.
     */
    @POST
    Call<RecordingActionDeleteResponse> recordingActionDeleteGet(@Url String url, @Body KRecordActionDeleteBody body);

    /**
     * Lists recordings; the reply maps to RecordingActionListResponse.
     */
    @POST
    Call<RecordingActionListResponse> recordingActionListGet(@Url String url, @Body KRecordActionListBody body);

    /**
     * Reports a phone number; the reply stays a String.
     */
    @POST
    Call<String> reportPhoneNumber(@Url String url, @Body KReportPhoneNumberBody body);

    /**
     * Revokes a session; the reply stays a String.
     */
    @POST
    Call<String> revokeSession(@Url String url, @Body RevokeSessionRequestBody body);

    /**
     * Sends an SMS request; the reply stays a String.
     */
    @POST
    Call<String> sendSMS(@Url String url, @Body SendSmsRequestBody body);

    /**
     * Deletes a series recording; the reply maps to SeriesRecordingActionDeleteResponse.
     */
    @POST
    Call<SeriesRecordingActionDeleteResponse> seriesRecordingActionDeleteGet(@Url String url, @Body KSeriesRecordingActionDeleteBody body);

    /**
     * Takes its own series body but maps the reply to RecordingActionCancelResponse, the same type
     * as recordingActionCancelGet.
     */
    @POST
    Call<RecordingActionCancelResponse> seriesScheduledRecordingCancelGet(@Url String url, @Body KSeriesScheduledRecordCancelBody body);

    /**
     * Posts a serve-by-device request; the reply maps to ServeByDeviceResponse.
     */
    @POST
    Call<ServeByDeviceResponse> serveByDevice(@Url String url, @Body KServeByDeviceRequestBody body);

    /**
     * Starts a session; the reply maps to StartSessionResponse, and revokeSession above ends one.
     */
    @POST
    Call<StartSessionResponse> startSession(@Url String url, @Body KStartSessionRequestBody body);

    /**
     * Lists subscriptions; the reply maps to SubscriptionActionListResponse.
     */
    @POST
    Call<SubscriptionActionListResponse> subscriptionActionList(@Url String url, @Body KSubscriptionActionListRequestBody body);

    /**
     * Writes push notification state; the reply stays a String.
     */
    @POST
    Call<String> updatePushNotificationsState(@Url String url, @Body KPushNotificationsUpdateStateBody body);

    /**
     * Reads the user; the reply maps to UserActionGetResponse.
     */
    @POST
    Call<UserActionGetResponse> userActionGet(@Url String url, @Body KUserActionGetRequestBody body);

    /**
     * The Url suffix is only part of the name; as elsewhere, the URL is the first argument, and
     * the reply maps to UserActionUpdateDynamicDataResponse.
     */
    @POST
    Call<UserActionUpdateDynamicDataResponse> userActionUpdateDynamicDataUrl(@Url String url, @Body KUserActionUpdateDynamicDataRequestBody body);
}
