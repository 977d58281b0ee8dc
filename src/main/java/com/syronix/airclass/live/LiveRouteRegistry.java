/*
 * Hands a fixed list of fifteen request paths to EnterRoomRequester.registerRoute, one call each.
 * The paths cover red envelope and exercise submission, chat pull and submit, lesson sign and
 * status sync, classroom preloading and signal restore, lab data submission and a CDN notice.
 */
package com.syronix.airclass.live;

import com.baidu.homework.livecommon.request.EnterRoomRequester;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LiveRouteRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each call to this method passes all fifteen paths again in the same order. What
     * registerRoute does with a path it has already seen is decided by that method.
     */
    public void registerRoutes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18360, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The paths are relative, with a leading slash and no host.
        EnterRoomRequester.registerRoute("/course/score/receiveredenvelope");
        EnterRoomRequester.registerRoute("/icourse/interact/submitredenvelope");
        EnterRoomRequester.registerRoute("/course/exercise/submitenglishexercise");
        EnterRoomRequester.registerRoute("/course/lesson/yesnosubmit");
        EnterRoomRequester.registerRoute("/chat/ajax/pullmessage");
        EnterRoomRequester.registerRoute("/liveui/student/classroom/preloading");
        EnterRoomRequester.registerRoute("/course/exercise/submitexercise");
        EnterRoomRequester.registerRoute("/chat/ajax/submitmessage");
        EnterRoomRequester.registerRoute("/liveui/student/classroom/signalrestore");
        EnterRoomRequester.registerRoute("/course/lesson/addvideosign");
        EnterRoomRequester.registerRoute("/course/lesson/deletevideosign");
        EnterRoomRequester.registerRoute("/course/lesson/videosignlesson");
        EnterRoomRequester.registerRoute("/stuinclass/na/interact/submitlabdata");
        EnterRoomRequester.registerRoute("/course/lesson/syncstatus");
        EnterRoomRequester.registerRoute("/elive/notice/studentcdn");
    }
}
