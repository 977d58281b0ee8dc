/*
 * Parses a semicolon-separated payment result string into a status, a result and a memo, each
 * taken from a key={value} segment. The constructor does all the parsing through parseField. The
 * getters and toString only read the stored fields, and memo is exposed only through toString.
 */
package com.syronix.pay.support;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.pay.log.PayLog;

public class PayResult {
    /**
     * Hot-patch redirect checked at the start of the patched methods; when a patch handles the
     * call, its result is returned in place of the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        // Null or empty input leaves all three fields null.
        if (TextUtils.isEmpty(rawResult))
            return;
        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = parseField(resultParam, "resultStatus");
            }
            // The '=' stops resultStatus segments from also matching here, since both start with
            // "result".
            if (resultParam.startsWith("result=")) {
                result = parseField(resultParam, "result");
            }
            if (resultParam.startsWith("memo")) {
                memo = parseField(resultParam, "memo");
            }
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27540, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "resultStatus={" + resultStatus + "};memo={"
                + memo + "};result={" + result + "}";
    }

    // Extracts the text between "field={" and the last closing brace.
    private String parseField(String resultParams, String field) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resultParams, field}, this, changeQuickRedirect, false, 27541, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            String fieldLabel = field + "={";
            int fieldStart = resultParams.indexOf(fieldLabel);
            // A segment without the label makes indexOf return -1. For "memo=x" the start becomes
            // 5 and lastIndexOf('}') is -1, so substring throws and the catch returns an empty
            // string.
            int fieldStartEnd = fieldStart + fieldLabel.length();
            int fieldEnd = resultParams.lastIndexOf('}');
            // For "result={ok}" the label ends at index 8 and the last '}' is at 10, which yields
            // "ok".
            return resultParams.substring(fieldStartEnd, fieldEnd);
        } catch (Exception e) {
            PayLog.logError(e);
        }
        return "";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
