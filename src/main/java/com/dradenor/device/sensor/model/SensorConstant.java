/*
 * Translates the frequency names "game", "ui" and "normal" into the integers 1, 2 and 3, which
 * equal SensorManager's SENSOR_DELAY_GAME, SENSOR_DELAY_UI and SENSOR_DELAY_NORMAL. It also
 * defines the result codes for success, an unsupported sensor and a sensor that has not been
 * started.
 */
package com.dradenor.device.sensor.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class SensorConstant {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final SensorConstant INSTANCE = new SensorConstant();
    public static final String FREQUENCY_GAME = "game";
    public static final String FREQUENCY_UI = "ui";
    public static final String FREQUENCY_NORMAL = "normal";

    public static final int CODE_OK = 0;
    public static final int ERR_SENSOR_NOT_SUPPORT = 1101;
    public static final int ERR_SENSOR_NOT_START = 1102;

    /**
     * Filled once by the static block; getMap returns this same mutable map, so callers that
     * change it also change what getFrequency returns.
     */
    private static final HashMap<String, Integer> map = new HashMap<>();

    static {
        map.put("game", 1);
        map.put("ui", 2);
        map.put("normal", 3);
    }

    private SensorConstant() {
    }

    public final HashMap<String, Integer> getMap() {
        return map;
    }

    public final Integer getFrequency(String frequency) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{frequency}, this, changeQuickRedirect, false, 36629, new Class[]{String.class}, Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // An unknown or null name returns null, so callers must check for null before unboxing.
        return map.get(frequency);
    }
}
