/*
 * Declares the Retrofit HTTP endpoints for the music service and for the login and radio calls;
 * Retrofit generates the implementation, and each method returns an unexecuted Call that the
 * caller must execute or enqueue. Methods with a path in their annotation resolve it against the
 * base URL of the Retrofit instance that creates this interface, while methods with an @Url
 * argument get their address on each call. Request objects passed as @QueryMap become query
 * parameters, and @Body objects are serialized by the converter set on that instance.
 */
package com.zenbezo.cellcomtvsdk.network.volume;

import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.LoginStep1RequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.LoginStep2RequestBody;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.LoginDetailResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.LoginStep1Result;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.LoginStep2Result;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVGetSongsPlaylistRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicBaseDomains;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVAddAssetToFavoritesRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVAlbumDetailsRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVArtistRadioRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVArtistRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVGenrePlayAllRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVGetArtistDetailsRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVGetPlaylistRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVGetSongUrlRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVGetSongsForAlbumRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVGetSongsForPlaylistUserRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVMusicSearchRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVPromotionPackagesRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVRecentlyPlayedRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVRecentlySearchRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVRemoveAssetFromFavoritesRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVSetStatisticsRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVAddAssetToFavoritesResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVGetArtistResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVGetFavoritesListResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVGetSongUrlResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVMusicSearchResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVRecentlySearchedAlbumsResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVRecentlySearchedArtistsResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVRecentlySearchedPlaylistsResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVRecentlySearchedResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVRecentlySearchedSongsResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeAlbumAssetResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeAlbumResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeArtistAssetResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeArtistRadioAssetResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeLoginResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeMoodAssetResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumePlaylistAssetResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumePlaylistForAlbumResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumePlaylistResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeRadioSongsAssetResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeRootMenu;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeSongAssetResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeSongsPlaylistResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface CTVVolumeApi {
    /**
     * Takes no parameters, so the request is the bare path resolved against the base URL.
     */
    @GET("api/root")
    Call<CTVVolumeRootMenu> getRootMenu();

    @GET("api/packages")
    Call<CTVVolumeRootMenu> getPackages(@QueryMap CTVPromotionPackagesRequestBody request);

    /**
     * Same api/packages endpoint as getPackages; these methods differ only in the response type
     * the converter builds from the reply, so the caller picks the method whose type matches the
     * reply it expects.
     */
    @GET("api/packages")
    Call<CTVVolumeAlbumAssetResponse> getPromotionAlbums(@QueryMap CTVPromotionPackagesRequestBody request);

    @GET("api/packages")
    Call<CTVVolumeSongAssetResponse> getPromotionSongs(@QueryMap CTVPromotionPackagesRequestBody request);

    @GET("api/packages")
    Call<CTVVolumeRadioSongsAssetResponse> getRadioSongs(@QueryMap CTVPromotionPackagesRequestBody request);

    @GET("api/packages")
    Call<CTVVolumeArtistAssetResponse> getPromotionArtists(@QueryMap CTVPromotionPackagesRequestBody request);

    @GET("api/packages")
    Call<CTVVolumePlaylistAssetResponse> getPromotionPlaylists(@QueryMap CTVPromotionPackagesRequestBody request);


    /**
     * Last of the api/packages variants; one Call type fixes one deserialization target, so
     * another content type needs its own method and response class here.
     */
    @GET("api/packages")
    Call<CTVVolumeMoodAssetResponse> getPromotionMoodItems(@QueryMap CTVPromotionPackagesRequestBody request);

    /**
     * The path has no leading slash, so it is appended to the base URL's path instead of replacing
     * it; Retrofit only accepts a base URL that ends in a slash.
     */
    @GET("api/album")
    Call<CTVVolumeAlbumResponse> getAlbumDetails(@QueryMap CTVAlbumDetailsRequestBody request);

    @GET("api/playlist")
    Call<CTVVolumePlaylistResponse> getPlaylistDetails(@QueryMap CTVGetPlaylistRequestBody request);

    @GET("api/playlist-songs")
    Call<CTVVolumeSongsPlaylistResponse> getPlaylistSongs(@QueryMap CTVGetSongsPlaylistRequestBody request);


    @GET
    Call<CTVVolumeRootMenu> getRecentlyPlayed(@Url String baseURL, @QueryMap CTVRecentlyPlayedRequestBody request);

    @GET
    Call<CTVVolumePlaylistAssetResponse> getRecentlyPlayedPlaylist(@Url String baseURL, @QueryMap CTVRecentlyPlayedRequestBody request);

    @GET
    Call<CTVVolumeSongAssetResponse> getRecentlyPlayedSong(@Url String baseURL, @QueryMap CTVRecentlyPlayedRequestBody request);

    @GET
    Call<CTVVolumeAlbumAssetResponse> getRecentlyPlayedAlbum(@Url String baseURL, @QueryMap CTVRecentlyPlayedRequestBody request);

    @GET
    Call<CTVVolumeArtistAssetResponse> getRecentlyPlayedArtist(@Url String baseURL, @QueryMap CTVRecentlyPlayedRequestBody request);

    /**
     * The my-music methods reuse CTVRecentlyPlayedRequestBody for their query; they differ from
     * the recently-played methods only in the address passed as baseURL and in the response type.
     */
    @GET
    Call<CTVVolumePlaylistAssetResponse> getMyMusicPlaylist(@Url String baseURL, @QueryMap CTVRecentlyPlayedRequestBody request);

    @GET
    Call<CTVVolumeSongAssetResponse> getMyMusicSong(@Url String baseURL, @QueryMap CTVRecentlyPlayedRequestBody request);

    @GET
    Call<CTVVolumeAlbumAssetResponse> getMyMusicAlbum(@Url String baseURL, @QueryMap CTVRecentlyPlayedRequestBody request);

    @GET
    Call<CTVVolumeArtistAssetResponse> getMyMusicArtist(@Url String baseURL, @QueryMap CTVRecentlyPlayedRequestBody request);


    /**
     * The request object is serialized into the POST body by the converter, and the path has no
     * api/ prefix, so it resolves directly under the base URL.
     */
    @POST("GetToken")
    Call<CTVGetSongUrlResponse> getSongUrl(@Body CTVGetSongUrlRequestBody body);

    @GET("api/album-songs")
    Call<CTVVolumePlaylistForAlbumResponse> getSongsForAlbum(@QueryMap CTVGetSongsForAlbumRequestBody body);

    /**
     * Also lacks the api/ prefix used by the other playlist calls, so it resolves directly under
     * the base URL.
     */
    @GET("public-playlist-songs")
    Call<CTVVolumeSongAssetResponse> getSongsForPlaylist(@QueryMap CTVGetSongsForPlaylistUserRequestBody request);


    /**
     * Takes no query map; any parameters it needs have to be in the baseURL string or be added by
     * the client outside this interface.
     */
    @GET
    Call<CTVGetFavoritesListResponse> getFavoritesList(@Url String baseURL);

    @POST
    Call<CTVAddAssetToFavoritesResponse> addAssetToFavorites(@Url String baseURL, @Body CTVAddAssetToFavoritesRequestBody body);

    @HTTP(method = "DELETE", hasBody = true)
    Call<CTVAddAssetToFavoritesResponse> removeAssetFromFavorites(@Url String baseURL, @Body CTVRemoveAssetFromFavoritesRequestBody body);

    /**
     * No path is fixed in the annotation, so the caller supplies the full address from which
     * CTVMusicBaseDomains is read.
     */
    @GET
    Call<CTVMusicBaseDomains> getMusicBaseUrls(@Url String baseURL);

    @GET("api/artist")
    Call<CTVGetArtistResponse> getArtistAsset(@QueryMap CTVGetArtistDetailsRequestBody request);

    @GET("api/artist-play-all")
    Call<CTVVolumeArtistRadioAssetResponse> getArtistRadioAssets(@QueryMap CTVArtistRadioRequestBody request);

    /**
     * The artist playlist, song and album listings share CTVArtistRequestBody as their query; the
     * caller supplies the endpoint address on each call.
     */
    @GET
    Call<CTVVolumePlaylistAssetResponse> getArtistPlaylist(@Url String baseURL, @QueryMap CTVArtistRequestBody request);

    @GET
    Call<CTVVolumeSongAssetResponse> getArtistSongs(@Url String baseURL, @QueryMap CTVArtistRequestBody request);

    @GET
    Call<CTVVolumeAlbumAssetResponse> getArtistAlbums(@Url String baseURL, @QueryMap CTVArtistRequestBody body);

    @GET("api/genre-play-all")
    Call<CTVVolumeSongAssetResponse> getGenrePlayAll(@QueryMap CTVGenrePlayAllRequestBody request);

    /**
     * The four typed recently-searched calls below take the same query object as this one, each
     * bound to its own response class.
     */
    @GET
    Call<CTVRecentlySearchedResponse> getRecentlySearch(@Url String baseURL, @QueryMap CTVRecentlySearchRequestBody request);

    @GET
    Call<CTVRecentlySearchedSongsResponse> getRecentlySearchedSongs(@Url String baseURL, @QueryMap CTVRecentlySearchRequestBody request);

    @GET
    Call<CTVRecentlySearchedArtistsResponse> getRecentlySearchedArtists(@Url String baseURL, @QueryMap CTVRecentlySearchRequestBody request);

    @GET
    Call<CTVRecentlySearchedAlbumsResponse> getRecentlySearchedAlbums(@Url String baseURL, @QueryMap CTVRecentlySearchRequestBody request);

    @GET
    Call<CTVRecentlySearchedPlaylistsResponse> getRecentlySearchedPlaylists(@Url String baseURL, @QueryMap CTVRecentlySearchRequestBody request);

    /**
     * The search address comes from the caller, so it can point at a host other than the base URL.
     */
    @GET
    Call<CTVMusicSearchResponse> sendSearch(@Url String baseUrl, @QueryMap CTVMusicSearchRequestBody request);

    /**
     * Call<Void> makes Retrofit discard the response body, so success can only be judged from the
     * HTTP status.
     */
    @POST("setstatistic")
    Call<Void> setStatistics(@Body CTVSetStatisticsRequestBody request);

    @POST("api/account/login")
    @FormUrlEncoded
    Call<CTVVolumeLoginResponse> loginUser(@Field("grant_type") String grantType,
                                           @Field("username") String username,
                                           @Field("password") String password,
                                           @Field("client_id") String clientId,
                                           @Field("client_secret") String clientSecret);


    /**
     * This call and the two below take full URLs, so they can reach hosts other than the base URL,
     * each with its own request and result type.
     */
    @POST
    Call<LoginStep1Result> loginStepOne(@Url String url, @Body LoginStep1RequestBody loginStep1RequestBody);

    @POST
    Call<LoginStep2Result> loginStepTwo(@Url String url, @Body LoginStep2RequestBody loginStep2RequestBody);

    /**
     * The body is declared as Object, so the converter serializes whatever runtime object is
     * passed, and the body's shape depends entirely on the caller's argument.
     */
    @POST
    Call<LoginDetailResult> loginDetails(@Url String url, @Body Object body);

    @FormUrlEncoded
    @POST()
    Call<ResponseBody> getAllRadioStations(@Url String url,
                                           @Field("ApplicationKey") String applicationKey,
                                           @Field("MSISDN") String msisdn,
                                           @Field("SessionTicket") String sessionTicket,
                                           @Field("channelid") int channelId,
                                           @Field("clientid") String clientId,
                                           @Field("languageid") int languageid,
                                           @Field("orderby") String orderby,
                                           @Field("requestfrom") int requestfrom,
                                           @Field("requestto") int requestto,
                                           @Field("sourceip") String sourceip,
                                           @Field("usergik") int usergik,
                                           @Field("wstype") String wstype
    );


}
