package com.dradenor.yike.mvp.chat.math.bubble;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * Gives each seat of the group-students area a bubble layer for its student's chat messages. The
 * layers are kept in the chat's bubble map under "student_" and the seat's position.
 */
public class MathGroupStudentChatBubbleHandler {
    static final String KEY_PREFIX = "student_";

    public interface ViewCallback {
        /** Lets the room variant place a new bubble layer. */
        void onBubbleView(View view);
    }

    public interface HandleCallback {
        void done();
    }

    /**
     * Looks at the first {@code size} seats of the container; a seat that is a ViewGroup and has
     * no layer in the map yet gets one on top of it. Seats beyond the container's children are
     * skipped. The callback then hears that the map is complete.
     */
    public static void handle(ViewGroup container, int size, Map<String, ViewGroup> bubbleMap, ViewCallback viewCallback, HandleCallback callback) {
        if (container != null) {
            int seats = Math.min(size, container.getChildCount());
            for (int i = 0; i < seats; i++) {
                View seat = container.getChildAt(i);
                String key = KEY_PREFIX + i;
                if (!(seat instanceof ViewGroup) || bubbleMap.containsKey(key)) {
                    continue;
                }
                FrameLayout layer = new FrameLayout(seat.getContext());
                ((ViewGroup) seat).addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                bubbleMap.put(key, layer);
                if (viewCallback != null) {
                    viewCallback.onBubbleView(layer);
                }
            }
        }
        if (callback != null) {
            callback.done();
        }
    }
}
