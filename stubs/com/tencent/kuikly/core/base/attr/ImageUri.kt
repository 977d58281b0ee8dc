// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: an image
// address in the app's shared assets.
package com.tencent.kuikly.core.base.attr

class ImageUri private constructor(val uri: String) {
    companion object {
        fun commonAssets(fileName: String) = ImageUri("assets://common/$fileName")
    }

    override fun toString() = uri
}
