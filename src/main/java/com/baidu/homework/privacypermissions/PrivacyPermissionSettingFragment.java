/*
 * Builds the settings list in code, with no layout file. onCreateView makes one row for each entry
 * of PERMISSIONS and keeps each row's state text in stateViews at the same index. onResume then
 * fills those texts from the live grant state, so the two methods share that array and depend on
 * the row order.
 */
package com.baidu.homework.privacypermissions;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.syronix.airclass.R;

/**
 * Privacy settings: one row for each system permission that the app asks for, showing whether it
 * is granted. A row opens the app's page in the system settings, where the user grants or takes
 * back the permission; the rows are read again when the screen comes back.
 */
public class PrivacyPermissionSettingFragment extends Fragment {

    /**
     * Each entry holds the manifest permission, its label and the purpose shown under it. The
     * order here sets both the row order and the indexes of stateViews.
     */
    private static final String[][] PERMISSIONS = {
            {Manifest.permission.CAMERA, "相机", "用于拍照、扫码和上传头像"},
            {Manifest.permission.RECORD_AUDIO, "麦克风", "用于课堂连麦和语音答题"},
            {Manifest.permission.READ_EXTERNAL_STORAGE, "存储", "用于选择图片和缓存课程"},
            {Manifest.permission.ACCESS_FINE_LOCATION, "位置信息", "用于连接学习设备"},
    };

    /**
     * Sized from PERMISSIONS, so adding an entry adds a row without other changes.
     */
    private final TextView[] stateViews = new TextView[PERMISSIONS.length];

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // The title is set only when the host is a LiveBaseActivity; any other host keeps its own
        // title.
        if (getActivity() instanceof LiveBaseActivity) {
            ((LiveBaseActivity) getActivity()).setTitleText(R.string.user_privacy_setting);
        }
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        // For example, at density 2.0 this gives 32 px of padding on every side of each row.
        int padding = dp(context, 16);
        for (int i = 0; i < PERMISSIONS.length; i++) {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.addView(text(context, PERMISSIONS[i][1], 16, 0xFF333333));
            texts.addView(text(context, PERMISSIONS[i][2], 12, 0xFF999999));
            // Width 0 with weight 1 makes the two text lines take all the free width, which pushes
            // the state text to the row's right end.
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            // Left empty here; onResume writes the granted or go-to-settings text.
            stateViews[i] = text(context, "", 14, 0xFF666666);
            row.addView(stateViews[i]);
            // Every row opens the same app settings page, whichever permission it shows.
            row.setOnClickListener(v -> openAppSettings(v.getContext()));
            list.addView(row);
        }
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so coming back from the settings page shows any change the user
        // made there.
        for (int i = 0; i < PERMISSIONS.length; i++) {
            boolean granted = ContextCompat.checkSelfPermission(requireContext(), PERMISSIONS[i][0]) == PackageManager.PERMISSION_GRANTED;
            stateViews[i].setText(granted ? "已开启" : "去设置");
        }
    }

    private static void openAppSettings(Context context) {
        // The "package" URI names this app, so the system opens this app's own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    private static TextView text(Context context, String text, int sizeDp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        // The size is in dp, so text scales with screen density but not with the user's font-size
        // setting.
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        view.setTextColor(color);
        return view;
    }

    private static int dp(Context context, int value) {
        // The cast drops the fraction: 16 at density 1.5 gives 24, and at 2.75 gives 44.
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
