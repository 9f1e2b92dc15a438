package tv.zenmetor.analytics;

import tv.zenmetor.analytics.model.Metric;

/**
 * Turns status enums and VOPlayer error codes into readable strings for logs.
 */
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
     * Maps an error code to a name, refined by param where known; an unknown param keeps the
     * generic name and an unknown code gives an empty string.
     */
    public String convertLVMediaErrorToString( int errorCode, int param)
    {
        String errorDescription = "";

        switch (errorCode)
        {
            case 1:
                errorDescription = "MEDIA_ERROR_UNKNOWN";
                break;

            case 1000:
                errorDescription = "MEDIA_INFO_HTTP_STREAMING";
                switch (param)
                {
                    case 1008:
                        errorDescription = "MEDIA_INFO_HD_DECODING_NOT_SUPPORTED";
                        break;

                    case 1009:
                        errorDescription = "MEDIA_ERROR_NO_ATERNATE_SUPPORTED";
                        break;
                }

                break;

            case 4000:
                errorDescription = "MEDIA_INFO_NETWORK";
                switch (param)
                {

                    case 4001:
                        errorDescription = "MEDIA_INFO_NETWORK_DOWN";
                        break;

                    case 4002:
                        errorDescription = "MEDIA_INFO_NETWORK_NO_FILE";
                        break;
                }

                break;

            case 8000:
                errorDescription = "MEDIA_INFO_GENERIC";
                switch (param)
                {
                    case 8001:
                        errorDescription = "MEDIA_INFO_GENERIC_HACKING_DETECTED";
                        break;
                    case 8002:
                        errorDescription = "MEDIA_ERROR_ILLEGAL_STATE";
                        break;
                }

                break;
        }
        return errorDescription;
    }
}
