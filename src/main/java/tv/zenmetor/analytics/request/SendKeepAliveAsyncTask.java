package tv.zenmetor.analytics.request;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import tv.zenmetor.analytics.MetricManagerCmn;
import tv.zenmetor.analytics.model.Metric;
import tv.zenmetor.logger.LoggerManager;

/**
 * Sends the KEEP_ALIVE requests periodically, carrying the current metrics,
 * until a request gets a non-2xx answer or the keepalive is stopped.
 */
public class SendKeepAliveAsyncTask extends AsyncTask<Object, Void, Integer> {
    
    // Log tag
    public static final String SEND_KEEPALIVE_LOG_TAG = "SendKeepAliveAsyncTask";

    // Default KeepAlive request interval is 5s
    public static final int KEEPALIVE_REQUEST_INTERVAL = 5000;

    // Default KeepAlive request timeout is 5s
    public static final int KEEPALIVE_REQUEST_TIMEOUT = 5000;

    private boolean active;

    // Base Url of the keepalive requests.
    private String baseUrl;
    // Metric Manager instance
    private MetricManagerCmn metricManager;
    // Listener for callbacks in the MetricManager, see the listener class at the end of the file.
    private IListener listener;

    public SendKeepAliveAsyncTask(String baseUrl, MetricManagerCmn metricManager, IListener listener) {
        this.baseUrl = baseUrl;
        this.metricManager = metricManager;

        this.listener = listener;

        this.active = true;
    }

    /**
     * Define the async task code.
     * Loop each "KEEPALIVE_REQUEST_INTERVAL" ms as long as the async task is activated. At each loop, retrieve the current metrics string
     * and sends the HTTP GET keepalive request. If the response code is not 2xx, the keepalive requests stop.
     *
     * @return Status of the last HTTP GET request. 0 in case of success and -1 in case of failure.
     */
    @Override
    protected Integer doInBackground(Object... paramsData) {
        // HTTP response code
        int responseCode = 0;

        // Initialization
        Metric metrics = null;
        String url = null;

        // Launch keepalive as long as the async task is activated.
        while (active) {
            // Wait "KEEPALIVE_REQUEST_INTERVAL" ms between each loop.
            try {
                // The wait comes before the request, so the first keepalive is sent one interval
                // (5000 ms) after the task starts. An interrupt only cuts the wait short and does
                // not end the loop.
                Thread.sleep(KEEPALIVE_REQUEST_INTERVAL);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Send keepalive request.
            if (active) {
                try {

                    // Creates url if the active state is true.
                    metrics = metricManager.retrieveAndGetMetrics();
                    // The metrics are read fresh from the manager on every iteration and placed in
                    // the query string as they are.
                    url = baseUrl + "?metrics=" + metrics.getTeardownMetricsString();

                    // Use listener if some.
                    if (listener != null)
                        listener.onKeepAliveRequestBegin(url);

                    URL objUrl = new URL(url);
                    HttpURLConnection con = (HttpURLConnection) objUrl.openConnection();
                    con.setRequestMethod("GET");
                    con.setConnectTimeout(KEEPALIVE_REQUEST_TIMEOUT);
                    con.connect();
                    responseCode = con.getResponseCode();

                    // Use listener if some.
                    if (listener != null)
                        listener.onKeepAliveRequestRetry(responseCode);

                    // If the response is not a success (2xx), stop the keepalive.
                    if (responseCode < 200 || responseCode >= 300) {
                        LoggerManager.getInstance().printMetricsInfoLogs("Stopping keepalive...");
                        stopKeepAlive();
                    }
                } catch (Exception e) {
                    // Exceptions here, such as a failed connection or null metrics, are only
                    // printed and the loop keeps going. responseCode keeps the value from the
                    // previous request.
                    e.printStackTrace();
                }
            }
        }

        // This code is reached once the keepalive has been stopped.
        // Use listener if some.
        if (listener != null)
            listener.onKeepAliveRequestsEnds(responseCode);

        // Only 200 and 204 map to 0. The loop itself keeps running on any 2xx, so a stop after,
        // for example, 201 still returns -1.
        return responseCode == 200 || responseCode == 204 ? 0 : -1;
    }

    /**
     * Get a string from a reponse received from an URL.
     *
     * @param fin             The response.
     * @param encodingCharset The charset used.
     * @return The readed string.
     */
    public String readFullyAsString(InputStream fin, String encodingCharset) throws IOException {
        // The stream is read until EOF before decoding, so a multi-byte character split across
        // buffer reads is decoded correctly.
        return readStreamToBytes(fin).toString(encodingCharset);
    }

    /**
     * Read an input stream to a byte array.
     *
     * @param in InputStream.
     */
    private ByteArrayOutputStream readStreamToBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int count;
        byte[] buffer = new byte[1024];
        // read returns -1 only at end of stream, and count may be less than the buffer size, so
        // only count bytes are copied each time.
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out;
    }

    /**
     * Stops the async task.
     */
    public void stopKeepAlive() {
        // The loop sees this flag only after its current sleep or request, so stopping is not
        // immediate.
        this.active = false;
    }

    public boolean isActive() {
        return this.active;
    }

    /**
     * Listener for SendKeepAliveAsyncTask. It allows to transmit to the MetricManager events.
     *
     */
    public interface IListener {
        void onKeepAliveRequestBegin(String url);
        void onKeepAliveRequestRetry(int code);
        void onKeepAliveRequestsEnds(int code);
    }
}
