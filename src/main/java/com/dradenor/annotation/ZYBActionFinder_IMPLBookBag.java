/*
 * Maps eight web action names to handler class names, covering OCR and QR scanning, screen
 * brightness and audio volume. It works like ZYBActionFinder_IMPL: the constructor fills a static
 * table, and findAction reads it unless a Robust patch answers first.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class ZYBActionFinder_IMPLBookBag implements WebActionContainer.IActionFinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Web action name -> fully qualified name of the class handling it
    private static final HashMap<String, String> annoCaches = new HashMap<>();

    public ZYBActionFinder_IMPLBookBag() {
        annoCaches.put("OCRScan", "com.baidu.homework.action.OCRAction");
        annoCaches.put("getVolume", "com.baidu.homework.action.AudioVolumeCurrentAction");
        annoCaches.put("setBrightness", "com.baidu.homework.action.ScreenBrightnessSetAction");
        annoCaches.put("getBrightness", "com.baidu.homework.action.ScreenBrightnessCurrentAction");
        annoCaches.put("OCRReadResult", "com.baidu.homework.action.OCRReadResultAction");
        // book_updateActivationInfo is served by OCRGuideAction, whose name does not echo the key,
        // so look up handlers by key rather than by class name.
        annoCaches.put("book_updateActivationInfo", "com.baidu.homework.action.OCRGuideAction");
        annoCaches.put("setVolume", "com.baidu.homework.action.AudioVolumeSetAction");
        annoCaches.put("QRCodeScan", "com.baidu.homework.action.QRCodeScanAction");
    }

    @Override // com.dradenor.annotation.WebActionContainer.IActionFinder
    public String findAction(String actionName) {
        // Robust hot-patch hook: a patched implementation takes precedence
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{actionName}, this, changeQuickRedirect, false, 33912, new Class[]{String.class}, String.class);
        // Names outside the eight keys, such as getvolume in lower case, give null.
        return proxy.isSupported ? (String) proxy.result : annoCaches.get(actionName);
    }
}
