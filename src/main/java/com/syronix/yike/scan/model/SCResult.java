package com.syronix.yike.scan.model;

import java.io.Serializable;

/**
 * The JSON answer of the scanned-code check: errNo 0 means accepted, and data, when present,
 * holds the page to open for the code.
 */
public class SCResult implements Serializable {
    public int errNo;
    public String errMsg = "";
    public Data data;

    public static class Data implements Serializable {
        public String qrCodeUrl = "";
    }
}
