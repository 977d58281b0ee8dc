package com.dradenor.device.ble.fastble.scan;

/**
 * Which devices a scan looks for, by name (the whole name, or with fuzzy a part of it), and how
 * long it looks before it gives up.
 */
public class BleScanRuleConfig {
    public static final long DEFAULT_SCAN_TIME_OUT = 10000;

    private String[] deviceNames = new String[0];
    private boolean fuzzy;
    private long scanTimeOut = DEFAULT_SCAN_TIME_OUT;

    public boolean matches(String name) {
        if (deviceNames.length == 0) {
            return true;
        }
        if (name == null) {
            return false;
        }
        for (String wanted : deviceNames) {
            if (fuzzy ? name.contains(wanted) : name.equals(wanted)) {
                return true;
            }
        }
        return false;
    }

    public long getScanTimeOut() {
        return scanTimeOut;
    }

    public static class Builder {
        private final BleScanRuleConfig config = new BleScanRuleConfig();

        public Builder setDeviceName(boolean fuzzy, String... names) {
            config.fuzzy = fuzzy;
            config.deviceNames = names == null ? new String[0] : names;
            return this;
        }

        public Builder setScanTimeOut(long timeOut) {
            config.scanTimeOut = timeOut;
            return this;
        }

        public BleScanRuleConfig build() {
            return config;
        }
    }
}
