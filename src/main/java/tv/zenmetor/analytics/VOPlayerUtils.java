/*
 * Turns metric status codes and VOPlayer error codes into readable names for logs.
 * VOPlayerMetricManager.onError uses convertLVMediaErrorToString to describe player errors.
 */
package tv.zenmetor.analytics;

import com.telvanex.voplayer.VOPlayer;

import tv.zenmetor.analytics.model.Metric;

public class VOPlayerUtils {


    private static VOPlayerUtils instance;

    public static synchronized  VOPlayerUtils getInstance()
    {
        if(instance == null)
        {
            instance = new VOPlayerUtils();
        }
        return instance;
    }

    private VOPlayerUtils()
    {

    }

    /**
     * Each listed constant maps to its own name and any other constant to "BPUndefinedError". A
     * null statusCode throws NullPointerException at the switch.
     */
    public String convertStatusCodeEnumToString(Metric.BPStatusCode statusCode)
    {
        String result = "";

        switch (statusCode) {
            case BPSessionEndsNormally:
                result = "BPSessionEndsNormally";
                break;
            case BPFormatNotSupportedError:
                result = "BPFormatNotSupportedError";
                break;
            case BPDecodingError:
                result = "BPDecodingError";
                break;
            case BPNetworkingError:
                result = "BPNetworkingError";
                break;
            case BPAccessRightError:
                result = "BPAccessRightError";
                break;
            case BPUnspecifiedError:
                result = "BPUnspecifiedError";
                break;
            default:
                result = "BPUndefinedError";
                break;
        }

        return result;
    }

    /**
     * errorCode selects a category name, and param replaces it when it matches a known sub-code.
     * Example: MEDIA_INFO_NETWORK with MEDIA_INFO_NETWORK_DOWN gives "MEDIA_INFO_NETWORK_DOWN",
     * and with any other param "MEDIA_INFO_NETWORK". An unlisted errorCode returns an empty
     * string.
     */
    public String convertLVMediaErrorToString( int errorCode, int param)
    {
        String errorDescription = "";

        switch (errorCode)
        {
            case VOPlayer.MEDIA_ERROR_UNKNOWN:
                errorDescription = "MEDIA_ERROR_UNKNOWN";
                break;

            case VOPlayer.MEDIA_INFO_HTTP_STREAMING:
                errorDescription = "MEDIA_INFO_HTTP_STREAMING";
                // The inner switches have no default, so an unmatched param keeps the category
                // name set just above.
                switch (param)
                {
                    case VOPlayer.MEDIA_INFO_HD_DECODING_NOT_SUPPORTED:
                        errorDescription = "MEDIA_INFO_HD_DECODING_NOT_SUPPORTED";
                        break;

                    case VOPlayer.MEDIA_ERROR_NO_ATERNATE_SUPPORTED:
                        errorDescription = "MEDIA_ERROR_NO_ATERNATE_SUPPORTED";
                        break;
                }

                break;

            case VOPlayer.MEDIA_INFO_NETWORK:
                errorDescription = "MEDIA_INFO_NETWORK";
                switch (param)
                {

                    case VOPlayer.MEDIA_INFO_NETWORK_DOWN:
                        errorDescription = "MEDIA_INFO_NETWORK_DOWN";
                        break;

                    case VOPlayer.MEDIA_INFO_NETWORK_NO_FILE:
                        errorDescription = "MEDIA_INFO_NETWORK_NO_FILE";
                        break;
                }

                break;

            case VOPlayer.MEDIA_INFO_GENERIC:
                errorDescription = "MEDIA_INFO_GENERIC";
                switch (param)
                {
                    case VOPlayer.MEDIA_INFO_GENERIC_HACKING_DETECTED:
                        errorDescription = "MEDIA_INFO_GENERIC_HACKING_DETECTED";
                        break;
                    case VOPlayer.MEDIA_ERROR_ILLEGAL_STATE:
                        errorDescription = "MEDIA_ERROR_ILLEGAL_STATE";
                        break;
                }

                break;
        }
        return errorDescription;
    }
}
