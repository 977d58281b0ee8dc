/*
 * Exposes AI model download state and model file paths to the room by forwarding every call to an
 * IAIModelDownloadService looked up from ServiceManager. The lookup goes through a lazy delegate,
 * so the service is fetched once, on first use, and reused afterwards. Construction decides
 * whether a download starts at all: only a course and lesson pair that AiRoomConfigUtil classifies
 * as a speech course triggers downloadIfNeeded, and any other pair just logs.
 */
package com.dradenor.course_ai.service.aimodel;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.util.AiRoomConfigUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.in.ai.IAIModelDownloadService;
import com.dradenor.course_ai.net.SseDataManager;
import com.dradenor.yike.mvp.plugin.plugin.aimodel.IAIModelService;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * AI模型服务实现类
 */
public final class AIModelServiceImpl extends AbsComponentService implements IAIModelService {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Lazy holder: the shared INSTANCE function runs on the first getValue() call, and the service
     * it returns is cached for every later call.
     */
    private final Lazy<IAIModelDownloadService> modelDownloadServiceDelegate = LazyKt.lazy((Function0) AIModelServiceImpl$modelDownloadService$2.INSTANCE);

    public AIModelServiceImpl(ControllerProvider controllerProvider, long courseId, long lessonId) {
        super(controllerProvider);
        // The download starts inside the constructor, so it begins as soon as the component is
        // built. For other lessons nothing is downloaded, but the query methods below still ask
        // the same service.
        if (AiRoomConfigUtil.Companion.isSpeechCourse(courseId, lessonId)) {
            getModelDownloadService().downloadIfNeeded(false);
        } else {
            SseDataManager.Companion.getL().e("AIModelServiceImpl", "isModelDownloaded: false，非口语课");
        }
    }

    private IAIModelDownloadService getModelDownloadService() {
        // Robust hotfix guard, repeated in every method here: when a patch supports this call, its
        // result is returned in place of the normal body.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35610, new Class[0], IAIModelDownloadService.class);
        if (proxy.isSupported) {
            return (IAIModelDownloadService) proxy.result;
        }
        return modelDownloadServiceDelegate.getValue();
    }

    @Override
    public boolean isModelDownloaded() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35611, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Answers come straight from the download service, and this class caches none of them.
        return getModelDownloadService().isModelDownloaded();
    }

    @Override
    public String getCommonModelPath() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35612, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getModelDownloadService().getCommonModelPath();
    }

    @Override
    public String getHumanModelPath() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35613, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getModelDownloadService().getHumanModelPath();
    }
}
