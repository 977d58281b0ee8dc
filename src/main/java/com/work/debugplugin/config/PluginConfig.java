package com.work.debugplugin.config;

import com.baidu.homework.base.BaseApplication;
import com.work.debugplugin.config.business.BusinessInfo;
import com.work.debugplugin.config.callback.ActionCallback;
import com.work.debugplugin.config.callback.SignTestCallback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The debug panel's settings: where the panel's actions and test signals go, the host's business
 * view, the names of the signs it knows and the signs the console leaves out, and the user agent
 * of the last page that was hooked.
 */
public class PluginConfig {
    /** The user agent of the last hooked web view that had one. */
    public static String userAgent = "";

    private final ActionCallback actionCallback;
    private final SignTestCallback signTestCallback;
    private final BusinessInfo businessInfo;
    private final Map<Integer, String> signTexts;
    private final Set<Integer> knownSigns;

    private PluginConfig(Builder builder) {
        this.actionCallback = builder.actionCallback;
        this.signTestCallback = builder.signTestCallback;
        this.businessInfo = builder.businessInfo;
        this.signTexts = builder.signTexts;
        this.knownSigns = builder.knownSigns;
    }

    /** Null when the config was built without a callback. */
    public ActionCallback getActionCallback() {
        return actionCallback;
    }

    /** Null when the config was built without a callback. */
    public SignTestCallback getSignTestCallback() {
        return signTestCallback;
    }

    /** Null when the host gave no business view. */
    public BusinessInfo getBusinessInfo() {
        return businessInfo;
    }

    /** The name given to the sign, or null. */
    public String getSignText(int sign) {
        return signTexts.get(sign);
    }

    /** Whether the sign is one that the signal console leaves out. */
    public boolean isKnownSign(int sign) {
        return knownSigns.contains(sign);
    }

    /** The app's version line shown at the panel's foot. */
    public static String getVersionText() {
        return "version " + BaseApplication.getVersionName();
    }

    public static class Builder {
        private ActionCallback actionCallback;
        private SignTestCallback signTestCallback;
        private BusinessInfo businessInfo;
        private final Map<Integer, String> signTexts = new HashMap<>();
        private final Set<Integer> knownSigns = new HashSet<>();

        public Builder setActionCallback(ActionCallback callback) {
            this.actionCallback = callback;
            return this;
        }

        public Builder setSignTestCallback(SignTestCallback callback) {
            this.signTestCallback = callback;
            return this;
        }

        public Builder setBusinessInfo(BusinessInfo info) {
            this.businessInfo = info;
            return this;
        }

        public Builder addSignText(int sign, String text) {
            signTexts.put(sign, text);
            return this;
        }

        public Builder addKnownSign(int sign) {
            knownSigns.add(sign);
            return this;
        }

        public PluginConfig build() {
            return new PluginConfig(this);
        }
    }
}
