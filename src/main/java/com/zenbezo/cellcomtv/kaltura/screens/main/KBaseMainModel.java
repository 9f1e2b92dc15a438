/*
 * Empty model type for the main screen, extending the shared base model.
 */
package com.zenbezo.cellcomtv.kaltura.screens.main;

import com.zenbezo.cellcomtvsdk.arch.model.LLBaseModel;

public class KBaseMainModel extends LLBaseModel
{
}
