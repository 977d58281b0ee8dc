/*
 * Chooses the server host for the app and builds URLs from it. HostEnv lists fixed environments,
 * and its CURRENT entry holds the active host. The static block loads a saved host into CURRENT,
 * setHost overwrites and saves it, and getHost, resolveUrl, isOnline, isSuanshubangHost and
 * buildModuleListUrl read it. getHost applies the HTTPS preference on each call, while the enum's
 * hosts take their scheme from getScheme once, when HostEnv is first loaded. init registers the
 * shared holder with HostRegistry.
 */
package com.baidu.homework.base;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.common.utils.SharedPrefHelper;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.lib.LibPreference;

public class HostConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final HostHolder holder = new HostHolder();

    static {
        // A failure reading the saved host is printed and ignored, and an empty saved value is
        // skipped, both leaving CURRENT at its built-in host.
        try {
            String configSet = LivePreferenceUtils.getString(LiveCommonPreference.KEY_CONFIG_SET);
            if (!TextUtils.isEmpty(configSet)) {
                HostEnv.CURRENT.host = configSet;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each constant holds an HTTP host and a websocket address; the fields are public and mutable,
     * which is how CURRENT changes at runtime.
     */
    public enum HostEnv {
        ONLINE(getScheme() + "deer.syronix.com", "ws://lcs.dradenor.com:8801"),
        /**
         * Starts equal to ONLINE, so isOnline is true until a different host is loaded or set.
         */
        CURRENT(getScheme() + "deer.syronix.com","ws://lcs.dradenor.com:8801"),
        QATEST26("http://qatest26.suanshubang.com", "ws://qalcs26.syronix.cc:8803"),
        MIX1_SHIP(getScheme() + "www-" + "jxship" + "-e.suanshubang.com", "ws://jx-jxship-e.suanshubang.cc:8803"),
        MIX2_SHIP(getScheme() + "www-" + "rh2" + "-e.suanshubang.cc", "ws://jx-jxship-e.suanshubang.cc:8803"),
        MIX3_SHIP(getScheme() + "www-" + "cglbp" + "-e.suanshubang.com", "ws://jx-jxship-e.suanshubang.com:8803"),
        MIX4_SHIP(getScheme() + "www-" + "rh4" + "-e.suanshubang.cc", "ws://jx-jxship-e.suanshubang.com:8803"),
        MIX5_SHIP(getScheme() + "www-" + "jx-rh5" + "-e.suanshubang.cc", "ws://jx-jxship-e.suanshubang.com:8803"),


        DEER_SHIP(getScheme() + "deer-" + "aitest" + "-e.suanshubang.cc", "ws://deer-jxship-e.suanshubang.com:8803"),
        XBOX_SHIP(getScheme() + "deer-" + "xbox" + "-e.suanshubang.cc", "ws://deer-jxship-e.suanshubang.com:8803"),

        ;
        public static ChangeQuickRedirect changeQuickRedirect;
        public String host;
        public String socket;

        private HostEnv(String host, String socket) {
            this.host = host;
            this.socket = socket;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5023, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            } else {
                // CURRENT prints as [CURRENT], and every other constant prints its plain name.
                return (this == CURRENT) ? "[" + this.name() + "]" : this.name();
            }
        }
    }

    public static String getHost() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5012, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            if (SharedPrefHelper.getBoolean(LibPreference.HTTPS)) {
                return HostEnv.CURRENT.host.replace("http://", "https://");
            }
            return HostEnv.CURRENT.host;
        }
    }

    /** The host for a host key: every key shares the one configured host. */
    public static String getHost(String pid) {
        return getHost();
    }

    public static void setHost(String newHost) {
        if (PatchProxy.proxy(new Object[]{newHost}, null, changeQuickRedirect, true, 5013, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Updates memory first, then persists, so the static block restores this host the next
        // time the class loads.
        HostEnv.CURRENT.host = newHost;
        LivePreferenceUtils.putString(LiveCommonPreference.KEY_CONFIG_SET, newHost);
    }

    public static void init() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5014, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            HostRegistry.register(holder);
        }
    }

    public static HostProvider getHolder() {
        return holder;
    }

    public static String resolveUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 5015, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            if (!url.startsWith("http") && !url.startsWith("zyb://")) {
                // When online, the prefix comes from getHost and so follows the HTTPS preference;
                // otherwise the raw CURRENT.host is used with no scheme upgrade.
                if (isOnline()) {
                    url = getHost() + url;
                    if (url.contains("/syronix/article/?qid=")) {
                        // replaceFirst takes the first match, normally the scheme, so these
                        // article pages are requested over http even when HTTPS is on.
                        url = url.replaceFirst("https", "http");
                    }
                } else {
                    url = HostEnv.CURRENT.host + url;
                }
            }
            return url;
        }
    }

    public static String getShipName(String host) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{host}, null, changeQuickRedirect, true, 5016, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Compares the whole host string, scheme included, against each ship environment and
            // returns that environment's fixed label, with DEER_SHIP mapping to coco. Any other
            // host, null included, gives an empty string.
            return HostEnv.MIX1_SHIP.host.equals(host)
                    ? "jxship"
                    : HostEnv.MIX2_SHIP.host.equals(host)
                    ? "rh2"
                    : HostEnv.MIX3_SHIP.host.equals(host)
                    ? "cglbp"
                    : HostEnv.MIX4_SHIP.host.equals(host)
                    ? "rh4"
                    : HostEnv.MIX5_SHIP.host.equals(host)
                    ? "jx-rh5"
                    : HostEnv.DEER_SHIP.host.equals(host)
                    ? "coco"
                    : HostEnv.XBOX_SHIP.host.equals(host)
                    ? "xbox"
                    : "";
        }
    }

    /**
     * By default this returns scheme + "sanxia.dradenor.com" + "/sanxiav2/module/list" + query. For
     * suanshubang hosts the host part becomes "sanxia-<ship>" plus the suffix from
     * HostUtils.getDomainSuffix.
     */
    public static String buildModuleListUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5017, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        boolean https = SharedPrefHelper.getBoolean(LibPreference.HTTPS);
        // The default host, kept unless a ship name is found for a host that matches
        // isSuanshubangHost.
        String sanXiaHost = (https ? "https://" : "http://") + "sanxia" + ".dradenor.com";
        String queryParam = "?appId=youketang&osType=android" + (com.baidu.homework.common.net.support.TipsConfig.isTipsEnabled() ? "&__tips__=1" : "");
        String shipHostIdentifier = LivePreferenceUtils.getString(LiveCommonPreference.KEY_SHIP_HOST_IDENTIFIER);


        if (isSuanshubangHost()) {
            // A saved ship identifier wins over anything derived from the current host.
            if (!TextUtils.isEmpty(shipHostIdentifier)) {/*选择固定ship*/
                String host = getHost();
                String org = host.split("-")[host.split("-").length - 1];
                sanXiaHost = (https ? "https://" : "http://") + "sanxia" + "-" + shipHostIdentifier + com.syronix.airclass.live.util.HostUtils.getDomainSuffix(sanXiaHost);
            } else {
                String host = getHost();
                // A known ship host gives its label; otherwise the second dash-separated part of
                // getHost() is used. For example, scheme plus www-abc-e plus a domain splits into
                // the scheme with www, then abc, then e with the domain, giving abc.
                String ship = getShipName(HostEnv.CURRENT.host);
                if (TextUtils.isEmpty(ship) && host.contains("-")) {
                    ship = host.split("-")[1];
                }
                Log.e("sanXia", "host = " + host);
                // With no ship found, sanXiaHost stays the default host.
                if (!TextUtils.isEmpty(ship)) {
                    sanXiaHost = (https ? "https://" : "http://") + "sanxia" + "-" + ship + com.syronix.airclass.live.util.HostUtils.getDomainSuffix(sanXiaHost);
                }
                Log.e("sanXia", "sanXiaHost = " + sanXiaHost);
            }
        }
        // The query always carries appId and osType, and the tips flag is added only when
        // TipsConfig reports tips enabled.
        String sanxiaUrl = sanXiaHost + "/sanxiav2/module/list" + queryParam;
        Log.e("sanXia", "三峡:" + sanxiaUrl);
        return sanxiaUrl;
    }

    public static boolean isOnline() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5018, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Exact string match, so a host that differs only in scheme or by a trailing slash
            // counts as not online.
            return HostEnv.CURRENT.host.equals(HostEnv.ONLINE.host);
        }
    }

    public static boolean isSuanshubangHost() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5019, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // A substring test, so the domain may appear anywhere in CURRENT.host, not only at its
            // end.
            return HostEnv.CURRENT.host.contains(".suanshubang.com")
                    || HostEnv.CURRENT.host.contains(".suanshubang.cc");
        }
    }

    public static String getScheme() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5020, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            if (SharedPrefHelper.getBoolean(LibPreference.HTTPS)) {
                return "https://";
            } else {
                return "http://";
            }
        }
    }
}
