/*
 * Shows one image full screen, taken from a URL or local path, a list of paths, or raw bytes, all
 * passed as intent extras built by the createIntent overloads. onCreate reads the extras, binds
 * the views through initViews, then calls loadImage. loadImage uses ResolveImageTask for http
 * URLs, which finds a cached file or downloads one, and LoadImageTask for local data. Both tasks
 * hold the activity weakly and hand the decoded image back through the shared bitmap field, which
 * is then shown in the TouchImageView. A single tap closes the viewer or opens a save sheet, and
 * the save button and the sheet both save through AlbumUtils. An optional TransitionHelper built
 * around the image view changes how the background appears and how the activity exits.
 */
package com.baidu.homework.livecommon.photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.utils.AlbumUtils;
import com.baidu.homework.common.utils.BitmapUtil;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.transition.TransitionHelper;
import com.baidu.homework.livecommon.transition.TransitionHelperBuilder;
import com.baidu.homework.livecommon.log.LiveLog;
import com.baidu.homework.livecommon.util.ActionSheet;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.homework.livecommon.widget.TouchImageView;
import com.baidu.homework_livecommon.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 显示图片
 */
public class PhotoShowActivity extends LiveBaseActivity implements View.OnClickListener,
        TouchImageView.OnSingleTapListener {
    /**
     * Every PatchProxy.proxy call in this class reads this; when a call reports isSupported, the
     * method returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both loaders and the view event read this. It is filled from the first pathList entry when
     * the "path" extra is empty, and replaced by the downloaded file's absolute path after a
     * remote fetch.
     */
    private String path = null;
    private ArrayList<String> pathList = null;
    /**
     * Set once in onCreate after the pathList fallback; it decides
     * whether ResolveImageTask or LoadImageTask runs first.
     */
    private boolean isRemote = false;
    private boolean canSave = false;
    private TouchImageView imageView;
    private ImageView saveButton;
    private RelativeLayout loadingView;
    /**
     * LoadImageTask writes this on a background thread and showBitmap reads it on the UI thread;
     * onDestroy recycles and clears it, which is why showBitmap checks isRecycled.
     */
    private Bitmap bitmap;
    /**
     * Raw bytes from the "image_data" extra; when non-null they take precedence over path inside
     * LoadImageTask.
     */
    private byte[] imageData;
    /**
     * Target of the last save started by savePicture; null until the first save, then passed to
     * AlbumUtils.isSaved to skip a repeat save.
     */
    private String savedPath;
    private View bgView;
    /**
     * Never null after onCreate: a missing or empty "from" extra becomes "" so it can go into the
     * event log arrays.
     */
    private String from = "";
    private boolean useTransition = false;
    /**
     * Stays null unless useTransition is set; finish and onBackPressed test it, so a transition
     * request without a helper falls back to the plain exit.
     */
    private TransitionHelper transitionHelper;
    ActionSheet actionSheet = new ActionSheet();

    /**
     * Single path or URL variant; the extra keys written here must match the ones onCreate reads.
     */
    public static Intent createIntent(Context context, String path, String from, boolean canSave, boolean useTransition) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, path, from, new Byte(canSave ? (byte) 1 : (byte) 0), new Byte(useTransition ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 13765, new Class[]{Context.class, String.class, String.class, boolean.class, boolean.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent intent = new Intent(context, PhotoShowActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("save", canSave);
        intent.putExtra("from", from);
        intent.putExtra("transition", useTransition);
        return intent;
    }

    /**
     * List variant; only the first entry is displayed because onCreate copies pathList.get(0) into
     * path. No "path" extra is written, so savePicture shows its invalid-address toast for this
     * variant.
     */
    public static Intent createIntent(Context context, ArrayList<String> listpath, String from, boolean canSave, boolean useTransition) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, listpath, from, new Byte(canSave ? (byte) 1 : (byte) 0), new Byte(useTransition ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 13766, new Class[]{Context.class, ArrayList.class, String.class, boolean.class, boolean.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent intent = new Intent(context, PhotoShowActivity.class);
        intent.putStringArrayListExtra("pathlist", listpath);
        intent.putExtra("from", from);
        intent.putExtra("save", canSave);
        intent.putExtra("transition", useTransition);
        return intent;
    }

    /**
     * Byte-array variant: the whole image travels inside the intent. With no "path" extra,
     * savePicture shows its invalid-address toast.
     */
    public static Intent createIntent(Context context, byte[] data, String from, boolean canSave, boolean useTransition) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, data, from, new Byte(canSave ? (byte) 1 : (byte) 0), new Byte(useTransition ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 13767, new Class[]{Context.class, byte[].class, String.class, boolean.class, boolean.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent intent = new Intent(context, PhotoShowActivity.class);
        intent.putExtra("image_data", data);
        intent.putExtra("from", from);
        intent.putExtra("save", canSave);
        intent.putExtra("transition", useTransition);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13768, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_common_photo_show, true);
        Intent intent = getIntent();
        if (intent != null) {
            this.path = intent.getStringExtra("path");
            this.pathList = intent.getStringArrayListExtra("pathlist");
            this.canSave = intent.getBooleanExtra("save", false);
            this.imageData = intent.getByteArrayExtra("image_data");
            this.useTransition = intent.getBooleanExtra("transition", false);
            this.from = intent.getStringExtra("from");
            if (TextUtils.isEmpty(this.from)) {
                this.from = "";
            }
            // At least one image source is required, or the activity finishes without building
            // views. For example, path null, an empty pathList and null imageData lead straight to
            // finish.
            if (this.path != null || (this.pathList != null && this.pathList.size() > 0) || this.imageData != null) {
                if (TextUtils.isEmpty(this.path) && this.pathList != null) {
                    this.path = this.pathList.get(0);
                }
                this.isRemote = PictureUploadHelper.isHttpUrl(this.path);
                // Logged before any loading starts, so path may still be null when only bytes were
                // passed.
                EventLogger.logEvent("IM_VIEW_IMAGE", new String[]{"type", "0", "from", this.from, "imagePath", this.path});
                // Views must be bound before loadImage, because the tasks and setLoading use
                // imageView, bgView and loadingView.
                initViews();
                loadImage();
                if (this.useTransition) {
                    // The helper is built after loading has started and wraps the same imageView
                    // that the bitmap is shown in.
                    this.transitionHelper = TransitionHelperBuilder.forIntent(getIntent()).withView(this.imageView).build(savedInstanceState);
                    return;
                }
                return;
            }
            finish();
            return;
        }
        finish();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13769, new Class[0], void.class).isSupported) {
            return;
        }
        this.bgView = findViewById(R.id.im_view_image_bg);
        this.loadingView = (RelativeLayout) findViewById(R.id.common_photo_rl_loading);
        // In transition mode the background is left as the layout defines it, and showBitmap fades
        // it in once an image is ready.
        if (!this.useTransition) {
            this.bgView.setVisibility(View.VISIBLE);
        }
        this.imageView = (TouchImageView) findViewById(R.id.im_imageview);
        this.saveButton = (ImageView) findViewById(R.id.iv_save_picture);
        // Double-tap zoom is turned off, and taps go to onSingleTap through the listener set next.
        this.imageView.setDoubleClickDisable(true);
        this.imageView.setOnSingleTabListener(this);
        this.saveButton.setOnClickListener(this);
        // 底部留出 60dp 给保存按钮
        RectF centerRegion = new RectF();
        centerRegion.left = 0.0f;
        centerRegion.top = 0.0f;
        centerRegion.right = ScreenUtil.getScreenWidth();
        // For example, on a 1920 px tall screen where dp2px(60) gives 180, bottom is 1740, so the
        // image centers in the area above the save button.
        centerRegion.bottom = ScreenUtil.getScreenHeight() - ScreenUtil.dp2px(60.0f);
        this.imageView.setCenterRegion(centerRegion);
        // Without save permission the button is GONE and takes no space.
        this.saveButton.setVisibility(this.canSave ? View.VISIBLE : View.GONE);
    }

    private void loadImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13770, new Class[0], void.class).isSupported) {
            return;
        }
        // A remote URL first needs a local file, while local paths and byte arrays are decoded
        // directly. Both tasks receive this activity only through a weak reference.
        if (this.isRemote) {
            new ResolveImageTask(this).execute(new String[]{this.path});
        } else {
            // Order matters: LoadImageTask reads index 0 as the path and index 1 as the bytes.
            new LoadImageTask(this).execute(new Object[]{this.path, this.imageData});
        }
    }

    /**
     * Only ResolveImageTask calls this, around the network download.
     */
    private void setLoading(boolean isLoading) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13771, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (isLoading) {
            this.loadingView.setVisibility(View.VISIBLE);
        } else {
            this.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSingleTap(MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 13772, new Class[]{MotionEvent.class}, void.class).isSupported) {
            return;
        }
        // As delivered by TouchImageView, down goes back, up opens the save sheet when saving is
        // allowed, and other actions are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onBackPressed();
                return;
            case MotionEvent.ACTION_UP:
                if (this.canSave) {
                    showSaveMenu();
                }
                return;
            default:
                return;
        }
    }

    private void showSaveMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13773, new Class[0], void.class).isSupported) {
            return;
        }
        // Order matters: onSelect treats index 0, the save entry, as save and any other index as
        // cancel.
        ArrayList<String> names = new ArrayList<>();
        names.add("保存");
        names.add("取消");
        this.actionSheet.show(this, names, new ActionSheet.OnSelectListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSelect(int which) {
                if (PatchProxy.proxy(new Object[]{new Integer(which)}, this, changeQuickRedirect, false, 13781, new Class[]{int.class}, void.class).isSupported) {
                    return;
                }
                if (which == 0) {
                    // Type "1" marks a save from the sheet, while onClick logs type "0" for the
                    // button.
                    EventLogger.logEvent("LIVE_GROUP_SAVE_PICTURE_CLICKED", new String[]{"type", "1"});
                    PhotoShowActivity.this.savePicture();
                    return;
                }
                PhotoShowActivity.this.actionSheet.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13774, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // initViews registers this listener only on the save button, but the id is still checked.
        if (v.getId() == R.id.iv_save_picture) {
            EventLogger.logEvent("LIVE_GROUP_SAVE_PICTURE_CLICKED", new String[]{"type", "0", "from", this.from});
            savePicture();
        }
    }

    private void savePicture() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13775, new Class[0], void.class).isSupported) {
            return;
        }
        // Reads the original "path" extra, not the field, so a downloaded cache path or a pathList
        // entry is never used here.
        String path = getIntent().getStringExtra("path");
        if (TextUtils.isEmpty(path)) {
            ToastUtils.showToast((CharSequence) "图片地址无效，请稍后再试");
        } else if (AlbumUtils.isSaved(this.savedPath, 1)) {
            ToastUtils.showToast((CharSequence) "已保存到系统相册");
        } else {
            // A fresh target is created for each save, and the button stays disabled until one of
            // the callbacks below runs.
            this.savedPath = AlbumUtils.createSavePath();
            this.saveButton.setEnabled(false);
            AlbumUtils.saveToAlbum(this, path, this.savedPath, 1, new AlbumUtils.SaveCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(File file) {
                    if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 13783, new Class[]{File.class}, void.class).isSupported) {
                        return;
                    }
                    // Every outcome re-enables the save button; the disable in savePicture relies
                    // on at least one of these callbacks being called.
                    PhotoShowActivity.this.saveButton.setEnabled(true);
                }

                @Override
                public void onError() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13784, new Class[0], void.class).isSupported) {
                        return;
                    }
                    PhotoShowActivity.this.saveButton.setEnabled(true);
                }

                @Override
                public void onFinish() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13782, new Class[0], void.class).isSupported) {
                        return;
                    }
                    PhotoShowActivity.this.saveButton.setEnabled(true);
                }
            });
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13776, new Class[0], void.class).isSupported) {
            return;
        }
        super.finish();
        // A plain finish gets the slide-out resource with no enter animation; a transition exit
        // leaves the animation to TransitionHelper.
        if (!this.useTransition || this.transitionHelper == null) {
            overridePendingTransition(0, R.anim.live_common_photo_activity_out);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13777, new Class[0], void.class).isSupported) {
            return;
        }
        if (this.useTransition && this.transitionHelper != null) {
            // The background is hidden first so only the image animates back during the exit.
            this.bgView.setVisibility(View.INVISIBLE);
            this.transitionHelper.exit(this);
            return;
        }
        // Without a helper, default back handling finishes the activity, and finish then applies
        // the plain exit animation.
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13778, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();
        // Recycling frees the pixel memory; a task that finishes later finds the bitmap null or
        // recycled and skips drawing.
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
        if (this.imageData != null) {
            this.imageData = null;
        }
    }

    /**
     * 解码本地图片（路径或字节数据）并显示
     */
    public static class LoadImageTask extends AsyncTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The task is static and holds the activity weakly so a pending decode does not keep a
         * closed activity alive; each step stops when the reference is cleared.
         */
        private WeakReference<PhotoShowActivity> activityRef;

        @Override
        public Object doInBackground(Object[] params) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 13796, new Class[]{Object[].class}, Object.class);
            if (proxyResult.isSupported) {
                return (Object) proxyResult.result;
            }
            // The result is always null; the decoded image comes back through activity.bitmap
            // instead.
            return loadBitmap(params);
        }

        @Override
        public void onPostExecute(Object result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13795, new Class[]{Object.class}, void.class).isSupported) {
                return;
            }
            // Runs on the UI thread after doInBackground finishes.
            showBitmap((Void) result);
        }

        public LoadImageTask(PhotoShowActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13792, new Class[0], void.class).isSupported) {
                return;
            }
            super.onPreExecute();
        }

        public Void loadBitmap(Object... params) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 13793, new Class[]{Object[].class}, Void.class);
            if (proxyResult.isSupported) {
                return (Void) proxyResult.result;
            }
            PhotoShowActivity activity = this.activityRef.get();
            if (activity == null) {
                return null;
            }
            // Bytes are read only when a second parameter exists; ResolveImageTask passes a single
            // path, so its loads always take the file route.
            if (params.length > 1) {
                byte[] data = (byte[]) params[1];
                if (data != null) {
                    try {
                        // An error thrown here, such as running out of memory on a large image,
                        // falls back to the scaled decode below; a null result without an
                        // exception leaves bitmap null.
                        activity.bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    } catch (Throwable e) {
                        // 直接解码失败时按屏幕宽度缩放解码
                        activity.bitmap = BitmapUtil.decodeByteArray(data, ScreenUtil.getScreenWidth(), Integer.MAX_VALUE);
                    }
                    // Returning here means non-null bytes always win over the path.
                    return null;
                }
            }
            String path = (String) params[0];
            try {
                // Pixel budget from the current display: 1080 x 1920 gives 2,073,600 pixels,
                // raised to 3,110,400 on API levels above 14.
                int screenPixels = activity.getWindowManager().getDefaultDisplay().getWidth()
                        * activity.getWindowManager().getDefaultDisplay().getHeight();
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    activity.bitmap = BitmapUtil.decodeFile(new File(path), (long) (screenPixels * 1.5));
                } else {
                    activity.bitmap = BitmapUtil.decodeFile(new File(path), screenPixels);
                }
            } catch (Throwable e) {
                // Failures, including a null path reaching new File, are only logged; bitmap keeps
                // its earlier value, null on a first load, so nothing is drawn.
                LiveLog.error(e.getMessage(), e);
            }
            return null;
        }

        public void showBitmap(Void result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13794, new Class[]{Void.class}, void.class).isSupported) {
                return;
            }
            super.onPostExecute(result);
            final PhotoShowActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            // Drawing is skipped when decoding failed or onDestroy has already recycled the
            // bitmap.
            if (activity.bitmap != null && !activity.bitmap.isRecycled()) {
                try {
                    if (activity.useTransition) {
                        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.live_common_view_image_bg_show);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onAnimationStart(Animation anim) {
                                if (PatchProxy.proxy(new Object[]{anim}, this, changeQuickRedirect, false, 13797, new Class[]{Animation.class}, void.class).isSupported) {
                                    return;
                                }
                                // The background becomes visible as the fade starts, since
                                // initViews left it alone in transition mode.
                                activity.bgView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animation anim) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation anim) {
                            }
                        });
                        activity.bgView.startAnimation(animation);
                    }
                    // Fits the image, centered, inside the region set in initViews.
                    activity.imageView.showBitmapFitCenter(activity.bitmap);
                } catch (Throwable e) {
                    LiveLog.error(e.getMessage(), e);
                }
            }
        }
    }

    /**
     * 查找远程图片的缓存文件，没有缓存时先下载
     */
    public static class ResolveImageTask extends AsyncTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Same weak-reference rule as LoadImageTask; the listeners in handleResult capture the
         * activity found there.
         */
        private WeakReference<PhotoShowActivity> activityRef;

        @Override
        public Object doInBackground(Object[] params) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 13788, new Class[]{Object[].class}, Object.class);
            if (proxyResult.isSupported) {
                return (Object) proxyResult.result;
            }
            // Runs off the UI thread, so the cache lookup does not block drawing.
            return findCachedFile((String[]) params);
        }

        @Override
        public void onPostExecute(Object result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13787, new Class[]{Object.class}, void.class).isSupported) {
                return;
            }
            handleResult((String) result);
        }

        public ResolveImageTask(PhotoShowActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        public String findCachedFile(String... urls) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{urls}, this, changeQuickRedirect, false, 13785, new Class[]{String[].class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Only the first URL is looked up; a missing file makes this return null, which makes
            // handleResult download the image.
            File file = NetRequest.getCacheFile(urls[0], "cache_big_picture_path.jpg");
            if (file != null && file.exists()) {
                return file.getAbsolutePath();
            }
            return null;
        }

        public void handleResult(String cachedPath) {
            if (PatchProxy.proxy(new Object[]{cachedPath}, this, changeQuickRedirect, false, 13786, new Class[]{String.class}, void.class).isSupported) {
                return;
            }
            final PhotoShowActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            if (cachedPath != null) {
                // A cache hit skips the loading view and decodes the cached file directly.
                new LoadImageTask(activity).execute(cachedPath);
            } else {
                activity.setLoading(true);
                // Downloads activity.path, the same URL used for the cache lookup.
                NetRequest.download(activity, activity.path, new NetRequest.Listener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(Object response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 13790, new Class[]{Object.class}, void.class).isSupported) {
                            return;
                        }
                        handleFile((File) response);
                    }

                    public void handleFile(File file) {
                        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 13789, new Class[]{File.class}, void.class).isSupported) {
                            return;
                        }
                        // Hides the loading view, then points path at the downloaded file so it is
                        // decoded like a local image.
                        activity.setLoading(false);
                        activity.path = file.getAbsolutePath();
                        new LoadImageTask(activity).execute(activity.path);
                    }
                }, new NetRequest.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(NetError2 error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 13791, new Class[]{NetError2.class}, void.class).isSupported) {
                            return;
                        }
                        // On failure the loading view is hidden and no image is shown, but the
                        // activity stays open.
                        activity.setLoading(false);
                        ToastUtils.showToast((CharSequence) "下载原图失败，请检查网络");
                    }
                });
            }
        }
    }
}
