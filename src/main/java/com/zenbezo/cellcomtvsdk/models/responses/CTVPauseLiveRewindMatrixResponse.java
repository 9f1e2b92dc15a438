/*
 * Holds a two-level string map; with no SerializedName, Gson binds the field to a JSON key spelled
 * mContent.
 */
package com.zenbezo.cellcomtvsdk.models.responses;

import java.util.HashMap;

public class CTVPauseLiveRewindMatrixResponse
{
    private HashMap<String, HashMap<String, String>> mContent;


    public HashMap<String, HashMap<String, String>> getContent()
    {
        return mContent;
    }

}
