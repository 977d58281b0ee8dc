package com.dradenor.yike.mvp.plugin.plugin.livetest.live;

import android.text.TextUtils;

import com.dradenor.yike.mvp.plugin.plugin.livetest.input.LiveTestInfo;
import com.dradenor.yike.mvp.plugin.plugin.livetest.input.LiveTestRequest;
import com.syronix.common.logger.Logger;
import com.syronix.plugin.H5PluginController;

import org.json.JSONObject;

/**
 * The in-class test's pages: the open signal shows the test page (classTestUrl), or the result page
 * (resultUrl) when this test was already handed in; the commit signal and a hand-in turn the test
 * page into the result page; the close signals take the page down.
 */
public class ClassPracticePresenter {
    public static final Logger L = new Logger("ClassPractice", true);
    /** Whether a test is running in a room, so its signals may be taken. */
    public static boolean canConsumeLcsMsg;

    private final LiveTestInfo info;
    private final H5PluginController controller;
    private String resultUrl;
    private boolean showing;

    public ClassPracticePresenter(LiveTestInfo info, LiveTestRequest request, H5PluginController controller) {
        this.info = info;
        this.controller = controller;
    }

    public void show(JSONObject params, long interactId, long courseId, long lessonId) {
        resultUrl = params.optString("resultUrl");
        String url = info.isSubmit() && !TextUtils.isEmpty(resultUrl) ? resultUrl : params.optString("classTestUrl");
        L.d("show", "interactId " + interactId + " url " + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        controller.show(url);
        showing = true;
    }

    public void setServiceActive() {
        canConsumeLcsMsg = true;
    }

    public void hide() {
        controller.hide();
        showing = false;
    }

    public void hideFormLcs() {
        hide();
    }

    public void commitFromLcs() {
        showResult();
    }

    public void submitSuccess() {
        info.setSubmit(true);
        showResult();
    }

    private void showResult() {
        if (showing && !TextUtils.isEmpty(resultUrl)) {
            controller.show(resultUrl);
        }
    }

    public void closeAll() {
        hide();
    }

    public void onResume() {
        controller.onResume(false);
    }

    public void onPause() {
        controller.onPause(false);
    }

    public void release() {
        controller.release();
        showing = false;
        canConsumeLcsMsg = false;
    }
}
