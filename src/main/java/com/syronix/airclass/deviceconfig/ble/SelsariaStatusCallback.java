/*
 * Adds no members; it is a separate subtype of SelsariaCallback with the same single method.
 */
package com.syronix.airclass.deviceconfig.ble;

public interface SelsariaStatusCallback extends SelsariaCallback {
}
