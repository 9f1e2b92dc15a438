/*
 * Wraps a personal list under the single key "personalList", so Gson reads or writes it one level
 * down, as in {"personalList": {...}}, rather than at the top level.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.google.gson.annotations.SerializedName;

public class KPersonalListBodyObject {

    @SerializedName("personalList")
    KPersonalListObject mPersonalListBodyObject;

    public KPersonalListObject getPersonalListBodyObject() {
        return mPersonalListBodyObject;
    }

    public void setPersonalListBodyObject(KPersonalListObject personalListBodyObject) {
        mPersonalListBodyObject = personalListBodyObject;
    }
}
