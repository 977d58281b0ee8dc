/*
 * Adds a test entry that, once chosen, puts three buttons on a TestView. Each button sends a
 * hand-built fake MediaMessage through the MvpMessageDispather singleton. The three messages
 * differ only in sig_no and body: the first carries the full exam payload, and the other two
 * repeat its displayType and interactId, so all three address the same interaction.
 */
package com.dradenor.yike.mvp.playback.test;

import android.view.View;

import com.baidu.homework.base.ResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.video.message.MediaMessage;

public class MixTestExt {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, package-visible hook that takes the TestView to extend; nothing is added to the view
     * until the entry's callback runs.
     */
    static void actionExt(final TestView testView) {
        if (PatchProxy.proxy(new Object[]{testView}, null, changeQuickRedirect, true, 48513, new Class[]{TestView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The three buttons are added only inside this callback, so they appear after the entry is
        // chosen rather than when actionExt is called.
        testView.addNewClickFunction("竖版堂堂测", new ResultCallback<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object result) 
            {
                // Each anonymous class keeps its own changeQuickRedirect and patch id, so it can
                // be patched apart from the outer method.
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 48514, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                testView.addClickFunction("开始信令", new View.OnClickListener() 
                {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 48515, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The message is built on each click, so every dispatch gets a fresh
                        // object.
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        // sig_no selects the signal; 36104, 36105 and 36106 go with the 开始信令, 结束信令
                        // and 关闭信令 buttons in that order.
                        mediaMessage.sig_no = 36104;
                        // JSON body holding the exam and interaction ids, the exercise count, page
                        // URLs for the test, review and result views, display flags and a summary
                        // text.
                        mediaMessage.msg = "{\"displayType\":1,\"examId\":14963800,\"interactId\":34497210,\"exerciseNum\":2,\"pcReviewUrl\":\"https://exam.test.example/static/hy/exam_union/class-test-e08d4d71-hycache.html?interactRank=1&interactui=1&examId=14963800&hideNav=1&tempBack=1&isFirst=1&lessonId=2244302&courseId=2356469&liveRoomId=937065692&isInClass=1&timuSourceType=0&interactId=34497210\",\"classTestUrl\":\"https://exam.test.example/static/hy/exam_union/class-test-e08d4d71-hycache.html?interactRank=1&interactui=1&examId=14963800&lessonId=2244302&courseId=2356469&startTime=1648667331&hideNav=1&tempBack=1&landscapeType=0&isFirst=1&liveRoomId=937065692&isInClass=1&timuSourceType=0&interactId=34497210\",\"resultUrl\":\"https://exam.test.example/static/hy/exam_collection/class-test-37676b3b-hycache.html?interactRank=1&interactui=1&examId=14963800&lessonId=2244302&courseId=2356469&startTime=1648667331&hideNav=1&tempBack=1&landscapeType=0&isInClass=1&isFirst=1&liveRoomId=937065692&saas=1&timuSourceType=0&interactId=34497210#/resultcard-ilab\",\"examText\":\"共2道题/满分20分\",\"isFullScreen\":0}";
                        // Sent through the dispatcher singleton; every message built in this file
                        // has isFake set.
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
                testView.addClickFunction("结束信令", new View.OnClickListener() 
                {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 48516, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36105;
                        // Same interactId as the 开始信令 message, so the two refer to one
                        // interaction.
                        mediaMessage.msg = "{\"displayType\":1,\"interactId\":34497210}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
                testView.addClickFunction("关闭信令", new View.OnClickListener() 
                {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 48517, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36106;
                        // Same body as the 结束信令 message; only sig_no differs.
                        mediaMessage.msg = "{\"displayType\":1,\"interactId\":34497210}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
            }
        });
    }
}
