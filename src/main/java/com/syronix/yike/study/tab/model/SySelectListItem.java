/*
 * Models one select entry with a key name, a display name and a list of options, and moves it
 * through Android Parcels as well as Java serialization. writeToParcel writes the two names, then
 * the option count, then each option. Creator reads them back in that exact order and rebuilds the
 * item through the main constructor. All three fields stay non-null: the main constructor and
 * every setter reject null through Intrinsics, and the masked constructor substitutes an empty
 * string or a new list for each field whose bit is set. Setters and parcel methods first let a
 * Robust patch handle the call.
 */
package com.syronix.yike.study.tab.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class SySelectListItem implements Parcelable, Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Non-null by construction, and a default instance holds "".
     */
    private String selectName;

    private String showName;

    private List<OptionListItem> optionList;

    public SySelectListItem(String selectName, String showName, List<OptionListItem> optionList) {
        Intrinsics.checkNotNullParameter(selectName, "selectName");
        Intrinsics.checkNotNullParameter(showName, "showName");
        Intrinsics.checkNotNullParameter(optionList, "optionList");
        this.selectName = selectName;
        this.showName = showName;
        this.optionList = optionList;
    }


    // bits of defaultMask pick the default value for the matching argument
    public SySelectListItem(String selectName, String showName, List optionList, int defaultMask, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask 5 (bits 1 and 4) gives selectName "", the passed showName and a new empty
        // ArrayList. Mask 0 passes all three arguments through, so they must then be non-null.
        this((defaultMask & 1) != 0 ? "" : selectName, (defaultMask & 2) != 0 ? "" : showName, (defaultMask & 4) != 0 ? new ArrayList() : optionList);
    }

    public final String getSelectName() {
        return this.selectName;
    }

    public final void setSelectName(String selectName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{selectName}, this, changeQuickRedirect, false, 31759, new Class[]{String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(selectName, "<set-?>");
        this.selectName = selectName;
    }

    public final String getShowName() {
        return this.showName;
    }

    public final void setShowName(String showName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{showName}, this, changeQuickRedirect, false, 31760, new Class[]{String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(showName, "<set-?>");
        this.showName = showName;
    }

    public final List<OptionListItem> getOptionList() {
        return this.optionList;
    }

    public final void setOptionList(List<OptionListItem> optionList) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{optionList}, this, changeQuickRedirect, false, 31761, new Class[]{List.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(optionList, "<set-?>");
        this.optionList = optionList;
    }

    public SySelectListItem() {
        // Mask 7 sets all three bits, so the null arguments are never used and the item starts as
        // "", "" and an empty list.
        this(null, null, null, 7,null);

    }


    @Override
    public int describeContents() {
        // Returning 0 tells Parcelable that no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 31762, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Throws if parcel is null, before anything is written.
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.selectName);
        parcel.writeString(this.showName);
        List<OptionListItem> list = this.optionList;
        // The count comes before the items so createItemFromParcel knows how many options to read
        // back.
        parcel.writeInt(list.size());
        for (OptionListItem optionListItem : list) {
            // Each option writes itself, and OptionListItem.CREATOR must consume exactly those
            // bytes, or every later read from the parcel shifts.
            optionListItem.writeToParcel(parcel, flags);
        }
    }

    /**
     * Android looks up this static CREATOR field by name when it unparcels the type.
     */
    public static final Parcelable.Creator<SySelectListItem> CREATOR = (Parcelable.Creator) new SySelectListItem.Creator();

    public static final class Creator implements Parcelable.Creator {
        public static ChangeQuickRedirect changeQuickRedirect;

        public final SySelectListItem createItemFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 31763, new Class[]{Parcel.class}, SySelectListItem.class);
            if (proxy.isSupported) {
                return (SySelectListItem) proxy.result;
            }
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads in the order writeToParcel wrote. A null string here would make the main
            // constructor throw.
            String selectName = parcel.readString();
            String showName = parcel.readString();
            int readInt = parcel.readInt();
            // A negative count makes the ArrayList constructor throw IllegalArgumentException. A
            // count of zero yields an empty list and skips the loop.
            ArrayList optionList = new ArrayList(readInt);
            int i = 0;
            while (i != readInt) {
                i++;
                optionList.add(OptionListItem.CREATOR.createFromParcel(parcel));
            }
            // Goes through the null-checking constructor, so the read values get the same checks
            // as direct construction.
            return new SySelectListItem(selectName, showName, optionList);
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 31765, new Class[]{Parcel.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // This is the raw Parcelable.Creator entry point, and it delegates to the typed
            // reader.
            return createItemFromParcel(parcel);
        }

        public final SySelectListItem[] newItemArray(int size) {
            return new SySelectListItem[size];
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 31764, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (Object[]) proxy.result;
            }
            // Delegates to newItemArray, which allocates a SySelectListItem array of the given
            // size with every slot null.
            return newItemArray(size);
        }
    }
}
