/*
 * Wraps each remote call of the service behind an asynchronous method. Every method packs its
 * arguments into a request-data object, wraps that in a request-body object, serializes it with
 * Gson and sends it through a service built from the current devMode and serverPrefix. Each call
 * is queued with Retrofit. The caller's callback receives either the parsed body with a null error
 * or null data with an error. Analytics is the exception: it takes no callback and only logs
 * failures.
 */
package com.valnolio.inthegametv

import android.os.Build
import android.util.Log
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import android.content.Context
import android.os.LocaleList

class ITGServiceManager {

    /**
     * Both fields are read when each request is created, so a change affects only requests started
     * afterwards.
     */
    var devMode = false
    var serverPrefix = "api2"

    fun getChannelInfo(channelId: String, broadcaster: String, callback:(streamerInfo: StreamerInfo?, error: Throwable?)->Unit) {
        val requestData = GetInfoRequestData (broadcaster, channelId)
        val requestBody = GetInfoRequestBody(requestData)
        val body = Gson().toJson(requestBody)
        // The body is labelled text/plain even though its content is the JSON string built above.
        val json = RequestBody.create("text/plain".toMediaTypeOrNull(), body)

        // A fresh service is created per call, so it picks up devMode and serverPrefix as they are
        // at this moment.
        val call = ITGService.create(devMode, serverPrefix).getStreamerInfo(json)
        call.enqueue(object: Callback<StreamerInfo> {
            // Reached when no HTTP response arrives or the response cannot be converted; the
            // throwable is passed on unchanged.
            override fun onFailure(call: Call<StreamerInfo>, t: Throwable) {
                callback(null, t)
            }

            override fun onResponse(call: Call<StreamerInfo>, response: Response<StreamerInfo>) {
                // Only exactly 200 counts as success, so another 2xx code such as 201 takes the
                // error branch.
                if (response.code() == 200) {
                    callback(response.body(), null)
                } else {
                    // The error carries only the status code as its message (a 404 becomes an
                    // Exception with message "404"); the response's error body is not read.
                    callback(null, Exception(response.code().toString()))
                }
            }
        })
    }

    /**
     * Follows the same request and callback pattern as getChannelInfo, with the token added to the
     * body and a User as the result.
     */
    fun login(token: String, broadcaster: String, channelId: String, callback:(userData: User?, error: Throwable?)->Unit) {
        val requestData = LoginRequestData (token, broadcaster, channelId)
        val requestBody = LoginRequestBody(requestData)
        val body = Gson().toJson(requestBody)
        val json = RequestBody.create("text/plain".toMediaTypeOrNull(), body)

        val call = ITGService.create(devMode, serverPrefix).loginByToken(json)
        call.enqueue(object: Callback<User> {
            override fun onFailure(call: Call<User>, t: Throwable) {
                callback(null, t)
            }

            override fun onResponse(call: Call<User>, response: Response<User>) {
                if (response.code() == 200) {
                    callback(response.body(), null)
                } else {
                    callback(null, Exception(response.code().toString()))
                }
            }
        })
    }

    /**
     * The foreign ID and initial name may be null; a default Gson instance leaves null fields out
     * of the JSON entirely.
     */
    fun register(broadcaster: String,
                 channelId: String,
                 userBroadcasterForeignID: String?,
                 userInitialName: String?,
                 callback:(userData: User?, error: Throwable?)->Unit) {

        val requestData = RegisterRequestData(
            broadcaster,
            channelId,
            userBroadcasterForeignID,
            userInitialName)
        val requestBody = RegisterRequestBody(requestData)
        val body = Gson().toJson(requestBody)
        val json = RequestBody.create("text/plain".toMediaTypeOrNull(), body)

        val call = ITGService.create(devMode, serverPrefix).refister(json)
        call.enqueue(object: Callback<User> {
            override fun onFailure(call: Call<User>, t: Throwable) {
                callback(null, t)
            }

            override fun onResponse(call: Call<User>, response: Response<User>) {
                if (response.code() == 200) {
                    callback(response.body(), null)
                } else {
                    callback(null, Exception(response.code().toString()))
                }
            }
        })
    }

    /**
     * questionId is not part of the body; it is passed to the service call as a separate argument,
     * while the body carries only token, broadcaster and channelId.
     */
    fun getTriviaQuestion(questionId: String, token: String, channelId: String, broadcaster: String, callback:(trivia: Trivia?, error: Throwable?)->Unit) {
        val requestData = GetTriviaRequestData(token, broadcaster, channelId)
        val requestBody = GetTriviaRequestBody(requestData)
        val body = Gson().toJson(requestBody)
        val json = RequestBody.create("text/plain".toMediaTypeOrNull(), body)

        val call = ITGService.create(devMode, serverPrefix).getTriviaQuestion(questionId, json)
        call.enqueue(object: Callback<Trivia> {
            override fun onFailure(call: Call<Trivia>, t: Throwable) {
                callback(null, t)
            }

            override fun onResponse(call: Call<Trivia>, response: Response<Trivia>) {
                if (response.code() == 200) {
                    callback(response.body(), null)
                } else {
                    callback(null, Exception(response.code().toString()))
                }
            }
        })
    }

    /**
     * pollId travels outside the body, like questionId in getTriviaQuestion.
     */
    fun answerPoll(
        token: String,
        channelId: String,
        broadcaster: String,
        pollId: String,
        answer: String,
        callback: (answerPoll: AnswerPollResponse?, error: Throwable?) -> Unit) {

        // The constructor takes broadcaster, channelId and token in a different order from this
        // method's parameters; keep the two orders in sync when editing.
        val requestData = AnswerPollRequestData(broadcaster, channelId, token, answer)
        val requestBody = AnswerPollRequestBody(requestData)
        val body = Gson().toJson(requestBody)
        val json = RequestBody.create("text/plain".toMediaTypeOrNull(), body)

        val call = ITGService.create(devMode, serverPrefix).answerPoll(pollId, json)
        call.enqueue(object: Callback<AnswerPollResponse> {
            override fun onFailure(call: Call<AnswerPollResponse>, t: Throwable) {
                callback(null, t)
            }

            override fun onResponse(call: Call<AnswerPollResponse>, response: Response<AnswerPollResponse>) {
                if (response.code() == 200) {
                    callback(response.body(), null)
                } else {
                    callback(null, Exception(response.code().toString()))
                }
            }
        })
    }

    /**
     * Same shape as answerPoll, except that the answer is sent as an Int.
     */
    fun answerRating(token: String,
                     channelId: String,
                     broadcaster: String,
                     pollId: String,
                     answer: Int,
                     callback: (answerRating: AnswerRatingResponse?, error: Throwable?) -> Unit) {

        val requestData = AnswerRatingRequestData(broadcaster, channelId, token, answer)
        val requestBody = AnswerRatingRequestBody(requestData)
        val body = Gson().toJson(requestBody)
        val json = RequestBody.create("text/plain".toMediaTypeOrNull(), body)

        val call = ITGService.create(devMode, serverPrefix).answerRating(pollId, json)
        call.enqueue(object: Callback<AnswerRatingResponse> {
            override fun onFailure(call: Call<AnswerRatingResponse>, t: Throwable) {
                callback(null, t)
            }

            override fun onResponse(call: Call<AnswerRatingResponse>, response: Response<AnswerRatingResponse>) {
                if (response.code() == 200) {
                    callback(response.body(), null)
                } else {
                    callback(null, Exception(response.code().toString()))
                }
            }
        })
    }

    fun answerTrivia(token: String,
                     channelId: String,
                     broadcaster: String,
                     pollId: String,
                     answer: String,
                     callback: (answerTrivia: AnswerTriviaResponse?, error: Throwable?) -> Unit) {

        // The fourth field is always null here, so a default Gson omits it from the serialized
        // body.
        val requestData = AnswerTriviaRequestData(broadcaster, channelId, token,null, answer)
        val requestBody = AnswerTriviaRequestBody(requestData)
        val body = Gson().toJson(requestBody)
        val json = RequestBody.create("text/plain".toMediaTypeOrNull(), body)

        val call = ITGService.create(devMode, serverPrefix).answerTrivia(pollId, json)
        call.enqueue(object: Callback<AnswerTriviaResponse> {
            override fun onFailure(call: Call<AnswerTriviaResponse>, t: Throwable) {
                callback(null, t)
            }

            override fun onResponse(call: Call<AnswerTriviaResponse>, response: Response<AnswerTriviaResponse>) {
                if (response.code() == 200) {
                    callback(response.body(), null)
                } else {
                    callback(null, Exception(response.code().toString()))
                }
            }
        })
    }

    /**
     * Fire-and-forget: nothing is returned to the caller, and every failure path only writes to
     * the log.
     */
    fun analytics(context: Context, token: String, streamer: String, broadcaster: String, module: String, submodule: String?, engaged: Boolean) {
        // Yields a two-letter code. On API 24 and above the first configured locale decides: a
        // country of IL gives "IL", and any other country, including an empty one, gives "US". For
        // example, en_GB yields "US". Older devices always get "US".
        val currentLanguage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val locales: LocaleList = context.resources.configuration.locales
            if (locales.size() > 0) {
                if (locales[0].country != "IL") "US" else "IL"
            } else "US"
        } else {
            "US"
        }

        // A device whose model string contains "AFT" is reported as FireTV; every other device is
        // reported as AndroidTV.
        val platform = if (android.os.Build.MODEL.contains("AFT")) "FireTV" else "AndroidTV"

        // Apart from module, submodule, streamer and engaged, every field is fixed. The timestamp
        // is wall-clock milliseconds since the epoch, taken when the event is built.
        val event = AnalyticsEvent(currentLanguage,"en-US", "SmartTV", platform, "", System.currentTimeMillis(), module, submodule, streamer, null, engaged, true)
        // Each call sends a batch containing exactly one event.
        val requestData = AnalyticsRequestData(arrayListOf(event), broadcaster, token)
        val requestBody = AnalyticsRequestBody(requestData)
        val body = Gson().toJson(requestBody)
        val json = RequestBody.create("text/plain".toMediaTypeOrNull(), body)

        val call = ITGService.create(devMode, serverPrefix).analytics(json)
        call.enqueue(object: Callback<AnalyticsResponse> {
            override fun onFailure(call: Call<AnalyticsResponse>, t: Throwable) {
                Log.e("ITG Analytics", "Failed: ${t.localizedMessage}")
            }

            // A 200 is not enough on its own. The body's status must equal "success", and a
            // missing body or status is logged as "-".
            override fun onResponse(call: Call<AnalyticsResponse>, response: Response<AnalyticsResponse>) {
                if (response.code() == 200) {
                   if (response.body()?.status != "success") {
                       Log.e("ITG Analytics", "Failed: ${response.body()?.status ?: "-"}")
                   }
                } else {
                    // Any non-200 code is logged, and the request is not retried.
                    Log.e("ITG Analytics", "Failed: ${response.code()}")
                }
            }

        })
    }
}
