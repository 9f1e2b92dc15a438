package com.zenbezo.cellcomtvsdk.kaltura.models.request_body;

import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.request_body.abs.AbsKalturaRequestBody;

/**
 * Body
 */
public class KLoginRequestBody extends AbsKalturaRequestBody
{
    /**
     * Stored as a primitive int, so an unset partner id is 0, never null.
     */
    private int partnerId;
    private String username;
    private String password;
    private String udid;
    private String extraParams;



    /**
     * Constructor
     *
     * @param partnerId    the param
     * @param username     the param
     * @param password     the param
     * @param udid         the param
     * @param extraParams  the param
     */
    public KLoginRequestBody(int partnerId, String username, String password, String udid, String extraParams)
    {
        // The API version is read from the session manager singleton when the body is built, and
        // the client tag is passed as null.
        super(KalturaSessionManager.getInstance().getApiVersion(), null);
        this.partnerId = partnerId;
        this.username = username;
        this.password = password;
        this.udid = udid;
        this.extraParams = extraParams;
    }
}
