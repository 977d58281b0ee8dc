/*
 * Supplies the one-time factory for the EvaluateInstance singleton: INSTANCE is handed to
 * LazyKt.lazy in EvaluateInstance, and the first getValue there calls invoke, which delegates to
 * createInstance to build a new EvaluateInstance.
 */
package com.dradenor.yk.js.evaluate;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public final class EvaluateInstance$Companion$instance$2 extends Lambda<EvaluateInstance> implements Function0<EvaluateInstance> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final EvaluateInstance$Companion$instance$2 INSTANCE = new EvaluateInstance$Companion$instance$2();

        public final EvaluateInstance createInstance() {
            // When PatchProxy reports isSupported, its result is returned in place of the body;
            // the same check opens the other patched methods in these files.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59182, new Class[0], EvaluateInstance.class);
            if (result.isSupported) {
                return (EvaluateInstance) result.result;
            }
            return new EvaluateInstance((DefaultConstructorMarker) null);
        }

        EvaluateInstance$Companion$instance$2() {
            // Arity 0 matches Function0, since invoke takes no arguments.
            super(0);
        }

        @Override
        public EvaluateInstance invoke() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59183, new Class[0], Object.class);
            if (result.isSupported) {
                return (EvaluateInstance) result.result;
            }
            return createInstance();
        }
    }
