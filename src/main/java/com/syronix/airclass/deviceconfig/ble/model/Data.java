/*
 * Parcelable wrapper around a single int status, so the value can be passed through Android
 * bundles and intents. writeToParcel stores exactly one int, and the nested creator reads exactly
 * one int back into a new Data. The two must keep the same order if fields are added. Equality and
 * hash code both depend only on status.
 */
package com.syronix.airclass.deviceconfig.ble.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.Intrinsics;

public final class Data implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<Data> CREATOR = new DataCreator();
    private final int status;


    public Data(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        // Zero because the object holds no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Two Data values are equal exactly when their status ints match. hashCode returns status
        // itself, so equal objects hash alike.
        return (obj instanceof Data) && this.status == ((Data) obj).status;
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17515, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.status;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17514, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : "Data(status=" + this.status + ")";
    }


    /**
     * Implements the raw Creator interface, so the overridden methods return Object and delegate
     * to the typed createData and createArray.
     */
    public static final class DataCreator implements Parcelable.Creator {
        public static ChangeQuickRedirect changeQuickRedirect;

        public final Data[] createArray(int size) {
            return new Data[size];
        }


        public final Data createData(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 17517, new Class[]{Parcel.class}, Data.class);
            if (proxy.isSupported) {
                return (Data) proxy.result;
            }
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads back the single int written by writeToParcel. The parcel must be positioned at
            // that int.
            return new Data(parcel.readInt());
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 17518, new Class[]{Integer.TYPE}, Object[].class);
            // Returns an array of nulls of the requested size. A negative size throws
            // NegativeArraySizeException.
            return proxy.isSupported ? (Object[]) proxy.result : createArray(size);
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 17519, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? proxy.result : createData(parcel);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 17516, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.status);
    }
}
