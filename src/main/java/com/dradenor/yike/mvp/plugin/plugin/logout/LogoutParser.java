/*
 * Listens for signal code 31039 and decides whether it forces this client out. A message triggers
 * the logout callback only when it names this lesson and carries a newer millisecond than the
 * inputer's. It reads the lesson data from LogoutPlugin's inputer and calls the plugin's
 * requester, so it must be registered on a fully built plugin.
 */
package com.dradenor.yike.mvp.plugin.plugin.logout;

import com.baidu.homework.common.net.model.v1.LogoutBean;
import com.baidu.homework.livecommon.log.LiveLog;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;

import org.json.JSONObject;

/**
 * @Description 登出业务pb解析
 */

public class LogoutParser extends SignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 监听的pb
    public static int[] codeArray = {
            31039,
    };
    private LogoutPlugin presenter;

    public LogoutParser(LogoutPlugin presenter) {
        this.presenter = presenter;
    }

    @Override
    public void consumeMessage(int pbId, JSONObject jsonData) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pbId), jsonData}, this, changeQuickRedirect, false, 52235, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(pbId), jsonData}, this, changeQuickRedirect, false, 52235, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE);
            return;
        }
        // The payload comes from getMessageModel().data, not from jsonData. It is read before the code
        // check, although only 31039 uses it.
        String json = getMessageModel().data;
        if (pbId == 31039) {
            if (null == presenter.inputer.mActivity) {
                return;
            }
            Gson gson = new Gson();
            LogoutBean logoutBean = gson.fromJson(json, LogoutBean.class);
            LiveLog.log("LogoutPresenter.receiveMessage, presenter.inputer.millisecond=[" + presenter.inputer.millisecond + "]");
            // Both conditions must hold: the lesson ids are equal, and the signal's millisecond is
            // strictly greater than the inputer's. Example: inputer 1000 and signal 1500 calls
            // onLogout, while a signal of 1000 or 900 is ignored.
            if (presenter.inputer.mLessonId == logoutBean.getLessonId()) {
                if (presenter.inputer.millisecond < logoutBean.getMilliSecond()) {
                    presenter.requester.onLogout();
                }
            }
        }
    }

    @Override
    public int[] getRegisterCode() {
        return codeArray;
    }

    @Override
    public boolean shouldDelay(int code) {
        return false;
    }
}
