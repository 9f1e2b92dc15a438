/*
 * Empty model type that fills the type parameter of the settings view model's base class.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.settings;

import com.zenbezo.cellcomtvsdk.arch.model.LLBaseModel;

public class KBaseSettingsModel extends LLBaseModel
{
}
