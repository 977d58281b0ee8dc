/*
 * Extends the default hybrid web view delegate with this app's handling of file pickers,
 * downloads, resource requests and resource loads. The string-URL request hook is a chain of
 * checks: rewrite the local page scheme to files in the data folder, hand app schemes to other
 * screens, close the current screen on one payment page, drop URLs matching the view's block list,
 * and limit what pages from one first URL may fetch. The request-object hook starts background DNS
 * lookups for CDN hosts and logs their outcome, sharing three concurrent maps with a single daemon
 * resolver thread. Each method first lets PatchProxy take over the call; when it reports
 * isSupported, its result is returned and the body is skipped.
 */
package com.baidu.homework.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import com.baidu.homework.common.camera.CameraActivity;
import com.baidu.homework.common.photo.PhotoUtils;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.ApkDownloader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;
import com.syronix.common.web.WebResourceRequest;
import com.syronix.common.web.WebResourceResponse;
import com.syronix.common.web.WebView;
import com.syronix.hybrid.DefaultWebViewCommonDelegate;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HybridWebViewDelegate extends DefaultWebViewCommonDelegate {
    /**
     * Passed to every PatchProxy call below; while a patch is installed, those calls can take over
     * the matching method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static Logger logger = new Logger("HybridSdkImpl", true);

    @Override
    public boolean showWebChooseDialog(HybridWebView webView, String[] acceptTypes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{webView, acceptTypes}, this, changeQuickRedirect, false, 5035, new Class[]{HybridWebView.class, String[].class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Opens the app camera screen instead of a system chooser; the context is cast to
        // Activity, so it must be one or the cast throws. The result comes back under the web
        // view's file-chooser request code, and returning true claims the chooser request.
        Intent intent = CameraActivity.createIntent(webView.getContext(), PhotoUtils.PhotoScene.WEBVIEW, true, -1);
        ((Activity) webView.getContext()).startActivityForResult(intent, HybridWebView.REQUEST_CODE_OPENFILECHOOSER);
        return true;
    }


    @Override
    public void onWebDownloadStart(HybridWebView webView, String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (PatchProxy.proxy(new Object[]{webView, url, userAgent, contentDisposition, mimetype, contentLength}, this, changeQuickRedirect, false, 5036, new Class[]{HybridWebView.class, String.class, String.class, String.class, String.class, long.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = null;
        // Prefers the web view's own activity and otherwise the top one; if neither exists, the
        // download is dropped without notice.
        if (webView.getContext() instanceof Activity) {
            activity = (Activity) webView.getContext();
        } else {
            activity = BaseApplication.getTopActivity();
        }
        if (activity != null) {
            ApkDownloader.download(activity, 0, null, url, Environment.DIRECTORY_DOWNLOADS);
        }
    }

    // DNS pre-resolution
    private final ConcurrentHashMap<String, ResolveResult> dnsCache = new ConcurrentHashMap<>();
    /**
     * Holds a host while its lookup is queued or running, so each host has at most one lookup in
     * flight.
     */
    private final ConcurrentHashMap<String, Boolean> resolvingHosts = new ConcurrentHashMap<>();
    /**
     * Keyed by host and address joined with no separator; holds the time of the last success log
     * for that pair.
     */
    private final ConcurrentHashMap<String, Long> lastLogTimes = new ConcurrentHashMap<>();
    /**
     * One worker thread, so queued lookups run one at a time in submission order.
     */
    private final ExecutorService dnsExecutor =
            Executors.newSingleThreadExecutor(HybridWebViewDelegate::newDaemonThread);

    private static Thread newDaemonThread(Runnable r) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{r}, null, changeQuickRedirect, true, 5044, new Class[]{Runnable.class}, Thread.class);
        if (proxyResult.isSupported) {
            return (Thread) proxyResult.result;
        }
        Thread t = new Thread(r, "webview-dns-resolver");
        // A daemon thread won't keep the process alive while a lookup blocks.
        t.setDaemon(true);  // 标记为守护线程
        return t;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, request}, this, changeQuickRedirect, false, 5037, new Class[]{WebView.class, WebResourceRequest.class}, WebResourceResponse.class);
        if (proxyResult.isSupported) {
            return (WebResourceResponse) proxyResult.result;
        }
        android.net.Uri uri = request.getUrl();
        if (uri == null) {
            return super.shouldInterceptRequest(view, request);
        }
        String url = uri.toString();
        // The lookup only feeds logging: every path through this method ends by delegating to
        // super, so the request loads the same way whether or not an address is cached.
        String host = uri.getHost();

        // 只对cdnjtzy.com域名进行DNS解析
        if (host != null && host.contains(".cdnjtzy.com")) {
            ResolveResult result = dnsCache.get(host);
            String address = (null != result) ? result.address : "";
            // 异步需要DNS解析
            if ((null == result || result.isExpired()) && (resolvingHosts.putIfAbsent(host, true) == null)) {
                resolveAsync(host, url);
            }
            // saveDnsLog
            if (null != result) {
                if (result.isSuccess()) {
                    logResolveSuccess(host, address, url, request);
                } else if (result.isFailure()) {
                    logger.w("HybridSdkImpl", String.format(Locale.US, "dns解析 FAILED host:%s url:%s mainFrame:%b method:%s", host, url, request.isForMainFrame(), request.getMethod()));
                }
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    private void logResolveSuccess(String host, String address, String url, WebResourceRequest request) {
        if (PatchProxy.proxy(new Object[]{host, address, url, request}, this, changeQuickRedirect, false, 5038, new Class[]{String.class, String.class, String.class, WebResourceRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        final long now = System.currentTimeMillis();
        Long lastTime = lastLogTimes.get(host + address);
        // 15S上报
        if (null != lastTime && (now - lastTime) < 15_000) return;
        lastLogTimes.put(host + address, now);
        logger.d("HybridSdkImpl", String.format(Locale.US, "dns解析 SUCCESS ip:%s url:%s", address, url));
    }

    private void resolveAsync(String host, String url) {
        if (PatchProxy.proxy(new Object[]{host, url}, this, changeQuickRedirect, false, 5039, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        dnsExecutor.execute(() -> doResolve(host, url));
    }

    private void doResolve(String host, String url) {
        if (PatchProxy.proxy(new Object[]{host, url}, this, changeQuickRedirect, false, 5043, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Runs on the resolver thread and may block; Throwable is caught so any failure is
            // cached as a failed result rather than ending the task.
            InetAddress address = InetAddress.getByName(host);
            String ip = address.getHostAddress();
            dnsCache.put(host, ResolveResult.ofSuccess(ip));
        } catch (Throwable e) {
            dnsCache.put(host, ResolveResult.ofFailure());
            logger.w("HybridSdkImpl", "Async dns解析 Failed: " + url);
        } finally {
            // In finally so the in-flight flag is cleared on success and on failure alike;
            // otherwise the host would never be looked up again.
            resolvingHosts.remove(host);

        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(HybridWebView view, String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 5040, new Class[]{HybridWebView.class, String.class}, WebResourceResponse.class);
        if (proxyResult.isSupported) {
            return (WebResourceResponse) proxyResult.result;
        }
        if (PlayerConfigUtil.getIsCloseWebViewFile() && !TextUtils.isEmpty(url) && url.startsWith("zybliveprotocol://")) {
            url = url.replace("zybliveprotocol://", "file://");
            String path = Uri.parse(url).getPath();
            File file = new File(path);
            // Missing files and files resolving outside the data folder both get a 404, so the
            // page can't read other files through this scheme.
            if (!file.exists() || !isInDataDirectory(file)) {
                WebResourceResponse webResourceResponse = new WebResourceResponse();
                webResourceResponse.setStatusCodeAndReasonPhrase(404, "dataError");
                return webResourceResponse;
            }
            try {
                // The MIME type comes from the extension, for example js from index.js; an unknown
                // extension leaves it null.
                String extension = MimeTypeMap.getFileExtensionFromUrl(path);
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                InputStream inputStream = new FileInputStream(file);
                WebResourceResponse webResourceResponse = new WebResourceResponse(mimeType, "UTF-8", inputStream);
                return webResourceResponse;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        // dispatch zybscheme protocol link url to app
        if (!TextUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("file")) {
            if (url.toLowerCase().startsWith("fudao://")
                    || url.toLowerCase().startsWith("homework://")
                    || url.toLowerCase().startsWith("airclass://")) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                try {
                    // The current activity is finished with no transition once the app screen
                    // starts. If no activity takes the intent, the exception is swallowed, and the
                    // empty response still stops the web view from loading the URL.
                    view.getContext().startActivity(intent);
                    if (view.getContext() instanceof Activity) {
                        ((Activity) view.getContext()).finish();
                        ((Activity) view.getContext()).overridePendingTransition(0, 0);
                    }
                } catch (Exception e) {
                    // no proper intent: do nothing
                }
                return emptyResponse();
            }
        }

        // 加载netpay页面时关闭当前页面
        if (!TextUtils.isEmpty(url) && url.contains("www.syronix.com/netpay")) {
            try {
                if (view.getContext() instanceof Activity) {
                    ((Activity) view.getContext()).finish();
                    ((Activity) view.getContext()).overridePendingTransition(0, 0);
                }
            } catch (Exception e) {
            }
            return emptyResponse();
        }

        List<String> blackList = view.getBlackList();
        if (null != blackList && !blackList.isEmpty()) {
            int size = blackList.size();
            for (int i = 0; i < size; i++) {
                try {
                    // String.matches needs the whole URL to match the pattern, not part of it. A
                    // pattern that fails to compile throws and is skipped, so one bad entry
                    // doesn't stop the rest from being checked.
                    if (!TextUtils.isEmpty(url) && url.matches(blackList.get(i))) {
                        // A response with empty type and encoding and a null stream, which stands
                        // in for the blocked resource.
                        return new WebResourceResponse("", "", null);
                    }
                } catch (Exception e) {
                    // 忽略无效的正则
                }
            }
        }

        // 拦截leleketang.com页面中的外部请求
        String firstUrl = view.getFirstUrl();
        // These limits depend on the URL the view first loaded, not on the request's own page.
        if (null != firstUrl && firstUrl.contains("leleketang.com")) {
            if (!UrlWhitelist.isWhitelisted(firstUrl, url)) {  // 不是白名单
                // 不是https://*.leleketang.com内链接
                String reqHost = Uri.parse(url).getHost();
                // A URL with no host becomes an empty string, which matches none of the allowed
                // hosts below.
                reqHost = reqHost == null ? "" : reqHost.toLowerCase(Locale.US);
                // Accepts the bare domain or any subdomain; a host such as evilleleketang.com
                // fails both tests, because the suffix check includes the dot.
                if (!(reqHost.equals("leleketang.com") || reqHost.endsWith(".leleketang.com"))) {
                    // 放行百度统计接口
                    if (!(reqHost.equals("hm.baidu.com")
                            || reqHost.equals("bpc.baidu.com")
                            || reqHost.equals("searchbox.baidu.com"))) {
                        try {
                            URL urlObj = new URL(url);
                            String path = urlObj.getPath();
                            // 替换外链图片
                            if (path.endsWith(".png") || path.endsWith(".gif") || path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".webp")) {
                                // Embedded GIF bytes served in place of the external image.
                                byte[] img = Base64.decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7", Base64.DEFAULT);
                                ByteArrayInputStream is = new ByteArrayInputStream(img);
                                WebResourceResponse response = new WebResourceResponse("image/gif", "UTF-8", is);
                                return response;
                            } else {
                                //  替换空白
                                ByteArrayInputStream is = new ByteArrayInputStream(new byte[]{});
                                WebResourceResponse response = new WebResourceResponse("", "", is);
                                return response;
                            }
                        } catch (MalformedURLException e) {
                            // An unparsable URL falls through to null and loads normally.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // Null tells the web view to load the request itself.
        return null;
    }

    /**
     * Whether the file, its links resolved, lies in the app's data folder: the rooms' local pages and
     * the resources that they load are downloaded and unpacked there.
     */
    private static boolean isInDataDirectory(File file) {
        try {
            // Canonical paths resolve links and dot segments before the prefix test. The appended
            // separator stops a sibling folder whose name begins with the data folder's name from
            // passing.
            return file.getCanonicalPath().startsWith(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.DATA).getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /** Whether the host lies outside the app's own domains: a page's request there is reported, and such a page may not call native actions. */
    public static boolean isUnknownDomain(String host) {
        // Matches by suffix with the leading dot, so only subdomains count as known; a bare domain
        // such as baidu.com, lacking the dot, counts as unknown.
        return !host.endsWith(".dradenor.com")
                && !host.endsWith(".baidu.com")
                && !host.endsWith(".syronix.cc")
                && !host.endsWith(".suanshubang.com")
                && !host.endsWith(".syronix.com")
                && !host.endsWith(".tingyun.com")
                && !host.endsWith(".xlsuyang.com")
                && !host.endsWith(".fengniaojianzhan.com")
                && !host.endsWith(".fengniaourl.com")
                && !host.endsWith(".yikeonline.com")
                && !host.endsWith(".yikeonline.cn")
                && !host.endsWith(".xlsuyang.cn");
    }

    /**
     * A text/plain response with zero bytes, used when a URL has been handled outside the web
     * view.
     */
    WebResourceResponse emptyResponse() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5041, new Class[0], WebResourceResponse.class);
        if (proxyResult.isSupported) {
            return (WebResourceResponse) proxyResult.result;
        }
        String dataStr = "";
        ByteArrayInputStream is = new ByteArrayInputStream(dataStr.getBytes());
        WebResourceResponse response = new WebResourceResponse("text/plain", "UTF-8", is);
        return response;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 5042, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onLoadResource(view, url);
        if (view instanceof HybridWebView) {
            HybridWebView hybridWebView = (HybridWebView) view;
            // Only runs when the view enables domain monitoring; the view's unknown-request flag
            // is set to true here and never cleared here.
            if (hybridWebView.getDomainMontorEnabled()) {
                try {
                    String host = new URL(url).getHost();
                    if (isUnknownDomain(host)) {
                        hybridWebView.setHasUnknownRequest(true);
                        String from = "";
                        if (null != hybridWebView.getContext()) {
                            from = hybridWebView.getContext().getClass().getSimpleName();
                        }
                        // The event carries the URL under the tag key and the class name of the
                        // view's context under from, which is empty when there is no context.
                        EventLogger.log("UNKNOWN_DOMAIN", new String[]{"tag", url, "from", from});
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
