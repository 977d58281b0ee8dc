/*
 * Lists the two image suffixes, each holding its dot-prefixed text, and maps strings back to them.
 * Lookups go through the nested companion object; the enum's static getType only forwards to it.
 * getType needs an exact match and otherwise falls back to JPEG. isImage tests containment the
 * other way round, asking whether the given text lies inside either suffix.
 */
package com.syronix.airclass.croppylib.util.file;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public enum FileExtension {
    PNG(".png"),
    JPEG(".jpeg");
    
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);
    /**
     * The suffix including its leading dot, for example ".png".
     */
    private final String fileExtensionName;

    public static FileExtension getType(String type) {
        return Companion.getType(type);
    }

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final FileExtension getType(String type) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 17312, new Class[]{String.class}, FileExtension.class);
            if (proxy.isSupported) {
                return (FileExtension) proxy.result;
            }
            Intrinsics.checkNotNullParameter(type, "type");
            // The comparison is exact and case-sensitive: ".png" yields PNG, while "png" or ".PNG"
            // match nothing and end in the JPEG fallback.
            for (FileExtension fileExtension : FileExtension.values()) {
                if (TextUtils.equals(fileExtension.getFileExtensionName(), type)) {
                    return fileExtension;
                }
            }
            return FileExtension.JPEG;
        }

        public final boolean isImage(String type) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 17313, new Class[]{String.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            Intrinsics.checkNotNullParameter(type, "type");
            // Passes when the text is a case-sensitive substring of either suffix: "png", ".jp"
            // and "jpeg" pass, but ".jpg" fails because ".jpeg" has an "e" between "jp" and "g".
            return StringsKt.contains(FileExtension.PNG.getFileExtensionName(), type, false) || StringsKt.contains(FileExtension.JPEG.getFileExtensionName(), type, false);
        }
    }

    private FileExtension(String fileExtensionName) {
        this.fileExtensionName = fileExtensionName;
    }

    public final String getFileExtensionName() {
        return this.fileExtensionName;
    }
}
