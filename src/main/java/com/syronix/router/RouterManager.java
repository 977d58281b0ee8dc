package com.syronix.router;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.homework.base.AppContextHolder;
import com.syronix.export.ExportProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The hybrid router: maps the app's page keys (zyb://module/page routes) to the urls of their web
 * pages, from the route list of each module that the router server gives out. The lists are kept
 * in the app's files, so routes resolve on later starts; a key without a route resolves to itself.
 * A route list is an object of page key to url, or a list of {"key"/"router", "url"} entries,
 * under "data" when the server wraps it.
 */
public final class RouterManager {
    private static final String CACHE_DIR = "hybrid_router";
    private static final RouterManager INSTANCE = new RouterManager();

    /** Told on the main thread whether a module's routes were fetched. */
    public interface DownloadCallback {
        void onResult(boolean success);
    }

    private final Map<String, String> routes = new HashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private boolean loaded;

    public static RouterManager instance() {
        return INSTANCE;
    }

    private RouterManager() {
    }

    /** The module of a page key: the host of zyb://module/page. Null for a key without one. */
    public static String getModuleName(String routerMatchScheme) {
        if (TextUtils.isEmpty(routerMatchScheme)) {
            return null;
        }
        String host = Uri.parse(routerMatchScheme).getHost();
        return TextUtils.isEmpty(host) ? null : host;
    }

    /** The url of the page key's web page, its query kept; the key itself when it has no route. */
    public String queryRouteBy(String pageKey) {
        if (TextUtils.isEmpty(pageKey)) {
            return pageKey;
        }
        Uri uri = Uri.parse(pageKey);
        String key = pageKey;
        int queryStart = pageKey.indexOf('?');
        if (queryStart >= 0) {
            key = pageKey.substring(0, queryStart);
        }
        String url;
        synchronized (this) {
            loadCache();
            url = routes.get(key);
        }
        if (TextUtils.isEmpty(url)) {
            return pageKey;
        }
        String query = uri.getEncodedQuery();
        if (!TextUtils.isEmpty(query)) {
            url += (url.contains("?") ? "&" : "?") + query;
        }
        return url;
    }

    /** Fetches the routes of a module now, from the router server of the current host. */
    public void downloadAtOnce(String moduleName, DownloadCallback callback) {
        String listUrl = ExportProvider.getInstance().getRouterConfig().getDownloadUrl();
        if (!TextUtils.isEmpty(moduleName)) {
            listUrl += (listUrl.contains("?") ? "&" : "?") + "module=" + Uri.encode(moduleName);
        }
        download(listUrl, TextUtils.isEmpty(moduleName) ? "all" : moduleName, callback);
    }

    /** Debug: fetches the route list from the given server now, in place of the kept one. */
    public void debugDownloadRouterAtOnce(String downloadUrl) {
        download(downloadUrl, "all", null);
    }

    /** Forgets every route and deletes the kept route lists. */
    public void clearAllCaches() {
        synchronized (this) {
            routes.clear();
            loaded = true;
        }
        File[] files = cacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private void download(final String listUrl, final String name, final DownloadCallback callback) {
        if (TextUtils.isEmpty(listUrl)) {
            notify(callback, false);
            return;
        }
        executor.execute(() -> {
            boolean success = false;
            HybridStorageStep.getStepRecorder().record("download " + name);
            try {
                String body = fetch(listUrl);
                Map<String, String> fetched = parse(body);
                writeFile(new File(cacheDir(), name + ".json"), body);
                synchronized (RouterManager.this) {
                    loadCache();
                    routes.putAll(fetched);
                }
                success = true;
            } catch (IOException | JSONException e) {
                HybridStorageStep.report(e, "route list " + listUrl + " failed");
            }
            notify(callback, success);
        });
    }

    private void notify(final DownloadCallback callback, final boolean success) {
        if (callback != null) {
            MainTaskExecutor.getInstance().postToMainThread(() -> callback.onResult(success));
        }
    }

    /** Reads the kept route lists once. */
    private void loadCache() {
        if (loaded) {
            return;
        }
        loaded = true;
        File[] files = cacheDir().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            try {
                routes.putAll(parse(readFile(file)));
            } catch (IOException | JSONException e) {
                file.delete();
            }
        }
    }

    private static Map<String, String> parse(String body) throws JSONException {
        Map<String, String> result = new HashMap<>();
        Object root = body.trim().startsWith("[") ? new JSONArray(body) : new JSONObject(body);
        if (root instanceof JSONObject && ((JSONObject) root).has("data")) {
            root = ((JSONObject) root).get("data");
        }
        if (root instanceof JSONArray) {
            JSONArray list = (JSONArray) root;
            for (int i = 0; i < list.length(); i++) {
                JSONObject entry = list.getJSONObject(i);
                String key = entry.optString("key", entry.optString("router"));
                String url = entry.optString("url");
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(url)) {
                    result.put(key, url);
                }
            }
        } else if (root instanceof JSONObject) {
            JSONObject map = (JSONObject) root;
            Iterator<String> keys = map.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object url = map.get(key);
                if (url instanceof String) {
                    result.put(key, (String) url);
                }
            }
        }
        return result;
    }

    private static String fetch(String listUrl) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(listUrl).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            return read(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    private static File cacheDir() {
        Context context = AppContextHolder.getAppContext();
        File dir = new File(context.getFilesDir(), CACHE_DIR);
        dir.mkdirs();
        return dir;
    }

    private static String readFile(File file) throws IOException {
        try (InputStream in = new java.io.FileInputStream(file)) {
            return read(in);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void writeFile(File file, String body) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
    }
}
