/*
 * Static helpers that build and pick playback URLs. parseVimmiUrlsFromXML downloads an XML
 * document and rewrites the host of its SmilURL with every server and port pair. checkConcurrency
 * reads a JSON concurrency configuration from preferences and, when it applies to the asset,
 * appends subscriber, provider, client id and playlist parameters to the first URL of each
 * playback info, changing the passed map in place. fetchUrlFromPlaybackInfo chooses which playback
 * info URL to play from the asset's provider and asset id metadata. Failures are reported as null
 * or as an unchanged map, never as thrown exceptions.
 */
package com.zenbezo.cellcomtvsdk.utils;

import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.data.CTVCredential;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class CTVUrlsUtils
{
    private static final String TAG = CTVUrlsUtils.class.getSimpleName();

    private CTVUrlsUtils()
    {
    }

    public static List<String> parseVimmiUrlsFromXML(String vimmiUrl)
    {
        List<String> vimmiUrls;
        try
        {
            URL url = new URL(vimmiUrl);
            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc = db.parse(new InputSource(url.openStream()));

            String[] serverNames = getValuesByName(doc, "Server");
            String baseUrl = getStringValueByName(doc, "SmilURL");
            String[] port = getValuesByName(doc, "Port");

            List<String> ipList = new ArrayList<>();
            for (String serverName : serverNames)
            {
                for (String s : port)
                {
                    ipList.add(serverName + ":" + s);
                }
            }

            vimmiUrls = new ArrayList<>();

            Pattern p = Pattern.compile("://(.*?)/");
            for (String ip : ipList)
            {
                Matcher m = p.matcher(baseUrl);
                while (m.find())
                {
                    vimmiUrls.add(m.replaceAll("://" + ip + "/"));
                }
            }
        }
        catch (Exception e)
        {
            CTVLogUtils.e(TAG, "Failed to parse Vimmi XML: " + e.getMessage());
            // Any failure (bad URL, network, parsing, an element without text) returns null, never
            // a partial list.
            vimmiUrls = null;
        }

        return vimmiUrls;
    }

    /**
     * Returns the first child's text of every element with this tag, in document order; each
     * element is expected to have a first child.
     */
    private static String[] getValuesByName(Document doc, String elementName)
    {
        NodeList nodeList;
        nodeList = doc.getElementsByTagName(elementName);
        String[] valuesArrays = new String[nodeList.getLength()];

        for (int i = 0 ; i < nodeList.getLength() ; i++)
        {
            Node node = nodeList.item(i);
            Node child = node.getFirstChild();
            valuesArrays[i] = child.getNodeValue();
        }

        return valuesArrays;
    }

    /**
     * Concatenates the text of every matching element. With no SmilURL elements it returns an
     * empty string, the regex finds nothing, and no URLs are produced.
     */
    private static String getStringValueByName(Document doc, String elementName)
    {
        NodeList nodeList;
        nodeList = doc.getElementsByTagName(elementName);

        String smilUrl = "";

        for (int i = 0 ; i < nodeList.getLength() ; i++)
        {
            Node node = nodeList.item(i);
            Node child = node.getFirstChild();

            smilUrl += child.getNodeValue();
        }

        return smilUrl;
    }

    /**
     * this method receive map with parameters that response from server and add relevant string
     * to a Url
     * @param vodUrlsResult parameter that represents map that was received from server
     * @param vodAsset parameter represents vod asset
     * @param deviceID - playlist id, empty when there is no playlist
     * @return vodUrlsResult map with updated url
     */
    public static Map<String, Object> checkConcurrency(Map<String, Object> vodUrlsResult, CTVVodAsset vodAsset, String deviceID)
    {
        // Stored configuration that cannot be parsed as JSON is treated as an empty object.
        String concurrencyValues = CTVPreferencesManager.getInstance().getConcurrency();
        JSONObject mConcurrencyJsonObj = null;

        try
        {
            mConcurrencyJsonObj = new JSONObject(concurrencyValues);
        }
        catch (JSONException e)
        {
            mConcurrencyJsonObj = new JSONObject();
        }

        try
        {
            // An empty configuration defaults isEnabled to false, so no URL is changed;
            // includeProvider is not read in this method.
            if (mConcurrencyJsonObj.length() == 0)
            {
                mConcurrencyJsonObj.put("isEnabled", false);
                mConcurrencyJsonObj.put("includeProvider", true);
            }

            boolean isProviderException = false;
            boolean isStudioException = false;
            boolean isPlaylistException = false;

            String subscriberId = CTVPreferencesManager.getInstance().getSubscriberId().trim();
            String studioName =  vodAsset.getVodDetails().getStudio().trim();
            // The provider comes from the first AMS::Provider value of the movie metadata. If it
            // is missing, the exception is caught below before any URL is touched, and the map is
            // returned unchanged.
            String providerName = vodAsset.getVodDetails().getMovieMetadata().get("AMS::Provider").get(0).trim();

            //if there are any exceptions, checking for a match.
            if (mConcurrencyJsonObj.has("exceptions"))
            {
                // Each entry is trimmed and compared case-insensitively with the provider name; an
                // entry equal to "playlist" marks the playlist exception instead.
                for (int i = 0; i < mConcurrencyJsonObj.getJSONArray("exceptions").length(); i++)
                {
                    //if provider name is in an exceptions list
                    if (mConcurrencyJsonObj.getJSONArray("exceptions").get(i).toString().trim().toLowerCase().equals(providerName.toLowerCase()))
                    {
                        isProviderException = true;
                    }
                    //if playlist is in an exceptions list
                    else if (mConcurrencyJsonObj.getJSONArray("exceptions").get(i).toString().trim().toLowerCase().equals("playlist"))
                    {
                        isPlaylistException = true;
                    }
                }
            }

            //if there are any studios exceptions, checking for a match.
            if (mConcurrencyJsonObj.has("studiosExceptions"))
            {
                // Studio names are also compared trimmed and case-insensitively; the first match
                // ends the loop.
                for (int i = 0; i < mConcurrencyJsonObj.getJSONArray("studiosExceptions").length(); i++)
                {
                    //if studio name is in an studios exceptions list
                    if (studioName.toLowerCase().equals(mConcurrencyJsonObj.getJSONArray("studiosExceptions").get(i).toString().trim().toLowerCase()))
                    {
                        isStudioException = true;
                        break;
                    }
                }
            }

            //if there is an provider suffix, adding it to provider name.
            if (mConcurrencyJsonObj.has("providerSuffix") && !TextUtils.isEmpty(mConcurrencyJsonObj.get("providerSuffix").toString()))
            {
                // The suffix is appended only after the exception checks, so exception entries are
                // compared with the bare provider name.
                providerName += mConcurrencyJsonObj.get("providerSuffix").toString();
            }

            String queryValue = null;
            String playlistId = null;

            //building query value
            if (mConcurrencyJsonObj.has("providerSuffix") && !TextUtils.isEmpty(mConcurrencyJsonObj.get("providerSuffix").toString()) && !TextUtils.isEmpty(subscriberId) && !TextUtils.isEmpty(providerName) )
            {
                queryValue = subscriberId + "-" + providerName;
            }

            //building playlistId value from the client id
            if (!TextUtils.isEmpty(CTVCredential.getInstance().getClientID()))
            {
                playlistId = CTVCredential.getInstance().getClientID();
            }

            String sdkKey = "";

            //if there is query and playlist values - building query string.
            if (queryValue != null && playlistId != null)
            {
                // Example: subscriber "123", provider "ABC", suffix "_X" and client id "dev1" give
                // "?c=123-ABC_X&d=dev1".
                sdkKey = "?c=" + queryValue + "&d=" + playlistId;
            }

            //getting playback infos returned in the response
            List<Map<String, List<String>>> vodPlaybackPlaylist = (ArrayList<Map<String, List<String>>>)vodUrlsResult.get("playbackInfos");
            for (int i = 0; i < vodPlaybackPlaylist.size(); i++)
            {
                boolean isFlagOn  = false;

                //checking that there is no playlist, isEnabled is set and no exceptions
                if ("".equals(deviceID) && mConcurrencyJsonObj.optBoolean("isEnabled", false) && !isProviderException && !isStudioException)
                {
                    isFlagOn = true;
                }
                //checking if the channel is in playlist
                else if (!"".equals(deviceID) && mConcurrencyJsonObj.optBoolean("isEnabled", false) && !isPlaylistException && !isProviderException && !isStudioException)
                {
                    isFlagOn = true;
                }

                if (isFlagOn != false)
                {
                    String channelGlobalKeyUrl = "";

                    // Only the first URL of each playback info is rewritten; the list inside the
                    // caller's map is modified directly.
                    channelGlobalKeyUrl = vodPlaybackPlaylist.get(i).get("urls").get(0);

                    //adding query string to channel url
                    channelGlobalKeyUrl += sdkKey;

                    //setting new channel url to map with values that received from response.
                    vodPlaybackPlaylist.get(i).get("urls").set(0, channelGlobalKeyUrl);

                    //adding playlist - id to channel url.
                    if (!"".equals(deviceID))
                    {
                        // The playlist id is appended after sdkKey, to the URL already stored back
                        // into the list.
                        String playlistIdString = "&playlist=" + deviceID;
                        vodPlaybackPlaylist.get(i).get("urls").set(0, vodPlaybackPlaylist.get(i).get("urls").get(0) + playlistIdString);
                    }
                }
            }
        }
        catch (Exception e)
        {

        }
        // Returns the same map object. Entries rewritten before an exception keep their changes.
        return vodUrlsResult;
    }

    /**
     * This method receive CTVVodAsset object with all vod details, also
     * map of of PlaybackInfos that received from calling getVodUrls. for ODG assets the url
     * is taken from the second item of playbackInfos (with the m3u8 postfix when encrypted),
     * and for vimmi assets we use the first value.
     * so this method extracts the correct url for each use case.
     * @param vodAsset - CTVVodAsset object
     * @param vodPlaybackPlaylist - map of of PlaybackInfos
     * @param encrypted - boolean that represents if the asset is encrypted
     * @return the playback url, or null if it can't be extracted
     */
    public static String fetchUrlFromPlaybackInfo(CTVVodAsset vodAsset, Map<String, Object> vodPlaybackPlaylist, boolean encrypted)
    {
        // Stays null when playbackInfos is absent or cannot be cast, which leads to the null
        // return below.
        List<Map<String, List<String>>> vodPlaybackPlaylistList = null;
        String playbackInfoUrlValue = "";

        //extracting the first item of playbackInfos map
        if (vodPlaybackPlaylist.containsKey("playbackInfos"))
        {
            try
            {
                vodPlaybackPlaylistList = (List<Map<String, List<String>>>) vodPlaybackPlaylist.get("playbackInfos");
            }
            catch (Exception e)
            {
                vodPlaybackPlaylistList = null;
            }

            try
            {
                // If the first entry has no URL, the empty string is kept and the method can still
                // reach its later branches.
                playbackInfoUrlValue = vodPlaybackPlaylistList.get(0).get("urls").get(0);
            }
            catch (Exception e)
            {
                //keeping the empty url
            }
        }

        //if there is no first item object (playbackInfos) return null.
        if (vodPlaybackPlaylistList == null || vodPlaybackPlaylistList.isEmpty())
        {
            return null;
        }

        //parsing asset provider name
        Map<String, List<String>> metadata = null;
        // The provider is read from the title metadata here; a missing provider value returns the
        // first URL as is.
        if(vodAsset.getVodDetails() != null) {
            metadata = vodAsset.getVodDetails().getTitleMetadata();
        }
        List<String> providerMetadataList = null;
        if (metadata != null && metadata.containsKey("AMS::Provider"))
        {
            providerMetadataList = metadata.get("AMS::Provider");
        }

        //if there are no metadata from provider, return the first url.
        if (providerMetadataList == null || providerMetadataList.size() <= 0)
        {
            return playbackInfoUrlValue;
        }

        String providerName = providerMetadataList.get(0);

        //if provider is "ODG", continue handling
        if (!TextUtils.isEmpty(playbackInfoUrlValue) && TextUtils.equals(providerName, "ODG"))
        {

            boolean isVimmi = false;

            //parsing assetId
            List<String> assetIdList = null;
            if (metadata != null)
            {
                assetIdList = metadata.get("AMS::Asset_ID");
            }

            //if it is an vimmi asset, all urls return's from playback info object already fixed, we should not
            // change anything, so it is a boolean represents it.
            if (assetIdList != null && assetIdList.size() > 0)
            {
                String assetId = assetIdList.get(0);
                // An asset id that contains "VU" marks the asset as vimmi, and its first URL is
                // returned unchanged.
                if (assetId != null && assetId.contains("VU"))
                {
                    isVimmi = true;
                }
            }

            //getting the first item of playback url values
            String playbackFirstIndexValue = null;
            try
            {
                playbackFirstIndexValue = vodPlaybackPlaylistList.get(0).get("urls").get(0);
            }
            catch (Exception e)
            {

            }

            //if it is vimmi asset return it at once.
            if (isVimmi && playbackFirstIndexValue != null)
            {
                return playbackFirstIndexValue;
            }

            String postfixUrl;

            try
            {
                //getting the second item of playback url values.
                postfixUrl = vodPlaybackPlaylistList.get(1).get("urls").get(0);

                //checking if it is encrypted url and if so, add m3u8 postfix url to url.
                if (encrypted)
                {
                    //getting postfix
                    String postfix = CTVPreferencesManager.getInstance().getM3U8Postfix();

                    //replacing original postfix with new postfix.
                    if (!TextUtils.isEmpty(postfix))
                    {
                        // replaceAll inserts the postfix before the extension: with postfix
                        // "_enc", "a/index.m3u8" becomes "a/index_enc.m3u8".
                        postfixUrl = postfixUrl.replaceAll(".m3u8", postfix + ".m3u8");
                    }
                }

                playbackInfoUrlValue = postfixUrl;
            }
            catch (Exception e)
            {
                //no second item, no url
                playbackInfoUrlValue = null;
            }
        }

        return playbackInfoUrlValue;
    }
}
