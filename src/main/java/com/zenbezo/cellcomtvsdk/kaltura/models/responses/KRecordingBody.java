/*
 * Base request body for recordings that carries only the object type through KalturaObject and can
 * be Java-serialized.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import java.io.Serializable;

public class KRecordingBody extends com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaObject implements Serializable {
    public KRecordingBody(String objectType) {
        super(objectType);
    }
}
