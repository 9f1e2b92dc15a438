/*
 * Resolves the URL a stream is played from by asking a nanoCDN host and/or a BkM/umbrella server
 * for a redirect, and offers helpers that edit the query strings involved. getRedirectedUrl picks
 * the route. When a nanoCDN host is given it probes that host first, and it falls back to
 * getBkmRedirectedUrl. Both paths make blocking GET requests through getRedirectionLocation, which
 * reads the target from a Location header or from the first line of the body. isZenmetorDomainName
 * decides whether the umbrella server is asked at all. Failures are logged and turned into an
 * empty string or the input URL rather than thrown.
 */
package tv.zenmetor.analytics;

import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.zenmetor.analytics.request.Utils;
import tv.zenmetor.logger.LoggerManager;

public class RedirectorCDNManager {

    private static RedirectorCDNManager instance;
    private String redirectorPath = "/api/v1/redirector";

    /**
     * Synchronized so that concurrent first calls build only one instance. The thread making the
     * first call is the one whose StrictMode policy the constructor changes.
     */
    public static synchronized RedirectorCDNManager getInstance() {
        if (instance == null) {
            instance = new RedirectorCDNManager();
        }
        return instance;
    }

    private RedirectorCDNManager() {
        // permitAll lifts every StrictMode check, including network access on the main thread, but
        // setThreadPolicy affects only the current thread. Other threads that later call the
        // blocking methods keep their own policy.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    /**
     * Returns the URL to play, or an empty string when no redirect was obtained or any step threw.
     * With a nanoCDN host, a 200 or 503 from it leads either to an umbrella request (umbrella
     * host) or to the nanoCDN target or original URL (other hosts). No host, or any other nanoCDN
     * status, defers to getBkmRedirectedUrl. Example: nanoCDN answers 503 and the host is not an
     * umbrella domain, so the original url is returned unchanged.
     */
    public String getRedirectedUrl(String url, String serverStreamUrl, String nanoCDNHost, String sdkPropUmbrellaDomainName) {

        String redirectedUrl = "";

        LoggerManager.getInstance().printRedirectorDebugLogs("getURL with " + url);
        try
        {
            URL muUrl = new URL(url);
            String muHost = muUrl.getHost();

            // Computed once, before any request, because every branch below depends on it.
            boolean zenmetorDomainName = isZenmetorDomainName(sdkPropUmbrellaDomainName, muHost);
            if(nanoCDNHost!=null && !nanoCDNHost.isEmpty())
            {

                String nanoCDNQuery = "";
                if(muUrl.getQuery() != null)
                {
                    // Prefixed with "&" because the rebuilt request already opens its query with
                    // the fixed parameters.
                    nanoCDNQuery = "&"+muUrl.getQuery();
                }
                String nanoCDNRequest = "http://"+nanoCDNHost+":8000"+muUrl.getPath() + "?response=200&ssu="+extractHostnamePort(serverStreamUrl)+"&us="+muUrl.getAuthority()+ nanoCDNQuery;
                LoggerManager.getInstance().printRedirectorDebugLogs("sending request to the nanoCDN ("+nanoCDNHost+")...");
                // A 1000 ms connect and read timeout makes an absent local host fail fast before
                // the slower umbrella path.
                RedirectionLocationResponse resultNanoCDN = getRedirectionLocation(nanoCDNRequest, 1000);
                LoggerManager.getInstance().printRedirectorDebugLogs("nanoCDN responded with status code "+resultNanoCDN.getHttpStatus());
                // Only 200 and 503 count as the nanoCDN being present. Any other status, including
                // the -1 that getRedirectionLocation reports when no response arrived, takes the
                // umbrella-only path below.
                if(resultNanoCDN.getHttpStatus() == 200 || resultNanoCDN.getHttpStatus() == 503)
                {
                    if(zenmetorDomainName)
                    {
                        // The umbrella request starts from the original url, not the nanoCDN
                        // request, and adds nanocdnhost so the server knows which host answered.
                        nanoCDNRequest = Utils.getInstance().addQueryParameterToURL(url, "response", "200");
                        nanoCDNRequest = Utils.getInstance().addQueryParameterToURL(nanoCDNRequest, "nanocdnhost", nanoCDNHost);
                        LoggerManager.getInstance().printRedirectorDebugLogs("sending request to the BkM/umbrella : "+nanoCDNRequest);
                        RedirectionLocationResponse resultBkM = getRedirectionLocation(nanoCDNRequest, 20000);
                        LoggerManager.getInstance().printRedirectorDebugLogs("BkM/umbrella responded with status code "+resultBkM.getHttpStatus());
                        // Any status other than 200 leaves the result empty, even though the
                        // nanoCDN responded.
                        if(resultBkM.getHttpStatus() == 200)
                        {
                            redirectedUrl = resultBkM.getRedirectedUrl();
                        }
                    }
                    else
                    {
                        if(resultNanoCDN.getHttpStatus() == 200)
                        {
                            redirectedUrl = resultNanoCDN.getRedirectedUrl();
                        }
                        else
                        {
                            // A 503 from the nanoCDN with a non-umbrella host falls back to
                            // playing the original URL.
                            redirectedUrl = url;
                        }
                    }
                }
                else
                {
                    redirectedUrl = getBkmRedirectedUrl(url, zenmetorDomainName);
                }
            }
            else
            {
                redirectedUrl = getBkmRedirectedUrl(url, zenmetorDomainName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LoggerManager.getInstance().printRedirectorDebugLogs("getURL result : " + redirectedUrl);
        return redirectedUrl;
    }
    
    /**
     * Always starts with "bk-ml=1" and adds the nanoCDN host only when the status probe on it
     * returns 200. Example: reachable host edge gives "bk-ml=1&nanocdnhost=edge".
     */
    public String getUrlQuery(String url, String nanoCDNHost, String sdkPropUmbrellaDomainName){
    
        String urlInfos = null;
        try{
    
            urlInfos = "bk-ml=1";
            if(nanoCDNHost != null && !nanoCDNHost.isEmpty() && checkNanoCDNExists(nanoCDNHost))
            {
                urlInfos = urlInfos + "&nanocdnhost="+nanoCDNHost;
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    
        return urlInfos;
    }

    /**
     * For a non-umbrella host the input URL is returned unchanged without any request. Otherwise
     * response=200 is added and the server gets 20000 ms. The result is empty unless it answers
     * 200.
     */
    public String getBkmRedirectedUrl(String url, boolean zenmetorDomainName)
    {
        String redirectedUrl = "";
        try {
            if(zenmetorDomainName)
            {
                String bkmRequest = Utils.getInstance().addQueryParameterToURL(url, "response", "200");
                LoggerManager.getInstance().printRedirectorDebugLogs("sending request to the BkM/umbrella : "+bkmRequest);
                RedirectionLocationResponse resultBkM = getRedirectionLocation(bkmRequest, 20000);
                LoggerManager.getInstance().printRedirectorDebugLogs("BkM/umbrella responded with status code "+resultBkM.getHttpStatus());
                if(resultBkM.getHttpStatus() == 200)
                {
                    redirectedUrl = resultBkM.getRedirectedUrl();
                }
            }
            else
            {
                redirectedUrl = url;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return redirectedUrl;
    }

    /**
     * Returns true only when the status page answers 200. A refused connection is logged as no
     * nanoCDN, and any other error or status also yields false.
     */
    public boolean checkNanoCDNExists(String nanoCDNHost)
    {
        LoggerManager.getInstance().printRedirectorDebugLogs("check nano cdn existence");
        boolean nanoCDNExists = false;
        URL msUrl;
        try {
            // Status probe on port 18081; connecting and reading the response each time out
            // after 1000 ms.
            msUrl = new URL("http://" + nanoCDNHost + ":18081/nanocdnstatus.xml");
        } catch (MalformedURLException e) {
            return false;
        }

        try {
            HttpURLConnection urlConnect = (HttpURLConnection) msUrl.openConnection();
            urlConnect.setRequestMethod("GET");
            urlConnect.setConnectTimeout(1000);
            urlConnect.setReadTimeout(1000);
            urlConnect.connect();
            int httpStatus = urlConnect.getResponseCode();
            // Only the status code is needed, so the body is never read before disconnecting.
            urlConnect.disconnect();
            if (httpStatus == 200) {

                nanoCDNExists = true;
            }
        } catch (java.net.ConnectException e) {
            LoggerManager.getInstance().printRedirectorDebugLogs("No nanocdn found at url: " + msUrl.toString());
            nanoCDNExists = false;
        } catch (Exception e) {
            e.printStackTrace();
            nanoCDNExists = false;
        }

        return nanoCDNExists;
    }

    /**
     * Null or empty lists match nothing, "*" matches every host, and otherwise the host must equal
     * one comma-separated entry exactly. Entries are compared as split, case-sensitively, so
     * spaces around commas stay part of an entry.
     */
    public boolean isZenmetorDomainName(String umbrellaSclUrls, String muHost) {
        if (umbrellaSclUrls == null || umbrellaSclUrls.isEmpty()) {
            return false;
        }

        if (umbrellaSclUrls.equals("*")) {
            return true;
        }
        List<String> umbrellaSclDomainNames = new ArrayList<String>(Arrays.asList(umbrellaSclUrls.split(",")));

        boolean zenmetorDomainNames=false;

        // got a dynamic SCL URL List, so matching accordingly with method based on a domain names match
        if (umbrellaSclDomainNames.contains(muHost)) {
            zenmetorDomainNames = true;
        }

        return zenmetorDomainNames;
    }

    /**
     * Pairs a response status with the target extracted from it. The status is -1 when no response
     * was received.
     */
    private static class RedirectionLocationResponse {

        private int mHttpStatus;
        private String mRedirectedUrl;

        public RedirectionLocationResponse(int httpStatus, String redirectedUrl) {
            mHttpStatus = httpStatus;
            mRedirectedUrl = redirectedUrl;
        }

        public int getHttpStatus() {
            return mHttpStatus;
        }

        public String getRedirectedUrl() {
            return mRedirectedUrl;
        }

        @Override
        public String toString() {
            return "RedirectionLocationResponse{" +
                    "mHttpStatus=" + mHttpStatus +
                    ", mRedirectedUrl='" + mRedirectedUrl + '\'' +
                    '}';
        }
    }

    /**
     * Get header location for a given URL
     *
     * @param redirectUri that will be processed
     * @param timeout connect and read timeout in milliseconds
     * @return the response status and the redirected URI parsed from the response (empty when none was found),
     * or null when the redirected URI is malformed
     */
    public RedirectionLocationResponse getRedirectionLocation(String redirectUri, int timeout) {

        // Stays null and is returned only when the extracted target fails URL parsing. Every other
        // path builds a fresh response.
        RedirectionLocationResponse returnVal = null;
        String redirectURL = "";
        // -1 marks that no status was received; it is kept when the connection fails.
        int httpStatus = -1;
        URL msUrl;

        LoggerManager.getInstance().printRedirectorDebugLogs("starting request synchronously with url : " + redirectUri);

        try {
            msUrl = new URL(redirectUri);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // A malformed request URI yields status -1 and an empty target rather than null.
            return new RedirectionLocationResponse(httpStatus, redirectURL);
        }

        try {

            HttpURLConnection urlConnect;
            try
            {
                urlConnect = (HttpURLConnection) msUrl.openConnection();
                urlConnect.setRequestMethod("GET");
                urlConnect.setConnectTimeout(timeout);
                urlConnect.setReadTimeout(timeout);
                // Redirects are not followed, so a 3xx response's Location header can be read here
                // instead of being fetched.
                urlConnect.setInstanceFollowRedirects(false);
                urlConnect.connect();
                httpStatus = urlConnect.getResponseCode();

                LoggerManager.getInstance().printRedirectorDebugLogs("status code : " + httpStatus);

                String location = urlConnect.getHeaderField("Location");
                if (location != null && location.length() > 0) {
                    // in case location exists in headers, we consider it as the final url
                    redirectURL = location;
                } else {
                    // in case of location doesn't exists, we read the response content that can be the url
                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnect.getInputStream()));
                    // Only the first body line is taken; readLine gives null for an empty body,
                    // which the check below covers. For 4xx and 5xx statuses HttpURLConnection's
                    // getInputStream throws. A 503 without a Location header therefore ends in the
                    // catch with its status kept and an empty target.
                    redirectURL = reader.readLine();
                }

                if (redirectURL != null && redirectURL.length() > 0) {// found a redirection URI

                    // check that the result is a valid URL
                    if (!redirectURL.matches("https?:(.*)")) {// not possible to find a redirection URI
                        LoggerManager.getInstance().printRedirectorWarnLogs("no Redirect url found");
                        redirectURL = "";
                    } else {
                        // check that the url is well formed
                        try
                        {
                            // Built only to validate the target; the object itself is discarded.
                            URL obj = new URL(redirectURL);
                        } catch (MalformedURLException e)
                        {
                            e.printStackTrace();
                            return returnVal;
                        }

                        LoggerManager.getInstance().printRedirectorDebugLogs("url extracted : " + redirectURL);
                    }
                }

            } catch (java.net.ConnectException e) {
                // A refused connection keeps status -1 and the empty target.
                LoggerManager.getInstance().printRedirectorWarnLogs("Can't connect to server at url: " + msUrl.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Also reached after caught exceptions, so a real status can come back paired with an
        // empty target.
        return new RedirectionLocationResponse(httpStatus, redirectURL);
    }

    public String removeZenmetorParameters(String urlString)
    {
        String result = "";
        try {
            URL url = new URL(urlString);
            StringBuilder sb = new StringBuilder();
            // A URL without a query makes getQuery return null. The resulting exception is caught
            // below, which returns the input unchanged.
            String[] splits = url.getQuery().split("&");
            for(int i=0; i<splits.length;i++) {
                String qp = splits[i];
                if(!qp.startsWith("bk-"))
                {
                    if(i>0){
                        sb.append("&");
                    }

                    sb.append(qp);
                }
                else
                {
                    LoggerManager.getInstance().printRedirectorDebugLogs("remove from url param : " + qp);
                }
            }
            if(sb.toString().isEmpty())
            {
                // String.replace swaps every occurrence of the query text in the whole URL, not
                // only the query part.
                urlString = urlString.replace("?"+url.getQuery(), "");
            }
            else
            {
                urlString = urlString.replace(url.getQuery(), sb.toString());
            }
            result = urlString;

        } catch (Exception e)
        {
            result = urlString;
        }
        return result;
    }

    public String patchBkmResult(String url)
    {
        String result = url;
        try {
            URL myUrl = new URL(url);
            if(myUrl.getQuery()!=null)
            {
                String[] queries = myUrl.getQuery().split("&");
                if(queries.length >= 2) {
                    String query = queries[0];
                    if (query.indexOf("bk-teardown=") == -1){
                        return url.replace("?bk-teardown=", "&bk-teardown=");
                    }
                }
            }
            result = url;
        } catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    public String extractHostnamePort(String urlString)
    {
        try {
            URL myUrl = new URL(urlString);
            return myUrl.getAuthority();
        }
        catch(MalformedURLException e)
        {
            e.printStackTrace();
            return "";
        }
    }
}
