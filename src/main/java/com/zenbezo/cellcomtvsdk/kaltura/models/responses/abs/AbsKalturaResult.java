/*
 * Base result: a Kaltura object plus an optional error, carried across Android Parcels. It
 * supplies the error accessor required by the result interface, which the response wrapper's
 * hasError and getErrorMessage read. writeToParcel writes the parent's fields and then the error,
 * and the Parcel constructor reads them back in the same order.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbezo.cellcomtvsdk.kaltura.models.IKalturaResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaObject;

public class AbsKalturaResult extends KalturaObject implements IKalturaResult {

    /**
     * Null means no error; the response's hasError depends on that.
     */
    AbsKalturaError error;

    public AbsKalturaResult(String objectType) {
        super(objectType);
    }

    @Override
    public AbsKalturaError getError () {
        return error;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must stay after the super call to match the read order in the Parcel constructor.
        dest.writeParcelable(error, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Always builds this base class, so a subclass read back through it becomes a plain
     * AbsKalturaResult.
     */
    public static final Parcelable.Creator<AbsKalturaResult> CREATOR = new Parcelable.Creator<AbsKalturaResult>() {
        @Override
        public AbsKalturaResult createFromParcel(Parcel source) {
            return new AbsKalturaResult(source);
        }

        @Override
        public AbsKalturaResult[] newArray(int size) {
            return new AbsKalturaResult[size];
        }
    };

    protected AbsKalturaResult(Parcel in) {
        super(in);
        // Passes AbsKalturaError's class loader so the nested parcelable's class can be resolved.
        this.error = in.readParcelable(AbsKalturaError.class.getClassLoader());
    }
}
