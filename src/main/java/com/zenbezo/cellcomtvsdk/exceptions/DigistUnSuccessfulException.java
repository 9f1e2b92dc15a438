/*
 * Checked exception with no fields; only its type reports the failure.
 */
package com.zenbezo.cellcomtvsdk.exceptions;

public class DigistUnSuccessfulException extends Exception {

}
