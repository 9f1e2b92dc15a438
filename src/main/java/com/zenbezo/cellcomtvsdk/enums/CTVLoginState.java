/*
 * Enumerates login states as bare constants. Callers can tell them apart only by identity, ordinal
 * or name(), so renaming or reordering constants changes those strings and ordinals.
 */
package com.zenbezo.cellcomtvsdk.enums;

public enum CTVLoginState {

    deviceNotAdded,
    deviceManagementNeeded,
    kalturaDeviceManagmentNeeded,
    deviceMaxEquipmentReqched,
    deviceCheckLimitations,
    addDeviceError,
    addMobileLightDeviceError,
    accountsListError,
    loginError,
    kalturaloginError,
    userNotFound,
    silentLogInFailDeviceNotFound,
    getDRMObjectFailed,
    setDRMObjectFailed,
    getEquipmentObjectFailed,
    loginSuccess,
    couldNotConnectToTheServer,
    mobileLightUser,
    hodorEnablingFailed,
    subscriptionInfoFailed,
    deviceRegistrationLimitError,
    ottCategory,
    insideLock
}
