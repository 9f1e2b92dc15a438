package com.telvanex.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains helper methods to convert in known formats.
 *
 */
public final class VOUtils {
	/** Platform SDK int */
	public static final int SDK_INT = Build.VERSION.SDK_INT == Build.VERSION_CODES.M &&
			Build.VERSION.CODENAME.charAt(0) == 'N' ?
			Build.VERSION_CODES.N : Build.VERSION.SDK_INT;
	/** HTTP(s) GET */
	public static final String HTTP_GET = "GET";
	/** HTTP(s) POST */
	public static final String HTTP_POST = "POST";
	/** HTTP(s) PUT */
	public static final String HTTP_PUT = "PUT";

	/** Hexa char table */
	protected static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

	/**
	 * Read the content of a {@link Reader} into a {@link String}.
	 * @param rd Reader to read.
	 * @throws IOException On read failure.
	 */
	private static String readAll(Reader rd) throws IOException {
		// Each char read is appended as is, so the reader's decoding decides the text; an empty
		// stream gives an empty string.
		StringBuilder sb = new StringBuilder();
		
		int cp;
		while ((cp = rd.read()) != -1) {
			sb.append((char) cp);
		}
		
		return sb.toString();
	}

	/**
	 * Class that embeds the response to an HTTP request.
	 */
	static public class RequestResponse {
		/** Response code */
		public int responseCode;

		/** The returned headers */
		public Map<String, List<String>> headers;

		/** The returned data */
		public byte[] data;
	}

	/**
	 * Format bytes as ASCII stream.
	 * @param bytes Input byte array.
	 */
	public static final String bytesToAsciiString(byte[] bytes) {
		
		// A null array gives an empty string rather than null, unlike bytesToHex.
		if(null == bytes) {
			return "";
		}

		StringBuffer ret = new StringBuffer();

		for (int i = 0; i < bytes.length; i++) {
			// Only byte values 3 to 125 are kept; every other byte, including all negative ones,
			// becomes a single space, so the output length always equals the input length.
			if(bytes[i] > 2 && bytes[i] < 126) {
				ret.append((char) bytes[i]);
			}
			else {
				ret.append(" ");
			}
		}

		return ret.toString();
	}

	 
	/**
	 * Hexadecimal dump of a byte array.
	 * @param sourceBytes Source byte array.
	 * @return a {@link String} representing the hexa-decimal bytes of the byte array.
	 */
	public static String bytesToHex(byte[] sourceBytes) {
		// Two uppercase hex digits per byte, high nibble first; for example byte 0x1F gives "1F"
		// and -1 gives "FF". A null input gives null.
		if(null != sourceBytes) {
			char[] hexChars = new char[sourceBytes.length * 2];
			for (int j = 0; j < sourceBytes.length; j++) {
				int v = sourceBytes[j] & 0xFF;
				hexChars[j * 2] = HEX_DIGITS[v >>> 4];
				hexChars[j * 2 + 1] = HEX_DIGITS[v & 0x0F];
			}
			return new String(hexChars);
		}

		return null;
	}

	/**
	 * Convert milliseconds to hour:minutes:seconds text  
	 * @param timeInMilliseconds Time in milliseconds.
	 * @return a {@link String} representing the time in hh:mm:ss format
	 */
	public static String convertTimeToText(int timeInMilliseconds) {
		Integer hour = 60 * 60;

		// Integer division drops the milliseconds, so 3 661 999 ms gives 3661 s, that is 1 hour, 1
		// minute, 1 second.
		int timeInSecond = timeInMilliseconds / 1000;

		int hourNumber		= timeInSecond / hour;
		/* remaining in second */
		int remaining		= timeInSecond % hour;
		int minuteNumber	= remaining / 60;
		int	secondNumber	= remaining % 60;

		// The hour field appears only when at least one hour has passed: 3 661 000 ms gives
		// "01:01:01" and 61 000 ms gives "01:01". Hours of 100 or more are not truncated.
		String con = hourNumber > 0 ? (hourNumber < 10 ? "0" : "") + String.valueOf(hourNumber) + ":" : "";
		con += ((minuteNumber < 10 ? "0" : "")+ String.valueOf(minuteNumber)) + ":" + ((secondNumber < 10 ? "0" : "")
				+ String.valueOf(secondNumber));
		return con;
	}

	/**
	 * Get the Rect defining the MediaCodec content, in compliance with the input content specific parameters
	 * @param scalingMode The MediaCodec mode in particular aspect ratio not taken care or keep aspect ratio
	 * @param videoWidth Original content width without aspect ratio ratio
	 * @param videoHeight Original content height without aspect ratio ratio
	 * @param videoPar Original content pixel aspect ratio
	 * @param surfaceWidth Window output surface width
	 * @param surfaceHeight Window output surface height
	 * @return Rect with left, right, top, bottom position for the surface to be applied on MediaCodec
     */
	public static Rect getMediaCodecSurfacePosition(int scalingMode, int videoWidth, int videoHeight, float videoPar, int surfaceWidth, int surfaceHeight) {
		// Any non-positive size or aspect ratio gives null instead of a Rect, so callers must
		// handle null.
		if (videoWidth <= 0 || videoHeight <= 0 ||videoPar <= 0 || surfaceWidth <= 0 || surfaceHeight <= 0) {
			return null;
		}

		Rect surface = new Rect();
		// The compound assignment truncates the scaled width to int, so width 720 with ratio 1.5
		// becomes 1080 before any layout check.
		videoWidth *= videoPar;

		switch (scalingMode) {
			/* Mode 2: computed in floating point */
			case 2: {
				// Both comparisons multiply two ints and can overflow for very large sizes.
				if (videoWidth * surfaceHeight > surfaceWidth * videoHeight) {
					int newSurfaceWidth = surfaceWidth;
					// The gap in this branch comes out negative, so left ends up greater than
					// right. For example a 1920x540 video on a 1280x720 surface gives a gap of
					// -640, right -320 and left 1600.
					int left = (int) (surfaceWidth - (double) surfaceHeight * videoWidth / videoHeight);
					surface.top = 0;
					surface.bottom = surfaceHeight;
					surface.right = left / 2;
					surface.left = newSurfaceWidth - surface.right;
				}
				else {
					int newSurfaceHeight = surfaceHeight;
					int top = (int) (surfaceHeight - (double) surfaceWidth * videoHeight / videoWidth);
					surface.top = top / 2;
					surface.bottom = newSurfaceHeight - surface.top;
					surface.left = 0;
					surface.right = surfaceWidth;
				}
				break;
			}
			/* Mode 0: computed in integer arithmetic */
            case 0: {
				// In mode 0 the width and height of the fitted picture are found by integer
				// division, so each can be off by one pixel from the exact value.
				if (surfaceWidth * videoHeight > surfaceHeight * videoWidth) {
					int newSurfaceHeight = surfaceHeight;
					int newSurfaceWidth = videoWidth * newSurfaceHeight / videoHeight;

					surface.top = 0;
					surface.bottom = surfaceHeight;
					int left = surfaceWidth - newSurfaceWidth;
					surface.right = left / 2;
					surface.left = surfaceWidth - surface.right;
				}
				else {
					int newSurfaceHeight = videoHeight * surfaceWidth / videoWidth;
					int top = surfaceHeight - newSurfaceHeight;
					surface.top = top / 2;
					surface.bottom = surfaceHeight - surface.top;
					surface.left = 0;
					surface.right = surfaceWidth;
				}

				break;
			}
			// Any other mode fills the whole surface and ignores the aspect ratio.
			default:
				surface.top = 0;
				surface.bottom = surfaceHeight;
				surface.left = 0;
				surface.right = surfaceWidth;
		}

		return surface;
	}

	/**
	 * Generate an array of bytes of SHA256 from an input string.
	 * The byte array generated is the result of UTF-8 encoding of the string.
	 * @param text String to hash.
	 */
	public static byte[] getSHA256Hash(String text) {
		MessageDigest digest = null;
		try {
			// A NoSuchAlgorithmException is ignored here, so digest stays null and the next call
			// would throw NullPointerException.
			digest = MessageDigest.getInstance("SHA-256");
		}
		catch (NoSuchAlgorithmException e1) {
		}
		digest.reset();

		try {
			// Null is returned only if the UTF-8 encoding is unsupported; a null input string
			// throws NullPointerException.
			return digest.digest(text.getBytes("UTF-8"));
		}
		catch (UnsupportedEncodingException e) {
		}

		return null;
	}

	/**
	 * Read data from and URL and returns it as a {@link android.graphics.Bitmap}.
	 * @param url {@link String} that represents the url to read.
	 * @return a {@link android.graphics.Bitmap} created from the data returned by the URL,
	 * or null if the URL could not be read or decoded as a {@link android.graphics.Bitmap}.
	 * @throws IOException If the URL contains an error or we failed to read.
	 */
	public static Bitmap readBitmapFromUrl(final String url) throws IOException {
		// A malformed URL or a failed open throws IOException, while a failure during decoding
		// returns null instead.
		InputStream is = new URL(url).openStream();
		try {
			return BitmapFactory.decodeStream(is);
		}
		catch (Exception e) {
			return null;
		}
		finally {
			// The stream is closed on every path, including when decoding fails.
			is.close();
		}
	}

	/**
	 * Returns the response json of the get as a JSONObject. The data must be of UTF-8 type.
	 * @param url {@link String} that represents the url to read.
	 * @return the json response as a JSONObject, or null on error.
	 * @throws IOException On error if the URL cannot be read externally
	 * @throws JSONException On error if the json contains an error or has an incorrect format.
	 */
	public static JSONObject readJsonFromUrl(String url) throws IOException, JSONException {
	    InputStream is = new URL(url).openStream();
		try {
			// UTF-8 is fixed here whatever charset the server declares.
			BufferedReader rd = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
			String jsonText = readAll(rd);
			return new JSONObject(jsonText);
	    }
		catch (Exception e) {
			// Read and parse failures after the stream opens give null, so in practice
			// JSONException is not thrown.
			return null;
		}
		finally {
			is.close();
		}
	}

	/**
	 * Do an HTTP request.
	 * @param url URL endpoint.
	 * @param httpMethod HTTP method. Can be "GET", "PUT", "POST".
	 * @param postData Optional byte array. Added if not null during POST or PUT.
	 * @param headers Optional headers. Added if not null.
	 * @param disableKeepAlive If true, the connection is only used in this request.
	 * @return a RequestResponse object containing the response, or null if the
	 * endpoint is not reachable.
	 */
	static public RequestResponse sendHTTPRequest(String url, String httpMethod, byte[] postData, Map<String, String> headers, boolean disableKeepAlive) {
		RequestResponse ret = new RequestResponse();
		HttpURLConnection connection;
		URL urlObj;
		try {
			urlObj = new URL(url);
		} catch(MalformedURLException e) {
			return null;
		}

		connection = null;
		try {
			connection = (HttpURLConnection)urlObj.openConnection();
			// A 30 000 ms limit applies to both connect and read; reaching either one gives null
			// rather than a response.
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);

			/* Ask the server to close the connection after this request */
			if(true == disableKeepAlive) {
				connection.setRequestProperty("Connection", "close");
			}

			if(null != headers) {
				// Headers are set in map order, so a caller header named Connection replaces the
				// close value set above.
				for(String key : headers.keySet()) {
					connection.setRequestProperty(key, headers.get(key));
				}
			}

			// A body is sent only for POST or PUT with non-null data. Fixed-length mode sends its
			// exact size, and the stream must be closed before the response is read.
			connection.setRequestMethod(httpMethod);
			if(VOUtils.HTTP_POST.equals(httpMethod) || VOUtils.HTTP_PUT.equals(httpMethod)) {
				connection.setDoOutput(true);
				if(null != postData) {
					connection.setFixedLengthStreamingMode(postData.length);
					OutputStream os = new BufferedOutputStream(connection.getOutputStream());
					os.write(postData);
					os.flush();
					os.close();
				}
			}
			else {
				connection.setDoInput(true);
			}
			ret.responseCode = connection.getResponseCode();
			ret.headers = connection.getHeaderFields();
			// A body is read only for 2xx codes; for other codes data stays null while the code
			// and headers are still filled in.
			if(ret.responseCode >= 200 && ret.responseCode < 300) {
				ret.data = toByteArray(connection.getInputStream());
			}
		} catch(SocketTimeoutException e) {
			return null;
		} catch(IOException e) {
			/* A write failure while sending the body still yields a response, with code 1 */
			if(e.getMessage() != null && (e.getMessage().contains("Write error:") || e.getMessage().contains("sendto failed"))) {
				// The IOException message is matched as text; any other IOException gives null.
				ret.responseCode = 1;
			}
			else {
				return null;
			}
		} finally {
			if(null != connection) {
				// The connection is always released, even on the early return paths.
				connection.disconnect();
			}
		}
		return ret;
	}

	/**
	 * Convert a stream to byte array.
	 * @param input Input stream as {@link InputStream}.
	 * @return A byte array as byte[].
	 * @throws IOException On any error.
	 */
	public static byte[] toByteArray(InputStream input) throws IOException {
		byte[] buffer = new byte[4096];
		int n;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// The stream is read in 4096-byte chunks until end of stream and is not closed here; the
		// caller owns it.
		while ((n = input.read(buffer)) != -1)
			output.write(buffer, 0, n);
		return output.toByteArray();
	}
}
