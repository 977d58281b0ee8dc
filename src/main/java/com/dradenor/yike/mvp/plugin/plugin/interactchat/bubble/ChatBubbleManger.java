/*
 * Routes chat messages to two displays: a teacher's text goes through the room's
 * IntelligentConcernToastView, a student's text into a single process-wide bubble label at the
 * bottom start of the activity's content view. The singleton holds that one label, so a new
 * student message replaces the last one's text and restarts its three-second timer, and hideBubble
 * detaches the label entirely instead of hiding it.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat.bubble;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.IntelligentConcernToastView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.MessageModel;

/**
 * Shows the chat's messages as bubbles in the room: the teacher's in the room's notice, a
 * student's in a bubble over the classroom that hides after a few seconds.
 */
public final class ChatBubbleManger {
    public static final ChatBubbleManger INSTANCE = new ChatBubbleManger();
    private static final long BUBBLE_MS = 3000;

    private TextView studentBubble;
    private final Runnable hide = this::hideBubble;

    private ChatBubbleManger() {
    }

    public void showTeacherBubble(MessageModel message, IntelligentConcernToastView toastView, long courseId, long lessonId) {
        // Without a toast view the teacher's message is dropped; courseId and lessonId are not
        // read.
        if (toastView != null) {
            toastView.show(message.message);
        }
    }

    /** The student's bubble; an emoji shows its word, and a student with a title shows it before the text. */
    public void showStudentBubble(Activity activity, MessageModel message, boolean isEmoji, long courseId, long lessonId, boolean showPersonalTitle) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        // The bubble is rebuilt when none exists or its parent is another content view, e.g. after
        // a new activity opened; hideBubble first detaches the old label from wherever it sits.
        if (studentBubble == null || studentBubble.getParent() != content) {
            hideBubble();
            studentBubble = new TextView(activity);
            studentBubble.setTextColor(Color.BLACK);
            studentBubble.setBackgroundColor(Color.parseColor("#FFF3C4"));
            studentBubble.setPadding(24, 12, 24, 12);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM | Gravity.START;
            content.addView(studentBubble, params);
        }
        String text = isEmoji ? "[" + message.message + "]" : message.message;
        // The star prefix needs the flag, a title info object and a non-empty image URL.
        boolean titled = showPersonalTitle && message.personalTitleInfo != null && !message.personalTitleInfo.imgUrl.isEmpty();
        studentBubble.setText(titled ? "★ " + text : text);
        studentBubble.removeCallbacks(hide);
        studentBubble.postDelayed(hide, BUBBLE_MS);
    }

    public void hideBubble() {
        if (studentBubble != null) {
            studentBubble.removeCallbacks(hide);
            if (studentBubble.getParent() instanceof ViewGroup) {
                ((ViewGroup) studentBubble.getParent()).removeView(studentBubble);
            }
            studentBubble = null;
        }
    }
}
