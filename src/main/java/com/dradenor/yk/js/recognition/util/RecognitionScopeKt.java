/*
 * Provides one shared coroutine dispatcher and scope for recognition work. At most five tasks run
 * at once on the Default pool, and the scope's SupervisorJob keeps one failing child from
 * cancelling its siblings.
 */
package com.dradenor.yk.js.recognition.util;

import com.meituan.robust.ChangeQuickRedirect;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * 识别共用协程作用域（调度器并行度上限为 5）
 */
public final class RecognitionScopeKt {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created once when the class loads. limitedParallelism caps concurrency on Default's existing
     * threads without creating a separate pool.
     */
    private static final CoroutineDispatcher recognitionDispatcher = Dispatchers.getDefault().limitedParallelism(5);
    private static final CoroutineScope recognitionScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus((CoroutineContext) recognitionDispatcher));

    public static final CoroutineDispatcher getRecognitionDispatcher() {
        return recognitionDispatcher;
    }

    public static final CoroutineScope getRecognitionScope() {
        return recognitionScope;
    }
}
