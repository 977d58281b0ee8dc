/*
 * Contract exposing device id, model, OS version and a ConfigData record fetched per key.
 */
package com.syronix.services.api.config;

public interface ConfigProvider {
    public String getDeviceId();

    public String getDeviceModel();

    public String getOsVersion();

    ConfigData getConfig(Object key);

    /**
     * Plain mutable record whose fields start as false, zero or empty string, so an unset field
     * never reads as null.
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

        public String id = "";
        public String type = "";
        public int width = 0;
        public int height = 0;
        public float density = 0;
    }
}
