package tv.zenmetor.analytics.request;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.json.JSONObject;

import tv.zenmetor.analytics.model.CreationMetric;
import tv.zenmetor.analytics.model.Metric;
import tv.zenmetor.analytics.model.PeriodicMetric;
import tv.zenmetor.logger.LoggerManager;

/**
 * Handle the HTTP POST request of the metrics (end session, periodic or creation metrics).
 */
public class PostMetricsAsyncTask extends AsyncTask<Object, Void, Integer> {

    // Tag for log messages coming from this object.
    public static final String POST_METRIC_LOG_TAG = "PostMetricsAsyncTask";

    // POST metrics request connect timeout in ms.
    public static final int POST_METRICS_REQUEST_TIMEOUT = 5000;

    // Metrics platform URL
    private String metricsUrl;

    // Async task listener. It allows to receive some events (methods) during the lifetime of this Async task. See documentation of the listener class.
    private IListener listener;

    // Hostname verifier that accepts any host name, bypassing the HostName verification.
    static final HostnameVerifier trustAllHostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    };

    /**
     * A null url is accepted here. Posting then fails later with status 1 and does not throw.
     */
    public PostMetricsAsyncTask(String url, IListener listener) {
        this.metricsUrl = url;
        this.listener = listener;
    }

    /**
     * Creates the json object to send in the request body based on the parameter type (metric, periodicMetric or creationMetric)
     * and posts it.
     */
    @Override
    protected Integer doInBackground(Object... paramsData) {
        // Call the listener.
        if (listener != null)
            listener.onPostMetricsRequestBegins(metricsUrl);

        // Status code default
        int status = 1;

        // Creates and post all the metrics on the  metrics platform!
        if (paramsData[0] instanceof Metric)
            status = postEndSessionMetric((Metric) paramsData[0]);
        else if (paramsData[0] instanceof PeriodicMetric)
            status = postPeriodicMetric((PeriodicMetric) paramsData[0]);
        else if (paramsData[0] instanceof CreationMetric)
            status = postCreationMetric((CreationMetric) paramsData[0]);

        // The status stays 1 when the first parameter is none of the three metric types, so the
        // caller sees the same code as a JSON or URL failure.
        return status;
    }

    /**
     * Creates all the metrics based on an endSessionMetrics object to send in the request body and post them.
     *
     * @param endSessionMetrics End session metrics
     */
    protected int postEndSessionMetric(Metric endSessionMetrics) {
        // A null JSON means the metric could not be serialized. Nothing is sent and the status is
        // 1, which onPostExecute reports as a stringify failure.
        JSONObject paramsJSON = Utils.getInstance().paramsJsonFromEndSessionMetrics(endSessionMetrics);
        if (paramsJSON == null) {
            LoggerManager.getInstance().printMetricsErrorLogs("Failed creating json");
            return 1;
        }
        return postJsonObject(paramsJSON);
    }

    /**
     * Creates all the metrics based on a periodicMetrics object to send in the request body and post them.
     *
     * @param periodicMetric Periodic metrics
     */
    protected int postPeriodicMetric(PeriodicMetric periodicMetric) {
        JSONObject paramsJSON = Utils.getInstance().paramsJsonFromPeriodicMetrics(periodicMetric);
        if (paramsJSON == null) {
            LoggerManager.getInstance().printMetricsErrorLogs("Failed creating json");
            return 1;
        }
        return postJsonObject(paramsJSON);
    }

    /**
     * Creates all the metrics based on a creationMetrics object to send in the request body and post them.
     *
     * @param creationMetric Creation metrics
     */
    protected int postCreationMetric(CreationMetric creationMetric) {
        JSONObject paramsJSON = Utils.getInstance().paramsJsonFromCreationMetrics(creationMetric);
        if (paramsJSON == null) {
            LoggerManager.getInstance().printMetricsErrorLogs("Failed creating json");
            return 1;
        }
        return postJsonObject(paramsJSON);
    }

    /**
     * Post a json object to the metrics platform in the request body.
     *
     * @param jsonObject Json object to send.
     * @return      1 if the metrics platform URL is null or malformed.
     *              2 if the connection to the metrics platform failed.
     *              Otherwise the HTTP status code of the response.
     */
    private int postJsonObject(JSONObject jsonObject) {
        LoggerManager.getInstance().printMetricsInfoLogs("Posting metrics...");
        // Failure if url is null
        if (metricsUrl == null) {
            LoggerManager.getInstance().printMetricsErrorLogs("metrics platform URL is null, can't post metrics.");
            return 1;
        }

        // Initialize metrics platform url
        LoggerManager.getInstance().printMetricsVerboseLogs("Creating URL object from url : " + metricsUrl);
        URL urlObject;
        try {
            urlObject = new URL(metricsUrl);
        } catch (MalformedURLException e) {
            LoggerManager.getInstance().printMetricsErrorLogs(e.toString());
            return 1;
        }
        LoggerManager.getInstance().printMetricsVerboseLogs("URL object : " + urlObject.toString());

        // Conection with metrics platform
        try {
            LoggerManager.getInstance().printMetricsVerboseLogs("Init HttpUrlConnection...");
            HttpURLConnection connection;
            // Both branches yield an HttpURLConnection, so everything below works the same for
            // http and https.
            if (urlObject.getProtocol().toLowerCase().equals("https")) {

                connection = (HttpsURLConnection) urlObject.openConnection();

            } else {
                connection = (HttpURLConnection) urlObject.openConnection();
            }
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(POST_METRICS_REQUEST_TIMEOUT);

            // Set the content type of the request to JSON.
            connection.setRequestProperty("Content-Type", "application/json");

            //Initialization of the connection in order to send the metrics as body parameters
            LoggerManager.getInstance().printMetricsVerboseLogs("preparing body parameters...");
            connection.setDoOutput(true);

            // Stringify json object.
            String postMetricsStr = jsonObject.toString();
            LoggerManager.getInstance().printMetricsVerboseLogs("stringified metrics : " + postMetricsStr);

            // The body is encoded explicitly as UTF-8 to match the JSON content type, independent
            // of the platform default charset.
            byte[] outputBytes = postMetricsStr.getBytes("UTF-8");
            // Getting the output stream already opens the connection, so the body is written
            // before connect(). connect() then has no further effect.
            OutputStream os = connection.getOutputStream();
            os.write(outputBytes);
            os.flush();
            os.close();
            LoggerManager.getInstance().printMetricsVerboseLogs("Starting connection...");
            connection.connect();
            LoggerManager.getInstance().printMetricsVerboseLogs("...connection is over.");
            // The first call that waits for the server's answer. Only the connect timeout is set,
            // so the time spent waiting for the response is not limited here.
            int code = connection.getResponseCode();
            LoggerManager.getInstance().printMetricsVerboseLogs("status code : " + code);
            return code;
        } catch (SocketTimeoutException e) {
            LoggerManager.getInstance().printMetricsErrorLogs("socket timeout exception !");
            return 2;
        } catch (IOException e) {
            LoggerManager.getInstance().printMetricsDebugLogs("failed connection to " + metricsUrl);
            return 2;
        }
    }

    @Override
    protected void onPostExecute(Integer status) {
        LoggerManager.getInstance().printMetricsDebugLogs("Posting metrics request executed.");
        LoggerManager.getInstance().printMetricsDebugLogs("Async task did end with status code : " + status);

        // Success
        if (status.intValue() == 200 || status.intValue() == 201 || status.intValue() == 202) {
            LoggerManager.getInstance().printMetricsInfoLogs("Metrics posted successfully.");
        }
        // Failure
        else {
            LoggerManager.getInstance().printMetricsInfoLogs("Failed to post metrics");
            // Status 1 is logged as a stringify failure, but it also covers an unknown parameter
            // type and a null or malformed URL.
            if (status.intValue() == 1) {
                LoggerManager.getInstance().printMetricsErrorLogs("Failed stringified Metric object.");
            } else if (status.intValue() == 2) {
                LoggerManager.getInstance().printMetricsErrorLogs("Failed connecting to " + metricsUrl);
            } else {
                LoggerManager.getInstance().printMetricsErrorLogs("Failed to post metrics.");
            }
        }
        // Call the listener(s).
        if (listener != null)
            listener.onPostMetricsRequestEnds(status);
    }

    /**
     * Listener for async task events to notify their starts and ends.
     *
     */
    public interface IListener {
        void onPostMetricsRequestBegins(String url);

        void onPostMetricsRequestEnds(int statusCode);
    }
}
