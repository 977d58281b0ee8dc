/*
 * Shows the app rating prompt as a full-width, centered, non-cancelable dialog built from an
 * inflated layout with talk, score and close controls. A Builder supplies the host activity and an
 * optional url, and build creates the dialog, whose constructor inflates and looks up the views.
 * The show method records the display in AppScoreHelper before wiring listeners and showing. Talk
 * opens the builder url, score opens an app market chosen by device brand, and close only
 * dismisses. Every handler ignores clicks FastClickUtils flags as too fast and ends with dismiss,
 * and both show and dismiss do nothing once the activity is finishing.
 */
package com.syronix.airclass.widget.dialog.score.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.util.AppConfig;
import com.baidu.homework.livecommon.util.FastClickUtils;
import com.baidu.homework.livecommon.util.MarketHelper;
import com.baidu.homework_livecommon.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.widget.dialog.DialogLogs;
import com.syronix.airclass.widget.dialog.save.AppScoreHelper;

import java.util.Locale;

public final class AppScoreDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion companion = new Companion();
    private Companion.Builder builder;
    private TextView talkText;
    private TextView scoreText;
    private ImageView closeButton;
    private TextView titleText;
    private final Dialog dialog;
    private View view;

    public AppScoreDialog(Companion.Builder builder) {
        this.builder = builder;
        // Views are looked up once here and reused by every later call to show. The dialog uses a
        // full-screen transparent style.
        this.view = View.inflate(this.builder.getActivity(), R.layout.live_app_score_view, null);
        TextView textView = (TextView) this.view.findViewById(R.id.as_tv_talk);
        this.talkText = textView;
        TextView textView2 = (TextView) this.view.findViewById(R.id.as_tv_score);
        this.scoreText = textView2;
        this.closeButton = (ImageView) this.view.findViewById(R.id.as_iv_close);
        this.titleText = (TextView) this.view.findViewById(R.id.score_title);
        this.dialog = new Dialog(this.builder.getActivity(), R.style.TransparentDialogFull);
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22528, new Class[0], void.class).isSupported) {
            return;
        }
        if (this.builder.getActivity().isFinishing()) {
            return;
        }
        // An already visible dialog is dismissed before the content view is set again.
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        // Recording happens before the window check below, so a show that returns early for lack
        // of window attributes is still counted by AppScoreHelper.
        AppScoreHelper.instance.recordScoreShown();
        this.dialog.setContentView(this.view);
        Window window = this.dialog.getWindow();
        WindowManager.LayoutParams attributes = window != null ? window.getAttributes() : null;
        if (attributes == null) {
            return;
        }
        // Width and gravity are set on the attributes object the window returned.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.CENTER;
        setupListeners();
        // With cancel disabled, the back key does not close the dialog; only the three controls
        // dismiss it.
        this.dialog.setCancelable(false);
        this.dialog.show();
    }

    public void release() {

    }

    private final void setupListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22529, new Class[0], void.class).isSupported) {
            return;
        }
        TextView textView = this.talkText;

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppScoreDialog.onTalkClick(AppScoreDialog.this, view);
            }
        });


        this.scoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppScoreDialog.onScoreClick(AppScoreDialog.this, view);
            }
        });
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppScoreDialog.onCloseClick(AppScoreDialog.this, view);
            }
        });
        // The title embeds the lesson name from AppConfig and is rebuilt each time the listeners
        // are wired.
        this.titleText.setText("你对" + AppConfig.getLessonName() + "还满意吗");
    }

    private static final void onTalkClick(final AppScoreDialog appScoreDialog, View view) {
        if (PatchProxy.proxy(new Object[]{appScoreDialog, view}, null, changeQuickRedirect, true, 22533,
                new Class[]{AppScoreDialog.class, View.class}, void.class).isSupported) {
            return;
        }
        if (FastClickUtils.isFastClick()) {
            return;
        }
        EventLogger.onEvent("JJ0_002");
        // Opens the builder url, which stays empty unless setUrl was called.
        LiveHelper.openUrl(appScoreDialog.builder.getActivity(), appScoreDialog.builder.getUrl());
        appScoreDialog.dismiss();
    }

    private static final void onScoreClick(final AppScoreDialog appScoreDialog, View view) {
        if (PatchProxy.proxy(new Object[]{appScoreDialog, view}, null, changeQuickRedirect, true, 22534,
                new Class[]{AppScoreDialog.class, View.class}, void.class).isSupported) {
            return;
        }
        if (FastClickUtils.isFastClick()) {
            return;
        }
        EventLogger.onEvent("JJ0_001");
        // Lowercases with Locale.ROOT so the comparison does not depend on the device language.
        // For example, "HONOR" becomes "honor" and takes the openAppMarket branch.
        String brand = Build.BRAND.toLowerCase(Locale.ROOT).trim();
        // 华为/荣耀机型跳转华为应用市场，其余跳转系统应用市场
        if (!"huawei".equals(brand) && !"honor".equals(brand)) {
            MarketHelper.openMarket(appScoreDialog.builder.getActivity(),
                    appScoreDialog.builder.getActivity().getPackageName());
        } else {
            appScoreDialog.openAppMarket();
        }
        appScoreDialog.dismiss();
    }

    private static final void onCloseClick(final AppScoreDialog appScoreDialog, View view) {
        if (PatchProxy.proxy(new Object[]{appScoreDialog, view}, null, changeQuickRedirect, true, 22535,
                new Class[]{AppScoreDialog.class, View.class}, void.class).isSupported) {
            return;
        }
        if (FastClickUtils.isFastClick()) {
            return;
        }
        appScoreDialog.dismiss();
    }

    public final void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22530, new Class[0], void.class).isSupported) {
            return;
        }
        // Returns without dismissing when the activity is finishing. Exceptions from release or
        // dismiss are logged, not rethrown.
        if (this.builder.getActivity().isFinishing()) {
            return;
        }
        try {
            release();
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        } catch (Exception e) {
            DialogLogs.INSTANCE.getLogger().e("ImpView", "异常：" + Log.getStackTraceString(e));
        }
    }

    private final void openAppMarket() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22531, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            // Targets the market app named in setPackage and passes this app's own package name.
            // If that app is missing, startActivity throws and the catch shows a toast asking the
            // user to open the market by hand.
            Intent intent = new Intent("com.huawei.appmarket.intent.action.AppDetail");
            intent.setPackage("com.huawei.appmarket");
            intent.putExtra("APP_PACKAGENAME", this.builder.getActivity().getPackageName());
            this.builder.getActivity().startActivity(intent);
        } catch (Exception e) {
            CommonDialog.showToast("应用市场跳转失败，请手动打开");
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public static final class Builder {
            public static ChangeQuickRedirect changeQuickRedirect;
            private FragmentActivity activity;
            private String url;

            public Builder(final FragmentActivity fragmentActivity) {
                this.activity = fragmentActivity;
                // The url starts empty, so getUrl returns null only if setUrl was given null.
                this.url = "";
            }

            public final FragmentActivity getActivity() {
                return this.activity;
            }

            public final String getUrl() {
                return this.url;
            }

            /**
             * Returns this so calls can chain, as in new Builder(activity).setUrl(url).build().
             */
            public final Builder setUrl(final String url) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false,
                        22538, new Class[]{String.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                this.url = url;
                return this;
            }

            public final AppScoreDialog build() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22539,
                        new Class[0], AppScoreDialog.class);
                if (result.isSupported) {
                    return (AppScoreDialog) result.result;
                }
                return new AppScoreDialog(this);
            }
        }
    }
}
