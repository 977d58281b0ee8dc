package com.baidu.homework.common.photo;

import android.app.Activity;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.router.service.photo.PhotoChooserService;

/** The chooser of the avatar's picture, through PhotoUtils' options in the header scene. */
public class PhotoChooserServiceImpl implements PhotoChooserService {

    @Override
    public void show(Activity activity, String title, String deleteOption, ResultCallback<Integer> callback) {
        new PhotoUtils().showPhotoOptions(activity, PhotoUtils.PhotoScene.HEADER, title, deleteOption, callback);
    }
}
