package com.zenbezo.cellcomtvsdk.models.responses;

/**
 * Reply of the external resources report endpoint; only its arrival is used.
 */
public class CTVExternalReportResponse {
}
