/*
 * Secondary login flows: a forgotten password or buying a subscription.
 */
package com.zenbezo.cellcomtv.enums;

public enum SeconderyLoginType {
    ForgotPassword,
    BuySubscription
}
