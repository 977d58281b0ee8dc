package com.dradenor.course_ai.service.interact;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.dradenor.course_ai.net.AudioConsumer;
import com.dradenor.course_ai.net.SseCallback;
import com.dradenor.course_ai.net.SseDataManager;
import com.dradenor.lib_teaching_course_ai.R;
import com.dradenor.yike.mvp.people.IAudioPlayListener;
import com.dradenor.yike.mvp.people.IAudioSpeakService;
import com.syronix.common.logger.Logger;

import java.util.Map;

/**
 * The AI lesson's virtual teacher for spoken questions: a page opens it over the interact
 * container (aiShowDigitalHuman), then submits the student's answer (aiSpeechSubmit). The answer
 * goes to the voice-chat stream; each of the teacher's replies shows as text beside the teacher
 * while its audio plays, the stream's result is handed to the page, and the text goes away when
 * all replies have played.
 */
public class VirtualHumanPopupComponentService extends AbsComponentService {
    final String TAG = "VirtualHumanPopup";
    private final Logger logger = SseDataManager.Companion.getL();
    private final FrameLayout container;
    private final Handler main = new Handler(Looper.getMainLooper());
    private VirtualHumanTask task;

    ImageView ivTeacher;
    FrameLayout txTeacherParent;
    ImageView ivPopBg;
    LinearLayout textParent;
    View textLayout;
    TextView originalTextView;
    TextView chineseTextView;

    public VirtualHumanPopupComponentService(ControllerProvider controllerProvider, FrameLayout container, long courseId, long lessonId) {
        super(controllerProvider);
        this.container = container;
    }

    public final Logger getL() {
        return logger;
    }

    /** Shows the teacher for the interaction and tells the page that it shows. */
    public void startShowVirtualHumanPopup(HybridWebView.AdInfo returnCallback, long interactId) {
        logger.e(TAG, "show virtual human, interactId = " + interactId);
        if (task == null) {
            task = new VirtualHumanTask(container);
        }
        task.showTextLayout();
        if (returnCallback != null) {
            returnCallback.call("");
        }
    }

    /** Sends the student's answer; the stream's result is handed to the page. */
    public void startSubmit(Map<String, String> params, HybridWebView.AdInfo returnCallback) {
        if (task == null) {
            task = new VirtualHumanTask(container);
        }
        task.submit(params, returnCallback);
    }

    @Override
    public void release() {
        super.release();
        if (task != null) {
            task.released = true;
            task.returnCallback = null;
            // A reply whose audio stops here no longer holds the stream.
            task.endPlayPeopleCall();
            task.removeTextLayout();
            task = null;
        }
    }

    /** One opening of the teacher over its container, with the stream of the answer given to it. */
    public class VirtualHumanTask implements SseCallback, AudioConsumer, IAudioPlayListener {
        final ViewGroup container;
        private SseDataManager sse;
        private HybridWebView.AdInfo returnCallback;
        private IAudioSpeakService audio;
        private volatile boolean released;

        VirtualHumanTask(ViewGroup container) {
            this.container = container;
        }

        void showTextLayout() {
            if (textLayout != null) {
                return;
            }
            View layout = LayoutInflater.from(container.getContext()).inflate(R.layout.ai_virtual_human_popup, container, false);
            ivTeacher = layout.findViewById(R.id.iv_teacher);
            txTeacherParent = layout.findViewById(R.id.tx_teacher_parent);
            ivPopBg = layout.findViewById(R.id.iv_pop_bg);
            textParent = layout.findViewById(R.id.text_parent);
            originalTextView = layout.findViewById(R.id.original_text);
            chineseTextView = layout.findViewById(R.id.chinese_text);
            textLayout = layout;
            container.addView(layout);
        }

        /** Fades the teacher's text out; the views are let go once it has gone. */
        void removeTextLayout() {
            View layout = textLayout;
            if (layout != null) {
                layout.animate().alpha(0f).setDuration(300)
                        .setListener(new VirtualHumanPopupComponentService$VirtualHumanTask$removeTextLayout$1$1$1(this, layout, VirtualHumanPopupComponentService.this));
            }
        }

        void submit(Map<String, String> params, HybridWebView.AdInfo callback) {
            returnCallback = callback;
            audio = ComponentServiceManager.getInstance().getService(IAudioSpeakService.class);
            sse = new SseDataManager();
            sse.setCallback(this);
            sse.startRequest(params);
            sse.startPlay(this);
        }

        @Override
        public void onResponse(String data) {
            main.post(() -> {
                if (returnCallback != null) {
                    returnCallback.call(data);
                }
            });
        }

        @Override
        public void onError(Exception e) {
            logger.e(TAG, "voice chat failed: " + e.getMessage());
            main.post(() -> {
                if (released) {
                    return;
                }
                if (returnCallback != null) {
                    returnCallback.call("{\"errNo\":-1}");
                }
                removeTextLayout();
            });
        }

        @Override
        public void consumeText(String audioId, String text, String zhText) {
            if (released) {
                // The reply is neither shown nor played: the stream goes on at once.
                endPlayPeopleCall();
                return;
            }
            main.post(() -> {
                if (released) {
                    return;
                }
                showTextLayout();
                originalTextView.setText(text);
                chineseTextView.setText(zhText);
            });
            if (audio != null) {
                audio.initPlayAudio(this);
            }
        }

        @Override
        public void consumeChunk(String audioId, int index, String data, boolean isLastChunk) {
            if (audio != null && !released) {
                audio.appendPlayData(Base64.decode(data, Base64.DEFAULT), isLastChunk);
            }
        }

        @Override
        public void onConsumptionComplete() {
            main.post(() -> {
                if (!released) {
                    removeTextLayout();
                }
            });
        }

        @Override
        public void startPlayAppendPeopleCall() {
        }

        @Override
        public void endPlayAppendPeopleCall() {
        }

        /** The reply's audio has played: the stream goes on to the next reply. */
        @Override
        public void endPlayPeopleCall() {
            if (sse != null) {
                sse.continuePlay();
            }
        }

        @Override
        public void endPlayErrorCall() {
            endPlayPeopleCall();
        }
    }
}
