/*
 * Holds one parsed inbox listing. The total comes from "totalCount" and the message objects come
 * from "objects". Both are exposed read-only through getters.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.KalturaInboxMessage;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;

import java.util.ArrayList;

public class InboxmessageActionListResult extends AbsKalturaResult {

    @SerializedName("totalCount")
    private int totalCount;

    /**
     * The Java name differs from the JSON key "objects" that the annotation binds. The list stays
     * null when that key is absent.
     */
    @SerializedName("objects")
    private ArrayList<KalturaInboxMessage> messages;

    public InboxmessageActionListResult(String objectType) {
        super(objectType);
    }

    public ArrayList<KalturaInboxMessage> getMessages() {
        return messages;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
