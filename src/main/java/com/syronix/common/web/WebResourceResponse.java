/*
 * Holds the app's answer to an intercepted request in its own type, with status 200 "OK" and no
 * headers unless set. toSystem turns it into the platform's WebResourceResponse when the WebView
 * hands it back to the kernel.
 */
package com.syronix.common.web;

import java.io.InputStream;
import java.util.Map;

/** The answer that the app gives in place of the network for an intercepted request. */
public class WebResourceResponse {
    private String mimeType;
    private String encoding;
    private InputStream data;
    /**
     * 200 with "OK" marks a status nobody set; toSystem passes a status on only when it differs
     * from this pair.
     */
    private int statusCode = 200;
    private String reasonPhrase = "OK";
    private Map<String, String> responseHeaders;

    public WebResourceResponse() {
    }

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }

    public void setStatusCodeAndReasonPhrase(int statusCode, String reasonPhrase) {
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getReasonPhrase() {
        return reasonPhrase;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public InputStream getData() {
        return data;
    }

    public void setData(InputStream data) {
        this.data = data;
    }

    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseHeaders(Map<String, String> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    /** The same answer in the form that the system kernel takes. */
    android.webkit.WebResourceResponse toSystem() {
        android.webkit.WebResourceResponse response = new android.webkit.WebResourceResponse(mimeType, encoding, data);
        // Either part differing is enough: 404 with "Not Found" is passed on, and so is 200 with
        // "Success". 200 with "OK" is skipped, and the kernel keeps the status its constructor
        // gives.
        if (statusCode != 200 || !"OK".equals(reasonPhrase)) {
            response.setStatusCodeAndReasonPhrase(statusCode, reasonPhrase);
        }
        // With no headers set, nothing is handed over and the kernel response keeps its own.
        if (responseHeaders != null) {
            response.setResponseHeaders(responseHeaders);
        }
        return response;
    }
}
