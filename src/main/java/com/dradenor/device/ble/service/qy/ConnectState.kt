package com.dradenor.device.ble.service.qy

/**
 * Where QYBleManager's advertising connection stands: not connected, connecting (a connect is
 * under way and a second one is refused with 1203), or connected.
 */
enum class ConnectState {
    NOT_CONNECTED,
    CONNECTING,
    CONNECTED
}
