package com.dradenor.device.ble.blepulse;

public final class R {
    private R() {}
}
