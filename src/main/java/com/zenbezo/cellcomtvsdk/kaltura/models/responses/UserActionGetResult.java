/*
 * A user result that holds its own error field, so it meets the result contract while extending
 * KUser.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.zenbezo.cellcomtvsdk.kaltura.models.IKalturaResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaError;

public class UserActionGetResult extends KUser implements IKalturaResult {

    /**
     * With no annotation, Gson maps this from the key error.
     */
    private AbsKalturaError error;

    public UserActionGetResult(String objectType) {
        super(objectType);
    }

    @Override
    public AbsKalturaError getError() {
        return error;
    }
}
