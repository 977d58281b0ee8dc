/*
 * Adds no members of its own; it is only a distinct subtype of SelsariaCallback.
 */
package com.syronix.airclass.deviceconfig.ble;

public interface SelsariaResultCallback extends SelsariaCallback {
}
