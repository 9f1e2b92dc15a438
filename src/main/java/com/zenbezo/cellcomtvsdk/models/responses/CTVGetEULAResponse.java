/*
 * Wraps EULA text passed to the constructor and returns it unchanged from getContent.
 */
package com.zenbezo.cellcomtvsdk.models.responses;

public class CTVGetEULAResponse {

    String mContent;

    public CTVGetEULAResponse(String content) {

        mContent = content;
    }

    public String getContent() {
        return mContent;
    }

}
