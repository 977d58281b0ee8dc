/*
 * Older layout of the same teacher WeChat dialog, driven the same way: init inflates the layout,
 * creates a Dialog sized to the display and caches its views, then show fills them from a
 * GetTeacherWeChat response and opens it. Compared with TeacherSeniorWechatDialog it adds a cancel
 * button, has no service item list, and computes an isOnlyShow flag from the QR image that drives
 * both the cancel button and the helper branch. Both cancel and a tap on teacher_root call
 * dismiss, which keeps the dialog for reuse.
 */
package com.dradenor.yike.senior.router;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.GetTeacherWeChat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.sale.R;

import java.lang.ref.WeakReference;

// 备用的老版本样式的，使用的时候特别注意。新版见TeacherSeniorWechatDialog
public class TeacherWechatDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Replaced by each init, reused by show and dismiss.
     */
    private Dialog teacherWechatDialog;

    /**
     * Weak reference read again by show and the confirm click, which both stop when the Activity
     * is gone.
     */
    private WeakReference<Activity> mActivityReference;

    private TextView name;
    private TextView number;
    private TextView cancel;
    private RecyclingImageView qrcode;
    private RecyclingImageView avatar;

    private TextView commit;

    /**
     * Must run before show, which uses the reference and view fields set here; a repeat call
     * dismisses any visible old dialog first.
     */
    public void init(Activity context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 57758, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        mActivityReference = new WeakReference<>(context);
        Activity activity = mActivityReference.get();
        // Only true for a null context, since the parameter still holds the Activity strongly at
        // this point.
        if (activity == null) {
            return;
        }
        if (teacherWechatDialog != null && teacherWechatDialog.isShowing()) {
            teacherWechatDialog.dismiss();
        }
        teacherWechatDialog = null;
        View view = activity.getLayoutInflater().inflate(R.layout.live_teaching_senior_teacher_wechat_dialog, null);
        teacherWechatDialog = new Dialog(context, R.style.teacher_wechat_dialog);
        teacherWechatDialog.setContentView(
                view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        // Back key and outside taps cancel the dialog.
        teacherWechatDialog.setCancelable(true);
        teacherWechatDialog.setCanceledOnTouchOutside(true);
        Window window = teacherWechatDialog.getWindow();

        // The window is set to the display's full pixel size, e.g. a 1080 by 1920 display gives a
        // 1080 by 1920 dialog window, on top of the MATCH_PARENT content params.
        Display displayMetrics = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = displayMetrics.getWidth();
        attributes.height = displayMetrics.getHeight();
        window.setAttributes(attributes);
        // An empty listener makes view_root clickable, so a tap on it is consumed there and does
        // nothing.
        view.findViewById(R.id.view_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Tapping teacher_root closes the dialog.
        view.findViewById(R.id.teacher_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 57762, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
            }
        });
        // Kept as a field because show toggles its visibility.
        cancel = (TextView) view.findViewById(R.id.tv_teacher_wechat_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 57763, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
            }
        });
        name = (TextView) view.findViewById(R.id.tv_teacher_wechat_name);
        number = (TextView) view.findViewById(R.id.tv_teacher_wechat_number);
        qrcode = (RecyclingImageView) view.findViewById(R.id.iv_teacher_wechat_qrcode);
        avatar = (RecyclingImageView) view.findViewById(R.id.iv_teacher_wechat_avatar);
        commit = (TextView) view.findViewById(R.id.tv_teacher_wechat_ok);
    }

    /**
     * 显示对话框
     *
     * @param response response
     */
    public void show(final GetTeacherWeChat response, final long courseId) {
        if (PatchProxy.proxy(new Object[]{response, new Long(courseId)}, this, changeQuickRedirect, false, 57759, new Class[]{GetTeacherWeChat.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The Activity may have been destroyed since init; then nothing is shown.
        Activity activity = mActivityReference.get();
        if (activity == null) {
            return;
        }
        // 如果已经显示，就先关掉
        if (teacherWechatDialog != null && teacherWechatDialog.isShowing()) {
            teacherWechatDialog.dismiss();
        }
        name.setText(response.teacherName);
        number.setText(response.teacherWxDesc);
        // True when teacherWxImage is null or empty; it is effectively final, so the click
        // listener below can capture it.
        boolean isOnlyShow = TextUtils.isEmpty(response.teacherWxImage);
        // 不存在二维码图片则隐藏
        if (TextUtils.isEmpty(response.teacherWxImage)) {
            qrcode.setVisibility(View.GONE);
        } else {
            qrcode.setVisibility(View.VISIBLE);
            qrcode.bind(response.teacherWxImage);
        }
        // The same default portrait is passed for both drawable arguments of bind.
        avatar.bind(response.avatar, R.drawable.user_default_portrait_male_65, R.drawable.user_default_portrait_male_65);
        // Both branches set the same button text; only the cancel button differs, hidden when
        // there is no QR image and visible otherwise.
        if (isOnlyShow) {
            cancel.setVisibility(View.GONE);
            commit.setText("添加微信");
        } else {
            cancel.setVisibility(View.VISIBLE);
            commit.setText("添加微信");
        }
        // Replaced on every show so the click uses this call's response, courseId and isOnlyShow.
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 57764, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Activity activity = mActivityReference.get();
                if (activity == null) {
                    return;
                }
                // isOnlyShow true copies the WeChat number and opens WeChat; false launches the
                // mini program, as TeacherWechatHelper decides.
                TeacherWechatHelper.jumpToWechat(activity, isOnlyShow, response, courseId);
            }
        });
        teacherWechatDialog.show();
    }

    /**
     * Hides the dialog only; the fields stay set so show can run again without init.
     */
    private void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57760, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (teacherWechatDialog != null) {
            teacherWechatDialog.dismiss();
        }
    }
}
