/*
 * Declares a model type with no fields and no methods beyond the implicit default constructor.
 */
package com.zenbezo.cellcomtvsdk.models;

public class KPremiumService {
}
