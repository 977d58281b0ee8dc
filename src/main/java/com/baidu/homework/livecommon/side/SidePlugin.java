/*
 * Builds the teacher follow card from a SideInfo. The constructor inflates the layout and binds
 * the teacher's name, fan count, up to three labels and the follow button. attachToContainer must
 * be called afterwards to put the card on screen. A follow-button click calls FollowRequester to
 * follow or unfollow the teacher. The success callback flips teacherInfo.followStatus in place and
 * redraws the button. The requestInProgress flag, shared by the click handler and the callbacks,
 * blocks overlapping requests.
 */
package com.baidu.homework.livecommon.side;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.livecommon.event.EventKeys;
import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.example.lib_teach_base_plugin.R;
import com.syronix.common.logger.Logger;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;

/**
 * 老师关注卡片
 */
public class SidePlugin extends PluginPresenterV2 {

    /**
     * Source of the context, course, lesson, room ids and the mutable teacherInfo the card reads
     * and writes.
     */
    private SideInfo countDown;
    private SideContainer container;

    public static final Logger logger = new Logger("FocusPlugin", true);
    private LinearLayout focusLayout;
    private TextView nameView;
    private TextView fansView;
    private TextView label1View;
    private TextView label2View;
    private TextView label3View;
    private TextView focusButton;
    private LinearLayout labelsLayout;
    private FollowRequester followRequester;
    private ViewGroup rootView;
    /**
     * Set when a click starts a request and cleared only by the matching callback, so clicks in
     * between are ignored.
     */
    private boolean requestInProgress = false;

    public SidePlugin(SideInfo countDown, SideContainer container) {
        super(countDown.context);
        this.countDown = countDown;
        this.container = container;
        this.followRequester = new FollowRequester();
        // Inflated with no parent; the view is only placed in a hierarchy by attachToContainer.
        rootView = (ViewGroup) LayoutInflater.from(countDown.context).inflate(R.layout.live_teaching_focus_layout, null);

        focusLayout = rootView.findViewById(R.id.focus_layout);
        nameView = rootView.findViewById(R.id.tv_name);
        fansView = rootView.findViewById(R.id.tv_fans);
        label1View = rootView.findViewById(R.id.tv_label1);
        label2View = rootView.findViewById(R.id.tv_label2);
        label3View = rootView.findViewById(R.id.tv_label3);
        focusButton = rootView.findViewById(R.id.tv_focus);
        labelsLayout = rootView.findViewById(R.id.ll_labels);
        bindTeacherInfo();


    }

    /**
     * When teacherInfo is null nothing is bound, and the button gets no click listener.
     */
    private void bindTeacherInfo(){
        if(countDown.teacherInfo != null) {
            // 设置老师信息
            nameView.setText(countDown.teacherInfo.teacherName);
            // 粉丝数满一万时以万为单位显示，否则隐藏
            if(countDown.teacherInfo.teacherFansCnt >= 10000){
                // For example, 25300 fans give 2.53, which "#.0" formats as 2.5, and exactly 10000
                // gives 1.0.
                float fans = countDown.teacherInfo.teacherFansCnt / 10000f;
                String formattedFans = new DecimalFormat("#.0").format(fans);
                fansView.setText(String.format(AppVersion.getContext().getString(R.string.foucus_teacher_fans), formattedFans));
            }else {
                fansView.setVisibility(View.GONE);
            }
            // 设置标签，最多显示三个
            if(countDown.teacherInfo.teacherCharacter == null || countDown.teacherInfo.teacherCharacter.size()<=0){
                labelsLayout.setVisibility(View.GONE);
            }else{
                labelsLayout.setVisibility(View.VISIBLE);
                List<String> characterList = countDown.teacherInfo.teacherCharacter;
                // Removing through the iterator avoids ConcurrentModificationException, and it
                // empties entries out of teacherInfo's own list. For example, ["a","","b"] becomes
                // ["a","b"] and takes the two-label branch.
                Iterator<String> iterator = characterList.iterator();
                while(iterator.hasNext()) {
                    String item = iterator.next();
                    if(TextUtils.isEmpty(item)) { // 这里检查null或者空字符串
                        iterator.remove(); // 安全地移除当前元素
                    }
                }
                // With more than three labels, only the first three are shown.
                if(characterList.size() >= 3){
                    label1View.setText(characterList.get(0));
                    label2View.setText(characterList.get(1));
                    label3View.setText(characterList.get(2));
                }else if(characterList.size() == 2){
                    label1View.setText(characterList.get(0));
                    label2View.setText(characterList.get(1));
                    label3View.setVisibility(View.GONE);
                    label3View.setText("");
                } else if(characterList.size() == 1){
                    label1View.setText(characterList.get(0));
                    label3View.setVisibility(View.GONE);
                    label2View.setVisibility(View.GONE);
                    label3View.setText("");
                    label2View.setText("");
                } else {
                    // Reached when every label was null or empty; because the layout is now GONE,
                    // hideOverflowLabels does nothing.
                    labelsLayout.setVisibility(View.GONE);
                }
                // 调用辅助方法来确保标签正确显示
                hideOverflowLabels();
            }

            // 更新关注按钮状态
            updateFollowButton();
            focusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 检查是否已经在请求中
                    if (requestInProgress) {
                        logger.e("FocusRequest", "请求正在发起中，等待返回，不处理此次请求");
                        return; // 如果正在请求中，直接返回，不做重复处理
                    }

                    requestInProgress = true; // 设置标志为正在请求中

                    // is_no is taken from the follow status before this click toggles it.
                    EventBus.report(EventKeys.TEACHER_FOCUS_CLICK, new String[]{
                            "courseID", countDown.courseId + "",
                            "lessonID", countDown.lessonId + "",
                            "is_no", countDown.teacherInfo.followStatus==0? "0" : "1",
                            "teacherID", countDown.teacherInfo.teacherUid + "",
                            "liveRoomId", countDown.liveRoomId + "",
                            "roomMode", countDown.roomMode + ""
                    });


                    // Any nonzero followStatus counts as followed, matching updateFollowButton.
                    if (countDown.teacherInfo.followStatus != 0) {
                        // 执行取消关注的逻辑
                        followRequester.unfollow(countDown.teacherInfo.teacherUid, new FollowRequester.Callback() {

                            @Override
                            public void onSuccess(int type) {
                                // Unfollow callbacks act only on type 1. Any other type leaves
                                // requestInProgress set, so later clicks are ignored.
                                if (type == 1) {
                                    requestInProgress = false; // 请求完成，重置标志
                                    // 更新状态并更新按钮界面
                                    countDown.teacherInfo.followStatus = 0;
                                    updateFollowButton();

                                }
                            }

                            @Override
                            public void onFailure(int type) {
                                if (type == 1) {
                                    requestInProgress = false; // 请求完成，重置标志
                                    ToastUtils.showToast("取消关注失败");
                                }
                            }
                        });
                    } else {
                        // 执行关注的逻辑
                        followRequester.follow(countDown.teacherInfo.teacherUid, new FollowRequester.Callback() {
                            @Override
                            public void onSuccess(int type) {
                                // Follow callbacks act only on type 0. A different type leaves the
                                // flag set and the status unchanged.
                                if (type == 0) {
                                    requestInProgress = false; // 请求完成，重置标志
                                    // 更新状态并更新按钮界面
                                    countDown.teacherInfo.followStatus = 1;
                                    updateFollowButton();
                                }
                            }

                            @Override
                            public void onFailure(int type) {
                                if (type == 0) {
                                    requestInProgress = false; // 请求完成，重置标志
                                    ToastUtils.showToast("关注失败");
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 辅助方法，从左往右累加标签宽度，超出labelsLayout宽度的标签进行隐藏
     */
    private void hideOverflowLabels() {
        // Runs only while the layout is visible, so it is skipped when there are no labels to
        // show.
        if (labelsLayout != null && labelsLayout.getVisibility() == View.VISIBLE) {
            // 确保等待 labelsLayout 的布局完成后再进行计算
            labelsLayout.post(new Runnable() {
                @Override
                public void run() {
                    int containerWidth = labelsLayout.getChildCount();
                    int labelsLayoutWidth = labelsLayout.getWidth(); // 获取labelsLayout的实际宽度

                    int totalWidth = 0;
                    for (int i = 0; i < containerWidth; i++) {
                        View child = labelsLayout.getChildAt(i);
                        if (child instanceof TextView) {
                            TextView label = (TextView) child;
                            float paddingMargin = AppVersion.getContext().getResources().getDimension(R.dimen.focus_layout_padingleft) + AppVersion.getContext().getResources().getDimension(R.dimen.focus_label_margin);
                            CharSequence text = label.getText();
                            // Each label adds its text width plus the padding and margin
                            // dimensions. Labels already hidden with empty text still add the
                            // padding and margin. For example, with a width of 300 and 120 per
                            // label, the sums are 120, 240 and 360, so only the third label is
                            // hidden.
                            totalWidth += label.getPaint().measureText(text.toString()) + paddingMargin;
                            // The sum only grows, so once one label overflows, every label after
                            // it is hidden too.
                            if (totalWidth > labelsLayoutWidth) {
                                child.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 根据老师是否已关注来更新关注按钮的界面
     */
    private void updateFollowButton() {
        // 根据followStatus的值设置按钮的文本和背景
        if (countDown.teacherInfo.followStatus != 0) {
            // 已关注
            focusButton.setBackgroundResource(R.drawable.focus_cb_bg_checked);
            focusButton.setText("已关注");
        } else {
            // 如果未关注，使用另一个背景资源
            focusButton.setBackgroundResource(R.drawable.focus_cb_bg_default);
            focusButton.setText("关注");
        }
    }

    public void attachToContainer() {
        // When the container has no layout yet, the card is silently not added.
        if(container.getContainerLayout() != null) {
            container.getContainerLayout().addView(rootView);
        }
    }


}
