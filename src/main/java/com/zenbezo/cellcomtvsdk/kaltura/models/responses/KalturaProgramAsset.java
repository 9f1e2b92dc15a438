/*
 * Declares no members of its own, so it behaves exactly like KalturaMediaAsset under a separate
 * type name.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

public class KalturaProgramAsset extends KalturaMediaAsset {

}
