/*
 * Callback contract reporting either success or a failure carrying a numeric code and a message.
 */
package com.example.chivox.util;

public interface ChivoxCallback {

    void onSuccess();

    void onFail(int code, String msg);
}
