/*
 * Implements UserStateProvider almost entirely with fixed answers. Every string getter except
 * getSchool returns a constant landing-page URL that differs only in its page and actId numbers,
 * and every boolean getter returns a constant. Only saveUser does work: it forwards an event to
 * WorkEventUtils unless PatchProxy handles the call.
 */
package com.syronix.airclass.serviceimpl.user;

import com.baidu.homework.activity.user.UserStateProvider;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AppConfigProvider implements UserStateProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void saveUser(String category, String action, String label, String value, String extra, String... strArray) {
        // strArray goes into the proxy's argument array as a single element typed String[], not
        // spread out.
        if (PatchProxy.proxy(new Object[]{category, action, label, value, extra, strArray}, this, changeQuickRedirect, false, 22325, new Class[]{String.class, String.class, String.class, String.class, String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs only when no patch handled the call; the varargs array reference is forwarded as
        // is, so an empty or null array reaches sendEventData unchanged.
        WorkEventUtils.sendEventData(category, action, label, value, extra, strArray);
    }

    @Override
    public String getUserId() {
        // A constant URL, not a value read from any session or store.
        return "https://www.landing.example/page/p/1000001?actId=1000001&groupId=0&enforceWK=1";
    }

    @Override
    public String getToken() {
        return "https://www.landing.example/page/p/1000002?actId=1000002&groupId=0&enforceWK=1";
    }

    @Override
    public String getPhone() {
        return "https://www.landing.example/page/p/1000003?actId=1000003&groupId=0&enforceWK=1";
    }

    @Override
    public String getNickname() {
        return "https://www.landing.example/page/p/1000004?actId=1000004&groupId=0&enforceWK=1";
    }

    @Override
    public boolean isLoggedIn() {
        // isLoggedIn and isAgreed always return false, while isVip, isNewUser, isTeacher, isBound,
        // isGuest, isPasswordSet and isDebugMode always return true, whatever the user's state.
        return false;
    }

    @Override
    public boolean isVip() {
        return true;
    }

    @Override
    public boolean isNewUser() {
        return true;
    }

    @Override
    public String getAvatar() {
        return "https://www.landing.example/page/p/1000005?actId=1000005&groupId=0&enforceWK=1";
    }

    @Override
    public boolean isTeacher() {
        return true;
    }

    @Override
    public String getSchool() {
        // The one string getter that returns text rather than a URL: a fixed Chinese notice
        // sentence.
        return "星河学堂非常重视对未成年人的保护，请确认您的年龄，便于平台基于个人信息保护政策，为您提供更加有效的保护措施。";
    }

    @Override
    public String getGrade() {
        return "https://www.landing.example/page/p/1000006?actId=1000006&groupId=0&enforceWK=1";
    }

    @Override
    public boolean isBound() {
        return true;
    }

    @Override
    public boolean isAgreed() {
        return false;
    }

    @Override
    public boolean isGuest() {
        return true;
    }

    @Override
    public boolean isPasswordSet() {
        return true;
    }

    @Override
    public boolean isDebugMode() {
        return true;
    }
}
