/*
 * Holds a legacy-server flag stored as a string and gives both its raw text and a boolean reading
 * of it.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

public class KFallbackResponse {

    private String useLegacyServer;

    public String isUseLegacyServer() { return this.useLegacyServer; }

    public boolean shouldUseLegacyServer() {
        try {
            // Boolean.parseBoolean returns true only for "true" in any letter case, so "TRUE"
            // gives true, while "yes", "1" or null give false.
            return Boolean.parseBoolean(this.useLegacyServer);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
