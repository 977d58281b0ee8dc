/*
 * Contract for an overlay layer that a host shows and hides and passes pause, resume, block and
 * destroy calls to. DefaultImpls holds static bodies that implementations can delegate to:
 * onPause, onResume and setBlock do nothing. Its setLayerListener only rejects a null listener and
 * does not store it.
 */
package com.dradenor.coding.unity.v2.layer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.jvm.internal.Intrinsics;

public interface ILayerView {
    void destroy();

    void hide();

    void onPause();

    void onResume();

    void setBlock(boolean isBlock);

    void setLayerListener(ILayerListener iLayerListener);

    void show();

    public static final class DefaultImpls {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static void onPause(ILayerView iLayerView) {
        }

        public static void onResume(ILayerView iLayerView) {
        }

        public static void setBlock(ILayerView iLayerView, boolean isBlock) {
        }

        /**
         * Nothing is stored, so an implementation that needs its listener must keep it itself, as
         * AlertView does in its own field.
         */
        public static void setLayerListener(ILayerView iLayerView, ILayerListener iLayerListener) {
            if (PatchProxy.proxy(new Object[]{iLayerView, iLayerListener}, null, changeQuickRedirect, true, 34719, new Class[]{ILayerView.class, ILayerListener.class}, Void.TYPE).isSupported) {
                return;
            }
            Intrinsics.checkNotNullParameter(iLayerListener, "layerListener");
        }
    }
}
