// Stand-in for CameraX's lifecycle binding (androidx.camera.lifecycle), which no registry here
// serves: keeps the use cases bound to a lifecycle owner until they are unbound.
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

class ProcessCameraProvider private constructor() {
    private val bound = LinkedHashSet<UseCase>()

    companion object {
        private val instance = ProcessCameraProvider()

        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = Futures.immediateFuture(instance)
    }

    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase?) {
        useCases.filterNotNull().forEach {
            it.isBound = true
            bound.add(it)
        }
    }

    fun isBound(useCase: UseCase): Boolean = useCase in bound

    fun unbindAll() {
        bound.forEach { it.isBound = false }
        bound.clear()
    }
}
