/*
 * Appends five permission entries to the given ExtraInfo's authorityList, with codes 1 for
 * location, 2 for camera, 4 for audio, 5 for BLE and 6 for storage. Location, camera, audio and
 * storage are each resolved by setAuthority, which combines hasPermission checks over an array.
 * BLE takes its flag directly from BlePermissionUtil.isBleGranted. The passed object is changed in
 * place and returned, so authorityList must be non-null, and each call appends five more entries.
 */
package com.syronix.airclass.device;

import com.baidu.homework.common.net.model.v1.devcheck.ExtraInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.device.ble.service.qy.BlePermissionUtil;

public final class PermissionInfoCollector {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final PermissionInfoCollector instance;

    private PermissionInfoCollector() {
    }

    public final ExtraInfo collectPermissions(ExtraInfo info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 17348, new Class[]{ExtraInfo.class}, ExtraInfo.class);
        if (result.isSupported) {
            return (ExtraInfo) result.result;
        }

        // Both fine and coarse location must be held for location to count as granted.
        ExtraInfo.AuthorityInfo location = new ExtraInfo.AuthorityInfo(1);
        String[] permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        this.setAuthority(location, permissions);
        ExtraInfo.AuthorityInfo camera = new ExtraInfo.AuthorityInfo(2);
        permissions = new String[]{"android.permission.CAMERA"};
        this.setAuthority(camera, permissions);
        ExtraInfo.AuthorityInfo audio = new ExtraInfo.AuthorityInfo(4);
        permissions = new String[]{"android.permission.RECORD_AUDIO"};
        this.setAuthority(audio, permissions);
        ExtraInfo.AuthorityInfo ble = new ExtraInfo.AuthorityInfo(5);
        ble.auth(BlePermissionUtil.INSTANCE.isBleGranted());
        ExtraInfo.AuthorityInfo storage = new ExtraInfo.AuthorityInfo(6);
        String[] storagePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        this.setAuthority(storage, storagePermissions);
        // Entries are appended in code order 1, 2, 4, 5, 6; earlier contents of the list are kept.
        info.authorityList.add(location);
        info.authorityList.add(camera);
        info.authorityList.add(audio);
        info.authorityList.add(ble);
        info.authorityList.add(storage);
        return info;
    }

    // Granted only when every listed permission is held.
    public final void setAuthority(ExtraInfo.AuthorityInfo info, String[] permissions) {
        if (PatchProxy.proxy(new Object[]{info, permissions}, this, changeQuickRedirect, false, 17349, new Class[]{ExtraInfo.AuthorityInfo.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }

        // Starting at true means an empty permission array is reported as granted.
        boolean granted = true;
        String[] list = permissions;
        int length = permissions.length;

        for (int index = 0; index < length; ++index) {
            String permission = list[index];
            boolean next = granted;
            // Once one check fails, later permissions are not queried. For example, a denied fine
            // location skips the coarse location check.
            if (granted) {
                next = BlePermissionUtil.INSTANCE.hasPermission(permission);
            }

            granted = next;
        }

        info.auth(granted);
    }

    static {
        // Eager singleton, created on class load.
        PermissionInfoCollector collector = new PermissionInfoCollector();
        instance = collector;
    }
}
