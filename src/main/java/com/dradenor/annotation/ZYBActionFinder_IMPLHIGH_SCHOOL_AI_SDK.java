/*
 * Maps the action names a web page asks for, all prefixed AI_, to the fully qualified names of the
 * classes that handle them. The constructor fills a static map shared by every instance.
 * findAction first offers the call to Robust's PatchProxy and otherwise reads that map. findAction
 * needs an instance, so the map is always filled before the first lookup.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class ZYBActionFinder_IMPLHIGH_SCHOOL_AI_SDK implements WebActionContainer.IActionFinder {
    /**
     * Handed to PatchProxy.proxy on every findAction call; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by all instances because it is static. Keys match exactly and case-sensitively, and
     * values are class names held as strings, not loaded classes.
     */
    private final static HashMap<String, String> annoCaches = new HashMap<>();

    /**
     * Each construction puts the same keys with the same values again, so building a second
     * instance leaves the map's contents unchanged.
     */
    public ZYBActionFinder_IMPLHIGH_SCHOOL_AI_SDK() {
    		annoCaches.put("AI_checkWindowFlags", "com.dradenor.highschool.aisdk.actions.CheckWindowFlagsAction");
		annoCaches.put("AI_checkPermission", "com.dradenor.highschool.aisdk.actions.CheckPermissionAction");
		// Volume, screen brightness and brightness mode each have a separate read key and write
		// key, mapped to Get… and Set… classes respectively.
		annoCaches.put("AI_ChangeDeviceVolume", "com.dradenor.highschool.aisdk.actions.SetAudioVolumeAction");
		annoCaches.put("AI_changeBrightnessMode", "com.dradenor.highschool.aisdk.actions.SetBrightnessModeAction");
		annoCaches.put("AI_NetworkType", "com.dradenor.highschool.aisdk.actions.NetworkTypeAction");
		annoCaches.put("AI_saveToAlbum", "com.dradenor.highschool.aisdk.actions.SaveToAlbumAction");
		annoCaches.put("AI_GetDeviceVolume", "com.dradenor.highschool.aisdk.actions.GetAudioVolumeAction");
		annoCaches.put("AI_ChangeScreenBrightness", "com.dradenor.highschool.aisdk.actions.SetScreenBrightnessAction");
		annoCaches.put("AI_GetScreenBrightness", "com.dradenor.highschool.aisdk.actions.GetScreenBrightnessAction");
		annoCaches.put("AI_requestPermission", "com.dradenor.highschool.aisdk.actions.RequestPermissionAction");
		annoCaches.put("AI_getHighSchoolAISdkVersionAction", "com.dradenor.highschool.aisdk.actions.GetHighSchoolAISdkVersionAction");
		annoCaches.put("AI_configWindowFlags", "com.dradenor.highschool.aisdk.actions.ConfigWindowFlagsAction");
		annoCaches.put("AI_gotoWriteSettings", "com.dradenor.highschool.aisdk.actions.OpenWriteSettingAction");
		annoCaches.put("AI_NetworkSpeed", "com.dradenor.highschool.aisdk.actions.NetworkSpeedAction");
		annoCaches.put("AI_checkWriteSettingsState", "com.dradenor.highschool.aisdk.actions.CheckWriteSettingAction");
		annoCaches.put("AI_getBrightnessMode", "com.dradenor.highschool.aisdk.actions.GetBrightnessModeAction");
		annoCaches.put("AI_gotoAppSettings", "com.dradenor.highschool.aisdk.actions.OpenAppSettingAction");

    }

    @Override
    public String findAction(String actionName) {
        // Robust hot-patch redirect
        PatchProxyResult result = PatchProxy.proxy(new Object[]{actionName}, this, changeQuickRedirect, false, 33917,
                new Class[]{String.class}, String.class);
        // When the patch reports the call as supported, its result is returned as is and the map
        // is never read.
        if (result.isSupported) {
            return (String) result.result;
        }
        // Yields null for any name not put in the constructor, including a null name, since no
        // null key is ever stored.
        return annoCaches.get(actionName);
    }

}
