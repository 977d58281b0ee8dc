/*
 * Runs a landscape camera screen that captures a page photo, or takes one from the gallery, and
 * sends it to a text-recognition request. The image passes through one shared capture file from
 * getCaptureFile. The camera, or the gallery copy in onActivityResult, writes that file.
 * onPictureTaken2 can replace it with the region inside the viewfinder frame, and
 * startOcrRecognition uploads it. Lifecycle callbacks pause and resume the CameraPreview and the
 * orientation listener unless a pending-capture state was restored. Guide dialogs share a single
 * CommonDialog and hide the shooting tip while they show. Nearly every method first calls
 * PatchProxy.proxy and returns its result instead of running the body when isSupported is set.
 */
package com.baidu.homework.activity;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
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
import com.baidu.homework.camera.CameraUtils;
import com.baidu.homework.camera.CaptureSource;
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
import com.baidu.homework.common.utils.FileUtil2;
import com.baidu.homework.common.utils.SharedPrefHelper;
import com.baidu.homework.lib_book_bag.R;
import com.baidu.homework.ocrdownload.GuideConfigStore;
import com.baidu.homework.ocrdownload.OCRDownloadManager;
import com.baidu.homework.ocrdownload.OcrGuideHelper;
import com.baidu.homework.utils.BookBagPreference;
import com.baidu.homework.utils.EventKeys;
import com.baidu.homework.utils.FileUtils;
import com.baidu.homework.utils.GalleryPicker;
import com.baidu.homework.utils.LogUtil;
import com.baidu.homework.utils.MediaScanner;
import com.baidu.homework.utils.RegisterNavigator;
import com.baidu.homework.view.CameraPreview;
import com.baidu.homework.view.OCRViewfinderView;
import com.syronix.design.toast.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.airbnb.lottie.LottieAnimationView;
import com.syronix.design.toast.Toaster;
import com.dradenor.nlog.statistics.StatTracker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class OCRCameraActivity extends ZybBaseActivity implements CameraCallbacks.FocusCallback, CameraCallbacks.PictureCallback, CameraCallbacks.StatusCallback {
  /**
   * Handle passed to each PatchProxy.proxy call in this class; the small integer in each call
   * tells the guarded methods apart, so two methods must not share one.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Extra key under which the recognized result info is placed in the result Intent returned to
     * the caller.
     */
    public static String scanResultKey = "scan_result";
    /**
     * Bundle key that keeps activityAction across recreation; onSaveInstanceState writes it and
     * onCreate reads it back.
     */
    private static final String STATE_ACTIVITY_ACTION = "STATE_ACTIVITY_ACTION";
    private String logTag = "OCRCameraActivity";
    private static final int STATE_AA_IDLE = 0;
    private static final int STATE_AA_PENDING_CAPTURE = 1;
    /**
     * Holds STATE_AA_IDLE or STATE_AA_PENDING_CAPTURE; while it is pending, onResume and onPause
     * leave the camera preview and orientation listener untouched.
     */
    private int activityAction = STATE_AA_IDLE;

    /**
     * Intent extra that selects whether the captured photo is cut down to the viewfinder frame
     * before upload; createIntent writes the same literal key.
     */
    private static final String EXTRA_CROP_IMG = "CROP_IMG";
    CameraPreview cameraPreview = null;
    private ImageView takePhotoButton;
    private LottieAnimationView loadingAnimation;
    private ImageView flashButton;
    private OCRViewfinderView viewfinderView;
    private FrameLayout titleLayout;
    private OrientationEventListener orientationListener = null;
    private ImageView takenPictureView;
    /**
     * Fixed source whose enum name forms the capture file name, so the camera, gallery copy and
     * crop all read and write the same file.
     */
    private CaptureSource captureSource = CaptureSource.WEBVIEW;
    /**
     * Last auto-focus outcome reported through onAutoFocus.
     */
    private boolean focused = false;
    /**
     * Number of decode attempts in decodeRegionWithRetry; with 8 the sample size runs 1, 2, 4 … up
     * to 128 before it gives up.
     */
    private final int maxRetries = 8;
    /**
     * Holds the full decoded photo from showTakenPicture, and after a crop it holds the cropped
     * region that gets saved.
     */
    private Bitmap takenBitmap;
    /**
     * Rotation passed to BitmapUtil.saveBitmap when the cropped region is written back to the
     * capture file.
     */
    int rotationDegrees = 90;

    /**
     * One dialog instance shared by both guide dialogs; each show method dismisses it if it is
     * showing and then rebinds new content.
     */
    private CommonDialog guideDialog;
    private ImageView takePhotoTips;

    /**
     * Read from the intent in onCreate; defaults to true when the extra is absent.
     */
    private boolean cropImage = true;

    /**
     * Builds the launch Intent. cropImage travels as a boolean extra, so a caller that leaves it
     * out gets cropping by default.
     */
    public static Intent createIntent(Context context, boolean cropImage) {
      // The boolean is boxed as a Byte of 1 or 0 only for the proxy argument array; the real extra
      // below is a plain boolean.
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Byte(cropImage ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 100, new Class[]{Context.class, Boolean.TYPE}, Intent.class);
      if (proxy.isSupported) {
        return (Intent) proxy.result;
      } else {
        Intent intent = new Intent(context, OCRCameraActivity.class);
        intent.putExtra("CROP_IMG", cropImage);
        return intent;
      }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
      if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 101, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onSaveInstanceState(outState);
        // Stores the current action state so a recreated activity keeps skipping camera work in
        // onResume and onPause while a capture is pending.
        outState.putInt(STATE_ACTIVITY_ACTION, activityAction);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
      if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 102, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without a launch intent there is no crop setting to read, so the screen closes at once.
        if (intent == null) {
            finish();
            return;
        }
        // Keeps the display awake while the viewfinder is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (savedInstanceState != null) {
            activityAction = savedInstanceState.getInt(STATE_ACTIVITY_ACTION);
        }
        // Read after the state restore; the crop flag always comes from the intent, never from the
        // saved bundle.
        cropImage = intent.getBooleanExtra(EXTRA_CROP_IMG, true);

        // Orientation is set before the layout and the preview are created, so CameraPreview
        // starts in landscape.
        CameraUtils.setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.ocr_activity_camera_layout);
        // The preview is added to the layout, and all three callbacks are registered before any
        // camera event can arrive. The photo path points the preview at the shared capture file
        // that onPictureTaken2 reads later.
        cameraPreview = new CameraPreview(this, captureSource);
        FrameLayout previewLayout = findViewById(R.id.preview);
        previewLayout.addView(cameraPreview);
        cameraPreview.setFocusCallback(this);
        cameraPreview.setPictreTakenCallback(this);
        cameraPreview.setCameraStatusCallback(this);
        cameraPreview.setPhotoPath(getCaptureFile(captureSource).getAbsolutePath());

        initViews();
        // Created here but only enabled in onResume and disabled in onPause, so tilt events reach
        // handleOrientation only while the screen is in the foreground.
        orientationListener = new OrientationEventListener(this) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onOrientationChanged(int orientation) {
              if (PatchProxy.proxy(new Object[]{new Integer(orientation)}, this, changeQuickRedirect, false, 137, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                handleOrientation(orientation);
            }
        };

        EventLogger.log("SHOW_BOOK_OCR_CAMERA");
    }

    /**
     * Passes a device angle on to the preview. Unknown angles are dropped, and nothing is
     * forwarded unless CameraUtils reports auto-rotate as enabled. onResume calls it with 0 to set
     * a starting angle.
     */
    void handleOrientation(int orientation) {
      if (PatchProxy.proxy(new Object[]{new Integer(orientation)}, this, changeQuickRedirect, false, 103, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        boolean rotateEnable = CameraUtils.isAutoRotateEnabled();
        if (rotateEnable) {
            if (cameraPreview != null) {
                cameraPreview.onOrientationChanged(orientation);
            }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
      if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 104, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Only a configuration whose orientation equals 1 + CameraUtils.ORIENTATION_BASE updates
        // the angle and reattaches the preview to the camera; other changes are ignored.
        if (newConfig.orientation == (1 + CameraUtils.ORIENTATION_BASE)) {
            handleOrientation(newConfig.orientation);
            cameraPreview.reAttachWithCamera();
        }
    }

    /**
     * Logs the event only when CameraUtils allows statistics; the other EventLogger calls in this
     * class log without this check.
     */
    void sendStatistic(String event) {
      if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 105, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if(CameraUtils.isStatEnabled()) {
            EventLogger.log(event);
        }
    }

    /**
     * Binds the views and wires every button. The guide check is posted, so it runs after the
     * first layout pass rather than inside onCreate.
     */
    private void initViews() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        takePhotoButton = (ImageView) findViewById(R.id.take_photo);
        flashButton = (ImageView) findViewById(R.id.flash);
        viewfinderView = (OCRViewfinderView) findViewById(R.id.viewfinder_content);
        takenPictureView = (ImageView) findViewById(R.id.taked_picture_iv);
        loadingAnimation = (LottieAnimationView) findViewById(R.id.ocr_loading_la);
        takePhotoTips = findViewById(R.id.ocr_take_photo_tips);
        titleLayout = findViewById(R.id.ocr_title_layout);
        // Posted so the preview has been measured; before layout its width and height would be
        // zero, and the viewfinder would size its frame from those values.
        viewfinderView.post(new Runnable() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override
          public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 146, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    OCRCameraActivity.this.viewfinderView.setSurfaceViewSize(OCRCameraActivity.this.cameraPreview.getWidth(), OCRCameraActivity.this.cameraPreview.getHeight());
                }
            });
        // The sample icon reopens the same guide flow that runs automatically at start.
        findViewById(R.id.sample_icon_tv).setOnClickListener(view -> onSampleIconClick(view));
        findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override
          public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 147, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    OCRCameraActivity.this.sendStatistic("CAMERA_CLICK_CANCLE");
                    // The preview's surface teardown is called directly with a null holder, so the
                    // camera is released before the back navigation finishes the screen.
                    OCRCameraActivity.this.cameraPreview.surfaceDestroyed(null);
                    OCRCameraActivity.this.onBackPressed();
                }
            });
        findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override
          public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 148, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    EventLogger.log(EventKeys.Gallery.EVENT_ID);
                    // Request code 101 is the one onActivityResult handles. A false return from
                    // pickImage is only logged as a missing gallery.
                    if (!new GalleryPicker().pickImage(OCRCameraActivity.this, 101)) {
                        OCRCameraActivity.this.sendStatistic("CAMERA_NO_GALLERY");
                    }
                }
            });
        takePhotoButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
              if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 149, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                OCRCameraActivity.this.takePhoto();
            }
        });
        flashButton.setOnClickListener(new View.OnClickListener() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override
          public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 150, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                // This button logs a register-page event and opens the register screen; it does
                // not change the camera torch.
                EventLogger.log("JUMP_BOOK_REGISTER_FE");
                RegisterNavigator.openRegister(OCRCameraActivity.this);
            }
        });
        // Posted on the shutter button, so the guide appears once the layout is attached.
        takePhotoButton.post(() -> checkGuideState());
    }

    /**
     * Logs the tap and then reuses checkGuideState, so the tap shows the video or the static guide
     * by the same rule as at start.
     */
    private void onSampleIconClick(View view) {
      if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 133, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        EventLogger.log(EventKeys.SampleIcon.EVENT_ID);
        checkGuideState();
    }

    /**
     * Picks the guide by whether the model file exists. If it does, its path is played as a video
     * in the new guide. If not, a download starts and the static guide shows instead. The shooting
     * tip is hidden in both cases; the dialog's close, confirm and cancel handlers show it again.
     */
    private void checkGuideState(){
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String path = OCRDownloadManager.ModelFile.getPath();

        if (FileUtils.isFileExist(path)) {
            EventLogger.log(EventKeys.ModelExists.EVENT_ID);
            showNewGuideDialog(path);
        } else {
            // The download is only started here. This call does not wait for it, so the static
            // guide shows at once.
            OCRDownloadManager.ModelFile.download(this);
            EventLogger.log(EventKeys.ModelMissing.EVENT_ID);
            showGuideDialog();
        }
        takePhotoTips.setVisibility(View.GONE);
    }

    /**
     * Builds the video guide inside the shared dialog. Playback starts only when the SurfaceView's
     * surface exists, because the helper needs a Surface before setDataSource and play. The dialog
     * cannot be cancelled by back or by an outside touch, so the close and confirm buttons are the
     * only ways out.
     */
    private void showNewGuideDialog(String videoPath) {
      if (PatchProxy.proxy(new Object[]{videoPath}, this, changeQuickRedirect, false, 108, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Skips the dialog when the activity is closing; showing one then would fail with no
        // window to attach to.
        if (isFinishing()) {
            return;
        }
        if (guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismiss();
        }
        if (guideDialog == null) {
            guideDialog = new CommonDialog();
        }

        View contentView = View.inflate(this, R.layout.dialog_ocr_new_guide_layout, null);
        // Each showing gets a fresh helper. The close and confirm lambdas capture this helper so
        // they dismiss the same player that the surface callback started.
        final OcrGuideHelper guideHelper = new OcrGuideHelper();
        guideHelper.show();
        contentView.findViewById(R.id.ocr_guide_close).setOnClickListener(v -> onNewGuideClose(guideHelper, v));

        TextView ocrGuideTitle = contentView.findViewById(R.id.ocr_guide_title);
        TextView ocrGuideDesc = contentView.findViewById(R.id.ocr_guide_sub_title);
        TextView ocrGuideFind = contentView.findViewById(R.id.ocr_guide_find);
        OCRGuideInfo.ActivateGuideConfig cfg = GuideConfigStore.INSTANCE.getGuideConfig();
        // With no remote config, the texts from the layout stay as they are.
        if (cfg != null) {
            ocrGuideFind.setText(cfg.finishBtnText);
            ocrGuideTitle.setText(cfg.title);
            ocrGuideDesc.setText(cfg.subTitle);
        }
        ocrGuideFind.setOnClickListener(v -> onNewGuideConfirm(guideHelper, v));

        SurfaceView mSurfaceView = contentView.findViewById(R.id.ocr_guide_surface);
        // 12dp rounded corners, converted to pixels, clip the video surface.
        setRoundCorners(mSurfaceView, ScreenUtil.dp2px(12F));

        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
              if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 151, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Any failure in setting the surface, source or playback is printed and swallowed,
                // so the dialog stays open without video.
                try {
                    Surface s = holder.getSurface();
                    guideHelper.setSurface(s);
                    guideHelper.setDataSource(videoPath);
                    guideHelper.play();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // 没有必要处理
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });

        // onBind removes the dialog's default background, width limit and padding, so the custom
        // layout fills the screen width edge to edge.
        guideDialog.with(this)
                .setView(contentView)
                .setListener(new AlertDialogBuilder() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onBind(AlertController alertController, View v) {
                      if (PatchProxy.proxy(new Object[]{alertController, v}, this, changeQuickRedirect, false, 152, new Class[]{AlertController.class, View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        v.setBackgroundColor(Color.TRANSPARENT);
                        ViewGroup.MarginLayoutParams wrapperLayoutParams = (ViewGroup.MarginLayoutParams) v.findViewById(R.id.iknow_alert_dialog_panel_wrapper).getLayoutParams();
                        wrapperLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        wrapperLayoutParams.rightMargin = 0;
                        wrapperLayoutParams.leftMargin = 0;
                        v.findViewById(R.id.iknow_alert_dialog_custom_content).setPadding(0, 0, 0, 0);
                    }
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .show();
    }

    /**
     * Close path: dismisses the dialog, stops the helper, restores the tip and logs the close.
     * Apart from the log event it matches onNewGuideConfirm.
     */
    private void onNewGuideClose(OcrGuideHelper guideHelper, View v){
      if (PatchProxy.proxy(new Object[]{guideHelper, v}, this, changeQuickRedirect, false, 132, new Class[]{OcrGuideHelper.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if(this.guideDialog != null){
            this.guideDialog.dismiss();
        }
        guideHelper.dismiss();
        takePhotoTips.setVisibility(View.VISIBLE);
        EventLogger.log(EventKeys.NewGuideClose.EVENT_ID);
    }

    /**
     * Confirm path: does the same teardown as onNewGuideClose, but logs a confirm event.
     */
    private void onNewGuideConfirm(OcrGuideHelper guideHelper, View v){
      if (PatchProxy.proxy(new Object[]{guideHelper, v}, this, changeQuickRedirect, false, 131, new Class[]{OcrGuideHelper.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if(this.guideDialog != null){
            this.guideDialog.dismiss();
        }
        guideHelper.dismiss();
        takePhotoTips.setVisibility(View.VISIBLE);
        EventLogger.log(EventKeys.NewGuideConfirm.EVENT_ID);
    }

    /**
     * Clips the view to a rounded rectangle. Below Lollipop outlines don't exist, so the view
     * keeps square corners.
     */
    private void setRoundCorners(View view, final float radius) {
      if (PatchProxy.proxy(new Object[]{view, new Float(radius)}, this, changeQuickRedirect, false, 109, new Class[]{View.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setOutlineProvider(new ViewOutlineProvider() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void getOutline(View view, Outline outline) {
                  if (PatchProxy.proxy(new Object[]{view, outline}, this, changeQuickRedirect, false, 153, new Class[]{View.class, Outline.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The outline takes only the size of the on-screen visible rectangle and moves
                    // it to the view's own origin; a visible area of 600×400 gives a 600×400
                    // rounded rectangle at 0,0.
                    Rect rect = new Rect();
                    view.getGlobalVisibleRect(rect);

                    Rect selfRect = new Rect(0, 0, rect.right - rect.left - 0, rect.bottom - rect.top - 0);
                    outline.setRoundRect(selfRect, radius);
                }

            });

            view.setClipToOutline(true);
        }
    }

    /**
     * Static guide shown while the model is missing. It keeps the same reuse and non-cancelable
     * rules as the video guide, and its single close icon restores the shooting tip.
     */
    private void showGuideDialog() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 110, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismiss();
        }
        if (guideDialog == null) {
            guideDialog = new CommonDialog();
        }

        View contentView = View.inflate(this, R.layout.dialog_ocr_guide_layout, null);
        contentView.findViewById(R.id.cancel_iv).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
              if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 138, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (guideDialog != null) {
                    guideDialog.dismiss();
                }
                takePhotoTips.setVisibility(View.VISIBLE);
                EventLogger.log(EventKeys.GuideCancel.EVENT_ID);
            }
        });
        // Layout sizing is best effort; any Throwable is printed and the image keeps its layout
        // size.
        try {
            ImageView image = contentView.findViewById(R.id.guide_ocr_image);
            int width = ScreenUtil.getDisplayWidth(this);
            int height = ScreenUtil.getDisplayHeight(this);
            // The image is widened only on a portrait display wider than 360dp. For example, a
            // display 1440 wide gives an image width of 1120, with the height left to wrap
            // content.
            if (ScreenUtil.dp2px(this, 360F) < width && width < height) {
                ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
                layoutParams.width = (int) (width * 0.7777778f);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                image.setLayoutParams(layoutParams);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        guideDialog.with(this)
                .setView(contentView)
                .setListener(new AlertDialogBuilder() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onBind(AlertController alertController, View v) {
                      if (PatchProxy.proxy(new Object[]{alertController, v}, this, changeQuickRedirect, false, 139, new Class[]{AlertController.class, View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        v.setBackgroundColor(Color.TRANSPARENT);
                        ViewGroup.MarginLayoutParams wrapperLayoutParams = (ViewGroup.MarginLayoutParams) v.findViewById(R.id.iknow_alert_dialog_panel_wrapper).getLayoutParams();
                        wrapperLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        wrapperLayoutParams.rightMargin = 0;
                        wrapperLayoutParams.leftMargin = 0;
                        v.findViewById(R.id.iknow_alert_dialog_custom_content).setPadding(0, 0, 0, 0);
                    }
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .show();
    }

    /**
     * Logs the tap and asks the preview for a picture. The result comes back later through
     * onShutterEffect and onPictureTaken2.
     */
    private void takePhoto() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventLogger.logWithParams(EventKeys.TakePhoto.EVENT_ID, new String[]{"state", "1"});
        if (cameraPreview != null) {
            cameraPreview.takePicture(true);
        }
    }

    /**
     * True only in the pending-capture state, which in this class is reached only by restoring a
     * saved bundle.
     */
    private boolean isActionPending() {
        return (activityAction == STATE_AA_PENDING_CAPTURE);
    }

    @Override
    public void onResume() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 112, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onResume();
        // While a capture is pending, the preview is not resumed and the orientation listener
        // stays off.
        if (isActionPending()) {
            return;
        }

        if (cameraPreview != null) {
            cameraPreview.onResume();
        }
        // Angle 0 is a starting orientation, passed to the preview before live tilt events begin.
        handleOrientation(0);
        orientationListener.enable();
    }

    @Override
    public void onPause() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 113, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onPause();
        LogUtil.i(logTag, "activity on pause");
        // The pause log is always written, but camera release and listener shutdown are skipped
        // while a capture is pending.
        if (isActionPending()) {
            return;
        }


        if (cameraPreview != null) {
            cameraPreview.onPause();
        }
        orientationListener.disable();
    }

    @Override
    public void onStop() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 114, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
    }

    /**
     * 处理音量键按下事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 115, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
      if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Volume keys act as a shutter. On Android N and later without notification policy access,
        // the key opens that settings page instead of shooting. Otherwise ring volume is set to 0
        // and a photo is taken. Returning true consumes the key, so the system volume change does
        // not happen. Any other key, or a missing system service, goes to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager == null) {
                    return super.onKeyDown(keyCode, event);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !notificationManager.isNotificationPolicyAccessGranted()) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                    // NEW_TASK is needed because the settings page is started from the application
                    // context, not from this activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.getApplicationContext().startActivity(intent);
                } else {
                    AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    if (mAudioManager == null) {
                        return super.onKeyDown(keyCode, event);
                    }

                    mAudioManager.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
                    takePhoto();
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onAutoFocus(boolean success, float x, float y) {
        // Only records the result; nothing else reacts to focus here.
        focused = success;
    }

    @Override
    public void onFocusMoving(float x, float y, boolean start) {
    }

    @Override
    public void onShutterEffect() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 116, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows the cover and runs the first animation. When it ends, the second animation is
        // chained, and the cover is hidden after that, so the cover ends up gone.
        final FrameLayout shutterCover = findViewById(R.id.shutter_cover);
        if (shutterCover != null) {
            final Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.camera_shutter_fade_out);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                  if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 140, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    final Animation fadeIn = AnimationUtils.loadAnimation(OCRCameraActivity.this, R.anim.camera_shutter_fade_in);
                    fadeIn.setAnimationListener(new Animation.AnimationListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                          if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 141, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            shutterCover.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    shutterCover.clearAnimation();
                    shutterCover.setAnimation(fadeIn);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            shutterCover.setVisibility(View.VISIBLE);
            shutterCover.setAnimation(fadeOut);
        }
    }

    @Override
    public void onPreviewStarted() {
    }

    /**
     * Runs after the preview has written the photo to the capture file. It shows the photo, maps
     * the viewfinder frame onto the image, crops when cropImage is set, and then uploads whatever
     * the capture file holds.
     */
    @Override
    public void onPictureTaken2() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 117, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final String filePath = getCaptureFile(captureSource).getAbsolutePath();
        LogUtil.d(logTag, "onPictureTaken() filePath = " + filePath);
        // Image dimensions are read from the file, and both the preview and the crop below are
        // sized from them.
        Point bitmapSize=BitmapUtil.getImageSize(filePath);
        LogUtil.d(logTag, " onPictureTaken() bitmapSize x = "+bitmapSize.x+" y = "+bitmapSize.y);
        showTakenPicture(filePath,bitmapSize);
        // The frame is in preview coordinates and the preview's layout params give the surface
        // size. Each edge is first turned into a fraction of that size.
        Rect rect = viewfinderView.getFramingRect();
        int surfaceViewHeight = cameraPreview.getLayoutParams().height;
        int surfaceViewWidth = cameraPreview.getLayoutParams().width;
        LogUtil.d(logTag, "onPictureTaken() surfaceView layoutParams surfaceViewHeight = "+surfaceViewHeight+" surfaceViewWidth"+surfaceViewWidth+" rect.top = "+rect.top+" rect.bottom = "+rect.bottom);
        // 取景框坐标先换算成比例，再换算成图片坐标
        float topRate = rect.top * 1.0f / surfaceViewHeight;
        float bottomRate = rect.bottom * 1.0f / surfaceViewHeight;
        float leftRate =  rect.left * 1.0f / surfaceViewWidth;
        float rightRate =  rect.right * 1.0f / surfaceViewWidth;
        LogUtil.d(logTag, "onPictureTaken() 框区域比例 topRate = " + topRate + " bottomRate = " + bottomRate + " leftRate = " + leftRate + " rightRate = " + rightRate);
        // Width is the shorter image side and height the longer, so the picture is treated as
        // portrait whatever way the file is stored. For example, a 4000×3000 photo with a frame
        // top at 200 in a surface 1000 high gives a topRate of 0.2 and a crop_top of 0.2 × 4000 =
        // 800.
        int pictureWidth = Math.min(bitmapSize.x,bitmapSize.y);
        int pictureHeight = Math.max(bitmapSize.x,bitmapSize.y);
        LogUtil.d(logTag, "onPictureTaken() 照片pictureWidth = " + pictureWidth + " pictureHeight = " + pictureHeight);
        int crop_left = (int) (leftRate * pictureWidth);
        int crop_right = (int) (rightRate * pictureWidth);
        int crop_top = (int) (topRate * pictureHeight);
        int crop_bottom = (int) (bottomRate * pictureHeight);
        LogUtil.d(logTag, "onPictureTaken() 裁剪区域crop left " + crop_left + " right = " + crop_right + " top = " + crop_top + " bottom = " + crop_bottom);
        Rect rectCrop = new Rect(crop_left, crop_top, crop_right, crop_bottom);
        // With cropping off, the full photo goes straight to upload.
        if (cropImage) {
            BitmapRegionDecoder mBitmapRegionDecoder = null;
            try {
                mBitmapRegionDecoder = BitmapRegionDecoder.newInstance(filePath, true);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                // Decodes only the frame region at full resolution and lowers the resolution only
                // after running out of memory. The region is then saved with a 90° rotation over
                // the same capture file.
                takenBitmap = decodeRegionWithRetry(takenBitmap, mBitmapRegionDecoder, rectCrop, options, maxRetries);
                BitmapUtil.saveBitmap(takenBitmap, getCaptureFile(captureSource), rotationDegrees);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The region decoder keeps native memory, so it is recycled in finally even when
                // decoding or saving throws.
                if (mBitmapRegionDecoder != null) {
                    mBitmapRegionDecoder.recycle();
                }
            }
        }
        // If the crop failed before saving, the file still holds the uncropped photo and that is
        // what gets uploaded.
        startOcrRecognition(getCaptureFile(captureSource));
    }

    /**
     * Tries decoder.decodeRegion with the given options. On OutOfMemoryError it doubles
     * inSampleSize and calls itself with one try fewer. Once the count reaches 0 the loop is
     * skipped and a plain Exception is thrown, which the caller catches. Below API level 10,
     * GINGERBREAD_MR1, it returns null without decoding. The options object is changed in place,
     * so the caller sees the final sample size.
     */
    Bitmap decodeRegionWithRetry(Bitmap bitmap, BitmapRegionDecoder decoder, Rect region, BitmapFactory.Options options, int maxTime) throws Exception {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap, decoder, region, options, new Integer(maxTime)}, this, changeQuickRedirect, false, 118, new Class[]{Bitmap.class, BitmapRegionDecoder.class, Rect.class, BitmapFactory.Options.class, Integer.TYPE}, Bitmap.class);
      if (proxy.isSupported) {
        return (Bitmap) proxy.result;
      } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1) {
          return null;
      } else {
          Bitmap result = null;
          while (maxTime > 0) {
              try {
                  result = decoder.decodeRegion(region, options);
                  return result;
              } catch (OutOfMemoryError outOfMemoryError) {
                  options.inSampleSize *= 2;
                  maxTime = maxTime - 1;
                  return decodeRegionWithRetry(bitmap, decoder, region, options, maxTime);
              }
          }
          throw new Exception();
      }
  }
    /**
     * Triggers a media scan of the file, decodes it for the preview image, and shows it over the
     * camera view. Any failure is printed and the overlay step is skipped.
     */
    private void showTakenPicture(final String filePath,Point bitmapSize) {
      if (PatchProxy.proxy(new Object[]{filePath, bitmapSize}, this, changeQuickRedirect, false, 119, new Class[]{String.class, Point.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            MediaScanner.scanFile(this, filePath);
            // The size limit passed is the full pixel count, for example 4000 × 3000 = 12,000,000,
            // so the whole image is allowed at full size.
            takenBitmap=BitmapUtil.decodeFile(new File(filePath),bitmapSize.x*bitmapSize.y);
            takenPictureView.setVisibility(View.VISIBLE);
            ImageLoader.with(this).load(takenBitmap).override(Integer.MIN_VALUE).into(takenPictureView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTorchChanged(boolean on) {
    }

    @Override
    public void onSdCardMissing() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 120, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both the log and the tracker entry depend on the statistics switch.
        if(CameraUtils.isStatEnabled()) {
            EventLogger.log("CAMERA_NO_SD");
            StatTracker.getTracker("CAMERA_BACK").put("nosd", true);
        }
    }

    @Override
    public void onCameraOpenFailed(String errorMessage) {
      if (PatchProxy.proxy(new Object[]{errorMessage}, this, changeQuickRedirect, false, 121, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (takePhotoButton != null) {
            takePhotoButton.setEnabled(false);
        }
        Log.d(logTag, "onCameraOpenFailed:" + errorMessage);
        // The screen closes first. The device report and failure log still run, because finish
        // only schedules the close.
        finish();
        reportCameraDeviceInfo();
        EventLogger.logWithParams("CAMERA_OPEN_FAIL", new String[]{"err", errorMessage});
    }

    @Override
    public void onCameraOpened() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 122, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        takePhotoButton.setEnabled(true);
        cameraPreview.getCurrentFlashMode();
        reportCameraDeviceInfo();
        // Devices without auto-focus get a hint to hold the page farther away.
        if (!cameraPreview.isDeviceSupportAutoFocus()) {
            ToastUtil.show("您的设备不支持对焦\n请适当远离，保证文字尽量清晰");
        }
    }

    @Override
    public void onFocusFailed() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 123, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.show("对焦失败，请调整位置后重试");
        StatTracker.getTracker("CAMERA_BACK").put("focusFailed", "true");
    }

    /**
     * Refuses a missing or empty file with a failure message. Otherwise it pauses the preview so
     * the camera is idle during the request, restarts the loading animation from the start, and
     * sends the upload.
     */
    private void startOcrRecognition(File picFile) {
      if (PatchProxy.proxy(new Object[]{picFile}, this, changeQuickRedirect, false, 124, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        if (picFile == null || !picFile.exists() || picFile.length() <= 0) {
            showScanFailure("文件不存在");
            return;
        }
        if (cameraPreview != null) {
            cameraPreview.onPause();
        }
        loadingAnimation.setVisibility(View.VISIBLE);
        if (loadingAnimation.isAnimating()) {
            loadingAnimation.cancelAnimation();
        }
        // Resetting progress to 0 after cancelling makes a repeated scan start its animation from
        // the first frame.
        loadingAnimation.setProgress(0);
        loadingAnimation.playAnimation();

        recognizeText(picFile);
    }

    private void recognizeText(File picFile) {
      if (PatchProxy.proxy(new Object[]{picFile}, this, changeQuickRedirect, false, 125, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uploads the image as a multipart field named "file". Success goes to handleIdentify and
        // network errors go to showScanFailure.
        NetRequest.postFile(this, TextIdentify.TextIdentifyRequest.create(), "file", picFile, new NetRequest.ResponseListener<TextIdentify>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(TextIdentify result) {
              if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 143, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleIdentify(result);
            }

            public void handleIdentify(TextIdentify result) {
              if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 142, new Class[]{TextIdentify.class}, Void.TYPE).isSupported) {
                    return;
                }

                // A null result does nothing here, so the loader is neither hidden nor reset.
                if (result != null) {
                    EventLogger.logWithParams(EventKeys.RecognizeResult.EVENT_ID, new String[]{"state", "1"});
                    String userName = result.info.account;
                    LogUtil.d(logTag, "account " + userName);

                    // The recognized info is returned to the caller as the activity result under
                    // scanResultKey.
                    Intent data = new Intent();
                    data.putExtra(scanResultKey, result.info);
                    setResult(RESULT_OK, data);

                    // Only the two named app variants also store the result for
                    // OCRReadResultAction and open the register screen; other apps just get the
                    // activity result.
                    String appType = AppContextHolder.getAppName();
                    if("zybbook".equals(appType) || "airclass".equals(appType)) {
                        OCRReadResultAction.setScanResult(result.info);
                        RegisterNavigator.openRegister(OCRCameraActivity.this);
                    }
                    // Hides the loader and the captured-photo overlay once the result is handed
                    // off.
                    resetLoadingViews();
                }
            }
        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError2 error) {
              if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 144, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtil.e(logTag, " ERROR " + error.getErrorCode().getMessage());
                showScanFailure("OCR识别失败" + error.getErrorCode().getMessage());
            }
        });
    }

    /**
     * Undoes startOcrRecognition: the preview resumes and the loader stops. Then it logs the
     * failure with its message and shows a custom toast. The captured-photo overlay stays visible
     * for 2000 ms so the user sees which shot failed, and is hidden after that.
     */
    private void showScanFailure(String errorInfo) {
      if (PatchProxy.proxy(new Object[]{errorInfo}, this, changeQuickRedirect, false, 126, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cameraPreview != null) {
            cameraPreview.onResume();
        }

        if (loadingAnimation != null) {
            loadingAnimation.setVisibility(View.GONE);
            loadingAnimation.cancelAnimation();
            loadingAnimation.clearAnimation();
        }

        EventLogger.logWithParams(EventKeys.RecognizeResult.EVENT_ID, new String[]{"state", "-1", "error_msg", errorInfo});
        Toaster.toast(View.inflate(this, R.layout.ocr_scan_fail_layout, null));

        if (takePhotoButton != null) {
            takePhotoButton.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                  if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 145, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (takenPictureView != null) {
                        takenPictureView.setVisibility(View.GONE);
                    }
                }
            }, 2000);
        }
    }

    private void reportCameraDeviceInfo() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 127, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reports device camera facts at most once per install; the shared-preference flag is set
        // only after logging.
        if (!SharedPrefHelper.getBoolean(BookBagPreference.KEY_CAMERA_DEVICE_INFO_SENDED)) {
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // getMemoryClass returns megabytes, so it is multiplied by 1024 to log kilobytes; a
            // 256 MB class is logged as 262144.
            int memoryClass = activityManager.getMemoryClass() * 1024;
            // Each capability is logged as 1 or 0, and a missing picture size is logged as an
            // empty string.
            int sfc = cameraPreview.getCurrentFlashMode() == null ? 0 : 1;
            int sfo = cameraPreview.isDeviceSupportAutoFocus() ? 1 : 0;
            int sfmf = cameraPreview.isDeviceSupportManulFocus() ? 1 : 0;
            Camera.Size pictureSize = cameraPreview.getPictureSize();
            String picSize = "";
            if (pictureSize != null) {
                picSize = pictureSize.width + "-" + pictureSize.height;
            }
            EventLogger.logWithParams("CAMERA_DEVICE_INFO", new String[]{"memory", String.valueOf(memoryClass), "flash", String.valueOf(sfc), "autofocus", String.valueOf(sfo), "manulfocus", String.valueOf(sfmf), "picsize", picSize});
            SharedPrefHelper.putBoolean(BookBagPreference.KEY_CAMERA_DEVICE_INFO_SENDED, true);
        }
    }

    /**
     * Handles only request 101, the gallery pick. The chosen image is copied into the capture file
     * and then goes down the same preview and upload path as a camera shot, without the viewfinder
     * crop.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
      if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 128, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        switch (requestCode) {
            case 101:
                if (resultCode == RESULT_OK) {
                    // A confirmed pick with no image URI closes the screen.
                    if (data == null || data.getData() == null) {
                        finish();
                        return;
                    }
                    File from = getCaptureFile(captureSource);
                    InputStream is = null;
                    OutputStream os = null;
                    try {
                        // The picked image overwrites the shared capture file. A copy error ends
                        // here, so an earlier capture left in that file is not sent. Both streams
                        // are closed in finally, even if the copy fails.
                        if (!from.exists()) {
                            from.createNewFile();
                        }
                        is = getContentResolver().openInputStream(data.getData());
                        os = new FileOutputStream(from);
                        FileUtil2.copy(is, os);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    } finally {
                        try {
                            if (is != null)
                                is.close();
                            if (os != null)
                                os.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // The same capture file is passed to the preview and to the upload, so both
                    // use the copied gallery image.
                    final String filePath = getCaptureFile(captureSource).getAbsolutePath();
                    showTakenPicture(filePath,BitmapUtil.getImageSize(filePath));
                    startOcrRecognition(from);
                } else {
                    sendStatistic("CAMERA_GALLERY_CANCEL");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the path from the source name plus "_capture_photo.jpg" inside the app's image
     * directory. The empty file is created if missing, so callers get an existing file even before
     * any capture.
     */
    public static File getCaptureFile(CaptureSource source) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 129, new Class[]{CaptureSource.class}, File.class);
      if (proxy.isSupported) {
        return (File) proxy.result;
      }
        File imageDir = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.IMAGE), source.name()+"_capture_photo" + ".jpg");
        if (!imageDir.exists()) {
            try {
                imageDir.createNewFile();
            } catch (IOException e) {
                // One more create attempt follows a first IOException; if that also fails, the
                // error is printed and the path is still returned without a file.
                try {
                    imageDir.createNewFile();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return imageDir;
    }

    /**
     * Clears the loading and captured-photo overlays after a successful scan; null checks allow
     * calls before the views exist.
     */
    private void resetLoadingViews() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 130, new Class[0], Void.TYPE).isSupported) {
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

    /**
     * Always answers false.
     */
    public boolean checkStatusBar() {
        return false;
    }
}
