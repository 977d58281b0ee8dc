/*
 * Deprecated service provider with one method, which shares a file from an activity and reports
 * through a ShareListener.
 */
package com.baidu.homework.router.service;

import android.app.Activity;

import com.baidu.homework.livecommon.util.ShareListener;
import com.syronix.airclass.services.abs.AbsServiceProvider;

import java.io.File;

@Deprecated
public interface IQqShareUtil extends AbsServiceProvider {

    void shareFileToQq(Activity context, File file, ShareListener listener);
}
