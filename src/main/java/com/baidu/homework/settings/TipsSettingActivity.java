/*
 * Debug settings screen that loads a preference XML, walks its tree to fill in summaries and click
 * handlers, and reacts to changes of the tips switch and the tips number. Turning the tips switch
 * on or off sets NetDebug mode, asks the router to download its config at once, and enables or
 * disables the number field. The tips number is passed to PreferenceStore as the region. The
 * change listener is registered only between onResume and onPause, but updateTipsNumber also calls
 * it directly when it writes the default "1", so the region is set even during onCreate.
 */
package com.baidu.homework.settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.homework.common.net.debug.NetDebug;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.syronix.airclass.R;
import com.syronix.export.ExportProvider;
import com.syronix.router.RouterManager;
import com.syronix.services.api.preference.PreferenceStore;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;

public class TipsSettingActivity extends PreferenceActivity {

    /**
     * Set in initPreferences and read by the listener and updateTipsNumber; it must be assigned
     * before onResume registers the listener.
     */
    private SharedPreferences sharedPreferences;
    // 监听改变事件
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // For the tips key this is the switch itself, which is then passed to updateTipsState
            // to refresh its summary.
            Preference preference = findPreference(key);
            if (key.equals(getString(R.string.debug_key_tips))) {
                boolean enableTips = TipsSettingActivity.this.sharedPreferences.getBoolean(key, false);
                NetDebug.setDebugMode(enableTips);

                // look tips路由配置
                RouterManager.instance().debugDownloadRouterAtOnce(ExportProvider.getInstance().getRouterConfig().getDownloadUrl());

                // Passing the number field lets updateTipsState enable it only while debug mode is
                // on; by this point NetDebug already holds the new value.
                updateTipsState(preference, tipsNumberPreference);
                Toast.makeText(TipsSettingActivity.this, enableTips ? "已打开" : "已关闭", Toast.LENGTH_SHORT).show();
            } else if (key.equals(getString(R.string.debug_key_tips_number))) {
                String number = TipsSettingActivity.this.sharedPreferences.getString(key, "");
                // The raw stored string goes out unchanged, so an empty or untrimmed value reaches
                // setRegion before updateTipsNumber replaces it with "1".
                ServiceProvider.getService(PreferenceStore.class).setRegion(number);
                updateTipsNumber(preference, key);
            }
        }
    };
    /**
     * Null until bindPreference finds the EditTextPreference with the tips-number key.
     */
    private EditTextPreference tipsNumberPreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.tips_preference);

        setTitle("TIPS(" + AppVersion.getVersionName() + ":" + AppVersion.getChannelId() + "@" + AppVersion.getBuildTime() + ")");

        initPreferences();
    }

    /**
     * 锁定屏幕横竖屏
     */
    private void lockOrientationPortrait() {
        // On tablets the screen keeps rotating freely; only phones are locked to portrait.
        if (ScreenUtil.isTablet(getApplication())) {
            return;
        } else {
            try {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initPreferences() {
        lockOrientationPortrait();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        setupPreferenceTree(getPreferenceScreen());
    }

    /**
     * Recursive depth-first walk: groups are only descended into, and bindPreference runs on
     * leaves only.
     */
    private void setupPreferenceTree(Preference rootPreference) {
        if (rootPreference instanceof PreferenceGroup) {
            PreferenceGroup group = (PreferenceGroup) rootPreference;

            for (int i = 0; i < group.getPreferenceCount(); i++) {
                Preference child = group.getPreference(i);
                setupPreferenceTree(child);
            }
        } else {
            bindPreference(rootPreference);
        }
    }

    /**
     * 设置每个preference的值和监听
     */
    private void bindPreference(Preference preference) {
        if (preference instanceof CheckBoxPreference) {
            if (preference.getKey().equals(getString(R.string.debug_key_tips))) {
                // Null for the second argument, so only the switch summary and the number summary
                // are refreshed here.
                updateTipsState(preference, null);
            }
        } else if (preference instanceof EditTextPreference) {
            if (preference.getKey().equals(getString(R.string.debug_key_tips_number))) {
                tipsNumberPreference = (EditTextPreference) preference;
                // Null for the first argument, so this only sets whether the number field is
                // enabled.
                updateTipsState(null, tipsNumberPreference);
            }
        } else if (preference.getKey().equals(getString(R.string.debug_key_uid))) {
            // The summary shows getTimestamp when UserCenterBridge is enabled, otherwise "0".
            preference.setSummary(String.valueOf(ServiceProvider.getService(UserCenterBridge.class).isEnabled() ? ServiceProvider.getService(UserCenterBridge.class).getTimestamp() : 0));
            preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference p) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    if (cm != null) {
                        // The value is read again at click time and copied whether or not the
                        // bridge is enabled, so it can differ from the summary.
                        cm.setPrimaryClip(ClipData.newPlainText("uid", String.valueOf(ServiceProvider.getService(UserCenterBridge.class).getTimestamp())));
                        Toast.makeText(TipsSettingActivity.this, "已复制", Toast.LENGTH_SHORT).show();
                    }
                    // Returning true marks the click as handled.
                    return true;
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while the screen is visible; edits made in the dialogs arrive here.
        sharedPreferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener);

    }

    /**
     * 更新总开关，关闭或打开时需要对应调整辅助tips的显示
     *
     * @param tipsPreference tips开关的preference
     * @param preference     tips辅助设置的pref
     */
    private void updateTipsState(Preference tipsPreference, Preference preference) {
        // State comes from NetDebug rather than the checkbox value; the listener sets NetDebug
        // first, so the two agree when this runs.
        boolean tipMode = NetDebug.isDebugMode();
        if (tipsPreference != null) {
            tipsPreference.setSummary(tipMode ? "已开" : "已关");

            // 总开关状态刷新的时候辅助的tips suffix也要刷新
            String tipsNumberKey = getString(R.string.debug_key_tips_number);
            Preference tipsNumberPreference = findPreference(tipsNumberKey);
            updateTipsNumber(tipsNumberPreference, tipsNumberKey);
        }

        if (preference != null) {
            preference.setEnabled(tipMode);
        }
    }

    /**
     * 更新tips索引值
     */
    private void updateTipsNumber(Preference preference, String key) {
        // Trimming turns " 3 " into "3" before the check.
        String number = sharedPreferences.getString(key, "").trim();
        // For example, "3" gives summary "3"; "", "0" or "-2" fall through to the default branch.
        if (!TextUtils.isEmpty(number) && parseTipsNumber(number) > 0) {
            int iNum = parseTipsNumber(number);
            preference.setSummary(String.valueOf(iNum));
        } else {
            // 默认number 1
            preference.setDefaultValue("1");
            sharedPreferences
                    .edit()
                    .putString(key, "1")
                    .apply();
            // Calling the listener by hand runs setRegion("1") even while it is unregistered, and
            // it re-enters this method; the stored value is now "1", so that second pass takes the
            // first branch and does not loop.
            preferenceChangeListener.onSharedPreferenceChanged(sharedPreferences, key);
            preference.setSummary("1");
        }
    }

    private static int parseTipsNumber(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
