/*
 * Resolves hardware device action names to handler class names. Keys starting ble_ map into the
 * action and action.cx packages, xbr1_ keys into action.r1 and xbr2_ keys into action.r2. The
 * constructor loads a static map that every instance shares. findAction returns a PatchProxy
 * result when the patch reports support, and otherwise the map entry for the exact name. Callers
 * get only a class name string or null and must do any loading themselves.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class ZYBActionFinder_IMPLHardwareDevice implements WebActionContainer.IActionFinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so one map serves every instance. It is filled only by the constructor, which always
     * runs before any instance can call findAction.
     */
    private final static HashMap<String, String> annoCaches = new HashMap<>();

    /**
     * Repeated construction overwrites each key with an identical value, so the map keeps the same
     * entries however many instances exist.
     */
    public ZYBActionFinder_IMPLHardwareDevice() {
    		annoCaches.put("xbr2_roleSwitch", "com.syronix.airclass.deviceconfig.ble_conn.action.r2.RoleSwitchAction");
		annoCaches.put("xbr1_unlockAIMode", "com.syronix.airclass.deviceconfig.ble_conn.action.r1.UnlockAiAction");
		annoCaches.put("ble_getConnectStatus", "com.syronix.airclass.deviceconfig.ble_conn.action.ConnectionStateAction");
		// xbr2_start, xbr1_start and ble_start point to classes that are all named StartAction.
		// Only the r2, r1 or cx package in the string tells them apart, so a change must keep the
		// full path.
		annoCaches.put("xbr2_start", "com.syronix.airclass.deviceconfig.ble_conn.action.r2.StartAction");
		annoCaches.put("ble_connect", "com.syronix.airclass.deviceconfig.ble_conn.action.ConnectAction");
		annoCaches.put("xbr2_roleConfig", "com.syronix.airclass.deviceconfig.ble_conn.action.r2.RoleConfigAction");
		annoCaches.put("xbr1_screenDot", "com.syronix.airclass.deviceconfig.ble_conn.action.r1.MatrixSingleAction");
		annoCaches.put("xbr1_start", "com.syronix.airclass.deviceconfig.ble_conn.action.r1.StartAction");
		annoCaches.put("ble_start", "com.syronix.airclass.deviceconfig.ble_conn.action.cx.StartAction");
		annoCaches.put("xbr2_debug", "com.syronix.airclass.deviceconfig.ble_conn.action.r2.DebugAction");
		annoCaches.put("xbr1_openAIChat", "com.syronix.airclass.deviceconfig.ble_conn.action.r1.AiChatAction");
		annoCaches.put("xbr1_screenText", "com.syronix.airclass.deviceconfig.ble_conn.action.r1.MatrixTextAction");
		annoCaches.put("ble_sendData", "com.syronix.airclass.deviceconfig.ble_conn.action.cx.SendDataAction");
		annoCaches.put("xbr2_macAddress", "com.syronix.airclass.deviceconfig.ble_conn.action.r2.MacAddressAction");
		annoCaches.put("xbr2_switch", "com.syronix.airclass.deviceconfig.ble_conn.action.r2.SwitchAction");
		annoCaches.put("xbr2_screenEvent", "com.syronix.airclass.deviceconfig.ble_conn.action.r2.ScreenEventAction");
		annoCaches.put("xbr1_speak", "com.syronix.airclass.deviceconfig.ble_conn.action.r1.TTSSpeakAction");
		annoCaches.put("xbr1_screenCustom", "com.syronix.airclass.deviceconfig.ble_conn.action.r1.MatrixAction");
		annoCaches.put("xbr1_writeMotor", "com.syronix.airclass.deviceconfig.ble_conn.action.r1.WriteMonitorAction");
		annoCaches.put("xbr2_stop", "com.syronix.airclass.deviceconfig.ble_conn.action.r2.StopAction");
		annoCaches.put("xbr2_electric", "com.syronix.airclass.deviceconfig.ble_conn.action.r2.ElectricAction");
		annoCaches.put("xbr2_version", "com.syronix.airclass.deviceconfig.ble_conn.action.r2.VersionAction");
		annoCaches.put("xbr1_reset", "com.syronix.airclass.deviceconfig.ble_conn.action.r1.ResetAction");
		annoCaches.put("ble_registerNotify", "com.syronix.airclass.deviceconfig.ble_conn.action.NotifyConnectStateAction");
		annoCaches.put("xbr2_screenShow", "com.syronix.airclass.deviceconfig.ble_conn.action.r2.ScreenShowAction");
		// ble_stop and xbr2_stop likewise share the simple name StopAction and differ only by the
		// cx and r2 package.
		annoCaches.put("ble_stop", "com.syronix.airclass.deviceconfig.ble_conn.action.cx.StopAction");
		annoCaches.put("xbr2_vibration", "com.syronix.airclass.deviceconfig.ble_conn.action.r2.VibrationAction");
		annoCaches.put("xbr1_screenReset", "com.syronix.airclass.deviceconfig.ble_conn.action.r1.ScreenResetAction");
		annoCaches.put("xbr2_unlockAbility", "com.syronix.airclass.deviceconfig.ble_conn.action.r2.UnlockAbilityAction");
		annoCaches.put("ble_disconnect", "com.syronix.airclass.deviceconfig.ble_conn.action.DisconnectAction");
		annoCaches.put("xbr2_unlockRole", "com.syronix.airclass.deviceconfig.ble_conn.action.r2.UnlockRoleAction");

    }

    /**
     * The integer passed to PatchProxy differs in each finder class (33917 to 33920), so each
     * class's findAction is given its own value.
     */
    @Override
    public String findAction(String actionName) {
        // Robust hot-patch redirect
        PatchProxyResult result = PatchProxy.proxy(new Object[]{actionName}, this, changeQuickRedirect, false, 33918,
                new Class[]{String.class}, String.class);
        // A supported patch result replaces the map lookup entirely, even when the name is also a
        // key in the map.
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns null for a name with no entry, for example a differently cased key such as
        // XBR1_START.
        return annoCaches.get(actionName);
    }

}
