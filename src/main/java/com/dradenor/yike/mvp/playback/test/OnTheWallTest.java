/*
 * Adds a test entry that puts three buttons on a TestView: 上墙, 上墙更新 and 上墙关闭. Each button
 * dispatches a hand-built fake MediaMessage with sig_no 36002 whose JSON body drives a wall
 * plugin. The static actionExt forwards to the single Companion instance, whose actionExt
 * registers the entry. The entry's callback calls addWallButtons, and each button then calls one
 * of three private dispatch methods. All three payloads share the interaction id, trace id, start
 * time stamp and shareMap. They differ in optype (1, 3 and 5) and in which wall slots they fill.
 */
package com.dradenor.yike.mvp.playback.test;

import android.view.View;

import com.baidu.homework.base.ResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.video.message.MediaMessage;

public final class OnTheWallTest {
    /**
     * Patch hook for the outer static actionExt; the Companion keeps its own hook for its methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The only Companion instance, because the constructor is private; static callers reach the
     * Companion's instance method through it.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        /**
         * Sends the first payload, with optype 1. It holds webBudelData (plugin url, pid 120,
         * interaction id and a display block) and wallRound -1. Its wallData lists nine slots with
         * ids 1 to 9; only slot 1 has a user, label, emoticon and avatar, and the other eight hold
         * just id and type.
         */
        private static final void dispatchWallShow(View view) {
            // Each dispatch method has its own patch id, so a patch can replace any one of them
            // alone.
            if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 48520, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // A new message is built per click, so no state carries over between dispatches.
            MediaMessage mediaMessage = new MediaMessage();
            mediaMessage.isFake = true;
            // All three dispatch methods use the same sig_no; only the body, chiefly optype, tells
            // the messages apart.
            mediaMessage.sig_no = 36002;
            // Here the wallbg and avatarbg query parameters in the plugin url are set to image
            // URLs, while the other two payloads leave both empty.
            mediaMessage.msg = "{\n    \"zbtk\": 1,\n    \"webBudelData\": {\n      \"url\": \"https://plugin.test.example/static/hy/xq-plugin/wall.html?wallbg=https://cdn2.static.example/kzt_test/img/2a44b2886f1696037204472e0e019b6a.png&avatarbg=https://cdn.static.example/kzt_test/img/6e607cac212c82369983e9df83f7b3bf.png\",\n      \"pid\": 120,\n      \"interactui\": 1,\n      \"interactid\": 510179,\n      \"display\": {\n        \"width\": 100,\n        \"useRate\": 1,\n        \"liveArea\": 2,\n        \"height\": 100,\n        \"displaytype\": 2,\n        \"align\": 2\n      }\n    },\n    \"wallRound\": -1,\n    \"wallData\": [\n      {\n        \"uname\": \"就是我自己\",\n        \"uid\": 1,\n        \"type\": 0,\n        \"text\": \"\",\n        \"pendantUrl\": \"\",\n        \"labelUrl\": \"https://cdn.static.example/kzt/img/17ee040a61a47834dd4180e00d8831ff.png\",\n        \"id\": 1,\n        \"emoticon\": {\n          \"png\": \"https://cdn.static.example/emoji/normal/v1/49c928c958e4c64e6ec4f73d2e34951f.png\",\n          \"name\": \"掉坑了\"\n        },\n        \"avatar\": \"https://img.static.example/img_0faab9553c20df1df031eaa9c855d84a.jpg\"\n      },\n      {\n        \"type\": 0,\n        \"id\": 2\n      },\n      {\n        \"type\": 0,\n        \"id\": 3\n      },\n      {\n        \"type\": 0,\n        \"id\": 4\n      },\n      {\n        \"type\": 0,\n        \"id\": 5\n      },\n      {\n        \"type\": 0,\n        \"id\": 6\n      },\n      {\n        \"type\": 0,\n        \"id\": 7\n      },\n      {\n        \"type\": 0,\n        \"id\": 8\n      },\n      {\n        \"type\": 0,\n        \"id\": 9\n      }\n    ],\n    \"traceId\": \"efff07ae2a22e\",\n    \"startTimeStamp\": 1650009787637,\n    \"shareMap\": {\n      \"415144\": {\n        \"i\": 510179\n      }\n    },\n    \"optype\": 1,\n    \"interactui\": 1,\n    \"interactId\": 510179,\n    \"interactid\": 510179,\n    \"flag\": 1\n  }";
            MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
        }

        /**
         * Sends the second payload, with optype 3 and a data block whose optType is also 3; the
         * first payload has no data block. It repeats the nine-slot wallData, now with users in
         * slots 1, 3, 4, 5, 8 and 9, while slots 2, 6 and 7 keep only id and type. Only slots 1
         * and 9 carry an emoticon.
         */
        private static final void dispatchWallUpdate(View view) {
            if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 48521, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            MediaMessage mediaMessage = new MediaMessage();
            mediaMessage.isFake = true;
            mediaMessage.sig_no = 36002;
            // Keys appear in a different order than in the first payload; JSON object key order
            // carries no meaning, so only the values matter.
            mediaMessage.msg = "{\n            \"wallRound\": -1,\n            \"wallData\": [\n                {\n                    \"id\": 1,\n                    \"type\": 0,\n                    \"uid\": 1,\n                    \"uname\": \"就是我自己\",\n                    \"text\": \"\",\n                    \"avatar\": \"https://img.static.example/img_0faab9553c20df1df031eaa9c855d84a.jpg\",\n                    \"pendantUrl\": \"\",\n                    \"emoticon\": {\n                        \"name\": \"掉坑了\",\n                        \"png\": \"https://cdn.static.example/emoji/normal/v1/49c928c958e4c64e6ec4f73d2e34951f.png\"\n                    },\n                    \"labelUrl\": \"https://cdn.static.example/kzt/img/17ee040a61a47834dd4180e00d8831ff.png\"\n                },\n                {\n                    \"id\": 2,\n                    \"type\": 0\n                },\n                {\n                    \"id\": 3,\n                    \"type\": 0,\n                    \"uid\": 3,\n                    \"uname\": \"小可可\",\n                    \"text\": \"33333333333\",\n                    \"avatar\": \"https://img.static.example/img_0faab9553c20df1df031eaa9c855d84a.jpg\",\n                    \"pendantUrl\": \"\",\n                    \"labelUrl\": \"\"\n                },\n                {\n                    \"id\": 4,\n                    \"type\": 0,\n                    \"uid\": 4,\n                    \"uname\": \"小爱爱\",\n                    \"text\": \"4444444444444\",\n                    \"avatar\": \"https://img.static.example/img_0faab9553c20df1df031eaa9c855d84a.jpg\",\n                    \"pendantUrl\": \"\",\n                    \"labelUrl\": \"https://cdn.static.example/kzt/img/17ee040a61a47834dd4180e00d8831ff.png\"\n                },\n                {\n                    \"id\": 5,\n                    \"type\": 0,\n                    \"uid\": 5,\n                    \"uname\": \"小甜甜\",\n                    \"text\": \"6666666666666666\",\n                    \"avatar\": \"https://img.static.example/img_0faab9553c20df1df031eaa9c855d84a.jpg\",\n                    \"pendantUrl\": \"\",\n                    \"labelUrl\": \"https://cdn.static.example/kzt/img/17ee040a61a47834dd4180e00d8831ff.png\"\n                },\n                {\n                    \"id\": 6,\n                    \"type\": 0\n                },\n                {\n                    \"id\": 7,\n                    \"type\": 0\n                },\n                {\n                    \"id\": 8,\n                    \"type\": 0,\n                    \"uid\": 8,\n                    \"uname\": \"小心心\",\n                    \"text\": \"范德萨范德萨发的萨芬打发的撒范德萨范德萨发的萨芬打发的撒\",\n                    \"avatar\": \"https://img.static.example/img_0faab9553c20df1df031eaa9c855d84a.jpg\",\n                    \"pendantUrl\": \"\",\n                    \"labelUrl\": \"\"\n                },\n                {\n                    \"id\": 9,\n                    \"type\": 0,\n                    \"uid\": 9,\n                    \"uname\": \"小太阳同\",\n                    \"text\": \"99999999\",\n                    \"avatar\": \"https://img.static.example/img_0faab9553c20df1df031eaa9c855d84a.jpg\",\n                    \"pendantUrl\": \"\",\n                    \"emoticon\": {\n                        \"name\": \"掉坑了\",\n                        \"png\": \"https://cdn.static.example/emoji/normal/v1/49c928c958e4c64e6ec4f73d2e34951f.png\"\n                    },\n                    \"labelUrl\": \"https://cdn.static.example/kzt/img/17ee040a61a47834dd4180e00d8831ff.png\"\n                }\n            ],\n            \"data\": {\n                \"optType\": 3,\n                \"pid\": 120,\n                \"url\": \"https://plugin.test.example/static/hy/xq-plugin/wall.html?wallbg=&avatarbg=\"\n            },\n            \"flag\": 1,\n            \"interactId\": 510179,\n            \"interactid\": 510179,\n            \"interactui\": 1,\n            \"optype\": 3,\n            \"shareMap\": {\n                \"415144\": {\n                    \"i\": 510179\n                }\n            },\n            \"startTimeStamp\": 1650009787637,\n            \"traceId\": \"efff07ae2a22e\",\n            \"webBudelData\": {\n                \"display\": {\n                    \"align\": 2,\n                    \"displaytype\": 2,\n                    \"height\": 100,\n                    \"liveArea\": 2,\n                    \"useRate\": 1,\n                    \"width\": 100\n                },\n                \"interactid\": 510179,\n                \"interactui\": 1,\n                \"pid\": 120,\n                \"url\": \"https://plugin.test.example/static/hy/xq-plugin/wall.html?wallbg=&avatarbg=\"\n            },\n            \"zbtk\": 1\n        }";
            MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
        }

        /**
         * Sends the third payload, with optype 5 and data.optType 5. It has no wallData or
         * wallRound, only the ids, shareMap, trace fields and webBudelData.
         */
        private static final void dispatchWallClose(View view) {
            if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 48522, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            MediaMessage mediaMessage = new MediaMessage();
            mediaMessage.isFake = true;
            mediaMessage.sig_no = 36002;
            // traceId, startTimeStamp, interactId and the shareMap entry match the other two
            // payloads, tying the three messages to one interaction.
            mediaMessage.msg = "{\n            \"data\": {\n                \"optType\": 5,\n                \"pid\": 120,\n                \"url\": \"https://plugin.test.example/static/hy/xq-plugin/wall.html?wallbg=&avatarbg=\"\n            },\n            \"flag\": 1,\n            \"interactId\": 510179,\n            \"interactid\": 510179,\n            \"interactui\": 1,\n            \"optype\": 5,\n            \"shareMap\": {\n                \"415144\": {\n                    \"i\": 510179\n                }\n            },\n            \"startTimeStamp\": 1650009787637,\n            \"traceId\": \"efff07ae2a22e\",\n            \"webBudelData\": {\n                \"display\": {\n                    \"align\": 2,\n                    \"displaytype\": 2,\n                    \"height\": 100,\n                    \"liveArea\": 2,\n                    \"useRate\": 1,\n                    \"width\": 100\n                },\n                \"interactid\": 510179,\n                \"interactui\": 1,\n                \"pid\": 120,\n                \"url\": \"https://plugin.test.example/static/hy/xq-plugin/wall.html?wallbg=&avatarbg=\"\n            },\n            \"zbtk\": 1\n        }";
            MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
        }

        /**
         * Registers the 个性化上墙 entry; a null testView is skipped without error, so nothing is
         * added.
         */
        public final void actionExt(final TestView testView) {
            if (PatchProxy.proxy(new Object[]{testView}, this, changeQuickRedirect, false, 48519, new Class[]{TestView.class}, Void.TYPE).isSupported) {
                return;
            }
            if (testView != null) {
                // The callback only forwards the captured testView and its own argument to
                // addWallButtons.
                testView.addNewClickFunction("个性化上墙", new ResultCallback() {
                    @Override
                    public final void callback(Object result) {
                        // testView is non-null here, because this callback is created only after
                        // the null check above.
                        OnTheWallTest.Companion.addWallButtons(testView, result);
                    }
                });
            }
        }

        /**
         * Adds the 上墙, 上墙更新 and 上墙关闭 buttons in that order, each mapping one click to one dispatch
         * method.
         */
        private static final void addWallButtons(final TestView testView, Object result) {
            // Static Companion methods pass null as the patch target, unlike the instance
            // actionExt, which passes this.
            if (PatchProxy.proxy(new Object[]{testView, result}, null, changeQuickRedirect, true, 48523, new Class[]{TestView.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            testView.addClickFunction("上墙", new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Each listener calls straight into a private Companion method, so no message
                    // is built until the click.
                    OnTheWallTest.Companion.dispatchWallShow(view);
                }
            });
            testView.addClickFunction("上墙更新", new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    OnTheWallTest.Companion.dispatchWallUpdate(view);
                }
            });
            testView.addClickFunction("上墙关闭", new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    OnTheWallTest.Companion.dispatchWallClose(view);
                }
            });
        }
    }

    /**
     * Static entry point; it checks its own patch hook first and then delegates, so a patch can
     * replace either level.
     */
    public static final void actionExt(TestView testView) {
        if (PatchProxy.proxy(new Object[]{testView}, null, changeQuickRedirect, true, 48518, new Class[]{TestView.class}, Void.TYPE).isSupported) {
            return;
        }
        Companion.actionExt(testView);
    }
}
