/*
 * Customer types, each carrying a string code from getCustomerType. AWSConnectionManager skips
 * alert filtering for BASIC_TESTER.
 */
package com.zenbezo.cellcomtvsdk.kaltura.enums;

public enum KalturaCustomerType
{
    MOBILE_LIGHT("0"),
    BASIC("1"),
    MOBILE_LIGHT_TESTER("2"),
    BASIC_TESTER("3"),
    UNDEFINED("");

    private String customerType;

    KalturaCustomerType(String customerType)
    {
        this.customerType = customerType;
    }

    public String getCustomerType()
    {
        return customerType;
    }
}
