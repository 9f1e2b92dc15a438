/*
 * Has one private Android string, with no accessor or annotation.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

public class KForceUpdateURL {

    private String Android;
}
