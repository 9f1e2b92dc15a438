/*
 * Wraps a result of type T together with a response type and an untyped extra object. All three
 * are set once in the constructor, and there are no setters.
 */
package com.zenbezo.cellcomtvsdk.network;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;

public class CTVResponse<T> {
    //region Members
    private CTVResponseType mResponseType;
    private T mResponse;
    /**
     * Typed as Object, so callers must know what was stored here and cast it.
     */
    private Object mExtra;
    //endregion

    //region Constructor
    public CTVResponse(CTVResponseType responseType, T response, Object extra) {
        mResponseType = responseType;
        mResponse = response;
        mExtra = extra;
    }
    //endregion

    //region Getters
    public CTVResponseType getResponseType() {
        return mResponseType;
    }

    public T getResponse() {
        return mResponse;
    }

    public Object getExtra() {
        return mExtra;
    }
    //endregion

}
