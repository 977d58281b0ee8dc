/*
 * Shared string and number constants for the plugin's wire protocol: method names, action names,
 * Flutter channel names and field types. Each enum wraps its value and offers a case-insensitive
 * reverse lookup. The lookups differ on a miss: MethodName, ActionType and ChannelName return
 * null, while FieldType returns INVALID. toJsonString turns a null JSONObject into "{}".
 */
package com.melviro;

import org.json.JSONObject;

public class FalconTypes {
    /**
     * Method names that Flutter sends on the init channel.
     */
    public enum MethodName {
        REGISTER_ACTIONS("falcon_register_actions"),
        INIT_STATUS("falcon_action_get_channel_init_status"),
        INIT("falcon_action_init");

        private final String methodName;

        MethodName(String methodName) {
            this.methodName = methodName;
        }

        public String getValue() {
            return methodName;
        }

        /**
         * Case-insensitive, so "FALCON_REGISTER_ACTIONS" maps to REGISTER_ACTIONS. An unmatched or
         * null input returns null.
         */
        public static MethodName fromString(String action) {
            for (MethodName type : values()) {
                if (type.getValue().equalsIgnoreCase(action)) {
                    return type;
                }
            }
            return null;
        }
    }
    /**
     * Action name strings, matched case-insensitively by fromString, which returns null on a miss.
     */
    public enum ActionType {
        COMMON("common"),
        LOGIN("falcon_login"),
        SETTING("falcon_setting"),
        STUDY_TASK("falcon_go_to_class"),
        HTTP_REQUEST("falcon_http_request"),
        ARC_LOG("falcon_arc_log"),
        LOG_EVENT("falcon_log_event"),
        CODING_MINE("falcon_coding_mine");

        private final String typeName;

        ActionType(String type) {
            typeName = type;
        }

        public String getValue() {
            return typeName;
        }

        public static ActionType fromString(String action) {
            for (ActionType type : values()) {
                if (type.getValue().equalsIgnoreCase(action)) {
                    return type;
                }
            }
            return null;
        }
    }
    /**
     * Flutter channel names; the Dart side must use the identical strings for messages to reach
     * these handlers.
     */
    public enum ChannelName {
        INIT("com.melviro/init"),
        HIGH_FREQUENCY("com.melviro/high_frequency"),
        LOW_FREQUENCY("com.melviro/low_frequency"),
        LARGE_VOLUME("com.melviro/large_volume"),
        SMALL_VOLUME("com.melviro/small_volume"),
        NORMAL("com.melviro/normal"),
        CRITICAL("com.melviro/critical"),
        NATIVE_NOTIFICATION("com.melviro/native_notification");

        private final String channelName;

        ChannelName(String channelName) {
            this.channelName = channelName;
        }

        public String getValue() {
            return channelName;
        }

        public static ChannelName fromString(String action) {
            for (ChannelName type : values()) {
                if (type.getValue().equalsIgnoreCase(action)) {
                    return type;
                }
            }
            return null;
        }
    }
    /**
     * The "type" field in register requests is matched against stringValue; the int value is a
     * separate numeric code.
     */
    public enum FieldType {
        HIGH_FREQUENCY(0, "field_high_frequency"),
        LOW_FREQUENCY(1, "field_low_frequency"),
        LARGE_VOLUME(2, "field_large_volume"),
        SMALL_VOLUME(3, "field_small_volume"),
        NATIVE_NOTIFICATION(4, "field_native_notification"),
        NORMAL(5, "field_normal"),
        CRITICAL(6, "field_critical"),
        BUSINESS(7, "field_business"),
        INVALID(-1, "field_invalid");

        private final int value;
        private final String stringValue;

        FieldType(int value, String stringValue) {
            this.value = value;
            this.stringValue = stringValue;
        }

        public int getValue() {
            return value;
        }

        public String getStringValue() {
            return stringValue;
        }

        /**
         * For example, 6 gives CRITICAL, while 9 or any other unlisted number gives INVALID.
         */
        public static FieldType fromValue(int value) {
            for (FieldType type : FieldType.values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return INVALID;
        }

        /**
         * A null or unknown string gives INVALID, because equalsIgnoreCase(null) is false.
         * "FIELD_NORMAL" gives NORMAL.
         */
        public static FieldType fromString(String value) {
            for (FieldType type : FieldType.values()) {
                if (type.getStringValue().equalsIgnoreCase(value)) {
                    return type;
                }
            }
            return INVALID;
        }
    }

    /**
     * Used for reply payloads, so a handler passing null still produces valid JSON.
     */
    public static String toJsonString(JSONObject jsonObject) {
        if (jsonObject != null) {
            return jsonObject.toString();
        }
        return "{}";
    }
}
