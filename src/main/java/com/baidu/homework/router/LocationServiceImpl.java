/*
 * Requests a coarse location on behalf of a caller. It resolves a live Activity from the given
 * Activity or Fragment, asks PermissionHelper for the location permission with a rationale
 * message, and on grant fetches the location through LocationUtils. Results reach the caller's
 * LocationListener as confirm followed by onLocation, or as cancel when the permission is refused.
 * The listener may be null; the work still runs but nothing is reported.
 */
package com.baidu.homework.router;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.baidu.homework.common.utils.LocationUtils;
import com.baidu.homework.livecommon.permission.PermissionHelper;
import com.baidu.homework.livecommon.util.ActivityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.location.ILocationService;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/service/ILocationService")
public class LocationServiceImpl implements ILocationService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only coarse location is requested; this single-entry array is the whole permission list
     * passed to PermissionHelper.
     */
    private static final String[] PERMISSIONS = new String[]{"android.permission.ACCESS_COARSE_LOCATION"};

    @Override
    public void init(Context context) {
    }

    @Override
    public void requestLocation(Activity activity, Fragment fragment, LocationListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, fragment, listener}, this, changeQuickRedirect, false, 15599, new Class[]{Activity.class, Fragment.class, LocationListener.class}, Void.TYPE).isSupported) {
            return;
        }
        requestLocationWithPermission(activity, fragment, listener);
    }

    private static void requestLocationWithPermission(Activity host, Fragment fragmentHost, final LocationListener locationListener) {
        if (PatchProxy.proxy(new Object[]{host, fragmentHost, locationListener}, null, changeQuickRedirect, true, 15600, new Class[]{Activity.class, Fragment.class, LocationListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // An explicit Activity wins, and the Fragment's activity is used only when host is null.
        // If neither yields a valid Activity, the request ends silently and the listener gets no
        // callback.
        final Activity activity = (host == null && fragmentHost != null) ? fragmentHost.getActivity() : host;
        if (ActivityUtil.isActivityInvalid(activity)) {
            return;
        }

        // The third argument is the rationale text shown with the permission request.
        PermissionHelper.checkAndGrantPermission(activity, PERMISSIONS, "\u8bf7\u5f00\u542f\u5730\u7406\u4f4d\u7f6e\u6743\u9650\uff0c\u7528\u4e8e\u5b9a\u4f4d\u5230\u60a8\u9644\u8fd1\u7684\u5b66\u6821\u3002", new PermissionHelper.PermissionCallbackAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            // com.baidu.homework.livecommon.permission.PermissionHelper.PermissionCallbackAdapter
            public void hasPermissions() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15601, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // When the permission is already held, the flow goes straight through confirm, so
                // granted and newly confirmed requests share one path.
                super.hasPermissions();
                confirm();
            }

            @Override
            // com.baidu.homework.livecommon.permission.PermissionHelper.PermissionCallbackAdapter
            public void confirm() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15602, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.confirm();
                if (locationListener != null) {
                    locationListener.confirm();
                }
                try {
                    // The location arrives through notifyLocation. An exception thrown while
                    // starting the lookup is only printed, after listener.confirm has already
                    // fired, so the listener can see confirm with no onLocation.
                    LocationUtils.getLocation(activity, locationResult -> notifyLocation(locationListener, locationResult), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Forwards whatever result LocationUtils delivers, unchanged, and drops it when no
            // listener was given.
            private static void notifyLocation(LocationListener locationListener2, LocationUtils.LocationResult locationResult) {
                if (PatchProxy.proxy(new Object[]{locationListener2, locationResult}, null, changeQuickRedirect, true, 15604, new Class[]{LocationListener.class, LocationUtils.LocationResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (locationListener2 != null) {
                    locationListener2.onLocation(locationResult);
                }
            }

            @Override
            // com.baidu.homework.livecommon.permission.PermissionHelper.PermissionCallbackAdapter
            public void cancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15603, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A refused permission ends the request here, without any location lookup.
                super.cancel();
                if (locationListener != null) {
                    locationListener.cancel();
                }
            }
        });
    }
}
