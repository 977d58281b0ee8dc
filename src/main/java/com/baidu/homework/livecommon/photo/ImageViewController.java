/*
 * Loads one image into a zoomable TouchImageView inside ImagesViewActivity, and handles taps on it
 * (close the viewer, or open a save menu). loadImage picks the path: for an http URL,
 * LoadPhotoTask looks for a cached file and downloads the image when there is none; any other URL
 * is treated as a local path. Both paths end in DecodeBitmapTask, which decodes the file in the
 * background, bounded by the screen size, then shows the bitmap or a fallback image. Both tasks
 * hold the controller only through a WeakReference and stop once it is gone. The loading and
 * loadFailed flags and the bitmap field are shared state that these tasks update. release recycles
 * the bitmap and drops the view and activity references.
 */
package com.baidu.homework.livecommon.photo;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.utils.BitmapUtils;
import com.baidu.homework.common.utils.StringUtils;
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

public class ImageViewController implements TouchImageView.OnSingleTabListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TouchImageView imageView;
    /**
     * Set only when decoding gave no usable bitmap and the fallback image is shown instead; it is
     * never cleared here.
     */
    public boolean loadFailed;
    /**
     * True while a download is in flight; cleared when the download succeeds or fails, and again
     * when decoding finishes.
     */
    public boolean loading;
    ActionSheet actionSheet = new ActionSheet();
    private ImagesViewActivity activity;
    /**
     * Written by decodeBitmap on a background thread and read by showBitmap on the main thread
     * afterwards; recycled and nulled by release.
     */
    private Bitmap bitmap;
    /**
     * Computed once in setupImageView from the constructor's url, and decides which task loadImage
     * starts.
     */
    private boolean isHttpUrl = false;
    private View rootView;
    private String url = null;

    // Action 0 closes the viewer, action 1 opens the save menu.
    @Override
    public void onSingleTab(MotionEvent ev) {
        if (PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 13830, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ev.getAction() == 0) {
            if (this.activity != null) {
                this.activity.onBackPressed();
            }
        } else if (ev.getAction() == 1) {
            showSaveMenu();
        }
    }

    /**
     * Lists "保存" (save) at index 0 and "取消" (cancel) at index 1; the click handler relies on that
     * order.
     */
    private void showSaveMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13831, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ArrayList<String> save = new ArrayList<>();
        save.add("保存");
        save.add("取消");
        this.actionSheet.show(this.activity, save, new ActionSheet.OnSelectListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSelect(int which) {
                if (PatchProxy.proxy(new Object[]{new Integer(which)}, this, changeQuickRedirect, false, 13832, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Index 0 logs the save click and asks the activity to save the picture; any other
                // index simply closes the sheet.
                if (which == 0) {
                    EventLogger.logEvent("LIVE_GROUP_SAVE_PICTURE_CLICKED", new String[]{"type", "1"});
                    ImageViewController.this.activity.savePicture();
                } else {
                    ImageViewController.this.actionSheet.dismiss();
                }
            }
        });
    }

    /**
     * Takes the remote URL and produces a cached local path, or null when nothing is cached;
     * onFileReady then either decodes the file or starts a download.
     */
    public static class LoadPhotoTask extends AsyncTask<String, Void, String> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * A weak reference lets the controller be collected while the task runs; every step
         * re-reads it and stops when it is gone.
         */
        private WeakReference<ImageViewController> imageViewRef;

        public LoadPhotoTask(ImageViewController imageViewController) {
            this.imageViewRef = new WeakReference<>(imageViewController);
        }

        @Override
        public String doInBackground(String... params) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 13836, new Class[]{Object[].class}, Object.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            return getCachedFilePath(params);
        }

        @Override
        public void onPostExecute(String localPath) {
            if (PatchProxy.proxy(new Object[]{localPath}, this, changeQuickRedirect, false, 13835, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            onFileReady(localPath);
        }

        public String getCachedFilePath(String... params) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 13833, new Class[]{String[].class}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            String url = params[0];
            ImageViewController imageViewController = (ImageViewController) this.imageViewRef.get();
            if (imageViewController == null) {
                // An empty string rather than null is returned so onFileReady does not treat this
                // as a cache miss; the reference is already cleared by then, so onFileReady
                // returns without acting.
                return "";
            }
            // The cache is looked up under StringUtils.getFileName(url) plus ".jpg"; a missing or
            // absent file yields null, meaning a download is needed.
            File cacheFile = NetRequest.getCachedFile(url, StringUtils.getFileName(url) + ".jpg");
            if (cacheFile == null || !cacheFile.exists()) {
                return null;
            }
            return cacheFile.getAbsolutePath();
        }

        public void onFileReady(String localPath) {
            if (PatchProxy.proxy(new Object[]{localPath}, this, changeQuickRedirect, false, 13834, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            final ImageViewController imageViewController = (ImageViewController) this.imageViewRef.get();
            if (imageViewController == null) {
                return;
            }
            // A cache hit skips the network and goes straight to decoding.
            if (localPath != null) {
                new DecodeBitmapTask(imageViewController).execute(new String[]{localPath});
                return;
            }
            imageViewController.loading = true;
            // A download starts only while the activity is still alive, and the loading indicator
            // stays up until one of the listeners below clears it.
            if (imageViewController.activity != null && !imageViewController.activity.isFinishing()) {
                imageViewController.activity.showLoading(true);
                NetRequest.download(imageViewController.activity, imageViewController.url, new NetRequest.ResponseListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(Object response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 13838, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onDownloaded((File) response);
                    }

                    public void onDownloaded(File file) {
                        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 13837, new Class[]{File.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        imageViewController.loading = false;
                        if (imageViewController.activity == null) {
                            return;
                        }
                        imageViewController.activity.showLoading(false);
                        // The downloaded file path is kept in localPath and becomes the input to
                        // decoding.
                        imageViewController.localPath = file.getAbsolutePath();
                        new DecodeBitmapTask(imageViewController).execute(imageViewController.localPath);
                    }
                }, new NetRequest.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(NetError2 e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 13839, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        LiveLog.logDebug("aaaaa.LoadAsyncTask.onErrorResponse e = [" + e + "]" + imageViewController.url);
                        LiveLog.logError(e.getMessage(), e);
                        // On failure, no decode runs: loading is cleared, the indicator hidden and
                        // a toast asks the user to check the network, so the view keeps whatever
                        // it showed before.
                        imageViewController.loading = false;
                        if (imageViewController.activity != null) {
                            imageViewController.activity.showLoading(false);
                        }
                        ToastUtils.showToast((CharSequence) "下载原图失败，请检查网络");
                    }
                });
            }
        }
    }

    /**
     * Decodes the file at the given local path into the controller's bitmap in the background,
     * then shows it, or shows the load-failure image, on the main thread.
     */
    public static class DecodeBitmapTask extends AsyncTask<String, Void, Void> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<ImageViewController> imageViewRef;

        public DecodeBitmapTask(ImageViewController imageViewController) {
            this.imageViewRef = new WeakReference<>(imageViewController);
        }

        @Override
        public void onPreExecute() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13840, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(String... params) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 13844, new Class[]{Object[].class}, Object.class);
            if (proxy.isSupported) {
                return (Void) proxy.result;
            }
            return decodeBitmap(params);
        }

        @Override
        public void onPostExecute(Void bitmap) {
            if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 13843, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            showBitmap(bitmap);
        }

        /**
         * Always returns null; the decoded bitmap goes into controller.bitmap, not into the task
         * result.
         */
        public Void decodeBitmap(Object... params) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 13841, new Class[]{Object[].class}, Void.class);
            if (proxy.isSupported) {
                return (Void) proxy.result;
            }
            ImageViewController controller = (ImageViewController) this.imageViewRef.get();
            if (controller == null) {
                return null;
            }
            String localPath = (String) params[0];
            try {
                // The size bound comes from the display area. For example, a 1080 by 1920 display
                // gives 2,073,600, which becomes 3,110,400 after the 1.5 factor used on SDK levels
                // above 14.
                int pixelCount = controller.activity.getWindowManager().getDefaultDisplay().getWidth() * controller.activity.getWindowManager().getDefaultDisplay().getHeight();
                if (Build.VERSION.SDK_INT > 14) {
                    controller.bitmap = BitmapUtils.decodeFile(new File(localPath), (long) (pixelCount * 1.5));
                } else {
                    controller.bitmap = BitmapUtils.decodeFile(new File(localPath), pixelCount);
                }
            } catch (Throwable e) {
                LiveLog.logError(e.getMessage(), e);
            }
            return null;
        }

        /**
         * Runs on the main thread. It always clears loading, but touches the views only while the
         * activity is set and not finishing; after release, activity is null, so nothing is drawn.
         */
        public void showBitmap(Void bitmap) {
            if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 13842, new Class[]{Void.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPostExecute(bitmap);
            ImageViewController controller = (ImageViewController) this.imageViewRef.get();
            if (controller == null) {
                return;
            }
            controller.loading = false;
            if (controller.activity != null && !controller.activity.isFinishing()) {
                controller.activity.showLoading(false);
                controller.activity.onImageLoaded();
                // A null or already recycled bitmap counts as a failed load: the bundled
                // live_images_view_loadfail image replaces it and is shown centered inside the
                // view.
                if (controller.bitmap == null || controller.bitmap.isRecycled()) {
                    controller.loadFailed = true;
                    controller.bitmap = BitmapUtils.decodeResource(controller.activity, R.drawable.live_images_view_loadfail);
                    controller.imageView.setImageBitmap(controller.bitmap);
                    controller.imageView.showBitmapCenterInside(controller.bitmap);
                    return;
                }
                try {
                    // Errors while displaying are logged rather than thrown, so a bad bitmap
                    // cannot crash the main thread here.
                    controller.imageView.showBitmapFitCenter(controller.bitmap);
                } catch (Throwable e) {
                    LiveLog.logError(e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Stores its arguments before setupImageView runs, because that method reads rootView and url;
     * loading does not start until loadImage is called.
     */
    public ImageViewController(ImagesViewActivity activity, View rootView, String url) {
        this.rootView = rootView;
        this.activity = activity;
        this.url = url;
        setupImageView();
    }

    /**
     * rootView must contain a TouchImageView with id im_imageview. Double-tap is turned off so
     * single taps reach onSingleTab.
     */
    private void setupImageView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13827, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.imageView = (TouchImageView) this.rootView.findViewById(R.id.im_imageview);
        this.imageView.setDoubleClickDisable(true);
        this.imageView.setOnSingleTabListener(this);
        RectF rect = new RectF();
        rect.left = 0.0f;
        rect.top = 0.0f;
        rect.right = ScreenUtil.getScreenWidth();
        // The center region spans the full screen width and the screen height minus 60dp.
        rect.bottom = ScreenUtil.getScreenHeight() - ScreenUtil.dipToPx(60.0f);
        this.imageView.setCenterRegion(rect);
        this.isHttpUrl = PictureUploadHelper.isHttpUrl(this.url);
    }

    /**
     * Recycles the bitmap and nulls the view and activity references; tasks still running
     * afterwards find activity null and skip all UI work.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13828, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
        this.imageView = null;
        this.rootView = null;
        this.activity = null;
    }

    /**
     * Holds the path of a freshly downloaded file; only the download success listener sets it.
     */
    private String localPath;

    /**
     * Non-http URLs go straight to decoding as a local file path, with no cache lookup and no
     * download.
     */
    public void loadImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13829, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.isHttpUrl) {
            new LoadPhotoTask(this).execute(new String[]{this.url});
        } else {
            new DecodeBitmapTask(this).execute(this.url);
        }
    }
}
