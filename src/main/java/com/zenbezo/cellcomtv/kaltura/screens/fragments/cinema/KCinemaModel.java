package com.zenbezo.cellcomtv.kaltura.screens.fragments.cinema;

import com.zenbezo.cellcomtvsdk.arch.model.LLBaseModel;

/**
 * The data model of the cinema screen
 */

public class KCinemaModel extends LLBaseModel {}
