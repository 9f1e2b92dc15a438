/*
 * Empty model with no members of its own, serving as KNPVRViewModel's type argument.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.npvr;

import com.zenbezo.cellcomtvsdk.arch.model.LLBaseModel;

public class KNPVRModel extends LLBaseModel {
}
