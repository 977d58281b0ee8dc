/*
 * Builds the playback debug menu on a TestView for a given course id and lesson id. It first adds
 * an entry whose callback prints both ids as text. Next it lets UiConfigExt, StreamSdkExt and
 * TutorActionExt add their own entries to the same view. Last it adds a button that forces the
 * control bar's seek bar to be visible. The order of these calls is the order in which the entries
 * are added.
 */
package com.dradenor.yike.mvp.playback.test;

import android.view.View;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;

public class RecordExtEnter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static void actionExt(final TestView testView, final long courseId, final long lessonId) {
        // Precondition: testView is non-null, because it is used without a check.
        if (PatchProxy.proxy(new Object[]{testView, new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 48534, new Class[]{TestView.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        testView.addNewClickFunction("课程信息", new ResultCallback<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.baidu.homework.base.ResultCallback
            public void callback(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 48535, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                TestView testView2 = testView;
                // For example, courseId 541501 and lessonId 518684 print as courseId=541501 and
                // lessonId=518684 on two lines, with a trailing space after the first.
                testView2.addTextFunction("courseId=" + courseId + " \nlessonId=" + lessonId);
            }
        });
        UiConfigExt.actionExt(testView);
        StreamSdkExt.actionExt(testView);
        TutorActionExt.actionExt(testView);
        testView.addClickFunction("[录播]seekbar", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 48536, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The control bar service is looked up at click time, so the button has an effect
                // only after that service is registered. If the lookup returns null, the click
                // does nothing.
                IControlBarComponentService iControlBarComponentService = ComponentServiceManager.getInstance().getService(IControlBarComponentService.class);
                if (iControlBarComponentService != null) {
                    iControlBarComponentService.debugForceVisibleSeekBarForLbp();
                }
            }
        });
    }
}
