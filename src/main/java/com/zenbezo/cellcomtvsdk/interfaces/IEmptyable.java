/*
 * Marker interface with no methods; it only tags implementing types.
 */
package com.zenbezo.cellcomtvsdk.interfaces;

public interface IEmptyable {
}
