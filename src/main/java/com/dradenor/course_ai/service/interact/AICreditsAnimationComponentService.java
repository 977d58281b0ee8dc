/*
 * Shows a credits badge in the middle of the activity's content view: three entry points choose
 * the milestone colour by index, play builds the badge at zero scale, grows it over GROW_MS, keeps
 * it STAY_MS more, then removes it and reports success.
 */
package com.dradenor.course_ai.service.interact;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.ServiceAlias;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.baidu.homework.livecommon.util.ActivityUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Plays the AI room's credits milestones (10, 20 and 30 credits) over the room: a badge with the
 * credits grows in, stays a moment and goes. The listener hears (true, "") when it is over, or
 * (false, why) when the room can't show it.
 */
@ServiceAlias(alias = "学分动画")
public class AICreditsAnimationComponentService extends AbsComponentService {
    /** Badge colours of the 10, 20 and 30 credit milestones. */
    private static final int[] MILESTONE_COLORS = {0xFF2E7D32, 0xFF1565C0, 0xFFC62828};
    /**
     * Times in milliseconds; the listener hears success about 1600 ms after play starts.
     */
    private static final long GROW_MS = 400;
    private static final long STAY_MS = 1200;

    public AICreditsAnimationComponentService(ControllerProvider provider) {
        super(provider);
    }

    /**
     * Milestone index 0 picks the first colour; credits only become the text, so 10 shows as
     * "+10".
     */
    public void playCreditTen(int credits, Function2<? super Boolean, ? super String, Unit> listener) {
        play(0, credits, listener);
    }

    public void playCreditTwenty(int credits, Function2<? super Boolean, ? super String, Unit> listener) {
        play(1, credits, listener);
    }

    public void playCreditThirty(int credits, Function2<? super Boolean, ? super String, Unit> listener) {
        play(2, credits, listener);
    }

    private void play(int milestone, int credits, final Function2<? super Boolean, ? super String, Unit> listener) {
        Context context = getControllerProvider().getContext();
        // A context that is not an activity, or an invalid activity, gets no badge; the listener
        // hears failure at once.
        if (!(context instanceof Activity) || ActivityUtil.isActivityInvalid((Activity) context)) {
            listener.invoke(false, "room is closed");
            return;
        }
        final ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        final TextView badge = new TextView(context);
        badge.setText("+" + credits);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(32);
        badge.setGravity(Gravity.CENTER);
        badge.setPadding(48, 24, 48, 24);
        // milestone must be 0, 1 or 2 to index MILESTONE_COLORS; only the three play methods pass
        // it.
        badge.setBackgroundColor(MILESTONE_COLORS[milestone]);
        // At scale 0 the badge is unseen until the animation grows it to full size.
        badge.setScaleX(0f);
        badge.setScaleY(0f);
        content.addView(badge, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        badge.animate().scaleX(1f).scaleY(1f).setDuration(GROW_MS).withEndAction(() ->
                badge.postDelayed(() -> {
                    content.removeView(badge);
                    // Success is reported only after the badge has left the view.
                    listener.invoke(true, "");
                }, STAY_MS)).start();
    }
}
