/*
 * Builds intents for picking an image from a path, taking a photo with the system camera, and
 * cropping an image. Each is delegated to a shared helper or activity factory, after first giving
 * PatchProxy the chance to supply the intent instead.
 */
package com.syronix.airclass.serviceimpl.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.camera.SystemCameraActivity;
import com.baidu.homework.common.photo.PhotoUtils;
import com.baidu.homework.common.photo.simplecrop.SimpleImageCropActivity;
import com.baidu.homework.common.utils.ImageIntentUtils;
import com.baidu.homework.common.utils.SharedPrefHelper;
import com.baidu.homework.router.service.common.IPhotoIntentService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PhotoIntentService implements IPhotoIntentService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Intent createImageIntent(Context context, String srcPath) {
        // When a patch handles the call, its result is cast to Intent and returned in place of the
        // one built below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, srcPath}, this, changeQuickRedirect, false, 22177, new Class[]{Context.class, String.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }

        // Delegates entirely to ImageIntentUtils with the source path as given.
        return ImageIntentUtils.createIntent(context, srcPath);
    }

    @Override
    public Intent createCameraIntent(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 22178, new Class[]{Context.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        // The camera intent is always built for the HEADER photo scene.
        return SystemCameraActivity.createIntent(context, PhotoUtils.PhotoScene.HEADER);
    }

    @Override
    public Intent createCropIntent(Activity activity, String path, int desc) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, path, new Integer(desc)}, this, changeQuickRedirect, false, 22179, new Class[]{Activity.class, String.class, int.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        // The crop width is read from the PHOTO_WIDTH preference on each call, so a later change
        // to that value affects the next crop intent; desc is not passed on.
        return SimpleImageCropActivity.createCropIntent(activity, path,
                SharedPrefHelper.getInt(CommonPreference.PHOTO_WIDTH));
    }

    @Override
    public void setPhotoWidth(int photoWidth) {
    }
}
