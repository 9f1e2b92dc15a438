/*
 * A three-way role tag kept in KalturaSearchItem.mPersonStatus, which stays null unless set.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses

enum class StatusPersonVOD {
    ACTOR, DIRECTOR, BOTH
}
