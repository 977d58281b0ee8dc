package com.dradenor.course_ai;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.dradenor.course_ai.service.IRoomLoadingService;
import com.dradenor.lib_teaching_course_ai.R;

/**
 * The AI room's loading view, shown from the start until the room's content is ready. Status 0:
 * ready, the view goes; 1: loading; any other: loading failed, with a button to load again (which
 * the listener hears as operative 1). Its back button is handed to the listener in every status.
 */
public class AiRoomLoadingStatusServiceImpl extends AbsComponentService implements IRoomLoadingService {
    private final View loadingView;
    private final TextView text;
    private final View retry;

    public AiRoomLoadingStatusServiceImpl(ControllerProvider provider, ViewGroup container, OnViewClickListener listener) {
        super(provider);
        loadingView = LayoutInflater.from(container.getContext()).inflate(R.layout.ai_room_loading, container, false);
        container.addView(loadingView);
        text = loadingView.findViewById(R.id.ai_loading_text);
        retry = loadingView.findViewById(R.id.ai_loading_retry);
        loadingView.findViewById(R.id.ai_loading_back).setOnClickListener(v -> listener.onBackClick());
        retry.setOnClickListener(v -> listener.onRetryClick(1));
        showStatus(1, 1);
    }

    @Override
    public void showStatus(int type, int status) {
        loadingView.setVisibility(status == 0 ? View.GONE : View.VISIBLE);
        text.setText(status == 1 ? "课程加载中…" : "加载失败，请检查网络后重试");
        retry.setVisibility(status == 1 ? View.GONE : View.VISIBLE);
    }
}
