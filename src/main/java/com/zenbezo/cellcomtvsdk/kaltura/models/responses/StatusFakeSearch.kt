package com.zenbezo.cellcomtvsdk.kaltura.models.responses

/**
 * FAKE_SMALL and the other values are only declared here; their handling lies with the callers.
 */
enum class StatusFakeSearch {//this enum covers the cases when we need to verify if the item is fake(not playable) and why it is fake.
    NOT_FAKE, FAKE_AND_GONE, FAKE_AND_SHOW_TITLE, FAKE_AND_NOT_SHOW_TITLE, FAKE_SMALL
}
