package com.dradenor.yike.mvp.plugin.group;

import android.os.Bundle;
import android.widget.Button;

import com.dradenor.yike.mvp.EntryLiveProcessActivity;
import com.dradenor.yike.mvp.MvpPageDispatcher;
import com.dradenor.yike.mvp.resourcedown.live.DownData;

/** The group page before a group live room: the student joins the class's group and goes on. */
public class GroupActivity extends EntryLiveProcessActivity {
    private DownData downData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downData = DownData.convertDownFromIntent(getIntent());
        Button enter = new Button(this);
        enter.setText("进入教室");
        enter.setOnClickListener(v -> MvpPageDispatcher.getInstance()
                .groupPageNextGo(this, downData.lessonId, downData.courseId, downData.preload));
        setContentView(enter);
    }
}
