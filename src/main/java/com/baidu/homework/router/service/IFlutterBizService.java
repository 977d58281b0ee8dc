package com.baidu.homework.router.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Flutter 相关业务服务接口
 */
public interface IFlutterBizService extends IProvider {

    Intent getSchoolChooseIntent(Context context);

    int getPageStatus(Activity activity);

    boolean isMessagePushOn(Context context);

    void evaluateApp(Activity context);

    void quitLogin(Activity activity, SelectionCallback selectionCallback);

    void startModify(Activity activity, int requestCode, ModifyCallback modifyCallback);

    void onFlutterResult(int requestCode, int resultCode, Intent data);

    String getPersonalMessageProtocol();

    String getShareMessageProtocol();

    void openPrivacySettings(Activity context);

    boolean needResetPassword();

    boolean isBindPhoneOn();

    boolean isEyeProtectionConfigOn();

    boolean isMessagePushConfigOn();

    boolean isPayConfigOn();

    void resetFlutter();

    void openMessagePush(Activity context);

    void showUploadPhoto(Activity context);

    boolean isWriteReviewOn();

    boolean isFixToolOn();

    boolean isCheckNewVersionOn();
    
    void showGradeDialog(Activity activity);
    
    boolean isDebuggerOn();

    /** The agreements as a JSON array of {title, url}, for the about page. */
    String getAgreementListJson();

    /** The app's filing record as JSON (title, url, appName, versionName, logo), for the about page. */
    String getBeianInfoJson();
}
