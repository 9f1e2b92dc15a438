/*
 * Result of a purchase transaction, read by Gson. It holds the creation time and fail reason code
 * as longs, and the transaction id, the payment gateway reference and response ids and the state
 * as strings. There are no setters, so the values come only from parsing or the constructor.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;

public class KTransactionPurchaseResult extends AbsKalturaResult
{
    @SerializedName("createdAt")
    private long createdAt;
    /**
     * A primitive that reads as 0 when the key is absent, so a code of 0 cannot be told apart from
     * a missing one.
     */
    @SerializedName("failReasonCode")
    private long failReasonCode;
    /**
     * The transaction id is a string here, unlike the numeric createdAt and failReasonCode.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("paymentGatewayReferenceId")
    private String paymentGatewayReferenceId;
    @SerializedName("paymentGatewayResponseId")
    private String paymentGatewayResponseId;
    @SerializedName("state")
    private String state;

    public KTransactionPurchaseResult(String objectType)
    {
        super(objectType);
    }

    public long getCreatedAt()
    {
        return createdAt;
    }

    public long getFailReasonCode()
    {
        return failReasonCode;
    }

    public String getId()
    {
        return id;
    }

    public String getPaymentGatewayReferenceId()
    {
        return paymentGatewayReferenceId;
    }

    public String getPaymentGatewayResponseId()
    {
        return paymentGatewayResponseId;
    }

    public String getState()
    {
        return state;
    }
}
