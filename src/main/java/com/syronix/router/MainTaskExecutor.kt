/*
 * Lazily builds one process-wide asynchronous Handler on the main looper and posts runnables to
 * it. The single instance comes from a holder object, and the handler is created under a lock on
 * the first post.
 */
package com.syronix.router

import android.os.Build
import android.os.Handler
import android.os.Looper
import java.lang.reflect.InvocationTargetException

class MainTaskExecutor private constructor() {
    @Volatile
    private var mMainHandler: Handler? = null
    private val mLock = Any()
    companion object {
        @JvmStatic
        val instance: MainTaskExecutor
            get() = Holder.instance
    }

    /**
     * API 28 and later use the public factory. If the reflective path throws any of the four
     * caught exceptions, a plain synchronous Handler is returned instead.
     */
    private fun createAsync(looper: Looper): Handler {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Handler.createAsync(looper)
        } else {
            // Before API 28 the async Handler constructor is hidden, so it is reached by reflection
            try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
                ).newInstance(looper, null, true)
            } catch (e: IllegalAccessException) {
                Handler(looper)
            } catch (e: InstantiationException) {
                Handler(looper)
            } catch (e: NoSuchMethodException) {
                Handler(looper)
            } catch (e: InvocationTargetException) {
                return Handler(looper)
            }
        }
    }

    fun postToMainThread(runnable: Runnable) {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check inside stops two threads from each creating a handler.
        if (mMainHandler == null) {
            synchronized(mLock) {
                if (mMainHandler == null) {
                    mMainHandler = createAsync(Looper.getMainLooper())
                }
            }
        }
        mMainHandler?.post(runnable)
    }

    object Holder {
        val instance = MainTaskExecutor()
    }
}
