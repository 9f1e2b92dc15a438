/*
 * Error contract that exposes only a string form through getString.
 */
package com.zenbezo.cellcomtvsdk.interfaces;

public interface CTVError {
    String getString();
}
