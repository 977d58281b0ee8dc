/*
 * Enumerates the device kinds, each with an integer code and a display name, plus UNKNOWN for
 * codes that match nothing. Conversion between codes and constants runs through the nested
 * Companion, and the static fromTypeCode just forwards to it. R1 is special in both directions:
 * codes 1 and 201 both decode to R1, and encoding R1 yields 1.
 */
package com.syronix.airclass.deviceconfig.ble_conn.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 设备类型枚举：统一定义设备类型和对应code
 */
public enum DeviceType {
    XCH1(100, "小程H1"),
    XZ(101, "小智"),
    R1(201, "小帮R1"),
    R2(202, "小鹿R1"),
    CX(203, "创想"),
    R3(204, "小鹿R2"),
    /**
     * UNKNOWN carries -1, so fromTypeCode(-1) reaches it through the normal search.
     */
    UNKNOWN(-1, "未知设备");
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int typeCode;
    private final String typeName;
    
    DeviceType(int typeCode, String typeName) {
        this.typeCode = typeCode;
        this.typeName = typeName;
    }
    
    public final int getTypeCode() { return typeCode; }
    public final String getTypeName() { return typeName; }
    
    public static final Companion Companion = new Companion(null);

    public static DeviceType fromTypeCode(int code) {
        return Companion.fromTypeCode(code);
    }
    
    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * 根据code获取设备类型（未匹配返回UNKNOWN）
         */
        public final DeviceType fromTypeCode(int code) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 17912, new Class[]{Integer.TYPE}, DeviceType.class);
            if (patchProxyResult.isSupported) {
                return (DeviceType) patchProxyResult.result;
            }

            // typeCode 1 视为 R1
            if (code == 1){
                return R1;
            }
            // 遍历枚举找匹配的code，没有返回UNKNOWN
            DeviceType matchedType = null;
            // A linear scan in declaration order where the first matching code wins. For example,
            // 202 gives R2, while 300 matches nothing and falls through to UNKNOWN.
            for (DeviceType type : DeviceType.values()) {
                if (type.getTypeCode() == code) {
                    matchedType = type;
                    break;
                }
            }
            return matchedType != null ? matchedType : UNKNOWN;
        }

        /**
         * 设备类型转为code
         */
        public final int toTypeCode(DeviceType deviceType) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{deviceType}, this, changeQuickRedirect, false, 17913, new Class[]{DeviceType.class}, Integer.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Integer) patchProxyResult.result).intValue();
            }

            Intrinsics.checkNotNullParameter(deviceType, "deviceType");
            // R1 encodes as 1 instead of its stored 201, and the special case decodes 1 back to
            // R1. Every other constant, UNKNOWN included, encodes as its stored code.
            return deviceType == R1 ? 1 : deviceType.getTypeCode();
        }

    }
}
