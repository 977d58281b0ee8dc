/*
 * Runs a full-screen camera screen that photographs a page, crops the shot to the on-screen
 * viewfinder frame and uploads it for text recognition. The camera preview reports back through
 * the focus, picture-taken and camera-status callbacks this activity implements. The shutter
 * button, the volume keys and the gallery picker all lead to the one file returned by
 * getCaptureFile; handleCapturedFile checks that file, starts a loading animation and passes it to
 * recognizeImage. A successful response becomes the activity result, while a failure resumes the
 * preview and shows a failure toast. After the first layout, and again when the sample icon is
 * tapped, a guide dialog appears: a video guide when a local video file exists and an image guide
 * otherwise. Most methods first consult PatchProxy and return early when it reports the call as
 * supported.
 */
package com.baidu.homework.activity;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.homework.action.OCRReadResultAction;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.bean.OCRGuideInfo;
import com.baidu.homework.bean.TextIdentify;
import com.baidu.homework.camera.CameraCallbacks;
import com.baidu.homework.camera.CameraSettings;
import com.baidu.homework.camera.CaptureMode;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.img.ImageLoader;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.AlertDialogBuilder;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.BitmapUtil;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.SharedPrefHelper;
import com.baidu.homework.common.utils.StreamUtil;
import com.baidu.homework.guide.GuideConfigManager;
import com.baidu.homework.guide.GuideVideoManager;
import com.baidu.homework.guide.GuideVideoPlayer;
import com.baidu.homework.lib_book_bag.R;
import com.baidu.homework.utils.BookBagPreference;
import com.baidu.homework.utils.BookBagStatEvent;
import com.baidu.homework.utils.BookRegisterHelper;
import com.baidu.homework.utils.FileUtils;
import com.baidu.homework.utils.GalleryPicker;
import com.baidu.homework.utils.LogUtil;
import com.baidu.homework.utils.PhotoFileHelper;
import com.baidu.homework.view.CameraPreview;
import com.baidu.homework.view.OCRViewfinderView;
import com.baidu.homework.widget.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.airbnb.lottie.LottieAnimationView;
import com.syronix.design.widget.CustomToast;
import com.dradenor.nlog.statistics.StatTracker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Implements the preview's three callback interfaces, so the preview drives focus, capture and
 * status handling through the methods below.
 */
public class OCRCameraLandActivity extends ZybBaseActivity implements CameraCallbacks.FocusCallback,
        CameraCallbacks.PictureTakenCallback, CameraCallbacks.CameraStatusCallback {

    /**
     * Read by the PatchProxy.proxy guards of this class; each anonymous inner class declares its
     * own field of the same name, and its guards read that field instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Extra key under which a successful recognition puts the response info into the result
     * intent.
     */
    public static String scanResultKey = "scan_result";
    private LottieAnimationView loadingAnimation;
    private CommonDialog guideDialog;
    private ImageView takenPictureView;
    private OCRViewfinderView viewfinderView;
    private ImageView takePhotoButton;
    private ImageView flashButton;
    private ImageView takePhotoTips;
    /**
     * Shared by two steps: showCapturedPicture decodes the whole photo into it for the preview
     * image, and the crop step in onPictureTaken replaces it with the decoded frame region.
     */
    private Bitmap bitmap;

    private String tag = "OCRCameraLandActivity";

    /**
     * Saved and restored across recreation. When it equals 1, isRecognizing makes onResume and
     * onPause leave the camera and the orientation listener untouched.
     */
    private int activityAction = 0;
    private static final String STATE_ACTIVITY_ACTION = "STATE_ACTIVITY_ACTION";

    CameraPreview cameraPreview = null;
    private OrientationEventListener orientationListener = null;

    /**
     * Fixed at WEBVIEW here. It picks both the preview's mode and the capture file name, so the
     * camera, the gallery copy, the crop and the upload all use WEBVIEW_capture_photo.jpg.
     */
    private CaptureMode pictureSource = CaptureMode.WEBVIEW;

    /**
     * Holds the last result reported to onFocusStateChanged.
     */
    private boolean focusing = false;
    /**
     * Ring volume saved before a volume-key capture; -1 when nothing is waiting to be restored.
     */
    private int savedRingVolume = -1;
    /**
     * Upper bound on region decodes in decodeRegionWithRetry. Each out-of-memory failure doubles
     * inSampleSize, so the eighth and last try uses a sample size of 128.
     */
    private final int maxDecodeAttempts = 8;
    /**
     * Passed to BitmapUtil.saveBitmap when the cropped region is written back to the capture file.
     */
    int rotationDegrees = 90;

    /**
     * Whether onPictureTaken crops camera shots to the viewfinder frame. It is read from the
     * intent extra with true as the default, and it never applies to gallery images.
     */
    private boolean cropImage = true;
    private static final String CROP_PHOTO = "CROP_IMG";

    /**
     * Builds the launch intent; the flag is stored under CROP_IMG and read back in onCreate into
     * cropImage. For the proxy call the boolean is boxed as a Byte, 1 or 0.
     */
    public static Intent createIntent(Context context, boolean cropPhoto) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Byte(cropPhoto ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 154, new Class[]{Context.class, Boolean.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent cameraIntent = new Intent(context, OCRCameraLandActivity.class);
        cameraIntent.putExtra(CROP_PHOTO, cropPhoto);
        return cameraIntent;
    }

    /**
     * Persists activityAction, so a recreated activity skips or runs camera work in onResume and
     * onPause the same way as before.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 155, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_ACTIVITY_ACTION, activityAction);
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 156, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        Intent intent = getIntent();
        // Without an intent the crop flag cannot be read, so the screen closes at once.
        if (intent == null) {
            finish();
            return;
        }
        // Full screen plus keep-screen-on, so the display does not sleep while the user frames a
        // page.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (bundle != null) {
            activityAction = bundle.getInt(STATE_ACTIVITY_ACTION);
        }

        cropImage = intent.getBooleanExtra(CROP_PHOTO, true);

        // Set before the preview is built; onConfigurationChanged later compares the configuration
        // orientation against CameraSettings.screenOrientation plus one.
        CameraSettings.setScreenOrientation(1);

        setContentView(R.layout.ocr_activity_camera_layout_pad);

        // The preview is created in code and added to the layout container. It is registered for
        // focus, picture-taken and status callbacks before its photo path is set, so a capture
        // writes to the same file that onPictureTaken later reads.
        cameraPreview = new CameraPreview(this, pictureSource);
        FrameLayout previewContainer = (FrameLayout) findViewById(R.id.preview);
        previewContainer.addView(cameraPreview);

        cameraPreview.setFocusCallback(this);
        cameraPreview.setPictreTakenCallback(this);
        cameraPreview.setCameraStatusCallback(this);

        cameraPreview.setPhotoPath(getCaptureFile(pictureSource).getAbsolutePath());

        bindViews();

        // Forwards raw sensor angles to applyOrientation. The listener is enabled in onResume and
        // disabled in onPause.
        orientationListener = new OrientationEventListener(this) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onOrientationChanged(int orientation) {
                if (PatchProxy.proxy(new Object[]{new Integer(orientation)}, this, changeQuickRedirect, false, 191, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                applyOrientation(orientation);
            }
        };

        EventLogger.onEvent("SHOW_BOOK_OCR_CAMERA");
    }

    /**
     * Drops ORIENTATION_UNKNOWN (-1), which the listener reports when the device lies close to
     * flat, and passes any other value to the preview if it exists. onResume calls it with 0,
     * which passes through as an ordinary angle.
     */
    void applyOrientation(int orientation) {
        if (PatchProxy.proxy(new Object[]{new Integer(orientation)}, this, changeQuickRedirect, false, 157, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }

        if (null != cameraPreview) {
            cameraPreview.onOrientationChanged(orientation);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 158, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == (1 + CameraSettings.screenOrientation)) {
            applyOrientation(newConfig.orientation);
            cameraPreview.reAttachWithCamera();
        }
    }

    /**
     * Gated by CameraSettings.shouldLog, unlike the direct EventLogger calls elsewhere in this
     * class, which send every time.
     */
    void logEvent(String eventName) {
        if (PatchProxy.proxy(new Object[]{eventName}, this, changeQuickRedirect, false, 159, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (CameraSettings.shouldLog()) {
            EventLogger.onEvent(eventName);
        }
    }

    /**
     * Looks up the views, wires every click handler and posts the first guide. It must run after
     * setContentView and after cameraPreview exists, because the posted tasks read the preview's
     * size.
     */
    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 160, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        takePhotoButton = (ImageView) findViewById(R.id.take_photo);
        flashButton = (ImageView) findViewById(R.id.flash);
        viewfinderView = (OCRViewfinderView) findViewById(R.id.viewfinder_content);
        takenPictureView = (ImageView) findViewById(R.id.taked_picture_iv);
        loadingAnimation = (LottieAnimationView) findViewById(R.id.ocr_loading_la);
        takePhotoTips = (ImageView) findViewById(R.id.ocr_take_photo_tips);

        // Posted so the preview's width and height are read after layout; read directly during
        // onCreate they would still be zero.
        viewfinderView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 201, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                viewfinderView.setSurfaceViewSize(cameraPreview.getWidth(), cameraPreview.getHeight());
            }
        });

        // The sample icon reopens the guide dialog through the same path as the first launch.
        findViewById(R.id.sample_icon_tv).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 202, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                EventLogger.onEvent(BookBagStatEvent.SAMPLE_CLICK.eventId);
                resolveInitialState();
            }
        });

        // Tells the preview its surface is gone, passing null as the holder, before going back.
        findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 203, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                logEvent("CAMERA_CLICK_CANCLE");
                cameraPreview.surfaceDestroyed(null);
                onBackPressed();
            }
        });

        // Request code 101 is the one onActivityResult matches. When the picker cannot be opened,
        // only an event is logged and the screen stays.
        findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 204, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                EventLogger.onEvent(BookBagStatEvent.GALLERY_CLICK.eventId);
                GalleryPicker util = new GalleryPicker();

                if (!util.pickImage(OCRCameraLandActivity.this, 101)) {
                    logEvent("CAMERA_NO_GALLERY");
                }
            }
        });

        takePhotoButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 205, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                triggerCapture();
            }
        });

        // This button does not toggle the flash: it logs an event and opens the book register
        // screen.
        flashButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 206, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                EventLogger.onEvent("JUMP_BOOK_REGISTER_FE");
                BookRegisterHelper.jumpToRegister(OCRCameraLandActivity.this);
            }
        });

        // Posted so the first guide appears once the views are laid out, after onCreate has
        // returned.
        takePhotoButton.post(() -> resolveInitialState());
    }

    /**
     * Shows the video guide when the local video file is already on disk. Otherwise it asks
     * GuideVideoManager to fetch the video and shows the image guide. The shooting tip is hidden
     * here, and the guide's buttons decide whether it comes back.
     */
    private void resolveInitialState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 161, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        String guidePath = GuideVideoManager.INSTANCE.getLocalVideoPath();
        if (FileUtils.INSTANCE.isFileExist(guidePath)) {
            EventLogger.onEvent(BookBagStatEvent.NEW_GUIDE_SHOW.eventId);
            showNewGuideDialog(guidePath);
        } else {
            GuideVideoManager.INSTANCE.fetchVideo(this);
            EventLogger.onEvent(BookBagStatEvent.GUIDE_SHOW.eventId);
            showGuideDialog();
        }

        takePhotoTips.setVisibility(View.GONE);
    }

    /**
     * Builds a video guide in the single shared CommonDialog, dismissing one already on screen
     * first. A new player is created on each call and handed to both buttons, which release it.
     * The video starts only when the dialog's surface is created. Texts from the activate-guide
     * config replace the layout's defaults when a config is present. Because the dialog cannot be
     * cancelled by back or by an outside touch, the two buttons are the way to close it.
     */
    private void showNewGuideDialog(String localMd5Path) {
        if (PatchProxy.proxy(new Object[]{localMd5Path}, this, changeQuickRedirect, false, 162, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (isFinishing()) {
            return;
        }

        if (guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismissViewDialog();
        }

        if (guideDialog == null) {
            guideDialog = new CommonDialog();
        }
        View contentView = View.inflate(this, R.layout.dialog_ocr_new_guide_layout, null);

        GuideVideoPlayer guideController = new GuideVideoPlayer();
        guideController.init();

        contentView.findViewById(R.id.ocr_guide_close).setOnClickListener(v -> onGuideCloseClicked(guideController, v));
        TextView title = (TextView) contentView.findViewById(R.id.ocr_guide_title);
        TextView subTitle = (TextView) contentView.findViewById(R.id.ocr_guide_sub_title);
        TextView find = (TextView) contentView.findViewById(R.id.ocr_guide_find);
        OCRGuideInfo.ActivateGuideConfig config = GuideConfigManager.INSTANCE.getActivateGuideConfig();
        if (config != null) {
            find.setText(config.finishBtnText);
            title.setText(config.title);
            subTitle.setText(config.subTitle);
        }
        find.setOnClickListener(v -> onGuideFindClicked(guideController, v));

        SurfaceView guideSurface = (SurfaceView) contentView.findViewById(R.id.ocr_guide_surface);
        setRoundedCorners(guideSurface, ScreenUtil.dp2px(12.0F));
        guideSurface.getHolder().addCallback(new SurfaceHolder.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 207, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Any exception from setting up or starting the player is only printed, and the
                // dialog stays open.
                try {
                    guideController.setSurface(holder.getSurface());
                    guideController.setDataSource(localMd5Path);
                    guideController.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });

        guideDialog.viewDialog(this).setView(contentView).setModifier(new AlertDialogBuilder() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBind(AlertController controller, View alertView) {
                if (PatchProxy.proxy(new Object[]{controller, alertView}, this, changeQuickRedirect, false, 208, new Class[]{AlertController.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Strips the alert background, stretches the panel to full width with no side
                // margins and removes the content padding, so the custom layout fills the dialog;
                // -1 is ViewGroup.LayoutParams.MATCH_PARENT.
                alertView.setBackgroundColor(Color.TRANSPARENT);
                View contentPanelView = alertView.findViewById(R.id.iknow_alert_dialog_panel_wrapper);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentPanelView.getLayoutParams();
                layoutParams.width = -1;
                layoutParams.rightMargin = 0;
                layoutParams.leftMargin = 0;
                alertView.findViewById(R.id.iknow_alert_dialog_custom_content).setPadding(0, 0, 0, 0);
            }
        }).setCancelable(false).setCanceledOnTouchOutside(false).show();
    }

    /**
     * Dismisses the shared dialog, releases the player created for this dialog and brings the
     * shooting tip back before logging the close event.
     */
    private void onGuideCloseClicked(GuideVideoPlayer guideController, View v) {
        if (PatchProxy.proxy(new Object[]{guideController, v}, this, changeQuickRedirect, false, 186, new Class[]{GuideVideoPlayer.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (guideDialog != null) {
            guideDialog.dismissViewDialog();
        }
        guideController.release();
        takePhotoTips.setVisibility(View.VISIBLE);
        EventLogger.onEvent(BookBagStatEvent.NEW_GUIDE_CLOSE.eventId);
    }

    /**
     * Same steps as the close handler, but it logs NEW_GUIDE_FIND instead.
     */
    private void onGuideFindClicked(GuideVideoPlayer guideController, View v) {
        if (PatchProxy.proxy(new Object[]{guideController, v}, this, changeQuickRedirect, false, 185, new Class[]{GuideVideoPlayer.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (guideDialog != null) {
            guideDialog.dismissViewDialog();
        }
        guideController.release();
        takePhotoTips.setVisibility(View.VISIBLE);
        EventLogger.onEvent(BookBagStatEvent.NEW_GUIDE_FIND.eventId);
    }

    private void setRoundedCorners(View view, float radius) {
        if (PatchProxy.proxy(new Object[]{view, new Float(radius)}, this, changeQuickRedirect, false, 163, new Class[]{View.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Outlines and clipToOutline need API 21; on older devices the view keeps square corners.
        if (Build.VERSION.SDK_INT >= 21) {
            view.setOutlineProvider(new ViewOutlineProvider() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void getOutline(View view, Outline outline) {
                    if (PatchProxy.proxy(new Object[]{view, outline}, this, changeQuickRedirect, false, 192, new Class[]{View.class, Outline.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Rect rect = new Rect();
                    view.getGlobalVisibleRect(rect);
                    int leftMargin = 0;
                    int topMargin = 0;
                    // The outline takes the visible rect's size at the view's own origin. For
                    // example, a visible rect of (40,100)-(640,437) becomes (0,0,600,337), with
                    // corners rounded by radius.
                    Rect selfRect = new Rect(leftMargin, topMargin, rect.right - rect.left - leftMargin, rect.bottom - rect.top - topMargin);
                    outline.setRoundRect(selfRect, radius);
                }
            });
            view.setClipToOutline(true);
        }
    }

    /**
     * Image-only guide in the same shared dialog. Its close button hides the shooting tip, whereas
     * the video guide's buttons show it.
     */
    private void showGuideDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 164, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isFinishing()) {
            return;
        }

        if (guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismissViewDialog();
        }

        if (guideDialog == null) {
            guideDialog = new CommonDialog();
        }
        View contentView = View.inflate(this, R.layout.dialog_ocr_guide_layout, null);

        contentView.findViewById(R.id.cancel_iv).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 193, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (guideDialog != null) {
                    guideDialog.dismissViewDialog();
                }
                takePhotoTips.setVisibility(View.GONE);
                EventLogger.onEvent(BookBagStatEvent.GUIDE_CLOSE.eventId);
            }
        });

        // The guide image is sized to 280 by 393 dp. Any failure here is printed, and the image
        // keeps its layout size.
        try {
            ImageView imageView = (ImageView) contentView.findViewById(R.id.guide_ocr_image);
            ScreenUtil.getDisplayHeight(this);
            ScreenUtil.getDisplayWidth(this);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = ScreenUtil.dp2px(280.0F);
            layoutParams.height = ScreenUtil.dp2px(393.0F);
            imageView.setLayoutParams(layoutParams);
        } catch (Throwable tb) {
            tb.printStackTrace();
        }

        guideDialog.viewDialog(this).setView(contentView).setModifier(new AlertDialogBuilder() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBind(AlertController controller, View alertView) {
                if (PatchProxy.proxy(new Object[]{controller, alertView}, this, changeQuickRedirect, false, 194, new Class[]{AlertController.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Same panel adjustments as the video guide's modifier.
                alertView.setBackgroundColor(Color.TRANSPARENT);
                View contentPanelView = alertView.findViewById(R.id.iknow_alert_dialog_panel_wrapper);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentPanelView.getLayoutParams();
                layoutParams.width = -1;
                layoutParams.rightMargin = 0;
                layoutParams.leftMargin = 0;
                alertView.findViewById(R.id.iknow_alert_dialog_custom_content).setPadding(0, 0, 0, 0);
            }
        }).setCancelable(false).setCanceledOnTouchOutside(false).show();
    }


    /**
     * Shared by the shutter button and the volume keys. The take-photo event is logged even when
     * the preview is missing; the captured photo comes back through this activity's picture-taken
     * callbacks.
     */
    private void triggerCapture() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 165, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventLogger.onEvent(BookBagStatEvent.TAKE_PHOTO.eventId, new String[]{"state", "1"});

        if (null != cameraPreview) {
            cameraPreview.takePicture(false);
        }
    }

    /**
     * True only when activityAction is 1.
     */
    private boolean isRecognizing() {
        return activityAction == 1;
    }

    /**
     * Puts back the volume saved by onKeyDown and resets the marker to -1, so the call in onPause
     * after onPictureTaken changes nothing. Example: ring volume at 5, a volume key sets it to 0,
     * and the taken picture restores it to 5.
     */
    private void restoreRingVolume() {
        if (savedRingVolume < 0) {
            return;
        }
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_RING, savedRingVolume, 0);
        }
        savedRingVolume = -1;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // While recognizing, the camera and the orientation listener are left as they are.
        if (isRecognizing()) {
            return;
        }

        if (null != cameraPreview) {
            cameraPreview.onResume();
        }

        // Gives the preview a starting angle of 0 before the listener delivers sensor values.
        applyOrientation(0);

        orientationListener.enable();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 167, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Restored before the isRecognizing check, so the ring volume comes back even when camera
        // work is skipped.
        restoreRingVolume();
        LogUtil.i(tag, "activity on pause");
        if (isRecognizing()) {
            return;
        }
        if (null != cameraPreview) {
            cameraPreview.onPause();
        }
        orientationListener.disable();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 168, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 169, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Volume keys act as the shutter button
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Without a notification service, the key falls back to default volume handling.
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager == null) {
                return super.onKeyDown(keyCode, event);
            }
            // From API 24, setting the ring stream to zero can touch Do Not Disturb and needs
            // notification policy access. Without that access the key opens the access settings
            // page instead of shooting, and the key is consumed. The new-task flag is needed
            // because the activity is started from the application context.
            if (Build.VERSION.SDK_INT >= 24 && !notificationManager.isNotificationPolicyAccessGranted()) {
                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(intent);
                return true;
            } else {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    // Ring volume is forced to 0 before the capture starts and restored once the
                    // picture is taken or the activity pauses.
                    if (savedRingVolume < 0) {
                        // Only the first of repeated presses saves the volume, so the kept value
                        // is the one from before any press.
                        savedRingVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                    }
                    audioManager.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
                    triggerCapture();
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only stores the latest focus result; the other two focus callbacks do nothing.
     */
    @Override
    public void onFocusStateChanged(boolean success, float x, float y) {
        focusing = success;
    }

    @Override
    public void onFocusAreaChanged(float x, float y, boolean singleTap) {

    }

    @Override
    public void onFocusMoving(boolean focusing) {
    }

    /**
     * Flash effect on the shutter cover: the cover is shown and fades out, a fade-in is attached
     * when that ends, and the cover is hidden when the fade-in ends. A missing cover view skips
     * the effect.
     */
    @Override
    public void playShutterEffect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 170, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final FrameLayout shutterCover = (FrameLayout) findViewById(R.id.shutter_cover);

        if (shutterCover != null) {
            Animation animOut = AnimationUtils.loadAnimation(this, R.anim.camera_shutter_fade_out);
            animOut.setAnimationListener(new Animation.AnimationListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 195, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Animation animIn = AnimationUtils.loadAnimation(OCRCameraLandActivity.this, R.anim.camera_shutter_fade_in);
                    animIn.setAnimationListener(new Animation.AnimationListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAnimationRepeat(Animation animation2) {
                        }

                        @Override
                        public void onAnimationStart(Animation animation2) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation2) {
                            if (PatchProxy.proxy(new Object[]{animation2}, this, changeQuickRedirect, false, 196, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            shutterCover.setVisibility(View.GONE);
                        }
                    });

                    shutterCover.clearAnimation();
                    shutterCover.setAnimation(animIn);
                }
            });

            shutterCover.setVisibility(View.VISIBLE);
            shutterCover.setAnimation(animOut);
        }
    }

    /**
     * Runs once the camera has written the photo. It restores the ring volume and shows the photo,
     * crops the file to the viewfinder frame when cropImage is set, then hands the file on for
     * recognition.
     */
    @Override
    public void onPictureTaken() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 171, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        restoreRingVolume();
        String filePath = getCaptureFile(pictureSource).getAbsolutePath();

        LogUtil.d(tag, "onPictureTaken() filePath = " + filePath);
        Point point = BitmapUtil.getBitmapSize(filePath);
        LogUtil.d(tag, " onPictureTaken() bitmapSize x = " + point.x + " y = " + point.y);
        showCapturedPicture(filePath, point);

        // The frame's edges become fractions of the preview size, capped at the screen size, and
        // are then scaled onto the photo.
        Rect rect = viewfinderView.getFramingRect();
        int surfaceViewHeight = cameraPreview.getLayoutParams().height;
        int surfaceViewWidth = cameraPreview.getLayoutParams().width;
        LogUtil.d(tag, "onPictureTaken() surfaceView layoutParams surfaceViewHeight = " + surfaceViewHeight + " surfaceViewWidth" + surfaceViewWidth + " rect.top = " + rect.top + " rect.bottom = " + rect.bottom);
        int screenWidth = ScreenUtil.getScreenWidth();
        int screenHeight = ScreenUtil.getScreenHeight();
        surfaceViewWidth = surfaceViewWidth > screenWidth ? screenWidth : surfaceViewWidth;
        surfaceViewHeight = surfaceViewHeight > screenHeight ? screenHeight : surfaceViewHeight;
        // Example: a frame with top 100 and bottom 500 on a preview 800 high gives topRate 0.125
        // and bottomRate 0.625.
        float topRate = rect.top * 1.0f / surfaceViewHeight;
        float bottomRate = rect.bottom * 1.0f / surfaceViewHeight;
        float leftRate = rect.left * 1.0f / surfaceViewWidth;
        float rigthRate = rect.right * 1.0f / surfaceViewWidth;
        LogUtil.d(tag, "onPictureTaken() 框区域比例 topRate = " + topRate + " bottomRate = " + bottomRate + " leftRate = " + leftRate + " rightRate = " + rigthRate);

        // The longer side is taken as the width, so the photo is treated as landscape like the
        // preview. On a 4000 by 3000 photo the rates above give top 375 and bottom 1875, and a
        // leftRate of 0.15625 gives left 625.
        int pictureHeight = Math.min(point.x, point.y);
        int pictureWidth = Math.max(point.x, point.y);
        LogUtil.d(tag, "onPictureTaken() 照片pictureWidth = " + pictureWidth + " pictureHeight = " + pictureHeight);

        int left = (int) (leftRate * pictureWidth);
        int right = (int) (rigthRate * pictureWidth);
        int top = (int) (topRate * pictureHeight);
        int bottom = (int) (bottomRate * pictureHeight);
        LogUtil.d(tag, "onPictureTaken() 裁剪区域crop left " + left + " right = " + right + " top = " + top + " bottom = " + bottom);
        Rect cropRect = new Rect(left, top, right, bottom);

        if (cropImage) {
            BitmapRegionDecoder decoder = null;
            try {
                decoder = BitmapRegionDecoder.newInstance(filePath, true);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;

                // Decoding starts at full resolution. Any exception, including the one thrown when
                // every attempt fails, is printed, and the uncropped file is uploaded instead.
                bitmap = decodeRegionWithRetry(bitmap, decoder, cropRect, options, maxDecodeAttempts);
                Bitmap bmResult = bitmap;

                // The cropped bitmap is saved to the capture file, so the upload below sends the
                // crop when this succeeds.
                BitmapUtil.saveBitmap(bmResult, getCaptureFile(pictureSource), rotationDegrees);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The decoder is recycled on every path, including failures.
                if (decoder != null) {
                    decoder.recycle();
                }
            }
        }

        // Runs whether cropping was skipped, failed or succeeded.
        handleCapturedFile(getCaptureFile(pictureSource));
    }

    /**
     * Decodes rect at options.inSampleSize and returns at once on success. On OutOfMemoryError it
     * doubles the sample size and recurses with one fewer attempt; a call with zero attempts left
     * skips the loop and throws. With 8 attempts the sample sizes tried are 1, 2, 4 and so on up
     * to 128. The caller's options object is changed in place.
     */
    Bitmap decodeRegionWithRetry(Bitmap bitmap, BitmapRegionDecoder decoder, Rect rect, BitmapFactory.Options options, int maxAttemptTimes)
            throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, decoder, rect, options, new Integer(maxAttemptTimes)}, this, changeQuickRedirect, false, 172, new Class[]{Bitmap.class, BitmapRegionDecoder.class, Rect.class, BitmapFactory.Options.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // BitmapRegionDecoder needs API level 10
        if (Build.VERSION.SDK_INT < 10) {
            return null;
        }
        while (maxAttemptTimes > 0) {
            try {
                bitmap = decoder.decodeRegion(rect, options);
                return bitmap;
            } catch (OutOfMemoryError e) {
                options.inSampleSize *= 2;
                maxAttemptTimes--;
                return decodeRegionWithRetry(bitmap, decoder, rect, options, maxAttemptTimes);
            }
        }

        throw new Exception();
    }


    /**
     * Runs PhotoFileHelper on the file, then decodes it into the shared bitmap field, passing the
     * photo's pixel count as the size argument, and shows it over the preview. -1 << 31 equals
     * Integer.MIN_VALUE. Failures are only printed.
     */
    private void showCapturedPicture(String filePath, Point point) {
        if (PatchProxy.proxy(new Object[]{filePath, point}, this, changeQuickRedirect, false, 173, new Class[]{String.class, Point.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            PhotoFileHelper.handlePhotoFile(this, filePath);
            bitmap = BitmapUtil.decodeFile(new File(filePath), point.x * point.y);

            takenPictureView.setVisibility(View.VISIBLE);
            ImageLoader.with(this).load(bitmap).
                    override(-1 << 31).
                    into(takenPictureView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs; nothing is shown and the screen stays open.
     */
    @Override
    public void onSDCardError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 174, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtil.i(tag, "onSDCardError----------->");
        if (CameraSettings.shouldLog()) {
            EventLogger.onEvent("CAMERA_NO_SD");
            StatTracker.getTracker("CAMERA_BACK")
                    .put("nosd", true);
        }
    }

    /**
     * Disables the shutter and closes the screen, then still reports device info and logs the
     * error, because finish does not stop the rest of this method from running.
     */
    @Override
    public void onCameraOpenFailed(String error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 175, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != takePhotoButton) {
            takePhotoButton.setEnabled(false);
        }
        Log.d(tag, "onCameraOpenFailed:" + error);
        LogUtil.d(tag, "onCameraOpenFailed: error=" + error);
        finish();
        reportCameraInfo();
        EventLogger.onEvent("CAMERA_OPEN_FAIL", new String[]{"err", error});
    }

    @Override
    public void onCameraClosed() {

    }

    /**
     * Enables the shutter, sends the one-time device report and shows a toast when the device
     * lacks autofocus.
     */
    @Override
    public void onCameraReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 176, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        takePhotoButton.setEnabled(true);
        cameraPreview.getCurrentFlashMode();
        reportCameraInfo();

        if (!cameraPreview.isDeviceSupportAutoFocus()) {
            ToastUtil.showToast("您的设备不支持对焦\n请适当远离，保证文字尽量清晰");
        }
    }

    /**
     * Shows a toast and marks focusFailed on the camera tracker; further captures are still
     * allowed.
     */
    @Override
    public void onFocusFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 177, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.showToast("对焦失败，请调整位置后重试");
        StatTracker.getTracker("CAMERA_BACK")
                .put("focusFailed", "true");
    }

    // 已经拍下来照片之后的处理
    private void handleCapturedFile(File pictureFile) {
        if (PatchProxy.proxy(new Object[]{pictureFile}, this, changeQuickRedirect, false, 178, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing or empty file is reported as a scan failure, and no upload starts.
        if (null == pictureFile || !pictureFile.exists() || pictureFile.length() <= 0) {
            showScanFailure("文件不存在");
            return;
        }
        // The preview is paused during recognition, and the loading animation is cancelled if
        // running and restarted from progress 0.
        if (null != cameraPreview) {
            cameraPreview.onPause();
        }
        loadingAnimation.setVisibility(View.VISIBLE);
        if (loadingAnimation.isAnimating()) {
            loadingAnimation.cancelAnimation();
        }
        loadingAnimation.setProgress(0f);
        loadingAnimation.playAnimation();

        recognizeImage(pictureFile);
    }

    /**
     * Uploads the file as the form part named file, with the input built by TextIdentify.Input.
     * The success listener and the error listener end the loading state in different ways.
     */
    private void recognizeImage(File pictureFile) {
        if (PatchProxy.proxy(new Object[]{pictureFile}, this, changeQuickRedirect, false, 179, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        NetRequest.postFile(this, TextIdentify.Input.buildInput(), "file", pictureFile, new NetRequest.ResponseListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 198, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onIdentifyResult((TextIdentify) response);
            }

            public void onIdentifyResult(TextIdentify response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 197, new Class[]{TextIdentify.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null response leaves the loading views as they are. On success the result is
                // set to -1 (RESULT_OK) with the info under scan_result. The activity is not
                // finished here, and the preview stays paused.
                if (response != null) {
                    EventLogger.onEvent(BookBagStatEvent.OCR_RESULT.eventId, new String[]{"state", "1"});
                    String account = response.info.account;
                    LogUtil.d(tag, "account " + account);
                    Intent i = new Intent();
                    i.putExtra(scanResultKey, response.info);
                    OCRCameraLandActivity.this.setResult(-1, i);
                    String appType = AppContextHolder.getAppName();
                    // For the zybbook and airclass app names, the info is also stored in
                    // OCRReadResultAction and the register screen is opened.
                    if ("zybbook".equals(appType) || "airclass".equals(appType)) {
                        OCRReadResultAction.setScanResult(response.info);
                        BookRegisterHelper.jumpToRegister(OCRCameraLandActivity.this);
                    }

                    resetLoadingViews();
                }
            }
        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(final NetError2 error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 199, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The error info is appended to the failure message, which is sent with the
                // failure event.
                LogUtil.e(tag, " ERROR " + error.getErrorCode().getErrorInfo());
                showScanFailure("OCR识别失败" + error.getErrorCode().getErrorInfo());
            }
        });
    }

    /**
     * Undoes handleCapturedFile's pause: resumes the preview, stops and hides the loading
     * animation, logs a -1 result with the message and shows the failure toast layout. The
     * captured photo is hidden after 2000 ms; the hide is posted on the shutter button, so it is
     * skipped when that button is null.
     */
    private void showScanFailure(final String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 180, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != cameraPreview) {
            cameraPreview.onResume();
        }
        if (loadingAnimation != null) {
            loadingAnimation.setVisibility(View.GONE);
            loadingAnimation.cancelAnimation();
            loadingAnimation.clearAnimation();
        }

        EventLogger.onEvent(BookBagStatEvent.OCR_RESULT.eventId, new String[]{"state", "-1", "error_msg", msg});

        View view = View.inflate(this, R.layout.ocr_scan_fail_layout, null);
        CustomToast.toast(view);

        if (takePhotoButton != null) {
            takePhotoButton.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 200, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (takenPictureView != null) {
                        takenPictureView.setVisibility(View.GONE);
                    }
                }
            }, 2000);
        }
    }

    /**
     * Sends the camera device event only while the stored flag is unset, and sets the flag right
     * after sending. Memory is memoryClass in MB times 1024, so 256 gives 262144. Flash is 1 when
     * a mode is reported. picsize is width-height, such as 4000-3000, or empty when the preview
     * has no size.
     */
    private void reportCameraInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 181, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!SharedPrefHelper.getBoolean(BookBagPreference.KEY_CAMERA_DEVICE_INFO_SENDED)) {
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            int runningMemory = 1024 * activityManager.getMemoryClass();
            int flashModeNull = cameraPreview.getCurrentFlashMode() == null ? 0 : 1;
            int autoFocus = cameraPreview.isDeviceSupportAutoFocus() ? 1 : 0;
            int manulFocus = cameraPreview.isDeviceSupportManulFocus() ? 1 : 0;
            Camera.Size pictureSize = cameraPreview.getPictureSize();
            String picSize = "";

            if (pictureSize != null) {
                picSize = pictureSize.width + "-" + pictureSize.height;
            }
            EventLogger.onEvent("CAMERA_DEVICE_INFO", new String[]{"memory", String.valueOf(runningMemory), "flash", String.valueOf(flashModeNull), "autofocus", String.valueOf(autoFocus), "manulfocus", String.valueOf(manulFocus), "picsize", picSize});
            SharedPrefHelper.setBoolean(BookBagPreference.KEY_CAMERA_DEVICE_INFO_SENDED, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 182, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Handles the gallery pick started with request code 101. On RESULT_OK (-1) with a URI,
        // the picked image is copied over the capture file and then follows the camera path from
        // showCapturedPicture onward, without the viewfinder crop. A copy failure returns
        // silently, OK without data closes the screen, and any other result only logs a cancel
        // event.
        if (requestCode == 101) {
            if (resultCode == -1) {
                if (data != null && data.getData() != null) {
                    File file = getCaptureFile(pictureSource);
                    InputStream is = null;
                    OutputStream os = null;
                    try {
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        is = getContentResolver().openInputStream(data.getData());
                        os = new FileOutputStream(file);
                        StreamUtil.copyStream(is, os);
                    } catch (FileNotFoundException e1) {
                        e1.printStackTrace();
                        return;
                    } catch (IOException e2) {
                        e2.printStackTrace();
                        return;
                    } finally {
                        // Each stream is closed only if it was opened; a close failure is printed.
                        try {
                            if (is != null) {
                                is.close();
                            }
                            if (os != null) {
                                os.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    String filePath = getCaptureFile(pictureSource).getAbsolutePath();
                    Point point = BitmapUtil.getBitmapSize(filePath);
                    showCapturedPicture(filePath, point);
                    handleCapturedFile(file);
                } else {
                    finish();
                }
            } else {
                logEvent("CAMERA_GALLERY_CANCEL");
            }
        }
    }

    /**
     * Returns the one file that every capture path shares, named after the mode, for example
     * WEBVIEW_capture_photo.jpg in the image directory. A missing file is created, with one retry
     * on IOException. If both attempts fail the File is still returned, and handleCapturedFile
     * rejects a file that does not exist or is empty.
     */
    public static File getCaptureFile(CaptureMode source) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 183, new Class[]{CaptureMode.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        String fileName = "_capture_photo.jpg";
        File toCameraFile = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.IMAGE), source.name() + fileName);
        if (!toCameraFile.exists()) {
            try {
                toCameraFile.createNewFile();
            } catch (IOException e) {
                try {
                    toCameraFile.createNewFile();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return toCameraFile;
    }

    /**
     * Called after a successful recognition: hides the loading animation and the captured photo.
     * Unlike showScanFailure, it does not resume the preview.
     */
    private void resetLoadingViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (loadingAnimation != null) {
            loadingAnimation.setVisibility(View.GONE);
            loadingAnimation.cancelAnimation();
            loadingAnimation.clearAnimation();
        }
        if (takenPictureView != null) {
            takenPictureView.setVisibility(View.GONE);
        }
    }
}
