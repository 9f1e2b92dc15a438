/*
 * Marker exception; KalturaDRMManager reruns its fetch when the stored failure has this type.
 */
package com.zenbezo.cellcomtvsdk.exceptions;

public class CTVMissingInternetConnection extends Exception {

}
