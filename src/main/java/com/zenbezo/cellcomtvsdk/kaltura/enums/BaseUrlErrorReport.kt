/*
 * Gives each base-URL failure kind a fixed numeric error code.
 */
package com.zenbezo.cellcomtvsdk.kaltura.enums

enum class BaseUrlErrorReport(val errorCode: Int) {

    BAD_URL(571),
    NO_URL(572),
    DMS_FAILED(573);
    }
