/*
 * Generic asynchronous result callback: onSuccess gets the wrapped response, and onError gets the
 * response type and the cause.
 */
package com.zenbezo.cellcomtvsdk.interfaces;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

public interface ICTVResponse<T> {
    void onSuccess(CTVResponse<T> ctvResponse);
    void onError(CTVResponseType ctvResponseType,Throwable t);
}
