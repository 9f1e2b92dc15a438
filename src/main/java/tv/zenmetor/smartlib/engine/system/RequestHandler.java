/*
 * Exposes blocking HTTP GET and POST to JavaScript through OkHttp. A JS call passes a URL, a
 * headers object, a body (POST only), a timeout in milliseconds and a callback. The headers are
 * reduced to their string-valued entries, and a client with that timeout is built on the shared
 * connection pool. The call then runs synchronously on the calling thread, and the result is
 * converted to a JS object and handed to the callback. If the call fails before a response
 * arrives, the result has statusCode -1 and an empty body, message and headers.
 */
package tv.zenmetor.smartlib.engine.system;

import android.content.Context;

import com.hippo.quickjs.android.JSFunction;
import com.hippo.quickjs.android.JSObject;
import com.hippo.quickjs.android.JSValue;
import com.hippo.quickjs.android.Method;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import tv.zenmetor.motorjs.JSContext;
import tv.zenmetor.motorjs.QuickJSUtils;
import tv.zenmetor.smartlib.engine.executor.CoreWorker;

public class RequestHandler {

    /**
     * One pool is shared by every client this class builds. It keeps up to 15 idle connections for
     * 5 minutes each, so requests can reuse connections even though each request gets its own
     * OkHttpClient.
     */
    public static final ConnectionPool connectionPool = new okhttp3.ConnectionPool(15, 5, TimeUnit.MINUTES);

    public JSContext jsContext;


    public RequestHandler(Context androidContext, JSContext jsContext) {
        this.jsContext = jsContext;
    }

    public JSObject createJSObject() {
        JSObject jsObject = jsContext.createJSObject();

        try {
            jsObject.setProperty("get", jsContext.createJSFunction(this, Method.create(Void.class, RequestHandler.class.getMethod("get", String.class, JSValue.class, int.class, JSValue.class))));
            jsObject.setProperty("post", jsContext.createJSFunction(this, Method.create(Void.class, RequestHandler.class.getMethod("post", String.class, JSValue.class, String.class, int.class, JSValue.class))));
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        return jsObject;
    }

    // Requests generation

    public final OkHttpClient createClient(int timeout) {
        // A client is built per request so each request carries its own timeout. The same
        // millisecond value applies separately to connect, write and read, and in OkHttp 0 means
        // no timeout. Redirects are not followed, so a 3xx response reaches JS as is.
        return new OkHttpClient()
                .newBuilder()
                .followRedirects(false)
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .connectionPool(connectionPool)
                .build();
    }

    /**
     * A Map holds one value per key, so each header name is sent at most once. OkHttp throws
     * IllegalArgumentException for a name or value with characters it doesn't allow, and that
     * exception leaves get or post uncaught.
     */
    public final Headers toHeaders(Map<String, String> headers) {
        Headers.Builder builder = new Headers.Builder();

        for(Map.Entry<String, String> entry: headers.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }

        return builder.build();
    }

    public GetRequest createGetRequest(String url, Map<String, String> headers, int timeout) {
        // url() throws for a string that isn't a valid http or https URL, before any network call
        // is made.
        Request request = new Request.Builder().url(url).headers(toHeaders(headers)).build();
        Call call = createClient(timeout).newCall(request);
        return new GetRequest(call);
    }

    public PostRequest createPostRequest(String url, Map<String, String> headers, String body, int timeout) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(MediaType.parse("text"), body)).headers(toHeaders(headers)).build();
        Call call = createClient(timeout).newCall(request);
        return new PostRequest(call);
    }

    // Send requests

    public void get(String url, JSValue jsHeaders, int timeout, JSValue callback) {
        // Runs synchronously: the calling thread waits for the whole request, which can take up to
        // the timeout for each phase, before the callback runs. The callback gets null as this and
        // one argument, the result object.
        JSObject jsObject = createGetRequest(url, toStringMap(jsHeaders.cast(JSObject.class)), timeout).execute().toJSObject(jsContext);
        callback.cast(JSFunction.class).invoke(null, new JSValue[]{jsObject});
    }

    public void post(String url, JSValue jsHeaders, String body, int timeout, JSValue callback) {
        JSObject jsObject = createPostRequest(url, toStringMap(jsHeaders.cast(JSObject.class)), body, timeout).execute().toJSObject(jsContext);
        callback.cast(JSFunction.class).invoke(null, new JSValue[]{jsObject});
    }

    public final Map<String, String> toStringMap(JSObject object) {
        // Entries whose converted value isn't a Java String are skipped, not converted, so they
        // never become request headers.
        Map<String, Object> map = QuickJSUtils.toMap(jsContext, object);
        Map<String, String> ret = new HashMap<>();

        for(String key : map.keySet()) {
            Object value = map.get(key);
            if(value instanceof String) {
                ret.put(key, (String) value);
            }
        }

        return ret;
    }

    // Worker Task/Result

    public static class GetRequest implements CoreWorker.WorkerTask {
        public Call mCall;

        public GetRequest(Call call) {
            this.mCall = call;
        }

        @Override
        public void cancel() {
            // cancel may be called from another thread while execute is blocked. OkHttp then makes
            // execute throw, and the catch turns that into a -1 result.
            if(this.mCall != null) {
                try {
                    this.mCall.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public RequestResult execute() {
            String body = "";
            Map<String, String> headers = new HashMap<>();
            // -1 survives only when no response arrives, because the code is read only after
            // mCall.execute returns.
            int statusCode = -1;
            String message = "";
            Response response = null;
            ResponseBody responseBody = null;

            try {
                response = mCall.execute();

                for(String name : response.headers().names()) {
                    // Names are lowercased and only the first value of each is kept, so of two
                    // Set-Cookie lines only the first reaches JS.
                    headers.put(name.toLowerCase(), response.headers(name).get(0));
                }

                statusCode = response.code();
                message = response.message();

                responseBody = response.body();

                if(responseBody != null) {
                    // string() reads the whole body into memory and decodes it with the charset
                    // from Content-Type, or UTF-8 if none is given.
                    body = responseBody.string();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Closing happens outside the try, so a failed body read still releases the connection
            // to the shared pool.
            if(responseBody != null) {
                try {
                    responseBody.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if(response != null) {
                try {
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return new RequestResult(body, headers, statusCode, message);
        }
    }

    /**
     * Same execution, cancel and result rules as GetRequest. The HTTP method and body come from
     * the wrapped Call.
     */
    public static class PostRequest implements CoreWorker.WorkerTask {
        public Call mCall;

        public PostRequest(Call call) {
            this.mCall = call;
        }

        @Override
        public void cancel() {
            if(this.mCall != null) {
                try {
                    this.mCall.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public RequestResult execute() {
            String body = "";
            Map<String, String> headers = new HashMap<>();
            int statusCode = -1;
            String message = "";
            Response response = null;
            ResponseBody responseBody = null;

            try {
                response = mCall.execute();

                for(String name : response.headers().names()) {
                    headers.put(name.toLowerCase(), response.headers(name).get(0));
                }

                statusCode = response.code();
                message = response.message();

                responseBody = response.body();

                if(responseBody != null) {
                    body = responseBody.string();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            if(responseBody != null) {
                try {
                    responseBody.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if(response != null) {
                try {
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return new RequestResult(body, headers, statusCode, message);
        }
    }

    /**
     * Carries the outcome of execute to JS. toJSObject builds {body, headers, statusCode,
     * message}, where headers maps each lowercase name to its first value.
     */
    public static class RequestResult implements CoreWorker.WorkerResult {
        public String mBody;
        public Map<String, String> mHeaders;
        public int mStatusCode;
        public String mMessage;

        public RequestResult(String body, Map<String, String> headers, int statusCode, String message) {
            this.mBody = body;
            this.mHeaders = headers;
            this.mStatusCode = statusCode;
            this.mMessage = message;
        }

        @Override
        public JSObject toJSObject(JSContext jsContext) {
            JSObject returnObject = jsContext.createJSObject();
            JSObject headersObject = jsContext.createJSObject();

            if(this.mHeaders != null) {
                for(Map.Entry<String, String> entry: this.mHeaders.entrySet()) {
                    headersObject.setProperty(entry.getKey(), jsContext.createJSString(entry.getValue()));
                }
            }

            returnObject.setProperty("body", QuickJSUtils.toJS(jsContext, this.mBody));
            returnObject.setProperty("headers", headersObject);
            // For example, a failed DNS lookup reaches JS as {body: "", headers: {}, statusCode:
            // -1, message: ""}.
            returnObject.setProperty("statusCode", jsContext.createJSNumber(this.mStatusCode));
            returnObject.setProperty("message", jsContext.createJSString(this.mMessage));

            return returnObject;
        }

        @Override
        public String toString() {
            // Includes the full body, so the string can be as large as the response.
            return "RequestResult{" +
                    "mBody='" + mBody + '\'' +
                    ", mHeaders=" + mHeaders +
                    ", mStatusCode=" + mStatusCode +
                    ", mMessage='" + mMessage + '\'' +
                    '}';
        }
    }
}
