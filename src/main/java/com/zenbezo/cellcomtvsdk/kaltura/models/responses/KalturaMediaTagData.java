/*
 * Holds an object type and a list of KalturaMediaMetaData entries that Gson fills from the
 * "objectType" and "objects" keys. With no constructor or setters declared, both getters return
 * null unless deserialization or code in the package has set the fields.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

    public class KalturaMediaTagData implements Serializable {

        @SerializedName("objectType")
        protected String mObjectType;

        @SerializedName("objects")
        List<KalturaMediaMetaData> mValue;

        public String getObjectType() {
            return mObjectType;
        }

        public List<KalturaMediaMetaData> getmValue() {
            return mValue;
        }
    }
