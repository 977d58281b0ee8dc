// Stand-in for CameraX's preview view (androidx.camera.view), which no registry here serves: a
// frame that a preview is attached to. With no camera frames it stays idle and has no bitmap.
package androidx.camera.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.Preview
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class PreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    enum class StreamState { IDLE, STREAMING }

    enum class ScaleType { FILL_START, FILL_CENTER, FILL_END, FIT_START, FIT_CENTER, FIT_END }

    private val streamState = MutableLiveData(StreamState.IDLE)

    val previewStreamState: LiveData<StreamState> get() = streamState

    var scaleType: ScaleType = ScaleType.FILL_CENTER

    /** The preview that asked this view for a surface. */
    var preview: Preview? = null
        private set

    val surfaceProvider: Preview.SurfaceProvider = Preview.SurfaceProvider { preview = it }

    val bitmap: Bitmap? get() = null
}
