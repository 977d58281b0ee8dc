/*
 * Callback with one method that hands a SelsariaClient instance to the implementer.
 */
package com.syronix.airclass.deviceconfig.ble;

public interface SelsariaCallback {
    void onSelsariaResult(com.selsaria.esp32.SelsariaClient selsariaClient);
}
