/*
 * Callback interface that hands one tip text string to its implementer.
 */
package com.syronix.airclass.deviceconfig.ble.callback;

/**
 * tip 提示文案
 */
public interface TextListener {

    void onText(String text);

}
