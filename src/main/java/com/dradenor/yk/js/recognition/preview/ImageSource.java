/*
 * Abstracts where recognition frames come from: either a live room backed by a SurfaceView, or a
 * photo mode that shows a captured Bitmap. Implementations report readiness and start with a
 * callback for when they are ready. They deliver each capture as a String through a callback, and
 * they can be stopped. The two default methods delegate to static helpers in DefaultImpls.
 */
package com.dradenor.yk.js.recognition.preview;

import android.graphics.Bitmap;
import android.view.SurfaceView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * 图像来源
 */
public interface ImageSource {

    /** 是否直播间模式（存在直播 SurfaceView 时为 true） */
    default boolean isLiveRoomMode() {
        return DefaultImpls.isLiveRoomMode(this);
    }

    /** 当前帧的坐标变换，默认为 null */
    default PhotoFrameTransform currentFrameTransform() {
        return DefaultImpls.currentFrameTransform(this);
    }

    /** 直播间模式下的 SurfaceView（照片模式下为 null） */
    SurfaceView getLiveSurfaceView();

    /** 照片模式下的截帧显示位图 */
    Bitmap obtainPhotoDisplayBitmap(String imagePath);

    boolean isReady();

    void start(Function0<Unit> onReady);

    void capture(Function1<? super String, Unit> onResult);

    void stop();

    /**
     * Static bodies for the interface defaults, which take the source as an explicit argument.
     */
    final class DefaultImpls {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static boolean isLiveRoomMode(ImageSource source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 59889, new Class[]{ImageSource.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
            // Live-room mode is inferred only from whether the implementation exposes a
            // SurfaceView, so a photo-mode implementation must return null there.
            return source.getLiveSurfaceView() != null;
        }

        public static PhotoFrameTransform currentFrameTransform(ImageSource source) {
            return null;
        }
    }
}
