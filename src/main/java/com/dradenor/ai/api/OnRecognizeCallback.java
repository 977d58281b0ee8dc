/*
 * Callback contract for recognition results. AiManager reports each image through onRecognised
 * with a name and a Result, either directly for fallbacks or through the wrapper it passes to
 * TfUtil.
 */
package com.dradenor.ai.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public interface OnRecognizeCallback {
    void onRecognised(String name, Result result);

    /**
     * A holder with public fields. The class of result varies with type; the processImg fallbacks
     * use String for HAND, Integer for CONCERN and Boolean for the distance types.
     */
    static class Result<T> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public T result;
        public int type = 0; // AiManager.HAND  AiManager.DISTANCE  AiManager.CONCERN  AiManager.DISTANCE_YAYA
        public String extraInfo = ""; //附加信息
        /**
         * Defaults to false; only the four-argument constructor sets it.
         */
        public boolean notUpload = false;

        public Result() {
        }

        public Result(T result, int type) {
            this.result = result;
            this.type = type;
        }

        public Result(T result, int type, String extraInfo) {
            this.result = result;
            this.type = type;
            this.extraInfo = extraInfo;
        }

        public Result(T result, final int type, String extraInfo, boolean notUpload) {
            this.result = result;
            this.type = type;
            this.extraInfo = extraInfo;
            this.notUpload = notUpload;
        }

        /**
         * Quotes extraInfo and notUpload, so an empty extraInfo shows as ''.
         */
        public String toString() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33824, new Class[0], String.class);
            return patchProxyResult.isSupported ? (String) patchProxyResult.result : "Result{result=" + this.result + ", type=" + this.type + ", extraInfo='" + this.extraInfo + '\'' + ", notUpload='" + this.notUpload + '\'' + '}';
        }
    }
}
