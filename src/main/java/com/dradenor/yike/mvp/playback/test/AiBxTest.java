/*
 * Adds a debug entry to a TestView that, when tapped, adds buttons for driving the AI companion
 * features by hand. Each button does one of two things. Some look up IAiBxService, IAiBxBoxService
 * or IMixSplitService and call one method with fixed arguments. The others build a MediaMessage
 * marked isFake, with a fixed sig_no and a fixed text body, and pass it to MvpMessageDispather.
 * Callers enter through the static AiBxTest.actionExt, which forwards to the shared Companion
 * instance. Every method and listener first runs a PatchProxy check and returns early when that
 * check reports the call as supported.
 */
package com.dradenor.yike.mvp.playback.test;

import android.os.Handler;
import android.view.View;

import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.mix.IMixSplitService;
import com.dradenor.router.ServiceFactory;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.plugin.aibanxue.IAiBxBoxService;
import com.dradenor.yike.mvp.plugin.aibanxue.IAiBxService;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Holds no instance state. Its only entry point is the static actionExt, and the registration
 * logic lives in the nested Companion.
 */
public final class AiBxTest {
    /**
     * Redirect slot passed to the PatchProxy check in the outer static actionExt; nothing in the
     * shown code assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single shared Companion, created once when the class initializes, through the constructor
     * that takes a DefaultConstructorMarker. The outer actionExt always forwards to this instance.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Static entry point. It hands the view straight to Companion.actionExt, which also accepts
     * null.
     */
    public static final void actionExt(TestView testView) {
        // Static form of the check: null as the receiver, true for the static flag, and the view
        // as the only argument. When PatchProxy reports the call as supported, the forwarding
        // below is skipped.
        if (PatchProxy.proxy(new Object[]{testView}, null, changeQuickRedirect, true, 48169, new Class[]{TestView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwarding adds no checks of its own, so a null view reaches Companion.actionExt and is
        // rejected there.
        Companion.actionExt(testView);
    }

    /**
     * Carries the registration logic. Apart from its own changeQuickRedirect it has no fields, so
     * the shared instance keeps nothing between calls.
     */
    public static final class Companion {
        /**
         * Redirect slot passed to the PatchProxy check in the Companion's own actionExt.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so instances come only through the marker-taking constructor below, which the
         * static Companion field uses.
         */
        private Companion() {
        }

        /**
         * Ignores its DefaultConstructorMarker argument and simply runs the private constructor.
         */
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Adds one top-level entry labelled "Ai伴学&入场" to the given view. The nineteen buttons
         * below are added only when that entry is clicked, not when actionExt runs.
         */
        public final void actionExt(TestView testReplayView) {
            // Instance form of the check: this as the receiver and false for the static flag. A
            // null view also ends the method here, so passing null does nothing instead of failing
            // on the call below.
            if (PatchProxy.proxy(new Object[]{testReplayView}, this, changeQuickRedirect, false, 48170, new Class[]{TestView.class}, Void.TYPE).isSupported || testReplayView == null) {
                return;
            }
            // testReplayView is a parameter that is never reassigned, so the anonymous listener
            // can capture it and use it later when the click happens.
            testReplayView.addNewClickFunction("Ai伴学&入场", new TestView.OnClickLabelListener() {
                @Override
                public final void onClick(Object obj) {
                    // The obj passed to onClick is used only in this check. Each click on the
                    // top-level entry runs all nineteen addClickFunction calls below again.
                    if (PatchProxy.proxy(new Object[]{testReplayView, obj}, null, changeQuickRedirect, true, 48191, new Class[]{TestView.class, Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // First button: asks IAiBxService to run aiReward.
                    testReplayView.addClickFunction("奖励弹窗", new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // Every button listener opens with the same static-form check, with
                            // the clicked View as its only argument.
                            if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 48171, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The service is looked up on every click instead of being cached, so
                            // each tap uses whatever IAiBxService is registered at that moment.
                            IAiBxService iAibxService = ComponentServiceManager.getInstance().getService(IAiBxService.class);
                            // When no service is registered the lookup yields null and the click
                            // does nothing.
                            if (iAibxService != null) {
                                iAibxService.aiReward();
                            }
                        }
                    });
                    // This button and "课后小结" send the same sig_no, 36125, and the same url. Only
                    // the type field in the body differs: 1 here, 2 there.
                    testReplayView.addClickFunction("课中小结", new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 48173, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Declared final so the delayed Runnable below can capture this exact
                            // object. The later send therefore reuses the same MediaMessage
                            // instance.
                            final MediaMessage mediaMessage = new MediaMessage();
                            // isFake is set to true on every message this class builds.
                            mediaMessage.isFake = true;
                            // The same sig_no is shared with the "课后小结" button.
                            mediaMessage.sig_no = 36125;
                            // The body is JSON text with a type of 1 and a url field.
                            mediaMessage.msg = "{\n    \"type\": 1,\n    \"url\": \"https://xxxxx/xq-plugin/ai-accompany-md5xxxxx.html\"\n  }\n";
                            // First send, made at click time; the Runnable sends the same object
                            // again 2000 ms later.
                            MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                            // dispatch the same message again after a delay
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    // new Handler() binds to the Looper of the thread handling the
                                    // click. The Runnable therefore runs on that same thread, 2000
                                    // ms after the first send.
                                    if (PatchProxy.proxy(new Object[]{mediaMessage}, null, changeQuickRedirect, true, 48172, new Class[]{MediaMessage.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Only a local alias of the captured message, so the same
                                    // instance is passed to dispatchMessage a second time.
                                    MediaMessage mediaMessage2 = mediaMessage;
                                    MvpMessageDispather.getInstance().dispatchMessage(mediaMessage2);
                                }
                            }, 2000);
                        }
                    });
                    // Sends type 2 under sig_no 36125. Unlike "课中小结", it sends only once and never
                    // repeats.
                    testReplayView.addClickFunction("课后小结", new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 48174, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Built fresh on each click; nothing else holds a reference after the
                            // dispatch.
                            MediaMessage mediaMessage = new MediaMessage();
                            mediaMessage.isFake = true;
                            mediaMessage.sig_no = 36125;
                            mediaMessage.msg = "{\n    \"type\":2,\n    \"url\": \"https://xxxxx/xq-plugin/ai-accompany-md5xxxxx.html\"\n  }\n";
                            MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                        }
                    });
                    // Distance reminder: calls aiDistanceTip, which takes no arguments.
                    testReplayView.addClickFunction("距离提醒", new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 48175, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Same per-click lookup as the reward button; no service means no
                            // action.
                            IAiBxService iAibxService = ComponentServiceManager.getInstance().getService(IAiBxService.class);
                            if (iAibxService != null) {
                                iAibxService.aiDistanceTip();
                            }
                        }
                    });
                    // Leave-seat reminder: calls aiLeaveTip, which takes no arguments.
                    testReplayView.addClickFunction("离席提醒", new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 48176, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Skipped when IAiBxService is not registered.
                            IAiBxService iAibxService = ComponentServiceManager.getInstance().getService(IAiBxService.class);
                            if (iAibxService != null) {
                                iAibxService.aiLeaveTip();
                            }
                        }
                    });
                    // Wrong-question note: calls aiErrorNote with a text and an int.
                    testReplayView.addClickFunction("错题收录", new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 48177, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            IAiBxService iAibxService = ComponentServiceManager.getInstance().getService(IAiBxService.class);
                            if (iAibxService != null) {
                                // The fixed arguments are the text "已加入错题本" and the value 1.
                                iAibxService.aiErrorNote("已加入错题本", 1);
                            }
                        }
                    });
                    // Non-interaction reminder: calls aiInteractTip with a single text argument.
                    testReplayView.addClickFunction("连续不互动提醒", new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 48178, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            IAiBxService iAibxService = ComponentServiceManager.getInstance().getService(IAiBxService.class);
                            if (iAibxService != null) {
                                // The count 3 is part of the fixed string, not a separate
                                // argument, so changing it means editing the text.
                                iAibxService.aiInteractTip("你已经3次没有参与互动");
                            }
                        }
                    });
                    // Entry-effect button: the only send that uses sig_no 37020.
                    testReplayView.addClickFunction("入场动效", new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 48179, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            MediaMessage mediaMessage = new MediaMessage();
                            mediaMessage.isFake = true;
                            mediaMessage.sig_no = 37020;
                            // The body has a displayText with prefix and suffix, urls with json
                            // and png entries, a studentUid of 123456 and a studentNickname.
                            mediaMessage.msg = "{  // 消息体结构\n        \"displayText\": {\n            \"prefix\": \"最强小脑\",\n            \"suffix\": \"进入房间\"\n        },\n        \"urls\": {\n            \"json\": \"\",\n            \"png\": \"xxx\"\n        },\n        \"studentUid\": 123456, // 入场动效播放学生 uid\n        \"studentNickname\": \"大大大\" // 入场学生昵称\n\t}";
                            MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                        }
                    });
                    // The eight "发盲盒" buttons all send sig_no 36133, each with a body holding one
                    // task that has one reward.
                    testReplayView.addClickFunction("发盲盒-翻倍卡", new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 48180, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            MediaMessage mediaMessage = new MediaMessage();
                            mediaMessage.isFake = true;
                            mediaMessage.sig_no = 36133;
                            // Multi-line body: taskTypeId 1, and one reward with rewardTypeId 1
                            // and times 2. It has no widthUIRatio or yOffsetUIRatio fields, unlike
                            // the bodies below.
                            mediaMessage.msg = "{\n    \"url\": \"xxxx.html\",\n    \"task\": [\n        {\n            \"taskTypeId\": 1,\n            \"taskType\": \"学分翻倍\",\n            \"introduceAudio\": \"1\",\n            \"acceptAudio\": \"1\",\n            \"rewards\": [\n                {\n                    \"rewardTypeId\": 1,\n                    \"rewardType\": \"学分翻倍卡\",\n                    \"times\": 2,\n                    \"text\": \"接下来答对互动题即可学分翻倍哦~\",\n                    \"image\": \"xxxx.png\"\n                }\n            ]\n        }\n    ]\n}";
                            MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                        }
                    });
                    // This body is the template the other blind-box buttons below follow.
                    testReplayView.addClickFunction("发盲盒-学分", new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 48181, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            MediaMessage mediaMessage = new MediaMessage();
                            mediaMessage.isFake = true;
                            mediaMessage.sig_no = 36133;
                            // One-line body with taskTypeId 3, acceptAudio and introduceAudio, and
                            // one reward with times 0, rewardTypeId 1, widthUIRatio 1 and
                            // yOffsetUIRatio 0.
                            mediaMessage.msg = "{\"task\":[{\"acceptAudio\":\"https:\\/\\/cdn.example\\/interact\\/aibx\\/ac0fa8f8f296551de40e42e7f4ea0589.mp3\",\"rewards\":[{\"times\":0,\"image\":\"https://cdn.example/interact/rewardscore_x1.png\",\"rewardType\":\"表情包\",\"rewardTypeId\":1,\"text\":\"接下来开口1次可以获得表情包哦~\",\"widthUIRatio\":1,\"yOffsetUIRatio\":0}],\"taskType\":\"开口次数\",\"taskTypeId\":3,\"introduceAudio\":\"https:\\/\\/cdn.example\\/interact\\/aibx\\/424074c2018d251c12c6d31f98decdda.mp3\"}],\"url\":\"https:\\/\\/plugin.example\\/static\\/hy\\/xq-plugin\\/ai-accompany-4ef26a7d-hycache.html?interactRank=1&interactui=1\"}";
                            MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                        }
                    });
                    // Avatar-pendant send, built on the "发盲盒-学分" body.
                    testReplayView.addClickFunction("发盲盒-头像挂件", new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 48182, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            MediaMessage mediaMessage = new MediaMessage();
                            mediaMessage.isFake = true;
                            mediaMessage.sig_no = 36133;
                            // Compared with "发盲盒-学分": rewardTypeId is 3, rewardType is "头像挂件",
                            // widthUIRatio is 0.9, and the image differs.
                            mediaMessage.msg = "{\"task\":[{\"acceptAudio\":\"https:\\/\\/cdn.example\\/interact\\/aibx\\/ac0fa8f8f296551de40e42e7f4ea0589.mp3\",\"rewards\":[{\"times\":0,\"image\":\"https://cdn.example/frontxuefen/yangesongchaofanv3.png\",\"rewardType\":\"头像挂件\",\"rewardTypeId\":3,\"text\":\"接下来开口1次可以获得表情包哦~\",\"widthUIRatio\":0.9,\"yOffsetUIRatio\":0}],\"taskType\":\"开口次数\",\"taskTypeId\":3,\"introduceAudio\":\"https:\\/\\/cdn.example\\/interact\\/aibx\\/424074c2018d251c12c6d31f98decdda.mp3\"}],\"url\":\"https:\\/\\/plugin.example\\/static\\/hy\\/xq-plugin\\/ai-accompany-4ef26a7d-hycache.html?interactRank=1&interactui=1\"}";
                            MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                        }
                    });
                    // Emoji send, built on the "发盲盒-头像挂件" body.
                    testReplayView.addClickFunction("发盲盒-表情包", new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 48183, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            MediaMessage mediaMessage = new MediaMessage();
                            mediaMessage.isFake = true;
                            mediaMessage.sig_no = 36133;
                            // Differs from "发盲盒-头像挂件" only in the image and the rewardType text
                            // "表情包".
                            mediaMessage.msg = "{\"task\":[{\"acceptAudio\":\"https:\\/\\/cdn.example\\/interact\\/aibx\\/ac0fa8f8f296551de40e42e7f4ea0589.mp3\",\"rewards\":[{\"times\":0,\"image\":\"https://cdn.example/emoji/cover/demo.jpg\",\"rewardType\":\"表情包\",\"rewardTypeId\":3,\"text\":\"接下来开口1次可以获得表情包哦~\",\"widthUIRatio\":0.9,\"yOffsetUIRatio\":0}],\"taskType\":\"开口次数\",\"taskTypeId\":3,\"introduceAudio\":\"https:\\/\\/cdn.example\\/interact\\/aibx\\/424074c2018d251c12c6d31f98decdda.mp3\"}],\"url\":\"https:\\/\\/plugin.example\\/static\\/hy\\/xq-plugin\\/ai-accompany-4ef26a7d-hycache.html?interactRank=1&interactui=1\"}";
                            MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                        }
                    });
                    // Skin send, built on the "发盲盒-表情包" body.
                    testReplayView.addClickFunction("发盲盒-雪球皮肤", new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 48184, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            MediaMessage mediaMessage = new MediaMessage();
                            mediaMessage.isFake = true;
                            mediaMessage.sig_no = 36133;
                            // Same fields as "发盲盒-表情包", including rewardType "表情包"; only the image
                            // differs.
                            mediaMessage.msg = "{\"task\":[{\"acceptAudio\":\"https:\\/\\/cdn.example\\/interact\\/aibx\\/ac0fa8f8f296551de40e42e7f4ea0589.mp3\",\"rewards\":[{\"times\":0,\"image\":\"https://img.example/fzclass_49b3c1689aabc017e08166673d48f31f.png\",\"rewardType\":\"表情包\",\"rewardTypeId\":3,\"text\":\"接下来开口1次可以获得表情包哦~\",\"widthUIRatio\":0.9,\"yOffsetUIRatio\":0}],\"taskType\":\"开口次数\",\"taskTypeId\":3,\"introduceAudio\":\"https:\\/\\/cdn.example\\/interact\\/aibx\\/424074c2018d251c12c6d31f98decdda.mp3\"}],\"url\":\"https:\\/\\/plugin.example\\/static\\/hy\\/xq-plugin\\/ai-accompany-4ef26a7d-hycache.html?interactRank=1&interactui=1\"}";
                            MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                        }
                    });
                    // Scene send, built on the "发盲盒-雪球皮肤" body.
                    testReplayView.addClickFunction("发盲盒-雪球场景", new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 48185, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            MediaMessage mediaMessage = new MediaMessage();
                            mediaMessage.isFake = true;
                            mediaMessage.sig_no = 36133;
                            // The only blind-box body with a nonzero yOffsetUIRatio, -0.12. Apart
                            // from that and the image, it matches "发盲盒-雪球皮肤".
                            mediaMessage.msg = "{\"task\":[{\"acceptAudio\":\"https:\\/\\/cdn.example\\/interact\\/aibx\\/ac0fa8f8f296551de40e42e7f4ea0589.mp3\",\"rewards\":[{\"times\":0,\"image\":\"https://img.example/zyb_ed5a6b41f6f1d9dc0a79e9df347837d2.png\",\"rewardType\":\"表情包\",\"rewardTypeId\":3,\"text\":\"接下来开口1次可以获得表情包哦~\",\"widthUIRatio\":0.9,\"yOffsetUIRatio\":-0.12}],\"taskType\":\"开口次数\",\"taskTypeId\":3,\"introduceAudio\":\"https:\\/\\/cdn.example\\/interact\\/aibx\\/424074c2018d251c12c6d31f98decdda.mp3\"}],\"url\":\"https:\\/\\/plugin.example\\/static\\/hy\\/xq-plugin\\/ai-accompany-4ef26a7d-hycache.html?interactRank=1&interactui=1\"}";
                            MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                        }
                    });
                    // Skin-fragment send, built on the "发盲盒-雪球皮肤" body.
                    testReplayView.addClickFunction("发盲盒-皮肤碎片", new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 48186, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            MediaMessage mediaMessage = new MediaMessage();
                            mediaMessage.isFake = true;
                            mediaMessage.sig_no = 36133;
                            // Matches "发盲盒-雪球皮肤" except for the image.
                            mediaMessage.msg = "{\"task\":[{\"acceptAudio\":\"https:\\/\\/cdn.example\\/interact\\/aibx\\/ac0fa8f8f296551de40e42e7f4ea0589.mp3\",\"rewards\":[{\"times\":0,\"image\":\"https://cdn.example/xueqiu/xueruyixinnianmao1736230168788.png\",\"rewardType\":\"表情包\",\"rewardTypeId\":3,\"text\":\"接下来开口1次可以获得表情包哦~\",\"widthUIRatio\":0.9,\"yOffsetUIRatio\":0}],\"taskType\":\"开口次数\",\"taskTypeId\":3,\"introduceAudio\":\"https:\\/\\/cdn.example\\/interact\\/aibx\\/424074c2018d251c12c6d31f98decdda.mp3\"}],\"url\":\"https:\\/\\/plugin.example\\/static\\/hy\\/xq-plugin\\/ai-accompany-4ef26a7d-hycache.html?interactRank=1&interactui=1\"}";
                            MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                        }
                    });
                    // Fish send, built on the "发盲盒-表情包" body.
                    testReplayView.addClickFunction("发盲盒-小鱼干", new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 48187, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            MediaMessage mediaMessage = new MediaMessage();
                            mediaMessage.isFake = true;
                            mediaMessage.sig_no = 36133;
                            // Uses widthUIRatio 1, as "发盲盒-学分" does, instead of the 0.9 of the
                            // other rewardTypeId 3 sends. The image also differs.
                            mediaMessage.msg = "{\"task\":[{\"acceptAudio\":\"https:\\/\\/cdn.example\\/interact\\/aibx\\/ac0fa8f8f296551de40e42e7f4ea0589.mp3\",\"rewards\":[{\"times\":0,\"image\":\"https://cdn.example/interact/fishaireward.png\",\"rewardType\":\"表情包\",\"rewardTypeId\":3,\"text\":\"接下来开口1次可以获得表情包哦~\",\"widthUIRatio\":1,\"yOffsetUIRatio\":0}],\"taskType\":\"开口次数\",\"taskTypeId\":3,\"introduceAudio\":\"https:\\/\\/cdn.example\\/interact\\/aibx\\/424074c2018d251c12c6d31f98decdda.mp3\"}],\"url\":\"https:\\/\\/plugin.example\\/static\\/hy\\/xq-plugin\\/ai-accompany-4ef26a7d-hycache.html?interactRank=1&interactui=1\"}";
                            MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                        }
                    });
                    // Doubled-score display: talks to the split service directly instead of
                    // dispatching a message.
                    testReplayView.addClickFunction("显示翻倍学分", new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 48188, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Found through ServiceFactory rather than ComponentServiceManager,
                            // unlike the other services in this class.
                            IMixSplitService iMixSplitService = ServiceFactory.getService(IMixSplitService.class);
                            if (iMixSplitService != null) {
                                // Passes the fixed value 99. A null lookup result above means the
                                // click does nothing.
                                iMixSplitService.AiBxBoxAdditionScore(99);
                            }
                        }
                    });
                    // Blind-box reward: the only button that uses IAiBxBoxService.
                    testReplayView.addClickFunction("盲盒奖励", new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 48189, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Looked up through ComponentServiceManager, like IAiBxService, on
                            // every click.
                            IAiBxBoxService boxService = ComponentServiceManager.getInstance().getService(IAiBxBoxService.class);
                            if (boxService != null) {
                                // boxGetReward takes no arguments.
                                boxService.boxGetReward();
                            }
                        }
                    });
                    // Box-progress button: sends sig_no 36132, one above the 36133 used by the
                    // blind-box sends.
                    testReplayView.addClickFunction("盲盒进度", new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 48190, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            MediaMessage mediaMessage = new MediaMessage();
                            mediaMessage.isFake = true;
                            mediaMessage.sig_no = 36132;
                            // The body gives taskTypeId 3, a target of 600, a process of 300 and a
                            // percent of 50, so percent matches 300 out of 600.
                            mediaMessage.msg = "{\n  // 类型\n  \"taskTypeId\": 3,\n  \"taskType\": \"开口次数\",\n  \"notes\": \"任务进度：60%\",\n    // 目标\n  \"target\": 600,\n    // 当前\n  \"process\": 300,\n    // 进度\n  \"percent\": 50\n}";
                            MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                        }
                    });
                }
            });
        }
    }
}
