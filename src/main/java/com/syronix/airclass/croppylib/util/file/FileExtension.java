package com.syronix.airclass.croppylib.util.file;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Names include the leading dot, so lookups must pass ".png", not "png".
 */
public enum FileExtension {
    PNG(".png"),
    JPEG(".jpeg");
    
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);
    private final String fileExtensionName;

    public static FileExtension getType(String str) {
        return Companion.getType(str);
    }

    /**
     * Static lookups over the enum; getType never returns null.
     */
    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final FileExtension getType(String str) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 17312, new Class[]{String.class}, FileExtension.class);
            if (proxy.isSupported) {
                return (FileExtension) proxy.result;
            }
            Intrinsics.checkNotNullParameter(str, "type");
            for (FileExtension fileExtension : FileExtension.values()) {
                // Matching is exact and case-sensitive. ".png" gives PNG, while "png", ".PNG" or
                // any other string falls back to JPEG.
                if (TextUtils.equals(fileExtension.getFileExtensionName(), str)) {
                    return fileExtension;
                }
            }
            return FileExtension.JPEG;
        }

        public final boolean isImage(String str) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 17313, new Class[]{String.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            Intrinsics.checkNotNullParameter(str, "type");
            // True when either the PNG name or the JPEG name passes the same check against the
            // given string.
            return StringsKt.contains(FileExtension.PNG.getFileExtensionName(), str, false) || StringsKt.contains(FileExtension.JPEG.getFileExtensionName(), str, false);
        }
    }

    private FileExtension(String str) {
        this.fileExtensionName = str;
    }

    public final String getFileExtensionName() {
        return this.fileExtensionName;
    }
}
