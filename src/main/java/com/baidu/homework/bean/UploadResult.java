/*
 * Carries one upload status: a code plus either a message, a message with a url, or byte progress.
 * Each constructor fills only the fields for its case and leaves the rest at null or 0. fileId is
 * set by callers through its public field.
 */
package com.baidu.homework.bean;

import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UploadResult implements INoProguard {
    // Robust hotfix hook
    public static ChangeQuickRedirect changeQuickRedirect;
    public Status code;
    public String message;
    public long current;
    public long total;
    public String url;
    public String fileId;

    public UploadResult(Status code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * For outcomes that carry a url; toString does not print the url.
     */
    public UploadResult(Status code, String message, String url) {
        this.code = code;
        this.message = message;
        this.url = url;
    }

    /**
     * Progress form, e.g. (UPLOADING, 512, 2048), which leaves message null.
     */
    public UploadResult(Status code, long current, long total) {
        this.code = code;
        this.current = current;
        this.total = total;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5279,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return
                "UploadResult{" +
                        "code=" + code +
                        ", message='" + message + '\'' +
                        ", current=" + current +
                        ", total=" + total +
                        ", fileId='" + fileId + '\'' +
                        '}';
    }

    /**
     * id is not the same as ordinal(): NET_ERROR has ordinal 2 but id -3, so comparisons must use
     * id. Error ids are negative, and FINISH is 0.
     */
    public enum Status {
        FILE_NO_EXIST(-2), REQUEST_DATA_ERROR(-1), NET_ERROR(-3), UPLOADING(2), FINISH(0),
        FAIL(1), CANCLE(3);
        public static ChangeQuickRedirect changeQuickRedirect;
        public int id;

        private Status(int id) {
            this.id = id;
        }
    }
}
