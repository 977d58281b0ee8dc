/*
 * Holds six integer type codes, 1 to 6, and exposes codes 2, 3, 4 and 6 both through static
 * getters and through matching Companion methods. Each Companion method first asks the patch proxy
 * and otherwise forwards to the static getter, so both routes yield the same number unless a patch
 * is installed.
 */
package com.syronix.page.state;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PagerEnums {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TypeCompanion Companion = new TypeCompanion(null);
    private static final int TYPE_1 = 1;
    private static final int TYPE_2 = 2;
    private static final int TYPE_3 = 3;
    private static final int TYPE_4 = 4;
    private static final int TYPE_5 = 5;
    private static final int TYPE_6 = 6;

    /**
     * These static getters have no patch hook, so they always return the constant, unlike the
     * Companion route.
     */
    public static final int getType2() {
        return TYPE_2;
    }

    public static final int getType3() {
        return TYPE_3;
    }

    public static final int getType4() {
        return TYPE_4;
    }

    public static final int getType6() {
        return TYPE_6;
    }

    public static final class TypeCompanion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private TypeCompanion() {
        }

        public final int getType2() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33138, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Forwards to the static getter, so this returns 2 when no patch is supported.
            return PagerEnums.getType2();
        }

        public final int getType3() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33139, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Returns 3 unless a patch supplies another value.
            return PagerEnums.getType3();
        }

        public final int getType4() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33140, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Returns 4 unless a patch supplies another value.
            return PagerEnums.getType4();
        }

        public final int getType6() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33142, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Returns 6 unless a patch supplies another value.
            return PagerEnums.getType6();
        }

        /**
         * Takes an unused marker argument and only delegates to the private constructor; the
         * Companion field initializer calls it with null.
         */
        public TypeCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
