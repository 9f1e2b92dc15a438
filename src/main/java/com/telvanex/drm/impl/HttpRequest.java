/*
 * Builds an HTTP request from an array of byte strings. Entry 0 is the method, entry 1 the URL and
 * the last entry the body; each entry in between is a "Name: value" header line. Accessors expose
 * the parts, and headers can be read by position, for callers that loop up to getHeaderCount.
 */
package com.telvanex.drm.impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

class HttpRequest {

	private JniEDxHttpMethod method;
	private String url;
	private Map<String, List<String>> headers;
	private byte[] body;

	public HttpRequest(byte[][] parsedData) {
		// Method text other than GET, compared without case, becomes POST.
		method = new String(parsedData[0]).equalsIgnoreCase("GET") ? JniEDxHttpMethod.DX_HTTP_METHOD_GET
				: JniEDxHttpMethod.DX_HTTP_METHOD_POST;
		url = new String(parsedData[1]);
		headers = new HashMap<String, List<String>>();
		for (int i = 2; i < (parsedData.length - 1); i++) {
			String header = new String(parsedData[i]);
			// A line without ": " makes indexOf return -1, and substring throws. A repeated header
			// name keeps only its last value, because put replaces the earlier one.
			headers.put(header.substring(0, header.indexOf(": ")), Arrays.asList(header.substring(header.indexOf(": ") + 2)));
		}
		body = parsedData[parsedData.length - 1];
	}

	public long getBodyLength() {
		return body.length;
	}

	/**
	 * Walks the map in its iteration order and appends the key and first value of the entry at the
	 * given position. An out-of-range index leaves both buffers unchanged.
	 */
	public void getHeader(int index, StringBuffer name, StringBuffer value) {

		Integer i = 0;
		for (Entry<String, List<String>> entry : headers.entrySet()) {
			if ((i++) == index) {
				name.append(entry.getKey());
				value.append(entry.getValue().get(0));
				break;
			}
		}
	}

	public boolean copyBodyTo(byte[] data) {
		// Returns false without copying when data is too short; bytes in data past the body length
		// are left as they were.
		if (data.length < body.length) {
			return false;
		}
		for (int i = 0; i < body.length; i++) {
			data[i] = body[i];
		}
		return true;
	}

	public Map<String, List<String>> getHeaders() {
		HashMap<String, List<String>> headersCopy = new HashMap<String, List<String>>();
		headersCopy.putAll(headers);
		return headersCopy;
	}

	public JniEDxHttpMethod getMethod() {
		return method;
	}

	public String getUrl() {
		return url;
	}

	public int getHeaderCount() {
		return headers.size();
	}

}
