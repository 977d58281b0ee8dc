/*
 * Repair-tools screen that shows the cache size and offers clearing caches, log upload, a network
 * check, log sharing and three preference switches. onCreate inflates the layout and then
 * initViews binds views, sets each switch from its stored preference, attaches listeners and
 * finally starts the background cache-size load. Two switches persist their flag and then kill the
 * process after 1.5 s so the change takes effect on the next launch; the hardware switch applies
 * at once. The cacheSize field is shared between a background task that writes it and a follow-up
 * task that shows it. A single LoadingDialog instance is reused for the clear-cache confirmation.
 */
package com.baidu.homework.livecommon.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.activity.live.base.SingleFragmentContainerActivity;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.ui.dialog.DialogCallbacks;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.AlertDialogBuilder;
import com.baidu.homework.common.ui.dialog.widget.CustomDialogButton;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.activity.net.MainNetFragment;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.task.BackgroundTaskRunner;
import com.baidu.homework.livecommon.task.WorkTask;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.AppConfig;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.homework.livecommon.widget.SwitchButton;
import com.baidu.homework.router.service.ShareLogService;
import com.baidu.homework_livecommon.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.cache.CacheHelper;
import com.syronix.design.dialog.LoadingDialog;
import com.syronix.router.RouterManager;
import com.dradenor.xlsy.hardware.HardwareDeviceUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/common/feedback/repairTools")
public class NewRepairToolsActivity extends LiveBaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    private View clearCacheButton;
    private View uploadLogButton;
    private View shareLogButton;
    private TextView cacheSizeText;

    private View x5SwitchView;
    private View x5SwitchDivider;
    private SwitchButton webkitSwitch;
    private SwitchButton hardwareSwitch;
    private SwitchButton forceFeSwitch;

    // 缓存大小数字
    private String cacheSize = "";

    /**
     * Created once with the activity and reused; onClick dismisses any still-open dialog before
     * showing a new confirmation.
     */
    private LoadingDialog cacheManager = new LoadingDialog();

    /**
     * Static factory for callers to launch this screen; a supported patch result replaces the
     * plain explicit Intent.
     */
    public static Intent createIntent(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 11833, new Class[]{Context.class}, Intent.class);
        return proxy.isSupported ? (Intent) proxy.result : new Intent(context, NewRepairToolsActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11834, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById call there depends
        // on it.
        setContentView(R.layout.live_common_activity_new_repair);
        setTitleText(R.string.live_common_repair_tools);
        initViews();
        EventLogger.log("YK_N287_2_1");
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11835, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        clearCacheButton = findViewById(R.id.repair_clear_cache);
        uploadLogButton = findViewById(R.id.repair_upload_log);
        cacheSizeText = (TextView) findViewById(R.id.repair_cache_size);

        x5SwitchDivider = findViewWithId(R.id.repair_x5_switch_divider);
        x5SwitchView = findViewWithId(R.id.repair_x5_switch);
        webkitSwitch = (SwitchButton) findViewWithId(R.id.repair_change_webkit);
        forceFeSwitch = (SwitchButton) findViewWithId(R.id.btn_repair_force_fe);
        hardwareSwitch = (SwitchButton) findViewWithId(R.id.btn_repair_hardware);
        shareLogButton = findViewWithId(R.id.repair_share_rlog);
        TextView tvTips = (TextView) findViewWithId(R.id.tv_tips);
        // Warns in the UI that these tools are meant to be used under the app team's guidance,
        // inserting the app name from AppConfig.
        tvTips.setText("以下功能请在" + AppConfig.getAppName() + "团队指导下使用");

        // The X5 switch row and its divider are always hidden here, whatever the layout declares.
        x5SwitchDivider.setVisibility(View.GONE);
        x5SwitchView.setVisibility(View.GONE);

        // The stored flag is negated when read here and negated again when written in the
        // listener, so the switch state and the preference stay consistent.
        webkitSwitch.setChecked(!LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_LIVE_USE_X5_CORE_WEB));
        forceFeSwitch.setChecked(LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_LIVE_GTC_FORCE_ONE));

        hardwareSwitch.setChecked(LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_HARDWARE_BATCHING));

        clearCacheButton.setOnClickListener(this);
        uploadLogButton.setOnClickListener(this);
        shareLogButton.setOnClickListener(this);
        findViewWithId(R.id.net_check).setOnClickListener(this);
        // The share button becomes visible only when both the app flag and the service report
        // logging enabled; otherwise it keeps its layout visibility. Lookup failures are printed
        // and ignored.
        if (AppVersion.isShareLogEnabled()) {
            try {
                ShareLogService service = ARouter.getInstance().navigation(ShareLogService.class);
                if (service != null && service.isLogEnabled()) {
                    shareLogButton.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        webkitSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(boolean checked) {
                if (PatchProxy.proxy(new Object[]{checked ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 11840, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 开关打开表示不使用 X5 内核
                LivePreferenceUtils.setBoolean(LiveCommonPreference.KEY_LIVE_USE_X5_CORE_WEB, !checked);
                ToastUtils.showToast((CharSequence) "重启应用中...");
                // The 1500 ms delay leaves the toast time to show before the process is killed;
                // the stored flag is read again on the next launch.
                webkitSwitch.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11841, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        Process.killProcess(Process.myPid());
                    }
                }, 1500);
            }
        });
        hardwareSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(boolean checked) {
                if (PatchProxy.proxy(new Object[]{checked ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 11842, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                LivePreferenceUtils.setBoolean(LiveCommonPreference.KEY_HARDWARE_BATCHING, checked);
                // Unlike the other two switches, this one is applied to HardwareDeviceUtil
                // immediately, so no restart is needed.
                HardwareDeviceUtil.INSTANCE.setShouldBatching(checked);
                // The toast reads 已打开 or 已关闭 depending on the new state.
                ToastUtils.showToast((CharSequence) ("已" + (checked ? "打开" : "关闭")));
            }
        });
        forceFeSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(boolean checked) {
                if (PatchProxy.proxy(new Object[]{checked ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 11843, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                LivePreferenceUtils.setBoolean(LiveCommonPreference.KEY_LIVE_GTC_FORCE_ONE, checked);
                ToastUtils.showToast((CharSequence) "重启应用中...");
                // Same restart sequence as the webkit switch: persist first, then kill the process
                // after 1.5 s.
                forceFeSwitch.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11844, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        Process.killProcess(Process.myPid());
                    }
                }, 1500);
            }
        });
        // Called last, after cacheSizeText is bound, because the follow-up task writes into that
        // view.
        loadCacheSize();
    }

    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11836, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Routes clicks from the four views registered in initViews; any other id falls through
        // and does nothing.
        int id = v.getId();
        if (id == R.id.repair_clear_cache) {
            EventLogger.log("YK_N287_3_2");
            // Closes a previous confirmation if one is still showing, so repeated taps do not
            // stack dialogs.
            if (cacheManager != null && !cacheManager.isDismissed()) {
                cacheManager.dismiss();
            }
            AlertDialogBuilder builder = new AlertDialogBuilder();
            builder.setViewModifier(new AlertDialogBuilder.ViewModifier() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void modify(AlertController controller, View dialogView) {
                    if (PatchProxy.proxy(new Object[]{controller, dialogView}, this, changeQuickRedirect, false, 11845, new Class[]{AlertController.class, View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Restyles only the right-hand (confirm) button of the dialog with the
                    // positive background.
                    CustomDialogButton btnRight = (CustomDialogButton) dialogView.findViewById(R.id.iknow_alert_dialog_button2);
                    // 修改背景
                    btnRight.setBackgroundResource(R.drawable.live_common_dialog_positive_bg);
                }
            });
            
            this.cacheManager.messageDialog(this).alertBuilder(builder).title("确定清除缓存吗?").
                    description("离线课程不会被清除").leftButton("取消").rightButton("确认").cancelable(false).listener(new DialogCallbacks.ButtonClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void OnLeftButtonClick() {
                }

                public void OnRightButtonClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11846, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The caches are cleared on a background task, but the label is set to "0K"
                    // and the toast shown right away, without waiting for the clearing to finish.
                    BackgroundTaskRunner.execute(new WorkTask() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void work() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11847, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            RouterManager.instance().clearAllCaches();
                            CacheHelper.getInstance().clearCache();
                        }
                    });
                    cacheSizeText.setText("0K");
                    EventLogger.log("YK_N287_4_2");
                    ToastUtils.showToast((CharSequence) "缓存已清除");
                }
            }).show();
       } else if (id == R.id.repair_upload_log) {
            EventLogger.log("YK_N287_5_2");
            // The upload entry simply opens RepairToolsActivity, which handles the upload itself.
            Intent intent = RepairToolsActivity.createIntent(this);
            startActivity(intent);
        } else if (id == R.id.net_check) {
            Bundle data = new Bundle();
            // MainNetFragment is hosted in a generic container activity, and the page title is
            // passed through the Bundle key "key_page_title".
            data.putString("key_page_title", getString(R.string.live_common_net_check));
            SingleFragmentContainerActivity.start(v.getContext(), MainNetFragment.class, data);
        } else if (id == R.id.repair_share_rlog) {
            // The app flag is checked again on click; lookup or flush failures are printed and
            // otherwise ignored.
            if (AppVersion.isShareLogEnabled()) {
                try {
                    ShareLogService service = ARouter.getInstance().navigation(ShareLogService.class);
                    if (service != null) {
                        service.flushShareLog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 获取缓存大小
    private void loadCacheSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11837, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // executeThen runs the second task after the first, so the label reads the cacheSize value
        // the first task just computed.
        BackgroundTaskRunner.executeThen(new WorkTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11848, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                cacheSize = formatCacheSize();
            }
        }, new WorkTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11849, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                cacheSizeText.setText(cacheSize);
            }
        });
    }

    /**
     * Picks the largest unit below the next threshold (1024, 1048576, 1073741824) and formats with
     * at most two decimals, dropping trailing zeros and rounding half down. Examples: 0 gives
     * "0K", 500 gives "500B", 2048 gives "2K", 1536 gives "1.5K", and 1234567 / 1048576 ≈ 1.1774
     * gives "1.18M". Any size of 1073741824 or more is shown in G.
     */
    private String formatCacheSize() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11838, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        long cacheSize = CacheHelper.getInstance().getCacheSize();
        final DecimalFormat decimalFormat = new DecimalFormat("0.##");
        decimalFormat.setRoundingMode(RoundingMode.HALF_DOWN);
        // An empty cache is shown as "0K", the same text set after a clear, rather than "0B".
        if (cacheSize == 0) {
            return "0K";
        }
        if (cacheSize < 1024) {
            return decimalFormat.format(cacheSize) + "B";
        }
        if (cacheSize < 1048576) {
            return decimalFormat.format(cacheSize * 1.0 / 1024) + "K";
        }
        if (cacheSize < 1073741824) {
            return decimalFormat.format(cacheSize * 1.0 / 1048576) + "M";
        }
        return decimalFormat.format(cacheSize * 1.0 / 1073741824) + "G";
    }
}
