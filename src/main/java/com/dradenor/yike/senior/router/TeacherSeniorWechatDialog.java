/*
 * Builds and shows a dialog with a teacher's WeChat details: name, description text, an optional
 * QR code, an avatar and four service items, plus a button that hands off to
 * TeacherWechatHelper.jumpToWechat. init must run first: it inflates the layout, creates the
 * Dialog and caches the child views in fields. show then fills those same views from a
 * GetTeacherWeChat response and displays the dialog, so one init can serve several show calls. The
 * Activity is held weakly, and each entry point returns early once it has been collected. Every
 * method first asks PatchProxy whether a redirected implementation handles the call and, if so,
 * skips its own body.
 */
package com.dradenor.yike.senior.router;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.GetTeacherWeChat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.sale.R;
import com.syronix.common.logger.Logger;

import java.lang.ref.WeakReference;

// 新版添加导师微信样式的Dialog，老版本见TeacherWechatDialog
public class TeacherSeniorWechatDialog {

    private static final java.lang.String TAG = "TeacherSeniorWechatDialog";
    public static ChangeQuickRedirect changeQuickRedirect;

    public final static Logger L = new Logger(TAG, true);

    /**
     * The one dialog this object manages; init replaces it, while show and dismiss reuse it.
     */
    private Dialog teacherWechatDialog;

    /**
     * Weak so this holder does not keep the Activity alive; init, show and the add-button click
     * all read it again and stop when it yields null.
     */
    private WeakReference<Activity> mActivityReference;

    private TextView name;
    private TextView number;
    private RecyclingImageView qrcode;
    private RecyclingImageView avatar;
    private TextView commit;

    /**
     * Set only by init; show treats null as not ready and also looks up the four content item
     * views under it.
     */
    private View mRoot;

    /**
     * Calling init again dismisses a visible old dialog and builds a new one with fresh view
     * fields; show depends on the fields set here.
     */
    public void init(Activity context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 57751, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        mActivityReference = new WeakReference<>(context);
        Activity activity = mActivityReference.get();
        // A null context yields an empty reference, so init stops here; mActivityReference has
        // already been replaced, so a later show also returns early.
        if (activity == null) {
            return;
        }
        // Dismissed before the reference is dropped so the old window is not left showing
        // alongside the new one.
        if (teacherWechatDialog != null && teacherWechatDialog.isShowing()) {
            teacherWechatDialog.dismiss();
        }
        teacherWechatDialog = null;
        // Inflated without a parent; the MATCH_PARENT layout params given to setContentView below
        // decide its size instead.
        View view = activity.getLayoutInflater().inflate(R.layout.live_teaching_senior_teacher_senior_wechat_dialog, null);
        teacherWechatDialog = new Dialog(context, R.style.teacher_wechat_dialog);
        teacherWechatDialog.setContentView(
                view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        // Back key and taps outside the content both close the dialog.
        teacherWechatDialog.setCancelable(true);
        teacherWechatDialog.setCanceledOnTouchOutside(true);

        Window window = teacherWechatDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Darkens what lies behind the dialog at 0.7 on the 0 to 1 dim scale; skipped if the
            // dialog has no window.
            attributes.dimAmount = 0.7f;
            window.setAttributes(attributes);
        }
        mRoot = view.findViewById(R.id.teacher_root);

        // The close icon only hides the dialog through dismiss, so the dialog and its cached views
        // stay usable for the next show.
        ImageView close = view.findViewById(R.id.iv_senior_teacher_wechat_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 57756, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
            }
        });
        name = (TextView) view.findViewById(R.id.tv_senior_teacher_wechat_name);
        number = (TextView) view.findViewById(R.id.tv_senior_teacher_wechat_number);
        qrcode = view.findViewById(R.id.iv_senior_teacher_wechat_qrcode);
        avatar = view.findViewById(R.id.iv_senior_teacher_wechat_avatar);
        commit = (TextView) view.findViewById(R.id.tv_senior_teacher_wechat_add_wechat_btn);
    }

    /**
     * 显示对话框
     *
     * @param response response
     */
    public void show(final GetTeacherWeChat response, final long courseId) {
        if (PatchProxy.proxy(new Object[]{response, new Long(courseId)}, this, changeQuickRedirect, false, 57752, new Class[]{GetTeacherWeChat.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        L.e("show", "新版添加微信Dialog courseId:" + courseId + " ,response:" + response.teacherWxImage);
        // Read again because the Activity may have been destroyed since init.
        Activity activity = mActivityReference.get();
        if (activity == null) {
            return;
        }
        // mRoot stays null until an init has completed past the inflate, so nothing is filled or
        // shown before that.
        if (mRoot == null) {
            return;
        }
        // 如果已经显示，就先关掉
        if (teacherWechatDialog != null && teacherWechatDialog.isShowing()) {
            teacherWechatDialog.dismiss();
        }
        // Each show overwrites the cached views, so values from an earlier response are replaced
        // only where this method sets them.
        name.setText(response.teacherName);
        number.setText(response.teacherWxDesc);
        // 不存在二维码图片则隐藏
        if (TextUtils.isEmpty(response.teacherWxImage)) {
            // GONE rather than INVISIBLE, so the layout closes the gap left by the missing QR
            // code.
            qrcode.setVisibility(View.GONE);
        } else {
            qrcode.setVisibility(View.VISIBLE);
            qrcode.bind(response.teacherWxImage);
        }
        // The same default icon is passed for both drawable arguments of bind.
        avatar.bind(response.avatar, R.drawable.live_teaching_senior_new_teacher_wechat_default_icon, R.drawable.live_teaching_senior_new_teacher_wechat_default_icon);
        // content部分
        if (response.materialInfo.groupServiceList.size() == 4) {
            // Items are filled only when the list has exactly four entries, one per fixed slot;
            // with three or five entries no slot is touched and each keeps what the layout or an
            // earlier show put there.
            setContentItem((RecyclingImageView) mRoot.findViewById(R.id.iv_senior_teacher_wechat_img1), (TextView) mRoot.findViewById(R.id.tv_senior_teacher_wechat_text1), response.materialInfo.groupServiceList.get(0));
            setContentItem((RecyclingImageView) mRoot.findViewById(R.id.iv_senior_teacher_wechat_img2), (TextView) mRoot.findViewById(R.id.tv_senior_teacher_wechat_text2), response.materialInfo.groupServiceList.get(1));
            setContentItem((RecyclingImageView) mRoot.findViewById(R.id.iv_senior_teacher_wechat_img3), (TextView) mRoot.findViewById(R.id.tv_senior_teacher_wechat_text3), response.materialInfo.groupServiceList.get(2));
            setContentItem((RecyclingImageView) mRoot.findViewById(R.id.iv_senior_teacher_wechat_img4), (TextView) mRoot.findViewById(R.id.tv_senior_teacher_wechat_text4), response.materialInfo.groupServiceList.get(3));

        }

        // A new listener is set on every show so the click uses the response and courseId of the
        // latest call.
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 57757, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Activity activity = mActivityReference.get();
                if (activity == null) {
                    return;
                }
                // An empty teacherWxImage selects the helper's copy-number-and-open-WeChat branch;
                // a non-empty one launches the mini program instead.
                TeacherWechatHelper.jumpToWechat(activity, TextUtils.isEmpty(response.teacherWxImage), response, courseId);
            }
        });
        teacherWechatDialog.show();
    }

    /**
     * Fills one of the four slots; a null item leaves that slot unchanged.
     */
    private void setContentItem(RecyclingImageView imageView, TextView serverName, GetTeacherWeChat.MaterialInfo.GroupServiceListItem item) {
        if (PatchProxy.proxy(new Object[]{imageView, serverName, item}, this, changeQuickRedirect, false, 57753, new Class[]{RecyclingImageView.class, TextView.class, GetTeacherWeChat.MaterialInfo.GroupServiceListItem.class}, Void.TYPE).isSupported) {
            return;
        }
        if (item != null) {
            imageView.bind(item.iconUrl);
            serverName.setText(item.groupServiceName);
        }
    }

    /**
     * Hides the dialog without clearing it, so show can be called again without another init.
     */
    private void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57754, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (teacherWechatDialog != null) {
            teacherWechatDialog.dismiss();
        }
    }
}
