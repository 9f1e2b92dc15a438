/*
 * Holds three KDynamicDataItem values together as one mutable key.
 */
package com.zenbezo.cellcomtvsdk.models

import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KDynamicDataItem

class AdapterDataKey(
	var key1: KDynamicDataItem,
	var key2: KDynamicDataItem,
	var key3: KDynamicDataItem
)
