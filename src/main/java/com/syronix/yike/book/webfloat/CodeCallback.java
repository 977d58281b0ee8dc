/*
 * Receives an integer result code and a message from AudioFloatManager operations.
 */
package com.syronix.yike.book.webfloat;

public interface CodeCallback {
    void callBackCode(int code, String msg);
}
