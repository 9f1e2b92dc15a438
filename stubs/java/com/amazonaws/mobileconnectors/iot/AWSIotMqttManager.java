/**
 * Stand-in for the AWS IoT SDK (MQTT and device shadow), a service that cannot be had here.
 * Instead of MQTT over a signed web socket it polls the stand-in back end at the endpoint that
 * the device registration returned (a URL, or host:port for plain HTTP):
 * GET {endpoint}/status?clientId=C answers 2xx while the broker is up (connect), and
 * GET {endpoint}/messages?clientId=C&topic=T&after=N answers a JSON array of
 * {"seq": number, "payload": string} with the messages published on topic T after sequence N,
 * oldest first. Each payload reaches the topic's callback once, in order.
 */
package com.amazonaws.mobileconnectors.iot;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AWSIotMqttManager {

    private static final long POLL_INTERVAL_MS = 1000;

    private final String mClientId;
    private final HttpUrl mEndpoint;
    private final OkHttpClient mHttpClient = new OkHttpClient();
    private final Map<String, AWSIotMqttNewMessageCallback> mSubscriptions = new ConcurrentHashMap<>();
    private final Map<String, Long> mLastSeq = new ConcurrentHashMap<>();

    public AWSIotMqttManager(String clientId, String endpoint) {
        mClientId = clientId;
        mEndpoint = toUrl(endpoint);
    }

    static HttpUrl toUrl(String endpoint) {
        HttpUrl url = HttpUrl.parse(endpoint.startsWith("http") ? endpoint : "http://" + endpoint);
        if (url == null) {
            throw new IllegalArgumentException("invalid endpoint " + endpoint);
        }
        return url;
    }

    /**
     * Never reconnects: a failed status check reports ConnectionLost and the poller ends, whereas
     * the SDK reconnects by default.
     */
    public void connect(AWSCredentialsProvider credentialsProvider, final AWSIotMqttClientStatusCallback callback) {
        if (credentialsProvider == null || credentialsProvider.getCredentials() == null) {
            throw new IllegalStateException("not signed in");
        }
        callback.onStatusChanged(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connecting, null);
        Thread poller = new Thread(new Runnable() {
            @Override
            public void run() {
                try (Response response = get(url("status").build())) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                } catch (IOException e) {
                    callback.onStatusChanged(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.ConnectionLost, e);
                    return;
                }
                callback.onStatusChanged(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connected, null);
                while (!Thread.currentThread().isInterrupted()) {
                    for (Map.Entry<String, AWSIotMqttNewMessageCallback> subscription : mSubscriptions.entrySet()) {
                        poll(subscription.getKey(), subscription.getValue());
                    }
                    try {
                        Thread.sleep(POLL_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "AWSIotMqttManager-" + mClientId);
        poller.setDaemon(true);
        poller.start();
    }

    /**
     * The QoS is ignored, and messages arrive by polling once a second rather than being pushed as
     * in the SDK.
     */
    public void subscribeToTopic(String topic, AWSIotMqttQos qos, AWSIotMqttNewMessageCallback callback) {
        mLastSeq.putIfAbsent(topic, 0L);
        mSubscriptions.put(topic, callback);
    }

    private HttpUrl.Builder url(String path) {
        return mEndpoint.newBuilder().addPathSegment(path).addQueryParameter("clientId", mClientId);
    }

    private Response get(HttpUrl url) throws IOException {
        return mHttpClient.newCall(new Request.Builder().url(url).build()).execute();
    }

    private void poll(String topic, AWSIotMqttNewMessageCallback callback) {
        long after = mLastSeq.get(topic);
        HttpUrl url = url("messages").addQueryParameter("topic", topic).addQueryParameter("after", String.valueOf(after)).build();
        try (Response response = get(url)) {
            if (!response.isSuccessful() || response.body() == null) {
                return;
            }
            JsonArray messages = JsonParser.parseString(response.body().string()).getAsJsonArray();
            for (JsonElement element : messages) {
                JsonObject message = element.getAsJsonObject();
                long seq = message.get("seq").getAsLong();
                if (seq <= after) {
                    continue;
                }
                after = seq;
                mLastSeq.put(topic, seq);
                callback.onMessageArrived(topic, message.get("payload").getAsString().getBytes("UTF-8"));
            }
        } catch (IOException | RuntimeException e) {
            // The broker is polled again on the next round.
        }
    }
}
