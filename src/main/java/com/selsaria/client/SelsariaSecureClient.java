/*
 * SelsariaGattClient variant that forwards the same arguments to the parent constructor but always
 * passes true as its final flag.
 */
package com.selsaria.client;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

public class SelsariaSecureClient extends SelsariaGattClient {
    SelsariaSecureClient(SelsariaClient selsariaClient, Context context,
                      BluetoothDevice bluetoothDevice, boolean gatt2) {
        super(selsariaClient, context, bluetoothDevice, gatt2, true);
    }

}
