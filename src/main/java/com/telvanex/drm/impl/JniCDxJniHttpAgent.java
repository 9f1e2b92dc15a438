/*
 * Runs one HTTP exchange described by a byte[][] request and exposes its status, headers and body
 * through index-based and name-based getters. m2yugdva7tpoe4A8 builds the request, performs it
 * with a JniHttpDataReaderJni, wraps the reader in a JniCDxHttpResponse, copies the body into
 * responseBody and closes the reader. The other methods read the stored response and return null
 * or 0 while none is stored.
 */
package com.telvanex.drm.impl;

import com.telvanex.exceptions.VOException;

import java.util.List;
import java.util.Map;

class JniCDxJniHttpAgent {

	private byte[] responseBody = null;
	private JniCDxHttpResponse response = null;

	/**
	 * Scans the headers in order and returns only the first value of the first header whose key
	 * exactly equals headerName. Entries with a null key are skipped.
	 */
	public String  m2yugdva7tpoe4A10(String headerName) {
		
		if(response == null) {
		    return null;
		}
		
		int headerCount = response.getNumOfHttpHeaders();
		
		for (int i = 0; i < headerCount; i++) {
			
			Map.Entry<String, List<String>> headerEntry = response.getHeaderAtIndex(i);
			
			String key = headerEntry.getKey();
			
			if(key!=null) {
				if(key.equals(headerName)) {
					return headerEntry.getValue().get(0);
				}	
			}					
		}
		return null;
	}

	public int m2yugdva7tpoe4A11() {
		if(response == null) {
		    return 0;
		}
		
		return response.getNumOfHttpHeaders();
	}

	public String  m2yugdva7tpoe4A12(int index) {
		
		if(response == null) {
		    return null;
		}
		
		// An index at or past the header count returns null.
		if(index >= response.getNumOfHttpHeaders()) {
		    return null;
		}
		
		// Only the first value of a header with several values is returned.
		return response.getHeaderAtIndex(index).getValue().get(0);
	}

	public byte[] m2yugdva7tpoe4A13() {
		return this.responseBody;
	}

	public String m2yugdva7tpoe4A22(int index) {
		
		if(response == null) {
		    return null;
		}
		
		if(index >= response.getNumOfHttpHeaders()) {
		    return null;
		}
		
		return response.getHeaderAtIndex(index).getKey();
	}

	/**
	 * Maps reader failures onto CSP status codes. On success, the body is copied out only when its
	 * size is positive; otherwise responseBody is null.
	 */
	public JniECspDrmStatus m2yugdva7tpoe4A8(byte[][] httpRequest) throws VOException {		
		
		HttpRequest request = new HttpRequest(httpRequest);
		
		// The request's headers go both to the constructor, which copies them, and to init, which
		// merges them into that copy again, so no header name is duplicated.
		JniHttpDataReaderJni reader = new JniHttpDataReaderJni(request,
				request.getHeaders(), 60000);
		
		try {
			reader.init(request.getHeaders());
		} catch (VOException e) {
			
			// Argument and network codes map one to one, and any other status becomes
			// GENERAL_FAILURE. On this path the previously stored response is kept.
			switch (e.getStatus()) {
			case ERROR_BAD_ARGUMENTS:
				return JniECspDrmStatus.CSP_ERROR_BAD_ARGUMENTS;
			case ERROR_NETWORK_COMMUNICATION_FAILURE:
				return JniECspDrmStatus.CSP_ERROR_COMMUNICATION_FAILURE;
			case ERROR_NETWORK_NO_INTERNET_CONNECTION:
				return JniECspDrmStatus.CSP_ERROR_NO_INTERNET_CONNECTION;
			case ERROR_NETWORK_SERVER_NOT_REACHABLE:
				return JniECspDrmStatus.CSP_ERROR_CANNOT_CONNECT_TO_SERVER;
			default:
				return JniECspDrmStatus.CSP_ERROR_GENERAL_FAILURE;
			}
		}

		response = new JniCDxHttpResponse();
		
		try {
			response.initwithHttpReader(reader);
		} catch (VOException e) {
			return JniECspDrmStatus.CSP_ERROR_COMMUNICATION_FAILURE;
		}
		
		int size = response.GetHttpBodySize(); 
		responseBody = null;

		// The body is copied only when its size is positive; for zero, responseBody stays null.
		if(size > 0) {
		    responseBody = new byte[size];
		    response.ReadHttpBody(responseBody);		
		}		
		
		// Closed only after the body has been copied, because closing the reader closes the
		// agent's response stream and disconnects.
		reader.close();
				
		return JniECspDrmStatus.CSP_DRM_SUCCESS;
	}

	/**
	 * Status code of the stored response, or 0 if none is stored.
	 */
	public int m2yugdva7tpoe4A9() {
		if(response == null) {
		    return 0;
		}
		
		return response.getHttpResult();
	}
	
}
