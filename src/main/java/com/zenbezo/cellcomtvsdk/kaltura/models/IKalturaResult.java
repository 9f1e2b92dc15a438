/*
 * Lets callers test any result for a server error without knowing its payload type.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models;

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaError;

/**
 * The "result" of an OTT response: either a payload or the error the server sent instead.
 */
public interface IKalturaResult {

    AbsKalturaError getError();
}
