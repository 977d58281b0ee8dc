/*
 * Builds the check screen in code and runs check once as the view is made, then again on each
 * button tap. With no connection, check shows both lines at once and stops there. Otherwise it
 * shows the network kind and probes the host through BackgroundTaskRunner.executeThen. The first
 * task stores probe's text in serverResult and the second puts that text on screen. probe is
 * static and uses nothing of the fragment.
 */
package com.baidu.homework.livecommon.activity.net;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.baidu.homework.common.utils.ClientInfo;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.task.BackgroundTaskRunner;
import com.baidu.homework.livecommon.task.WorkTask;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The network check: the kind of network the device is on, and whether the app's server answers
 * and how long it takes. "重新检测" runs the check again.
 */
public class MainNetFragment extends Fragment {
    /**
     * Applies to the connect and to the read separately, so a failing probe can take about 10 s.
     */
    private static final int TIMEOUT_MS = 5000;

    private TextView networkText;
    private TextView serverText;
    private String serverResult = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        networkText = new TextView(context);
        networkText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        serverText = new TextView(context);
        serverText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        serverText.setPadding(0, padding, 0, padding);
        Button retry = new Button(context);
        retry.setText("重新检测");
        retry.setOnClickListener(v -> check());
        root.addView(networkText);
        root.addView(serverText);
        root.addView(retry);
        // The views already exist at this point, so the first check can set their text before the
        // root is returned.
        check();
        return root;
    }

    private void check() {
        if (!ClientInfo.isNetworkConnected()) {
            networkText.setText("网络：未连接");
            serverText.setText("服务器：无法连接，请检查网络设置");
            return;
        }
        // Wi-Fi is tested first and mobile data second. Any other connected network gets the plain
        // "已连接" text.
        networkText.setText(ClientInfo.isWifi() ? "网络：Wi-Fi" : ClientInfo.isMobile() ? "网络：移动数据" : "网络：已连接");
        serverText.setText("服务器：检测中...");
        final String host = AppVersion.getHost();
        BackgroundTaskRunner.executeThen(new WorkTask() {
            @Override
            public void work() {
                serverResult = probe(host);
            }
        }, new WorkTask() {
            @Override
            public void work() {
                // The fragment may have been removed while the probe ran; the result is then
                // dropped.
                if (isAdded()) {
                    serverText.setText(serverResult);
                }
            }
        });
    }

    /** Asks the server for its front page and tells how it answered. */
    static String probe(String host) {
        // The measured time covers opening the connection, sending the request and receiving the
        // status line.
        long start = System.currentTimeMillis();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(host).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // getResponseCode makes the connection and sends the default GET. Any status counts as
            // reachable: a 500 after 120 ms gives "服务器：可以连接（500，120ms）".
            int code = connection.getResponseCode();
            return "服务器：可以连接（" + code + "，" + (System.currentTimeMillis() - start) + "ms）";
        } catch (Exception e) {
            // This catches a malformed host URL, a timeout, or a ClassCastException when the URL
            // is not HTTP. Only the exception's simple class name is shown.
            return "服务器：连接失败（" + e.getClass().getSimpleName() + "）";
        } finally {
            // connection stays null when building the URL or opening the connection threw.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
