/*
 * Adapts JniCDxJavaHttpAgent to the JniIDxDataReader interface, either for a plain URL fetch or
 * for a prepared HttpRequest. The constructors only store the target, headers and timeout. init
 * creates a new agent, applies stored credentials, merges extra headers and performs the exchange.
 * Afterwards the getters delegate to that agent, so most of them need init to have run first.
 */
package com.telvanex.drm.impl;

import android.net.Uri;

import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOStatusCode;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class JniHttpDataReaderJni extends JniIDxDataReader {

	private JniCDxJavaHttpAgent agent;
	private String password;
	private String username;
	private String realm;
	private String url;
	private HttpRequest request;

	private Map<String, List<String>> headers;
	private int httpResult;

	private int timeout;

	/**
	 * Leaves request null, so init takes the getUrl path.
	 */
	public JniHttpDataReaderJni(Uri uri, int timeout) {
		url = uri.toString();
		httpResult = 0;
		request = null;
		headers = new HashMap<String, List<String>>();
		this.timeout = timeout;

	}

	public JniHttpDataReaderJni(HttpRequest request,
			Map<String, List<String>> headers, int timeout) {
		this.request = request;
		httpResult = 0;
		this.headers = new HashMap<String, List<String>>(headers);
		this.timeout = timeout;

	}

	@Override
	public void close() {
		if (agent != null) {
			this.agent.closeResponse();
		}
	}

	/**
	 * Closes the agent's stream and connection when the reader is garbage-collected.
	 */
	@Override
	protected void finalize() {
		this.close();
	}

	@Override
	public InputStream getDataStream() {
		return agent.getResponseBody();
	}

	@Override
	public Map<String, List<String>> getHeaders() {
		return agent.getResponseHeaders();
	}

	@Override
	public String getHost() {
		return agent.getHost();
	}

	@Override
	public int getHttpResult() {
		// Stays 0 until init completes.
		return httpResult;
	}

	@Override
	public String getMimeType() {
		if (agent == null) {
			return null;
		}
		// The Content-Type lookup matches the key exactly, through getHeaderByName.
		return this.getHeaderByName("Content-Type");
	}

	@Override
	public String getRealm() {
		return agent.getRealm();
	}

	@Override
	public void init(Map<String, List<String>> headers) throws VOException {

		agent = new JniCDxJavaHttpAgent(timeout);
		// Credentials are forwarded only when both are set. The agent ignores realm.
		if (this.username != null) {
			if (this.password != null) {
				agent.setHttpCredentials(realm, this.password, this.username);
			}
		}

		if (headers != null) {
			this.headers.putAll(headers);
		}

		// A URL takes precedence over a request. With neither set, init fails with BAD_ARGUMENTS.
		if (this.url != null) {
			agent.getUrl(this.url, this.headers);
		} else {
			if (this.request != null) {
				agent.sendRequest(this.request, this.headers);
			} else {
				throw new VOException(VOStatusCode.ERROR_BAD_ARGUMENTS);
			}
		}
		
		httpResult = agent.getHttpResult();		
	}

	/**
	 * Takes effect only if called before init, because init is where the credentials are passed
	 * on.
	 */
	public void setHttpCredentials(String realm, String password, String username) {

		this.password = password;
		this.username = username;
		this.realm = realm;
	}

}
