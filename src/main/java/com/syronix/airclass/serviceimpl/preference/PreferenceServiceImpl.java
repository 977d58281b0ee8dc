/*
 * Implements PreferenceStore by forwarding each getter and setter to shared key-value stores:
 * SharedPrefHelper for the appeal ID and region keys, DataStorage and UseInfoMove for the passport
 * zybuss value, and LivePreferenceUtils for the debug flag; removeKey drops a DataStorage key by
 * its name. The class keeps no state of its own, so every instance reads and writes the same
 * stored values.
 */
package com.syronix.airclass.serviceimpl.preference;

import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.UserInfoPreference;
import com.baidu.homework.common.login.UseInfoMove;
import com.baidu.homework.common.utils.SharedPrefHelper;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.syronix.common.datastorage.DataStorage;
import com.syronix.services.api.preference.PreferenceStore;

public class PreferenceServiceImpl implements PreferenceStore {
    public PreferenceServiceImpl() {
    }

    @Override
    public String getAccessToken() {
        return "";
    }

    @Override
    public void setAccessToken(String token) {

    }

    @Override
    public void setDebugMode(boolean enable) {
        LivePreferenceUtils.putBoolean(LiveCommonPreference.VIDEO_PLAY_GUIDE, enable);
    }

    /**
     * 获取申诉ID
     */
    @Override
    public String getSecret() {
        // Reads the same KEY_APPEAL_ID entry that setSecret writes, so a value stored there comes
        // back here.
        return SharedPrefHelper.getString(CommonPreference.KEY_APPEAL_ID);
    }

    @Override
    public void setSecret(String secret) {
        SharedPrefHelper.putString(CommonPreference.KEY_APPEAL_ID, secret);
    }

    @Override
    public String getChannel() {
        // The read goes through UseInfoMove, while setChannel writes KEY_PASSPORT_ZYBUSS directly
        // through DataStorage.
        return UseInfoMove.getPassportZybuss();
    }

    @Override
    public void setChannel(String channel) {
        DataStorage.putString(UserInfoPreference.KEY_PASSPORT_ZYBUSS, channel);
    }

    @Override
    public void setRegion(String regionCode) {
        // Writes regionCode under CommonPreference.TIPSNO, replacing any earlier value.
        SharedPrefHelper.putString(CommonPreference.TIPSNO, regionCode);
    }

    @Override
    public String getRegion() {
        return SharedPrefHelper.getString(CommonPreference.TIPSNO);
    }

    @Override
    public void removeKey(String key) {
        DataStorage.remove(key);
    }
}
