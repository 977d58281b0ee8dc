/*
 * Shows a recommendation entry button and a web dialog driven by the LessonRecommendModel the
 * parser supplies. setData must run before initView, because initView builds the dialog from the
 * model and reads the button title from it. initView adds the button to the parent view given by
 * the LessonRecommendRequster, creates the dialog once and shows it. Dismissing the dialog fades
 * the button's scroll area in, and tapping the button reopens the dialog and fades that area out.
 * closeAll dismisses and drops the dialog, then removes the button.
 */
package com.dradenor.yike.mvp.plugin.plugin.lessonrecommend;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.livecommon.event.EventBus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.lib_teaching_mvp_plugin.R;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.plugin.lessonrecommend.model.LessonRecommendModel;
import com.dradenor.yike.mvp.plugin.plugin.lessonrecommend.view.LessonRecommendDialog;

import java.util.List;

/**
 * @描述：课程推荐插件
 */

public class LessonRecommendPlugin extends PluginPresenterV2 implements DialogInterface.OnDismissListener, View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View btnRootView;
    private ImageView imageView;
    /**
     * Area faded by webViewState; initView hides it and only webViewState makes it visible again.
     */
    RelativeLayout srollRelativelayout;
    private TextView title;
    private Activity activity;
    private LessonData lessonData;

    //数据模型
    private LessonRecommendModel lessonRecommendModel;
    private LessonRecommendRequster lessonRecommendRequster;
    /**
     * Created lazily in initView and set to null by closeAll, so the next initView builds a fresh
     * dialog from the current model.
     */
    private LessonRecommendDialog lessonRecommendDialog;//webView弹窗

    public LessonRecommendPlugin(Activity activity, LessonData data, LessonRecommendRequster lessonRecommendRequster) {
        super(activity);
        this.lessonRecommendRequster = lessonRecommendRequster;
        this.activity = activity;
        this.lessonData = data;
    }

    public void setData(LessonRecommendModel lessonRecommendModel) {
        this.lessonRecommendModel = lessonRecommendModel;
    }

    /**
     * Each call inflates and adds a new button view; only the latest is kept in btnRootView, and
     * that is the one closeAll removes.
     */
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52112, new Class[0], Void.TYPE).isSupported) return;

        //加载直播推荐按钮布局
        btnRootView = LayoutInflater.from(activity).inflate(R.layout.mvp_plugin_lessonrecommend_layout, null);
        imageView = (ImageView) btnRootView.findViewById(R.id.recommend_btn);
        title = (TextView) btnRootView.findViewById(R.id.recommend_title);
        srollRelativelayout = (RelativeLayout) btnRootView.findViewById(R.id.recommend_scroll);
        // Wraps content in width, fills the parent's height and is pinned left by the gravity
        // below.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);

        //直播推荐按钮位置添加按扭
        params.gravity = Gravity.LEFT;
        imageView.setOnClickListener(this);

        //直播推荐按钮布局添加到父布局
        lessonRecommendRequster.getParetView().addView(btnRootView, params);

        //加载Web 弹窗
        if (this.lessonRecommendDialog == null) {
            this.lessonRecommendDialog = new LessonRecommendDialog(activity, lessonRecommendModel);

        }
        //初始化后弹出直播推荐弹窗
        showDialog();

        //webView弹窗的关闭监听器
        lessonRecommendDialog.setOnDismissListener(this);

        title.setText(getBtnTitle());
        srollRelativelayout.setVisibility(View.GONE);
    }

    //webView弹窗的显示与隐藏所对应的按钮滚动区状态

    /**
     * @param isOpenPager  弹窗关闭时为true，弹窗打开时为false
     */
    private synchronized void webViewState(final boolean isOpenPager) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOpenPager ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 52113, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isOpenPager){
            // This MvpStat call is made only on the dismiss path.
            EventBus.sendEvent(MvpStat.YK_N294_82_1);
            srollRelativelayout.startAnimation(getTAnim(isOpenPager));
        }else{
            srollRelativelayout.startAnimation(getTAnim(isOpenPager));
        }
        srollRelativelayout.setVisibility(View.VISIBLE);


    }
    private AlphaAnimation getTAnim(boolean isBoolean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isBoolean ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 52114, new Class[]{Boolean.TYPE}, AlphaAnimation.class);
        if (result.isSupported) {
            return (AlphaAnimation) result.result;
        }
        AlphaAnimation alphaAnimation;
        // For example, true gives alpha 0→1 over 500 ms with acceleration; setFillAfter keeps the
        // end alpha after the animation finishes.
        if (isBoolean) {
            alphaAnimation = new AlphaAnimation(0, 1.0f);
        } else {
            alphaAnimation = new AlphaAnimation(1.0f, 0);
        }
        alphaAnimation.setDuration(500);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());

        alphaAnimation.setFillAfter(true);

        return alphaAnimation;
    }

    /**
     * 关闭webview弹窗
     */
    public void closeDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52115, new Class[0], Void.TYPE).isSupported)
            return;
        // The dialog is only dismissed, not dropped, so the button can still reopen it; after
        // closeAll the null check makes this a no-op.
        if (lessonRecommendDialog != null) {
            lessonRecommendDialog.dismiss();
        }
    }

    /**
     * 关闭课程推荐入口按钮与弹框
     */
    public void closeAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52116, new Class[0], Void.TYPE).isSupported)
            return;
        if (this.lessonRecommendDialog != null) {
            lessonRecommendDialog.dismiss();
            // Once the dialog is null, onClick no longer reopens anything until initView builds a
            // new dialog.
            lessonRecommendDialog = null;
        }
        //隐藏Btn入口View
        btnRootView.setVisibility(View.GONE);
        //从父Layout中移除Btn入口View
        lessonRecommendRequster.getParetView().removeView(btnRootView);

    }

    /**
     * 获取按钮标题
     */
    private String getBtnTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52117, new Class[0], String.class);
        if (result.isSupported)
            return (String) result.result;
        // Needs setData first. For example, [{"*","A"}] yields "A" for every user;
        // [{"3","B"},{"4","C"}] yields "C" for gradeId 4; with no match the default text is
        // returned. "*" counts as a wildcard only when it is the single entry.
        List<LessonRecommendModel.BtnTitle> btnTitle = lessonRecommendModel.webBudelData.btnTitle;
        if (btnTitle != null) {
            if (btnTitle.size() == 1 && "*".equals(btnTitle.get(0).gradId)) {
                return btnTitle.get(0).btnTitle;
            }
            for (int i = 0; i < btnTitle.size(); i++) {
                LessonRecommendModel.BtnTitle btnTitleModel = btnTitle.get(i);
                // The user's numeric gradeId is turned into a string so it can be compared with
                // the parsed gradId strings.
                String gradeId = AppVersion.getInstance().getUserInfo().gradeId + "";
                if (gradeId.equals(btnTitleModel.gradId)) {
                    return btnTitleModel.btnTitle;
                }
            }
        }
        return "课程推荐";
    }


    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 52118, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the recommend_btn image has this listener, set in initView.
        if (view.getId() == R.id.recommend_btn) {
            EventBus.sendEvent(MvpStat.YK_N294_82_2);
            // The stat call above still happens after closeAll, but nothing opens.
            if (lessonRecommendDialog != null) {
                showDialog();
                webViewState(false);
            }
        }
    }

    /**
     * 显示webView弹窗
     */
    private void showDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52119, new Class[0], Void.TYPE).isSupported)
            return;
        // The stat call is made even when no dialog exists to show.
        EventBus.sendEvent(MvpStat.YK_N294_80_1);
        if (this.lessonRecommendDialog != null) {
            lessonRecommendDialog.show();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 52120, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each dismissal fades the scroll area back in through webViewState(true).
        webViewState(true);
    }

    /**
     * Group and lesson ids passed in with the plugin at construction.
     */
    public static class LessonData {
        public long groupId;
        public long lessonID;

        public LessonData(long groupId, long lessonID) {
            this.groupId = groupId;
            this.lessonID = lessonID;
        }
    }
}
