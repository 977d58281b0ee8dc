package com.dradenor.yike.mvp.aidetect.service;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.dradenor.yike.mvp.aidetect.AiViewConfig;
import com.dradenor.yike.mvp.view.BaseAvatarView;

/** What a room's AI detection service sets its own way: the student's avatar, the views' place and look. */
public interface AiDetectComponentDiffConfigure {
    /** The student's own avatar, or null when the room shows none. */
    <AvatarView extends BaseAvatarView> AvatarView configQueryOwnerView();

    <Container extends AiComponent> Container configComponentServiceAttachToContainer(Context context);

    AiViewConfig configAiView();

    /** Where the detection's views are put. */
    interface AiComponent {
        ViewGroup getContainer();
    }

    /** The views go over the whole room page. */
    class AttachToContainer implements AiComponent {
        private final Context context;

        public AttachToContainer(Context context) {
            this.context = context;
        }

        @Override
        public ViewGroup getContainer() {
            return ((Activity) context).findViewById(android.R.id.content);
        }
    }
}
