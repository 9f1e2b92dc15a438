package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

/**
 *  Discount module details.
 */
public class KalturaDiscountModule {

}
