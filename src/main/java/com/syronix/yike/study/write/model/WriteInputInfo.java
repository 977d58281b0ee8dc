/*
 * Immutable value that packs a course id, a from tag, a local source tag, a lesson id and a
 * package id into an Android Parcel and back. writeToParcel and Creator.createInfo must use the
 * same field order, long, string, string, long, long; changing one side alone mixes up the fields.
 * equals, hashCode and toString cover all five fields and allow either string to be null. equals,
 * hashCode, toString and writeToParcel first let PatchProxy supply the result.
 */
package com.syronix.yike.study.write.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WriteInputInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    /**
     * Android finds the parcel reader through a public static field named CREATOR, so this name
     * must stay.
     */
    public static final Parcelable.Creator<WriteInputInfo> CREATOR = new Creator();
    private final long courseId;// 课程ID
    private final String from;// 来源
    private final String localSource;// 进入来源
    private final long lessonId;
    private final long packageId;

    /**
     * Raw Creator whose typed helpers createInfo and newInfoArray do the work; the interface
     * methods only forward to them, returning Object and Object[].
     */
    public static final class Creator implements Parcelable.Creator {
        public static ChangeQuickRedirect changeQuickRedirect;

        public final WriteInputInfo createInfo(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 32310, new Class[]{Parcel.class}, WriteInputInfo.class);
            if (result.isSupported) {
                return (WriteInputInfo) result.result;
            }
            // Java evaluates arguments left to right, so the reads run courseId, from,
            // localSource, lessonId, packageId, matching writeToParcel; a null string written
            // there comes back as null.
            return new WriteInputInfo(parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readLong(), parcel.readLong());
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 32312, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return createInfo(parcel);
        }

        /**
         * Every slot of the new array starts as null.
         */
        public final WriteInputInfo[] newInfoArray(int size) {
            return new WriteInputInfo[size];
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 32311, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (Object[]) result.result;
            }
            return newInfoArray(size);
        }
    }

    /**
     * No checks: either string may be null and the ids may be any long, including 0 or negative.
     */
    public WriteInputInfo(long courseId, String from, String localSource, long lessonId, long packageId) {
        this.courseId = courseId;
        this.from = from;
        this.localSource = localSource;
        this.lessonId = lessonId;
        this.packageId = packageId;
    }

    public final long getCourseId() {
        return this.courseId;
    }

    public final String getFrom() {
        return this.from;
    }

    public final String getLocalSource() {
        return this.localSource;
    }

    public final long getLessonId() {
        return this.lessonId;
    }

    public final long getPackageId() {
        return this.packageId;
    }

    /**
     * 0 means no file descriptors are among the written contents.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Equal only when all five fields match; Intrinsics.areEqual treats two null strings as equal
     * and null as unequal to any non-null string.
     */
    public boolean equals(Object other) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 32308, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this == other) {
            return true;
        }
        if (!(other instanceof WriteInputInfo)) {
            return false;
        }
        WriteInputInfo otherInfo = (WriteInputInfo) other;
        return this.courseId == otherInfo.courseId && Intrinsics.areEqual(this.from, otherInfo.from) && Intrinsics.areEqual(this.localSource, otherInfo.localSource) && this.lessonId == otherInfo.lessonId && this.packageId == otherInfo.packageId;
    }

    /**
     * Combines the fields in equals order with multiplier 31, a null string adding 0; e.g.
     * courseId 1 with every other field 0 or null gives 31, then 961, 29791 and finally 923521.
     */
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32307, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return ((((((((Long.hashCode(this.courseId) * 31) + (this.from == null ? 0 : this.from.hashCode())) * 31) + (this.localSource != null ? this.localSource.hashCode() : 0)) * 31) + Long.hashCode(this.lessonId)) * 31) + Long.hashCode(this.packageId));
    }

    /**
     * e.g. courseId 5 and all else 0 or null gives "WriteInputInfo(courseId=5, from=null,
     * localSource=null, lessonId=0, packageId=0)".
     */
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32306, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("WriteInputInfo(courseId=");
        sb.append(this.courseId);
        sb.append(", from=");
        sb.append(this.from);
        sb.append(", localSource=");
        sb.append(this.localSource);
        sb.append(", lessonId=");
        sb.append(this.lessonId);
        sb.append(", packageId=");
        sb.append(this.packageId);
        sb.append(')');
        return sb.toString();
    }

    /**
     * The flags argument is not used. The order here defines the parcel layout that createInfo
     * reads back.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 32309, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        parcel.writeLong(this.courseId);
        parcel.writeString(this.from);
        parcel.writeString(this.localSource);
        parcel.writeLong(this.lessonId);
        parcel.writeLong(this.packageId);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The Companion field creates its instance through this constructor, passing null for the
         * marker.
         */
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
