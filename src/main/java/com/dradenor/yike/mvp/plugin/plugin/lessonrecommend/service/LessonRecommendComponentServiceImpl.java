/*
 * Connects the course-recommendation feature to a room's component system. On construction it
 * builds a LessonRecommendPlugin bound to the given root view and attaches a LessonRecommendParser
 * to it. onDestroy later removes that link. The plugin field is shared by close() and onDestroy().
 * Once onDestroy has nulled it, a later close() does nothing.
 */
package com.dradenor.yike.mvp.plugin.plugin.lessonrecommend.service;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.ComponentDesc;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.plugin.lessonrecommend.LessonRecommendParser;
import com.dradenor.yike.mvp.plugin.plugin.lessonrecommend.LessonRecommendPlugin;
import com.dradenor.yike.mvp.plugin.plugin.lessonrecommend.LessonRecommendRequster;

@ComponentDesc(name = "课程推荐")
public class LessonRecommendComponentServiceImpl extends AbsComponentService implements ILessonRecommendComponentService {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LessonRecommendParser parser;
    private LessonRecommendPlugin plugin;

    /**
     * init runs from the constructor, so the room data for courseId and classId must already be in
     * InitRoomCache when this service is created.
     */
    public LessonRecommendComponentServiceImpl(ControllerProvider controllerProvider, ViewGroup rootView, long courseId, long classId) {
        super(controllerProvider);

        init(rootView, courseId, classId);

    }

    private void init(final ViewGroup container, long courseId, long classId) {
        if (PatchProxy.proxy(new Object[]{container, new Long(courseId), new Long(classId)}, this, changeQuickRedirect, false, 52121, new Class[]{ViewGroup.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // studentInfo and groupInfos are dereferenced without checks, so the cached room data must
        // contain both.
        long groupId = InitRoomCache.getInstance().getValue(courseId, classId).studentInfo.groupInfos.groupId;
        // The controller's context is cast to Activity, so this service works only when an
        // Activity provides that context.
        Activity activity = (Activity) getControllerProvider().getContext();
        plugin = new LessonRecommendPlugin(activity, new LessonRecommendPlugin.LessonData(groupId,
                classId), new LessonRecommendRequster() {
            @Override
            public ViewGroup getParetView() {

                return container;
            }
        });
        parser = new LessonRecommendParser(plugin);
        // The parser is kept in a field so that onDestroy can unregister this same instance from
        // the plugin.
        plugin.registerReceiver(parser);

    }


    @Override
    public void close() {
        // Closes the plugin's dialog only while a plugin exists. When PatchProxy reports the call
        // as supported, nothing happens here.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52122, new Class[0], Void.TYPE).isSupported && plugin != null) {
            plugin.closeDialog();
        }

    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 52123, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        if (plugin != null) {
            plugin.unRegisterReceiver(parser);
        }
        // plugin is nulled after unregistering, so later close() calls skip closeDialog.
        plugin = null;

    }
}
