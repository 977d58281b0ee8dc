/*
 * Maps each recognition result to its display label, a raw animation resource and whether that
 * animation loops, grouped by mode (gesture, face, posture). Callers look an entry up by mode plus
 * result key through getTypeBy. getTypeBy walks values() in declaration order and returns the
 * first entry whose mode and key both match, or null when none does. Only the three scanning
 * entries loop, because they alone use the five-argument constructor with true.
 */
package com.dradenor.yk.js.recognition.view;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yk.js.R;
import com.dradenor.yk.js.recognition.RecognitionMode;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum RecognitionAnimType {
    /**
     * The key "scanning" is shared by gesture_scanning, face_scanning and posture_scanning, so a
     * lookup by key alone is ambiguous and the mode is what separates them.
     */
    gesture_scanning(RecognitionMode.GESTURE, RecognitionAnimTypeKt.SCANNING_STR, "扫描中", 0, true),
    gesture_one(RecognitionMode.GESTURE, "one", "1", R.raw.mvp_ai_hand_result_one),
    gesture_two(RecognitionMode.GESTURE, "two", "2", R.raw.mvp_ai_hand_result_two),
    gesture_three(RecognitionMode.GESTURE, "three", "3", R.raw.mvp_ai_hand_result_three),
    gesture_four(RecognitionMode.GESTURE, "four", "4", R.raw.mvp_ai_hand_result_four),
    gesture_five(RecognitionMode.GESTURE, "five", "5", R.raw.mvp_ai_hand_result_five),
    gesture_six(RecognitionMode.GESTURE, "six", "6", R.raw.mvp_ai_hand_result_six),
    gesture_ok(RecognitionMode.GESTURE, "ok", "OK", R.raw.mvp_ai_hand_result_ok),
    gesture_tiny_heart(RecognitionMode.GESTURE, "tiny_heart", "比心", R.raw.mvp_ai_hand_result_heart),
    gesture_thumb(RecognitionMode.GESTURE, "thumb", "点赞", R.raw.mvp_ai_hand_result_thumb),
    /**
     * All three face entries point at the same raw resource as gesture_ok. The gesture and posture
     * scanning entries and both posture results pass 0 instead of a resource.
     */
    face_scanning(RecognitionMode.FACE, RecognitionAnimTypeKt.SCANNING_STR, "扫描中", R.raw.mvp_ai_hand_result_ok, true),
    face_detected(RecognitionMode.FACE, RecognitionAnimTypeKt.FACE_DETECTED, "检测到人脸", R.raw.mvp_ai_hand_result_ok),
    face_not_detected(RecognitionMode.FACE, RecognitionAnimTypeKt.FACE_NOT_DETECTED, "未检测到人脸", R.raw.mvp_ai_hand_result_ok),
    posture_scanning(RecognitionMode.POSTURE, RecognitionAnimTypeKt.SCANNING_STR, "扫描中", 0, true),
    posture_correct(RecognitionMode.POSTURE, RecognitionAnimTypeKt.POSTURE_CORRECT, "坐姿正确", 0),
    posture_incorrect(RecognitionMode.POSTURE, RecognitionAnimTypeKt.POSTURE_INCORRECT, "坐姿不正确", 0);

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the lookup that Kotlin-style callers reach as RecognitionAnimType.Companion; the
     * static getTypeBy below forwards to it.
     */
    public static final Companion Companion = new Companion(null);

    /** The animation of a result key in a mode, as Kotlin callers ask for it. */
    public static RecognitionAnimType getTypeBy(RecognitionMode mode, String typeName) {
        return Companion.getTypeBy(mode, typeName);
    }
    private  final RecognitionMode mode;
    private  final String typeName;
    private  final String comment;
    /**
     * Raw resource id of the animation; 0 for the entries listed without one.
     */
    private  final  int lottieFile;
    private  final  boolean loop;

    RecognitionAnimType(RecognitionMode mode, String typeName, String comment, int lottieFile, boolean loop){
        this.mode = mode;
        this.typeName = typeName;
        this.comment = comment;
        this.lottieFile = lottieFile;
        this.loop = loop;
    }

    /**
     * Every non-scanning entry goes through here, which fixes loop to false.
     */
    RecognitionAnimType(RecognitionMode mode, String typeName, String comment, int lottieFile){
        this(mode,typeName,comment,lottieFile, false);
    }

    public final RecognitionMode getMode() {
        return mode;
    }

    public final String getTypeName() {
        return typeName;
    }

    public final String getComment() {
        return comment;
    }

    public final int getLottieFile() {
        return lottieFile;
    }

    public final boolean getLoop() {
        return loop;
    }

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Linear scan with no cache. Mode is compared by identity, and the key by
         * TextUtils.equals, which treats two nulls as equal. No entry has a null key, so a null
         * typeName never matches. Example: (POSTURE, "scanning") skips gesture_scanning and
         * face_scanning on mode and returns posture_scanning. An unknown key or a null mode falls
         * through to null, so callers must check the result.
         */
        public final RecognitionAnimType getTypeBy(RecognitionMode mode, String typeName) {
            // If PatchProxy reports the call as supported, its result replaces the whole lookup.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mode, typeName}, this, changeQuickRedirect, false, 59978, new Class[]{RecognitionMode.class, String.class}, RecognitionAnimType.class);
            if (proxy.isSupported) {
                return (RecognitionAnimType) proxy.result;
            }
            for (RecognitionAnimType it : RecognitionAnimType.values()) {
                boolean matches = true;
                if (!(it.getMode() == mode && TextUtils.equals(it.getTypeName(), typeName))) {
                    matches = false;
                }
                if (matches) {
                    return it;
                }
            }
            return null;
        }
    }
}
