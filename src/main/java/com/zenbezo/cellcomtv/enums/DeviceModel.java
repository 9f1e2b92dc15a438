/*
 * Device model values: five makers plus an Unknown value.
 */
package com.zenbezo.cellcomtv.enums;

public enum DeviceModel {
    Unknown,
    Xiaomi,
    Philips,
    Sony,
    Amazon,
    SEI_ROBOTICS,
}
