/*
 * Holds the fields for adding a device (model, name, client id type, client id). An optional omi
 * type is set only through its setter after construction.
 */
package com.zenbezo.cellcomtvsdk.models.request_body;

public class CTVAddDeviceRequestBody {

    private String modelId;
    private String name;
    private String clientIdType;
    private String clientId;
    private String omiType;

    /**
     * Sets four of the five fields; omiType stays null unless setOmiType is called afterwards.
     */
    public CTVAddDeviceRequestBody(String modelId, String name, String clientIdType, String clientId) {
        this.modelId = modelId;
        this.name = name;
        this.clientIdType = clientIdType;
        this.clientId = clientId;
    }


    /**
     * The only way to fill omiType. Call it after the constructor and before the body is used, or
     * the value is left null.
     */
    public void setOmiType(String _omiType) {
        omiType = _omiType;
    }
}
