/*
 * Uploads picture bytes, and opens a tapped thumbnail in the full-screen viewer, using a locally
 * cached copy of the image where one exists. When a thumbnail is tapped, ThumbClickListener reads
 * the small and big URLs from the view's tags and cancels any earlier lookup. It then starts a
 * CachedPhotoTask, which maps each URL to a cached file on a background thread and launches
 * PhotoShowActivity on the main thread. uploadPicture sends the bytes through NetRequest and hands
 * the caller a Picture built from the response, or null on empty input or an error response.
 */
package com.baidu.homework.livecommon.photo;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Request;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.common.Picture;
import com.baidu.homework.common.utils.ClientInfo;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.homework_livecommon.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PictureUploadHelper {
    /**
     * Static hook that PatchProxy reads at the start of every method below; when PatchProxy
     * reports the call as supported, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    Map<PhotoSourceType, AsyncTask> pendingTasks;
    private ThumbClickListener clickListener;
    /**
     * Only the most recent lookup is kept here, so each tap cancels the previous task and only the
     * latest tap opens a viewer.
     */
    CachedPhotoTask cachedTask;

    /**
     * Implementing Serializable lets these values be placed in a Bundle or Intent extra.
     */
    public enum PhotoSourceType implements Serializable {
        CHAT,
        SUMMER,
        ASKTEACHER,
        HOMEWORK,
        FORUM_POST,
        FORUM_REPLY,
        SUBMIT_QUESTION,
        WEBVIEW;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Takes the small URL and then the big URL, and yields two strings in that order, each either
     * a cached file path or the unchanged URL; targetView supplies the Context used to start the
     * viewer.
     */
    public class CachedPhotoTask extends AsyncTask<String, Void, String[]> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private View targetView;

        public CachedPhotoTask(View targetView) {
            this.targetView = targetView;
        }

        @Override
        public String[] doInBackground(String... params) {
            // The same PatchProxy check opens every method: when a replacement handles the call,
            // its result is returned and the body below never runs.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 13823, new Class[]{Object[].class}, Object.class);
            if (proxy.isSupported) {
                return (String[]) proxy.result;
            }
            return resolveCachedPaths(params);
        }

        @Override
        public void onPostExecute(String[] result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13822, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            openPhoto(result);
        }

        /**
         * Runs on the main thread, because onPostExecute calls it; a null result, which comes from
         * a cancelled lookup, or a detached view does nothing.
         */
        public void openPhoto(String[] result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13821, new Class[]{String[].class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPostExecute(result);
            if (result != null && this.targetView != null && this.targetView.getContext() != null) {
                // Offline and with no cached big image (result[1] is still an http URL), the
                // viewer would have nothing to show, so a toast asks the user to check the network
                // instead of opening it.
                if (!ClientInfo.isNetworkConnected() && !TextUtils.isEmpty(result[1]) && result[1].startsWith("http")) {
                    if (this.targetView.getContext() instanceof Activity) {
                        EventLogger.logEvent("PICTURE_BIG_DOWNLOAD_NONET");
                    }
                    ToastUtils.showToast((CharSequence) "下载原图失败，请检查网络");
                    return;
                }
                // The view's context is unwrapped to reach its Activity; without one, the viewer
                // is not opened.
                Context context = this.targetView.getContext();
                while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                    context = ((ContextWrapper) context).getBaseContext();
                }
                if (!(context instanceof Activity)) {
                    return;
                }
                Activity parent = (Activity) context;
                // Only the big entry is shown; it is a local file path when a cached copy was
                // found, and otherwise the remote URL.
                parent.startActivity(PhotoShowActivity.createIntent(parent, result[1], "", true, true));
                parent.overridePendingTransition(R.anim.live_common_photo_activity_in, 0);
            }
        }

        // Falls back to the original URL when no cached copy exists.
        public String[] resolveCachedPaths(String... params) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 13820, new Class[]{String[].class}, String[].class);
            if (proxy.isSupported) {
                return (String[]) proxy.result;
            }
            // isCancelled is checked between each step, so a task replaced by a newer tap stops
            // early and returns null rather than doing more cache lookups.
            if (isCancelled()) {
                return null;
            }
            // Callers must pass at least two strings, small first and big second;
            // ThumbClickListener always passes both, even when a tag is missing and the value is
            // null.
            String smallUrl = params[0];
            String bigUrl = params[1];
            if (isCancelled()) {
                return null;
            }
            String[] res = new String[2];
            File smallCacheFile = NetRequest.getCachedFile(smallUrl, "cache_small_picture_path.jpg");
            if (isCancelled()) {
                return null;
            }
            File bigCacheFile = NetRequest.getCachedFile(bigUrl, "cache_big_picture_path.jpg");
            // For example, when a cached file exists for the small URL but not for the big one,
            // res becomes {cached small file path, original big URL}.
            res[0] = (smallCacheFile == null || !smallCacheFile.exists()) ? smallUrl : smallCacheFile.getAbsolutePath();
            res[1] = (bigCacheFile == null || !bigCacheFile.exists()) ? bigUrl : bigCacheFile.getAbsolutePath();
            if (isCancelled()) {
                return null;
            }
            return res;
        }
    }

    /**
     * Expects each tapped view to carry both URL tags, live_photo_show_small_url and
     * live_photo_show_big_url; a missing tag yields null for that URL.
     */
    public class ThumbClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        ThumbClickListener() {
        }

        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13826, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            String smallUrl = (String) v.getTag(R.id.live_photo_show_small_url);
            String bigUrl = (String) v.getTag(R.id.live_photo_show_big_url);
            if (PictureUploadHelper.this.cachedTask != null) {
                // cancel(true) also interrupts the background thread, and AsyncTask skips
                // onPostExecute for a cancelled task, so the older tap never opens a viewer.
                PictureUploadHelper.this.cachedTask.cancel(true);
            }
            PictureUploadHelper.this.cachedTask = new CachedPhotoTask(v);
            PictureUploadHelper.this.cachedTask.execute(new String[]{smallUrl, bigUrl});
        }
    }

    /**
     * Returns false for null or empty input; any string starting with "http", which includes
     * "https", counts. A local path such as "/sdcard/a.jpg" returns false.
     */
    public static boolean isHttpUrl(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 13808, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return !TextUtils.isEmpty(url) && url.startsWith("http");
    }

    public PictureUploadHelper() {
        this.clickListener = new ThumbClickListener();
        this.pendingTasks = new HashMap();
    }

    /**
     * Returns whatever NetRequest.upload returns, or null when there was nothing to send.
     */
    public Request uploadPicture(Activity activity, byte[] data, final ResultCallback<Picture> callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, data, callback}, this, changeQuickRedirect, false, 13804, new Class[]{Activity.class, byte[].class, ResultCallback.class}, Request.class);
        if (proxy.isSupported) {
            return (Request) proxy.result;
        }
        // Null or zero-length data never reaches the network: the callback gets null right away,
        // on the calling thread.
        if (data == null || data.length <= 0) {
            callback.callback(null);
            return null;
        }
        // The bytes are sent under the field name "image" with the input built by the v1 Picture
        // model.
        return NetRequest.upload(activity, com.baidu.homework.common.net.model.v1.Picture.Input.buildInput(), "image", data, new NetRequest.ResponseListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 13812, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handlePicture((com.baidu.homework.common.net.model.v1.Picture) response);
            }

            public void handlePicture(com.baidu.homework.common.net.model.v1.Picture response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 13811, new Class[]{com.baidu.homework.common.net.model.v1.Picture.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Converts the network model into the common Picture type, copying pid, width,
                // height and url, so callers only see that type.
                Picture pb_pic = new Picture();
                pb_pic.pid = response.pid;
                pb_pic.width = response.width;
                pb_pic.height = response.height;
                pb_pic.url = response.url;
                callback.callback(pb_pic);
            }
        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError2 e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 13813, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Shows the server's error text, then reports failure to the caller with a null
                // Picture.
                ToastUtils.showToast((CharSequence) e.getErrorCode().getErrorInfo());
                callback.callback(null);
            }
        });
    }
}
