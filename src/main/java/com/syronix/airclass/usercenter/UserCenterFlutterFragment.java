/*
 * Hosts the user center page in a Flutter fragment and refreshes it each time the page becomes
 * visible. Both onResume and onHiddenChanged lead to refreshVisibleState, and the stored hidden
 * flag keeps onResume from refreshing a hidden fragment. A refresh fetches the gray-level config
 * while grayLevelRequested is unset, registers a tracker event for the visible fragment and, when
 * enabled, reloads live user info. Login status reaches the Falcon plugin through syncLoginState
 * and applyLoginState. That happens at once when a user center URL is already stored, or after a
 * gray-level response has been saved.
 */
package com.syronix.airclass.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.activity.live.helper.LivePreference;
import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.GrayLevel;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.LiveUserInfoSuccessListener;
import com.baidu.homework.common.utils.ClientInfo;
import com.baidu.homework.common.utils.SharedPrefHelper;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.melviro.FalconPlugin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zbk.falcon_prepare_module.LoginSession;
import com.syronix.airclass.flutter.activity.YKFlutterBaseFragment;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;
import com.dradenor.doraemon.tracker.ZybTracker;
import com.dradenor.doraemon.tracker.config.EventConfiguration;

public class UserCenterFlutterFragment extends YKFlutterBaseFragment {
    /**
     * Passed to every PatchProxy.proxy call in this class. When a call reports isSupported, the
     * method returns at once, with the proxied result where it has one, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean hidden;
    private boolean grayLevelRequested;

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 22362, new Class[]{Bundle.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Object[] objArr = {inflater, container, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = LayoutInflater.class;
        clsArr[1] = ViewGroup.class;
        clsArr[2] = Bundle.class;
        // Argument values and their declared types are listed in the same order, so clsArr entry i
        // describes objArr entry i.
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 22363, clsArr, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22364,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.onResume runs before the hidden check, so the base lifecycle always completes even
        // when the refresh is skipped.
        super.onResume();
        // A hidden fragment still receives onResume; refreshing only while visible keeps tracking
        // and requests tied to the page actually shown.
        if (this.hidden) {
            return;
        }
        refreshVisibleState();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22365,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The boolean goes into the argument array as byte 1 or 0, while the declared parameter
        // type stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{hidden ? (byte) 1 : (byte) 0},
                this, changeQuickRedirect, false, 22366,
                new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        // Stored so that a later onResume can tell whether the fragment is hidden.
        this.hidden = hidden;
        // Turning visible triggers the same refresh as a resume; turning hidden does nothing
        // beyond storing the flag.
        if (!hidden) {
            refreshVisibleState();
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22367,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22368,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    private void syncLoginState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                22369, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads the current login state from LoginManager and forwards it to applyLoginState.
        applyLoginState(LoginManager.getInstance().isLoggedIn());
    }

    private void applyLoginState(boolean isLogin) {
        if (PatchProxy.proxy(new Object[]{isLogin ? (byte) 1 : (byte) 0},
                this, changeQuickRedirect, false, 22370,
                new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The plugin is looked up through the LoginSession singleton; when the lookup yields null,
        // the status is not sent anywhere.
        FalconPlugin falconPlugin = FalconPlugin.getPlugin(LoginSession.getFlutterEngine());

        if (falconPlugin != null) {
            falconPlugin.sendLoginStatus(isLogin);
        }
    }

    /**
     * Runs on every visible transition: the gray-level check first, then the tracker registration,
     * then user info when AppVersion enables it.
     */
    private void refreshVisibleState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                22371, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (needsGrayLevelFetch()) {
            fetchGrayLevel();
        }
        // The fragment and its activity are handed to the tracker on every visible transition, not
        // only the first one.
        ZybTracker.INSTANCE.addTrackerOnFragmentVisible(new EventConfiguration().setActivity(getActivity()).setFragment(this), true);
        if (AppVersion.getInstance().isLogin()) {
            fetchUserInfo();
        }
    }

    private boolean needsGrayLevelFetch() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22372, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // True only while no gray-level request has been issued and the network is available; when
        // offline, the check repeats on the next visible transition.
        return !this.grayLevelRequested && ClientInfo.isNetworkAvailable();
    }

    private void fetchGrayLevel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An empty stored user center URL means the gray level is not cached yet, so it is
        // requested; otherwise login state is synced straight away.
        if (TextUtils.isEmpty(LivePreferenceUtils.getString(LiveCommonPreference.KEY_GRAYPLEVEL_USERCENTER_URL))) {
            NetRequest.request(AppContextHolder.getContext(), GrayLevel.Input.buildInput(), new NetRequest.ResponseListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Object obj) {
                    if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 22377, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The response is cast to GrayLevel without a check, so this listener relies
                    // on the request yielding only GrayLevel objects.
                    saveGrayLevel((GrayLevel) obj);
                }

                public void saveGrayLevel(GrayLevel grayLevel) {
                    if (PatchProxy.proxy(new Object[]{grayLevel}, this, changeQuickRedirect, false, 22376, new Class[]{GrayLevel.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    LivePreferenceUtils.putObject(LiveCommonPreference.KEY_GRAYPLEVEL, grayLevel);
                    // Storing this URL makes the empty check above fail on later calls, so once a
                    // response has been saved the request is not made again.
                    LivePreferenceUtils.putString(LiveCommonPreference.KEY_GRAYPLEVEL_USERCENTER_URL, grayLevel.userCenter.h5url);
                    // The response can arrive after the fragment is detached, so login state is
                    // synced only while an activity exists and the fragment is added.
                    if (UserCenterFlutterFragment.this.getActivity() != null && UserCenterFlutterFragment.this.isAdded()) {
                        UserCenterFlutterFragment.this.syncLoginState();
                    }
                }
            }, null);
        } else {
            syncLoginState();
        }
        // Set right after the request is issued rather than in the response, so
        // needsGrayLevelFetch returns false from now on even if no response arrives.
        this.grayLevelRequested = true;
    }

    private void fetchUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22374, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LiveUserInfo.Input input = LiveUserInfo.Input.buildInput();

        // Unlike fetchGrayLevel, which passes the application context, this request passes
        // getActivity().
        NetRequest.request(getActivity(), input, new LiveUserInfoSuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 22379, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Casts the response and delegates to the typed overload, so both entry points
                // share one handling path.
                onResponse((LiveUserInfo) obj);
            }

            @Override
            public void onResponse(LiveUserInfo response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 22378, new Class[]{LiveUserInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Base handling runs first, even when the response is null.
                super.onResponse(response);
                if (response != null) {
                    // Non-null info goes to the UserCenterBridge service, and its gradeUpdatedAt
                    // is saved under KEY_LIVE_LAST_CHANGE_GRADE_TIME.
                    ServiceProvider.getService(UserCenterBridge.class).setLiveUser(response);
                    SharedPrefHelper.save(LivePreference.KEY_LIVE_LAST_CHANGE_GRADE_TIME, response.gradeUpdatedAt);
                }
            }
        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError2 error) {
            }
        });
    }

    @Override
    public String getCustomUrl() {
        // Fixed value that does not depend on any state.
        return "coding_mine_new";
    }
}
