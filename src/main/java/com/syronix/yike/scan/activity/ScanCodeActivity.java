/*
 * Runs a QR-code scanning screen: it shows a camera preview inside a framed area with a sweeping
 * scan line, and offers a flashlight toggle and decoding of a picture picked from the gallery.
 * onCreate builds the views and checks the camera permission, and onResume calls initCamera.
 * initCamera opens the camera at once if the surface exists, or waits for surfaceCreated;
 * openCamera then creates the CaptureHandler. Decoded text enters through handleDecode, which the
 * album path also calls, guarded by the scanSucceeded and albumProcessing flags. The text is
 * either returned to a calling activity or checked with the server before its URL is opened, and
 * showToast schedules decoding to resume three seconds later. Events are logged under one
 * sessionId.
 */
package com.syronix.yike.scan.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.homework.common.task.Task;
import com.baidu.homework.common.task.TaskExecutor;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.ClientInfo;
import com.baidu.homework.common.utils.StatusBarUtils;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.util.JsonUtils;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.yanzhenjie.permission.Action;
import com.syronix.common.logger.Logger;
import com.syronix.yike.scan.ScanBeepPlayer;
import com.syronix.yike.scan.ScanSupportChecker;
import com.syronix.yike.scan.camera.CameraHelper;
import com.syronix.yike.scan.helper.BitmapQrDecoder;
import com.syronix.yike.scan.helper.CameraPermissionStore;
import com.syronix.yike.scan.hardware.DeviceLinkHandler;
import com.syronix.yike.scan.tracking.ScanEventTracker;
import com.syronix.yike.scan.decode.CaptureHandler;
import com.syronix.yike.scan.decode.InactivityTimer;
import com.syronix.yike.scan.model.SCCheckInfo;
import com.syronix.yike.scan.model.SCResult;
import com.syronix.yike.scan.view.AutoFitSurfaceView;
import com.syronix.yike.scan.view.ViewfinderView;
import com.dradenor.lib_qrcode.R;
import com.dradenor.router.ServiceFactory;

import java.util.List;
import java.util.Vector;

public class ScanCodeActivity extends Activity implements SurfaceHolder.Callback {
    /**
     * Passed to the PatchProxy.proxy call at the top of most methods here; when that call reports
     * isSupported, the method returns at once (with the proxied result for boolean methods) and
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Logger logger = new Logger("CaptureActivity", true);
    private ScanBeepPlayer beepPlayer;
    private ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed; initCamera reads it to choose between
     * opening the camera now and waiting for the surface callback.
     */
    private boolean surfaceReady;
    private InactivityTimer inactivityTimer;
    private CaptureHandler captureHandler;
    private ImageView backButton;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    /**
     * Single-result gate: set as soon as handleDecode accepts a result, so later camera or album
     * results are dropped until a failure path or the server reply clears it again.
     */
    private boolean scanSucceeded = false;
    /**
     * True while a gallery image is being decoded; handleDecode drops camera results during that
     * time so the album result is the one that counts.
     */
    private boolean albumProcessing = false;
    private CommonDialog permissionDialog;
    private ImageView resultCircle;
    private Animation resultAnimation;
    /**
     * Latest accepted decode text, read by the back button to log a scan end before leaving.
     */
    private String lastResultText;
    private ConstraintLayout scanLayout;
    private FrameLayout scanFrame;
    private ImageView scanLine;
    private AutoFitSurfaceView surfaceView;
    private LinearLayout flashButton, albumButton;
    private LinearLayout bottomBar;
    private ImageView flashIcon;
    private TextView flashText;
    /**
     * Launch time in milliseconds as text; every ScanEventTracker call on this screen passes it so
     * the events of one visit can be grouped.
     */
    private String sessionId;
    /**
     * Keeps the camera-init success and scan-start events to one each per activity, even though
     * openCamera runs again after every resume.
     */
    private boolean cameraInitialized = false;

    /**
     * Request code that onActivityResult uses to pick out the gallery picker's reply.
     */
    private static final int REQUEST_ALBUM = 1001;

    /**
     * Whether the torch is on as far as this screen knows; it only changes after setTorchEnabled
     * succeeds, or is forced off on pause, destroy or disable.
     */
    private boolean flashOn = false;
    /**
     * Stays false until openCamera asks the opened camera for torch support, so the flash button
     * shows a toast while the camera is not open.
     */
    private boolean flashSupported = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 30686, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The orientation is requested before super.onCreate and before initViews, which also
        // picks the pad or phone layout from the same ScanSupportChecker test.
        if (ScanSupportChecker.isScanSupported()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);

        // One session id per activity instance, created before any event is logged.
        sessionId = String.valueOf(System.currentTimeMillis());
        ScanEventTracker.logEnterScanPage(sessionId);

        // initViews must run first: initAnimationAndFlash may call disableFlashlight, which writes
        // to flashIcon and flashText, and checkCameraPermission may reach initCamera, which needs
        // surfaceView and scanLine.
        initViews();
        checkCameraPermission();
        initAnimationAndFlash();

        albumProcessing = false;
        surfaceReady = false;
        // Created last, yet handleDecode and onDestroy rely on it being set.
        inactivityTimer = new InactivityTimer(this);
    }

    private void initAnimationAndFlash() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30687, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Prepares the beep that handleDecode plays once for each accepted result.
        beepPlayer = new ScanBeepPlayer();
        beepPlayer.prepare(this);

        // The result-circle animation hides the circle again when it ends, so each accepted scan
        // flashes it once.
        resultAnimation = AnimationUtils.loadAnimation(this, R.anim.sc_result_anim);
        resultAnimation.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 30724, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                resultCircle.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Hardware check against the package manager; without a flash feature the button is greyed
        // out now, before any camera is open. openCamera later tests torch support on the opened
        // camera as well.
        boolean hasFlash = getPackageManager().hasSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_FLASH);
        if (!hasFlash) {
            disableFlashlight();
        }
    }

    /**
     * Three outcomes: permission held, so the camera starts; refused earlier, so only the settings
     * dialog is shown; not asked yet, so the request dialog is shown. If the permission service is
     * missing, nothing happens here.
     */
    private void checkCameraPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30688, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IPermissionCheckService permissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
        if (permissionCheckService != null) {
            if (permissionCheckService.hasPermissions("android.permission.CAMERA")) {
                // Granting clears the remembered refusal, so a later revoke shows the request
                // dialog again rather than the settings one.
                CameraPermissionStore.instance.setCameraPermissionDenied(false);
                initCamera();
            } else if (CameraPermissionStore.instance.isCameraPermissionDenied()) {
                // A request was already denied before, so only the system settings can grant it now
                showCameraSettingsDialog();
            } else {
                showCameraPermissionDialog();
            }
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30689, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Tries a transparent status bar; where that is not supported, a semi-transparent grey is
        // set instead.
        StatusBarUtils.setTransparent(this);
        if (!StatusBarUtils.isTransparentSupported(this)) {
            StatusBarUtils.setColor(this, Color.parseColor("#88888888"));
        }
        // Pad layout when ScanSupportChecker says so, phone layout otherwise; the views found
        // below must exist in both layouts.
        setContentView(ScanSupportChecker.isScanSupported() ? R.layout.activity_scanner_pad : R.layout.activity_scanner_phone);
        // CameraHelper is initialised here, before the framing size is read further down and
        // before any camera is opened.
        CameraHelper.init(getApplication());
        surfaceView = (AutoFitSurfaceView) findViewById(R.id.scanner_view);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_content);
        resultCircle = (ImageView) findViewById(R.id.iv_sc_circle);
        scanLayout = (ConstraintLayout) findViewById(R.id.sc_constrain);
        scanFrame = (FrameLayout) findViewById(R.id.fl_scan);
        scanLine = (ImageView) findViewById(R.id.iv_scan);
        backButton = (ImageView) findViewById(R.id.scanner_toolbar_back);
        bottomBar = (LinearLayout) findViewById(R.id.linBtm);
        backButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 30733, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.d("CaptureActivity", "点击返回:isScanSuc=" + scanSucceeded);
                // Leaving after an accepted scan logs the scan end with code -999 for the last
                // decoded text; with no accepted scan nothing is logged.
                if (scanSucceeded && !TextUtils.isEmpty(lastResultText)) {
                    ScanEventTracker.logScanEnd(sessionId, lastResultText, -999);
                }
                finish();
            }
        });

        flashButton = (LinearLayout) findViewById(R.id.btn_flash);
        flashIcon = (ImageView) findViewById(R.id.iv_flash);
        flashText = (TextView) findViewById(R.id.tv_flash);
        flashButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 30734, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                toggleFlashlight();
            }
        });

        albumButton = (LinearLayout) findViewById(R.id.btn_album);
        albumButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 30735, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                checkAlbumPermission();
            }
        });

        FrameLayout titleLayout = (FrameLayout) findViewById(R.id.title_layout);
        FrameLayout.LayoutParams titleLayoutParams = (FrameLayout.LayoutParams) titleLayout.getLayoutParams();
        int statusHeight = StatusBarUtils.getStatusBarHeight(this);
        // Pushes the title bar below the status bar, falling back to 28dp when the reported height
        // is zero or negative.
        titleLayoutParams.setMargins(0, statusHeight > 0 ? statusHeight : ScreenUtil.dp2px(28), 0, 0);
        // In the pad layout the scan frame becomes a square of the framing size, and the bottom
        // bar is given the same width so the buttons line up under it.
        if (ScanSupportChecker.isScanSupported()) {
            ViewGroup.LayoutParams layoutParams = scanFrame.getLayoutParams();
            layoutParams.width = CameraHelper.getFramingSize();
            layoutParams.height = CameraHelper.getFramingSize();
            scanFrame.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams lp = bottomBar.getLayoutParams();
            lp.width = CameraHelper.getFramingSize();
            bottomBar.setLayoutParams(lp);
        }
    }

    /**
     * Shows the scan overlay and starts an endless sweep of the scan line. It does nothing without
     * camera permission, or when the line already has an animation, because initCamera calls it on
     * every resume.
     */
    private void startScanAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30690, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IPermissionCheckService permissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
        if (permissionCheckService != null && !permissionCheckService.hasPermissions("android.permission.CAMERA")) {
            return;
        }

        if (scanLine.getAnimation() != null) return;

        scanLayout.setVisibility(View.VISIBLE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) scanFrame.getLayoutParams();
        // Centres the square frame; the width is used for both axes. For example, on a 1080×1920
        // screen with a 600px frame and a 100px offset, the left margin is (1080−600)/2 = 240 and
        // the top margin is (1920−600)/2 − 100 = 560.
        int margin = (ScreenUtil.getScreenWidth() - layoutParams.width) / 2;
        layoutParams.topMargin = (ScreenUtil.getScreenHeight() - layoutParams.width) / 2 - CameraHelper.getFramingVerticalOffset();
        layoutParams.leftMargin = margin;
        TranslateAnimation animation;
        if (ScanSupportChecker.isScanSupported()) {
            // On pad the line travels from −offset to framing size − offset in its own
            // coordinates, so it spans one frame height.
            animation = new TranslateAnimation(0, 0, -CameraHelper.getFramingVerticalOffset(),
                    CameraHelper.getFramingSize() - CameraHelper.getFramingVerticalOffset());
        } else {
            // On phone the sweep uses fixed bounds, from −57dp to 208dp.
            animation = new TranslateAnimation(0, 0, -ScreenUtil.dp2px(57),
                    ScreenUtil.dp2px(208));
        }
        // One pass takes 2.2 s at constant speed and jumps back to the start each time, until
        // onDestroy clears it.
        animation.setDuration(2200);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setInterpolator(new LinearInterpolator());

        scanLine.setVisibility(View.VISIBLE);
        scanLine.startAnimation(animation);
    }

    /**
     * Any open dialog is dismissed first, so permissionDialog always holds the only dialog on
     * screen. The dialog cannot be cancelled. Refusing finishes the screen and logs camera init
     * code 100. Allowing runs the system request: a grant goes to initCamera, and a refusal is
     * remembered and leads on to the settings dialog.
     */
    private void showCameraPermissionDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30691, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final IPermissionApplyService applyService = ServiceFactory.getService(IPermissionApplyService.class);
        if (permissionDialog != null) permissionDialog.dismiss();
        permissionDialog = new CommonDialog();
        permissionDialog.setActivity(this)
                .setTitle("请求开启相机权限")
                .setMessage("需要你开启相机使用权限，才能帮助你完成二维码扫描")
                .setLeftText("不允许")
                .setRightText("允许")
                .setButtonClickListener(new CommonDialog.ButtonClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void OnLeftButtonClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30736, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        ScanEventTracker.logCameraInitEnd(sessionId, 100);
                        finish();
                    }

                    @Override
                    public void OnRightButtonClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30737, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        applyService.checkPermission(new Action() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onAction(Object data) {
                                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 30739, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                onAllowed((List) data);
                            }

                            public void onAllowed(List<String> data) {
                                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 30738, new Class[]{List.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                initCamera();
                            }
                        }, new Action() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onAction(Object data) {
                                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 30741, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                onDenied((List) data);
                            }

                            public void onDenied(List<String> data) {
                                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 30740, new Class[]{List.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Remembered across launches through CameraPermissionStore, so the
                                // next visit goes straight to the settings dialog.
                                CameraPermissionStore.instance.setCameraPermissionDenied(true);
                                showCameraSettingsDialog();
                            }
                        }, "android.permission.CAMERA");
                    }
                }).setCancelable(false).setCanceledOnTouchOutside(false).show();
    }

    /**
     * Shown once the permission has been refused. Cancel leaves with camera init code 100, and the
     * other button opens the system settings page. On return the screen stays only if the camera
     * is now allowed; the camera itself starts through onResume.
     */
    private void showCameraSettingsDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30692, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final IPermissionApplyService applyService = ServiceFactory.getService(IPermissionApplyService.class);
        if (permissionDialog != null) permissionDialog.dismiss();
        permissionDialog = new CommonDialog();
        permissionDialog.showDialog(this, "你还未开启相机权限", "取消", "去开启", new CommonDialog.ButtonClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void OnLeftButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30742, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ScanEventTracker.logCameraInitEnd(sessionId, 100);
                finish();
            }

            @Override
            public void OnRightButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30743, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                applyService.startSystemSettingPageForResult(new com.yanzhenjie.permission.SettingPage.ComebackAction() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAction() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30744, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Back from the system settings: leave if the camera is still not allowed
                        IPermissionCheckService permissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
                        if (permissionCheckService != null && !permissionCheckService.hasPermissions("android.permission.CAMERA")) {
                            finish();
                        }
                    }
                });
            }
        }, "需要你开启相机使用权限，才能帮助你完成二维码扫描", false, false, null);
    }

    /**
     * Album counterpart of the settings dialog, but both its cancel button and the return from
     * settings do nothing, so the user has to tap the album button again.
     */
    private void showAlbumSettingsDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30693, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final IPermissionApplyService applyService = ServiceFactory.getService(IPermissionApplyService.class);
        if (permissionDialog != null) permissionDialog.dismiss();
        permissionDialog = new CommonDialog();
        permissionDialog.showDialog(this, "你还未开启相册权限", "取消", "去开启", new CommonDialog.ButtonClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void OnLeftButtonClick() {
            }

            @Override
            public void OnRightButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30745, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                applyService.startSystemSettingPageForResult(new com.yanzhenjie.permission.SettingPage.ComebackAction() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAction() {

                    }
                });
            }
        }, "需要你开启相册使用权限，才能帮助你完成二维码扫描", false, false, null);
    }

    /**
     * Called from the permission check, from a granted request and from every onResume. If the
     * surface exists, the camera opens now. Otherwise this activity is registered as the surface
     * callback, and surfaceCreated opens the camera once the surface arrives.
     */
    private void initCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30694, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (surfaceView != null) {
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            if (surfaceReady) {
                openCamera(surfaceHolder);
            } else {
                surfaceHolder.addCallback(this);
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            }
            // Both stay null, so every CaptureHandler built in openCamera gets null formats and
            // character set.
            decodeFormats = null;
            characterSet = null;
            startScanAnimation();
        }
    }

    /**
     * Reopens the camera that onPause closed; initCamera does not check the permission itself.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30695, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        initCamera();
    }

    /**
     * Stops decoding and drops the handler so the next openCamera builds a fresh one. A pending
     * restart is removed so it cannot run on a quit handler. Closing the camera also turns the
     * torch off, so the flag and icon are reset to match.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30696, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler.removeCallbacks(restartRunnable);
            captureHandler = null;
        }
        CameraHelper.getInstance().close();
        if (flashOn) {
            flashOn = false;
            updateFlashIcon();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30697, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackPressed();
        Log.i("CaptureActivity", "onBackPressed:isScanSuc=" + scanSucceeded);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30698, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Turns off a torch still on and dismisses the open dialog so its window is not left
        // behind, before the timer and beep player are released.
        if (flashOn) {
            setTorchEnabled(false);
            flashOn = false;
        }
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        inactivityTimer.shutdown();
        super.onDestroy();
        if (beepPlayer != null) {
            beepPlayer.release();
        }
        // Stops the endless scan-line animation.
        scanLine.clearAnimation();
    }

    /**
     * Accepts one decoded result; albumCount is 1 when it comes from the gallery path. The result
     * is either returned to a calling activity, handed to DeviceLinkHandler, or checked with the
     * server, whose reply decides which URL opens. Every failure path clears scanSucceeded and
     * shows a toast, which also schedules decoding to resume.
     */
    public void handleDecode(Result rawResult, int albumCount) {
        if (PatchProxy.proxy(new Object[]{rawResult, albumCount}, this, changeQuickRedirect, false, 30699, new Class[]{Result.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (scanSucceeded) {
            logger.e("CaptureActivity", "isScanSuc 已成功，本地结果过滤：" + rawResult);
            return;
        }

        if (albumProcessing) {
            logger.e("CaptureActivity", "isAlbumProcessing 正在处理相册识别结果，相机结果过滤：" + rawResult);
            return;
        }

        // The gate is claimed before any asynchronous work, so a second result arriving during the
        // network call is dropped above.
        scanSucceeded = true;

        // Stored on the tracker as a static value, not passed per event.
        ScanEventTracker.albumCount = albumCount;
        String text = rawResult.getText();
        lastResultText = text;

        // Started for a result (a page's scan): the decoded text goes back to the caller as "res".
        if (getCallingActivity() != null && !TextUtils.isEmpty(text)) {
            setResult(RESULT_OK, new Intent().putExtra("res", text));
            finish();
            return;
        }

        // Offline: logs code 300, releases the gate and, through showToast, restarts decoding
        // after 3 s.
        if (!ClientInfo.isNetworkAvailable()) {
            showToast("网络异常，请检查网络后重试");
            ScanEventTracker.logScanEnd(sessionId, text, 300);
            scanSucceeded = false;
            return;
        }

        // When DeviceLinkHandler takes the text, nothing else happens here, and scanSucceeded
        // stays true, so the guard above drops later results.
        if (DeviceLinkHandler.INSTANCE.handleResult(this, text)) {
            return;
        }

        inactivityTimer.onActivity();

        Log.d("CaptureActivity", "handleDecode:" + text);
        beepPlayer.play();
        resultCircle.setVisibility(View.VISIBLE);
        resultCircle.startAnimation(resultAnimation);
        // Checked only after the beep and circle animation, so an empty result still gives
        // feedback before being logged with code 400.
        if (TextUtils.isEmpty(text)) {
            ScanEventTracker.logScanEnd(sessionId, "Scan failed!", 400);
            scanSucceeded = false;
            showToast("Scan failed!");
            return;
        }

        // The scan itself is logged as successful (code 0) before the server check starts its own
        // event pair.
        ScanEventTracker.logScanEnd(sessionId, text, 0);

        ScanEventTracker.logCheckStart(sessionId);
        // Sends the decoded text to the server and opens a URL from the reply.
        NetRequest.send(this, SCCheckInfo.QrCodeAuthRequest.create(text), new NetRequest.ResponseListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 30747, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResponse((String) response);
            }

            public void handleResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 30746, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.d("CaptureActivity", "onResponse:" + response);
                try {
                    SCResult result = JsonUtils.getGson().fromJson(response, SCResult.class);
                    // errNo 0 with data opens the server's qrCodeUrl and logs check end 0. errNo 0
                    // without data opens the raw text and logs no check end. Any other errNo is
                    // logged and its errMsg shown.
                    if (result.errNo == 0) {
                        if (result.data != null) {
                            ScanEventTracker.logCheckEnd(sessionId, text, 0);
                            LiveHelper.openUrl(ScanCodeActivity.this, result.data.qrCodeUrl);
                        } else {
                            LiveHelper.openUrl(ScanCodeActivity.this, text);
                        }
                    } else {
                        ScanEventTracker.logCheckEnd(sessionId, text, result.errNo);
                        showToast(result.errMsg);
                    }
                } catch (Exception e) {
                    showToast("服务器异常");
                    e.printStackTrace();
                }
                // Reached on every path of the reply, so the next result is accepted. The success
                // paths call no showToast, so no restart is scheduled from there.
                scanSucceeded = false;
            }
        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError2 error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 30748, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.e("CaptureActivity", "onErrorResponse:" + error.getErrorCode() + ",msg=" + error.getMessage());
                // The error text comes from the error code, and showToast schedules the decode
                // restart.
                showToast(error.getErrorCode().getErrorInfo());
                scanSucceeded = false;
            }
        });
    }

    /**
     * Every in-screen failure message goes through here so decoding resumes 3000 ms later.
     * Removing the pending runnable first keeps only one restart queued when toasts come quickly.
     * With no captureHandler (camera not open or paused), only the toast appears.
     */
    private void showToast(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 30700, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.show(message);
        // Resume decoding a while after the message is shown
        if (captureHandler != null) {
            captureHandler.removeCallbacks(restartRunnable);
            captureHandler.postDelayed(restartRunnable, 3000);
        }
    }

    /**
     * Opens the camera on the given surface. On failure it logs camera init code 200 and returns
     * with no handler, so nothing is decoded. On success it makes sure a CaptureHandler exists and
     * re-tests torch support on the opened camera.
     */
    private void openCamera(SurfaceHolder surfaceHolder) {
        if (PatchProxy.proxy(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, 30701, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            CameraHelper.getInstance().open(surfaceHolder);
            if (!cameraInitialized) {
                cameraInitialized = true;
                ScanEventTracker.logCameraInitEnd(sessionId, 0);
                ScanEventTracker.logScanStart(sessionId);
            }
        } catch (Exception e) {
            ScanEventTracker.logCameraInitEnd(sessionId, 200);
            return;
        }

        // An existing handler is kept; onPause nulls it, so after a resume a new one is built
        // here.
        if (captureHandler == null) {
            captureHandler = new CaptureHandler(this, decodeFormats, characterSet);
        }

        // Recomputed after each open, because support is read from the camera that CameraHelper
        // now holds.
        flashSupported = checkFlashSupport();
        if (!flashSupported) {
            disableFlashlight();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (PatchProxy.proxy(new Object[]{holder, Integer.valueOf(format), Integer.valueOf(width), Integer.valueOf(height)}, this, changeQuickRedirect, false, 30702, new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("CaptureActivity", "surfaceChanged------->");
    }

    /**
     * Ignores repeats while the surface is marked ready. Then it opens the camera and sizes the
     * view to the preview. On pad the ratio is x:y; on phone it is swapped, so a 1920×1080 preview
     * gives a 1080:1920 view.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 30703, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("CaptureActivity", "surfaceCreated------->");
        if (surfaceReady) return;
        surfaceReady = true;
        openCamera(holder);
        Point previewSize = CameraHelper.getInstance().getPreviewSize();
        if (previewSize != null) {
            if (ScanSupportChecker.isScanSupported()) {
                surfaceView.setAspectRatio(previewSize.x, previewSize.y);
            } else {
                surfaceView.setAspectRatio(previewSize.y, previewSize.x);
            }
        }
    }

    /**
     * Only clears the flag; closing the camera is left to onPause.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 30704, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        surfaceReady = false;
        Log.d("CaptureActivity", "surfaceDestroyed------->");
    }

    /**
     * Posted only through showToast on captureHandler and removed in onPause before the handler is
     * dropped, so it runs only while a handler exists.
     */
    private Runnable restartRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30725, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            captureHandler.restartPreviewAndDecode();
        }
    };

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns null while the camera is not open or after onPause.
     */
    public Handler getHandler() {
        return captureHandler;
    }

    public void redrawViewfinder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30705, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        viewfinderView.drawViewfinder();
    }

    /**
     * Refuses with a toast when torch support is unknown or false, and logs when the camera is not
     * open. flashOn flips only when setTorch reports success, so the icon follows the hardware; on
     * failure the toast names the state that was attempted.
     */
    private void toggleFlashlight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30706, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!flashSupported) {
            ToastUtils.show("当前设备不支持闪光灯哦~");
            return;
        }

        if (CameraHelper.getInstance() == null || CameraHelper.getInstance().getCamera() == null) {
            logger.d("CaptureActivity", "Camera is not ready yet.");
            return;
        }

        boolean target = !flashOn;
        boolean success = setTorchEnabled(target);
        if (success) {
            flashOn = target;
            updateFlashIcon();
        } else {
            ToastUtils.show("闪光灯" + (target ? "开启" : "关闭") + "失败，请重试~");
        }
    }

    private void updateFlashIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30707, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Icon and hint show the current state: lit icon with a tap-to-turn-off hint, or plain
        // icon with a tap-to-light hint.
        if (flashOn) {
            flashIcon.setImageResource(R.drawable.coding_qr_light_on);
            flashText.setText("轻触关闭");
        } else {
            flashIcon.setImageResource(R.drawable.coding_qr_light);
            flashText.setText("轻触照亮");
        }
    }

    private boolean checkFlashSupport() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30708, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Asks the camera currently held by CameraHelper, so it is only meaningful after open.
        return CameraHelper.getInstance().isTorchSupported();
    }

    /**
     * Marks the torch unsupported and off, and greys the button. toggleFlashlight then only shows
     * the unsupported toast.
     */
    private void disableFlashlight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30709, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        flashSupported = false;
        flashOn = false;
        flashIcon.setImageResource(R.drawable.coding_qr_light_unable);
        flashText.setText("轻触照亮");
        flashText.setTextColor(Color.parseColor("#99FFFFFF"));
    }

    /**
     * Returns false when CameraHelper has no instance; otherwise returns setTorch's own result.
     */
    private boolean setTorchEnabled(boolean enabled) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{enabled ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 30710, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (CameraHelper.getInstance() != null) {
            return CameraHelper.getInstance().setTorch(enabled);
        }
        return false;
    }

    /**
     * Album version of the camera request dialog: a grant opens the gallery, and a refusal goes to
     * the album settings dialog. No refusal is remembered, so the next tap asks again. Its left
     * button does nothing.
     */
    private void requestAlbumPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30711, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final IPermissionApplyService applyService = ServiceFactory.getService(IPermissionApplyService.class);
        if (permissionDialog != null) permissionDialog.dismiss();
        permissionDialog = new CommonDialog();
        permissionDialog.setActivity(this)
                .setTitle("请求开启相册权限")
                .setMessage("需要你开启相册使用权限，才能帮助你完成二维码扫描")
                .setLeftText("不允许")
                .setRightText("允许")
                .setButtonClickListener(new CommonDialog.ButtonClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void OnLeftButtonClick() {
                    }

                    @Override
                    public void OnRightButtonClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30726, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        applyService.checkPermission(new Action() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onAction(Object data) {
                                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 30728, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                onAllowed((List) data);
                            }

                            public void onAllowed(List<String> data) {
                                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 30727, new Class[]{List.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                openAlbum();
                            }
                        }, new Action() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onAction(Object data) {
                                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 30730, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                onDenied((List) data);
                            }

                            public void onDenied(List<String> data) {
                                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 30729, new Class[]{List.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                showAlbumSettingsDialog();
                            }
                        }, getAlbumPermissions());
                    }
                }).setCancelable(false).setCanceledOnTouchOutside(false).show();
    }

    /**
     * Opens the gallery if the needed permissions are held, otherwise asks for them; if the check
     * service is missing, the tap does nothing.
     */
    private void checkAlbumPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30712, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IPermissionCheckService permissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
        if (permissionCheckService != null) {
            if (permissionCheckService.hasPermissions(getAlbumPermissions())) {
                openAlbum();
            } else {
                requestAlbumPermission();
            }
        }
    }

    /**
     * From API 30 (R) on, only read access is checked and requested; below that, read and write
     * are both required.
     */
    private String[] getAlbumPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
        } else {
            return new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        }
    }

    /**
     * Any picker for image content may answer. If launching fails, the exception is caught and a
     * toast is shown instead of crashing.
     */
    private void openAlbum() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30713, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            ScanEventTracker.logAlbumStart(sessionId);
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_ALBUM);
        } catch (Exception e) {
            Log.e("CaptureActivity", "open gallery error: " + e.getMessage());
            ToastUtils.show("无法打开相册");
        }
    }

    /**
     * Only replies to REQUEST_ALBUM are handled. A cancel or a missing intent logs album end code
     * −999. A reply without a URI shows a toast and logs nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 30714, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode != REQUEST_ALBUM) return;

        if (resultCode != RESULT_OK || data == null) {
            ScanEventTracker.logAlbumEnd(sessionId, "", -999);
            return;
        }

        Uri uri = data.getData();
        if (uri != null) {
            decodeAlbumImage(uri);
        } else {
            ToastUtils.show("图片加载失败，请重试~");
        }
    }

    /**
     * The one-element array carries the decoded Result from the first task to the second.
     * albumProcessing is set before decoding starts, so camera results are dropped until the
     * second task clears it.
     */
    private void decodeAlbumImage(final Uri uri) {
        if (PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 30715, new Class[]{Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        final Result[] decoded = new Result[1];
        albumProcessing = true;
        // Decode in the background, then deliver the result in the second step
        TaskExecutor.executeInOrder(new Task() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30731, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                decoded[0] = BitmapQrDecoder.decodeFromUri(ScanCodeActivity.this, uri);
            }
        }, new Task() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30732, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Cleared before handleDecode, which would otherwise drop this album result with
                // its own albumProcessing guard.
                albumProcessing = false;
                if (decoded[0] != null) {
                    ScanEventTracker.logAlbumEnd(sessionId, decoded[0].getText(), 0);
                    // Logs album end code 0, then goes through the same handling as a camera
                    // result, with albumCount 1.
                    handleDecode(decoded[0], 1);
                } else {
                    // No code found: logs album end code 404. This toast bypasses showToast, so no
                    // decode restart is scheduled.
                    ToastUtils.show("未识别到二维码，请重试~");
                    ScanEventTracker.logAlbumEnd(sessionId, "", 404);
                }
            }
        });
    }
}
