/*
 * Gathers subscriber, device and content details for an external report and turns them into a map
 * that holds only the non-empty values. The constructor reads the session, credential and
 * preference singletons once, and ToJson later copies whatever fields have text.
 */
package com.zenbezo.cellcomtvsdk.models.request_body;

import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.data.CTVCredential;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;

import java.util.HashMap;

public class CTVExternalReport
{
    private String mSubscriberId;
    private String mEquipmentId;
    private String mDeviceUniqueId;
    private String mDeviceModel;
    /**
     * Defaults to "portal" and is never reassigned, so it is always present in the map.
     */
    private String mInstance = "portal";
    private String mTitle;
    private String mType;

    public CTVExternalReport(String title, String columnType)
    {
        initReport(title, columnType);
    }

    /**
     * Runs during construction, so the values are a snapshot of the singletons at that moment, not
     * at ToJson time.
     */
    private void initReport(String title, String columnType)
    {
        // Without user details, mSubscriberId stays null and ToJson leaves out "subscriberId".
        if (KalturaSessionManager.getInstance().getUserDetails() != null)
            mSubscriberId = KalturaSessionManager.getInstance().getUserDetails().getExternalId();

        mEquipmentId = getDeviceId();
        mDeviceUniqueId = CTVCredential.getInstance().getClientID();
        mDeviceModel = android.os.Build.MODEL;
        mTitle = title;
        mType = columnType;
    }


    private String getDeviceId()
    {
        return CTVSharedPrefsManager.getInstance().getUserUniqueID();
    }

    /**
     * Each key is added only when TextUtils.isEmpty is false for its value, so both null and ""
     * fields are skipped. For example, a report with no session and an empty title yields at least
     * equipment-free keys such as deviceModel and instance.
     */
    public HashMap ToJson()
    {
        HashMap map = new HashMap<String, String>();

        try
        {
            if(!TextUtils.isEmpty(mSubscriberId))
                map.put("subscriberId",mSubscriberId);
            if(!TextUtils.isEmpty(mEquipmentId))
                map.put("equipmentId",mEquipmentId);

            if(!TextUtils.isEmpty(mDeviceUniqueId))
                map.put("deviceUniqueId",mDeviceUniqueId);
            if(!TextUtils.isEmpty(mDeviceModel))
                map.put("deviceModel",mDeviceModel);
            if(!TextUtils.isEmpty(mInstance))
                map.put("instance",mInstance);
            if(!TextUtils.isEmpty(mTitle))
                map.put("title",mTitle);
            if(!TextUtils.isEmpty(mType))
                map.put("type",mType);
        }
        catch (Exception ignored)
        {
        }

        return map;
    }
}
