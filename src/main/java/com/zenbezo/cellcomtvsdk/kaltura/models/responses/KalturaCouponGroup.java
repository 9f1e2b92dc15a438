/*
 * Empty response model class; it declares no fields or methods.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

public class KalturaCouponGroup {

}
