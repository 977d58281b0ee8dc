/*
 * Declares the login flow's tracking events as shared static LoadMoreEvent constants, each built
 * once when the class initializes from a readable event name and a code. Most codes follow one
 * scheme, YK_N<page>_<element>_<kind>, with one page number per screen: N309 verification-code
 * login, N308 one-key login, N310 password login, N311 change password, N312 reset password, N383
 * the newer login page and N382 the bundle login success. The two nested holders hand some of the
 * same instances out again under page-based names.
 */
package com.baidu.homework.activity.user.statistics;

import com.baidu.homework.activity.user.livecommon.statistics.LoadMoreEvent;

public class LoginStatistics {

    /**
     * In every YK code here the last digit is 1 when the name ends in 展现 (shown) and 2 when it
     * ends in 点击 (clicked), and the middle number is the element on that page, 0 being the page
     * itself; N309 already uses elements 0 through 11.
     */
    public static LoadMoreEvent pageShowVerifyLogin = new LoadMoreEvent("学堂_APP_（新）验证码登录页_页面_展现", "YK_N309_0_1");
    public static LoadMoreEvent verifyLoginPhoneInputClick = new LoadMoreEvent("学堂_APP_（新）验证码登录页_手机号输入框_点击", "YK_N309_1_2");
    public static LoadMoreEvent verifyLoginGetCodeClick = new LoadMoreEvent("学堂_APP_（新）验证码登录页_获取验证码按钮_点击", "YK_N309_2_2");
    public static LoadMoreEvent verifyLoginCodeInputClick = new LoadMoreEvent("学堂_APP_（新）验证码登录页_验证码输入框_点击", "YK_N309_3_2");
    public static LoadMoreEvent verifyLoginButtonClick = new LoadMoreEvent("学堂_APP_（新）验证码登录页_登录按钮_点击", "YK_N309_4_2");
    public static LoadMoreEvent verifyLoginPasswordEntryClick = new LoadMoreEvent("学堂_APP_（新）验证码登录页_密码登录入口_点击", "YK_N309_5_2");
    public static LoadMoreEvent verifyLoginCloseClick = new LoadMoreEvent("学堂_APP_（新）验证码登录页_关闭按钮_点击", "YK_N309_6_2");
    public static LoadMoreEvent verifyLoginSuccessShow = new LoadMoreEvent("学堂_APP_（新）验证码登录页_登陆成功态_展现",
            "YK_N309_7_1");
    /**
     * The three failure events split a failed code login by cause, elements 8, 9 and 10: the code
     * check failing, the user API call failing, and no data coming back.
     */
    public static LoadMoreEvent verifyLoginVerifyFailShow = new LoadMoreEvent("学堂_APP_（新）验证码登录页_验证码登录失败-校验失败_展现",
            "YK_N309_8_1");
    public static LoadMoreEvent verifyLoginUserApiFailShow = new LoadMoreEvent("学堂_APP_（新）验证码登录页_验证码登录失败-用户接口失败_展现",
            "YK_N309_9_1");
    public static LoadMoreEvent verifyLoginNoFeedbackShow = new LoadMoreEvent("学堂_APP_（新）验证码登录页_验证码登录失败-未反数据_展现",
            "YK_N309_10_1");

    public static LoadMoreEvent oneKeyLoginPageShow = new LoadMoreEvent("学堂_APP_（新）一键登录页_页面_展现", "YK_N308_0_1");
    public static LoadMoreEvent oneKeyLoginButtonClick = new LoadMoreEvent("学堂_APP_（新）一键登录页_一键登录按钮_点击", "YK_N308_1_2");
    public static LoadMoreEvent oneKeyOtherAccountClick = new LoadMoreEvent("学堂_APP_（新）一键登录页_其他账号登录_点击", "YK_N308_2_2");
    public static LoadMoreEvent oneKeyCloseClick = new LoadMoreEvent("学堂_APP_（新）一键登录页_关闭按钮_点击", "YK_N308_3_2");
    /**
     * Unlike its neighbours this event uses one English string as both name and code, so it
     * carries no YK page or element number.
     */
    public static LoadMoreEvent homeWorkBucketLoginSuccessShow = new LoadMoreEvent("homeWorkBucketLoginSuccessShow", "homeWorkBucketLoginSuccessShow");
    public static LoadMoreEvent oneKeyLoginSuccessShow = new LoadMoreEvent("学堂_APP_（新）一键登录页_登录成功态_展现", "YK_N308_4_1");

    public static LoadMoreEvent passwordLoginPageShow = new LoadMoreEvent("学堂_APP_（新）密码登录页_页面_展现", "YK_N310_0_1");
    public static LoadMoreEvent passwordLoginPhoneInputClick = new LoadMoreEvent("学堂_APP_（新）密码登录页_手机号输入框_点击", "YK_N310_1_2");
    public static LoadMoreEvent passwordInputClick = new LoadMoreEvent("学堂_APP_（新）密码登录页_密码输入框_点击", "YK_N310_2_2");
    public static LoadMoreEvent passwordLoginButtonClick = new LoadMoreEvent("学堂_APP_（新）密码登录页_登录按钮点击_点击", "YK_N310_3_2");
    public static LoadMoreEvent passwordLoginVerifyButtonClick = new LoadMoreEvent("学堂_APP_（新）密码登录页_验证码登录按钮_点击", "YK_N310_4_2");
    public static LoadMoreEvent passwordForgotClick = new LoadMoreEvent("学堂_APP_（新）密码登录页_忘记密码按钮_点击", "YK_N310_5_2");
    public static LoadMoreEvent passwordLoginSuccessShow = new LoadMoreEvent("学堂_APP_（新）密码登录页_登录成功态_展现", "YK_N310_6_1");

    public static LoadMoreEvent changePasswordPageShow = new LoadMoreEvent("学堂_APP_（新）修改密码页_页面_展现", "YK_N311_0_1");
    public static LoadMoreEvent changePasswordPhoneInputClick = new LoadMoreEvent("学堂_APP_（新）修改密码页_手机号输入框_点击", "YK_N311_1_2");
    public static LoadMoreEvent changePasswordGetCodeClick = new LoadMoreEvent("学堂_APP_（新）修改密码页_获取验证码按钮_点击", "YK_N311_2_2");
    public static LoadMoreEvent changePasswordCodeInputClick = new LoadMoreEvent("学堂_APP_（新）修改密码页_验证码输入框_点击", "YK_N311_3_2");
    public static LoadMoreEvent changePasswordNextClick = new LoadMoreEvent("学堂_APP_（新）修改密码页_下一步按钮_点击", "YK_N311_4_2");
    public static LoadMoreEvent changePasswordInputClick = new LoadMoreEvent("学堂_APP_（新）修改密码页_密码输入框_点击", "YK_N311_5_2");
    public static LoadMoreEvent changePasswordSuccessShow = new LoadMoreEvent("学堂_APP_（新）修改密码页_修改密码登陆成功态_展现",
            "YK_N311_6_1");

    public static LoadMoreEvent resetPasswordPageShow = new LoadMoreEvent("学堂_APP_（新）重置密码页_页面_展现", "YK_N312_0_1");
    public static LoadMoreEvent resetPasswordInputClick = new LoadMoreEvent("学堂_APP_（新）重置密码页_密码输入框_点击", "YK_N312_1_2");
    public static LoadMoreEvent resetPasswordDoneClick = new LoadMoreEvent("学堂_APP_（新）重置密码页_完成按钮_点击", "YK_N312_2_2");
    public static LoadMoreEvent resetPasswordLoginSuccessShow = new LoadMoreEvent("学堂_APP_（新）重置密码页_登录成功态_展现", "YK_N312_3_1");

    /**
     * Each skip control reuses one element number for its show and click events, 5 on N308, 11 on
     * N309 and 7 on N310, differing only in the final digit.
     */
    public static LoadMoreEvent oneKeySkipShow = new LoadMoreEvent("学堂_APP_（新）一键登录页_跳过/关闭_展现", "YK_N308_5_1");
    public static LoadMoreEvent oneKeySkipClick = new LoadMoreEvent("学堂_APP_（新）一键登录页_跳过/关闭_点击", "YK_N308_5_2");
    public static LoadMoreEvent verifyLoginSkipShow = new LoadMoreEvent("学堂_APP_（新）验证码登录页_跳过_展现", "YK_N309_11_1");
    public static LoadMoreEvent verifyLoginSkipClick = new LoadMoreEvent("学堂_APP_（新）验证码登录页_跳过_点击", "YK_N309_11_2");
    public static LoadMoreEvent passwordLoginSkipShow = new LoadMoreEvent("学堂_APP_（新）密码登录页_跳过_展现", "YK_N310_7_1");
    public static LoadMoreEvent passwordLoginSkipClick = new LoadMoreEvent("学堂_APP_（新）密码登录页_跳过_点击", "YK_N310_7_2");

    // 速验一键登录成功
    public static LoadMoreEvent suyanLoginSuccess = new LoadMoreEvent("速验一键登录成功", "SUYAN_LOGIN_SUCCESS");
    // 速验一键登录失败
    public static LoadMoreEvent suyanLoginSdkError = new LoadMoreEvent("速验一键登录失败", "SUYAN_LOGIN_SDK_ERROR");

    /**
     * This show event and loginRegisterPageClick share element 0 on N383 and differ only in the
     * final digit.
     */
    public static LoadMoreEvent loginPageShow = new LoadMoreEvent("学堂_APP_（新）登录页_页面_展现", "YK_N383_0_1");
    //新登录注册页面-页面-点击
    public static LoadMoreEvent loginRegisterPageClick = new LoadMoreEvent("学堂_APP_新登录注册页面_页面_点击",
            "YK_N383_0_2");

    // 全家桶登录成功
    public static LoadMoreEvent appBucketLoginSuccessShow = new LoadMoreEvent("知行社全家桶登录成功展示", "YK_N382_1_1");

    /** The page-show events by page, as PageStatistics.logPageShow takes them. */
    public static final class SplashPage {
        /**
         * SPLASH is the same object as loginPageShow, copied when SplashPage is first initialized;
         * because the outer field is not final, a later reassignment of loginPageShow is not seen
         * through SPLASH.
         */
        public static final LoadMoreEvent SPLASH = loginPageShow;
    }

    public static final class VerifyCodePage {
        /**
         * VERIFY_CODE is the same instance as pageShowVerifyLogin (code YK_N309_0_1) and, as with
         * SPLASH, keeps whatever that field held when VerifyCodePage was first initialized.
         */
        public static final LoadMoreEvent VERIFY_CODE = pageShowVerifyLogin;
    }
}
