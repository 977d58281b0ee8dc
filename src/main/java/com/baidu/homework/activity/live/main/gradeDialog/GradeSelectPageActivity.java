/*
 * Hosts a grade popup on an empty frame. Tablets get GradeLoadingView and phones get
 * GradeBannerView, and each receives the current grade and finish as its close action. A selection
 * updates ChooseUtil and the result, and onDestroy dismisses a popup that is still showing.
 */
package com.baidu.homework.activity.live.main.gradeDialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.livecommon.choose.ChooseUtil;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.syronix.airclass.grade.GradeSimple;
import com.syronix.yike.expand.tab.view.grade.banner.GradeBannerView;
import com.syronix.yike.expand.tab.view.grade.banner.GradeLoadingView;
import com.syronix.yike.expand.tab.view.grade.banner.GradePopupWindow;

/**
 * Lets the user choose a grade from the server's grade list. The chosen grade becomes the current
 * one and comes back as the result (extra "gradeId"); closing the list ends the page unchanged.
 */
public class GradeSelectPageActivity extends FragmentActivity {
    public static final String INPUT_FROM = "INPUT_FROM";
    public static final String OUTPUT_GRADE_ID = "gradeId";

    private GradePopupWindow gradePopup;

    public static Intent createIntent(Context context, String from) {
        return new Intent(context, GradeSelectPageActivity.class).putExtra(INPUT_FROM, from);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        setContentView(content);
        GradeSimple current = new GradeSimple(ChooseUtil.getCount(), "");
        gradePopup = ScreenUtil.isTablet(this)
                ? new GradeLoadingView(this, current, false, this::finish)
                : new GradeBannerView(this, current, this::finish);
        // Setting the result does not finish the page by itself. gradeId is cast to int for both
        // ChooseUtil and the extra, so callers read it with getIntExtra.
        gradePopup.setOnGradeSelectedListener((eduSystem, gradeItem) -> {
            ChooseUtil.setMode((int) gradeItem.gradeId);
            ChooseUtil.openUrl(gradeItem.gradeName);
            setResult(RESULT_OK, new Intent().putExtra(OUTPUT_GRADE_ID, (int) gradeItem.gradeId));
        });
        // Posted so that it runs after the frame is attached to the window. The isFinishing check
        // skips the popup if the page was closed in the meantime.
        content.post(() -> {
            if (!isFinishing()) {
                gradePopup.refresh();
                gradePopup.show(content);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the popup from outliving the activity's window.
        if (gradePopup != null && gradePopup.isShowing()) {
            gradePopup.dismiss();
        }
        super.onDestroy();
    }
}
