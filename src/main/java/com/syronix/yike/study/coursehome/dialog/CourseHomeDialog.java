/*
 * Wraps an Android Dialog that shows an optional title and subtitle, a close button and a vertical
 * RecyclerView list. Calls must run in order: show builds the dialog and binds its views without
 * displaying it, setData fills those views, and showDialog puts it on screen. The activity is held
 * weakly and read again in bindViews and showDialog. dismiss and setCancelable do nothing until
 * show has created a dialog.
 */
package com.syronix.yike.study.coursehome.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.syronix.airclass.sale.R;
import com.syronix.common.logger.Log;

import java.lang.ref.WeakReference;

public class CourseHomeDialog {
    private WeakReference<Activity> activityRef;
    private Dialog dialog;
    private ImageView titleLeftIcon;
    private ImageView titleRightIcon;
    private TextView titleView;
    private TextView subTitleView;
    private FrameLayout contentLayout;
    private ImageView closeButton;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private String title;
    private String subTitle;
    private int bottomPadding;
    private LinearLayout titleLayout;
    private LinearLayout mainTitleLayout;
    private View.OnClickListener clickListener;
    private final Log logger = new Log(getClass(), true);

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    @SuppressLint("InflateParams")
    public void show(Activity activity, boolean isFullHeight) {
        // A null activity gives a reference that is already empty, so the method returns early
        // without building anything.
        activityRef = new WeakReference<>(activity);
        Activity acTi = activityRef.get();
        if (acTi == null) {
            return;
        }
        // Each call replaces the dialog and re-inflates its views, so data from an earlier setData
        // is not applied to them until setData runs again.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        View dialogView = acTi.getLayoutInflater().inflate(R.layout.deer_course_home_dialog, null);
        bindViews(dialogView);
        dialog = new Dialog(activity, R.style.live_lesson_common_dialog_theme_dimenable);
        dialog.setContentView(dialogView);
        ViewGroup.MarginLayoutParams contentLayoutParams = (ViewGroup.MarginLayoutParams) dialog.findViewById(R.id.fl_content).getLayoutParams();
        // For full height, a negative top margin pulls the content 11 dp upward; otherwise the
        // margin is reset to zero.
        if (isFullHeight) {
            contentLayoutParams.topMargin = ScreenUtil.dp2px(-11f);
        } else {
            contentLayoutParams.topMargin = 0;
        }
        // Both a tap outside and the back key can cancel the dialog; setCancelable can later
        // change the back-key behaviour.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }

    private void bindViews(View view) {
        titleLayout = view.findViewById(R.id.ll_title);
        mainTitleLayout = view.findViewById(R.id.ll_main_title);
        titleLeftIcon = view.findViewById(R.id.iv_title_left_icon);
        titleRightIcon = view.findViewById(R.id.iv_title_right_icon);
        titleView = view.findViewById(R.id.tv_title);
        subTitleView = view.findViewById(R.id.tv_sub_title);
        contentLayout = view.findViewById(R.id.fl_content);
        closeButton = view.findViewById(R.id.iv_close);
        recyclerView = view.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityRef.get(), LinearLayoutManager.VERTICAL, false));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before the dismiss, so it still sees the dialog as
                // showing.
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                CourseHomeDialog.this.dismiss();
            }
        });
    }

    private void updateViews() {
        // The title row is hidden only when both texts are empty. This method never sets any view
        // back to visible, so a view hidden here stays hidden until show inflates new views.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(subTitle)) {
            titleLayout.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(subTitle)) {
            subTitleView.setVisibility(View.GONE);
        } else {
            subTitleView.setText(subTitle);
        }
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        // Only the bottom padding is replaced, and the other three sides keep the layout's values.
        contentLayout.setPadding(contentLayout.getPaddingLeft(), contentLayout.getPaddingTop(),
                contentLayout.getPaddingRight(), bottomPadding);
        recyclerView.setAdapter(adapter);
    }


    /**
     * @param title             标题  不传就不显示标题位
     * @param subTitle          副标题   不传不显示
     * @param clickListener     关闭按钮点击事件
     * @param bottomPaddingPixel 内容区距底部距离
     * @param adapter           RecyclerView Adapter
     */
    public void setData(String title, String subTitle, View.OnClickListener clickListener, int bottomPaddingPixel, RecyclerView.Adapter adapter) {
        this.title = title;
        this.subTitle = subTitle;
        this.clickListener = clickListener;
        this.adapter = adapter;
        bottomPadding = bottomPaddingPixel;
        // updateViews uses the views bound in show, so show must have run before setData.
        updateViews();
    }

    public void showDialog() {
        // activityRef is set only in show, so show must run before this method.
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            // A LiveBaseActivity whose window is not attached yet gets no dialog, and an error is
            // logged instead.
            if (activity instanceof LiveBaseActivity) {
                if (!((LiveBaseActivity) activity).mIsWindowAttach) {
                    logger.e("弹窗不显示，因为未start");
                    return;
                }
            }
            // A dialog that is already showing is dismissed and then shown again.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (dialog != null) {
                dialog.show();
                logger.e("弹窗显示");
            }
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            logger.e("弹窗关闭");
            dialog.dismiss();
        }
    }

    public void setCancelable(boolean cancel) {
        if (dialog != null) {
            dialog.setCancelable(cancel);
        }
    }
}
