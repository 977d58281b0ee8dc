package com.syronix.services.api.config;

public interface ConfigProvider {
    public String getBaseUrl();

    public String getEnvName();

    public String getBuildType();

    ConfigData getConfig(Object key);

    /**
     * Fields start as false, zero or empty strings rather than null.
     */
    public class ConfigData {
        public boolean enabled = false;

        public double lat = 0;
        public double lng = 0;
        public boolean debug = false;

        public String name = "";
        public String url = "";
        public String token = "";

        public float scale = 0;
    }
}
