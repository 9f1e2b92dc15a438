package tv.zenmetor.analytics.request;

import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Sends the TEARDOWN request as an HTTP GET.
 */
public class SendTeardownAsyncTask extends AsyncTask<Object, Void, Integer> {

    public static final String SEND_TEARDOWN_LOG_TAG = "SendTeardownAsyncTask";
    // Teardown timeout
    public static final int TEARDOWN_REQUEST_TIMEOUT = 5000;

    // Teardown url
    private String url;
    // Async task listener. It allows to receive some events (methods) during the lifetime of this Async task. See documentation of the listener class.
    private IListener listener;

    public SendTeardownAsyncTask(String url, IListener listener) {
        this.url = url;
        this.listener = listener;
    }

    /**
     * Define the async task code.
     * Send TEARDOWN request.
     * A connect timeout is set so that it does not stay stuck when sending the request.
     *
     * @return Status of the HTTP GET request. 0 in case of success and -1 in case of failure.
     */
    @Override
    protected Integer doInBackground(Object... paramsData) {

        // Call the listener.
        if (listener != null)
            listener.onTeardownRequestBegins(url);
        // HTTP response code
        int responseCode;
        // Creates url
        URL objUrl;
        try {
            objUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // A malformed or null URL returns -1 without calling onTeardownRequestEnds, so
            // listeners only get the begin event.
            return -1;
        }

        try {
            HttpURLConnection con = (HttpURLConnection) objUrl.openConnection();
            con.setRequestMethod("GET");
            con.setConnectTimeout(TEARDOWN_REQUEST_TIMEOUT);
            con.connect();
            responseCode = con.getResponseCode();

            // Call the listener.
            if (listener != null)
                listener.onTeardownRequestEnds(responseCode);
        } catch (Exception e) {
            // A connection failure also skips onTeardownRequestEnds. The listener is notified of
            // the end only when an HTTP code was received.
            e.printStackTrace();
            return -1;
        }
        // Only 200 and 204 count as success. Other 2xx codes also return -1.
        return responseCode == 200 || responseCode == 204 ? 0 : -1;
    }

    /**
     * Listener for SendTeardownAsyncTask. It allows to transmit to the MetricManager events.
     */
    public interface IListener {
        void onTeardownRequestBegins(String url);

        void onTeardownRequestEnds(int code);
    }
}
