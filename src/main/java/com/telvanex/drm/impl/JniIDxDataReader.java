/*
 * Base type for a data source that is initialised with request headers and then yields a response
 * stream, response headers, MIME type and status. Subclasses implement the abstract members. The
 * defaults report no host or realm and a status of 200.
 */
package com.telvanex.drm.impl;

import com.telvanex.exceptions.VOException;

import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

abstract class JniIDxDataReader {

	public abstract void close();

	public abstract InputStream getDataStream();

	/**
	 * Looks up the exact key and joins all values for it with ";". A null name throws
	 * IllegalStateException, and an absent name returns null.
	 */
	public String getHeaderByName(String name) {

		if (name == null) {
			throw new IllegalStateException();
		}

		List<String> headers = getHeaders().get(name);
		if (headers != null) {
			return concatenateHeaders(headers);
		} else {
			return null;
		}
	}

	public abstract Map<String, List<String>> getHeaders();

	public String getHost() {
		return null;
	}

	public int getHttpResult() {
		return 200;
	}

	public abstract String getMimeType();

	public String getRealm() {
		return null;
	}

	public abstract void init(Map<String, List<String>> headers) throws VOException;
	
	/**
	 * Joins values with ";" and no spaces, so [x, y, z] gives "x;y;z". An empty list gives an
	 * empty string.
	 */
	public static String concatenateHeaders(List<String> headers) {
		String headerStr = new String("");
		Iterator<String> iter = headers.iterator();

		if (iter.hasNext()) {
			headerStr += iter.next();
		}

		while (iter.hasNext()) {
			headerStr = headerStr + ";" + iter.next();
		}
		return headerStr;
	}

}
