/*
 * Declares the Retrofit endpoints of the user API, with each call sending its payload as a single
 * multipart part named "request" and getting a Call whose body Gson parses into the declared type.
 * Endpoints for a question put the questionId into the URL path. Instances come from the
 * companion's create, which picks the base URL that all relative paths resolve against.
 */
package com.valnolio.inthegametv

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface ITGService {

    @Multipart
    @POST("user/register")
    fun refister(@Part("request") request: RequestBody): Call<User>

    @Multipart
    @POST("user/login_by_token")
    fun loginByToken(@Part("request") request: RequestBody): Call<User>

    @Multipart
    @POST("streamer/getInfo")
    fun getStreamerInfo(@Part("request") request: RequestBody): Call<StreamerInfo>

    @Multipart
    @POST("trivia/getQuestionById/{questionId}")
    fun getTriviaQuestion(@Path("questionId") questionId: String, @Part("request") request: RequestBody): Call<Trivia>

    @Multipart
    @POST("analytics/add")
    fun analytics(@Part("request") request: RequestBody): Call<AnalyticsResponse>

    @Multipart
    @POST("rating/answer_new/{questionId}")
    fun answerRating(@Path("questionId") questionId: String, @Part("request") request: RequestBody): Call<AnswerRatingResponse>

    @Multipart
    @POST("trivia/answer/{questionId}")
    fun answerTrivia(@Path("questionId") questionId: String, @Part("request") request: RequestBody): Call<AnswerTriviaResponse>

    @Multipart
    @POST("poll/answer_new/{questionId}")
    fun answerPoll(@Path("questionId") questionId: String, @Part("request") request: RequestBody): Call<AnswerPollResponse>

    companion object {

        // Builds a service whose endpoints all share one base URL, with Gson handling response
        // bodies.
        fun create(devMode: Boolean, prefix: String): ITGService {

            val retrofitBuilder = Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())

            val retrofit = if (ITGSettings.apiBaseUrl != null) retrofitBuilder.baseUrl(ITGSettings.apiBaseUrl!!).build()
                            else if (devMode) retrofitBuilder.baseUrl("https://$prefix-dev.streamapi.example/userApi/").build()
                            else retrofitBuilder.baseUrl("https://$prefix-prod.streamapi.example/userApi/").build()

            return retrofit.create(ITGService::class.java)
        }
    }
}
