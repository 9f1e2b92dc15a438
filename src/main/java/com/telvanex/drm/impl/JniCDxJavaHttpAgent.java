/*
 * Performs one HTTP GET or POST per call through HttpURLConnection and keeps the result for later
 * reads. getUrl and sendRequest each call openConnection first, which creates a new connection and
 * a new set of header names. They then add headers, a default User-Agent and Basic credentials,
 * and for POST they write the body. Each call ends in readResponse, which stores the status code,
 * a copy of the header map and the body stream. The getters expose that stored state, and
 * closeResponse releases it. Credentials set through setHttpCredentials stay in effect for later
 * calls on the same instance.
 */
package com.telvanex.drm.impl;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOStatusCode;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class JniCDxJavaHttpAgent {
	/**
	 * Basic-auth credentials, applied only when both this and username are non-null.
	 */
	private String password;
	private String username;
	/**
	 * Replaced by each openConnection call, and every header, body and response step acts on the
	 * current connection, so a connection must be opened before any of them.
	 */
	private HttpURLConnection connection = null;
	/**
	 * Holds the input stream for status 200 and the error stream for any other status. It is null
	 * until readResponse runs and is cleared by openConnection.
	 */
	private InputStream responseStream = null;
	private Map<String, List<String>> responseHeaders = null;
	/**
	 * Status of the last completed exchange, or 0 before any exchange. openConnection does not
	 * reset it.
	 */
	private int responseCode = 0;
	/**
	 * Used as a set of header names already applied to the current connection, and every value is
	 * 1. The first source to supply a name wins. Keys match exactly, so "user-agent" and
	 * "User-Agent" count as different names.
	 */
	private Map<String, Integer> requestHeaders;
	/**
	 * Connect timeout in milliseconds, passed to setConnectTimeout.
	 */
	private int connectTimeout;

	public JniCDxJavaHttpAgent(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

    /**
     * Builds "Basic " plus the base64 of "username:password" without line breaks. For example, "a"
     * and "b" give "Basic YTpi". setRequestProperty replaces any Authorization header a caller
     * supplied.
     */
    private void applyCredentials() {
        // If credentials were supplied, set the Authorization header...
        if (password != null && username != null) {
            String credentials = username + ":" + password;
            String basicAuth = "Basic " + new String(Base64.encode(credentials.getBytes(), Base64.NO_WRAP));
            connection.setRequestProperty("Authorization", basicAuth);
        }
    }

    /**
     * getResponseCode sends the request if it has not been sent yet, so for GET this is where the
     * network exchange happens. An IOException from any step here becomes SERVER_NOT_REACHABLE.
     */
    private void readResponse() throws VOException {
        try {

            responseCode = connection.getResponseCode();

            Map<String, List<String>> headers = connection.getHeaderFields();

            // The headers are copied into a new map so that the status-line entry can be stored
            // under a different key.
            responseHeaders = new HashMap<String, List<String>>();
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {

                // case header key = status line
                if ( header.getKey()==null ) {

                    // the status message match the following pattern
                    Pattern pattern = Pattern.compile("^HTTP/[0-9]\\.[0-9] [0-9]{3} .*$");

                    Matcher matcher = pattern.matcher(header.getValue().get(0));

                    if (matcher.find() ) {
                        responseHeaders.put("Status Message", header.getValue());
                    } else {
                        responseHeaders.put(header.getKey(), header.getValue());
                    }
                } else {
                    responseHeaders.put(header.getKey(), header.getValue());
                }
            }

            /* On any HTTP error the response body is
             * read via getErrorStream() instead of getInputStream() */
            responseStream = null;
            // Only exactly 200 reads getInputStream. Any other code, for example 206, takes
            // getErrorStream, which returns null when there is no error body.
            if (responseCode == 200) {
                responseStream = connection.getInputStream();
            } else {
                responseStream = connection.getErrorStream();
            }
        } catch (IOException e) {
            throw new VOException(VOStatusCode.ERROR_NETWORK_SERVER_NOT_REACHABLE);
        }
    }

    /**
     * Copies the request's headers by index. A name that repeats within the request is added only
     * once, and the first occurrence wins, because each added name is recorded in requestHeaders.
     */
    private void addRequestHeaders(HttpRequest request) {
        long len = request.getHeaderCount();
        for (int i = 0; i < len; i++) {
            StringBuffer header = new StringBuffer();
            StringBuffer value = new StringBuffer();
            request.getHeader(i, header, value);

            if (requestHeaders.containsKey(header.toString()) == false) {
                connection.addRequestProperty(header.toString(), value.toString());
                requestHeaders.put(header.toString(), 1);
            }
        }
    }

    /**
     * Clears the stored stream and header references and starts a new header-name set, so call
     * closeResponse before the next request if the old stream must be released. openConnection
     * does not connect yet, so the timeout and headers set afterwards still apply.
     */
    private void openConnection(String url) throws VOException {
        responseStream = null;
        responseHeaders = null;
        try {
            // Open a new connection to the supplied url...
            URL destUrl = new URL(url);
            requestHeaders = new HashMap<>();
            Context appContext = DrmHelperUtils.getContext();

            // Get the system proxy settings...
            String proxyHost = System.getProperty("http.proxyHost");

            // If we have a proxy, open connection thru the proxy...
            if (appContext != null && proxyHost != null && !proxyHost.isEmpty()) {
                String proxyPort = System.getProperty("http.proxyPort");
                Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, Integer.parseInt(proxyPort)));
                connection = (HttpURLConnection) destUrl.openConnection(proxy);
            }

            // No proxy, open connection without a proxy...
            else {
                // Proxy.NO_PROXY bypasses any system ProxySelector, so without http.proxyHost the
                // request goes direct.
                connection = (HttpURLConnection) destUrl.openConnection(Proxy.NO_PROXY);
            }


            // Only the connect timeout is set here. A 60000 ms read timeout is set only when
            // writeRequestBody sends a POST body.
            connection.setConnectTimeout(connectTimeout);
        } catch (MalformedURLException e) {
            VOException ve = new VOException(VOStatusCode.ERROR_BAD_ARGUMENTS);
            ve.initCause(e);
            throw ve;
        } catch (IOException e) {
            VOException ve = new VOException(VOStatusCode.ERROR_BAD_ARGUMENTS);
            ve.initCause(e);
            throw ve;
        }
    }

    /**
     * A body is sent only for POST with a positive length. GET requests and empty POST bodies skip
     * this step, so doOutput stays unset for them.
     */
    private void writeRequestBody(HttpRequest request) throws VOException {
        if (request.getMethod() != JniEDxHttpMethod.DX_HTTP_METHOD_POST) {
            return;
        }

        long len = request.getBodyLength();
        if (len == 0)
            return;

        byte[] bodyBuf = new byte[(int) len];
        // A false return from copyBodyTo aborts with GENERAL_FAILURE before anything is written to
        // the connection.
        if (!request.copyBodyTo(bodyBuf)) {
            throw new VOException(VOStatusCode.ERROR_GENERAL_FAILURE);
        }

        // setDoOutput must come before getOutputStream. getOutputStream connects, so every header
        // and the credentials must already be set at this point.
        connection.setDoOutput(true);
        connection.setReadTimeout(60000);

        try {
            connection.getOutputStream().write(bodyBuf);
        } catch (IOException e) {
            VOException ve = new VOException(VOStatusCode.ERROR_NETWORK_COMMUNICATION_FAILURE);
            ve.initCause(e);
            throw ve;
        }
    }

	/**
	 * Does nothing when no response stream was obtained, for example after readResponse threw or
	 * when the error stream was null. disconnect runs only if close did not throw.
	 */
	public void closeResponse() {
        // Close response stream and disconnect...
        if( connection != null && responseStream != null )
        {
            try {
                responseStream.close();
                connection.disconnect();
            } catch (Exception e) {
                // Errors while closing are ignored
            }
        }
	}

	public String getHost() {
        if(connection == null) {
            return null;
        }

        // Host of the URL the current connection was opened on.
        return connection.getURL().getHost();
	}

	public int getHttpResult() {
		return responseCode;
	}

	/**
	 * Always returns null.
	 */
	public String getRealm() {
        return null;
	}

	public InputStream getResponseBody() {
		return responseStream;
	}

	public Map<String, List<String>> getResponseHeaders() {
		return responseHeaders;
	}

    /**
     * Uses the connection's default method, which is GET, and sends no body. Caller headers are
     * applied only for names not already set.
     */
    public void getUrl(String url, Map<String, List<String>> headers) throws VOException {
        if (url == null) {
            throw new VOException(VOStatusCode.ERROR_BAD_ARGUMENTS);
        }

        openConnection(url);

        if( headers != null && !headers.isEmpty() )
        {
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                if( ! requestHeaders.containsKey(header.getKey()) ) {
                    // Joins several values for one name with ";", so [a, b] becomes "a;b", and
                    // sets the result as a single header.
                    String concatenated = JniIDxDataReader.concatenateHeaders(header.getValue());
                    Log.d("JniCDxJavaHttpAgent", "header added: " + header.getKey() + " = " + concatenated );
                    connection.setRequestProperty(header.getKey(), concatenated);
                    requestHeaders.put(header.getKey(), 1);
                }
            }
        }

        // Add default "User-Agent" header if none was supplied...
        if( ! requestHeaders.containsKey(DX_USER_AGENT_HDR) )
        {
            // Added only when no header with the exact key "User-Agent" was supplied.
            String userAgent = "Mozilla/5.0 (Linux; U; Android 0.5; en-us) AppleWebKit/522+ (KHTML, like Gecko) Safari/419.3";
            connection.setRequestProperty(DX_USER_AGENT_HDR, userAgent);
        }

        applyCredentials();
        readResponse();
    }

    /**
     * The order is fixed: open, method, the request's own headers, caller headers, default
     * User-Agent, credentials, body, then response. Headers from the request take precedence over caller
     * headers with the same name.
     */
    public void sendRequest(HttpRequest request, Map<String, List<String>> headers) throws VOException {
        String url = request.getUrl();
        if (url == null) {
            throw new VOException(VOStatusCode.ERROR_BAD_ARGUMENTS);
        }
        openConnection(url);

        // Only GET and POST are accepted. Any other value, including null, fails with
        // BAD_ARGUMENTS before any header is added.
        if (request.getMethod() == JniEDxHttpMethod.DX_HTTP_METHOD_GET) {
            try {
                connection.setRequestMethod("GET");
            } catch (ProtocolException e) {
                VOException ve = new VOException(VOStatusCode.ERROR_BAD_ARGUMENTS);
                ve.initCause(e);
                throw ve;
            }
        } else if (request.getMethod() == JniEDxHttpMethod.DX_HTTP_METHOD_POST) {
            try {
                connection.setRequestMethod("POST");
            } catch (ProtocolException e) {
                VOException ve = new VOException(VOStatusCode.ERROR_BAD_ARGUMENTS);
                ve.initCause(e);
                throw ve;
            }
        } else {
            throw new VOException(VOStatusCode.ERROR_BAD_ARGUMENTS);
        }

        addRequestHeaders(request);

        if( headers != null && headers.size() > 0 )
        {
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                if( ! requestHeaders.containsKey(header.getKey()) ) {
                    String concatenated = JniIDxDataReader.concatenateHeaders(header.getValue());
                    Log.d("JniCDxJavaHttpAgent", "header added: " + header.getKey() + " = " + concatenated );
                    connection.setRequestProperty(header.getKey(), concatenated);
                    requestHeaders.put(header.getKey(), 1);
                }
            }
        }

        // Add default "User-Agent" header if none was supplied...
        if( ! requestHeaders.containsKey(DX_USER_AGENT_HDR) )
        {
            String userAgent = "Mozilla/5.0 (Linux; U; Android 0.5; en-us) AppleWebKit/522+ (KHTML, like Gecko) Safari/419.3";
            connection.setRequestProperty(DX_USER_AGENT_HDR, userAgent);
        }

        // Credentials must be set before writeRequestBody, because opening its output stream
        // connects and fixes the request headers.
        applyCredentials();
        writeRequestBody(request);
        readResponse();
    }

	/**
	 * realm is ignored. The stored values apply from the next getUrl or sendRequest call onward.
	 */
	public void setHttpCredentials(String realm, String password, String userName) {

		this.password = password;
		this.username = userName;

	}

	// Constants

    public static final String DX_USER_AGENT_HDR = "User-Agent";
	public static final String DX_WWW_AUTHENTICATE_HDR = "WWW-Authenticate";

}
