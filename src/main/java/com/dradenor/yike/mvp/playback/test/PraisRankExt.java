/*
 * Adds a praise-rank test entry to a TestView, and its callback installs three buttons. The first
 * plays five remote MP3 clips through an ExoNetworkAudioPlayer. The other two push fake
 * MediaMessage objects with sig_no 36002 through the shared MvpMessageDispather. The two JSON
 * bodies are identical except for optype, which is 1 in the open button and 5 in the close button,
 * so both messages describe the same rankId, lessonId and liveRoomId. The outer class has no
 * static actionExt of its own, so callers reach the registration through PraisRankExt.Companion.
 */
package com.dradenor.yike.mvp.playback.test;

import android.view.View;

import com.baidu.homework.base.ResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.util.ExoNetworkAudioPlayer;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PraisRankExt {
    /**
     * The only Companion instance, created when the class loads; every registration goes through
     * it.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Companion() {
        }

        public final void actionExt(TestView testView) {
            // Nothing is registered when the PatchProxy hook handles the call or when testView is
            // null.
            if (PatchProxy.proxy(new Object[]{testView}, this, changeQuickRedirect, false, 48529, new Class[]{TestView.class}, Void.TYPE).isSupported || testView == null) {
                return;
            }
            // 表扬榜测试 means praise rank test. The three buttons below are added only when this
            // entry's callback fires.
            testView.addNewClickFunction("表扬榜测试", new ResultCallback<Object>() {
                @Override
                public void callback(Object obj) {
                    if (PatchProxy.proxy(new Object[]{testView, obj}, null, changeQuickRedirect, true, 48533, new Class[]{TestView.class, Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    TestView testView2 = testView;
                    // 播放多个声音 means play several sounds.
                    testView2.addClickFunction("播放多个声音", new View.OnClickListener() {
                        @Override // android.view.View.OnClickListener
                        public void onClick(View view) {
                            // This guard also passes the captured TestView, because the handler
                            // reads it to get a context.
                            if (PatchProxy.proxy(new Object[]{testView, view}, null, changeQuickRedirect, true, 48530, new Class[]{TestView.class, View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The five clip URLs go to a single player in array order.
                            String[] strArr = {"https://cdn.example/rank2-tts-demo-infer1.mp3", "https://cdn.example/rank2-tts-demo-infer2.mp3", "https://cdn.example/rank2-tts-demo-infer3.mp3", "https://cdn.example/rank2-tts-demo-infer4.mp3", "https://cdn.example/rank2-tts-demo-infer5.mp3"};
                            // A new player is built and started on every click and is not stored
                            // anywhere here, so repeated clicks start separate players. The
                            // context comes from the TestView's root view, and the other
                            // constructor arguments are passed as given.
                            new ExoNetworkAudioPlayer((testView != null ? testView.getRootView() : null).getContext(), strArr, null, 4, null).play();
                        }
                    });
                    // 表扬榜打开信令 means praise rank open signal. This message carries optype 1.
                    testView.addClickFunction("表扬榜打开信令", new View.OnClickListener() {
                        @Override // android.view.View.OnClickListener
                        public void onClick(View view) {
                            if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 48531, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // A fresh message on each click, so nothing carries over between
                            // clicks.
                            MediaMessage mediaMessage = new MediaMessage();
                            mediaMessage.isFake = true;
                            // The open and close buttons share signal number 36002, so a receiver
                            // can tell them apart only by the optype inside msg.
                            mediaMessage.sig_no = 36002;
                            // Payload with bizType 207, three entries in data.rankList with
                            // rankType 12, rankId 752819, and webBudelData giving a 100 by 100
                            // display box and pid 105. Keep the shared fields in step with the
                            // close button's copy so the pair still refers to the same rank.
                            mediaMessage.msg = "{\n    \"bizType\": 207,\n    \"btnObjName\": \"btnOntimePraise\",\n    \"courseId\": 541501,\n    \"data\": {\n        \"rankList\": [\n            {\n                \"avatar\": \"https://img.example/5f4ac6edd11809b36268d4c16701a153.png\",\n                \"image\": \"\",\n                \"inRankCnt\": 1,\n                \"labelList\": [\n                    \"\",\n                    \"nocontinue\"\n                ],\n                \"level\": \"\",\n                \"levelMark\": \"\",\n                \"nickname\": \"测试用户A\",\n                \"renew\": 0,\n                \"studentUid\": 2135375152,\n                \"userPraise\": {\n                    \"Times\": 0,\n                    \"Uid\": 0\n                }\n            },\n            {\n                \"avatar\": \"https://img.example/5f4ac6edd11809b36268d4c16701a153.png\",\n                \"image\": \"\",\n                \"inRankCnt\": 1,\n                \"labelList\": [\n                    \"\",\n                    \"nocontinue\"\n                ],\n                \"level\": \"\",\n                \"levelMark\": \"\",\n                \"nickname\": \"测试用户B\",\n                \"renew\": 0,\n                \"studentUid\": 2135467500,\n                \"userPraise\": {\n                    \"Times\": 0,\n                    \"Uid\": 0\n                }\n            },\n            {\n                \"avatar\": \"https://img.example/5f4ac6edd11809b36268d4c16701a153.png\",\n                \"image\": \"\",\n                \"inRankCnt\": 1,\n                \"labelList\": [\n                    \"\",\n                    \"nocontinue\"\n                ],\n                \"level\": \"\",\n                \"levelMark\": \"\",\n                \"nickname\": \"测试用户C\",\n                \"renew\": 0,\n                \"studentUid\": 2135491986,\n                \"userPraise\": {\n                    \"Times\": 0,\n                    \"Uid\": 0\n                }\n            }\n        ],\n        \"rankType\": 12\n    },\n    \"lessonId\": 518684,\n    \"liveRoomId\": 10078322,\n    \"newRank\": 1,\n    \"optype\": 1,\n    \"rankId\": 752819,\n    \"webBudelData\": {\n        \"display\": {\n            \"align\": 3,\n            \"displaytype\": 3,\n            \"height\": 100,\n            \"liveArea\": 2,\n            \"useRate\": 0,\n            \"width\": 100\n        },\n        \"newUrl\": \"https://static.example/static/hy/xq-plugin/praise-rank-v2-dbee6863-hycache.html?interactRank=1&interactui=1\",\n        \"pid\": 105,\n        \"url\": \"https://static.example/static/hy/xq-plugin/praise-rank-dbee6863-hycache.html?interactRank=1&interactui=1\"\n    }\n}";
                            MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                        }
                    });
                    // 表扬榜关闭信令 means praise rank close signal. This message carries optype 5.
                    testView.addClickFunction("表扬榜关闭信令", new View.OnClickListener() {
                        @Override // android.view.View.OnClickListener
                        public void onClick(View view) {
                            if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 48532, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            MediaMessage mediaMessage = new MediaMessage();
                            mediaMessage.isFake = true;
                            // Same signal number as the open button, with a fresh message on each
                            // click.
                            mediaMessage.sig_no = 36002;
                            // Same payload as the open button except optype 5. If rankId, lessonId
                            // or liveRoomId changes in only one copy, the open and close messages
                            // no longer match.
                            mediaMessage.msg = "{\n    \"bizType\": 207,\n    \"btnObjName\": \"btnOntimePraise\",\n    \"courseId\": 541501,\n    \"data\": {\n        \"rankList\": [\n            {\n                \"avatar\": \"https://img.example/5f4ac6edd11809b36268d4c16701a153.png\",\n                \"image\": \"\",\n                \"inRankCnt\": 1,\n                \"labelList\": [\n                    \"\",\n                    \"nocontinue\"\n                ],\n                \"level\": \"\",\n                \"levelMark\": \"\",\n                \"nickname\": \"测试用户A\",\n                \"renew\": 0,\n                \"studentUid\": 2135375152,\n                \"userPraise\": {\n                    \"Times\": 0,\n                    \"Uid\": 0\n                }\n            },\n            {\n                \"avatar\": \"https://img.example/5f4ac6edd11809b36268d4c16701a153.png\",\n                \"image\": \"\",\n                \"inRankCnt\": 1,\n                \"labelList\": [\n                    \"\",\n                    \"nocontinue\"\n                ],\n                \"level\": \"\",\n                \"levelMark\": \"\",\n                \"nickname\": \"测试用户B\",\n                \"renew\": 0,\n                \"studentUid\": 2135467500,\n                \"userPraise\": {\n                    \"Times\": 0,\n                    \"Uid\": 0\n                }\n            },\n            {\n                \"avatar\": \"https://img.example/5f4ac6edd11809b36268d4c16701a153.png\",\n                \"image\": \"\",\n                \"inRankCnt\": 1,\n                \"labelList\": [\n                    \"\",\n                    \"nocontinue\"\n                ],\n                \"level\": \"\",\n                \"levelMark\": \"\",\n                \"nickname\": \"测试用户C\",\n                \"renew\": 0,\n                \"studentUid\": 2135491986,\n                \"userPraise\": {\n                    \"Times\": 0,\n                    \"Uid\": 0\n                }\n            }\n        ],\n        \"rankType\": 12\n    },\n    \"lessonId\": 518684,\n    \"liveRoomId\": 10078322,\n    \"newRank\": 1,\n    \"optype\": 5,\n    \"rankId\": 752819,\n    \"webBudelData\": {\n        \"display\": {\n            \"align\": 3,\n            \"displaytype\": 3,\n            \"height\": 100,\n            \"liveArea\": 2,\n            \"useRate\": 0,\n            \"width\": 100\n        },\n        \"newUrl\": \"https://static.example/static/hy/xq-plugin/praise-rank-v2-dbee6863-hycache.html?interactRank=1&interactui=1\",\n        \"pid\": 105,\n        \"url\": \"https://static.example/static/hy/xq-plugin/praise-rank-dbee6863-hycache.html?interactRank=1&interactui=1\"\n    }\n}";
                            MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                        }
                    });
                }
            });
        }

        /**
         * Delegates to the private constructor so the static Companion field can be created with a
         * DefaultConstructorMarker argument.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
