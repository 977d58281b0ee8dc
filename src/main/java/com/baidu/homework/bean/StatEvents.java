/*
 * Keeps eight fixed event code strings in two groups, F1C and F1A, and exposes them in two ways.
 * The static getters return the constants directly. The single CodeAccessor instance held in
 * accessor wraps each getter behind a Robust patch check. So only calls made through accessor can
 * be redirected by a patch, while direct static calls always return the constant.
 */
package com.baidu.homework.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class StatEvents {
    // Robust hotfix hook
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The only CodeAccessor that can exist, because its constructor is private.
     */
    public static final CodeAccessor accessor = new CodeAccessor();
    /**
     * Each value is its group prefix plus a sequence number: F1C runs 001 to 003 and F1A runs 001
     * to 005.
     */
    private static final String f1cCodeOne = "F1C_001";
    private static final String f1cCodeTwo = "F1C_002";
    private static final String f1cCodeThree = "F1C_003";
    private static final String f1aCodeOne = "F1A_001";
    private static final String f1aCodeTwo = "F1A_002";
    private static final String f1aCodeThree = "F1A_003";
    private static final String f1aCodeFour = "F1A_004";
    private static final String f1aCodeFive = "F1A_005";
    /** Choosing a video for a page ended without one (state 1). */
    private static final String chooseVideoEvent = "video_choose";
    /** A picture and a video start to upload. */
    private static final String uploadCoursewareEvent = "upload_file_courseware";
    /** An upload ended without a file: state 0 failed, 1 cancelled, 2 a request or upload error. */
    private static final String uploadFileEvent = "upload_file";

    /**
     * The static getters have no patch check, so a patch cannot change what they return.
     */
    public static final String getChooseVideoEvent() {
        return chooseVideoEvent;
    }

    public static final String getEventIdLangguengAiUploadFileCourseware() {
        return uploadCoursewareEvent;
    }

    public static final String getEventIdLangguengAiUploadFile() {
        return uploadFileEvent;
    }

    public static final String getF1cCodeOne() {
        return f1cCodeOne;
    }

    public static final String getF1aCodeOne() {
        return f1aCodeOne;
    }

    public static final String getF1cCodeThree() {
        return f1cCodeThree;
    }

    public static final String getF1cCodeTwo() {
        return f1cCodeTwo;
    }

    public static final String getF1aCodeTwo() {
        return f1aCodeTwo;
    }

    public static final String getF1aCodeFive() {
        return f1aCodeFive;
    }

    public static final String getF1aCodeFour() {
        return f1aCodeFour;
    }

    public static final String getF1aCodeThree() {
        return f1aCodeThree;
    }

    public static final class CodeAccessor {
        /**
         * Static, so one patch covers every call made on the single accessor instance.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so that accessor remains the only instance.
         */
        private CodeAccessor() {
        }

        public final String getF1cCodeOne() {
            // Instance method, so it passes this and false for the static flag, unlike the static
            // create methods in the request beans.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5218,
                    new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Falls back to the static getter, so with no active patch the result is "F1C_001".
            return StatEvents.getF1cCodeOne();
        }

        public final String getF1cCodeTwo() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5219,
                    new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Returns "F1C_002" when unpatched.
            return StatEvents.getF1cCodeTwo();
        }

        /**
         * Pairs with the static getF1cCodeThree() and returns "F1C_003" when no patch applies.
         */
        public final String getF1cCodeThree() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5220,
                    new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            return StatEvents.getF1cCodeThree();
        }

        public final String getF1aCodeOne() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5221,
                    new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Returns "F1A_001" when unpatched; every wrapper passes its own distinct number to
            // the proxy.
            return StatEvents.getF1aCodeOne();
        }

        public final String getF1aCodeTwo() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5222,
                    new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Returns "F1A_002" when unpatched.
            return StatEvents.getF1aCodeTwo();
        }

        public final String getF1aCodeThree() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5223,
                    new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Returns "F1A_003" when unpatched.
            return StatEvents.getF1aCodeThree();
        }

        /**
         * Same path as the others: patch first, then the static getter, giving "F1A_004" when
         * unpatched.
         */
        public final String getF1aCodeFour() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5224,
                    new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            return StatEvents.getF1aCodeFour();
        }

        /**
         * Last of the eight wrappers; it returns "F1A_005" unless a patch supplies another string.
         */
        public final String getF1aCodeFive() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5225,
                    new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            return StatEvents.getF1aCodeFive();
        }
    }
}
