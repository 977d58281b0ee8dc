/*
 * Maps each gesture result key to a display label, a raw animation resource id and a loop flag.
 * Kotlin-style callers reach the lookup through the static getTypeBy, which forwards to the single
 * Companion instance. Companion.getTypeBy matches only the key, never the label.
 */
package com.dradenor.yk.js.gesture.view;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yk.js.R;

import kotlin.jvm.internal.Intrinsics;

public enum AnimType {
    /**
     * scanning is the only looping entry, and its resource id is 0 rather than an R.raw entry.
     */
    scanning("scanning", "scanning", 0, true),
    one("one", "1", R.raw.mvp_ai_hand_result_one),
    two("two", "2", R.raw.mvp_ai_hand_result_two),
    three("three", "3", R.raw.mvp_ai_hand_result_three),
    four("four", "4", R.raw.mvp_ai_hand_result_four),
    five("five", "5", R.raw.mvp_ai_hand_result_five),
    six("six", "6", R.raw.mvp_ai_hand_result_six),
    ok("ok", "OK", R.raw.mvp_ai_hand_result_ok),
    tiny_heart("tiny_heart", "比心", R.raw.mvp_ai_hand_result_heart),
    thumb("thumb", "点赞", R.raw.mvp_ai_hand_result_thumb);

    public static ChangeQuickRedirect changeQuickRedirect;
    private final String typeName;
    private final String comment;
    private final int lottieFile;
    private final boolean loop;

    AnimType(String typeName, String comment, int lottieFile, boolean loop) {
        this.typeName = typeName;
        this.comment = comment;
        this.lottieFile = lottieFile;
        this.loop = loop;
    }

    /**
     * Defaults loop to false, so every entry except scanning plays once.
     */
    AnimType(String typeName, String comment, int lottieFile) {
        this(typeName, comment, lottieFile, false);
    }

    public final String getTypeName() {
        return this.typeName;
    }

    public final String getComment() {
        return this.comment;
    }

    public final int getLottieFile() {
        return this.lottieFile;
    }

    public final boolean getLoop() {
        return this.loop;
    }

    public static final Companion Companion = new Companion();

    /** The entry of a typeName, as Kotlin callers ask for it. */
    public static AnimType getTypeBy(String typeName) {
        return Companion.getTypeBy(typeName);
    }

    /**
     * companion object
     */
    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        /**
         * 通过字符串获取枚举值
         */
        public final AnimType getTypeBy(String typeName) {
            // If a Robust hot patch is installed for this method, its result replaces the body
            // below.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{typeName}, this, changeQuickRedirect, false, 59363, new Class[]{String.class}, AnimType.class);
            if (result.isSupported) {
                return (AnimType) result.result;
            }
            // A null typeName throws here, before any lookup.
            Intrinsics.checkNotNullParameter(typeName, "typeName");
            AnimType[] types = values();
            // The lookup scans the values in declaration order. Matching is on typeName, not
            // comment: getTypeBy("one") returns one, while getTypeBy("1") returns null.
            for (AnimType type : types) {
                if (TextUtils.equals(type.getTypeName(), typeName)) {
                    return type;
                }
            }
            // An unknown key yields null, so callers must check the result.
            return null;
        }
    }
}
